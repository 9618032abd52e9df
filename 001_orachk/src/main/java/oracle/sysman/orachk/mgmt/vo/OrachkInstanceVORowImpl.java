package oracle.sysman.orachk.mgmt.vo;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.orachk.mgmt.entity.OrachkInstanceImpl;

/**
 * View row built from two entity usages. Attributes are addressed by integer index, and that index
 * comes from the declaration order in AttributesEnum.
 */
public class OrachkInstanceVORowImpl extends EMViewRowImpl
	{

	/**
	 * Declaration order fixes each attribute index, because index() is firstIndex (0) plus
	 * ordinal(). So id is 0, status is 8 and HighLevelTargetTypesVO is 14. Inserting, removing or
	 * reordering a constant shifts every later index, and the order must match the attribute order
	 * of the view definition.
	 */
	public enum AttributesEnum
		{
		id
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getid();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					// Each put casts to the attribute's declared type, so a value of the wrong
					// type throws ClassCastException instead of being stored.
					obj.setid((DBSequence) value);
					}
			},
		emTarget
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getemTarget();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setemTarget((Raw) value);
					}
			},
		System
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getSystem();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setSystem((String) value);
					}
			},
		orachkLocation
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getorachkLocation();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setorachkLocation((String) value);
					}
			},
		orachkVersion
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getorachkVersion();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setorachkVersion((String) value);
					}
			},
		managedExternally
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getmanagedExternally();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setmanagedExternally((Boolean) value);
					}
			},
		namedCrediatials
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getnamedCrediatials();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setnamedCrediatials((String) value);
					}
			},
		autoUpdatable
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getautoUpdatable();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setautoUpdatable((Boolean) value);
					}
			},
		status
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getstatus();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setstatus((Integer) value);
					}
			},
		procedure
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getprocedure();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setprocedure((Raw) value);
					}
			},
		EntityName
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getEntityName();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setEntityName((String) value);
					}
			},
		EntityGuid
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getEntityGuid();
					}

				// EntityGuid has no typed setter, so writes go straight to setAttributeInternal at
				// this constant's index.
				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setAttributeInternal(index(), value);
					}
			},
		EntityType
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getEntityType();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setEntityType((String) value);
					}
			},
		OrachkFrequency
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getOrachkFrequency();
					}

				// OrachkFrequency and HighLevelTargetTypesVO are accessor attributes. Writes
				// bypass any typed setter and are stored directly at their index.
				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setAttributeInternal(index(), value);
					}
			},
		HighLevelTargetTypesVO
			{
				public Object get(OrachkInstanceVORowImpl obj)
					{
					return obj.getHighLevelTargetTypesVO();
					}

				public void put(OrachkInstanceVORowImpl obj, Object value)
					{
					obj.setAttributeInternal(index(), value);
					}
			};

		/**
		 * Caches values(), since values() builds a new array on every call. There is no locking,
		 * so two first callers may each build an array, but both hold the same constants in the
		 * same order.
		 */
		static AttributesEnum[] vals = null;
		/**
		 * Offset of the first enum-backed attribute. With 0, the enum covers indexes 0 to count()
		 * - 1.
		 */
		private static final int firstIndex = 0;

		public abstract Object get(OrachkInstanceVORowImpl object);

		public abstract void put(OrachkInstanceVORowImpl object, Object value);

		public int index()
			{
			return firstIndex() + ordinal();
			}

		public static final int firstIndex()
			{
			return firstIndex;
			}

		public static int count()
			{
			// One past the last enum-backed index: 0 + 15 constants gives 15.
			return firstIndex() + staticValues().length;
			}

		public static final AttributesEnum[] staticValues()
			{
			if (vals == null)
				{
				vals = AttributesEnum.values();
				}
			return vals;
			}
		}

	/**
	 * Resolved once at class initialisation from the enum order, e.g. STATUS = 8 and ENTITYGUID =
	 * 11.
	 */
	public static final int ID = AttributesEnum.id.index();
	public static final int EMTARGET = AttributesEnum.emTarget.index();
	public static final int SYSTEM = AttributesEnum.System.index();
	public static final int ORACHKLOCATION = AttributesEnum.orachkLocation.index();
	public static final int ORACHKVERSION = AttributesEnum.orachkVersion.index();
	public static final int MANAGEDEXTERNALLY = AttributesEnum.managedExternally.index();
	public static final int NAMEDCREDIATIALS = AttributesEnum.namedCrediatials.index();
	public static final int AUTOUPDATABLE = AttributesEnum.autoUpdatable.index();
	public static final int STATUS = AttributesEnum.status.index();
	public static final int PROCEDURE = AttributesEnum.procedure.index();
	public static final int ENTITYNAME = AttributesEnum.EntityName.index();
	public static final int ENTITYGUID = AttributesEnum.EntityGuid.index();
	public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
	public static final int ORACHKFREQUENCY = AttributesEnum.OrachkFrequency.index();
	public static final int HIGHLEVELTARGETTYPESVO = AttributesEnum.HighLevelTargetTypesVO.index();

	/**
	 * Positions of the entity usages in this row. They must match the entity order of the view
	 * definition: getEntity(0) is the instance entity, getEntity(1) the management entity.
	 */
	public static final int ENTITY_ORACHKINSTANCE = 0;
	public static final int ENTITY_MANAGEMENTENTITYEO = 1;

	/**
	 * This is the default constructor.
	 */
	public OrachkInstanceVORowImpl()
		{
		}

	/**
	 * Throws ClassCastException if the entity at position 0 is not an OrachkInstanceImpl.
	 */
	public OrachkInstanceImpl getOrachkInstance()
		{
		return (OrachkInstanceImpl) getEntity(ENTITY_ORACHKINSTANCE);
		}

	public EMEntityImpl getManagementEntityEO()
		{
		return (EMEntityImpl) getEntity(ENTITY_MANAGEMENTENTITYEO);
		}

	/**
	 * Gets the attribute value for autoUpdatable.
	 * @return the autoUpdatable
	 */
	public Boolean getautoUpdatable()
		{
		return (Boolean) getAttributeInternal(AUTOUPDATABLE);
		}

	/**
	 * Sets <code>value</code> as the attribute value for autoUpdatable.
	 * @param value value to set the autoUpdatable
	 */
	public void setautoUpdatable(Boolean value)
		{
		setAttributeInternal(AUTOUPDATABLE, value);
		}

	/**
	 * Gets the attribute value for emTarget.
	 * @return the emTarget
	 */
	public Raw getemTarget()
		{
		return (Raw) getAttributeInternal(EMTARGET);
		}

	/**
	 * Sets <code>value</code> as the attribute value for emTarget.
	 * @param value value to set the emTarget
	 */
	public void setemTarget(Raw value)
		{
		setAttributeInternal(EMTARGET, value);
		}

	/**
	 * Gets the attribute value for System.
	 * @return the system name
	 */
	public String getSystem()
		{
		return (String) getAttributeInternal(SYSTEM);
		}

	/**
	 * Sets <code>value</code> as the attribute value for System.
	 * @param value value to set the System
	 */
	public void setSystem(String value)
		{
		setAttributeInternal(SYSTEM, value);
		}

	/**
	 * Gets the attribute value for id.
	 * @return the id
	 */
	public DBSequence getid()
		{
		return (DBSequence) getAttributeInternal(ID);
		}

	/**
	 * Sets <code>value</code> as the attribute value for id.
	 * @param value value to set the id
	 */
	public void setid(DBSequence value)
		{
		setAttributeInternal(ID, value);
		}

	/**
	 * Gets the attribute value for managedExternally.
	 * @return the managedExternally
	 */
	public Boolean getmanagedExternally()
		{
		return (Boolean) getAttributeInternal(MANAGEDEXTERNALLY);
		}

	/**
	 * Sets <code>value</code> as the attribute value for managedExternally.
	 * @param value value to set the managedExternally
	 */
	public void setmanagedExternally(Boolean value)
		{
		setAttributeInternal(MANAGEDEXTERNALLY, value);
		}

	/**
	 * Gets the attribute value for namedCrediatials.
	 * @return the namedCrediatials
	 */
	public String getnamedCrediatials()
		{
		return (String) getAttributeInternal(NAMEDCREDIATIALS);
		}

	/**
	 * Sets <code>value</code> as the attribute value for namedCrediatials.
	 * @param value value to set the namedCrediatials
	 */
	public void setnamedCrediatials(String value)
		{
		setAttributeInternal(NAMEDCREDIATIALS, value);
		}

	/**
	 * Gets the attribute value for orachkLocation.
	 * @return the orachkLocation
	 */
	public String getorachkLocation()
		{
		return (String) getAttributeInternal(ORACHKLOCATION);
		}

	/**
	 * Sets <code>value</code> as the attribute value for orachkLocation.
	 * @param value value to set the orachkLocation
	 */
	public void setorachkLocation(String value)
		{
		setAttributeInternal(ORACHKLOCATION, value);
		}

	/**
	 * Gets the attribute value for orachkVersion.
	 * @return the orachkVersion
	 */
	public String getorachkVersion()
		{
		return (String) getAttributeInternal(ORACHKVERSION);
		}

	/**
	 * Sets <code>value</code> as the attribute value for orachkVersion.
	 * @param value value to set the orachkVersion
	 */
	public void setorachkVersion(String value)
		{
		setAttributeInternal(ORACHKVERSION, value);
		}

	/**
	 * Gets the attribute value for status.
	 * @return the status
	 */
	public Integer getstatus()
		{
		return (Integer) getAttributeInternal(STATUS);
		}

	/**
	 * Sets <code>value</code> as the attribute value for status.
	 * @param value value to set the status
	 */
	public void setstatus(Integer value)
		{
		setAttributeInternal(STATUS, value);
		}

	/**
	 * Gets the attribute value for procedure.
	 * @return the procedure
	 */
	public Raw getprocedure()
		{
		return (Raw) getAttributeInternal(PROCEDURE);
		}

	/**
	 * Sets <code>value</code> as the attribute value for procedure.
	 * @param value value to set the procedure
	 */
	public void setprocedure(Raw value)
		{
		setAttributeInternal(PROCEDURE, value);
		}

	/**
	 * Gets the attribute value for EntityName.
	 * @return the entityName
	 */
	public String getEntityName()
		{
		return (String) getAttributeInternal(ENTITYNAME);
		}

	/**
	 * Sets <code>value</code> as the attribute value for EntityName.
	 * @param value value to set the EntityName
	 */
	public void setEntityName(String value)
		{
		setAttributeInternal(ENTITYNAME, value);
		}

	/**
	 * Gets the attribute value for EntityGuid.
	 * @return the EntityGuid
	 */
	public Raw getEntityGuid()
		{
		return (Raw) getAttributeInternal(ENTITYGUID);
		}

	/**
	 * Gets the attribute value for EntityType.
	 * @return the entityType
	 */
	public String getEntityType()
		{
		return (String) getAttributeInternal(ENTITYTYPE);
		}

	/**
	 * Sets <code>value</code> as the attribute value for EntityType.
	 * @param value value to set the EntityType
	 */
	public void setEntityType(String value)
		{
		setAttributeInternal(ENTITYTYPE, value);
		}

	/**
	 * Gets the associated <code>RowIterator</code> for the OrachkFrequency accessor.
	 * @return the associated <code>RowIterator</code> with the specified accessor name.
	 */
	public RowIterator getOrachkFrequency()
		{
		return (RowIterator) getAttributeInternal(ORACHKFREQUENCY);
		}

	/**
	 * Gets the associated <code>RowSet</code> for the HighLevelTargetTypesVO accessor.
	 * @return the associated <code>RowSet</code> with the specified accessor name.
	 */
	public RowSet getHighLevelTargetTypesVO()
		{
		return (RowSet) getAttributeInternal(HIGHLEVELTARGETTYPESVO);
		}

	/**
	 * Routes the framework's generic attribute reads through the typed getters declared in
	 * AttributesEnum.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
		{
		// Only indexes in the range [firstIndex, count), that is 0 to 14, are handled here. All
		// other indexes fall through to the base class.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
			{
			// Subtracting firstIndex turns an attribute index into an array position. With
			// firstIndex 0 the two are equal.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
			}
		return super.getAttrInvokeAccessor(index, attrDef);
		}

	/**
	 * Routes generic attribute writes through the put methods of AttributesEnum, so the typed
	 * casts apply.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
		{
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
			{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			// Returning here stops the base class from also handling an index the enum has already
			// written.
			return;
			}
		super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}

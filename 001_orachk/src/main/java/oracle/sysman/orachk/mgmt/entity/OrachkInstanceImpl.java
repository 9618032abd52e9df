package oracle.sysman.orachk.mgmt.entity;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * ADF business components entity for one ORHC_ORACHK_INST row. Attributes are addressed by the
 * integer indexes defined below.
 */
public class OrachkInstanceImpl extends EMEntityImpl {
	/**
	 * Constant order is the attribute index order. index() equals ordinal() because firstIndex()
	 * is 0, so id is 0, status is 8 and OrachkFrequency is 12. Inserting or moving a constant
	 * renumbers every later attribute, and the order must match the entity definition.
	 */
	public enum AttributesEnum {
		id {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getid();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setid((oracle.jbo.domain.DBSequence) value);
			}
		}
		,
		emTarget {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getemTarget();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setemTarget((oracle.jbo.domain.Raw) value);
			}
		}
		,
		System {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getSystem();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setSystem((java.lang.String) value);
			}
		}
		,
		orachkVersion {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getorachkVersion();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setorachkVersion((java.lang.String) value);
			}
		}
		,
		orachkLocation {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getorachkLocation();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setorachkLocation((java.lang.String) value);
			}
		}
		,
		autoUpdatable {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getautoUpdatable();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setautoUpdatable((Boolean) value);
			}
		}
		,
		managedExternally {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getmanagedExternally();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setmanagedExternally((Boolean) value);
			}
		}
		,
		namedCrediatials {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getnamedCrediatials();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setnamedCrediatials((java.lang.String) value);
			}
		}
		,
		status {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getstatus();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setstatus((Integer) value);
			}
		}
		,
		procedure {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getprocedure();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setprocedure((oracle.jbo.domain.Raw) value);
			}
		}
		,
		CREATED_ON {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getCREATED_ON();
			}

			// CREATED_ON, LAST_UPDATED_ON and OrachkFrequency have no typed setters, so put writes
			// the slot directly by index.
			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		LAST_UPDATED_ON {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getLAST_UPDATED_ON();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		,
		OrachkFrequency {
			public Object get(OrachkInstanceImpl obj) {
				return obj.getOrachkFrequency();
			}

			public void put(OrachkInstanceImpl obj, Object value) {
				obj.setAttributeInternal(index(), value);
			}
		}
		;

		public abstract Object get(OrachkInstanceImpl object);

		public abstract void put(OrachkInstanceImpl object, Object value);

		public int index() {
			return firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return 0;
		}

		/**
		 * Thirteen constants give a count of 13. This is the exclusive upper bound checked by the
		 * accessor dispatch.
		 */
		public static int count() {
			return firstIndex() + staticValues().length;
		}

		/**
		 * Caches the values() array so that lookups avoid a fresh copy on each call. Concurrent
		 * first calls each build an equal array, so whichever one is stored gives the same result.
		 */
		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;
	};

	/**
	 * The typed getters and setters read these index constants, which follow the enum order above.
	 */
	public static final int ID = AttributesEnum.id.index();
	public static final int EMTARGET = AttributesEnum.emTarget.index();
	public static final int SYSTEM = AttributesEnum.System.index();
	public static final int ORACHKVERSION = AttributesEnum.orachkVersion.index();
	public static final int ORACHKLOCATION = AttributesEnum.orachkLocation.index();
	public static final int AUTOUPDATABLE = AttributesEnum.autoUpdatable.index();
	public static final int MANAGEDEXTERNALLY = AttributesEnum.managedExternally.index();
	public static final int NAMEDCREDIATIALS = AttributesEnum.namedCrediatials.index();
	public static final int STATUS = AttributesEnum.status.index();
	public static final int PROCEDURE = AttributesEnum.procedure.index();
	public static final int CREATED_ON = AttributesEnum.CREATED_ON.index();
	public static final int LAST_UPDATED_ON = AttributesEnum.LAST_UPDATED_ON.index();
	public static final int ORACHKFREQUENCY = AttributesEnum.OrachkFrequency.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public OrachkInstanceImpl() {
	}

	/**
	 * Gets the entity definition object.
	 */
	public static synchronized EntityDefImpl getDefinitionObject() {
		return (EntityDefImpl) EntityDefImpl.findDefObject("oracle.sysman.orachk.mgmt.entity.OrachkInstance");
	}

	/**
	 * Gets the attribute value for id using the alias name id.
	 */
	public DBSequence getid() {
		return (DBSequence) getAttributeInternal(ID);
	}

	/**
	 * Sets <code>value</code> as attribute value for id using the alias name
	 * id.
	 */
	public void setid(DBSequence value) {
		setAttributeInternal(ID, value);
	}

	/**
	 * Gets the attribute value for emTarget using the alias name emTarget.
	 */
	public Raw getemTarget() {
		return (Raw) getAttributeInternal(EMTARGET);
	}

	/**
	 * Sets <code>value</code> as attribute value for emTarget using the alias
	 * name emTarget.
	 */
	public void setemTarget(Raw value) {
		setAttributeInternal(EMTARGET, value);
	}

	/**
	 * Gets the attribute value for orachkVersion using the alias name
	 * orachkVersion.
	 */
	public String getorachkVersion() {
		return (String) getAttributeInternal(ORACHKVERSION);
	}

	/**
	 * Sets <code>value</code> as attribute value for orachkVersion using the
	 * alias name orachkVersion.
	 */
	public void setorachkVersion(String value) {
		setAttributeInternal(ORACHKVERSION, value);
	}

	/**
	 * Gets the attribute value for orachkLocation using the alias name
	 * orachkLocation.
	 */
	public String getorachkLocation() {
		return (String) getAttributeInternal(ORACHKLOCATION);
	}

	/**
	 * Sets <code>value</code> as attribute value for orachkLocation using the
	 * alias name orachkLocation.
	 */
	public void setorachkLocation(String value) {
		setAttributeInternal(ORACHKLOCATION, value);
	}

	/**
	 * Gets the attribute value for autoUpdatable using the alias name
	 * autoUpdatable.
	 */
	public Boolean getautoUpdatable() {
		return (Boolean) getAttributeInternal(AUTOUPDATABLE);
	}

	/**
	 * Sets <code>value</code> as attribute value for autoUpdatable using the
	 * alias name autoUpdatable.
	 */
	public void setautoUpdatable(Boolean value) {
		setAttributeInternal(AUTOUPDATABLE, value);
	}

	/**
	 * Gets the attribute value for managedExternally using the alias name
	 * managedExternally.
	 */
	public Boolean getmanagedExternally() {
		return (Boolean) getAttributeInternal(MANAGEDEXTERNALLY);
	}

	/**
	 * Sets <code>value</code> as attribute value for managedExternally using
	 * the alias name managedExternally.
	 */
	public void setmanagedExternally(Boolean value) {
		setAttributeInternal(MANAGEDEXTERNALLY, value);
	}

	/**
	 * Gets the attribute value for namedCrediatials using the alias name
	 * namedCrediatials.
	 */
	public String getnamedCrediatials() {
		return (String) getAttributeInternal(NAMEDCREDIATIALS);
	}

	/**
	 * Sets <code>value</code> as attribute value for namedCrediatials using the
	 * alias name namedCrediatials.
	 */
	public void setnamedCrediatials(String value) {
		setAttributeInternal(NAMEDCREDIATIALS, value);
	}

	/**
	 * Gets the attribute value for status using the alias name status.
	 */
	public Integer getstatus() {
		return (Integer) getAttributeInternal(STATUS);
	}

	/**
	 * Sets <code>value</code> as attribute value for status using the alias
	 * name status.
	 */
	public void setstatus(Integer value) {
		setAttributeInternal(STATUS, value);
	}

	/**
	 * Gets the attribute value for CREATED_ON using the alias name CREATED_ON.
	 */
	public Date getCREATED_ON() {
		return (Date) getAttributeInternal(CREATED_ON);
	}

	/**
	 * Gets the attribute value for LAST_UPDATED_ON using the alias name
	 * LAST_UPDATED_ON.
	 */
	public Date getLAST_UPDATED_ON() {
		return (Date) getAttributeInternal(LAST_UPDATED_ON);
	}

	/**
	 * Gets the attribute value for System using the alias name System.
	 */
	public String getSystem() {
		return (String) getAttributeInternal(SYSTEM);
	}

	/**
	 * Sets <code>value</code> as attribute value for System using the alias
	 * name System.
	 */
	public void setSystem(String value) {
		setAttributeInternal(SYSTEM, value);
	}

	/**
	 * Gets the attribute value for procedure using the alias name procedure.
	 */
	public Raw getprocedure() {
		return (Raw) getAttributeInternal(PROCEDURE);
	}

	/**
	 * Sets <code>value</code> as attribute value for procedure using the alias
	 * name procedure.
	 */
	public void setprocedure(Raw value) {
		setAttributeInternal(PROCEDURE, value);
	}

	/**
	 * Reads attributes in the enum's range through their accessors.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes 0 through 12 go through the enum's get; any other index falls back to the
		// superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * Writes attributes in the enum's range through their accessors.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// Writes follow the same range rule. A put given a value of the wrong type throws
		// ClassCastException from its cast.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

	/**
	 * This attribute is read as a RowIterator, so it holds a set of rows rather than a single
	 * value.
	 */
	public RowIterator getOrachkFrequency() {
		return (RowIterator) getAttributeInternal(ORACHKFREQUENCY);
	}

	/**
	 * Creates the primary key for the given id.
	 **/
	public static Key createPrimaryKey(
			DBSequence id) {

		// The key holds only the id, so two rows with the same id are the same entity.
		return new Key(new Object[] { id });
	}

	/**
	 * Copy the contents of the specified instance into this one, except the id.
	 *
	 * @param that: contents with this object will be overwritten.
	 */
	public void makeCopy(OrachkInstanceImpl that) {
		// Values are read from that and written to this. Every attribute except id and the
		// OrachkFrequency association, whose rows belong to that, is copied, including CREATED_ON
		// and LAST_UPDATED_ON.
		int index = 0;

		while (index < AttributesEnum.count()) {
			if (index == AttributesEnum.id.ordinal() || index == AttributesEnum.OrachkFrequency.ordinal()) {
				index++;
				continue;
			}
			// Java evaluates the left subscript before the argument, so both subscripts use the
			// same index and the increment happens once. Moving the ++ to the put side would shift
			// every copy by one slot.
			AttributesEnum.staticValues()[index].put(this, AttributesEnum.staticValues()[index++].get(that));
		}
	}

}

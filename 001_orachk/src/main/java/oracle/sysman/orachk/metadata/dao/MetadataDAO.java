/*
 * Writes and reads a tree of metadata through one JDBC connection given at construction: systems,
 * each holding associations, each holding traversal hops and standard names. Uploads walk the tree
 * recursively and call one stored procedure per node, where a node flag of 1 picks the delete
 * procedure instead of the populate one. Each node is removed from its list as it is handled, so a
 * successful upload leaves the caller's lists empty. Reads rebuild the same tree with plain
 * queries, running nested queries per system and per association. A queue table holds XML
 * snapshots keyed by a version string, and fetching a snapshot also deletes its row.
 */
package oracle.sysman.orachk.metadata.dao;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.orachk.metadata.entity.Association;
import oracle.sysman.orachk.metadata.entity.EMAssociation;
import oracle.sysman.orachk.metadata.entity.OrachkSystem;
import oracle.sysman.orachk.metadata.entity.OrhcMetadata;
import oracle.sysman.orachk.metadata.entity.Standard;

import org.apache.log4j.Logger;

public class MetadataDAO {

	private static final Logger m_log = Logger.getLogger(MetadataDAO.class);
	//store procedure is used for inserts/updates
	private static final String SYSTEM_UPLOAD_SQL ="{ call orhc_orachk.populate_system_lookup (?,?,?,?,?)}";
	private static final String SYSTEM_DELETE_SQL ="{ call orhc_orachk.delete_system_lookup (?)}";
	private static final String ASSOCIATION_UPLOAD_SQL="{ call orhc_orachk.populate_assoc_lookup (?,?,?,?,?)}";
	private static final String ASSOCIATION_DELETE_SQL="{ call orhc_orachk.delete_assoc_lookup (?,?)}";
	private static final String TRAVERSAL_UPLOAD_SQL="{ call orhc_orachk.populate_assoc_path (?,?,?,?,?)}";
	private static final String TRAVERSAL_DELETE_SQL="{ call orhc_orachk.delete_assoc_path (?,?)}";
	private static final String CS_UPLOAD_SQL="{ call orhc_orachk.populate_cs (?,?)}";
	private static final String CS_DELETE_SQL="{ call orhc_orachk.delete_cs (?,?)}";
	/**
	 * Column order here must match the positional reads in getMetadata, which reads columns 1 to
	 * 5.
	 */
	private static final String SYSTEM_SQL="select system_id, display_name, system_target,flag, kit_type from orhc_orachk_systems";
	private static final String ASSOC_SQL="select assoc_key,highlevel_target,lowlevel_target,assoc_path from orhc_orachk_assoc_lookup where system_id=?";
	private static final String TRAVERSAL_SQL="select hop_level, source_target, assoc_type ,dest_target from orhc_orachk_assoc_path_lkp where assoc_key=?";
	private static final String CS_SQL="select cs_name from orhc_orachk_cs where assoc_key=?";
	/**
	 * The queue table is read, deleted and inserted by the same id value, the archive version
	 * string passed by callers.
	 */
	private static final String FETCH_LATEST_SNAPSHOT_SQL="select metadata_snapshot from orhc_metadata_queue where id=?";
	private static final String DELETE_LATEST_SNAPSHOT_SQL="delete from orhc_metadata_queue where id=?";
	/**
	 * There is no column list, so the two binds in saveSnapshot (version first, XML second) rely
	 * on the table's own column order.
	 */
	private static final String SAVE_CURRENT_SNAPSHOT_SQL ="insert into orhc_metadata_queue values(?,?)";
	/**
	 * Shared by every method and never closed, committed or rolled back here, so commit behaviour
	 * depends on how the caller set up the connection.
	 */
	private Connection m_conn;
	
	public MetadataDAO(Connection conn) {		
		this.m_conn=conn;
	}
	
	/**
	 * Stops at the first failing call, logs it as fatal and rethrows. Procedure calls that already
	 * ran are not undone here. The systems list must be non-empty and is consumed.
	 */
	public void uploadMetadata(OrhcMetadata metadata) throws SQLException
	{
		try{
			uploadSystems(metadata.getSystems());
		}catch(SQLException e)
		{
			m_log.fatal(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * Only the system-level delete procedure is called here. Nested associations are not walked,
	 * unlike the upload path.
	 */
	public void deleteMetadata(OrhcMetadata metadata) throws SQLException
	{
		try{
			deleteSystems(metadata.getSystems());
		}catch(SQLException e)
		{
			m_log.fatal(e.getMessage(), e);
			throw e;
		}
	}
	
	private void deleteSystems(List<OrachkSystem> systems) throws SQLException
	{
		// Taking the head consumes the list. An empty list makes remove(0) throw
		// IndexOutOfBoundsException, so callers must pass at least one system.
		OrachkSystem theSystem= systems.remove(0);
		OracleCallableStatement stmt = null;
		m_log.debug("Deleting System :" + theSystem.getSystem_id());
		try{
			stmt= (OracleCallableStatement)m_conn.prepareCall(SYSTEM_DELETE_SQL);
			stmt.setString(1, theSystem.getSystem_id());
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
		
		// Recursion depth equals the number of systems, one frame per system.
		if(!systems.isEmpty())
		{
			deleteSystems(systems);
		}
	}
	
	private void uploadSystems(List<OrachkSystem> systems) throws SQLException
	{
		OrachkSystem theSystem= systems.remove(0);
		OracleCallableStatement stmt = null;
		try
		{
			// A flag of 1 marks the system for deletion. Any other value upserts it through the
			// populate procedure.
			if(theSystem.getFlag()!=1){
				m_log.debug(" Uploading system :" + theSystem.getDisplayName());
				stmt= (OracleCallableStatement)m_conn.prepareCall(SYSTEM_UPLOAD_SQL);
				stmt.setString(1, theSystem.getSystem_id());
				stmt.setString(2, theSystem.getDisplayName());
				stmt.setString(3, theSystem.getEmTargetType());
				// The boolean is stored as 1 or 0, which getMetadata maps back by treating only 1
				// as true.
				int flag = theSystem.getIsHLTDifferent()? 1:0;
				stmt.setInt(4, flag);
				stmt.setString(5, theSystem.getKitType());
			}else{				
				m_log.debug(" Deleting System :" + theSystem.getSystem_id());
				stmt= (OracleCallableStatement)m_conn.prepareCall(SYSTEM_DELETE_SQL);
				stmt.setString(1, theSystem.getSystem_id());				
			}	
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
		
		//upload the associations
		uploadAssociations(theSystem.getSystem_id(), theSystem.getAssociations());
		
		if(!systems.isEmpty())
		{
			uploadSystems(systems);
		}		
	}
	
	private void uploadAssociations(String systemId, List<Association> associations) throws SQLException
	{		
		// An empty association list ends the recursion here, so a system with no associations is
		// valid.
		if(associations.isEmpty())
		{
			return;
		}
		
		Association theAssociation = associations.remove(0);
		OracleCallableStatement stmt = null;
		try
		{
			if(theAssociation.getFlag()!=1){
				m_log.debug(" Uploading association for "
						+ "HLT :" + theAssociation.getHlt() +
						" and LLT : " + theAssociation.getLlt());
				stmt= (OracleCallableStatement)m_conn.prepareCall(ASSOCIATION_UPLOAD_SQL);
				stmt.setString(1, systemId);
				stmt.setString(2, theAssociation.getHlt());
				stmt.setString(3, theAssociation.getLlt());
				// The key is held as a string but bound as an int, so a non-numeric key throws
				// NumberFormatException. That exception is not an SQLException and bypasses the
				// fatal log in uploadMetadata.
				stmt.setInt(4, Integer.parseInt(theAssociation.getKey()));
				stmt.setInt(5, theAssociation.getAssocPath());
			}else{
				m_log.debug(" Deleting Association :" + theAssociation.getKey());
				stmt= (OracleCallableStatement)m_conn.prepareCall(ASSOCIATION_DELETE_SQL);
				stmt.setString(1, systemId);
				stmt.setInt(2, Integer.parseInt(theAssociation.getKey()));
			}	
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
		
	
		//upload the traversals
		uploadTraversals(Integer.parseInt(theAssociation.getKey()),theAssociation.getAssociationTraversals());
		
		//upload standards
		uploadStandards(Integer.parseInt(theAssociation.getKey()),theAssociation.getStandards());
		
		if(!associations.isEmpty())
		{
			uploadAssociations(systemId, associations);
		}		
	}
	
	private void uploadTraversals(int assocKey,List<EMAssociation> traversals) throws SQLException
	{
		if(traversals.isEmpty())
		{
			return;
		}
		
		EMAssociation theTraversal = traversals.remove(0);
		OracleCallableStatement stmt = null;
		try
		{
			if(theTraversal.getFlag()!=1){
				m_log.debug(" Uploading traversal From "
						+  theTraversal.getSourceTgt() +
						" to " + theTraversal.getDestTgt());
				stmt= (OracleCallableStatement)m_conn.prepareCall(TRAVERSAL_UPLOAD_SQL);
				stmt.setInt(1, assocKey);
				stmt.setString(2, theTraversal.getSourceTgt());
				stmt.setString(3, theTraversal.getAssociation());
				stmt.setString(4, theTraversal.getDestTgt());
				// The hop level is also parsed from a string. For example, "2" binds as 2 and is
				// the second part of the key that the delete procedure uses.
				stmt.setInt(5, Integer.parseInt(theTraversal.getHopLevel()));
			}else{				
				m_log.debug(" Deleting traversal : " + theTraversal.getHopLevel());
				stmt= (OracleCallableStatement)m_conn.prepareCall(TRAVERSAL_DELETE_SQL);
				stmt.setInt(1, assocKey);
				stmt.setInt(2, Integer.parseInt(theTraversal.getHopLevel()));	
			}	

			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
		
		if(!traversals.isEmpty())
		{
			uploadTraversals(assocKey, traversals);
		}
	}
	
	private void uploadStandards(int assocKey,List<Standard> standards) throws SQLException
	{
		if(standards.isEmpty())
		{
			return;
		}
		
		Standard theStandard = standards.remove(0);
		OracleCallableStatement stmt = null;
		try
		{
			// Both standard procedures take the same (assoc key, name) pair, so the binding below
			// is shared by the two branches.
			if(theStandard.getFlag()!=1){
				m_log.debug(" Uploading standard : " + theStandard.getName());
				stmt= (OracleCallableStatement)m_conn.prepareCall(CS_UPLOAD_SQL);
			}else{
				m_log.debug(" Deleting standard : " + theStandard.getName());
				stmt= (OracleCallableStatement)m_conn.prepareCall(CS_DELETE_SQL);				
			}	
			stmt.setInt(1, assocKey);
			stmt.setString(2, theStandard.getName());
			stmt.execute();
		}finally{
			JDBCUtil.close(stmt);
		}
		
		if(!standards.isEmpty())
		{
			uploadStandards(assocKey, standards);
		}
	}
	
	public OrhcMetadata getMetadata() throws SQLException
	{
		OrhcMetadata metadata = new OrhcMetadata();
		List<OrachkSystem> systems = metadata.getSystems();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Guards against a null list from a fresh OrhcMetadata, so rows are always added to a list
		// the returned object holds.
		if(systems == null)
		{
			systems = new ArrayList<OrachkSystem>();
			metadata.setSystems(systems);
		}
		try{
			stmt = m_conn.prepareStatement(SYSTEM_SQL);
			rs =stmt.executeQuery();
			while(rs.next())
			{
				OrachkSystem system = new OrachkSystem();
				system.setSystem_id(rs.getString(1));
				system.setDisplayName(rs.getString(2));
				system.setEmTargetType(rs.getString(3));
				// Only 1 maps to true. Any other value, including SQL NULL (which getInt returns
				// as 0), maps to false.
				system.setIsHLTDifferent(rs.getInt(4)==1? true : false);
				system.setKitType(rs.getString(5));
				// Runs one association query per system row, and each association then runs two
				// more queries. For example, 3 systems with 2 associations each cost 1 + 3 + 6×2 =
				// 16 queries.
				addAssociations(system);				
				systems.add(system);				
			}
		}finally{
			JDBCUtil.close(stmt, rs);
		}
		return metadata;		
	}
				
	private void addAssociations(OrachkSystem system) throws SQLException{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Rows are appended to the system's own list, creating it only when absent.
		List<Association> associations = system.getAssociations();
		if(associations == null)
		{
			associations = new ArrayList<Association>();
			system.setAssociations(associations);
		}
		
			m_log.debug("Adding associations for system: " + system.getDisplayName());
			try{
				stmt = m_conn.prepareStatement(ASSOC_SQL);
				stmt.setString(1, system.getSystem_id());
				rs = stmt.executeQuery();
				while(rs.next()){
					Association association = new Association();
					association.setKey(rs.getString(1));
					association.setHlt(rs.getString(2));
					association.setLlt(rs.getString(3));
					association.setAssocPath(rs.getInt(4));
					m_log.debug("Associating target " + association.getHlt()
							+ " To " + association.getLlt());
					// Traversals and standards are loaded before the association is added, so a
					// failure leaves the association out of the list.
					addTraversals(association);
					addStandards(association);
					associations.add(association);
				}			
			}finally{
				JDBCUtil.close(stmt, rs);
			}	
	}
	
	private void addTraversals(Association association) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<EMAssociation> traversals = association.getAssociationTraversals();
		if(traversals == null){
			traversals = new ArrayList<EMAssociation>();
			association.setAssociationTraversals(traversals);
		}
		m_log.debug("Adding traversals for association: " + association.getKey());
		try{
			stmt = m_conn.prepareStatement(TRAVERSAL_SQL);
			// Association keys come back as strings from column 1 and must be numeric here,
			// matching the int bind on upload.
			stmt.setInt(1, Integer.parseInt(association.getKey()));
			rs =stmt.executeQuery();
			while(rs.next()){
				EMAssociation traversal = new EMAssociation();
				traversal.setHopLevel(rs.getString(1));
				traversal.setSourceTgt(rs.getString(2));
				traversal.setAssociation(rs.getString(3));
				traversal.setDestTgt(rs.getString(4));
				traversals.add(traversal);
				m_log.debug(traversal);
			}
		}finally
		{
			JDBCUtil.close(stmt, rs);
		}		
	}
	
	private void addStandards(Association association) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Same null-or-existing list pattern as traversals, so repeated loads append to any
		// standards already present.
		List<Standard> standards = association.getStandards();
		if(standards == null){
			standards = new ArrayList<Standard>();
			association.setStandards(standards);
		}
		m_log.debug("Adding standards for association: " + association.getKey());
		try{
			stmt = m_conn.prepareStatement(CS_SQL);
			stmt.setInt(1, Integer.parseInt(association.getKey()));
			rs =stmt.executeQuery();
			while(rs.next()){
				Standard standard = new Standard();
				standard.setName(rs.getString(1));				
				standards.add(standard);		
				m_log.debug(" Adding standard " + standard.getName());
			}
		}finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}
	
	public void saveSnapshot(String xml, String archiveOfVersion) throws SQLException
	{
		// The full XML payload is written to the debug log, so log size grows with snapshot size.
		m_log.debug(" Entering method saveSnapshot for version: " + archiveOfVersion + " and payload: \n" + xml);
		PreparedStatement stmt = null;
		try{
			stmt = m_conn.prepareStatement(SAVE_CURRENT_SNAPSHOT_SQL);
			// The version string is the row id that fetchLatestSnapshot later looks up and
			// deletes.
			stmt.setString(1, archiveOfVersion);			
			stmt.setString(2, xml);
			stmt.executeUpdate();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}
	
	public InputStream fetchLatestSnapshot(String archiveOfVersion) throws SQLException
	{
		m_log.debug(" Entering method fetchLatestSnapshot for version: " + archiveOfVersion);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		InputStream snapshotXML = null;
		try{
			stmt = m_conn.prepareStatement(FETCH_LATEST_SNAPSHOT_SQL);
			stmt.setString(1, archiveOfVersion);
			rs = stmt.executeQuery();
			// If several rows share the id, the loop keeps the stream from the last one. If there
			// are none, null is returned.
			while(rs.next())
			{
				snapshotXML = rs.getClob(1).getAsciiStream();
			}
		}finally
		{
			JDBCUtil.close(stmt, rs);
		}
		//delete the snapshot
		try
		{
			stmt = m_conn.prepareStatement(DELETE_LATEST_SNAPSHOT_SQL);
			stmt.setString(1, archiveOfVersion);
			stmt.executeUpdate();
		}finally
		{
			JDBCUtil.close(stmt);
		}
		
		// May be null when no snapshot existed for the version, so callers must check before
		// reading.
		return snapshotXML;
	}
}

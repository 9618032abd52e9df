/*
 * Reads and updates ORHC_ORACHK_INST rows over one JDBC Connection supplied by the caller. Each
 * mark method picks a status from OrachkInstanceStatus and passes it to updateStatus, which wraps
 * its single UPDATE in the beginTxn/commitTxn/rollbackTxn helpers; the read methods do not use
 * these helpers. The TXN_SCOPE chosen at construction decides whether this class commits and rolls
 * back itself (NATIVE) or leaves that to the owner of the connection (GLOBAL). Statements and
 * result sets are closed in finally blocks, and the connection itself is never closed here.
 */
package oracle.sysman.orachk.mgmt.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.RAW;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.orachk.mgmt.entity.OrachkInstanceStatus;

import org.apache.log4j.Logger;

public class OrachkInstanceDAO {
    private static final Logger m_log = Logger.getLogger(OrachkInstanceDAO.class);

    /**
     * Parameter 1 is the numeric code from getValue() and parameter 2 is the target RAW; every row
     * with that em_target takes the new status.
     */
    private static final String UPDATE_STATUS_SQL = "Update ORHC_ORACHK_INST set status=? where em_target=?";
    
    private static final String GATHER_ORACHK_INSTANCES = "SELECT  EM_TARGET from ORHC_ORACHK_INST where status=?";
    
    private static final String GET_ORACHK_COLLECTION_TIMESTAMP = "select  VALUE FROM MGMT$CCS_DATA WHERE CM_TARGET_GUID=?  AND CONTAINER='ExacheckResults'  AND ATTR='TimeStamp'";
    
    /**
     * Only DAY-unit rows are read, and the subquery must match at most one ORHC_ORACHK_INST row
     * for the target, or the statement fails.
     */
    private static final String GET_ORACHK_FREQ = "select value from orhc_orachk_freq fr where fr.unit='DAY' and fr.instance_id=(select id from orhc_orachk_inst where em_target=? )";
    
    private Connection dbConn;
    private TXN_SCOPE txScope = TXN_SCOPE.NATIVE;
    
    public enum TXN_SCOPE {
        NATIVE, GLOBAL;
        private static final long serialVersionUID = 1L;
    }

    /**
     * In GLOBAL scope all three helpers return at once, so an outer transaction decides the
     * outcome; in NATIVE scope any failure is logged and rethrown unchecked.
     */
    private void beginTxn() {
        if (this.txScope == TXN_SCOPE.GLOBAL) {
            return;
        }

        try {
            this.dbConn.setSavepoint();
        } catch (SQLException e) {
            m_log.fatal(" Could not start transaction ", e);
            throw new RuntimeException(" Could not start transaction ");
        }
    }

    private void commitTxn() {
        if (this.txScope == TXN_SCOPE.GLOBAL) {
            return;
        }

        try {
            this.dbConn.commit();
        } catch (SQLException e) {
            m_log.fatal(" Could not commit transaction ", e);
            throw new RuntimeException(" Could not commit transaction ");
        }
    }

    private void rollbackTxn() {
        if (this.txScope == TXN_SCOPE.GLOBAL) {
            return;
        }

        try {
            this.dbConn.rollback();
        } catch (SQLException e) {
            m_log.fatal(" Could not rollback transaction ", e);
            throw new RuntimeException(" Could not rollback transaction ");
        }
    }
    
	public OrachkInstanceDAO(Connection conn) {
		this.dbConn = conn;
	}

	public OrachkInstanceDAO(Connection conn, TXN_SCOPE scope) {
		this.dbConn = conn;
		this.txScope = scope;
	}

	public void markProvisioned(RAW target) {
		updateStatus(target, OrachkInstanceStatus.PROVISIONED);
	}

	public void markProcessActivated(RAW target) {
		updateStatus(target, OrachkInstanceStatus.PROCESS_ACTIVATED);
	}

	public void markStopped(RAW target) {
		updateStatus(target, OrachkInstanceStatus.STOPPED);
	}

	public void markCollectionEnabled(RAW target) {
		updateStatus(target, OrachkInstanceStatus.METRIC_COLLECTION_ENABLED);
	}

	public void markCollectionDisabled(RAW target) {
		// Disabling collection steps the status back to PROCESS_ACTIVATED (2), the same value
		// markProcessActivated writes.
		updateStatus(target, OrachkInstanceStatus.PROCESS_ACTIVATED);
	}

	public void markEvaluationEnabled(RAW target) {
		updateStatus(target, OrachkInstanceStatus.STARTED);
	}

	public void markEvaluationDisabled(RAW target) {
		// Steps back from STARTED (5) to METRIC_COLLECTION_ENABLED (3), so the target drops out of
		// getStartedOrachkInstances.
		updateStatus(target, OrachkInstanceStatus.METRIC_COLLECTION_ENABLED);
	}

	/**
	 * Runs in the order begin, update, commit. On SQLException it rolls back, then throws a
	 * RuntimeException that names the status, and the SQL error itself is only logged. A target
	 * with no matching row updates nothing and raises no error.
	 */
	private void updateStatus(RAW target, OrachkInstanceStatus status) {
		m_log.debug(" Updating target " + target + " to status " + status.name());
		PreparedStatement stmt = null;
		try {
			this.beginTxn();
			stmt = this.dbConn.prepareStatement(UPDATE_STATUS_SQL);
			stmt.setInt(1, status.getValue());
			stmt.setObject(2, target);
			stmt.execute();
			this.commitTxn();
		} catch (SQLException ex) {
			this.rollbackTxn();
			m_log.error(ex.getMessage(), ex);
			throw new RuntimeException(" Cound not mark status " + status.name());
		} finally {
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Returns the string form of each em_target whose status is STARTED (5), or an empty list when
	 * none match; errors are logged and rethrown wrapped in a new SQLException.
	 */
	public List<String> getStartedOrachkInstances() throws SQLException {
        m_log.debug(" selecting started target instances ");
        PreparedStatement stmt = null;
        ResultSet result = null;
        List<String> instanceTargetIds = new ArrayList<String>();
        try {
            stmt = this.dbConn.prepareStatement(GATHER_ORACHK_INSTANCES);
            stmt.setInt(1, OrachkInstanceStatus.STARTED.getValue());
      	  	m_log.debug(" executing sql "+GATHER_ORACHK_INSTANCES);
      	    result = stmt.executeQuery();
            if(result != null){
                while(result.next()){
                    RAW aRaw = new RAW(result.getObject(1));
                    instanceTargetIds.add(aRaw.stringValue());
                }
            }
        } catch (SQLException ex) {
        	m_log.error(ex.getMessage(), ex);
            throw new SQLException(ex);
        } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }

        return instanceTargetIds;
    }
	
	/**
	 * Returns null when no row matches, and the last row read when several match. The literals "NO
	 * Value" and "ERROR" share the return value, so callers must test for them before treating the
	 * result as a time.
	 */
	public String getLastCollectionTime(String targetGuid) {
		m_log.debug(" Get last collected time");
        PreparedStatement stmt = null;
        ResultSet result = null;
        String timestamp = null;
        try {
        	RAW tguid = new RAW(targetGuid);
            stmt = this.dbConn.prepareStatement(GET_ORACHK_COLLECTION_TIMESTAMP);
            stmt.setObject(1, tguid);
            result = stmt.executeQuery();
      	  	m_log.debug(" executing sql "+GET_ORACHK_COLLECTION_TIMESTAMP+"with value id="+tguid);
      	    
      	  	if(result == null){
      	  		return "NO Value";
      	  	}
            while(result.next()){
                timestamp = result.getString(1);
            }
        } catch (SQLException ex) {
        	m_log.error(ex.getMessage(), ex);
        	timestamp = "ERROR";
        } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }
        return timestamp;
    }
		
	/**
	 * Returns an empty list when no DAY frequency is set, and null only if executeQuery gives no
	 * result set; the SQL error is wrapped and rethrown without being logged.
	 */
	public List<Integer> getOrachkFrequencySetup(String targetGuid) throws SQLException {
		m_log.debug(" Get Orachk Frequency Setup");
        PreparedStatement stmt = null;
        ResultSet result = null;
        List<Integer> freqList = null;
        try {
        	RAW tguid = new RAW(targetGuid);
            stmt = this.dbConn.prepareStatement(GET_ORACHK_FREQ);
            stmt.setObject(1, tguid);
               
        	m_log.debug(" executing sql "+GET_ORACHK_FREQ+"with value id="+targetGuid);
      	    result = stmt.executeQuery();
      	  	if(result != null){
      	  		freqList = new ArrayList<Integer>();
                while(result.next()){
                            freqList.add(result.getInt(1));
                }
            }
        } catch (SQLException ex) {
            throw new SQLException(ex);
        } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }
        return freqList;
    }
}

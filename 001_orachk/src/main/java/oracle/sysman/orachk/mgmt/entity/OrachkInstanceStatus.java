package oracle.sysman.orachk.mgmt.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes 1 to 7 are the integers stored in the status column. Codes must stay unique, because a
 * duplicate would replace the earlier constant in the lookup map.
 */
public enum OrachkInstanceStatus {
    /**Provisioned PlugIn to a Target instance*/
    PROVISIONED(1), 
    /**Target instance activated the agent side and collection service */PROCESS_ACTIVATED(2),
    /**Target instance enabled for metrics collection*/METRIC_COLLECTION_ENABLED(3),
    /**Target instance enabled for Configuration Service*/CS_ENABLED(4), 
    /**Target instance ready for Evaluation*/STARTED(5),
    /**Target instance stopped for any evaluation*/STOPPED(6),
    /**Target instance collection and evaluation are in progress*/PROCESSING(7);
       
    private static final long serialVersionUID = 1L;
    
    private static final Map<Integer, OrachkInstanceStatus> intValuesMap;
    static{
        intValuesMap = new HashMap<Integer, OrachkInstanceStatus>();
        for(OrachkInstanceStatus value : OrachkInstanceStatus.values()){
            intValuesMap.put(value.getValue(), value);
        }
    }

    private int m_val;

    /**
     * Returns null for a code with no constant, such as 0 or 8.
     */
    static public OrachkInstanceStatus fromInteger(int val) {
        return intValuesMap.get(val);
    }

    private OrachkInstanceStatus(int val) {
        this.m_val = val;
    }

    public int getValue() {
        return m_val;
    }

    /**
     * Prints the constant name, such as STARTED, not the code.
     */
    public String toString() {
        return name();
    }
    
}

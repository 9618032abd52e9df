/*
 * Checked exception whose message can be localized. When a message id is supplied, getMessage
 * resolves it against a fixed resource bundle with optional arguments and passes the plain message
 * as the fallback. Without an id it behaves like an ordinary Exception with a cause.
 */
package oracle.sysman.orachk.common;

import oracle.sysman.orachk.util.helper.OrachkUtil;

public class OrachkBackgroundException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Bundle used to resolve m_msgId; it is the same bundle name OrachkException uses.
     */
    private String            m_bundleName     = "oracle.sysman.orachk.ui.rsc.OrachkExceptionMessages";
    private String            m_msgId;
    Object                    m_args[]         = null;
    public OrachkBackgroundException(final String msg) {
        super(msg);
    }

    public OrachkBackgroundException(final String msg,
                                     final Throwable ex) {
        super(msg,
              ex);
    }

    public OrachkBackgroundException(final String msg,
                                     final Throwable ex,
                                     final String msgId) {
        super(msg,
              ex);
        m_msgId = msgId;
    }

    public OrachkBackgroundException(final String msg,
                                     final Throwable ex,
                                     final String msgId,
                                     Object[] args) {
        super(msg,
              ex);
        m_msgId = msgId;
        m_args = args;
    }

    @Override
    public String getMessage() {
        // Only the constructors taking msgId set it, so instances built with the one- or
        // two-argument constructors always return the raw message.
        if (m_msgId == null) {
            return super.getMessage();

        }

        return OrachkUtil.getLocalizedMessage(m_bundleName,
                                              m_msgId,
                                              m_args,
                                              super.getMessage());
    }

}

/*
 * JboException subclass using the same localized-message scheme as OrachkBackgroundException: a
 * message id plus arguments is resolved against a fixed bundle, with the plain text as fallback.
 * The cause is recorded through addToExceptions instead of the Throwable constructor, and toString
 * returns the resolved message.
 */
package oracle.sysman.orachk.common;

import oracle.jbo.JboException;
import oracle.sysman.orachk.util.helper.OrachkUtil;

public class OrachkException extends JboException {
    private static final long serialVersionUID = 1L;
    private String            m_bundleName     = "oracle.sysman.orachk.ui.rsc.OrachkExceptionMessages";
    private String            m_msgId;
    Object                    m_args[]         = null;
    public OrachkException(final String msg) {
        super(msg);
    }

    public OrachkException(final String msg,
                           final Throwable ex) {
        // The cause goes to addToExceptions rather than super, so it is kept as a detail exception
        // of the JboException.
        super(msg);
        addToExceptions(ex);
    }

    public OrachkException(final String msg,
                           final Throwable ex,
                           final String msgId) {
        super(msg);
        addToExceptions(ex);
        m_msgId = msgId;
    }

    public OrachkException(final String msg,
                           final Throwable ex,
                           final String msgId,
                           final Object[] args) {
        super(msg);
        addToExceptions(ex);
        m_msgId = msgId;
        m_args = args;
    }

    @Override
    public String getMessage() {
        if (m_msgId == null) {
            return super.getMessage();

        }

        return OrachkUtil.getLocalizedMessage(m_bundleName,
                                              m_msgId,
                                              m_args,
                                              super.getMessage());
    }

    /**
     * Lets an existing exception switch to bundle lookup after construction; setting null makes
     * getMessage return the raw text again.
     */
    public void setMsgId(final String m_msgId) {
        this.m_msgId = m_msgId;
    }

    public String getMsgId() {
        return m_msgId;
    }

    @Override
    public String toString() {
        return getMessage();

    }

}

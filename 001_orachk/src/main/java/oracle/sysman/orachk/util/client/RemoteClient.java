package oracle.sysman.orachk.util.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMFileInput;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.orachk.common.OrachkBackgroundException;
import oracle.sysman.orachk.util.entity.SwLibComponent;

import org.apache.log4j.Logger;

/**
 * Class to establish connection with remote EM agent and use its APIs to perform
 * file transfer and perform command execution
 *
 *
 */
public class RemoteClient
{
  private static final Logger m_log = Logger.getLogger(RemoteClient.class.getName());

  private String m_emdUrl;
  private EMCredentialReference m_creds;

  /**
   * Constructor
   * @param emdUrl EMD url
   * @param ref EMCredentialReference
   */
  public RemoteClient(String emdUrl, EMCredentialReference ref)
  {
    m_emdUrl = emdUrl;
    m_creds = ref;
  }


  /** Tranfer a file to remote host.
   * @param filename the destination file name
   * @param comp the SwLibComponent that contains the file
   * @return return 0 if successful, 1 if not
   * @throws OrachkBackgroundException if any error occurs during connecting with agent and transfering file
   */
  public int transferFile(String filename,SwLibComponent comp) throws OrachkBackgroundException{
    // The stream is obtained before the try, so an OrachkException from the software library
    // propagates unwrapped and there is nothing to close.
    InputStream fileBits = comp.getSWlibResource();
    TMFileInput in = new TMFileInput(fileBits);
    // Starts as FAILED; only SUCCEEDED maps to 0, and every other status returns 1.
    TMOperationStatus status = TMOperationStatus.FAILED;
    TMClient client = null;

    try {
      TMAuthScheme auth = m_creds.getTMAuthScheme(m_emdUrl);
      client = TMClientFactory.getTMClient(m_emdUrl);

      status = client.putFile(in, filename, auth);

    } catch (EMCredentialException e) {
      m_log.debug(" Error during obtaining credential refernce ", e);
      throw new OrachkBackgroundException(e.getMessage(), e);
    } catch (TMExchangeException e) {
      m_log.debug(" Remote command exception ", e);
      throw new OrachkBackgroundException(e.getMessage(), e);
    } catch (TMCommException e) {
      m_log.debug(" Agent communication error ", e);
      throw new OrachkBackgroundException(e.getMessage(), e);
    } catch (Exception e){
      m_log.debug(" Exception during command execution ", e);
      // An exception without a message is rethrown as an unchecked RuntimeException instead of
      // OrachkBackgroundException.
      if(e.getMessage()==null)
        throw new RuntimeException(" Unhandled exception ",e);
      throw new OrachkBackgroundException(e.getMessage(), e);
    }
    finally{
      // Runs on success and failure. The agent client is disposed and the component stream closed
      // here, because the caller never receives either.
      if(client!=null)
        client.dispose();
      if(fileBits!=null)
      {
      try { fileBits.close();
      } catch(IOException e)
      {
        // A close failure is only logged, so it cannot hide the transfer result or the exception
        // already thrown.
        m_log.error(" Error during closing file stream for Software library resource ",e);
      }
      }
    }
    return status==TMOperationStatus.SUCCEEDED?0:1;

  }

  /**
   * Execute remote command and return its status(0/1)
   *
   * @param command The command name
   * @param params command paramaters
   * @param input command input
   * @param output command output
   * @return Remote command status 0 if sucessful 1 if not
   * @throws OrachkBackgroundException during remote command execution
   */
  public int executeRemoteCommand(String command, List<String> params, String input, StringBuffer output) throws OrachkBackgroundException{

    TMUserDefinedOperation op;
    // A null parameter list selects the constructor without parameters.
    if(params!=null)
    {
      op = new TMUserDefinedOperation(command,params);
    }
    else
    {
      op = new TMUserDefinedOperation(command);
    }
    TMOperationOutput out = op.output();
    // Input is set on the operation before its input object is fetched and sent.
    op.setInput(input);
    TMOperationInput in = op.input();
    TMOperationStatus status = TMOperationStatus.FAILED;

  TMClient client = null;

  try {
    TMAuthScheme auth = m_creds.getTMAuthScheme(m_emdUrl);
    client = TMClientFactory.getTMClient(m_emdUrl);

    status = client.performOperation(op, auth, in, out);
    // Output is appended only when the caller supplies a buffer, and existing buffer contents are
    // kept.
    if(output != null)
    output.append(out.getOutput());
    m_log.debug(" Output of command is \n" + out.getOutput() + "\n" );


  } catch (TMExchangeException e) {
    m_log.debug(" Remote command exception ", e);
    throw new OrachkBackgroundException(e.getMessage(), e);
  } catch (TMCommException e) {
    m_log.debug(" Agent communication error ", e);
    throw new OrachkBackgroundException(e.getMessage(), e);
  } catch (Exception e){
    m_log.debug(" Exception during command execution ", e);
    // Same rule as in transferFile: a message-less exception becomes an unchecked
    // RuntimeException.
    if(e.getMessage()==null)
      throw new RuntimeException(" Unhandled exception ",e);
    throw new OrachkBackgroundException(e.getMessage(), e);
  }
  finally{
    // The client is disposed whether or not the operation succeeded.
    if(client!=null)
      client.dispose();

  }

  return status==TMOperationStatus.SUCCEEDED?0:1;

  }
}

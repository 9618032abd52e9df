/*
 * Probes a target host for Orachk by staging an installer archive and a perl directive from the
 * software library onto the host through remote commands. It then parses the XML the probe prints
 * and records the resulting instance row. It also starts and stops a recorded instance by
 * submitting deployment procedures. runProbe drives the chain installWithProbeOrachk, then
 * processOrachkProbe, then unmarshallExachkOutput. The two nested modules found by name supply the
 * instance view and the helpers for remote commands, credentials and procedures. Each public
 * method edits the current instance row and commits the application module's DB transaction as its
 * last database step.
 */
package oracle.sysman.orachk.mgmt.services;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.entity.ProbeOutput;
import oracle.sysman.orachk.mgmt.entity.OrachkInstanceStatus;
import oracle.sysman.orachk.mgmt.handlers.RequestHandlerFactory;
import oracle.sysman.orachk.mgmt.handlers.intf.RequestHandler;
import oracle.sysman.orachk.mgmt.helper.ProcedureConstants;
import oracle.sysman.orachk.mgmt.services.common.OrachkSetupServiceAM;
import oracle.sysman.orachk.mgmt.vo.OrachkInstanceVORowImpl;
import oracle.sysman.orachk.util.entity.SwLibComponent;
import oracle.sysman.orachk.util.entity.SwLibDirectory;
import oracle.sysman.orachk.util.services.EMSDKServicesAMImpl;

import org.apache.log4j.Logger;

/**
 * Application module reached through OrachkSetupServiceAM; the nested modules "instanceService"
 * and "sdkService" are looked up by name on each call rather than held in fields.
 */
public class OrachkSetupServiceAMImpl extends EMApplicationModuleImpl implements OrachkSetupServiceAM
{
  /* Constants */

  private static final Logger m_log = Logger.getLogger(OrachkSetupServiceAMImpl.class);

  //Swlib Constants
  public static final String ORACHK_BASE_PATH_SWLIB = "Diagnostic Tools/Orachk";
  /**
   * Internal names of the two software-library components read from the newest subdirectory under
   * ORACHK_BASE_PATH_SWLIB: the archive and the perl directive.
   */
  public static final String ORACHK_SWLIB_INTERNAL_NAME = "Orachk Binaries";
  public static final String ORACHK_DIRECTIVE_INTERNAL_NAME = "Orachk Provisioning Directive";

  //Install Constants
  public static final String STAGE_LOCATION_TEMP = "/tmp";
  /**
   * The directive is copied under the ORACHK_INSTALL_SCRIPT name and run with this interpreter;
   * MKDIR_COMMAND_NIX creates the staging directory under STAGE_LOCATION_TEMP.
   */
  public static final String ORACHK_DIRECTIVE_INTERPRETER = "perl";
  public static final String ORACHK_INSTALL_SCRIPT = "orachk.pl";
  public static final String ORACHK_BIN_LOCATION = ".";
  public static final String PERMISSION_CHANGE_COMMAND_NIX = "/bin/chmod";
  public static final String MKDIR_COMMAND_NIX = "/bin/mkdir";

  //Procedure Names
  public static final String ORACHK_SETUP_PROCEDURE = "provOrachk";
  /**
   * ORACHK_SETUP_PROCEDURE and this name are the deployment procedures submitted by startOrachkSvc
   * and stopOrachk respectively.
   */
  public static final String ORACHK_STOP_PROCEDURE = "stopOrachk";

  /**
   * Looks up the nested instance module by its usage name; callers cast the result to
   * OrachkInstanceServiceAMImpl, so that usage must be of that class.
   */
  public ApplicationModuleImpl getinstanceService()
  {
    return (ApplicationModuleImpl)findApplicationModule("instanceService");
  }

  //Method to run probe
  @Override
  public String runProbe(String system, String target, String targetType, String location,
                         Boolean installationRequired, Boolean updateAutomatically,
                         EMCredentialReference creds, Map props,
                         List frequency) throws OrachkException
  {
    // Resolves the target GUID, prepares an instance row for it with the chosen frequency, and
    // builds stdin input through a request handler. It then installs and probes remotely and
    // validates the XML result before filling and committing the row. The extracted probe XML is
    // returned to the caller.
    m_log.debug("Entering method Run Probe\n System: " + system + "\n Target: " + target +
                "\n TargetType: " + targetType + "\n Location: " + location +
                "\n Install Required Flag: " + installationRequired);
    //Obtain Access to Service Modules
    OrachkInstanceServiceAMImpl instanceSvc = (OrachkInstanceServiceAMImpl)getinstanceService();
    EMSDKServicesAMImpl sdk = (EMSDKServicesAMImpl)getsdkService();
    //Get Target Guid
    Raw targetGuid = sdk.getTargetGuid(target, targetType);
    //Prepare VO for Instance
    OrachkInstanceVORowImpl row = instanceSvc.prepareInstance(targetGuid, frequency);
    // input starts null and is handed to handleProbeRequest, whose result becomes the directive's
    // standard input; if it stays null the directive is run with -hasSecret false.
    String input = null;
    //Determine the request handler
    try
    {
      // The factory chooses a handler from system, target type and target and is given the
      // transaction's JDBC connection; SQL failures here are rethrown as EMSystemException.
      RequestHandler handler =
        RequestHandlerFactory.getInstance().getHandler(system, targetType, target,
                                                       getCurrentConnection());
      //Build the probe input
      input = handler.handleProbeRequest(input, props);
    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage(), e);
      throw (new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),
                                   null, e));
    }
    //Install orachk and then run the probe
    location = location.endsWith("/") ? location + "orachk" : location + "/orachk";
    StringBuffer output = installWithProbeOrachk(target, targetType, location, creds, input);
    //Process Orachk output  
    String extractedXML = processOrachkProbe(output);
    //unmarshall exachk output
    ProbeOutput probeResults;
    try
    {
      probeResults = unmarshallExachkOutput(extractedXML);
    }
    catch (JAXBException e)
    {
      m_log.error("  Error unmarshalling the orachk output for target " + target, e);
      throw new RuntimeException(" Error unmarshalling the orachk output");
    }
  
    // An error element in the probe output aborts before any row field is set or committed. The id
    // "DAEMON" becomes ORACHK_INSTANCE_EXISTS carrying the location argument; any other error
    // message is passed through unchanged.
    if (probeResults.getError() != null)
    {
      //  only the Daemon Warning needs to be handled specially . All other messages are displayed as it is
      if(!"DAEMON".equals(probeResults.getError().getId()))
      {
        throw new OrachkException(probeResults.getError().getMessage());
      }
      else
      {
        Map<String, String> errorArguments = probeResults.getError().getArgumentsAsMap();
        throw new OrachkException("An Instance of Orachk is already running at location "+errorArguments.get("location"),
                                  null, "ORACHK_INSTANCE_EXISTS", new Object[] {errorArguments.get("location")});
      }
    }
    //Check for mismatched system type
    if (!system.equals(probeResults.getEsType()))
    {
      // The probe's esType must equal the requested system string exactly (case-sensitive equals),
      // or the row is left unset.
      throw new OrachkException(" Type of system chosen and actual system are not consistent",
                                null, "ORACHK_INCONSISTENT_SYSTEMS", null);
    }
  
    //Set Input Parameters for the VO
    row.setSystem(system);
    //Set Auto Update flag and locally managed
    row.setautoUpdatable(updateAutomatically);
    // An instance that needs no installation is recorded as managed externally; the auto-update
    // flag is copied as given.
    row.setmanagedExternally(!installationRequired);
    EMSDKServicesAMImpl sdkSvc = (EMSDKServicesAMImpl)getsdkService();
    //Save the credentials
    row.setnamedCrediatials(sdkSvc.saveCredentials(creds));
    //Set Location of orachk
    row.setorachkLocation(location);
    // The stored version is the probe's exachkVersion, not a value from the request.
    row.setorachkVersion(probeResults.getExachkVersion());
    // Reached only when install, XML extraction, unmarshalling and both checks have all passed,
    // since each of them throws before this point on failure.
    getDBTransaction().commit();
    return extractedXML;
  }

  //Method to run the probe after copying orachk remotely
  private StringBuffer installWithProbeOrachk(String target,
                                              String targetType, String location,
                                              EMCredentialReference creds, String stdinParams) throws OrachkException
  {

    // The same buffer is passed to both remote commands and then returned. This is why
    // processOrachkProbe searches it for the XML start rather than parsing all of it.
    StringBuffer commandOutput = new StringBuffer();
    //Obtain a temporary staging location for orachk files
    SecureRandom randomizer = new SecureRandom();
    // Random per-call staging directory: a nextLong of 12345 gives "/tmp/12345/", so the archive
    // lands at "/tmp/12345/exachk.zip" and the directive at "/tmp/12345/orachk.pl". The trailing
    // slash is why those file names are appended directly.
    String stageLocation = STAGE_LOCATION_TEMP + "/" + Math.abs(randomizer.nextLong()) + "/";
    m_log.debug(" Temp location is " + stageLocation);
    EMSDKServicesAMImpl sdk = (EMSDKServicesAMImpl)getsdkService();
    //Issue mkdir command
    String[] createDirParam = { stageLocation };
    int createDirCommand =
      sdk.executeRemoteCommand(MKDIR_COMMAND_NIX, Arrays.asList(createDirParam), target, targetType,
                               creds, null, commandOutput);
    // A non-zero exit from mkdir stops the install; the reason argument is the captured output, or
    // " Unknown reason" when nothing was captured.
    if (createDirCommand != 0)
    {
      String failureMsg = " Could not create staging directory {0} : Failure caused by {1} ";
      String[] args = new String[2];
      args[0] = stageLocation;
      if (commandOutput.length() != 0)
      {
        args[1] = commandOutput.toString();
      }
      else
      {
        args[1] = " Unknown reason";
      }
      // MKDIR_COMMAND_FAILURE receives two arguments, the staging path and the reason, matching
      // {0} and {1} in the message.
      throw new OrachkException(failureMsg, null, "MKDIR_COMMAND_FAILURE", args);
    }
  
    //Copy the Orachk zip archive
    //Obtain Swlib components for orachk installation path
    //Assumption: There is only one component for orachk installation
    SwLibComponent orachkBits;
    SwLibComponent directiveBits;
    //Obtain a connection object
    try
    {
      // Both components come from the newest subdirectory of the Orachk library path.
      // getLatestSubDirectory is called first and its result is discarded before the URN is read
      // for each component. SQL errors here are rethrown unchecked.
      SwLibDirectory orachkDir =
        new SwLibDirectory(getCurrentConnection(), ORACHK_BASE_PATH_SWLIB);
      //Obtain latest sub-directory.
      orachkDir.getLatestSubDirectory();
  
      orachkBits =
          new SwLibComponent(getCurrentConnection(), orachkDir.getLatestSubDirectoryURN(),
                             ORACHK_SWLIB_INTERNAL_NAME);
      directiveBits =
          new SwLibComponent(getCurrentConnection(), orachkDir.getLatestSubDirectoryURN(),
                             ORACHK_DIRECTIVE_INTERNAL_NAME);
      //Assumption: There is only one orachk.pl version currently
    }
    catch (SQLException e)
    {
      m_log.error("Error obtaining connection object ", e);
      throw new RuntimeException("Error obtaining connection object ", e);
    }
  
    //Transfer file to temporary location
    String orachkFileLocation = stageLocation + "exachk.zip";
    // The archive is copied under the fixed name exachk.zip and the directive beside it; the
    // directive learns the stage path through -stageLoc.
    sdk.transferFile(orachkFileLocation, orachkBits, target, targetType, creds);
  
    //Transfer the directive to the location
    String orachkDirectiveLocation = stageLocation + ORACHK_INSTALL_SCRIPT;
    sdk.transferFile(orachkDirectiveLocation, directiveBits, target, targetType, creds);
  
    // Execute the directive using the interpreter
    String[] parameters =
      new String[] { orachkDirectiveLocation, "-installLoc", location, "-stageLoc", stageLocation,
                     "-hasSecret", (stdinParams != null ? "true" : "false")};
  
    // Runs perl with the directive path, the install and stage locations, and -hasSecret
    // reflecting whether stdinParams is non-null; stdinParams is sent as the command's standard
    // input.
    int retCode =
      sdk.executeRemoteCommand(ORACHK_DIRECTIVE_INTERPRETER, Arrays.asList(parameters), target,
                               targetType, creds, stdinParams, commandOutput);
    // Failure uses the ORACHK_DIRECTIVE_FAIL_MSG key with the captured output, or " Unknown
    // reason", as its only argument.
    if (retCode != 0)
    {
      String failureMsg = "Could not execute.\n {0}";
      String[] args = new String[1];
      if (commandOutput.length() != 0)
      {
        args[0] = commandOutput.toString();
      }
      else
      {
        args[0] = " Unknown reason";
      }
      throw new OrachkException(failureMsg, null, "ORACHK_DIRECTIVE_FAIL_MSG", args);
    }
  
    return commandOutput;
  }

  /**
   * Borrows the JDBC connection behind the ADF transaction by creating a statement and asking it
   * for its connection. Only the statement is closed in finally; callers keep using the returned
   * connection for handler lookup and software-library reads.
   */
  private Connection getCurrentConnection() throws SQLException
  {
    Connection conn = null;
    Statement st = null;
    try
    {
      st = this.getDBTransaction().createStatement(-1);
      conn = st.getConnection();
    }
    finally
    {
      if (st != null)
        st.close();
    }
  
    return conn;
  }

  /**
   * Starts the single stored instance and refuses when its status is STARTED. It gathers target,
   * location, credential, version and schedule into the high-level target properties and submits
   * the setup procedure. It then stores the submission GUID, marks the row PROCESSING and commits.
   * The newest execution GUID of that submission is returned.
   */
  @Override
  public String startOrachkSvc(String configData) throws OrachkException
  {

    //Obtain Access to Service Modules
    EMSDKServicesAMImpl sdkSvc = (EMSDKServicesAMImpl)getsdkService();
    OrachkInstanceServiceAMImpl instanceSvc =
      (OrachkInstanceServiceAMImpl)getinstanceService();
    //Retrieve the single row corresponding to Orachk Instance

    OrachkInstanceVORowImpl row = instanceSvc.getSolitaryRow();
    if (row == null)
    {
      throw new IllegalStateException(" Not a valid Orachk Instance ");
    }
    //If the instance is already running, throw exception
    if (row.getstatus().intValue() == OrachkInstanceStatus.STARTED.getValue())
    {
      // Only STARTED is rejected here; the message argument is the raw status value from the row.
      String msg =
        " Invalid Status of instance {0}. Please stop the services before configuring";
      Object[] args = new Object[1];
      args[0] = row.getstatus();
      throw new OrachkException(msg, null, "ORACHK_ALREADY_RUNNING", args);
    }
    //Obtain Target Related Information
    Row tgt = sdkSvc.getTarget(row.getemTarget());
  
    // Target name, type and agent URL come from the target row looked up by the instance's stored
    // target GUID, not from caller input.
    String targetType = (String)tgt.getAttribute("EntityType");
    String target = (String)tgt.getAttribute("EntityName");
    String emdURL = (String)tgt.getAttribute("EmdUrl");
    //Populate target property map
    Map<String, Object> targetPropMap = new HashMap<String, Object>();
    targetPropMap.put(ProcedureConstants.DP_TARGET_NAME.toString(), target);
    targetPropMap.put(ProcedureConstants.DP_TARGET_TYPE.toString(), targetType);
    targetPropMap.put(ProcedureConstants.ORACHK_LOCATION.toString(),
                      row.getorachkLocation());
    OrachkInstanceStatus status =
      OrachkInstanceStatus.fromInteger(row.getstatus());
    targetPropMap.put(ProcedureConstants.ORACHK_STATUS.toString(),
                      status.toString());
    // The stored credential name is resolved back to a reference here. configData is only added
    // when non-null, so the procedure then sees no key rather than a null value.
    targetPropMap.put(ProcedureConstants.HLT_OS_CRED.toString(),
                      sdkSvc.getCredentialReference(row.getnamedCrediatials()));


    if(configData!=null)
    {
      targetPropMap.put(ProcedureConstants.ORACHK_CONFIG_DATA.toString(), configData);
    }
    
    targetPropMap.put(ProcedureConstants.HLT_GUID.toString(),
                      row.getemTarget().toString());
    targetPropMap.put(ProcedureConstants.HLT_EMD_URL.toString(), emdURL);
    targetPropMap.put(ProcedureConstants.SYSTEM.toString(), row.getSystem());
    targetPropMap.put(ProcedureConstants.CE_NAME.toString(),
                      "oracle_OrachkResultsCE");
    targetPropMap.put(ProcedureConstants.ORACHK_VER.toString(),
                      row.getorachkVersion());
    //create schedule
    StringBuffer schedule = new StringBuffer();
    // Groups frequency values by unit and joins the groups with ":". Rows (A,1), (A,5), (B,3) give
    // A→"1,5" and B→"3". The schedule is then "1,5:3" or "3:1,5", since HashMap order decides
    // group order. At least one frequency row is needed: with none, deleteCharAt(-1) throws
    // StringIndexOutOfBoundsException.
    Map<String, String> frequencyMap = new HashMap<String, String>();
    RowIterator freqIterator = row.getOrachkFrequency();
    while (freqIterator.hasNext())
    {
      Row frequency = freqIterator.next();
      String val = frequencyMap.get(frequency.getAttribute("Unit"));
      val =
          val != null ? val + "," + frequency.getAttribute("Value") : String.valueOf(frequency.getAttribute("Value"));
      frequencyMap.put((String)frequency.getAttribute("Unit"), val);
    }
    for (String key : frequencyMap.keySet())
    {
      schedule.append(frequencyMap.get(key)).append(":");

    }
    // Drops the trailing ":" left after the last group.
    schedule.deleteCharAt(schedule.length() - 1);
    m_log.debug(" Schedule value is : " + schedule.toString());
    targetPropMap.put(ProcedureConstants.SCHEDULE.toString(), schedule.toString());
    Map<String, Map<String, Object>> targets =
      new HashMap<String, Map<String, Object>>();
    targets.put(ProcedureConstants.HIGH_LEVEL_TARGET.toString(),
                targetPropMap);
    //Submit the setup procedure
    String submissionGuid =
        sdkSvc.submitDeploymentProcedure(ORACHK_SETUP_PROCEDURE, null,
                                         targets, null);

    Raw procGuid = null;
    try
    {
      // The submission id must convert to a Raw for storage; a SQLException here becomes an
      // IllegalStateException without the cause attached.
      procGuid = new Raw(submissionGuid);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(" Error in converting procedure guid to raw");
    }
    row.setprocedure(procGuid);
    // On submission the status moves to PROCESSING together with the stored procedure GUID, and
    // both are committed together.
    row.setstatus(OrachkInstanceStatus.PROCESSING.getValue());
    //Commit the row
    this.getDBTransaction().commit();
    //Return the most recent execution guid of the procedure
   return sdkSvc.getLatestExecutionGuid(submissionGuid);
   
  }

  /**
   * Stops the instance for the given target after saving the supplied credentials and loading that
   * target's instance. It refuses when the instance is PROVISIONED or STOPPED, then submits the
   * stop procedure with those credentials. The procedure GUID and the new credential name are
   * stored before committing, and the status field is not changed here. The latest execution GUID
   * is returned.
   */
  @Override
  public String stopOrachk(String targetType, String target,
                         EMCredentialReference credentials) throws OrachkException
  {
    EMSDKServicesAMImpl sdkSvc = (EMSDKServicesAMImpl)getsdkService();
    //Save the credentials. 

    //fetch target guid from em sdk
    String guid = sdkSvc.saveCredentials(credentials);
    Raw targetGuid = sdkSvc.getTargetGuid(target, targetType);
    //Get Instance using target guid
    OrachkInstanceServiceAMImpl instanceSvc =  (OrachkInstanceServiceAMImpl)getinstanceService();
    // Called for its effect on the instance service before getSolitaryRow reads the row; its
    // return value is not used.
    instanceSvc.findOrachkInstanceById(targetGuid);
    //Retrieve the row
    OrachkInstanceVORowImpl row = instanceSvc.getSolitaryRow();
    if (row == null)
    {
      throw new IllegalStateException(" Not a valid Orachk Instance ");
    }
    //If instance is provisioned or stopped, fail
    if ((row.getstatus().intValue() == OrachkInstanceStatus.PROVISIONED.getValue()) ||
        (row.getstatus().intValue() == OrachkInstanceStatus.STOPPED.getValue()))
    {
      String msg = " Orachk is not running";
      throw new OrachkException(msg, null, "ORACHK_NOT_RUNNING", null);
    }
    //Obtain Target Related Information
    Row tgt = sdkSvc.getTarget(row.getemTarget());
  
    String emdURL = (String)tgt.getAttribute("EmdUrl");
    //Populate target property map
    Map<String, Object> targetPropMap = new HashMap<String, Object>();
    targetPropMap.put(ProcedureConstants.DP_TARGET_NAME.toString(), target);
    targetPropMap.put(ProcedureConstants.DP_TARGET_TYPE.toString(), targetType);
    targetPropMap.put(ProcedureConstants.SYSTEM.toString(), row.getSystem());

    targetPropMap.put(ProcedureConstants.ORACHK_LOCATION.toString(),
                      row.getorachkLocation());
    OrachkInstanceStatus status =
      OrachkInstanceStatus.fromInteger(row.getstatus());
    targetPropMap.put(ProcedureConstants.ORACHK_STATUS.toString(),
                      status.toString());
    // Unlike startOrachkSvc, the caller's credential reference is passed directly rather than
    // resolved from the stored name. No schedule, config data or version is sent for stop.
    targetPropMap.put(ProcedureConstants.HLT_OS_CRED.toString(), credentials);
    targetPropMap.put(ProcedureConstants.HLT_GUID.toString(),
                      row.getemTarget().toString());
    targetPropMap.put(ProcedureConstants.HLT_EMD_URL.toString(), emdURL);

    //Submit the procedure
    targetPropMap.put(ProcedureConstants.CE_NAME.toString(),
                      "oracle_OrachkResultsCE");
    Map<String, Map<String, Object>> targets =
      new HashMap<String, Map<String, Object>>();
    targets.put(ProcedureConstants.HIGH_LEVEL_TARGET.toString(),
                targetPropMap);
    String procedureGuid =
        sdkSvc.submitDeploymentProcedure(ORACHK_STOP_PROCEDURE, null,
                                         targets, null);
    //Procedure Submitted. Set the result-guid associated with the procedure
    Raw procGuid = null;
    try
    {
      procGuid = new Raw(procedureGuid);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException(" Error in converting procedure guid to raw");
    }
    row.setprocedure(procGuid);
    row.setnamedCrediatials(guid);
    this.getDBTransaction().commit();
    //Return the most recent execution guid
    return sdkSvc.getLatestExecutionGuid(procedureGuid);
  }


  


  /**
   * Cuts the probe XML out of the mixed command output, from the first "<?xml" through the end of
   * the first "</probeoutput>" tag. Output containing no "<?xml" is logged and rejected with
   * IllegalStateException.
   */
  private String processOrachkProbe(StringBuffer output)
  {
    if (output.indexOf("<?xml") != -1)
    {
      return output.substring(output.indexOf("<?xml"),
                              output.indexOf("</probeoutput>") +
                              "</probeoutput>".length());
    }
    m_log.error(" Probe results are : " + output);
    throw new IllegalStateException(" Probe did not return the desired results");
  }

  /**
   * Parses the extracted XML, as UTF-8 bytes, into ProbeOutput with a JAXB context built on each
   * call. Encoding and stream-close failures surface as RuntimeException. JAXB parse errors
   * propagate as JAXBException, which runProbe converts to a RuntimeException.
   */
  private ProbeOutput unmarshallExachkOutput(String xml) throws JAXBException
  {
    InputStream in = null;
    try
    {
      JAXBContext jaxbContext = JAXBContext.newInstance(ProbeOutput.class);
      Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
      in = new ByteArrayInputStream(xml.getBytes("UTF-8"));
      return (ProbeOutput)jaxbUnmarshaller.unmarshal(in);
    }
    catch (UnsupportedEncodingException e)
    {
      m_log.error(" Invalid encoding specified for Orachk results unmarshalling");
      throw new RuntimeException(" Invalid encoding specified for Orachk results unmarshalling");
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          m_log.error(" Error while closing exachk output stream ", e);
          throw new RuntimeException(" Error while closing exachk output stream ",
                                     e);
        }

      }
    }
  }

  /**
   * Looks up the nested "sdkService" module; callers cast it to EMSDKServicesAMImpl for target
   * lookup, remote commands, file transfer, credentials and procedure submission.
   */
  public ApplicationModuleImpl getsdkService()
  {
    return (ApplicationModuleImpl)findApplicationModule("sdkService");
  }
}

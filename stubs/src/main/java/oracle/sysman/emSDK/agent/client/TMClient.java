/*
 * Stand-in for the host's agent client. The target host is this machine: an operation runs as a
 * local process fed its input on standard input, with standard output and error collected; a
 * file put is written to the given path, its folders created as needed. The system type this
 * machine is set up as (system property orhc.system.type, else environment variable
 * ORHC_SYSTEM_TYPE) reaches the tool's processes as ORHC_SYSTEM_TYPE.
 */
package oracle.sysman.emSDK.agent.client;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;

public class TMClient
{
    TMClient()
    {
    }

    public TMOperationStatus putFile(TMFileInput in, String fileName, TMAuthScheme auth) throws TMExchangeException
    {
        try
        {
            Path file = Paths.get(fileName);
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.copy(in.m_bits, file, StandardCopyOption.REPLACE_EXISTING);
            return TMOperationStatus.SUCCEEDED;
        }
        catch (IOException e)
        {
            throw new TMExchangeException("Could not write file " + fileName + ": " + e, e);
        }
    }

    /** SUCCEEDED when the command exits with 0, else FAILED; its output is appended to out. */
    public TMOperationStatus performOperation(TMUserDefinedOperation op, TMAuthScheme auth, TMOperationInput in,
        TMOperationOutput out) throws TMExchangeException
    {
        try
        {
            ProcessBuilder builder = new ProcessBuilder(op.m_commandLine).redirectErrorStream(true);
            if (System.getProperty("orhc.system.type") != null)
                builder.environment().put("ORHC_SYSTEM_TYPE", System.getProperty("orhc.system.type"));
            Process process = builder.start();
            try (OutputStream stdin = process.getOutputStream())
            {
                if (in.m_text != null)
                    stdin.write(in.m_text.getBytes(StandardCharsets.UTF_8));
            }
            catch (IOException e)
            {
                // The command ended before it read all its input; its exit status tells the result.
            }
            out.append(new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            return process.waitFor() == 0 ? TMOperationStatus.SUCCEEDED : TMOperationStatus.FAILED;
        }
        catch (IOException e)
        {
            throw new TMExchangeException("Could not run " + op.m_commandLine.get(0) + ": " + e.getMessage(), e);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new TMExchangeException("Interrupted while running " + op.m_commandLine.get(0), e);
        }
    }

    /** Nothing is held open between calls. */
    public void dispose()
    {
    }
}

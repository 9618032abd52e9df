/*
 * Stand-in for the host job system's command: a class a job step runs with the step's parameters
 * and the step's CommandManager. Returns the command's codes.
 */
package oracle.sysman.emSDK.job;

import java.util.HashMap;

public interface CommandExecutor
{
    int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager);
}

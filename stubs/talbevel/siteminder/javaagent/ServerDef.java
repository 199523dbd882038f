/*
 * Stand-in for the agent API's ServerDef: one Policy Server named in the agent
 * settings. Written from its callers in SmApiConnection; not the real agent API.
 */
package talbevel.siteminder.javaagent;

public class ServerDef
{
	public String serverIpAddress;
	public int authenticationPort;
	public int authorizationPort;
	public int accountingPort;
	public int connectionMax;
	public int connectionMin;
	public int connectionStep;
}

/*
 * Stand-in for the agent API's ResourceContextDef: the agent, server, resource
 * and action of a request. Written from its callers in SmApiConnection; not
 * the real agent API.
 */
package talbevel.siteminder.javaagent;

public class ResourceContextDef
{
	public ResourceContextDef(String agent, String server, String resource, String action)
	{
	}
}

/*
 * Stand-in for the agent API's TunnelServiceRequest: a request tunnelled to a
 * service of the Policy Server. Written from its callers in SmApiConnection;
 * not the real agent API.
 */
package talbevel.siteminder.javaagent;

public class TunnelServiceRequest
{
	public TunnelServiceRequest(String serviceLibrary, String serviceFunction, String parameters, byte[] data)
	{
		m_data = data;
	}

	byte[] m_data;
}

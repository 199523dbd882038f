/*
 * Stand-in for the agent API's InitDef: the agent's name, shared secret,
 * fail-over mode and Policy Servers. Written from its callers in
 * SmApiConnection; not the real agent API.
 */
package talbevel.siteminder.javaagent;

import java.util.Vector;

public class InitDef
{
	public InitDef()
	{
	}

	public InitDef(String hostName, String sharedSecret, boolean failOver, ServerDef server)
	{
		m_hostName = hostName;
		m_sharedSecret = sharedSecret;
		m_failOver = failOver;
		addServerDef(server);
	}

	public boolean isFailOver()
	{
		return m_failOver;
	}

	public String getHostName()
	{
		return m_hostName;
	}

	public String getSharedSecret()
	{
		return m_sharedSecret;
	}

	public Vector getServers()
	{
		return m_servers;
	}

	public void addServerDef(ServerDef server)
	{
		m_servers.addElement(server);
	}

	public ServerDef getServerAt(int index)
	{
		return (ServerDef) m_servers.elementAt(index);
	}

	String m_hostName = "";
	String m_sharedSecret = "";
	boolean m_failOver;
	private Vector m_servers = new Vector();
}

/*
 * Stand-in for the agent API's AgentAPI: the agent through which SmApiConnection
 * tunnels its requests. It reads the agent settings file (WebAgent.conf), attaches
 * to the stand-in Policy Server at the address that file names (an address of this
 * machine) and hands it each tunnelled request. Written from its callers in
 * SmApiConnection; not the real agent API.
 */
package talbevel.siteminder.javaagent;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.StringTokenizer;

import talbevel.siteminder.policyserver.PolicyServer;

public class AgentAPI
{
	/** Attribute of a tunnel reply that carries the reply text. */
	static final int ATTR_TUNNEL_REPLY = 164;

	/**
	 * Reads the agent settings file: hostname, sharedsecret, enablefailover and
	 * policyserver="address,authentication port,authorization port,accounting port".
	 *
	 * @return 0 on success, -1 when the file is missing or names no Policy Server
	 */
	public int getConfig(InitDef initDef, String configName, String fileName)
	{
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(fileName))
		{
			settings.load(in);
		}
		catch (Exception e)
		{
			return -1;
		}
		String server = value(settings, "policyserver");
		if (server.length() == 0)
			return -1;
		initDef.m_hostName = value(settings, "hostname");
		initDef.m_sharedSecret = value(settings, "sharedsecret");
		initDef.m_failOver = value(settings, "enablefailover").equalsIgnoreCase("yes");
		StringTokenizer st = new StringTokenizer(server, ",");
		ServerDef def = new ServerDef();
		def.serverIpAddress = st.nextToken().trim();
		def.authenticationPort = st.hasMoreTokens() ? Integer.parseInt(st.nextToken().trim()) : 0;
		def.authorizationPort = st.hasMoreTokens() ? Integer.parseInt(st.nextToken().trim()) : 0;
		def.accountingPort = st.hasMoreTokens() ? Integer.parseInt(st.nextToken().trim()) : 0;
		def.connectionMin = 1;
		def.connectionMax = 1;
		def.connectionStep = 1;
		initDef.addServerDef(def);
		return 0;
	}

	/**
	 * Attaches the agent to the Policy Server of its first server definition.
	 *
	 * @return 0 on success, -1 when no Policy Server runs at that address
	 */
	public int init(InitDef initDef)
	{
		m_server = PolicyServer.attach(initDef.getServerAt(0).serverIpAddress);
		return (m_server == null) ? -1 : 0;
	}

	/**
	 * Hands a NUL-terminated UTF-8 request to the Policy Server and returns its
	 * reply, NUL-terminated, as the attribute 164 of the response list.
	 *
	 * @return 1 on success, -3 when the agent was never initialised
	 */
	public int tunnel(short version, String agentName, String serverName, ResourceContextDef resource,
			TunnelServiceRequest request, AttributeList response)
	{
		if (m_server == null)
			return -3;
		byte[] data = request.m_data;
		int length = (data.length > 0 && data[data.length - 1] == 0) ? data.length - 1 : data.length;
		String reply = m_server.handle(new String(data, 0, length, StandardCharsets.UTF_8)) + "\0";
		response.addAttribute(new Attribute(ATTR_TUNNEL_REPLY, reply.getBytes(StandardCharsets.UTF_8)));
		return 1;
	}

	private static String value(Properties settings, String key)
	{
		String value = settings.getProperty(key, "").trim();
		if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
			value = value.substring(1, value.length() - 1);
		return value;
	}

	private PolicyServer m_server;
}

/*
 * Tests how an SmApiConnection reaches the Policy Server and how a reply is decoded. One
 * connection finds its agent through a WebAgent.conf on the class path, and the other is handed an
 * agent the test set up itself. Both are proven by the shared login helper, which reads the
 * administrator credentials from policyserver.properties. The decode test checks that objects
 * without a properties element stay separate from their neighbours.
 */
package com.talbevel.sdk.apiutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.Test;

import talbevel.siteminder.javaagent.AgentAPI;
import talbevel.siteminder.javaagent.InitDef;

/**
 * Connecting through the agent a class path WebAgent.conf sets
 * up, and through an agent the caller initialised itself.
 */
public class SmApiConnectionTest
{
	/** Without a WebAgent.conf in the class path the connection fails. */
	@Test
	public void connectsThroughTheAgentOfTheClassPath() throws Exception
	{
		// Saved so the finally block can restore it, since every later test in the same JVM
		// depends on it.
		String classPath = System.getProperty("java.class.path");
		StringBuilder withoutConf = new StringBuilder();
		// A jar entry never holds a child file, so jars are always kept; only directories that
		// contain WebAgent.conf are dropped.
		for (String entry : classPath.split(File.pathSeparator))
			if (!new File(entry, "WebAgent.conf").exists())
				withoutConf.append(entry).append(File.pathSeparator);
		// The test relies on the constructor reading this system property when it looks for the
		// configuration.
		System.setProperty("java.class.path", withoutConf.toString());
		try
		{
			new SmApiConnection(true, true);
			fail("connected without a WebAgent.conf");
		}
		catch (SmApiException e)
		{
			// Error codes are compared, not result objects.
			assertEquals(SmApiResult.SERVER_CONFIGURATION_FAILURE.getError(), e.getApiResult().getError());
		}
		finally
		{
			// Restored in finally so that a failed assertion cannot leave the class path stripped.
			System.setProperty("java.class.path", classPath);
		}
		// With the class path restored, the same constructor must now succeed.
		login(new SmApiConnection(true, true));
	}

	/** An agent set into a connection made with an agent never initialised. */
	@Test
	public void connectsThroughTheCallersAgent() throws Exception
	{
		AgentAPI agent = new AgentAPI();
		InitDef def = new InitDef();
		// getConfig and init return 0 on success, and going through toURI turns an encoded
		// resource URL into a usable file path.
		assertEquals(0, agent.getConfig(def, "", new File(getClass().getResource("/WebAgent.conf").toURI()).getPath()));
		assertEquals(0, agent.init(def));
		// The agent passed in here is never initialised, so a valid connection shows that the
		// setter's agent is the one in use.
		SmApiConnection connection = new SmApiConnection(new AgentAPI());
		connection.setAgentApiConnection(agent);
		assertSame(agent, connection.getAgentApiConnection());
		assertTrue(connection.isValidApiConnection());
		login(connection);
	}

	/** A reply's object with no properties of its own decodes, and leaves the next object its own. */
	@Test
	public void decodesAnObjectWithoutProperties()
	{
		// decode numbers the reply's objects as properties "object#0", "object#1" and so on, in
		// order.
		SmApiObject reply = new SmApiObject(new Hashtable());
		SmApiResult result = reply.decode("<status=0>\n<properties=>\n>\n<objects="
			+ "<object=<dn=cn=a>\n<classid=1>\n>\n"
			+ "<object=<dn=cn=b>\n<classid=1>\n<properties=<cn=b>\n>\n>\n"
			+ "<object=<dn=cn=c>\n<classid=1>\n>\n>\n");
		assertTrue(result.isSuccess());
		assertNull(((SmApiObject) reply.getProperty("object#0")).getProperty("cn"));
		assertEquals("b", ((SmApiObject) reply.getProperty("object#1")).getProperty("cn"));
		// Reading c's dn shows the parser went on past b's nested properties.
		assertEquals("cn=c", ((SmApiObject) reply.getProperty("object#2")).getDn());
	}

	/**
	 * Succeeds only if login returns success and the session holds a non-empty session spec.
	 */
	private static void login(SmApiConnection connection) throws Exception
	{
		Properties settings = new Properties();
		try (InputStream in = SmApiConnectionTest.class.getResourceAsStream("/policyserver.properties"))
		{
			settings.load(in);
		}
		SmApiSession session = new SmApiSession(connection);
		SmApiResult result = session.login(settings.getProperty("admin.name"), settings.getProperty("admin.password"),
			InetAddress.getLoopbackAddress(), 0);
		assertTrue(result.toString(), result.isSuccess());
		assertTrue(session.getSessionSpec().length() > 0);
	}
}

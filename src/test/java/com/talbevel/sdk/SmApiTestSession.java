package com.talbevel.sdk;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.Properties;

import org.junit.BeforeClass;

import com.talbevel.sdk.apiutil.SmApiConnection;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmPolicyApi;
import com.talbevel.sdk.policyapi.SmPolicyApiImpl;

/**
 * Base of the tests: connects through the agent that the WebAgent.conf of
 * the class path sets up, and logs the stand-in Policy Server's first
 * administrator in, as a program using the SDK does.
 */
public abstract class SmApiTestSession
{
	protected static Properties settings = new Properties();
	protected static SmApiSession session;
	protected static SmPolicyApi policyApi;

	/**
	 * This runs once per test class. Every test of a subclass shares the static session and
	 * policyApi, so a test that logs this session out breaks the tests after it.
	 */
	@BeforeClass
	public static void login() throws Exception
	{
		try (InputStream in = SmApiTestSession.class.getResourceAsStream("/policyserver.properties"))
		{
			settings.load(in);
		}
		// Both flags are passed as true; the connection locates its agent through the
		// WebAgent.conf found on the class path.
		session = new SmApiSession(new SmApiConnection(true, true));
		SmApiResult result = session.login(settings.getProperty("admin.name"),
			settings.getProperty("admin.password"), InetAddress.getLoopbackAddress(), 0);
		// The result's text becomes the failure message, so a refused login shows its cause.
		assertTrue(result.toString(), result.isSuccess());
		policyApi = new SmPolicyApiImpl(session);
	}
}

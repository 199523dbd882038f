/*
 * Covers login, logout and the licence query, using the logged-in session shared across the class
 * from the base class.
 */
package com.talbevel.sdk.apiutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import com.talbevel.sdk.SmApiTestSession;
import com.talbevel.sdk.policyapi.SmDomain;
import com.talbevel.sdk.policyapi.SmPolicyApiImpl;

/**
 * Administrator login and logout, and the licence query.
 */
public class SmApiSessionTest extends SmApiTestSession
{
	/** Login and logout; a wrong password leaves the session spec, a logged-out spec is refused. */
	@Test
	public void logsInAndOut() throws Exception
	{
		// A second session on the same connection, so logging it out leaves the shared session
		// usable by other tests.
		SmApiSession other = new SmApiSession(session.getApiConnection());
		String admin = settings.getProperty("admin.name");
		assertTrue(other.login(admin, settings.getProperty("admin.password"), InetAddress.getLoopbackAddress(), 0)
			.isSuccess());
		String spec = other.getSessionSpec();
		SmApiResult wrong = other.login(admin, "not" + settings.getProperty("admin.password"),
			InetAddress.getLoopbackAddress(), 0);
		assertEquals(SmApiResult.SERVER_AUTH_REJECT.getError(), wrong.getError());
		// Passes only if the result matches the constant by equals and hashCode, not just by error
		// code.
		assertTrue(new HashSet<Object>(Arrays.asList(SmApiResult.SERVER_AUTH_REJECT)).contains(wrong));
		// A rejected login keeps the spec from the earlier login.
		assertEquals(spec, other.getSessionSpec());
		assertTrue(other.logout().isSuccess());
		SmApiResult refused = new SmPolicyApiImpl(other).getDomain("any", new SmDomain());
		assertEquals(SmApiResult.SERVER_INVALID_SESSION.getError(), refused.getError());
		// Two logins get distinct specs.
		assertFalse(spec.equals(session.getSessionSpec()));
	}

	/** Every licence query ends in an SmApiException. */
	@Test
	public void refusesTheLicenceQuery() throws Exception
	{
		try
		{
			session.getLicenseInfo("policyserver");
			fail("a licence query passed");
		}
		catch (SmApiException e)
		{
			assertEquals(SmApiResult.SERVER_NOT_AUTHORIZED.getError(), e.getApiResult().getError());
		}
	}
}

/*
 * Runs the add, modify, get, delete round trip of SmPolicyTestSession on domains, administrators,
 * schemes, ODBC queries, password policies, self-registrations, the three map kinds and root
 * configurations. Each test hands addModifyGetDelete a change, a blank copy to fill and four
 * Policy API calls. The change runs while the object exists, between its add and its modify, so
 * several tests use it for linked work such as directories, admins or regular expressions. The get
 * and delete calls look objects up by a fixed name or by the oid the add assigned, so they only
 * work once the add has run.
 */
package com.talbevel.sdk.policyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;

/**
 * Domains, administrators, schemes, ODBC
 * queries, password policies, self-registrations, maps, root configurations.
 */
public class SmStoreConfigTest extends SmPolicyTestSession
{
	/** A domain, its user directories in search order, its administrators. */
	@Test
	public void domains() throws Exception
	{
		SmDomain domain = new SmDomain("domain10");
		domain.setMode(1);
		// The change runs after the add, so domain10 exists by the time directories and the admin
		// are linked to it by name.
		SmDomain got = addModifyGetDelete(domain, d -> {
			describe(d);
			linkDirectoriesAndAdmin();
		}, new SmDomain(), policyApi::addDomain, policyApi::modifyDomain, d -> policyApi.getDomain("domain10", d),
			d -> policyApi.deleteDomain("domain10"));
		assertEquals("modified domain10", got.getDescription());
		// The mode set before the add survives modify and get, since the change only sets a new
		// description.
		assertEquals(1, got.getMode());
	}

	private static void linkDirectoriesAndAdmin() throws Exception
	{
		for (String name : new String[] {"dir10a", "dir10b", "dir10c"})
		{
			ok(policyApi.addUserDirectory(directory(name)));
			ok(policyApi.addUserDirToDomain(name, "domain10"));
		}
		Vector order = new Vector();
		ok(policyApi.getUserDirSearchOrder("domain10", order));
		// Directories come back in the order they were linked to the domain.
		assertNames(order, "dir10a", "dir10b", "dir10c");
		// Reversing the order and then removing the middle directory checks that a removal keeps
		// the rest of the new order, here dir10c then dir10a.
		ok(policyApi.setUserDirSearchOrder("domain10", new Vector(Arrays.asList("dir10c", "dir10b", "dir10a"))));
		ok(policyApi.removeUserDirFromDomain("dir10b", "domain10"));
		order.clear();
		ok(policyApi.getUserDirSearchOrder("domain10", order));
		assertNames(order, "dir10c", "dir10a");

		ok(policyApi.addAdmin(new SmAdmin("admin10")));
		ok(policyApi.addAdminToDomain("admin10", "domain10"));
		Vector domains = new Vector();
		ok(policyApi.getAdminDomains("admin10", domains));
		assertNames(domains, "domain10");
		ok(policyApi.removeAdminFromDomain("admin10", "domain10"));
		domains.clear();
		ok(policyApi.getAdminDomains("admin10", domains));
		// With no expected names, this asserts that the admin is left with no domains.
		assertNames(domains);
	}

	/** An added administrator can log in; getAdminUserDirs. */
	@Test
	public void administrators() throws Exception
	{
		SmUserDirectory dir = directory("dir13");
		ok(policyApi.addUserDirectory(dir));
		SmAdmin admin = new SmAdmin("admin13");
		admin.setPassword("password13");
		admin.setUserDirectory(dir.getOid());
		SmAdmin got = addModifyGetDelete(admin, a -> {
			a.setAdminRights(SmAdmin.AdminRightsManageUsers);
			Vector dirs = new Vector();
			ok(policyApi.getAdminUserDirs("admin13", dirs));
			assertNames(dirs, "dir13");
			// A second SmApiSession on the same connection tries the new admin's password while
			// the admin still exists, before the modify and the delete.
			assertTrue(new SmApiSession(session.getApiConnection())
				.login("admin13", "password13", InetAddress.getLoopbackAddress(), 0).isSuccess());
		}, new SmAdmin(), policyApi::addAdmin, policyApi::modifyAdmin, a -> policyApi.getAdmin("admin13", a),
			a -> policyApi.deleteAdmin("admin13"));
		assertEquals(SmAdmin.AdminRightsManageUsers, got.getAdminRights());
		// The user directory set before the add still points at the same oid after modify and get.
		assertEquals(dir.getOid().getOidString(), got.getUserDirectory().getOidString());
		// By now the round trip has deleted admin13, so the same login is refused with
		// SERVER_AUTH_REJECT.
		fails(SmApiResult.SERVER_AUTH_REJECT, new SmApiSession(session.getApiConnection())
			.login("admin13", "password13", InetAddress.getLoopbackAddress(), 0));
	}

	@Test
	public void schemes() throws Exception
	{
		SmScheme got = addModifyGetDelete(new SmScheme("scheme14"), SmPolicyTestSession::describe, new SmScheme(),
			policyApi::addScheme, policyApi::modifyScheme, s -> policyApi.getScheme("scheme14", s),
			s -> policyApi.deleteScheme("scheme14"));
		assertEquals("modified scheme14", got.getDescription());
	}

	@Test
	public void odbcQueries() throws Exception
	{
		SmODBCQuery got = addModifyGetDelete(new SmODBCQuery("query15"), SmPolicyTestSession::describe, new SmODBCQuery(),
			policyApi::addODBCQuery, policyApi::modifyODBCQuery, q -> policyApi.getODBCQuery("query15", q),
			q -> policyApi.deleteODBCQuery("query15"));
		assertEquals("modified query15", got.getDescription());
	}

	/**
	 * A password policy and its regular expressions, each name a policy's
	 * own; a deleted policy takes its regular expressions along.
	 */
	@Test
	public void passwordPolicies() throws Exception
	{
		// The second policy keeps its own digits16 expression throughout, so the count of 1 below
		// also shows that getRegularExpressions returns only the named policy's expressions.
		SmPasswordPolicy other = new SmPasswordPolicy("pwpolicy16b");
		ok(policyApi.addPasswordPolicy(other));
		ok(policyApi.addRegularExpressionToPasswordPolicy(regularExpression(other)));
		SmPasswordPolicy got = addModifyGetDelete(new SmPasswordPolicy("pwpolicy16"), p -> {
			describe(p);
			// regularExpression reads p's oid, which the add has set by the time the change runs.
			SmPwdPolicyRegularExpression expression = regularExpression(p);
			ok(policyApi.addRegularExpressionToPasswordPolicy(expression));
			Vector expressions = new Vector();
			ok(policyApi.getRegularExpressions("pwpolicy16", expressions));
			assertEquals(1, expressions.size());
			assertEquals("[0-9]+", ((SmPwdPolicyRegularExpression) expressions.get(0)).getRegularExpression());
			ok(policyApi.removeRegularExpressionFromPasswordPolicy(expression));
			expressions.clear();
			ok(policyApi.getRegularExpressions("pwpolicy16", expressions));
			assertTrue(expressions.isEmpty());
		}, new SmPasswordPolicy(), policyApi::addPasswordPolicy, policyApi::modifyPasswordPolicy,
			p -> policyApi.getPasswordPolicy("pwpolicy16", p), p -> policyApi.deletePasswordPolicy("pwpolicy16"));
		assertEquals("modified pwpolicy16", got.getDescription());
		ok(policyApi.deletePasswordPolicy("pwpolicy16b"));
		Vector expressions = new Vector();
		// The deleted policy is asked for by the oid saved from its add; success with an empty
		// list shows that its expression went too.
		ok(policyApi.getRegularExpressions(other.getOid().getOidString(), expressions));
		assertTrue(expressions.isEmpty());
	}

	private static SmPwdPolicyRegularExpression regularExpression(SmPasswordPolicy policy)
	{
		SmPwdPolicyRegularExpression expression = new SmPwdPolicyRegularExpression("digits16");
		expression.setPasswordPolicy(policy.getOid());
		expression.setRegularExpression("[0-9]+");
		return expression;
	}

	@Test
	public void selfRegistrations() throws Exception
	{
		ok(policyApi.addUserDirectory(directory("dir18")));
		SmSelfReg selfReg = new SmSelfReg();
		selfReg.setName("selfreg18");
		// The change links the self-registration to dir18 by name, and the get finds it by the oid
		// the add gave selfReg.
		SmSelfReg got = addModifyGetDelete(selfReg, s -> s.setUserDirectory("dir18"), new SmSelfReg(),
			policyApi::addSelfReg, policyApi::modifySelfReg, s -> policyApi.getSelfReg(selfReg.getOid().getOidString(), s),
			s -> policyApi.deleteSelfReg("selfreg18"));
		// The directory reference reads back as the same string it was set with.
		assertEquals("dir18", got.getUserDirectory().getOidString());
	}

	/** The three maps, by oid; an invalid mapping type is refused. */
	@Test
	public void maps() throws Exception
	{
		SmAuthAzMap authAz = new SmAuthAzMap();
		authAz.setAuthUserDir("dir19a");
		authAz.setAuthAzType(SmAuthAzMap.AUTHAZ_MAPTYPE_DN);
		// The get and delete lambdas call authAz.getOid() only when they run, after the add has
		// filled it in; cert and validate below work the same way.
		SmAuthAzMap gotAuthAz = addModifyGetDelete(authAz, m -> m.setAzUserDir("dir19b"), new SmAuthAzMap(),
			policyApi::addAuthAzMap, policyApi::modifyAuthAzMap, m -> policyApi.getAuthAzMap(authAz.getOid(), m),
			m -> policyApi.deleteAuthAzMap(authAz.getOid()));
		assertEquals("dir19b", gotAuthAz.getAzUserDir().getOidString());

		SmCertMap cert = new SmCertMap();
		cert.setIssuerDN("cn=ca19");
		cert.setDirType(SmCertMap.DirType_LDAP);
		SmCertMap gotCert = addModifyGetDelete(cert, m -> m.setFlags(SmCertMap.CertMapFlags_CRLCheck), new SmCertMap(),
			policyApi::addCertMap, policyApi::modifyCertMap, m -> policyApi.getCertMap(cert.getOid(), m),
			m -> policyApi.deleteCertMap(cert.getOid()));
		assertEquals("cn=ca19", gotCert.getIssuerDN());
		// The flag set by the change is still there after modify and get, next to the issuer set
		// before the add.
		assertEquals(SmCertMap.CertMapFlags_CRLCheck, gotCert.getFlags());

		SmAuthValidateMap validate = new SmAuthValidateMap();
		validate.setAuthUserDir("dir19a");
		validate.setValidateUserDir("dir19b");
		SmAuthValidateMap gotValidate = addModifyGetDelete(validate,
			m -> m.setAuthValidateType(SmAuthValidateMap.AUTHVALIDATE_MAPTYPE_UNIVERSALID), new SmAuthValidateMap(),
			policyApi::addAuthValidateMap, policyApi::modifyAuthValidateMap,
			m -> policyApi.getAuthValidateMap(validate.getOid(), m), m -> policyApi.deleteAuthValidateMap(validate.getOid()));
		assertEquals(SmAuthValidateMap.AUTHVALIDATE_MAPTYPE_UNIVERSALID, gotValidate.getAuthValidateType());
		// Reusing the deleted map with a type string that is not one of the map type constants
		// makes the add fail with CLIENT_INVALID_AUTHVALIDATEMAP_MAPPING_TYPE.
		validate.setAuthValidateType("UserName");
		fails(SmApiResult.CLIENT_INVALID_AUTHVALIDATEMAP_MAPPING_TYPE, policyApi.addAuthValidateMap(validate));
	}

	/** A root configuration, by oid. */
	@Test
	public void rootConfigurations() throws Exception
	{
		SmRootConfig root = new SmRootConfig("root20");
		// The root configuration has no name lookup here, so get and delete go by the oid the add
		// assigned.
		SmRootConfig got = addModifyGetDelete(root, SmPolicyTestSession::describe, new SmRootConfig(), policyApi::addRootConfig,
			policyApi::modifyRootConfig, r -> policyApi.getRootConfig(root.getOid(), r),
			r -> policyApi.deleteRootConfig(root.getOid()));
		assertEquals("modified root20", got.getDescription());
	}

	private static SmUserDirectory directory(String name)
	{
		SmUserDirectory dir = new SmUserDirectory();
		dir.setName(name);
		dir.setNamespace("LDAP:");
		dir.setSearchRoot("o=" + name);
		return dir;
	}
}

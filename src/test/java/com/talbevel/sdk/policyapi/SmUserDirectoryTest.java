/*
 * Tests Policy API calls on user directories and on the users of the directory behind the realm
 * that SmDmsTestSession builds, with users and groups written through DMS. setUp runs once for the
 * class, so the user, group and membership it adds are shared by every test. userContext changes
 * attributes on these shared entries, and userAndPasswordState adds its own user before changing
 * any state.
 */
package com.talbevel.sdk.policyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmUserPasswordState;
import com.talbevel.sdk.dmsapi.SmDmsGroup;
import com.talbevel.sdk.dmsapi.SmDmsTestSession;
import com.talbevel.sdk.dmsapi.SmDmsUser;

/**
 * User directories and their users through the Policy
 * API, on the directory of the DMS realm (users put in through DMS).
 */
public class SmUserDirectoryTest extends SmDmsTestSession
{
	/**
	 * Set once in setUp and read by every test.
	 */
	private static SmDmsUser carl;
	private static SmDmsGroup drivers;

	@BeforeClass
	public static void setUp() throws Exception
	{
		makeRealm();
		carl = addUser(acme, "uid=carl," + ROOT, "carlpw");
		drivers = addGroup(acme, "cn=drivers," + ROOT);
		// This membership is what getUserGroups and the group's member attribute later report.
		ok(carl.addToGroup(drivers));
	}

	/** User directories and their contents; a get after the delete fails. */
	@Test
	public void userDirectories() throws Exception
	{
		SmUserDirectory added = new SmUserDirectory();
		added.setName("directory 11");
		added.setNamespace("LDAP:");
		added.setSearchRoot("o=eleven");
		ok(policyApi.addUserDirectory(added));
		added.setServer("ldap11.example:389");
		ok(policyApi.modifyUserDirectory(added));
		SmUserDirectory byName = new SmUserDirectory();
		ok(policyApi.getUserDirectory("directory 11", byName));
		assertEquals("ldap11.example:389", byName.getServer());
		assertEquals("o=eleven", byName.getSearchRoot());
		SmUserDirectory byOid = new SmUserDirectory();
		ok(policyApi.getUserDirectory(added.getOid().getOidString(), byOid));
		assertEquals("directory 11", byOid.getName());
		// The delete takes the oid string, and the get by name that follows shows the directory is
		// gone.
		ok(policyApi.deleteUserDirectory(added.getOid().getOidString()));
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, policyApi.getUserDirectory("directory 11", new SmUserDirectory()));

		Hashtable contents = new Hashtable();
		ok(policyApi.getDirectoryContents("acme people", contents));
		// getDirectoryContents maps each entry's DN to its object classes joined with ^.
		assertEquals("top^person^organizationalPerson^inetOrgPerson", contents.get(carl.getDn()));
		assertEquals("top^groupOfNames", contents.get(drivers.getDn()));
		Hashtable attributes = new Hashtable();
		ok(policyApi.lookupDirectory("acme people", carl.getDn(), attributes));
		assertEquals("User carl", attributes.get("cn"));
		Vector groups = new Vector();
		ok(policyApi.getUserGroups(userDirectory.getOid(), carl.getDn(), false, groups));
		assertEquals(Arrays.asList(drivers.getDn()), groups);
	}

	/** The user context; authenticateUser with a wrong password gives null and an error text. */
	@Test
	public void userContext() throws Exception
	{
		SmUserContext user = new SmUserContext();
		ok(policyApi.getUserContext(userDirectory.getOid(), "acme people", "carl", user));
		assertEquals(carl.getDn(), user.getUserName());
		assertEquals("ldap.acme.example:389", user.getDirServer());
		assertEquals("LDAP:", user.getDirNameSpace());

		assertEquals("User carl", user.getProp("cn"));
		assertTrue(user.setProp("mail", "carl@acme.example"));
		assertEquals("carl@acme.example", user.getProp("mail"));
		// getDnProp reads an attribute of another entry through the user's context; the group's
		// member value is the DN of the user added in setUp.
		assertEquals(carl.getDn(), user.getDnProp(drivers.getDn(), "member"));
		assertTrue(user.setDnProp(drivers.getDn(), "description", "Company drivers"));
		assertEquals("Company drivers", user.getDnProp(drivers.getDn(), "description"));

		assertNotNull(user.authenticateUser("carlpw"));
		StringBuffer error = new StringBuffer();
		// The two-argument form returns null for a wrong password and writes a reason into error.
		assertNull(user.authenticateUser("wrong", error));
		assertTrue(error.length() > 0);
	}

	@Test
	public void userAndPasswordState() throws Exception
	{
		// This user exists only for this test, so disabling it leaves alone the user that
		// userContext authenticates.
		String dora = addUser(acme, "uid=dora," + ROOT, "dorapw").getDn();
		SmUserPasswordState state = new SmUserPasswordState();
		state.setUserState(SmUserPasswordState.ADMIN_DISABLED);
		ok(policyApi.setUserState(userDirectory.getOid(), dora, state));
		SmUserPasswordState got = new SmUserPasswordState();
		ok(policyApi.getUserState(userDirectory.getOid(), dora, got));
		assertEquals(SmUserPasswordState.ADMIN_DISABLED, got.getUserState());

		// The same state object, still marked disabled, now carries the password data; the get
		// must return all three values unchanged.
		state.setLoginFailures(3);
		state.setLastLoginTime(1600000000);
		state.setLastPasswordChange(1500000000);
		ok(policyApi.setPasswordState(userDirectory.getOid(), dora, state));
		got = new SmUserPasswordState();
		ok(policyApi.getPasswordState(userDirectory.getOid(), dora, got));
		assertEquals(3, got.getLoginFailures());
		assertEquals(1600000000, got.getLastLoginTime());
		assertEquals(1500000000, got.getLastPasswordChange());
	}
}

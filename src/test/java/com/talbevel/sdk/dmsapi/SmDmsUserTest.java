/*
 * Sets up, once per class, a realm in which user ann belongs to group readers, an empty role
 * exists, and one policy is reached through user policies on both. The tests then check what the
 * DMS API reports: how the DMS directory is found, which capabilities the directory's settings
 * give, ann's passwords, challenge and disabled state, and the privileges and realm contexts the
 * policy grants her. All three tests share ann. The credentials test steps her through a chain of
 * passwords in which each step depends on the previous one.
 */
package com.talbevel.sdk.dmsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.policyapi.SmPolicy;
import com.talbevel.sdk.policyapi.SmObjId;
import com.talbevel.sdk.policyapi.SmPolicyLink;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmResponse;
import com.talbevel.sdk.policyapi.SmRule;
import com.talbevel.sdk.policyapi.SmUserDirectory;
import com.talbevel.sdk.policyapi.SmUserPolicy;

/**
 * The DMS contexts, a user's credentials and state, and
 * what the realm's policies give a user. One policy of the realm binds the
 * group cn=readers (holding ann) to the rule "read" with the response
 * "reader headers", and the role cn=editor.
 */
public class SmDmsUserTest extends SmDmsTestSession
{
	/**
	 * ann and read are set in setUp and used across tests. read is kept so that its oid can be
	 * compared with what the API returns.
	 */
	private static SmDmsUser ann;
	private static SmRule read;

	@BeforeClass
	public static void setUp() throws Exception
	{
		makeRealm();
		ann = acme.newUser("uid=ann," + ROOT);
		ann.setAttribute("cn", "Ann Lee");
		ann.setAttribute("userPassword", "first");
		// The attribute is the one makeRealm names as the challenge attribute. Its value holds the
		// question and the answer split at the colon, as the credentials test reads the question
		// back and answers teal.
		ann.setAttribute("acmeChallenge", "Favourite colour?:teal");
		ok(ann.addObject());
		SmDmsGroup readers = addGroup(acme, "cn=readers," + ROOT);
		ok(ann.addToGroup(readers));
		// The role has no members. It is only named as a user policy entry below, which is how
		// getDmsRoles finds it.
		ok(acme.newRole("cn=editor," + ROOT).addObject());

		read = new SmRule("read");
		read.setDescription("reading the site");
		read.setDomain(domain.getOid());
		read.setRealm(realm.getOid());
		read.setResource("/docs/*");
		// These actions are the privilege string that privilegesAndApplications expects back for
		// ann.
		read.setActions("GET,POST");
		ok(policyApi.addRule(read));
		SmResponse headers = new SmResponse("reader headers");
		headers.setDomain(domain.getOid());
		ok(policyApi.addResponse(headers));
		SmPolicy policy = new SmPolicy("readers policy");
		policy.setDomain(domain.getOid());
		ok(policyApi.addPolicy(policy));
		// The link ties the rule and the response together inside the policy.
		ok(policyApi.addPolicyLink(new SmPolicyLink(read.getOid(), headers.getOid(), policy.getOid(), domain.getOid())));
		// One user policy is added for each of the two entries in this user directory. ann
		// receives the policy through her readers membership.
		for (String entry : new String[] {readers.getDn(), "cn=editor," + ROOT})
		{
			SmUserPolicy userPolicy = new SmUserPolicy();
			userPolicy.setDomain(domain.getOid());
			userPolicy.setPolicy(policy.getOid());
			userPolicy.setUserDirectory(userDirectory.getOid());
			userPolicy.setPolicyEntry(entry);
			ok(policyApi.addUserPolicy(userPolicy));
		}
	}

	/** getDmsContext (in setUp), getDirectoryContext, getCapabilities, getDmsRoles. */
	@Test
	public void contexts() throws Exception
	{
		assertEquals(ROOT, directory.getDn());
		assertEquals(userDirectory.getOid().getOidString(), directory.getUserDirectory().getOid().getOidString());
		assertEquals("acme realm", directory.getRealm().getName());

		// Only the name is set, and that is enough for getDirectoryContext to reach the same
		// search root.
		SmUserDirectory byName = new SmUserDirectory();
		byName.setName("acme people");
		SmDmsDirectoryContext context = new SmDmsDirectoryContext();
		ok(new SmDmsApiImpl(session).getDirectoryContext(byName, new SmDmsConfig(), context));
		assertEquals(ROOT, context.getDmsDirectory().getDn());

		Vector capabilities = new Vector();
		ok(directory.getCapabilities(capabilities));
		// what the directory's settings give: LDAP, password, disabled and challenge attributes, a self-registration
		int expected = SmDmsDirectory.CAPABILITY_DMSCAPABLE | SmDmsDirectory.CAPABILITY_RECURSIVE
			| SmDmsDirectory.CAPABILITY_SORTING | SmDmsDirectory.CAPABILITY_PAGING
			| SmDmsDirectory.CAPABILITY_RESET_USERPASSWORD | SmDmsDirectory.CAPABILITY_CHANGE_USERPASSWORD
			| SmDmsDirectory.CAPABILITY_USERPASSWORD_ATTR | SmDmsDirectory.CAPABILITY_DISABLE_USER
			| SmDmsDirectory.CAPABILITY_DISABLED_ATTR | SmDmsDirectory.CAPABILITY_CHALLENGERESP_ATTR
			| SmDmsDirectory.CAPABILITY_CREATE_REGISTRATIONPOLICY;
		// The first element holds the mask as an Integer, and it must match exactly, so any extra
		// or missing capability fails.
		assertEquals(Integer.valueOf(expected), capabilities.get(0));

		Vector roles = new Vector();
		ok(directory.getDmsRoles("acme domain", roles));
		// Only cn=editor is listed, the role that a user policy names.
		assertEquals(Arrays.asList("cn=editor," + ROOT), roles);
	}

	/** A user's credentials and state; a wrong old password or a wrong password fails. */
	@Test
	public void credentials() throws Exception
	{
		// A wrong old password fails with SERVER_CHANGE_PASSWORD and leaves "first" in place.
		fails(SmApiResult.SERVER_CHANGE_PASSWORD, ann.changePassword("second", "wrong", false));
		ok(ann.changePassword("second", "first", false));
		// After the change, the old password "first" is rejected.
		fails(SmApiResult.SERVER_AUTH_REJECT, ann.authenticate("first"));
		ok(ann.authenticate("second"));
		// With the third argument true, an empty old password is accepted.
		ok(ann.changePassword("third", "", true));
		ok(ann.authenticate("third"));

		assertEquals("Favourite colour?", directory.getUserChallengeText("ann").getMessage());
		// The wrong answer fails. The right answer returns a non-empty temporary password in the
		// message.
		fails(SmApiResult.SERVER_GET_TEMP_PASSWORD, directory.getUserTempPassword("ann", "red"));
		String temporary = directory.getUserTempPassword("ann", "teal").getMessage();
		assertNotEquals("", temporary);
		ok(ann.authenticate(temporary));
		// Logging in with the temporary password works but leaves the state at PWMUSTCHANGE. It
		// returns to ENABLED only once ann sets her own password, giving the temporary one as the
		// old password.
		assertEquals(SmDmsUser.DMSUSER_DISABLED_PWMUSTCHANGE, state());
		ok(ann.changePassword("fourth", temporary, false));
		assertEquals(SmDmsUser.DMSUSER_DISABLED_ENABLED, state());

		ok(ann.setDisable());
		assertEquals(SmDmsUser.DMSUSER_DISABLED_ADMINDISABLED, state());
		// While ann is admin-disabled, even the correct password "fourth" is rejected.
		fails(SmApiResult.SERVER_AUTH_REJECT, ann.authenticate("fourth"));
		ok(ann.setEnable());
		// setDisabledState writes a state directly. It is reset to ENABLED before
		// setPasswordMustChange so that the state that follows comes only from that call.
		ok(ann.setDisabledState(SmDmsUser.DMSUSER_DISABLED_INACTIVITY));
		assertEquals(SmDmsUser.DMSUSER_DISABLED_INACTIVITY, state());
		ok(ann.setDisabledState(SmDmsUser.DMSUSER_DISABLED_ENABLED));
		ok(ann.setPasswordMustChange());
		assertEquals(SmDmsUser.DMSUSER_DISABLED_PWMUSTCHANGE, state());

		SmDmsUserPWState pwState = new SmDmsUserPWState();
		pwState.setLoginFailures(2);
		pwState.setLastLoginTime(1500000000000L);
		pwState.setLastPWChangeTime(1400000000000L);
		// The values are written and then read back into a fresh object. The millisecond times
		// come back through getTime.
		ok(ann.setUserPWState(pwState));
		SmDmsUserPWState got = new SmDmsUserPWState();
		ok(ann.getUserPWState(got));
		assertEquals(2, got.getLoginFailures());
		assertEquals(1500000000000L, got.getLastLoginTime().getTime());
		assertEquals(1400000000000L, got.getLastPWChangeTime().getTime());
	}

	/** What the realm's policies give a user, with the realm context of a realm and a rule without descriptions. */
	@Test
	public void privilegesAndApplications() throws Exception
	{
		Hashtable privileges = new Hashtable();
		ok(ann.getPrivileges(privileges));
		// getPrivileges keys each realm oid to the actions of its rules.
		assertEquals(Collections.singletonMap(realm.getOid().getOidString(), "GET,POST"), privileges);
		ok(ann.getRealmPrivileges(realm.getOid().getOidString(), privileges));
		// The same Hashtable is reused. Equality with a one-entry map shows that
		// getRealmPrivileges leaves only its own rule-name entries in it.
		assertEquals(Collections.singletonMap("read", "GET,POST"), privileges);

		Vector applications = new Vector();
		// The rule is found by name. Its one realm context carries the realm's name, description
		// and oid, the rule's oid and description, and the names of the linked responses.
		ok(ann.getRealmContext("read", "", applications));
		assertEquals(1, applications.size());
		SmDmsRealmContext app = (SmDmsRealmContext) applications.get(0);
		assertEquals("acme realm", app.getRealmName());
		assertEquals("the acme site", app.getRealmDesc());
		assertEquals(realm.getOid().getOidString(), app.getRealmOid());
		assertEquals(read.getOid().getOidString(), app.getRuleOid());
		assertEquals("reading the site", app.getRuleDesc());
		assertEquals(Arrays.asList("reader headers"), app.getResponses());
		applications.clear();
		ok(ann.getRealmContext("write", "", applications));
		assertEquals(Collections.emptyList(), applications);

		// The realm and rule have no descriptions, and the rule is linked into the same policy
		// with NULL_OID as its response.
		SmRealm bare = new SmRealm();
		bare.setName("bare realm");
		bare.setDomain(domain.getOid());
		ok(policyApi.addRealm(bare));
		SmRule browse = new SmRule("browse");
		browse.setDomain(domain.getOid());
		browse.setRealm(bare.getOid());
		ok(policyApi.addRule(browse));
		SmPolicy policy = new SmPolicy();
		ok(policyApi.getPolicy("readers policy", domain.getOid().getOidString(), policy));
		ok(policyApi.addPolicyLink(new SmPolicyLink(browse.getOid(), SmObjId.NULL_OID, policy.getOid(), domain.getOid())));
		// applications was left empty by the "write" call and is not cleared, so index 0 is the
		// browse context.
		ok(ann.getRealmContext("browse", "", applications));
		app = (SmDmsRealmContext) applications.get(0);
		// Missing descriptions come back as empty strings, and a link without a response gives an
		// empty response list.
		assertEquals(Arrays.asList("bare realm", "", bare.getOid().getOidString(), browse.getOid().getOidString(), ""),
			Arrays.asList(app.getRealmName(), app.getRealmDesc(), app.getRealmOid(), app.getRuleOid(), app.getRuleDesc()));
		assertEquals(Collections.emptyList(), app.getResponses());
	}

	private static int state() throws Exception
	{
		Vector state = new Vector();
		ok(ann.getDisabledState(state));
		// The first element of the reply is the state as an Integer.
		return ((Integer) state.get(0)).intValue();
	}
}

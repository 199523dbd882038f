package com.talbevel.sdk.dmsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import com.talbevel.sdk.SmApiTestSession;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.policyapi.SmDomain;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmSelfReg;
import com.talbevel.sdk.policyapi.SmUserDirectory;

/**
 * Base of the directory tests: the realm a program sets up through the
 * Policy API (a domain, a user directory whose search root is o=acme, a
 * self-registration naming the directory, a realm naming the
 * self-registration) and the DMS directory SmDmsApiImpl.getDmsContext gives
 * for that realm.
 */
public abstract class SmDmsTestSession extends SmApiTestSession
{
	/**
	 * Search root of the user directory; the DMS directory's dn equals it, and every dn the tests
	 * build ends with it.
	 */
	protected static final String ROOT = "o=acme";

	protected static SmDomain domain;
	protected static SmUserDirectory userDirectory;
	protected static SmRealm realm;
	protected static SmDmsDirectory directory;
	/** The organization of the search root. */
	protected static SmDmsOrganization acme;

	/** Makes the realm and its DMS directory; called by the @BeforeClass of each test class. */
	protected static void makeRealm() throws Exception
	{
		domain = new SmDomain("acme domain");
		ok(policyApi.addDomain(domain));
		userDirectory = new SmUserDirectory();
		userDirectory.setName("acme people");
		userDirectory.setNamespace("LDAP:");
		userDirectory.setServer("ldap.acme.example:389");
		userDirectory.setSearchRoot(ROOT);
		userDirectory.setPasswordAttr("userPassword");
		userDirectory.setDisabledAttr("acmeDisabledState");
		userDirectory.setChallengeResponseAttr("acmeChallenge");
		ok(policyApi.addUserDirectory(userDirectory));
		SmSelfReg selfReg = new SmSelfReg();
		selfReg.setName("acme registration");
		selfReg.setUserDirectory(userDirectory.getOid());
		// The self-registration names the directory's oid and the realm names the
		// self-registration's, so these adds must run in this order.
		ok(policyApi.addSelfReg(selfReg));
		realm = new SmRealm();
		realm.setName("acme realm");
		realm.setDescription("the acme site");
		realm.setDomain(domain.getOid());
		realm.setSelfReg(selfReg.getOid());
		ok(policyApi.addRealm(realm));
		SmDmsContext context = new SmDmsContext();
		ok(new SmDmsApiImpl(session).getDmsContext(realm, new SmDmsConfig(), context));
		directory = context.getDmsDirectory();
		acme = directory.newOrganization("");
	}

	/** Adds a user (uid from its dn, cn and sn) with a password to an organization. */
	protected static SmDmsUser addUser(SmDmsOrganization org, String dn, String password) throws Exception
	{
		SmDmsUser user = org.newUser(dn);
		// The uid is the text between the first '=' and the first ',', e.g. "uid=bob,o=acme" gives
		// "bob". A dn without a ',' throws StringIndexOutOfBoundsException here.
		String uid = dn.substring(dn.indexOf('=') + 1, dn.indexOf(','));
		user.setAttribute("cn", "User " + uid);
		user.setAttribute("sn", uid);
		user.setAttribute("userPassword", password);
		ok(user.addObject());
		return user;
	}

	protected static SmDmsGroup addGroup(SmDmsOrganization org, String dn) throws Exception
	{
		SmDmsGroup group = org.newGroup(dn);
		ok(group.addObject());
		return group;
	}

	protected static void ok(SmApiResult result)
	{
		// The result's text is the failure message, so a failed call shows the server's reply.
		assertTrue(result.toString(), result.isSuccess());
	}

	protected static void fails(SmApiResult expected, SmApiResult result)
	{
		// Only the error codes are compared; a success passes only if its code equals the expected
		// one.
		assertEquals(result.toString(), expected.getError(), result.getError());
	}

	/** The dns of DMS objects or the dn strings of a list reply, sorted (list replies come in Hashtable order). */
	protected static List<String> dns(Collection<?> objects)
	{
		// The TreeSet sorts and drops duplicates, so two dns equal in text count once.
		TreeSet<String> dns = new TreeSet<String>();
		for (Object o : objects)
			dns.add((o instanceof SmDmsObject) ? ((SmDmsObject) o).getDn() : o.toString());
		return new ArrayList<String>(dns);
	}

	/**
	 * Sorted and deduplicated the same way as dns, so the two lists compare with equals.
	 */
	protected static List<String> sorted(String... dns)
	{
		return new ArrayList<String>(new TreeSet<String>(Arrays.asList(dns)));
	}
}

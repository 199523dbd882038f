/*
 * Exercises store-wide Policy API calls: searching by name pattern, listing global and domain
 * object names, renaming, the global shared secret policy and key management objects, cache
 * flushes, key changes, and API and store versions. Each test builds its own objects under fixed
 * names and checks results through the inherited ok, fails and assertNames helpers. The flush test
 * also writes a user into a new directory through the DMS API, so that flushUser has a real user
 * to find.
 */
package com.talbevel.sdk.policyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.dmsapi.SmDmsApiImpl;
import com.talbevel.sdk.dmsapi.SmDmsConfig;
import com.talbevel.sdk.dmsapi.SmDmsDirectoryContext;

/**
 * Finding and renaming objects, the global shared secret policy
 * and key management, cache flushes and key changes, versions.
 */
public class SmStoreTest extends SmPolicyTestSession
{
	@Test
	public void findingObjects() throws Exception
	{
		for (String name : new String[] {"find28a", "find28b", "other28"})
		{
			SmAgent agent = new SmAgent(name);
			// The last octet is the name's length, which is 7 for find28a, find28b and other28
			// alike, so all three agents get 10.0.28.7.
			agent.setIpAddr("10.0.28." + name.length());
			agent.setSecret("secret");
			ok(policyApi.addAgent(agent));
		}
		Vector found = new Vector();
		// The pattern find28* matches two of the three agents, and only PropIpAddr is requested as
		// a property.
		ok(policyApi.search(new SmAgent("find28*"), new String[] {SmAgent.PropIpAddr}, found));
		assertEquals(2, found.size());
		SmAgent first = (SmAgent) found.get(0);
		// The expected text ends in a space after the address, so the secret comes back empty,
		// since it was not among the requested properties.
		assertEquals("find28a 10.0.28.7 ", first.getName() + " " + first.getIpAddr() + " " + first.getSecret());
		assertEquals("find28b", ((SmAgent) found.get(1)).getName());

		Vector names = new Vector();
		ok(policyApi.getGlobalObjectNames("Agent", names));
		assertTrue(names.containsAll(Arrays.asList("find28a", "find28b", "other28")));
		// The rename keeps the oid, and afterwards the old name finds nothing.
		ok(policyApi.renameObject(first.getOid(), "renamed28"));
		SmAgent renamed = new SmAgent();
		ok(policyApi.getObject("renamed28", renamed));
		assertEquals(first.getOid().getOidString(), renamed.getOid().getOidString());
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, policyApi.getObject("find28a", new SmAgent()));

		ok(policyApi.addDomain(new SmDomain("domain28")));
		SmRealm realm = new SmRealm();
		realm.setName("realm28");
		realm.setDomain("domain28");
		ok(policyApi.addRealm(realm));
		SmRealm got = new SmRealm();
		ok(policyApi.getDomainObject("realm28", "domain28", got));
		assertEquals(realm.getOid().getOidString(), got.getOid().getOidString());
		names.clear();
		ok(policyApi.getDomainObjectNames("domain28", "Realm", names));
		assertNames(names, "realm28");
	}

	/** The global objects exist from the start and keep what is set. */
	@Test
	public void sharedSecretPolicyAndKeyManagement() throws Exception
	{
		SmSharedSecretPolicy policy = new SmSharedSecretPolicy();
		// An empty name fetches the global policy that exists without any add; its oid then serves
		// for the second get.
		ok(policyApi.getSharedSecretPolicy("", policy));
		policy.setRolloverFrequency(3);
		policy.setRolloverPeriod(12);
		ok(policyApi.modifySharedSecretPolicy(policy));
		SmSharedSecretPolicy gotPolicy = new SmSharedSecretPolicy();
		ok(policyApi.getSharedSecretPolicy(policy.getOid().getOidString(), gotPolicy));
		assertEquals(3, gotPolicy.getRolloverFrequency());
		assertEquals(12, gotPolicy.getRolloverPeriod());

		SmKeyManagement keys = new SmKeyManagement();
		ok(policyApi.getKeyManagement("", keys));
		keys.setIsEnabled(true);
		keys.setChangeFrequency(5);
		ok(policyApi.modifyKeyManagement(keys));
		SmKeyManagement gotKeys = new SmKeyManagement();
		ok(policyApi.getKeyManagement(keys.getOid().getOidString(), gotKeys));
		assertTrue(gotKeys.getIsEnabled());
		assertEquals(5, gotKeys.getChangeFrequency());
	}

	/** Flushes of what exists; each key change rolls the key times. */
	@Test
	public void flushesAndKeyChanges() throws Exception
	{
		ok(policyApi.flushAll());
		ok(policyApi.flushUsers());
		ok(policyApi.flushRealms());
		ok(policyApi.addDomain(new SmDomain("domain30")));
		SmRealm realm = new SmRealm();
		realm.setName("realm30");
		realm.setDomain("domain30");
		ok(policyApi.addRealm(realm));
		ok(policyApi.flushRealm("realm30"));
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, policyApi.flushRealm("none30"));

		SmUserDirectory dir = new SmUserDirectory();
		dir.setName("dir30");
		dir.setNamespace("LDAP:");
		dir.setSearchRoot("o=thirty");
		ok(policyApi.addUserDirectory(dir));
		SmDmsDirectoryContext context = new SmDmsDirectoryContext();
		// A DMS directory context on the new directory lets the test add a user there, so
		// flushUser flushes an existing entry while a user that was never added gives
		// SERVER_NO_ITEMS_FOUND.
		ok(new SmDmsApiImpl(session).getDirectoryContext(dir, new SmDmsConfig(), context));
		ok(context.getDmsDirectory().newOrganization("").newUser("uid=user30,o=thirty").addObject());
		ok(policyApi.flushUser("uid=user30,o=thirty", "dir30"));
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, policyApi.flushUser("uid=none30,o=thirty", "dir30"));

		SmKeyManagement keys = new SmKeyManagement();
		ok(policyApi.getKeyManagement("", keys));
		int newKeyTime = keys.getNewKeySetTime();
		ok(policyApi.changeDynamicKey());
		ok(policyApi.changePersistentKey("persistent30"));
		ok(policyApi.changeSessionKey("session30"));
		ok(policyApi.changeSharedSecretKey());
		fails(SmApiResult.SERVER_BAD_FORMAT, policyApi.changeSessionKey(""));
		ok(policyApi.getKeyManagement("", keys));
		// Each key change moves the key set times forward, so the old time is at least the new
		// time read before the changes, and the new time is at least the old one.
		assertTrue(keys.getOldKeySetTime() >= newKeyTime && keys.getNewKeySetTime() >= keys.getOldKeySetTime());
	}

	@Test
	public void versions() throws Exception
	{
		assertEquals(SmPolicyApi.SMPOLICYAPI_VERSION_20, policyApi.getVersion());
		// The version passed to the constructor is the one getVersion reports, here 0x0100.
		assertEquals(0x0100, new SmPolicyApiImpl(session, 0x0100).getVersion());
		StringBuffer major = new StringBuffer();
		StringBuffer minor = new StringBuffer();
		StringBuffer build = new StringBuffer();
		ok(policyApi.getPolicyStoreVersion(major, minor, build));
		// The store version is checked against store.major, store.minor and store.mode from the
		// test settings, joined with dots.
		assertEquals(settings.getProperty("store.major") + "." + settings.getProperty("store.minor") + "."
			+ settings.getProperty("store.mode"), major + "." + minor + "." + build);
	}
}

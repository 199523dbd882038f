/*
 * Checks the Policy API calls for agents, agent types and their attributes, agent configurations,
 * host configurations and trusted hosts. Most tests pass addModifyGetDelete an object, a change to
 * make, an empty object to read into, and the matching add, modify, get and delete calls. The test
 * then checks the returned object, whose values show both the creation values and the change. The
 * trusted-host test instead registers a host against a stored host configuration and reads the
 * file that call writes into the rule's temporary folder.
 */
package com.talbevel.sdk.policyapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmProperty;

/**
 * Agents, agent types and their attributes, agent and host
 * configurations, trusted hosts.
 */
public class SmAgentTest extends SmPolicyTestSession
{
	/**
	 * JUnit gives each test a fresh folder and removes it afterwards, so the written SmHost.conf
	 * never outlives a test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Agents; the get of an unknown name fails. */
	@Test
	public void agents() throws Exception
	{
		SmAgent agent = new SmAgent("agent5");
		agent.setIpAddr("10.0.0.5");
		agent.setSecret("secret5");
		agent.setRealmHintAttrId(7);
		// Only the IP address is changed. The secret and the realm hint attribute id must come
		// back as they were set, and the agent type must be the default because none was set.
		SmAgent got = addModifyGetDelete(agent, a -> a.setIpAddr("10.0.0.6"), new SmAgent(), policyApi::addAgent,
			policyApi::modifyAgent, a -> policyApi.getAgent("agent5", a), a -> policyApi.deleteAgent(a.getOid().getOidString()));
		assertEquals("10.0.0.6", got.getIpAddr());
		assertEquals("secret5", got.getSecret());
		assertEquals(7, got.getRealmHintAttrId());
		assertEquals(SmAgentType.DefaultAgentType, got.getAgentType().toString());
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, policyApi.getAgent("unknown5", new SmAgent()));
	}

	@Test
	public void agentTypesAndTheirAttributes() throws Exception
	{
		// The type is added with its RFC id and actions, and is then modified with a resource
		// type. The get must therefore show both the values set at creation and the value set
		// later.
		SmAgentType type = new SmAgentType("type6");
		type.setRfcId(6);
		type.setActions(new String[] {"GET", "POST"});
		ok(policyApi.addAgentType(type));
		type.setResourceType(2);
		ok(policyApi.modifyAgentType(type));
		SmAgentType gotType = new SmAgentType();
		ok(policyApi.getAgentType("type6", gotType));
		assertEquals(6, gotType.getRfcId());
		assertEquals(2, gotType.getResourceType());
		assertArrayEquals(new String[] {"GET", "POST"}, gotType.getActions());

		SmAgentTypeAttr attr = new SmAgentTypeAttr("attr6");
		// The attribute belongs to type6. Its modifier, listAttrsAndChange, both checks that the
		// type lists attr6 and sets the radius behavior that the returned object must hold.
		attr.setAgentType(type);
		attr.setId(60);
		Hashtable values = new Hashtable();
		values.put("low", "1");
		attr.setValues(values);
		SmAgentTypeAttr got = addModifyGetDelete(attr, a -> listAttrsAndChange(a), new SmAgentTypeAttr(),
			policyApi::addAgentTypeAttr, policyApi::modifyAgentTypeAttr,
			a -> policyApi.getAgentTypeAttr("attr6", a), a -> policyApi.deleteAgentTypeAttr("attr6"));
		assertEquals(60, got.getId());
		assertEquals(type.getOid().getOidString(), got.getAgentType().getOidString());
		assertArrayEquals(new int[] {0, 1, 2, 3, 0, 1}, got.getRadiusBehavior());
		assertEquals(values, got.getValues());
		// The type is deleted only after its attribute, and a later get of it fails with
		// SERVER_NO_ITEMS_FOUND.
		ok(policyApi.deleteAgentType("type6"));
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, policyApi.getAgentType("type6", new SmAgentType()));
	}

	private static void listAttrsAndChange(SmAgentTypeAttr attr) throws Exception
	{
		Vector attrs = new Vector();
		ok(policyApi.getAgentTypeAttrs("type6", attrs));
		assertNames(attrs, "attr6");
		// The six values must come back in this same order, as the assertArrayEquals above checks.
		attr.setRadiusBehavior(new int[] {0, 1, 2, 3, 0, 1});
	}

	/** The parameters come back as they were set. */
	@Test
	public void agentConfigurations() throws Exception
	{
		SmAgentConfig config = new SmAgentConfig("config7");
		config.setAgentConfigProperty(new SmProperty("DefaultAgentName", "agent7", 1));
		config.setAgentConfigProperty(new SmProperty("LogFile", "yes", 1));
		// The change removes LogFile and adds CookieDomain, so the stored configuration should
		// hold only DefaultAgentName and CookieDomain.
		SmAgentConfig got = addModifyGetDelete(config, c -> {
			c.removeAgentConfigProperty(new SmProperty("LogFile", "yes", 1));
			c.setAgentConfigProperty(new SmProperty("CookieDomain", ".example.com", 2));
		}, new SmAgentConfig(), policyApi::addAgentConfig, policyApi::modifyAgentConfig,
			c -> policyApi.getAgentConfig("config7", c), c -> policyApi.deleteAgentConfig("config7"));
		// The array is sized by getPropNum and filled by getAgentConfigProperties. The properties
		// are put into a TreeMap by name so the expected string has a fixed order, with each value
		// shown as value/type.
		SmProperty[] params = new SmProperty[got.getPropNum()];
		got.getAgentConfigProperties(params);
		TreeMap<String, String> byName = new TreeMap<String, String>();
		for (SmProperty p : params)
			byName.put(p.getName(), p.getValue() + "/" + p.getType());
		assertEquals("{CookieDomain=.example.com/2, DefaultAgentName=agent7/1}", byName.toString());
	}

	@Test
	public void hostConfigurations() throws Exception
	{
		SmHostConfig host = new SmHostConfig("host8");
		host.setServers("127.0.0.1,44441,44442,44443");
		host.setMaxSocketPerPort(30);
		// Servers and socket count are set before the add. Only the request timeout is set by the
		// change, so all three must survive together.
		SmHostConfig got = addModifyGetDelete(host, h -> h.setRequestTimeout(90), new SmHostConfig(),
			policyApi::addHostConfig, policyApi::modifyHostConfig, h -> policyApi.getHostConfig("host8", h),
			h -> policyApi.deleteHostConfig("host8"));
		assertEquals("127.0.0.1,44441,44442,44443", got.getServers());
		assertEquals(30, got.getMaxSocketPerPort());
		assertEquals(90, got.getRequestTimeout());
	}

	/** The host configuration file holds what the server returned. */
	@Test
	public void trustedHosts() throws Exception
	{
		// The trusted host names this host configuration by name, so the configuration is added
		// first.
		SmHostConfig hostConfig = new SmHostConfig("hostconfig9");
		hostConfig.setServers("127.0.0.9,44441,44442,44443");
		ok(policyApi.addHostConfig(hostConfig));
		File file = new File(folder.getRoot(), "SmHost.conf");
		SmTrustedHost host = new SmTrustedHost("host9");
		host.setIPAddress("127.0.0.9");
		host.setAdmin(settings.getProperty("admin.name"));
		host.setPassword(settings.getProperty("admin.password"));
		host.setHostConfigObjName("hostconfig9");
		host.setHostConfigFile(file.getPath());
		ok(policyApi.addTrustedHost(host));
		// The file is read as Properties. Its values are quoted, so the expected strings include
		// the quotes.
		Properties conf = new Properties();
		try (InputStream in = new FileInputStream(file))
		{
			conf.load(in);
		}
		assertEquals("\"host9\"", conf.getProperty("hostname"));
		assertEquals("\"hostconfig9\"", conf.getProperty("hostconfigobject"));
		assertEquals("\"127.0.0.9,44441,44442,44443\"", conf.getProperty("policyserver"));
		// The shared secret is generated, so only a length greater than its two quotes is checked.
		assertTrue(conf.getProperty("sharedsecret").length() > 2);
		ok(policyApi.getObject("host9", new SmTrustedHost()));
		ok(policyApi.deleteTrustedHost("host9"));
		// After deletion, getObject of the host fails with SERVER_NO_ITEMS_FOUND.
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, policyApi.getObject("host9", new SmTrustedHost()));
	}
}

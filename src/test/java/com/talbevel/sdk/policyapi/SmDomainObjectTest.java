/*
 * Checks the Policy API calls for objects that live in one domain, all created in domain2x, which
 * addDomain adds once before the tests run. The calls cover realms with their child realms and
 * rules, responses with their attributes, policies with time and address restrictions, policy
 * links and user policies, variables, and agent and rule groups. The realm, rule, response,
 * responseAttr and policy helpers build objects bound to that domain. realm also adds top-level
 * realms at once but leaves child realms for the caller to add. Most checks go through
 * addModifyGetDelete, whose change lambda also runs list and lookup checks that need the object to
 * exist.
 */
package com.talbevel.sdk.policyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.talbevel.sdk.apiutil.SmApiResult;

/**
 * The objects of a domain (realms, rules, responses, policies,
 * policy links and user policies, variables) and groups.
 */
public class SmDomainObjectTest extends SmPolicyTestSession
{
	/**
	 * Each test's object names carry its own number, so tests sharing this domain do not collide.
	 */
	private static final String DOMAIN = "domain2x";

	@BeforeClass
	public static void addDomain() throws Exception
	{
		ok(policyApi.addDomain(new SmDomain(DOMAIN)));
	}

	/** A realm, its child realms and its rules. */
	@Test
	public void realms() throws Exception
	{
		// The parent is added at once by the helper. The child is only built and is added through
		// addModifyGetDelete.
		SmRealm parent = realm("realm21", null);
		// Besides the description that describe sets, the change adds a rule under the parent and
		// checks that the parent lists the child realm and that rule.
		SmRealm got = addModifyGetDelete(realm("realm21child", parent), r -> {
			describe(r);
			ok(policyApi.addRule(rule("rule21", parent)));
			Vector names = new Vector();
			ok(policyApi.getRealmRealms("realm21", DOMAIN, names));
			assertNames(names, "realm21child");
			names.clear();
			ok(policyApi.getRealmRules("realm21", DOMAIN, names));
			assertNames(names, "rule21");
		}, new SmRealm(), policyApi::addRealm, policyApi::modifyRealm, r -> policyApi.getRealm("realm21child", DOMAIN, r),
			policyApi::deleteRealm);
		assertEquals("modified realm21child", got.getDescription());
		assertEquals(parent.getOid().getOidString(), got.getParentRealm().getOidString());
	}

	/** Rules, each name a realm's own; a deleted realm takes its rules and sub-realms along. */
	@Test
	public void rules() throws Exception
	{
		SmRealm realm = realm("realm22", null);
		SmRealm other = realm("realm22b", null);
		// A rule named rule22 is added in realm22b first. The same name is then accepted in
		// realm22, so rule names need only be unique within a realm.
		SmRule otherRule = rule("rule22", other);
		ok(policyApi.addRule(otherRule));
		SmRule got = addModifyGetDelete(rule("rule22", realm), r -> r.setActions("GET,POST"), new SmRule(),
			policyApi::addRule, policyApi::modifyRule, r -> policyApi.getRule("rule22", DOMAIN, "realm22", r),
			policyApi::deleteRule);
		assertEquals("GET,POST", got.getActions());
		assertEquals("/rule22", got.getResource());
		assertEquals(realm.getOid().getOidString(), got.getRealm().getOidString());
		// A second rule22 in realm22b fails with SERVER_CREATE, and looking it up there still
		// gives the first rule's oid.
		fails(SmApiResult.SERVER_CREATE, policyApi.addRule(rule("rule22", other)));
		SmRule gotOther = new SmRule();
		ok(policyApi.getRule("rule22", DOMAIN, "realm22b", gotOther));
		assertEquals(otherRule.getOid().getOidString(), gotOther.getOid().getOidString());

		// other gets a child realm and is then deleted. Listings by its oid string return no rules
		// and no sub-realms, and the domain's realm names no longer include the child.
		ok(policyApi.addRealm(realm("realm22child", other)));
		ok(policyApi.deleteRealm(other));
		Vector names = new Vector();
		ok(policyApi.getRealmRules(other.getOid().getOidString(), DOMAIN, names));
		ok(policyApi.getRealmRealms(other.getOid().getOidString(), DOMAIN, names));
		// Both listings append to the same Vector, so this empty check covers both.
		assertNames(names);
		ok(policyApi.getDomainObjectNames(DOMAIN, "Realm", names));
		assertFalse(names.contains("realm22child"));
	}

	/**
	 * A response and its attributes, listed as a Vector and as a Map;
	 * each attribute name a response's own; a deleted response takes its attributes along.
	 */
	@Test
	public void responses() throws Exception
	{
		// other gets its own attr23 first. Adding attr23 again to response23 below then shows that
		// attribute names are scoped per response.
		SmResponse other = response("response23b");
		ok(policyApi.addResponse(other));
		ok(policyApi.addResponseAttr(responseAttr(other)));
		SmResponse got = addModifyGetDelete(response("response23"), r -> {
			describe(r);
			SmResponseAttr attr = responseAttr(r);
			ok(policyApi.addResponseAttr(attr));
			attr.setValue("X=2");
			ok(policyApi.modifyResponseAttr(attr));
			Vector attrs = new Vector();
			ok(policyApi.getResponseAttrs("response23", DOMAIN, attrs));
			assertEquals(1, attrs.size());
			assertEquals("X=2", ((SmResponseAttr) attrs.get(0)).getValue());
			// The Map form keys each attribute by its oid string.
			Map byOid = new HashMap();
			ok(policyApi.getResponseAttrs("response23", DOMAIN, byOid));
			assertEquals("X=2", ((SmResponseAttr) byOid.get(attr.getOid().getOidString())).getValue());
			ok(policyApi.deleteResponseAttr(attr.getOid(), DOMAIN));
			attrs.clear();
			ok(policyApi.getResponseAttrs("response23", DOMAIN, attrs));
			assertTrue(attrs.isEmpty());
		}, new SmResponse(), policyApi::addResponse, policyApi::modifyResponse,
			r -> policyApi.getResponse("response23", DOMAIN, r), policyApi::deleteResponse);
		assertEquals("modified response23", got.getDescription());
		// Deleting other also removes its attribute, so listing by its oid string is empty.
		ok(policyApi.deleteResponse(other));
		Vector attrs = new Vector();
		ok(policyApi.getResponseAttrs(other.getOid().getOidString(), DOMAIN, attrs));
		assertTrue(attrs.isEmpty());
	}

	/** A policy with time and IP address restrictions. */
	@Test
	public void policies() throws Exception
	{
		SmPolicy policy = policy("policy24");
		// The restriction window runs from the start for six months. Its round trip is compared
		// through toString.
		Calendar start = Calendar.getInstance();
		start.set(2030, Calendar.JANUARY, 1, 8, 0, 0);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.MONTH, 6);
		policy.setTime(new SmTime(start, end));
		// An IPRANGE restriction holds a start and an end address, read back below joined with a
		// dash.
		SmIPAddress ip = new SmIPAddress(SmIPAddress.IPRANGE);
		ip.setIPAddress("10.1.2.3");
		ip.setEndIPAddress("10.1.2.9");
		Vector ips = new Vector();
		ips.add(ip);
		policy.setIPRestriction(ips);
		SmPolicy got = addModifyGetDelete(policy, p -> p.setEnabled(false), new SmPolicy(), policyApi::addPolicy,
			policyApi::modifyPolicy, p -> policyApi.getPolicy("policy24", DOMAIN, p), policyApi::deletePolicy);
		assertFalse(got.getEnabled());
		assertEquals(policy.getTime().toString(), got.getTime().toString());
		SmIPAddress gotIp = (SmIPAddress) got.getIPRestriction().get(0);
		assertEquals("10.1.2.3-10.1.2.9", gotIp.getIPAddress() + "-" + gotIp.getEndIPAddress());
	}

	/** Policy links (with a response set later) and user policies. */
	@Test
	public void policyLinksAndUserPolicies() throws Exception
	{
		SmRealm realm = realm("realm25", null);
		SmRule rule = rule("rule25", realm);
		ok(policyApi.addRule(rule));
		SmResponse response = response("response25");
		ok(policyApi.addResponse(response));
		SmPolicy policy = policy("policy25");
		ok(policyApi.addPolicy(policy));

		// The link is added without a response, and the response is set afterwards with
		// setResponseInPolicyLink.
		SmPolicyLink link = new SmPolicyLink(rule.getOid(), SmObjId.NULL_OID, policy.getOid(), DOMAIN);
		ok(policyApi.addPolicyLink(link));
		link.setResponse(response.getOid());
		ok(policyApi.setResponseInPolicyLink(link));
		// Deleting NULL_OID fails. A link object that was never added fails too, even though it
		// names the same rule and policy, so existing links are not matched by rule and policy.
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, policyApi.deletePolicyLink(SmObjId.NULL_OID, DOMAIN));
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND,
			policyApi.setResponseInPolicyLink(new SmPolicyLink(rule.getOid(), SmObjId.NULL_OID, policy.getOid(), DOMAIN)));
		Vector links = new Vector();
		ok(policyApi.getPolicyLinks("policy25", DOMAIN, links));
		assertEquals(1, links.size());
		assertEquals(response.getOid().getOidString(), ((SmPolicyLink) links.get(0)).getResponse().getOidString());

		SmUserPolicy userPolicy = new SmUserPolicy("user25");
		userPolicy.setDomain(DOMAIN);
		userPolicy.setPolicy(policy.getOid());
		userPolicy.setPolicyEntry("uid=user25,o=example");
		ok(policyApi.addUserPolicy(userPolicy));
		Vector userPolicies = new Vector();
		ok(policyApi.getUserPolicies("policy25", DOMAIN, userPolicies));
		assertEquals("uid=user25,o=example", ((SmUserPolicy) userPolicies.get(0)).getPolicyEntry());
		userPolicies.clear();
		// realm25 reaches this user policy only through policy25's link to rule25, which lies in
		// realm25.
		ok(policyApi.getRealmUserPolicies("realm25", userPolicies));
		assertEquals(userPolicy.getOid().getOidString(), ((SmUserPolicy) userPolicies.get(0)).getOid().getOidString());

		// After both deletes, the policy's links and the realm's user policies are empty.
		ok(policyApi.deleteUserPolicy(userPolicy.getOid(), DOMAIN));
		ok(policyApi.deletePolicyLink(link.getOid(), DOMAIN));
		links.clear();
		userPolicies.clear();
		ok(policyApi.getPolicyLinks("policy25", DOMAIN, links));
		ok(policyApi.getRealmUserPolicies("realm25", userPolicies));
		assertTrue(links.isEmpty() && userPolicies.isEmpty());
	}

	/** A variable of a variable type the store offers. */
	@Test
	public void variables() throws Exception
	{
		// The type name is the first entry of the comma-separated variabletypes setting, so the
		// store must offer that type.
		String typeName = settings.getProperty("variabletypes").split(",")[0];
		SmVariableType type = new SmVariableType();
		ok(policyApi.getVariableType(typeName, type));
		assertEquals(typeName, type.getName());
		SmVariable variable = new SmVariable("var26");
		variable.setDomain(DOMAIN);
		variable.setVariableType(type.getOid());
		variable.setValue("v1");
		// The change sets a new value and checks that the domain lists var26.
		SmVariable got = addModifyGetDelete(variable, v -> {
			v.setValue("v2");
			Vector names = new Vector();
			ok(policyApi.getDomainVariables(DOMAIN, names));
			assertNames(names, "var26");
		}, new SmVariable(), policyApi::addVariable, policyApi::modifyVariable,
			v -> policyApi.getVariable("var26", DOMAIN, v), policyApi::deleteVariable);
		assertEquals("v2", got.getValue());
		assertEquals(type.getOid().getOidString(), got.getVariableType().getOidString());
	}

	/** An agent group and a rule group with their members; an unknown group type is refused. */
	@Test
	public void groups() throws Exception
	{
		ok(policyApi.addAgent(new SmAgent("agent27")));
		SmAgentGroup agents = new SmAgentGroup("agents27");
		// The agent group is added with an empty domain string and is addressed with a null domain
		// below. The rule group lives in DOMAIN.
		ok(policyApi.addGroup("", agents));
		agents.setDescription("the agent group");
		ok(policyApi.modifyGroup("", agents));
		ok(policyApi.addToGroup(SmGroup.Agent_Group_Prop, "agent27", "agents27", null));
		SmAgentGroup gotAgents = new SmAgentGroup();
		ok(policyApi.getGroup("agents27", null, gotAgents));
		assertEquals("the agent group", gotAgents.getDescription());
		Vector members = new Vector();
		ok(policyApi.getGroupMembers(SmGroup.Agent_Group_Prop, "agents27", null, members));
		assertNames(members, "agent27");

		SmRealm realm = realm("realm27", null);
		ok(policyApi.addRule(rule("rule27", realm)));
		// An anonymous SmDomainObjectImpl with the class name "RuleGroup" stands as the rule group
		// passed to addGroup.
		SmDomainObjectImpl rules = new SmDomainObjectImpl("RuleGroup", "rules27", "") {};
		ok(policyApi.addGroup(DOMAIN, rules));
		ok(policyApi.addToGroup(SmGroup.Rule_Group_Prop, "rule27", "rules27", DOMAIN));
		Vector children = new Vector();
		ok(policyApi.getChildren("rules27", children));
		assertNames(children, "rule27");
		// IsGroup is true for both groups and false for a rule and for an unknown name.
		assertTrue(policyApi.IsGroup("rules27") && policyApi.IsGroup("agents27"));
		assertFalse(policyApi.IsGroup("rule27") || policyApi.IsGroup("none27"));
		// After the removal the rule group has no members, and once both groups are deleted
		// IsGroup is false for them.
		ok(policyApi.removeFromGroup(SmGroup.Rule_Group_Prop, "rule27", "rules27", DOMAIN));
		members.clear();
		ok(policyApi.getGroupMembers(SmGroup.Rule_Group_Prop, "rules27", DOMAIN, members));
		assertNames(members);
		ok(policyApi.deleteGroup(SmGroup.Rule_Group_Prop, "rules27", DOMAIN));
		ok(policyApi.deleteGroup(SmGroup.Agent_Group_Prop, "agents27", null));
		assertFalse(policyApi.IsGroup("rules27") || policyApi.IsGroup("agents27"));

		// NULL_Group_Prop is refused as a group type, and so is an agent passed to addGroup.
		fails(SmApiResult.POLICY_INVALID_GROUP_TYPE, policyApi.deleteGroup(SmGroup.NULL_Group_Prop, "agents27", null));
		fails(SmApiResult.POLICY_INVALID_GROUP_TYPE, policyApi.addGroup(DOMAIN, new SmAgent("agent27b")));
	}

	private static SmRealm realm(String name, SmRealm parent) throws Exception
	{
		SmRealm realm = new SmRealm();
		realm.setName(name);
		realm.setDomain(DOMAIN);
		// Only a realm without a parent is added here. A child only gets its parent's oid, so the
		// caller must add it.
		if (parent == null)
			ok(policyApi.addRealm(realm));
		else
			realm.setParentRealm(parent.getOid());
		return realm;
	}

	private static SmRule rule(String name, SmRealm realm)
	{
		SmRule rule = new SmRule(name);
		rule.setDomain(DOMAIN);
		rule.setRealm(realm.getOid());
		// The resource is "/" plus the name, for example "/rule22" for rule22, which the rules
		// test checks.
		rule.setResource("/" + name);
		rule.setActions("GET");
		return rule;
	}

	private static SmResponse response(String name)
	{
		SmResponse response = new SmResponse(name);
		response.setDomain(DOMAIN);
		return response;
	}

	private static SmResponseAttr responseAttr(SmResponse response)
	{
		// Every attribute is named attr23, whatever its response, which the responses test uses to
		// check that names are scoped per response.
		SmResponseAttr attr = new SmResponseAttr("attr23");
		attr.setDomain(DOMAIN);
		attr.setResponse(response.getOid());
		attr.setAgentTypeAttr(SmAgentTypeAttr.ATTR_WA_HTTP_HEADER_VARIABLE);
		attr.setValue("X=1");
		return attr;
	}

	private static SmPolicy policy(String name)
	{
		SmPolicy policy = new SmPolicy(name);
		policy.setDomain(DOMAIN);
		return policy;
	}
}

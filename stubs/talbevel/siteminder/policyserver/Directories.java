/*
 * Part of the stand-in Policy Server (stubs/), not the real one: the user
 * directories. Every UserDirectory of the policy store is backed by an
 * UnboundID in-memory LDAP server (schema off) whose base entry is the
 * directory's SearchRoot, made on first use. The DMS commands and the Policy
 * API's directory commands become LDAP operations on it: entries, group and
 * role membership, passwords, disabled and password state all live in LDAP
 * attributes, and search filters are real LDAP filters.
 */
package talbevel.siteminder.policyserver;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.talbevel.sdk.apiutil.SmApiResult;
import static com.talbevel.sdk.dmsapi.SmDmsObject.DMSOBJECT_CLASS_UNKNOWN;
import static com.talbevel.sdk.dmsapi.SmDmsObject.DMSOBJECT_CLASS_USER;
import static com.talbevel.sdk.dmsapi.SmDmsObject.DMSOBJECT_CLASS_GROUP;
import static com.talbevel.sdk.dmsapi.SmDmsObject.DMSOBJECT_CLASS_ROLE;
import static com.talbevel.sdk.dmsapi.SmDmsObject.DMSOBJECT_CLASS_ORGANIZATION;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.RDN;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchScope;

final class Directories
{
	private static final String NOADMINCHECK = "noadmincheck";

	/** The commands handled here, without their "noadmincheck" suffix. */
	private static final Set<String> COMMANDS = new HashSet<String>(Arrays.asList(
		"getdmscontext", "getdirectorycontext", "getcapabilities", "getdmsroles", "getuserchallengetext",
		"setusertemppassword", "getorgorgs", "getorggroups", "getorgroles", "getgroups", "addtogroup",
		"removefromgroup", "getgroupmembers", "getrolemembers", "getprops", "setprops", "create", "delete",
		"setobjectclasses", "search", "searchforward", "searchback", "searchrefresh", "modifyuserpassword",
		"getuserdisabledstate", "setuserdisabledstate", "enableuser", "disableuser", "setuserpasswordmustchange",
		"authenticateuser", "getuserroles", "addusertorole", "removeuserfromrole", "getuserprivs",
		"getuserrealmprivs", "getuserapps", "getuserpasswordstate", "setuserpasswordstate",
		"smenumerate", "smlookup", "smgetusergroups", "smgetusercontext", "smgetuserprop", "smsetuserprop",
		"smgetdnprop", "smsetdnprop", "smauthenticateuser"));

	/** Params of a DMS request that are never attributes (the SmDmsConfig values and the attribute list). */
	private static final Set<String> NOT_ATTRIBUTES = new HashSet<String>(Arrays.asList(
		"peoplesubdn", "groupssubdn", "rolessubdn", "orgadminsubdn", "orgadminorgs", "dnorgs", "attrnames"));

	/** The password state, each kept in the LDAP attribute of the same name (times in seconds). */
	private static final String[] PW_STATE = {"pwstateloginfailures", "pwstatelastlogin", "pwstateprevlogin",
		"pwstatedisabled", "pwstatelastpwchange"};

	/** objectClass value -> DMS class id: 1 user, 2 group, 4 role, 5 organization. */
	private static final Map<String, Integer> CLASSES = new HashMap<String, Integer>();

	static
	{
		for (String oc : new String[] {"person", "organizationalperson", "inetorgperson", "user"})
			CLASSES.put(oc, DMSOBJECT_CLASS_USER);
		for (String oc : new String[] {"groupofnames", "groupofuniquenames", "group"})
			CLASSES.put(oc, DMSOBJECT_CLASS_GROUP);
		CLASSES.put("organizationalrole", DMSOBJECT_CLASS_ROLE);
		for (String oc : new String[] {"organization", "organizationalunit", "domain", "country"})
			CLASSES.put(oc, DMSOBJECT_CLASS_ORGANIZATION);
	}

	// Capability bits of SmDmsDirectory.
	private static final int CAP_CREATE_REGISTRATIONPOLICY = 0x02, CAP_RESET_USERPASSWORD = 0x04,
		CAP_CHANGE_USERPASSWORD = 0x08, CAP_DISABLE_USER = 0x10, CAP_DMSCAPABLE = 0x20, CAP_RECURSIVE = 0x40,
		CAP_SORTING = 0x80, CAP_PAGING = 0x100, CAP_DISABLED_ATTR = 0x00100000, CAP_USERPASSWORD_ATTR = 0x01000000,
		CAP_CHALLENGERESP_ATTR = 0x04000000;

	// Disabled-state bits of SmDmsUser.
	private static final int ADMIN_DISABLED = 0x01, DISABLED_MASK = 0x00ffffff, PW_MUST_CHANGE = 0x01000000;

	private static final String KEY_SEPARATOR = "\u001f\u001f";

	private final PolicyStore m_Store;
	private final Map<String, InMemoryDirectoryServer> m_Servers = new HashMap<String, InMemoryDirectoryServer>();
	private final SecureRandom m_Random = new SecureRandom();

	/** A user directory of the store with its LDAP server. */
	private static final class Dir
	{
		final Map<String, String> props;
		final InMemoryDirectoryServer ldap;
		final String root;
		final String passwordAttr;
		final String disabledAttr;

		Dir(Map<String, String> props, InMemoryDirectoryServer ldap)
		{
			this.props = props;
			this.ldap = ldap;
			root = str(props, "SearchRoot");
			passwordAttr = or(str(props, "PasswordAttr"), "userPassword").toLowerCase();
			disabledAttr = or(str(props, "DisabledAttr"), "smdisabledstate").toLowerCase();
		}
	}

	/** A failure to answer with one of the SDK's results. */
	private static final class Failure extends Exception
	{
		private static final long serialVersionUID = 1L;
		final SmApiResult result;

		Failure(SmApiResult result)
		{
			super(result.toString());
			this.result = result;
		}
	}

	Directories(PolicyStore store)
	{
		m_Store = store;
	}

	boolean handles(String command)
	{
		return COMMANDS.contains(base(command));
	}

	/** Answers one directory command; a ...noadmincheck twin is answered as its plain command. */
	void handle(Request req, Reply reply)
	{
		String cmd = base(req.command());
		try
		{
			if (cmd.startsWith("sm"))
				policyCommand(cmd, req, reply);
			else if (cmd.equals("getdmscontext"))
				dmsContext(req.header("realmoid"), reply);
			else
				dmsCommand(cmd, req, reply, dir(req.header("diroid")));
		}
		catch (Failure f)
		{
			reply.fail(f.result);
		}
		catch (LDAPException e)
		{
			reply.message = e.getMessage();
			reply.fail(failure(cmd, e.getResultCode()));
		}
	}

	/** Whether the directory (oid or name) holds the user (a dn, or a uid or cn value). */
	boolean userExists(String directoryKey, String user)
	{
		try
		{
			findUser(dir(directoryKey), user);
			return true;
		}
		catch (Failure | LDAPException e)
		{
			return false;
		}
	}

	// ---------------------------------------------------------------- commands

	private void dmsCommand(String cmd, Request req, Reply reply, Dir dir) throws Failure, LDAPException
	{
		String dn = req.header("dn");
		switch (cmd)
		{
		case "getdirectorycontext":
			reply.props.put("searchroot", dir.root);
			break;
		case "getcapabilities":
			reply.props.put("capabilities", Integer.toString(capabilities(dir)));
			break;
		case "getdmsroles":
			values(reply, dmsRoles(dir, req.param("domain")));
			break;
		case "getuserchallengetext":
			reply.message = challenge(dir, findUser(dir, req.param("searchpattern")))[0];
			break;
		case "setusertemppassword":
			reply.message = tempPassword(dir, findUser(dir, req.param("searchpattern")), req.param("challengeresponse"));
			break;
		case "getorgorgs":
			values(reply, dns(search(dir, dn, SearchScope.ONE, classFilter(DMSOBJECT_CLASS_ORGANIZATION))));
			break;
		case "getorggroups":
			list(cmd, req, reply, dir, search(dir, dn, SearchScope.SUB, classFilter(DMSOBJECT_CLASS_GROUP)));
			break;
		case "getorgroles":
			values(reply, dns(search(dir, dn, SearchScope.SUB, classFilter(DMSOBJECT_CLASS_ROLE))));
			break;
		case "getgroups":
			list(cmd, req, reply, dir, groups(dir, entry(dir, dn).getDN(), "true".equalsIgnoreCase(req.param("recursive"))));
			break;
		case "getgroupmembers":
			list(cmd, req, reply, dir, existing(dir, members(entry(dir, dn), "member", "uniquemember")));
			break;
		case "getrolemembers":
			values(reply, members(entry(dir, dn), "roleoccupant"));
			break;
		case "getuserroles":
			values(reply, dns(search(dir, dir.root, SearchScope.SUB,
				Filter.createANDFilter(classFilter(DMSOBJECT_CLASS_ROLE), Filter.createEqualityFilter("roleoccupant", entry(dir, dn).getDN())))));
			break;
		case "addtogroup":
		case "removefromgroup":
			member(dir, dn, req.param("group"), DMSOBJECT_CLASS_GROUP, cmd.startsWith("add"));
			break;
		case "addusertorole":
		case "removeuserfromrole":
			member(dir, dn, req.param("role"), DMSOBJECT_CLASS_ROLE, cmd.startsWith("add"));
			break;
		case "getprops":
			reply.props.putAll(attributes(dir, entry(dir, dn), names(req.param("attrnames"), "\\^")));
			break;
		case "setprops":
			setProps(dir, entry(dir, dn).getDN(), req.params);
			break;
		case "create":
			create(dir, dn, req);
			break;
		case "delete":
			delete(dir, entry(dir, dn).getDN());
			break;
		case "setobjectclasses":
			setObjectClasses(dir, entry(dir, dn).getDN(), req);
			break;
		case "search":
		case "searchforward":
		case "searchback":
		case "searchrefresh":
			search(cmd, req, reply, dir);
			break;
		default:
			userCommand(cmd, req, reply, dir, findUser(dir, dn));
			break;
		}
	}

	/** The commands on one user entry (header dn). */
	private void userCommand(String cmd, Request req, Reply reply, Dir dir, Entry user) throws Failure, LDAPException
	{
		int state = state(dir, user);
		switch (cmd)
		{
		case "modifyuserpassword":
			changePassword(dir, user, req);
			break;
		case "getuserdisabledstate":
			reply.props.put("userdisabledstate", Integer.toString(state));
			break;
		case "setuserdisabledstate":
			setState(dir, user, number(req.param("userdisabledstate")));
			break;
		case "enableuser":
			setState(dir, user, state & PW_MUST_CHANGE);
			break;
		case "disableuser":
			setState(dir, user, state | ADMIN_DISABLED);
			dir.ldap.modify(user.getDN(), replace("pwstatedisabled", now()));
			break;
		case "setuserpasswordmustchange":
			setState(dir, user, state | PW_MUST_CHANGE);
			break;
		case "authenticateuser":
			if (!authenticate(dir, user, req.param("password")))
				throw new Failure(SmApiResult.SERVER_AUTH_REJECT);
			break;
		case "getuserprivs":
			privileges(dir, user, null, reply);
			break;
		case "getuserrealmprivs":
			Map<String, String> realm = find("Realm", req.param("realmoid"));
			if (realm == null)
				throw new Failure(SmApiResult.SERVER_FETCH_REALM);
			privileges(dir, user, realm, reply);
			break;
		case "getuserapps":
			applications(dir, user, req.param("name"), reply);
			break;
		case "getuserpasswordstate":
			passwordState(dir, user, reply);
			break;
		case "setuserpasswordstate":
			List<Modification> mods = new ArrayList<Modification>();
			for (String key : PW_STATE)
				if (!req.param(key).isEmpty())
					mods.add(replace(key, Long.toString(number(req.param(key)))));
			if (!mods.isEmpty())
				dir.ldap.modify(user.getDN(), mods);
			passwordState(dir, entry(dir, user.getDN()), reply);
			break;
		default:
			throw new Failure(SmApiResult.SERVER_NO_COMMAND);
		}
	}

	/** The Policy API's directory commands: the directory comes in the params. */
	private void policyCommand(String cmd, Request req, Reply reply) throws Failure, LDAPException
	{
		Dir dir = dir(or(req.param("directory"), or(req.param("directoryoid"), req.header("diroid"))));
		if (cmd.equals("smenumerate"))
		{
			int i = 0;
			for (Entry e : search(dir, dir.root, SearchScope.SUB, Filter.createPresenceFilter("objectClass")))
				reply.props.put("entry" + i++, e.getDN() + KEY_SEPARATOR + String.join("^", e.getObjectClassValues()));
			return;
		}
		if (cmd.equals("smlookup"))
		{
			Entry user;
			try
			{
				user = findUser(dir, req.param("user"));
			}
			catch (Failure f)
			{
				throw new Failure(SmApiResult.SERVER_NO_ITEMS_FOUND);
			}
			reply.props.putAll(attributes(dir, user, null));
			return;
		}
		Entry user = findUser(dir, req.param("user"));
		Entry target = cmd.endsWith("dnprop") ? entry(dir, req.param("propdn")) : user;
		String name = req.param("propname");
		switch (cmd)
		{
		case "smgetusergroups":
			for (Entry group : groups(dir, user.getDN(), "true".equalsIgnoreCase(req.param("recursive"))))
				reply.addObject(group.getDN(), DMSOBJECT_CLASS_GROUP, null);
			break;
		case "smgetusercontext":
			String dirPath = "//Talbevel Directories/Directories/" + str(dir.props, "Name");
			reply.props.put("userdn", user.getDN());
			reply.props.put("userpath", dirPath + "/" + user.getParsedDN().getRDN().getAttributeValues()[0]);
			reply.props.put("dirpath", dirPath);
			reply.props.put("dirserver", str(dir.props, "Server"));
			reply.props.put("dirnamespace", str(dir.props, "Namespace"));
			reply.props.put("diroid", str(dir.props, "Oid"));
			break;
		case "smgetuserprop":
		case "smgetdnprop":
			Attribute attr = target.getAttribute(name);
			if (attr != null && !name.equalsIgnoreCase(dir.passwordAttr))
				reply.props.put(name, String.join("^", attr.getValues()));
			break;
		case "smsetuserprop":
		case "smsetdnprop":
			Map<String, String> props = new HashMap<String, String>();
			props.put(name, req.param("propvalue"));
			setProps(dir, target.getDN(), props);
			break;
		default:
			boolean ok = authenticate(dir, user, req.param("password"));
			reply.props.put("result", Boolean.toString(ok));
			reply.props.put("usermsg", ok ? "Authenticated " + user.getDN() : "");
			reply.props.put("errmsg", ok ? "" : "Authentication of " + user.getDN() + " failed");
			break;
		}
	}

	/** getdmscontext: the realm -> its self-registration (or its parent realm's) -> that one's user directory. */
	private void dmsContext(String realmKey, Reply reply) throws Failure
	{
		Map<String, String> realm = find("Realm", realmKey);
		if (realm == null)
			throw new Failure(SmApiResult.SERVER_FETCH_REALM);
		Map<String, String> owner = realm;
		for (int depth = 0; owner != null && str(owner, "SelfReg").isEmpty() && depth < 32; depth++)
			owner = find("Realm", str(owner, "ParentRealm"));
		Map<String, String> selfReg = (owner == null) ? null : find("SelfReg", str(owner, "SelfReg"));
		if (selfReg == null)
			throw new Failure(SmApiResult.SERVER_FETCH_REG_SCHEME);
		Map<String, String> directory = find("UserDirectory", str(selfReg, "UserDirectory"));
		if (directory == null)
			throw new Failure(SmApiResult.SERVER_FETCH_USER_DIR);
		reply.props.put("directory", str(directory, "Oid"));
		reply.props.put("realm", str(realm, "Oid"));
		reply.props.put("registration", str(selfReg, "Oid"));
		reply.props.put("domain", str(realm, "DomainOid"));
	}

	/** The capability bits the directory's settings give. */
	private int capabilities(Dir dir)
	{
		int caps = CAP_RECURSIVE | CAP_SORTING | CAP_PAGING;
		if (str(dir.props, "Namespace").toUpperCase().startsWith("LDAP"))
			caps |= CAP_DMSCAPABLE;
		if (!str(dir.props, "PasswordAttr").isEmpty())
			caps |= CAP_RESET_USERPASSWORD | CAP_CHANGE_USERPASSWORD | CAP_USERPASSWORD_ATTR;
		if (!str(dir.props, "DisabledAttr").isEmpty())
			caps |= CAP_DISABLE_USER | CAP_DISABLED_ATTR;
		if (!str(dir.props, "ChallengeResponseAttr").isEmpty())
			caps |= CAP_CHALLENGERESP_ATTR;
		for (Map<String, String> selfReg : m_Store.all("SelfReg"))
			if (same("UserDirectory", str(selfReg, "UserDirectory"), dir.props))
				caps |= CAP_CREATE_REGISTRATIONPOLICY;
		return caps;
	}

	/** getdmsroles: the role entries of this directory that the domain's user policies bind. */
	private List<String> dmsRoles(Dir dir, String domainKey) throws Failure
	{
		Map<String, String> domain = find("Domain", domainKey);
		if (domain == null)
			throw new Failure(SmApiResult.SERVER_FETCH_DOMAIN);
		Set<String> roles = new LinkedHashSet<String>();
		for (Map<String, String> up : m_Store.all("UserPolicy"))
			if (str(domain, "Oid").equals(str(up, "DomainOid")) && same("UserDirectory", str(up, "UserDirectory"), dir.props))
			{
				Entry e = lookup(dir, str(up, "PolicyEntry"));
				if (e != null && classId(e) == DMSOBJECT_CLASS_ROLE)
					roles.add(e.getDN());
			}
		return new ArrayList<String>(roles);
	}

	/** Question and answer of the user's challenge attribute, kept as "question:answer". */
	private static String[] challenge(Dir dir, Entry user) throws Failure
	{
		String attr = str(dir.props, "ChallengeResponseAttr");
		if (attr.isEmpty())
			throw new Failure(SmApiResult.SERVER_USER_DIR_NOT_CONFIGURED);
		String value = user.getAttributeValue(attr);
		int colon = (value == null) ? -1 : value.lastIndexOf(':');
		if (colon < 0)
			throw new Failure(SmApiResult.SERVER_GET_TEMP_PASSWORD);
		return new String[] {value.substring(0, colon), value.substring(colon + 1)};
	}

	/** A new random password set on the user when the response is right; the password must then change. */
	private String tempPassword(Dir dir, Entry user, String response) throws Failure, LDAPException
	{
		if (!challenge(dir, user)[1].equals(response))
			throw new Failure(SmApiResult.SERVER_GET_TEMP_PASSWORD);
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 12; i++)
			password.append(chars.charAt(m_Random.nextInt(chars.length())));
		dir.ldap.modify(user.getDN(), replace(dir.passwordAttr, password.toString()),
			replace(dir.disabledAttr, Integer.toString(state(dir, user) | PW_MUST_CHANGE)),
			replace("pwstatelastpwchange", now()));
		return password.toString();
	}

	/** modifyuserpassword: the old password must match unless donotrequireoldpassword is true. */
	private static void changePassword(Dir dir, Entry user, Request req) throws Failure, LDAPException
	{
		String current = or(user.getAttributeValue(dir.passwordAttr), "");
		if (!"true".equalsIgnoreCase(req.param("donotrequireoldpassword")) && !current.equals(req.param("oldpassword")))
			throw new Failure(SmApiResult.SERVER_CHANGE_PASSWORD);
		if (req.param("password").isEmpty())
			throw new Failure(SmApiResult.SERVER_INVALID_PASSWORD);
		dir.ldap.modify(user.getDN(), replace(dir.passwordAttr, req.param("password")),
			replace("pwstatelastpwchange", now()));
	}

	/** Checks the password of an enabled user and records the login or the failure in the password state. */
	private static boolean authenticate(Dir dir, Entry user, String password) throws LDAPException
	{
		boolean ok = (state(dir, user) & DISABLED_MASK) == 0 && !password.isEmpty()
			&& password.equals(user.getAttributeValue(dir.passwordAttr));
		if (ok)
			dir.ldap.modify(user.getDN(), replace("pwstateloginfailures", "0"),
				replace("pwstateprevlogin", or(user.getAttributeValue("pwstatelastlogin"), "0")),
				replace("pwstatelastlogin", now()));
		else
			dir.ldap.modify(user.getDN(), replace("pwstateloginfailures",
				Long.toString(number(user.getAttributeValue("pwstateloginfailures")) + 1)));
		return ok;
	}

	private static void passwordState(Dir dir, Entry user, Reply reply)
	{
		for (String key : PW_STATE)
			reply.props.put(key, or(user.getAttributeValue(key), "0"));
		reply.props.put("userdisabledstate", Integer.toString(state(dir, user)));
	}

	private static int state(Dir dir, Entry user)
	{
		return (int)number(user.getAttributeValue(dir.disabledAttr));
	}

	private static void setState(Dir dir, Entry user, long state) throws LDAPException
	{
		dir.ldap.modify(user.getDN(), replace(dir.disabledAttr, Long.toString(state)));
	}

	/**
	 * getuserprivs (realm null): realm oid -> the actions its rules grant the user;
	 * getuserrealmprivs: rule name -> its actions, for the rules of that realm granted to the user.
	 */
	private void privileges(Dir dir, Entry user, Map<String, String> realm, Reply reply) throws LDAPException
	{
		Map<String, Set<String>> privileges = new LinkedHashMap<String, Set<String>>();
		for (Map<String, String> link : links(dir, user))
		{
			Map<String, String> rule = find("Rule", str(link, "Rule"));
			Map<String, String> ruleRealm = (rule == null) ? null : find("Realm", str(rule, "Realm"));
			if (ruleRealm == null || (realm != null && !str(realm, "Oid").equals(str(ruleRealm, "Oid"))))
				continue;
			String key = (realm == null) ? str(ruleRealm, "Oid") : str(rule, "Name");
			if (!privileges.containsKey(key))
				privileges.put(key, new LinkedHashSet<String>());
			for (String action : str(rule, "Actions").split(","))
				if (!action.trim().isEmpty())
					privileges.get(key).add(action.trim());
		}
		for (Map.Entry<String, Set<String>> e : privileges.entrySet())
			reply.props.put(e.getKey(), String.join(",", e.getValue()));
	}

	/** getuserapps: realm name^desc^oid^rule oid^rule desc^responses for the granted rules of that name. */
	private void applications(Dir dir, Entry user, String ruleName, Reply reply) throws LDAPException
	{
		Map<String, List<String>> apps = new LinkedHashMap<String, List<String>>();
		for (Map<String, String> link : links(dir, user))
		{
			Map<String, String> rule = find("Rule", str(link, "Rule"));
			if (rule == null || !(ruleName.isEmpty() || ruleName.equals(str(rule, "Name"))))
				continue;
			Map<String, String> realm = find("Realm", str(rule, "Realm"));
			if (realm == null)
				continue;
			String app = String.join("^", str(realm, "Name"), str(realm, "Desc"), str(realm, "Oid"),
				str(rule, "Oid"), str(rule, "Desc"));
			if (!apps.containsKey(app))
				apps.put(app, new ArrayList<String>());
			Map<String, String> response = find("Response", str(link, "Response"));
			if (response != null)
				apps.get(app).add(str(response, "Name"));
		}
		int i = 0;
		for (Map.Entry<String, List<String>> e : apps.entrySet())
			reply.props.put("app" + i++, e.getKey() + "^" + String.join("\u001f", e.getValue()));
	}

	/**
	 * The PolicyLinks of the enabled policies that bind the user: a UserPolicy on this
	 * directory whose PolicyEntry is the user, one of its groups (nested) or one of its roles.
	 */
	private List<Map<String, String>> links(Dir dir, Entry user) throws LDAPException
	{
		Set<DN> bound = new HashSet<DN>();
		bound.add(user.getParsedDN());
		List<Entry> holders = groups(dir, user.getDN(), true);
		holders.addAll(search(dir, dir.root, SearchScope.SUB,
			Filter.createANDFilter(classFilter(DMSOBJECT_CLASS_ROLE), Filter.createEqualityFilter("roleoccupant", user.getDN()))));
		for (Entry e : holders)
			bound.add(e.getParsedDN());
		Set<String> policies = new HashSet<String>();
		for (Map<String, String> up : m_Store.all("UserPolicy"))
		{
			Map<String, String> policy = find("Policy", str(up, "Policy"));
			if (policy != null && !"false".equalsIgnoreCase(str(policy, "IsEnabled")) && bound.contains(dn(str(up, "PolicyEntry")))
				&& same("UserDirectory", str(up, "UserDirectory"), dir.props))
				policies.add(str(policy, "Oid"));
		}
		List<Map<String, String>> links = new ArrayList<Map<String, String>>();
		for (Map<String, String> link : m_Store.all("PolicyLink"))
		{
			Map<String, String> policy = find("Policy", str(link, "Policy"));
			if (policy != null && policies.contains(str(policy, "Oid")))
				links.add(link);
		}
		return links;
	}

	// ------------------------------------------------------- entries and groups

	/** create: the params are the attributes; the object class follows the class id when none is sent. */
	private static void create(Dir dir, String dn, Request req) throws Failure, LDAPException
	{
		Entry entry = new Entry(dn);
		for (Map.Entry<String, String> p : req.params.entrySet())
			if (!NOT_ATTRIBUTES.contains(p.getKey()) && !p.getValue().isEmpty())
				entry.addAttribute(p.getKey(), split(p.getValue()));
		if (!entry.hasAttribute("objectClass"))
		{
			entry.addAttribute("objectClass", objectClasses((int)number(req.header("classid")), entry.getParsedDN().getRDN()));
		}
		RDN rdn = entry.getParsedDN().getRDN();
		for (int i = 0; i < rdn.getAttributeNames().length; i++)
			entry.addAttribute(rdn.getAttributeNames()[i], rdn.getAttributeValues()[i]);
		dir.ldap.add(entry);
	}

	private static String[] objectClasses(int classId, RDN rdn)
	{
		switch (classId)
		{
		case DMSOBJECT_CLASS_USER:
			return new String[] {"top", "person", "organizationalPerson", "inetOrgPerson"};
		case DMSOBJECT_CLASS_GROUP:
			return new String[] {"top", "groupOfNames"};
		case DMSOBJECT_CLASS_ROLE:
			return new String[] {"top", "organizationalRole"};
		default:
			String naming = rdn.getAttributeNames()[0].toLowerCase();
			return new String[] {"top", naming.equals("ou") ? "organizationalUnit" : naming.equals("dc") ? "domain"
				: naming.equals("o") || classId == DMSOBJECT_CLASS_ORGANIZATION ? "organization" : "extensibleObject"};
		}
	}

	/** Replaces each attribute sent (an empty value removes it); the other attributes stay. */
	private static void setProps(Dir dir, String dn, Map<String, String> props) throws Failure, LDAPException
	{
		Entry entry = entry(dir, dn);
		List<Modification> mods = new ArrayList<Modification>();
		for (Map.Entry<String, String> p : props.entrySet())
			if (NOT_ATTRIBUTES.contains(p.getKey()))
				continue;
			else if (!p.getValue().isEmpty())
				mods.add(new Modification(ModificationType.REPLACE, p.getKey(), split(p.getValue())));
			else if (entry.hasAttribute(p.getKey()))
				mods.add(new Modification(ModificationType.DELETE, p.getKey()));
		if (!mods.isEmpty())
			dir.ldap.modify(dn, mods);
	}

	/** setobjectclasses: objectclass0 ... objectclassN-1 become the entry's object classes. */
	private static void setObjectClasses(Dir dir, String dn, Request req) throws Failure, LDAPException
	{
		List<String> classes = new ArrayList<String>();
		for (int i = 0; !req.param("objectclass" + i).isEmpty(); i++)
			classes.add(req.param("objectclass" + i));
		if (classes.isEmpty())
			throw new Failure(SmApiResult.SERVER_INVALID_OBJECTCLASS);
		dir.ldap.modify(dn, new Modification(ModificationType.REPLACE, "objectClass", classes.toArray(new String[0])));
	}

	/** Deletes a leaf entry and drops it from the groups and roles that held it. */
	private static void delete(Dir dir, String dn) throws LDAPException
	{
		dir.ldap.delete(dn);
		for (String attr : new String[] {"member", "uniquemember", "roleoccupant"})
			for (Entry holder : search(dir, dir.root, SearchScope.SUB, Filter.createEqualityFilter(attr, dn)))
				dir.ldap.modify(holder.getDN(), new Modification(ModificationType.DELETE, attr, dn));
	}

	/** Adds the entry dn to, or removes it from, a group (class 2) or a role (class 4). */
	private static void member(Dir dir, String dn, String holderDn, int classId, boolean add) throws Failure, LDAPException
	{
		String memberDn = entry(dir, dn).getDN();
		Entry holder = entry(dir, holderDn);
		if (classId(holder) != classId)
			throw new Failure(SmApiResult.SERVER_INVALID_OBJECTCLASS);
		String attr = (classId == DMSOBJECT_CLASS_ROLE) ? "roleoccupant" : holder.hasObjectClass("groupOfUniqueNames") ? "uniquemember" : "member";
		dir.ldap.modify(holder.getDN(), new Modification(add ? ModificationType.ADD : ModificationType.DELETE, attr, memberDn));
	}

	/** The groups holding dn (and, when recursive, the groups holding those), each once. */
	private static List<Entry> groups(Dir dir, String dn, boolean recursive) throws LDAPException
	{
		List<Entry> groups = new ArrayList<Entry>();
		Set<DN> seen = new HashSet<DN>();
		Deque<String> todo = new ArrayDeque<String>(Collections.singleton(dn));
		while (!todo.isEmpty())
		{
			String member = todo.pop();
			Filter holds = Filter.createORFilter(Filter.createEqualityFilter("member", member),
				Filter.createEqualityFilter("uniquemember", member));
			for (Entry group : search(dir, dir.root, SearchScope.SUB, Filter.createANDFilter(classFilter(DMSOBJECT_CLASS_GROUP), holds)))
				if (seen.add(group.getParsedDN()))
				{
					groups.add(group);
					if (recursive)
						todo.add(group.getDN());
				}
		}
		return groups;
	}

	private static List<String> members(Entry holder, String... attrs)
	{
		List<String> members = new ArrayList<String>();
		for (String attr : attrs)
			if (holder.hasAttribute(attr))
				members.addAll(Arrays.asList(holder.getAttributeValues(attr)));
		return members;
	}

	private static List<Entry> existing(Dir dir, List<String> dns)
	{
		List<Entry> entries = new ArrayList<Entry>();
		for (String dn : dns)
		{
			Entry e = lookup(dir, dn);
			if (e != null)
				entries.add(e);
		}
		return entries;
	}

	// ------------------------------------------------------ search and paging

	/** search / searchforward / searchback / searchrefresh, with or without an SmDmsCursor. */
	private static void search(String cmd, Request req, Reply reply, Dir dir) throws LDAPException
	{
		Filter filter = Filter.create(or(req.param("filter"), "(objectClass=*)"));
		int classId = (int)number(req.param("classid"));
		if (classId > 0)
			filter = Filter.createANDFilter(filter, classFilter(classId));
		String root = or(req.param("root"), req.header("dn"));
		SearchScope scope = req.param("scope").equals("0") ? SearchScope.ONE : SearchScope.SUB;
		page(cmd, req, reply, dir, search(dir, root, scope, filter), names(req.param("properties"), ","), true);
	}

	/** A list command: plain dns (getValues), or objects paged by a cursor when attrnames or a cursor are sent. */
	private static void list(String cmd, Request req, Reply reply, Dir dir, List<Entry> entries)
	{
		if (req.params.containsKey("attrnames") || req.params.containsKey("offset"))
			page(cmd, req, reply, dir, entries, names(req.param("attrnames"), "\\^"), false);
		else
			values(reply, dns(entries));
	}

	/**
	 * Answers one page of the entries as objects: the page an SmDmsCursor asks for (offset from 1,
	 * blocksize), else the one an SmDmsSearch asks for (maxitems, from its nextitem / previousitem:
	 * the indexes of the entries just after and just before the page it last got, -1 for none).
	 */
	private static void page(String cmd, Request req, Reply reply, Dir dir, List<Entry> entries, Set<String> wanted,
		boolean searching)
	{
		final String[] order = split(req.param("sortorder"));
		Collections.sort(entries, (a, b) ->
		{
			for (String attr : order)
			{
				int c = or(a.getAttributeValue(attr), "").compareToIgnoreCase(or(b.getAttributeValue(attr), ""));
				if (c != 0)
					return c;
			}
			return 0;
		});
		int total = entries.size();
		boolean cursor = req.params.containsKey("offset");
		int size = (int)number(req.param(cursor ? "blocksize" : "maxitems"));
		size = (size > 0) ? size : Math.max(total, 1);
		int next = (int)number(or(req.param("nextitem"), "-1"));
		int previous = (int)number(or(req.param("previousitem"), "-1"));
		int start = cursor ? (int)number(req.param("offset")) - 1
			: cmd.equals("searchforward") ? (next < 0 ? total : next)
			: cmd.equals("searchback") ? previous + 1 - size
			: cmd.equals("searchrefresh") ? previous + 1 : 0;
		start = Math.max(0, Math.min(start, total));
		int end = Math.min(total, start + size);
		for (Entry e : entries.subList(start, end))
			reply.addObject(e.getDN(), classId(e), attributes(dir, e, wanted));
		if (cursor)
		{
			reply.props.put("resultsize", Integer.toString(end - start));
			reply.props.put("totalsize", Integer.toString(total));
			reply.props.put("issorted", Boolean.toString(order.length > 0));
			reply.props.put("ispaginated", "true");
		}
		if (searching)
		{
			reply.props.put("version", "1");
			reply.props.put("numitemsfound", Integer.toString(total));
			reply.props.put("numitems", Integer.toString(end - start));
			reply.props.put("nextitem", Integer.toString(end < total ? end : -1));
			reply.props.put("previousitem", Integer.toString(start - 1));
			reply.props.put("nextdn", end < total ? entries.get(end).getDN() : "");
			reply.props.put("previousdn", start > 0 ? entries.get(start - 1).getDN() : "");
		}
	}

	/** A getValues reply: one top-level value per dn. */
	private static void values(Reply reply, List<String> dns)
	{
		for (int i = 0; i < dns.size(); i++)
			reply.props.put("dn" + i, dns.get(i));
	}

	// ------------------------------------------------------------------ helpers

	/** The directory (oid or name) with its LDAP server, made with its base entry on first use. */
	private Dir dir(String key) throws Failure
	{
		Map<String, String> props = find("UserDirectory", key);
		if (props == null)
			throw new Failure(SmApiResult.SERVER_FETCH_USER_DIR);
		String root = str(props, "SearchRoot");
		if (root.isEmpty())
			throw new Failure(SmApiResult.SERVER_USER_DIR_NOT_CONFIGURED);
		try
		{
			DN base = new DN(root);
			synchronized (m_Servers)
			{
				InMemoryDirectoryServer ldap = m_Servers.get(str(props, "Oid"));
				if (ldap == null || !ldap.getBaseDNs().contains(base))
				{
					InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
					config.setSchema(null);
					config.setGenerateOperationalAttributes(false);
					ldap = new InMemoryDirectoryServer(config);
					Entry entry = new Entry(base);
					entry.addAttribute("objectClass", objectClasses(DMSOBJECT_CLASS_ORGANIZATION, base.getRDN()));
					entry.addAttribute(base.getRDN().getAttributeNames()[0], base.getRDN().getAttributeValues()[0]);
					ldap.add(entry);
					m_Servers.put(str(props, "Oid"), ldap);
				}
				return new Dir(props, ldap);
			}
		}
		catch (LDAPException e)
		{
			throw new Failure(SmApiResult.SERVER_INVALID_DIRECTORY);
		}
	}

	/** The entry at dn; SERVER_DIRECTORY_OBJECT when there is none. */
	private static Entry entry(Dir dir, String dn) throws Failure
	{
		Entry e = lookup(dir, dn);
		if (e == null)
			throw new Failure(SmApiResult.SERVER_DIRECTORY_OBJECT);
		return e;
	}

	private static Entry lookup(Dir dir, String dn)
	{
		try
		{
			return DN.isValidDN(dn) && !dn.isEmpty() ? dir.ldap.getEntry(dn) : null;
		}
		catch (LDAPException e)
		{
			return null;
		}
	}

	/** A user given by dn, or by a uid or cn value that names one entry. */
	private static Entry findUser(Dir dir, String user) throws Failure, LDAPException
	{
		Entry e = lookup(dir, user);
		if (e != null)
			return e;
		List<Entry> found = search(dir, dir.root, SearchScope.SUB, Filter.createORFilter(
			Filter.createEqualityFilter("uid", user), Filter.createEqualityFilter("cn", user)));
		if (found.size() != 1)
			throw new Failure(SmApiResult.SERVER_DIRECTORY_OBJECT);
		return found.get(0);
	}

	private static List<Entry> search(Dir dir, String base, SearchScope scope, Filter filter) throws LDAPException
	{
		return new ArrayList<Entry>(dir.ldap.search(base, scope, filter).getSearchEntries());
	}

	/** The entry's attributes: lower-case names, values joined with "^", never the password. */
	private static Map<String, String> attributes(Dir dir, Entry e, Set<String> wanted)
	{
		Map<String, String> props = new LinkedHashMap<String, String>();
		for (Attribute a : e.getAttributes())
		{
			String name = a.getName().toLowerCase();
			if (!name.equals(dir.passwordAttr) && (wanted == null || wanted.contains(name)))
				props.put(name, String.join("^", a.getValues()));
		}
		return props;
	}

	private static int classId(Entry e)
	{
		for (String oc : e.getObjectClassValues() == null ? new String[0] : e.getObjectClassValues())
			if (CLASSES.containsKey(oc.toLowerCase()))
				return CLASSES.get(oc.toLowerCase());
		return DMSOBJECT_CLASS_UNKNOWN;
	}

	/** Matches the entries of one DMS class by their object classes. */
	private static Filter classFilter(int classId)
	{
		List<Filter> any = new ArrayList<Filter>();
		for (Map.Entry<String, Integer> c : CLASSES.entrySet())
			if (c.getValue() == classId)
				any.add(Filter.createEqualityFilter("objectClass", c.getKey()));
		return Filter.createORFilter(any);
	}

	private static List<String> dns(List<Entry> entries)
	{
		List<String> dns = new ArrayList<String>();
		for (Entry e : entries)
			dns.add(e.getDN());
		return dns;
	}

	/** Whether key names (by oid or name) the same store object as obj. */
	private boolean same(String className, String key, Map<String, String> obj)
	{
		Map<String, String> found = find(className, key);
		return found != null && str(found, "Oid").equals(str(obj, "Oid"));
	}

	private Map<String, String> find(String className, String key)
	{
		return (key == null || key.isEmpty()) ? null : m_Store.find(className, key);
	}

	/** The failure of an LDAP operation, by the command that tried it. */
	private static SmApiResult failure(String cmd, ResultCode code)
	{
		if (cmd.equals("create"))
			return SmApiResult.SERVER_CREATE;
		if (code == ResultCode.NO_SUCH_OBJECT || code == ResultCode.INVALID_DN_SYNTAX)
			return SmApiResult.SERVER_DIRECTORY_OBJECT;
		if (code == ResultCode.FILTER_ERROR)
			return SmApiResult.SERVER_BAD_FORMAT;
		if (cmd.equals("delete"))
			return SmApiResult.SERVER_DELETE;
		if (cmd.startsWith("search"))
			return SmApiResult.SERVER_SEARCH;
		if (cmd.startsWith("add"))
			return SmApiResult.SERVER_ADD_MEMBER;
		if (cmd.startsWith("remove"))
			return SmApiResult.SERVER_REMOVE_MEMBER;
		return cmd.contains("set") ? SmApiResult.SERVER_SET_PROPS : SmApiResult.SERVER_FAILURE;
	}

	private static Modification replace(String attr, String value)
	{
		return new Modification(ModificationType.REPLACE, attr, value);
	}

	private static String base(String command)
	{
		return command.endsWith(NOADMINCHECK) ? command.substring(0, command.length() - NOADMINCHECK.length()) : command;
	}

	private static Set<String> names(String list, String separator)
	{
		Set<String> names = new LinkedHashSet<String>();
		for (String name : list.split(separator))
			if (!name.trim().isEmpty())
				names.add(name.trim().toLowerCase());
		return names.isEmpty() ? null : names;
	}

	private static String[] split(String value)
	{
		return value.isEmpty() ? new String[0] : new LinkedHashSet<String>(Arrays.asList(value.split("\\^"))).toArray(new String[0]);
	}

	private static DN dn(String dn)
	{
		try
		{
			return new DN(dn);
		}
		catch (LDAPException e)
		{
			return null;
		}
	}

	private static long number(String value)
	{
		try
		{
			return Long.parseLong(value.trim());
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	private static String now()
	{
		return Long.toString(System.currentTimeMillis() / 1000);
	}

	private static String str(Map<String, String> props, String key)
	{
		return PolicyStore.value(props, key);
	}

	private static String or(String value, String fallback)
	{
		return (value == null || value.isEmpty()) ? fallback : value;
	}
}

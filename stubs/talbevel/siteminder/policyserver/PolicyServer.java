/*
 * Part of the stand-in Policy Server (stubs/), not the real Policy Server: the one
 * in-process server of this JVM, to which the stand-in AgentAPI hands each
 * tunnelled request. It checks the administrator session, hands the directory
 * commands to Directories and serves the policy store commands from PolicyStore.
 * Its settings (the first administrator, the store version, the variable types)
 * come from the class path resource /policyserver.properties.
 */
package talbevel.siteminder.policyserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import com.talbevel.sdk.apiutil.SmApiResult;

public final class PolicyServer
{
	private static final String PropOid = PolicyStore.PropOid;
	private static final String PropClassName = PolicyStore.PropClassName;
	private static final String PropName = PolicyStore.PropName;
	private static final String PropDomain = PolicyStore.PropDomain;

	/** Characters of store text handed out per smexport reply. */
	private static final int EXPORT_CHUNK = 8192;
	/** SmFlag bit of smimport: overwrite existing records. */
	private static final int FLAG_OVERWRITE = 0x0001;

	/**
	 * Returns the one Policy Server of this JVM, created on the first call, when
	 * the address is a loopback address or an address of this machine.
	 *
	 * @param address	the address the agent settings name
	 * @return the server, or null when no server runs at that address
	 */
	public static synchronized PolicyServer attach(String address)
	{
		if (!isLocal(address))
			return null;
		if (s_server == null)
			s_server = new PolicyServer(loadSettings());
		return s_server;
	}

	/**
	 * Answers one request.
	 *
	 * @param requestText	the request, as SmApiObject.encodeCommand writes it
	 * @return the reply, in the layout SmApiObject.decode reads
	 */
	public synchronized String handle(String requestText)
	{
		Reply reply = new Reply();
		try
		{
			serve(new Request(requestText), reply);
		}
		catch (Exception e)
		{
			reply = new Reply();
			fail(reply, SmApiResult.SERVER_EXCEPTION, e.toString());
		}
		return reply.toWire();
	}

	private PolicyServer(Properties settings)
	{
		m_settings = settings;
		String admin = settings.getProperty("admin.name", "");
		if (admin.length() == 0)
			throw new IllegalStateException("policyserver.properties names no admin.name");
		m_store.create(props(PropClassName, "Admin", PropName, admin, "Desc", "",
			"Password", settings.getProperty("admin.password", "")));
		m_store.create(props(PropClassName, "SharedSecretPolicy", PropName, "", "Desc", "",
			"RolloverFrequency", "0", "RolloverPeriod", "0"));
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		m_store.create(props(PropClassName, "KeyManagement", "IsEnabled", "false", "ChangeFrequency", "0",
			"ChangeValue", "0", "NewKeyTime", now, "OldKeyTime", now, "FireHour", "0"));
		for (String type : settings.getProperty("variabletypes", "").split(","))
			if (type.trim().length() > 0)
				m_store.create(props(PropClassName, "VariableType", PropName, type.trim(), "Desc", ""));
		m_directories = new Directories(m_store);
	}

	private void serve(Request req, Reply reply) throws Exception
	{
		String cmd = req.command();
		String spec = req.header("sessionspec");
		if (cmd.equals("login"))
		{
			login(req, reply);
			return;
		}
		if (cmd.equals("getlicenseinfo"))
		{
			fail(reply, SmApiResult.SERVER_NOT_AUTHORIZED, "the stand-in Policy Server grants no licence");
			return;
		}
		if (!cmd.endsWith("noadmincheck"))
		{
			if (spec.length() == 0)
			{
				fail(reply, SmApiResult.SERVER_NO_SESSION, "no session spec");
				return;
			}
			if (!m_sessions.containsKey(spec))
			{
				fail(reply, SmApiResult.SERVER_INVALID_SESSION, "unknown session spec");
				return;
			}
		}
		if (m_directories.handles(cmd))
		{
			m_directories.handle(req, reply);
			return;
		}
		switch (cmd)
		{
		case "logout":
			m_sessions.remove(spec);
			m_exports.remove(spec);
			m_imports.remove(spec);
			reply.message = "logged out";
			break;
		case "smcreateobj":
		case "smcreatedomainobj":
		case "smcreateconfigobj":
		case "smcreateglobalobj":
		case "smcreateauthvalidatemap":
			create(req, reply);
			break;
		case "smgetobjprops":
		case "smgetdomainobjprops":
		case "smgetconfigobjprops":
		case "smgetglobalobjprops":
		case "smgetauthvalidatemapprops":
			Map<String, String> found = target(req, reply);
			if (found != null)
				reply.props.putAll(found);
			break;
		case "smsetobjprops":
		case "smsetdomainobjprops":
		case "smsetconfigobjprops":
		case "smsetglobalobjprops":
		case "smsetauthvalidatemapprops":
		case "smupdateconfigobj":
			set(req, reply);
			break;
		case "smdeleteobj":
		case "smdeletedomainobj":
		case "smdeleteconfigobj":
		case "smdeleteglobalobj":
		case "smdeleteauthvalidatemap":
			Map<String, String> gone = target(req, reply);
			if (gone != null)
				m_store.remove(gone.get(PropOid));
			break;
		case "smaddlink":
		case "smremovelink":
		case "smsetlinks":
			link(cmd, req, reply);
			break;
		case "smgetlinks":
			getLinks(req, reply);
			break;
		case "smgetobjnames":
		case "smgetdomainobjnames":
			names(cmd.equals("smgetdomainobjnames"), req, reply);
			break;
		case "smsearch":
			search(req, reply);
			break;
		case "smrenameobject":
			rename(req, reply);
			break;
		case "smgetrealmuserpolicies":
			realmUserPolicies(req, reply);
			break;
		case "smgetadminuserdirs":
			adminUserDirs(req, reply);
			break;
		case "smflush":
			flush(req, reply);
			break;
		case "smchangekey":
			changeKey(req, reply);
			break;
		case "smgetpolicystoreversion":
			reply.props.put("psmajorversion", m_settings.getProperty("store.major", ""));
			reply.props.put("psminorversion", m_settings.getProperty("store.minor", ""));
			reply.props.put("psmode", m_settings.getProperty("store.mode", ""));
			break;
		case "smexport":
			export(spec, req, reply);
			break;
		case "smimport":
			importText(spec, req, reply);
			break;
		default:
			fail(reply, SmApiResult.SERVER_NO_COMMAND, "unknown command " + cmd);
		}
	}

	/** login: an Admin of the store with that name and password gets a new session spec. */
	private void login(Request req, Reply reply)
	{
		Map<String, String> admin = admin(req.param("user"), req.param("password"));
		if (admin == null)
		{
			fail(reply, SmApiResult.SERVER_AUTH_REJECT, "wrong administrator name or password");
			return;
		}
		String spec = randomToken();
		m_sessions.put(spec, admin.get(PropOid));
		reply.message = spec;
	}

	private Map<String, String> admin(String name, String password)
	{
		if (name.length() == 0 || password.length() == 0)
			return null;
		for (Map<String, String> admin : m_store.all("Admin"))
			if (name.equals(value(admin, PropName)) && password.equals(value(admin, "Password")))
				return admin;
		return null;
	}

	/** Creates an object from the params; a TrustedHost also gets a shared secret. */
	private void create(Request req, Reply reply)
	{
		Map<String, String> props = new LinkedHashMap<String, String>(req.params);
		String className = value(props, PropClassName);
		if (className.length() == 0)
		{
			fail(reply, SmApiResult.SERVER_BAD_FORMAT, "no " + PropClassName);
			return;
		}
		String domain = knownDomainOid(req, reply);
		if (domain == null)
			return;
		if (props.containsKey(PropDomain))
			props.put(PropDomain, domain);
		if (m_store.nameTaken(props, domain, "") != null)
		{
			fail(reply, SmApiResult.SERVER_CREATE, className + " " + value(props, PropName) + " exists");
			return;
		}
		Map<String, String> extra = new LinkedHashMap<String, String>();
		if (className.equals("TrustedHost"))
		{
			if (admin(value(props, "Admin"), value(props, "Password")) == null)
			{
				fail(reply, SmApiResult.SERVER_AUTH_REJECT, "wrong administrator name or password");
				return;
			}
			Map<String, String> hostConfig = m_store.find("HostConfig", value(props, "HostConfig"));
			if (hostConfig == null)
			{
				fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "no HostConfig " + value(props, "HostConfig"));
				return;
			}
			props.remove("Password");
			extra.put("SharedSecret", randomToken());
			extra.put("PolicyServer", value(hostConfig, "PolicyServer"));
		}
		reply.props.putAll(m_store.create(props));
		reply.props.putAll(extra);
	}

	/**
	 * The object a request names: ObjectClassName (empty = any class), `name`
	 * (else `oid`) as oid or name, within DomainOid, and (getRule) within `Realm`;
	 * a global get without a key names the store's one object of its class.
	 * Fails the reply with SERVER_NO_ITEMS_FOUND and returns null when none.
	 */
	private Map<String, String> target(Request req, Reply reply)
	{
		String key = req.param("name");
		if (key.length() == 0)
			key = req.param("oid");
		String domain = domainOid(req);
		Map<String, String> obj = (domain == null) ? null : m_store.find(req.param(PropClassName), key, domain);
		Set<String> realms = (req.param("Realm").length() > 0) ? refs(req.param("Realm")) : null;
		if (obj != null && realms != null && !refers(value(obj, "Realm"), realms))
		{
			obj = null;
			for (Map<String, String> o : m_store.all(req.param(PropClassName), domain))
				if (obj == null && key.equals(value(o, PropName)) && refers(value(o, "Realm"), realms))
					obj = o;
		}
		if (obj == null && key.length() == 0 && req.command().equals("smgetglobalobjprops"))
		{
			List<Map<String, String>> ofClass = m_store.all(req.param(PropClassName));
			obj = (ofClass.size() == 1) ? ofClass.get(0) : null;
		}
		if (obj == null)
			fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "no " + req.param(PropClassName) + " " + key);
		return obj;
	}

	/** Replaces the properties of the object the params name by Oid, else by Name. */
	private void set(Request req, Reply reply)
	{
		Map<String, String> props = new LinkedHashMap<String, String>(req.params);
		String className = value(props, PropClassName);
		String domain = knownDomainOid(req, reply);
		if (domain == null)
			return;
		Map<String, String> obj = null;
		if (value(props, PropOid).length() > 0)
			obj = m_store.find(className, value(props, PropOid));
		if (obj == null)
			obj = m_store.find(className, value(props, PropName), domain);
		if (obj == null)
		{
			fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "no " + className + " " + value(props, PropName));
			return;
		}
		className = obj.get(PropClassName);
		props.put(PropClassName, className);
		if (props.containsKey(PropDomain))
			props.put(PropDomain, domain);
		if (m_store.nameTaken(props, value(props, PropDomain), obj.get(PropOid)) != null)
		{
			fail(reply, SmApiResult.SERVER_SET_PROPS, className + " " + value(props, PropName) + " exists");
			return;
		}
		if (className.equals("TrustedHost"))
			props.remove("Password");
		reply.props.putAll(m_store.put(obj.get(PropOid), props));
	}

	/** smaddlink, smremovelink, smsetlinks: the members an owner links to under LinkPropName. */
	private void link(String cmd, Request req, Reply reply)
	{
		Map<String, String> owner = target(req, reply);
		if (owner == null)
			return;
		String prop = req.param("LinkPropName");
		if (prop.length() == 0)
		{
			fail(reply, SmApiResult.SERVER_BAD_FORMAT, "no LinkPropName");
			return;
		}
		String memberClass = req.param("LinkClassName");
		List<String> keys = cmd.equals("smsetlinks") ? split(req.param("LinkName"), "^")
			: Arrays.asList(req.param("LinkName"));
		List<String> members = new ArrayList<String>();
		for (String key : keys)
		{
			Map<String, String> member = m_store.find(memberClass, key, value(owner, PropDomain));
			if (member == null)
				member = m_store.find(memberClass, key);
			if (member == null)
			{
				fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "no " + memberClass + " " + key);
				return;
			}
			members.add(member.get(PropOid));
		}
		String oid = owner.get(PropOid);
		List<String> list = m_store.links(oid, prop);
		if (cmd.equals("smsetlinks"))
			list = members;
		else if (cmd.equals("smaddlink") && !list.contains(members.get(0)))
			list.add(members.get(0));
		else if (cmd.equals("smremovelink") && !list.remove(members.get(0)))
		{
			fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, req.param("LinkName") + " is not linked under " + prop);
			return;
		}
		m_store.setLinks(oid, prop, list);
	}

	/** smgetlinks: the objects an owner links to under LinkPropName (all its link properties when empty). */
	private void getLinks(Request req, Reply reply)
	{
		Map<String, String> owner = target(req, reply);
		if (owner == null)
			return;
		String oid = owner.get(PropOid);
		String prop = req.param("LinkPropName");
		List<String> props = (prop.length() == 0) ? m_store.linkProps(oid) : Arrays.asList(prop);
		for (String p : props)
			for (String member : m_store.links(oid, p))
				addObject(reply, m_store.find("", member));
	}

	/**
	 * smgetobjnames, smgetdomainobjnames: the objects of a class (of a domain), kept
	 * when LinkPropName and LinkName are given only if that property refers to the
	 * object LinkName names or that link list holds it.
	 */
	private void names(boolean scoped, Request req, Reply reply)
	{
		String domain = scoped ? knownDomainOid(req, reply) : "";
		if (domain == null)
			return;
		String prop = req.param("LinkPropName");
		String key = req.param("LinkName");
		Set<String> refs = (prop.length() > 0 && key.length() > 0) ? refs(key) : null;
		for (Map<String, String> obj : m_store.all(req.param(PropClassName), domain))
		{
			if (refs != null && !refers(value(obj, prop), refs))
			{
				List<String> members = m_store.links(obj.get(PropOid), prop);
				members.retainAll(refs);
				if (members.isEmpty())
					continue;
			}
			addObject(reply, obj);
		}
	}

	/** smsearch: the objects of a class (of a domain) whose Name matches searchpattern, with the props data names. */
	private void search(Request req, Reply reply)
	{
		String domain = knownDomainOid(req, reply);
		if (domain == null)
			return;
		String pattern = req.param("searchpattern");
		List<String> parts = new ArrayList<String>();
		for (String part : split(pattern.length() == 0 ? "*" : pattern, "*"))
			parts.add(Pattern.quote(part));
		Pattern names = Pattern.compile(String.join(".*", parts), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		String data = req.param("data");
		for (Map<String, String> obj : m_store.all(req.param(PropClassName), domain))
		{
			if (!names.matcher(value(obj, PropName)).matches())
				continue;
			if (data.length() == 0)
			{
				addObject(reply, obj);
				continue;
			}
			Map<String, String> props = new LinkedHashMap<String, String>();
			List<String> wanted = new ArrayList<String>(Arrays.asList(PropOid, PropClassName, PropName, PropDomain));
			wanted.addAll(split(data, ","));
			for (String key : wanted)
				for (String k : Arrays.asList(key, key + "_type"))
					if (obj.containsKey(k))
						props.put(k, obj.get(k));
			reply.addObject(obj.get(PropOid), 0, props);
		}
	}

	/** smrenameobject: gives the object with that `oid` the Name `name`. */
	private void rename(Request req, Reply reply)
	{
		String oid = req.param("oid");
		Map<String, String> obj = m_store.find("", oid);
		if (obj == null || !obj.get(PropOid).equals(oid))
		{
			fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "no object " + oid);
			return;
		}
		String name = req.param("name");
		Map<String, String> props = new LinkedHashMap<String, String>(obj);
		props.put(PropName, name);
		if (m_store.nameTaken(props, value(obj, PropDomain), oid) != null)
		{
			fail(reply, SmApiResult.SERVER_SET_PROPS, obj.get(PropClassName) + " " + name + " exists");
			return;
		}
		reply.props.putAll(m_store.put(oid, props));
	}

	/** smgetrealmuserpolicies: the user policies of the policies linked to the rules of a realm. */
	private void realmUserPolicies(Request req, Reply reply)
	{
		Map<String, String> realm = m_store.find("Realm", req.param("name"));
		if (realm == null)
		{
			fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "no Realm " + req.param("name"));
			return;
		}
		Set<String> realms = new HashSet<String>(Arrays.asList(realm.get(PropOid)));
		Set<String> rules = new HashSet<String>();
		for (Map<String, String> rule : m_store.all("Rule"))
			if (refers(value(rule, "Realm"), realms))
				rules.add(rule.get(PropOid));
		Set<String> policies = new HashSet<String>();
		for (Map<String, String> link : m_store.all("PolicyLink"))
		{
			Map<String, String> policy = m_store.find("Policy", value(link, "Policy"));
			if (policy != null && refers(value(link, "Rule"), rules))
				policies.add(policy.get(PropOid));
		}
		for (Map<String, String> userPolicy : m_store.all("UserPolicy"))
			if (refers(value(userPolicy, "Policy"), policies))
				addObject(reply, userPolicy);
	}

	/** smgetadminuserdirs: an admin's own user directory and those of the domains it administers. */
	private void adminUserDirs(Request req, Reply reply)
	{
		Map<String, String> admin = m_store.find("Admin", req.param("name"));
		if (admin == null)
		{
			fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "no Admin " + req.param("name"));
			return;
		}
		Set<String> dirs = new LinkedHashSet<String>();
		Map<String, String> own = m_store.find("UserDirectory", value(admin, "UserDirectory"));
		if (own != null && value(admin, "UserDirectory").length() > 0)
			dirs.add(own.get(PropOid));
		for (Map<String, String> domain : m_store.all("Domain"))
			if (m_store.links(domain.get(PropOid), "Admins").contains(admin.get(PropOid)))
				dirs.addAll(m_store.links(domain.get(PropOid), "UserDirectories"));
		for (String oid : dirs)
			addObject(reply, m_store.find("UserDirectory", oid));
	}

	/** smflush: the caches to flush; a user or realm flushed must exist. */
	private void flush(Request req, Reply reply)
	{
		String what = req.param("managementcommand");
		if (what.equals("flushall") || what.equals("flushusers") || what.equals("flushrealms"))
			reply.message = "flushed the " + what.substring("flush".length()) + " cache";
		else if (what.equals("flushuser") && m_directories.userExists(req.param("directory"), req.param("user")))
			reply.message = "flushed user " + req.param("user") + " of directory " + req.param("directory");
		else if (what.equals("flushrealm") && m_store.find("Realm", req.param("name")) != null)
			reply.message = "flushed realm " + req.param("name");
		else if (what.equals("flushuser") || what.equals("flushrealm"))
			fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "nothing to flush for " + what);
		else
			fail(reply, SmApiResult.SERVER_BAD_FORMAT, "unknown flush " + what);
	}

	/** smchangekey: rolls the KeyManagement object's key times. */
	private void changeKey(Request req, Reply reply)
	{
		String what = req.param("managementcommand");
		boolean needsKey = what.equals("changepersistentkey") || what.equals("changesessionkey");
		if (!needsKey && !what.equals("changedynamickey") && !what.equals("changesharedsecretkey"))
		{
			fail(reply, SmApiResult.SERVER_BAD_FORMAT, "unknown key change " + what);
			return;
		}
		if (needsKey && req.param("key").length() == 0)
		{
			fail(reply, SmApiResult.SERVER_BAD_FORMAT, what + " needs a key");
			return;
		}
		List<Map<String, String>> keys = m_store.all("KeyManagement");
		if (keys.isEmpty())
		{
			fail(reply, SmApiResult.SERVER_NO_ITEMS_FOUND, "no KeyManagement object");
			return;
		}
		Map<String, String> props = new LinkedHashMap<String, String>(keys.get(0));
		props.put("OldKeyTime", value(props, "NewKeyTime"));
		props.put("NewKeyTime", String.valueOf(System.currentTimeMillis() / 1000));
		m_store.put(props.get(PropOid), props);
		reply.message = what.substring("change".length()) + " changed";
	}

	/**
	 * smexport: the first request (InitExportFlag true) writes the store, or the
	 * domain Domain names, as store text; each request hands out its next chunk.
	 */
	private void export(String spec, Request req, Reply reply)
	{
		if (Boolean.parseBoolean(req.param("InitExportFlag")))
		{
			String domain = "";
			if (req.param("Domain").length() > 0)
			{
				Map<String, String> obj = m_store.find("Domain", req.param("Domain"));
				if (obj == null)
				{
					fail(reply, SmApiResult.SERVER_IMEXPORT_NO_DOMAIN, "no domain " + req.param("Domain"));
					return;
				}
				domain = obj.get(PropOid);
			}
			m_exports.put(spec, m_store.exportText(domain));
		}
		String rest = m_exports.get(spec);
		if (rest == null)
		{
			fail(reply, SmApiResult.SERVER_IMEXPORT_INITIALIZATION_ERROR, "no export started (InitExportFlag)");
			return;
		}
		int size = Math.min(EXPORT_CHUNK, rest.length());
		boolean more = size < rest.length();
		if (more)
			m_exports.put(spec, rest.substring(size));
		else
			m_exports.remove(spec);
		reply.props.put("Data", rest.substring(0, size));
		reply.props.put("DataSize", String.valueOf(size));
		reply.props.put("MoreDataFlag", String.valueOf(more));
		reply.props.put("SmdifFile", req.param("SmdifFile"));
		if (req.params.containsKey("ConfigFile"))
			reply.props.put("ConfigFile", req.param("ConfigFile"));
	}

	/**
	 * smimport: collects the Data chunks of a session (InitImportFlag true starts
	 * anew) and applies the text once MoreDataFlag is false.
	 */
	private void importText(String spec, Request req, Reply reply)
	{
		StringBuilder text = m_imports.get(spec);
		if (text == null || Boolean.parseBoolean(req.param("InitImportFlag")))
		{
			text = new StringBuilder();
			m_imports.put(spec, text);
		}
		text.append(req.param("Data"));
		if (Boolean.parseBoolean(req.param("MoreDataFlag")))
		{
			reply.message = "received " + text.length() + " characters";
			return;
		}
		m_imports.remove(spec);
		String flags = req.param("Flags").trim();
		boolean overwrite = flags.length() > 0 && (Integer.parseInt(flags) & FLAG_OVERWRITE) != 0;
		try
		{
			reply.message = m_store.importText(text.toString(), overwrite);
		}
		catch (PolicyStore.BadText e)
		{
			fail(reply, SmApiResult.SERVER_IMEXPORT_INVALID_OBJECT, e.getMessage());
		}
	}

	/** The oid of the domain DomainOid names: "" when empty, null when it names no domain. */
	private String domainOid(Request req)
	{
		String key = req.param(PropDomain);
		if (key.length() == 0)
			return "";
		Map<String, String> domain = m_store.find("Domain", key);
		return (domain == null) ? null : domain.get(PropOid);
	}

	/** As domainOid, failing the reply with SERVER_FETCH_DOMAIN when DomainOid names no domain. */
	private String knownDomainOid(Request req, Reply reply)
	{
		String domain = domainOid(req);
		if (domain == null)
			fail(reply, SmApiResult.SERVER_FETCH_DOMAIN, "no domain " + req.param(PropDomain));
		return domain;
	}

	/** The key itself and the oids of the objects it names (as oid or as name). */
	private Set<String> refs(String key)
	{
		Set<String> refs = new HashSet<String>();
		refs.add(key);
		for (Map<String, String> obj : m_store.all(""))
			if (key.equals(obj.get(PropOid)) || key.equals(value(obj, PropName)))
				refs.add(obj.get(PropOid));
		return refs;
	}

	/** Whether a reference (an oid or a name) names one of the refs. */
	private boolean refers(String value, Set<String> refs)
	{
		if (value.length() == 0)
			return false;
		if (refs.contains(value))
			return true;
		for (Map<String, String> obj : m_store.all(""))
			if (value.equals(value(obj, PropName)) && refs.contains(obj.get(PropOid)))
				return true;
		return false;
	}

	/** Adds a stored object to the reply's objects: dn = its oid, classid 0, all its props. */
	private static void addObject(Reply reply, Map<String, String> obj)
	{
		if (obj != null)
			reply.addObject(obj.get(PropOid), 0, obj);
	}

	private static void fail(Reply reply, SmApiResult result, String message)
	{
		reply.fail(result);
		reply.message = message;
	}

	private static String value(Map<String, String> obj, String name)
	{
		return PolicyStore.value(obj, name);
	}

	/** Splits a list on a separator; an empty text is an empty list. */
	private static List<String> split(String text, String separator)
	{
		List<String> parts = new ArrayList<String>();
		if (text.length() == 0)
			return parts;
		parts.addAll(Arrays.asList(text.split(Pattern.quote(separator), -1)));
		return parts;
	}

	private static Map<String, String> props(String... keysAndValues)
	{
		Map<String, String> props = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			props.put(keysAndValues[i], keysAndValues[i + 1]);
		return props;
	}

	private String randomToken()
	{
		byte[] bytes = new byte[16];
		m_random.nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	private static boolean isLocal(String address)
	{
		if (address == null || address.trim().length() == 0)
			return false;
		try
		{
			InetAddress inet = InetAddress.getByName(address.trim());
			return inet.isLoopbackAddress() || NetworkInterface.getByInetAddress(inet) != null;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private static Properties loadSettings()
	{
		Properties settings = new Properties();
		try (InputStream in = PolicyServer.class.getResourceAsStream("/policyserver.properties"))
		{
			if (in == null)
				throw new IllegalStateException("no /policyserver.properties on the class path");
			settings.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot read /policyserver.properties", e);
		}
		return settings;
	}

	private static PolicyServer s_server;

	private final Properties m_settings;
	private final PolicyStore m_store = new PolicyStore();
	private final Directories m_directories;
	/** session spec -> oid of the logged-in Admin */
	private final Map<String, String> m_sessions = new HashMap<String, String>();
	/** session spec -> store text still to hand out */
	private final Map<String, String> m_exports = new HashMap<String, String>();
	/** session spec -> store text received so far */
	private final Map<String, StringBuilder> m_imports = new HashMap<String, StringBuilder>();
	private final SecureRandom m_random = new SecureRandom();
}

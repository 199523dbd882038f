package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.apiutil.SmExportFileHandler;
import com.talbevel.sdk.apiutil.SmImportFileHandler;
import com.talbevel.sdk.apiutil.SmUserPasswordState;
import com.talbevel.sdk.dmsapi.SmDmsObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Implementation of the Policy API: every method is one request to the Policy
 * Server through the session's connection. Objects travel as the properties
 * their writeProperties method writes and are refreshed from the reply with
 * readProperties; keys travel as names (or oid strings) under
 * <code>name</code>, or as object identifiers under <code>oid</code>, together
 * with the class name and, for domain objects, the domain.
 */
public class SmPolicyApiImpl implements SmPolicyApi
{
	public SmPolicyApiImpl(SmApiSession apiSession)
	{
		// Without a version, the API reports SMPOLICYAPI_VERSION_20.
		this(apiSession, SMPOLICYAPI_VERSION_20);
	}

	public SmPolicyApiImpl(SmApiSession apiSession, int version)
	{
		m_ApiSession = apiSession;
		m_Version = version;
	}

	public void setApiSession(SmApiSession apiSession)
	{
		// Later requests go through the new session; nothing is kept from the old one.
		m_ApiSession = apiSession;
	}

	// ROOT CONFIG ----------------------------------------------------------

	public SmApiResult addRootConfig(SmRootConfig rootconfig) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_CONFIG_OBJ, rootconfig);
	}

	public SmApiResult modifyRootConfig(SmRootConfig rootconfig) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_CONFIG_OBJ_PROPS, rootconfig);
	}

	public SmApiResult deleteRootConfig(SmObjId oid) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_CONFIG_OBJ, keys("RootConfig", oid, null));
	}

	public SmApiResult getRootConfig(SmObjId oid, SmRootConfig rootconfig) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_CONFIG_OBJ_PROPS, rootconfig, keys("RootConfig", oid, null));
	}

	// AGENT ----------------------------------------------------------------

	public SmApiResult addAgent(SmAgent agent) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, agent);
	}

	public SmApiResult modifyAgent(SmAgent agent) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, agent);
	}

	public SmApiResult deleteAgent(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("Agent", key, null));
	}

	public SmApiResult getAgent(String key, SmAgent agent) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, agent, keys("Agent", key, null));
	}

	// AGENT TYPE -----------------------------------------------------------

	public SmApiResult addAgentType(SmAgentType agentType) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, agentType);
	}

	public SmApiResult modifyAgentType(SmAgentType agentType) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, agentType);
	}

	public SmApiResult deleteAgentType(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("AgentType", key, null));
	}

	public SmApiResult getAgentType(String key, SmAgentType agentType) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, agentType, keys("AgentType", key, null));
	}

	// AGENT TYPE ATTRIBUTE -------------------------------------------------

	public SmApiResult addAgentTypeAttr(SmAgentTypeAttr agenttypeattr) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, agenttypeattr);
	}

	public SmApiResult modifyAgentTypeAttr(SmAgentTypeAttr agenttypeattr) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, agenttypeattr);
	}

	public SmApiResult deleteAgentTypeAttr(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("AgentTypeAttr", key, null));
	}

	public SmApiResult getAgentTypeAttr(String key, SmAgentTypeAttr agenttypeattr) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, agenttypeattr, keys("AgentTypeAttr", key, null));
	}

	/** Fills agenttypeattrs with the names of the attributes of the agent type key. */
	public SmApiResult getAgentTypeAttrs(String key, Vector agenttypeattrs) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_OBJECT_NAMES,
			filter("AgentTypeAttr", null, SmAgentTypeAttr.PropVendor, key), agenttypeattrs);
	}

	/** Fills domains with the names of the domains the administrator key manages. */
	public SmApiResult getAdminDomains(String key, Vector domains) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_OBJECT_NAMES, filter("Domain", null, SmDomain.PropAdmins, key), domains);
	}

	// AGENT CONFIG ---------------------------------------------------------

	public SmApiResult addAgentConfig(SmAgentConfig agentConfig) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_CONFIG_OBJ, agentConfig);
	}

	public SmApiResult modifyAgentConfig(SmAgentConfig agentConfig) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_CONFIG_OBJ_PROPS, agentConfig);
	}

	public SmApiResult deleteAgentConfig(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_CONFIG_OBJ, keys("AgentConfig", key, null));
	}

	public SmApiResult getAgentConfig(String key, SmAgentConfig agentConfig) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_CONFIG_OBJ_PROPS, agentConfig, keys("AgentConfig", key, null));
	}

	// HOST CONFIG ----------------------------------------------------------

	public SmApiResult addHostConfig(SmHostConfig hostConfig) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_CONFIG_OBJ, hostConfig);
	}

	public SmApiResult modifyHostConfig(SmHostConfig hostConfig) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_CONFIG_OBJ_PROPS, hostConfig);
	}

	public SmApiResult deleteHostConfig(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_CONFIG_OBJ, keys("HostConfig", key, null));
	}

	public SmApiResult getHostConfig(String key, SmHostConfig hostConfig) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_CONFIG_OBJ_PROPS, hostConfig, keys("HostConfig", key, null));
	}

	// TRUSTED HOSTS --------------------------------------------------------

	/**
	 * Registers a trusted host and writes its host configuration file (the
	 * file the trusted host names) with the shared secret and the Policy
	 * Servers the server returns.
	 */
	public SmApiResult addTrustedHost(SmTrustedHost trustedHost) throws SmApiException, IOException
	{
		// The file name is read before the request because send reads the reply into trustedHost.
		String file = trustedHost.getHostConfigFile();
		Hashtable request = new Hashtable();
		trustedHost.writeProperties(request);
		// The request table holds the reply afterwards, which is where the policy server and
		// shared secret for the file come from.
		SmApiResult result = send(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, trustedHost, request);
		// The file is only written once the server has registered the host. An IOException while
		// writing it leaves the host registered without its file.
		if (result.isSuccess())
			writeHostConfigFile(file, trustedHost, request);
		return result;
	}

	public SmApiResult deleteTrustedHost(String trustedHostName) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("TrustedHost", trustedHostName, null));
	}

	// DOMAIN ---------------------------------------------------------------

	public SmApiResult addDomain(SmDomain domain) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, domain);
	}

	public SmApiResult modifyDomain(SmDomain domain) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, domain);
	}

	public SmApiResult deleteDomain(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("Domain", key, null));
	}

	public SmApiResult getDomain(String key, SmDomain domain) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, domain, keys("Domain", key, null));
	}

	// ODBC QUERY -----------------------------------------------------------

	public SmApiResult addODBCQuery(SmODBCQuery odbcQuery) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, odbcQuery);
	}

	public SmApiResult modifyODBCQuery(SmODBCQuery odbcQuery) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, odbcQuery);
	}

	public SmApiResult deleteODBCQuery(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("ODBCQuery", key, null));
	}

	public SmApiResult getODBCQuery(String key, SmODBCQuery odbcQuery) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, odbcQuery, keys("ODBCQuery", key, null));
	}

	// USER DIRECTORY -------------------------------------------------------

	public SmApiResult addUserDirectory(SmUserDirectory ld) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, ld);
	}

	public SmApiResult modifyUserDirectory(SmUserDirectory ld) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, ld);
	}

	public SmApiResult deleteUserDirectory(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("UserDirectory", key, null));
	}

	public SmApiResult getUserDirectory(String key, SmUserDirectory ld) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, ld, keys("UserDirectory", key, null));
	}

	public SmApiResult addUserDirToDomain(String directoryName, String domainName) throws SmApiException
	{
		return link(SmApiConstants.POLICYAPI_CMD_ADD_LINK, keys("Domain", domainName, null),
			SmDomain.PropUserDirectories, "UserDirectory", directoryName);
	}

	public SmApiResult removeUserDirFromDomain(String directoryName, String domainName) throws SmApiException
	{
		return link(SmApiConstants.POLICYAPI_CMD_REMOVE_LINK, keys("Domain", domainName, null),
			SmDomain.PropUserDirectories, "UserDirectory", directoryName);
	}

	/** Fills searchOrder with the names of the user directories of the domain key, in search order. */
	public SmApiResult getUserDirSearchOrder(String key, Vector searchOrder) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_LINKS,
			links(keys("Domain", key, null), SmDomain.PropUserDirectories), searchOrder);
	}

	/** Sets the user directories of the domain key to the directory names of searchOrder, in that order. */
	public SmApiResult setUserDirSearchOrder(String key, Vector searchOrder) throws SmApiException
	{
		return link(SmApiConstants.POLICYAPI_CMD_SET_LINKS, keys("Domain", key, null),
			SmDomain.PropUserDirectories, "UserDirectory", searchOrder);
	}

	/**
	 * Fills props, for every entry of the directory key, with its dn and its
	 * object classes (the reply carries each pair as one value, dn and classes
	 * apart by the key separator, since a dn cannot travel as a key).
	 */
	public SmApiResult getDirectoryContents(String key, Hashtable props) throws SmApiException
	{
		SmApiObject request = new SmApiObject(table(SmApiConstants.POLICYAPI_KEY_DIRECTORY, key));
		SmApiResult result = execute(SmApiConstants.POLICYAPI_CMD_ENUMERATE, request);
		if (result.isSuccess())
			request.getPropsFromSepartor(props);
		return result;
	}

	/** Puts into userAttrs the attributes of the entry userdn of the directory key. */
	public SmApiResult lookupDirectory(String key, String userdn, Hashtable userAttrs) throws SmApiException
	{
		Hashtable request = table(SmApiConstants.POLICYAPI_KEY_DIRECTORY, key, SmApiConstants.POLICYAPI_KEY_USER, userdn);
		SmApiResult result = execute(SmApiConstants.POLICYAPI_CMD_LOOKUP, request);
		if (result.isSuccess())
			userAttrs.putAll(request);
		return result;
	}

	/** Fills groups with the dns of the groups of the user key (recursive: also the groups of those groups). */
	public SmApiResult getUserGroups(SmObjId context, String key, boolean recursive, Vector groups) throws SmApiException
	{
		Hashtable request = table(SmApiConstants.POLICYAPI_KEY_DIRECTORY_OID, context,
			SmApiConstants.POLICYAPI_KEY_USER, key, SmApiConstants.POLICYAPI_KEY_RECURSIVE, Boolean.valueOf(recursive));
		SmApiResult result = execute(SmApiConstants.POLICYAPI_CMD_GET_USER_GROUPS, request);
		if (result.isSuccess())
			for (Object group : replyObjects(request))
				groups.add(((SmApiObject) group).getDn());
		return result;
	}

	/** Looks the user uid up in the directory key and makes userdetails that user's context. */
	public SmApiResult getUserContext(SmObjId context, String key, String uid, SmUserContext userdetails)
		throws SmApiException
	{
		Hashtable request = table(SmApiConstants.POLICYAPI_KEY_DIRECTORY_OID, context,
			SmApiConstants.POLICYAPI_KEY_DIRECTORY, key, SmApiConstants.POLICYAPI_KEY_USER, uid);
		SmApiResult result = execute(SmApiConstants.POLICYAPI_CMD_GET_USER_CONTEXT, request);
		if (result.isSuccess())
		{
			// The session is set before readProperties, so the context holds this session while it
			// reads the reply.
			userdetails.setApiSession(m_ApiSession);
			try
			{
				userdetails.readProperties(request);
			}
			catch (Exception e)
			{
				// A failure reading the reply becomes SERVER_GET_PROPS although the server call
				// succeeded.
				throw new SmApiException(SmApiResult.SERVER_GET_PROPS);
			}
		}
		return result;
	}

	// ADMIN ----------------------------------------------------------------

	public SmApiResult addAdmin(SmAdmin admin) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, admin);
	}

	public SmApiResult modifyAdmin(SmAdmin admin) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, admin);
	}

	public SmApiResult deleteAdmin(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("Admin", key, null));
	}

	public SmApiResult getAdmin(String key, SmAdmin admin) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, admin, keys("Admin", key, null));
	}

	public SmApiResult addAdminToDomain(String adminName, String domainName) throws SmApiException
	{
		return link(SmApiConstants.POLICYAPI_CMD_ADD_LINK, keys("Domain", domainName, null),
			SmDomain.PropAdmins, "Admin", adminName);
	}

	public SmApiResult removeAdminFromDomain(String adminName, String domainName) throws SmApiException
	{
		return link(SmApiConstants.POLICYAPI_CMD_REMOVE_LINK, keys("Domain", domainName, null),
			SmDomain.PropAdmins, "Admin", adminName);
	}

	/** Fills userDirs with the names of the user directories the administrator key may use. */
	public SmApiResult getAdminUserDirs(String key, Vector userDirs) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_ADMIN_USERDIRS, table(SmApiConstants.POLICYAPI_KEY_NAME, key), userDirs);
	}

	// SCHEME ---------------------------------------------------------------

	public SmApiResult addScheme(SmScheme scheme) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, scheme);
	}

	public SmApiResult modifyScheme(SmScheme scheme) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, scheme);
	}

	public SmApiResult deleteScheme(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("Scheme", key, null));
	}

	public SmApiResult getScheme(String key, SmScheme scheme) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, scheme, keys("Scheme", key, null));
	}

	// PASSWORD POLICY ------------------------------------------------------

	public SmApiResult addPasswordPolicy(SmPasswordPolicy pwdPolicy) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, pwdPolicy);
	}

	public SmApiResult modifyPasswordPolicy(SmPasswordPolicy pwPolicy) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, pwPolicy);
	}

	public SmApiResult deletePasswordPolicy(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("PasswordPolicy", key, null));
	}

	public SmApiResult getPasswordPolicy(String key, SmPasswordPolicy pwdPolicy) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, pwdPolicy, keys("PasswordPolicy", key, null));
	}

	// REGULAR EXPRESSIONS --------------------------------------------------

	public SmApiResult addRegularExpressionToPasswordPolicy(SmPwdPolicyRegularExpression expression)
		throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, expression);
	}

	public SmApiResult removeRegularExpressionFromPasswordPolicy(SmPwdPolicyRegularExpression expression)
		throws SmApiException
	{
		// The expression is keyed by its oid when it has one, and by its name otherwise.
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys(expression));
	}

	/** Fills regularExpressions with the SmPwdPolicyRegularExpression objects of the password policy key. */
	public SmApiResult getRegularExpressions(String key, Vector regularExpressions) throws SmApiException
	{
		return objects(SmApiConstants.POLICYAPI_CMD_GET_OBJECT_NAMES,
			filter("PwdPolicyRegularExpression", null, SmPwdPolicyRegularExpression.PropPasswordPolicy, key),
			SmPwdPolicyRegularExpression.class, regularExpressions);
	}

	// PASSWORD STATE -------------------------------------------------------

	public SmApiResult getUserState(SmObjId context, String key, SmUserPasswordState state) throws SmApiException
	{
		return readUserState(SmApiConstants.DMSAPI_CMD_GET_USER_DISABLED_STATE, context, key, state);
	}

	public SmApiResult setUserState(SmObjId context, String key, SmUserPasswordState state) throws SmApiException
	{
		return userState(SmApiConstants.DMSAPI_CMD_SET_USER_DISABLED_STATE, context, key,
			table(SmApiConstants.POLICYAPI_KEY_USER_STATE, new Integer(state.getUserState())));
	}

	public SmApiResult getPasswordState(SmObjId context, String key, SmUserPasswordState passwordState)
		throws SmApiException
	{
		return readUserState(SmApiConstants.DMSAPI_CMD_GET_USER_PASSWORD_STATE, context, key, passwordState);
	}

	/** Sets the password state of the user key, with the keys SmDmsUser.setUserPWState sends. */
	public SmApiResult setPasswordState(SmObjId context, String key, SmUserPasswordState passwordState)
		throws SmApiException
	{
		return userState(SmApiConstants.DMSAPI_CMD_SET_USER_PASSWORD_STATE, context, key, table(
			SmApiConstants.SMAPI_KEY_PWSTATE_LOGIN_FAILURES, new Integer(passwordState.getLoginFailures()),
			SmApiConstants.SMAPI_KEY_PWSTATE_LAST_LOGIN_TIME, "" + passwordState.getLastLoginTime(),
			SmApiConstants.SMAPI_KEY_PWSTATE_PREVIOUS_LOGIN_TIME, "" + passwordState.getPreviousLoginTime(),
			SmApiConstants.SMAPI_KEY_PWSTATE_DISABLED_TIME, "" + passwordState.getDisabledTime(),
			SmApiConstants.SMAPI_KEY_PWSTATE_LAST_PWCHANGE_TIME, "" + passwordState.getLastPasswordChange(),
			SmApiConstants.SMAPI_KEY_PWSTATE_EMPTY_PW_HISTORY, passwordState.getEmptyPasswordHistory() ? "true" : "false"));
	}

	// SELF REGISTRATION ----------------------------------------------------

	public SmApiResult addSelfReg(SmSelfReg selfReg) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, selfReg);
	}

	public SmApiResult modifySelfReg(SmSelfReg selfReg) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, selfReg);
	}

	public SmApiResult deleteSelfReg(String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("SelfReg", key, null));
	}

	public SmApiResult getSelfReg(String key, SmSelfReg selfReg) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, selfReg, keys("SelfReg", key, null));
	}

	// AUTHENTICATION/AUTHORIZATION MAP -------------------------------------

	public SmApiResult addAuthAzMap(SmAuthAzMap map) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, map);
	}

	public SmApiResult modifyAuthAzMap(SmAuthAzMap map) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, map);
	}

	public SmApiResult deleteAuthAzMap(SmObjId oid) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("AuthAzMap", oid, null));
	}

	public SmApiResult getAuthAzMap(SmObjId oid, SmAuthAzMap map) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, map, keys("AuthAzMap", oid, null));
	}

	// CERTIFICATE MAP ------------------------------------------------------

	public SmApiResult addCertMap(SmCertMap map) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, map);
	}

	public SmApiResult modifyCertMap(SmCertMap map) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, map);
	}

	public SmApiResult deleteCertMap(SmObjId oid) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_OBJ, keys("CertMap", oid, null));
	}

	public SmApiResult getCertMap(SmObjId oid, SmCertMap map) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, map, keys("CertMap", oid, null));
	}

	// REALM ----------------------------------------------------------------

	public SmApiResult addRealm(SmRealm realm) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, realm);
	}

	public SmApiResult modifyRealm(SmRealm realm) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS, realm);
	}

	public SmApiResult deleteRealm(SmRealm realm) throws SmApiException
	{
		// keys(realm) sends the oid when the realm has one, and its name otherwise, together with
		// its domain.
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ, keys(realm));
	}

	public SmApiResult getRealm(String key, String domain, SmRealm realm) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJ_PROPS, realm, keys("Realm", key, domain));
	}

	/** Fills rules with the names of the rules of the realm key. */
	public SmApiResult getRealmRules(String key, String domain, Vector rules) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJECT_NAMES, filter("Rule", domain, SmRule.PropRealm, key), rules);
	}

	/** Fills realms with the names of the child realms of the realm key. */
	public SmApiResult getRealmRealms(String key, String domain, Vector realms) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJECT_NAMES,
			filter("Realm", domain, SmRealm.PropParentRealm, key), realms);
	}

	// RULE -----------------------------------------------------------------

	public SmApiResult addRule(SmRule rule) throws SmApiException
	{
		return addRule(rule, false);
	}

	/** Adds a rule; the request has no key for cascadeChanges, so it is not sent. */
	public SmApiResult addRule(SmRule rule, boolean cascadeChanges) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, rule);
	}

	public SmApiResult modifyRule(SmRule rule) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS, rule);
	}

	public SmApiResult deleteRule(SmRule rule) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ, keys(rule));
	}

	public SmApiResult getRule(String key, String domain, String realm, SmRule rule) throws SmApiException
	{
		Hashtable request = keys("Rule", key, domain);
		// A null realm is left out of the request, so the rule is then keyed by name and domain
		// alone.
		request.putAll(table(SmRule.PropRealm, realm));
		return send(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJ_PROPS, rule, request);
	}

	// RESPONSE -------------------------------------------------------------

	public SmApiResult addResponse(SmResponse rsp) throws SmApiException
	{
		return addResponse(rsp, false);
	}

	/** Adds a response; the request has no key for cascadeChanges, so it is not sent. */
	public SmApiResult addResponse(SmResponse rsp, boolean cascadeChanges) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, rsp);
	}

	public SmApiResult modifyResponse(SmResponse rsp) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS, rsp);
	}

	public SmApiResult deleteResponse(SmResponse rsp) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ, keys(rsp));
	}

	public SmApiResult getResponse(String key, String domain, SmResponse rsp) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJ_PROPS, rsp, keys("Response", key, domain));
	}

	// RESPONSE ATTRIBUTE ---------------------------------------------------

	public SmApiResult addResponseAttr(SmResponseAttr rspAttr) throws SmApiException
	{
		return addResponseAttr(rspAttr, false);
	}

	/** Adds a response attribute; the request has no key for cascadeChanges, so it is not sent. */
	public SmApiResult addResponseAttr(SmResponseAttr rspAttr, boolean cascadeChanges) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, rspAttr);
	}

	/** Deletes the response attribute oid of the domain key. */
	public SmApiResult deleteResponseAttr(SmObjId oid, String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ, keys("ResponseAttr", oid, key));
	}

	/** Fills rspAttrs with the SmResponseAttr objects of the response key. */
	public SmApiResult getResponseAttrs(String key, String domain, Vector rspAttrs) throws SmApiException
	{
		return objects(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJECT_NAMES,
			filter("ResponseAttr", domain, SmResponseAttr.PropResponse, key), SmResponseAttr.class, rspAttrs);
	}

	/** Fills rspAttrMap with the SmResponseAttr objects of the response key, by oid string. */
	public SmApiResult getResponseAttrs(String key, String domain, Map rspAttrMap) throws SmApiException
	{
		Vector rspAttrs = new Vector();
		SmApiResult result = getResponseAttrs(key, domain, rspAttrs);
		// The result is returned even on failure, with the map unchanged. Attributes sharing an
		// oid string keep only the last one read.
		for (Object rspAttr : rspAttrs)
			rspAttrMap.put(((SmResponseAttr) rspAttr).getOid().getOidString(), rspAttr);
		return result;
	}

	public SmApiResult modifyResponseAttr(SmResponseAttr rspAttr) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS, rspAttr);
	}

	// POLICY ---------------------------------------------------------------

	public SmApiResult addPolicy(SmPolicy policy) throws SmApiException
	{
		return addPolicy(policy, false);
	}

	/** Adds a policy; the request has no key for cascade, so it is not sent. */
	public SmApiResult addPolicy(SmPolicy policy, boolean cascade) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, policy);
	}

	public SmApiResult modifyPolicy(SmPolicy policy) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS, policy);
	}

	public SmApiResult deletePolicy(SmPolicy policy) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ, keys(policy));
	}

	public SmApiResult getPolicy(String key, String domain, SmPolicy policy) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJ_PROPS, policy, keys("Policy", key, domain));
	}

	// VARIABLE -------------------------------------------------------------

	public SmApiResult addVariable(SmVariable var) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, var);
	}

	public SmApiResult getVariable(String key, String domain, SmVariable var) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJ_PROPS, var, keys("Variable", key, domain));
	}

	/** Fills var with the names of the variables of the domain. */
	public SmApiResult getDomainVariables(String domain, Vector var) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJECT_NAMES, filter("Variable", domain, null, null), var);
	}

	public SmApiResult modifyVariable(SmVariable var) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS, var);
	}

	public SmApiResult deleteVariable(SmVariable var) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ, keys(var));
	}

	// VARIABLE TYPE --------------------------------------------------------

	public SmApiResult getVariableType(String key, SmVariableType varType) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, varType, keys("VariableType", key, null));
	}

	// POLICY LINK ----------------------------------------------------------

	public SmApiResult addPolicyLink(SmPolicyLink policyLink) throws SmApiException
	{
		return addPolicyLink(policyLink, false);
	}

	/** Adds a policy link; the request has no key for cascade, so it is not sent. */
	public SmApiResult addPolicyLink(SmPolicyLink policyLink, boolean cascade) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, policyLink);
	}

	public SmApiResult modifyPolicyLink(SmPolicyLink policyLink) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS, policyLink);
	}

	/** Deletes the policy link oid of the domain key. */
	public SmApiResult deletePolicyLink(SmObjId oid, String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ, keys("PolicyLink", oid, key));
	}

	/** Fills links with the SmPolicyLink objects of the policy key. */
	public SmApiResult getPolicyLinks(String key, String domain, Vector links) throws SmApiException
	{
		return objects(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJECT_NAMES,
			filter("PolicyLink", domain, SmPolicyLink.PropPolicy, key), SmPolicyLink.class, links);
	}

	/** Stores the response of the policy link (its rule, response and policy as given). */
	public SmApiResult setResponseInPolicyLink(SmPolicyLink policyLink) throws SmApiException
	{
		return modifyPolicyLink(policyLink);
	}

	// USER POLICY ----------------------------------------------------------

	public SmApiResult addUserPolicy(SmUserPolicy userPolicy) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, userPolicy);
	}

	/** Deletes the user policy oid of the domain key. */
	public SmApiResult deleteUserPolicy(SmObjId oid, String key) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ, keys("UserPolicy", oid, key));
	}

	/** Fills userPolicies with the SmUserPolicy objects of the policy key. */
	public SmApiResult getUserPolicies(String key, String domain, Vector userPolicies) throws SmApiException
	{
		return objects(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJECT_NAMES,
			filter("UserPolicy", domain, SmUserPolicy.PropPolicy, key), SmUserPolicy.class, userPolicies);
	}

	/** Fills userPolicies with the SmUserPolicy objects of the policies that protect the realm realmName. */
	public SmApiResult getRealmUserPolicies(String realmName, Vector userPolicies) throws SmApiException
	{
		return objects(SmApiConstants.POLICYAPI_CMD_GET_REALM_USER_POLICIES,
			table(SmApiConstants.POLICYAPI_KEY_NAME, realmName), SmUserPolicy.class, userPolicies);
	}

	// GROUP ----------------------------------------------------------------

	/**
	 * Adds a group: an SmAgentGroup, or an object of class RuleGroup or
	 * ResponseGroup, whose domain is key.
	 */
	public SmApiResult addGroup(String key, SmObject group) throws SmApiException
	{
		return putGroup(SmApiConstants.POLICYAPI_CMD_CREATE_OBJ, SmApiConstants.POLICYAPI_CMD_CREATE_DOMAIN_OBJ, key, group);
	}

	/** Modifies a group (see addGroup) of the domain key. */
	public SmApiResult modifyGroup(String key, SmObject group) throws SmApiException
	{
		return putGroup(SmApiConstants.POLICYAPI_CMD_SET_OBJ_PROPS, SmApiConstants.POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS,
			key, group);
	}

	/** Deletes the group key of the SmGroup group type objectClass. */
	public SmApiResult deleteGroup(int objectClass, String key, String domain) throws SmApiException
	{
		// The range check comes first because objectClass also indexes the group arrays. An
		// unknown type returns POLICY_INVALID_GROUP_TYPE without a request instead of throwing on
		// the index.
		if (!isGroupType(objectClass))
			return SmApiResult.POLICY_INVALID_GROUP_TYPE;
		return execute(groupCommand(objectClass, SmApiConstants.POLICYAPI_CMD_DELETE_OBJ,
			SmApiConstants.POLICYAPI_CMD_DELETE_DOMAIN_OBJ), groupKeys(objectClass, key, domain));
	}

	/** Gets the group key into group, whose class says the group type. */
	public SmApiResult getGroup(String key, String domain, SmObject group) throws SmApiException
	{
		// The group type comes from the class name of group, so group must be an object of a group
		// class.
		int type = groupType(group.getClassName());
		if (!isGroupType(type))
			return SmApiResult.POLICY_INVALID_GROUP_TYPE;
		return send(groupCommand(type, SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS,
			SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJ_PROPS), group, groupKeys(type, key, domain));
	}

	/** Fills members with the names of the members of the group key of the group type objectClass. */
	public SmApiResult getGroupMembers(int objectClass, String key, String domain, Vector members) throws SmApiException
	{
		// Checked before MEMBER_LINKS is indexed by objectClass.
		if (!isGroupType(objectClass))
			return SmApiResult.POLICY_INVALID_GROUP_TYPE;
		return names(SmApiConstants.POLICYAPI_CMD_GET_LINKS,
			links(groupKeys(objectClass, key, domain), MEMBER_LINKS[objectClass]), members);
	}

	public SmApiResult addToGroup(int memberObjectClass, String memberName, String groupName, String domain)
		throws SmApiException
	{
		return groupLink(SmApiConstants.POLICYAPI_CMD_ADD_LINK, memberObjectClass, memberName, groupName, domain);
	}

	public SmApiResult removeFromGroup(int memberObjectClass, String memberName, String groupName, String domain)
		throws SmApiException
	{
		return groupLink(SmApiConstants.POLICYAPI_CMD_REMOVE_LINK, memberObjectClass, memberName, groupName, domain);
	}

	// SEARCH ---------------------------------------------------------------

	/**
	 * Fills results with the objects of the class of criteria whose names
	 * match the name of criteria (a pattern with * wildcards; all when it is
	 * empty), in its domain for domain objects, holding the attrs asked for
	 * (all when attrs is null).
	 */
	public SmApiResult search(SmObject criteria, String attrs[], Vector results) throws SmApiException
	{
		String pattern = criteria.getName();
		// A null or empty name is searched as *, which matches every object of the class. A null
		// attrs leaves the data key out. Otherwise the names are joined with commas, e.g. {"Name",
		// "Desc"} goes as "Name,Desc". The domain key is only sent for domain objects.
		return objects(SmApiConstants.POLICYAPI_CMD_SEARCH, table(SmObjectImpl.PropClassName, criteria.getClassName(),
			SmApiConstants.POLICYAPI_KEY_SEARCHPATTERN, (pattern == null || pattern.length() == 0) ? "*" : pattern,
			SmDomainObject.PropDomain, domainOf(criteria),
			SmApiConstants.POLICYAPI_KEY_DATA, (attrs == null) ? null : String.join(",", attrs)),
			criteria.getClass(), results);
	}

	// OBJECT ---------------------------------------------------------------

	public SmApiResult getObject(String name, SmObject returnValue) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, returnValue, keys(returnValue.getClassName(), name, null));
	}

	public SmApiResult getDomainObject(String name, String domain, SmDomainObject object) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJ_PROPS, object, keys(object.getClassName(), name, domain));
	}

	/** Fills names with the names of the objects of class className in the domain key. */
	public SmApiResult getDomainObjectNames(String key, String className, Vector names) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_DOMAIN_OBJECT_NAMES, filter(className, key, null, null), names);
	}

	/** Fills names with the names of the objects of class className. */
	public SmApiResult getGlobalObjectNames(String className, Vector names) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_OBJECT_NAMES, filter(className, null, null, null), names);
	}

	// CACHE FLUSH ----------------------------------------------------------

	public SmApiResult flushAll() throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_FLUSH, SmApiConstants.POLICYAPI_KEY_FLUSHALL);
	}

	public SmApiResult flushUsers() throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_FLUSH, SmApiConstants.POLICYAPI_KEY_FLUSHUSERS);
	}

	public SmApiResult flushUser(String user, String dir) throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_FLUSH, SmApiConstants.POLICYAPI_KEY_FLUSHUSER,
			SmApiConstants.POLICYAPI_KEY_USER, user, SmApiConstants.POLICYAPI_KEY_DIRECTORY, dir);
	}

	public SmApiResult flushRealms() throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_FLUSH, SmApiConstants.POLICYAPI_KEY_FLUSHREALMS);
	}

	public SmApiResult flushRealm(String name) throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_FLUSH, SmApiConstants.POLICYAPI_KEY_FLUSHREALM,
			SmApiConstants.POLICYAPI_KEY_NAME, name);
	}

	// KEY UPDATE -----------------------------------------------------------

	public SmApiResult changeDynamicKey() throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_CHANGE_KEY, SmApiConstants.POLICYAPI_KEY_CHANGE_DYNAMIC_KEY);
	}

	public SmApiResult changePersistentKey(String newKey) throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_CHANGE_KEY, SmApiConstants.POLICYAPI_KEY_CHANGE_PERSISTENT_KEY,
			SmApiConstants.POLICYAPI_KEY_KEY, newKey);
	}

	public SmApiResult changeSessionKey(String newKey) throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_CHANGE_KEY, SmApiConstants.POLICYAPI_KEY_CHANGE_SESSION_KEY,
			SmApiConstants.POLICYAPI_KEY_KEY, newKey);
	}

	public SmApiResult changeSharedSecretKey() throws SmApiException
	{
		return manage(SmApiConstants.POLICYAPI_CMD_CHANGE_KEY, SmApiConstants.POLICYAPI_KEY_CHANGE_SHARED_SECRET_KEY);
	}

	// RENAME ---------------------------------------------------------------

	public SmApiResult renameObject(SmObjId objectId, String newName) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_RENAME_OBJECT,
			table(SmApiConstants.POLICYAPI_KEY_OID, objectId, SmApiConstants.POLICYAPI_KEY_NAME, newName));
	}

	// OTHER ----------------------------------------------------------------

	public int getVersion()
	{
		return m_Version;
	}

	/** Puts the major and minor version of the policy store and its mode (as the build) into the buffers. */
	public SmApiResult getPolicyStoreVersion(StringBuffer major, StringBuffer minor, StringBuffer build)
		throws SmApiException
	{
		Hashtable reply = new Hashtable();
		// The table is sent empty and holds the reply afterwards.
		SmApiResult result = execute(SmApiConstants.POLICYAPI_CMD_GETPOLICYSTOREVERSION, reply);
		if (result.isSuccess())
		{
			// Reply keys are looked up by toString, the form in which table stores keys.
			fill(major, reply.get(SmApiConstants.POLICYAPI_KEY_PSMAJORVERSION.toString()));
			fill(minor, reply.get(SmApiConstants.POLICYAPI_KEY_PSMINORVERSION.toString()));
			fill(build, reply.get(SmApiConstants.POLICYAPI_KEY_PSMODE.toString()));
		}
		return result;
	}

	/**
	 * Sends the smdif file attrs names to the server chunk by chunk
	 * (SmImport requests, file index from 1), the last chunk with the
	 * MoreDataFlag off.
	 */
	public SmApiResult doImport(SmImportAttr attrs) throws SmApiException
	{
		String file = attrs.getFileName();
		// The file checks return before any request, so a missing or unreadable file never starts
		// an import on the server.
		if (file == null || file.length() == 0)
			return SmApiResult.CLIENT_IMPORT_NO_INPUTFILE_I;
		File smdif = new File(file);
		// isFile is false for a directory, so a directory name fails here as well.
		if (!smdif.isFile() || !smdif.canRead())
			return SmApiResult.CLIENT_IMPORT_OPEN_ERROR;
		SmImportFileHandler handler = new SmImportFileHandler();
		handler.setSmdifFile(file);
		SmApiResult result = SmApiResult.CLIENT_SUCCESS;
		// The loop runs while the handler's index is still 0 after the last read. It stops after
		// the chunk that reached the end of the file, or after the first failed request. Chunks
		// already sent stay sent, and the failed result is returned.
		for (int index = 1; result.isSuccess() && handler.getIndex() == 0; index++)
		{
			SmImport chunk = new SmImport();
			chunk.setData(handler.readSmdifData());
			// Only the first chunk (file index 1) carries the init flag.
			chunk.setInitImportFlag(index == 1);
			// The size is the length of the data string in UTF-16 chars, not a byte count.
			chunk.setDataSize(chunk.getData().length());
			// This is set after readSmdifData has run, so the chunk that exhausts the file is the
			// one that goes out with the flag off.
			chunk.setMoreDataFlag(handler.getIndex() == 0);
			chunk.setFileIndex(index);
			chunk.setFlags(attrs.getFlags());
			chunk.setSmdifFile(file);
			result = put(SmApiConstants.CMD_EXECUTE_IMPORT, chunk);
		}
		return result;
	}

	/**
	 * Asks the server for the export attrs describes (SmExport requests) and
	 * writes the data of every reply to the smdif file attrs names, until a
	 * reply has the MoreDataFlag off.
	 */
	public SmApiResult doExport(SmExportAttr attrs) throws SmApiException
	{
		String file = attrs.getFileName();
		if (file == null || file.length() == 0)
			return SmApiResult.CLIENT_EXPORT_FILENAME_F;
		// An existing file is only replaced when the export attributes allow overwriting;
		// otherwise nothing is sent.
		if (new File(file).exists() && !attrs.getOverwrite())
			return SmApiResult.CLIENT_EXPORT_SMDIFFILE_F;
		SmExportFileHandler handler = new SmExportFileHandler();
		handler.setSmdifFile(file);
		SmApiResult result = SmApiResult.CLIENT_SUCCESS;
		int offset = 0;
		// The loop update clears first, so only the first request carries the init flag. more
		// comes only from a reply, so at least one request is always sent.
		for (boolean first = true, more = true; more; first = false)
		{
			SmExport chunk = new SmExport();
			chunk.setInitExportFlag(first);
			chunk.setDomain(attrs.getDomain());
			chunk.setIMSEnv(attrs.getIMSEnv());
			chunk.setIMSDir(attrs.getIMSDir());
			chunk.setFlags(attrs.getFlags());
			chunk.setSmdifFile(file);
			result = put(SmApiConstants.CMD_EXECUTE_EXPORT, chunk);
			// A failure ends the export at once, and whatever earlier replies wrote stays in the
			// file.
			if (!result.isSuccess())
				return result;
			// put refreshed chunk from the reply, so getData is the data the server returned. The
			// offset is the sum of the earlier chunk lengths: chunks of 4096 and 1000 chars are
			// written at offsets 0 and 4096, and a third one would go at 5096.
			handler.writeSmdifData(chunk.getData(), attrs.getFlags(), offset);
			offset += chunk.getData().length();
			more = chunk.getMoreDataFlag();
		}
		return result;
	}

	public SmApiResult addAuthValidateMap(SmAuthValidateMap map) throws SmApiException
	{
		return putAuthValidateMap(SmApiConstants.POLICYAPI_CMD_CREATE_AUTHVALIDATEMAP, map);
	}

	public SmApiResult modifyAuthValidateMap(SmAuthValidateMap map) throws SmApiException
	{
		return putAuthValidateMap(SmApiConstants.POLICYAPI_CMD_SET_AUTHVALIDATEMAP_PROPS, map);
	}

	public SmApiResult deleteAuthValidateMap(SmObjId oid) throws SmApiException
	{
		return execute(SmApiConstants.POLICYAPI_CMD_DELETE_AUTHVALIDATEMAP, keys("AuthValidateMap", oid, null));
	}

	public SmApiResult getAuthValidateMap(SmObjId oid, SmAuthValidateMap map) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_AUTHVALIDATEMAP_PROPS, map, keys("AuthValidateMap", oid, null));
	}

	/** Fills children with the names of the objects the object name links to. */
	public SmApiResult getChildren(String name, Vector children) throws SmApiException
	{
		return names(SmApiConstants.POLICYAPI_CMD_GET_LINKS, links(keys("", name, null), ""), children);
	}

	/** Is the object name (of any class) an agent, rule or response group? False when there is none. */
	public boolean IsGroup(String name) throws SmApiException
	{
		// The class name is sent empty since the object may be of any class. The class of the
		// object found is read from the reply.
		Hashtable request = keys("", name, null);
		SmApiResult result = execute(SmApiConstants.POLICYAPI_CMD_GET_OBJ_PROPS, request);
		// Only SERVER_NO_ITEMS_FOUND means the object does not exist and yields false; any other
		// failure throws.
		if (!result.isSuccess() && !SmApiResult.SERVER_NO_ITEMS_FOUND.equals(result))
			throw new SmApiException(result);
		// A reply without a class name gives NULL_Group_Prop, and so false.
		return result.isSuccess() && isGroupType(groupType((String) request.get(SmObjectImpl.PropClassName)));
	}

	public SmApiResult getSharedSecretPolicy(String key, SmSharedSecretPolicy sharedSecretPolicy) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_GLOBAL_OBJ_PROPS, sharedSecretPolicy,
			keys("SharedSecretPolicy", key, null));
	}

	public SmApiResult modifySharedSecretPolicy(SmSharedSecretPolicy sharedSecretPolicy) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_GLOBAL_OBJ_PROPS, sharedSecretPolicy);
	}

	public SmApiResult getKeyManagement(String key, SmKeyManagement keyManagement) throws SmApiException
	{
		return send(SmApiConstants.POLICYAPI_CMD_GET_GLOBAL_OBJ_PROPS, keyManagement, keys("KeyManagement", key, null));
	}

	public SmApiResult modifyKeyManagement(SmKeyManagement keyManagement) throws SmApiException
	{
		return put(SmApiConstants.POLICYAPI_CMD_SET_GLOBAL_OBJ_PROPS, keyManagement);
	}

	// Private helpers ------------------------------------------------------

	/** Executes a command with the request properties; the table holds the reply afterwards. */
	private SmApiResult execute(SmApiConstants command, Hashtable request) throws SmApiException
	{
		return execute(command, new SmApiObject(request));
	}

	/** Executes a command with a request object of this session. */
	private SmApiResult execute(SmApiConstants command, SmApiObject request) throws SmApiException
	{
		// The connection and session spec are fetched on every call, so setApiSession takes effect
		// with the next request.
		return m_ApiSession.getApiConnection().execute(m_ApiSession.getSessionSpec(), command, request);
	}

	/** Executes a command and, on success, reads the object's properties from the reply. */
	private SmApiResult send(SmApiConstants command, SmObject object, Hashtable request) throws SmApiException
	{
		// The request table holds the reply afterwards, so readProperties reads what the server
		// returned. On failure the object is left as it was.
		SmApiResult result = execute(command, request);
		if (result.isSuccess())
			object.readProperties(request);
		return result;
	}

	/** Sends an object's properties with a create or set command and reads back what the server stored. */
	private SmApiResult put(SmApiConstants command, SmObject object) throws SmApiException
	{
		Hashtable request = new Hashtable();
		// The object's own properties are the request, and send then refreshes the object from the
		// reply, so the caller's object shows what the server stored.
		object.writeProperties(request);
		return send(command, object, request);
	}

	/** A request table of key/value pairs; pairs with a null value are left out. */
	private static Hashtable table(Object... pairs)
	{
		Hashtable request = new Hashtable();
		// Arguments go key, value, key, value. An odd count throws ArrayIndexOutOfBoundsException
		// at the last key. Keys are stored by toString, so a constant key and its text land on the
		// same entry.
		for (int i = 0; i < pairs.length; i += 2)
			if (pairs[i + 1] != null)
				request.put(pairs[i].toString(), pairs[i + 1]);
		return request;
	}

	/** The keys of an object: class, key (an SmObjId as oid, else as name) and domain (null: none). */
	private static Hashtable keys(String className, Object key, String domain)
	{
		// An SmObjId goes under the oid key. Anything else, a name or an oid string, goes under
		// the name key. A null key or domain is left out of the request.
		return table(SmObjectImpl.PropClassName, className,
			(key instanceof SmObjId) ? SmApiConstants.POLICYAPI_KEY_OID : SmApiConstants.POLICYAPI_KEY_NAME, key,
			SmDomainObject.PropDomain, domain);
	}

	/** The keys of a given object: its oid, or its name when it has no oid, and its domain. */
	private static Hashtable keys(SmObject object)
	{
		// An oid with an empty string counts as none, and the name is sent instead. getOid() must
		// not return null here.
		boolean hasOid = object.getOid().getOidString().length() > 0;
		return keys(object.getClassName(), hasOid ? object.getOid() : object.getName(), domainOf(object));
	}

	/** The domain of a domain object, null for any other object. */
	private static String domainOf(SmObject object)
	{
		// A null domain is dropped from any table it goes into, so objects that are not domain
		// objects never send a domain key.
		return (object instanceof SmDomainObject) ? ((SmDomainObject) object).getDomainName() : null;
	}

	/** A name list request: the objects of a class (in a domain) whose property linkProp refers to linkName. */
	private static Hashtable filter(String className, String domain, String linkProp, String linkName)
	{
		return table(SmObjectImpl.PropClassName, className, SmDomainObject.PropDomain, domain,
			SmApiConstants.POLICYAPI_PROP_LINK_PROP_NAME, linkProp, SmApiConstants.POLICYAPI_PROP_LINK_NAME, linkName);
	}

	/** Adds the link property to the keys of the owner of the links. */
	private static Hashtable links(Hashtable owner, String linkProp)
	{
		// The owner table itself is changed and returned. Every caller passes a table fresh from
		// keys or groupKeys, so no table is shared between requests.
		owner.put(SmApiConstants.POLICYAPI_PROP_LINK_PROP_NAME.toString(), linkProp);
		return owner;
	}

	/** Adds, removes or sets (member: a Vector of keys) links of the owner to objects of linkClass. */
	private SmApiResult link(SmApiConstants command, Hashtable owner, String linkProp, String linkClass, Object member)
		throws SmApiException
	{
		Hashtable request = links(owner, linkProp);
		// member is a single name, or a Vector of names for setting the whole list in order. A
		// null member leaves the link name out.
		request.putAll(table(SmApiConstants.POLICYAPI_PROP_LINK_CLASS_NAME, linkClass,
			SmApiConstants.POLICYAPI_PROP_LINK_NAME, member));
		return execute(command, request);
	}

	/** The objects of a list reply (object#0, object#1, ...), in order. */
	private static Vector replyObjects(Hashtable reply)
	{
		Vector objects = new Vector();
		// The list ends at the first missing index: a reply with object#0 and object#2 but no
		// object#1 yields only one object.
		for (int i = 0; reply.get("object#" + i) != null; i++)
			objects.add(reply.get("object#" + i));
		return objects;
	}

	/** Executes a list command and adds the names of the objects of the reply to names. */
	private SmApiResult names(SmApiConstants command, Hashtable request, Vector names) throws SmApiException
	{
		SmApiResult result = execute(command, request);
		if (result.isSuccess())
			for (Object object : replyObjects(request))
				names.add(((SmApiObject) object).getProperties().get(SmObjectImpl.PropName));
		return result;
	}

	/** Executes a list command and adds the objects of the reply, as objects of the given class, to objects. */
	private SmApiResult objects(SmApiConstants command, Hashtable request, Class type, Vector objects)
		throws SmApiException
	{
		SmApiResult result = execute(command, request);
		if (result.isSuccess())
			for (Object reply : replyObjects(request))
			{
				try
				{
					// The class needs an accessible no-argument constructor. If that fails, the
					// objects already added stay in the vector and INVALID_PARAMETERS is thrown.
					SmObject object = (SmObject) type.newInstance();
					object.readProperties(((SmApiObject) reply).getProperties());
					objects.add(object);
				}
				catch (ReflectiveOperationException e)
				{
					throw new SmApiException(SmApiResult.INVALID_PARAMETERS);
				}
			}
		return result;
	}

	/** Replaces the content of a buffer with a reply value ("" when missing). */
	private static void fill(StringBuffer buffer, Object value)
	{
		// The buffer is cleared first, so none of the caller's old content remains, and a missing
		// reply value leaves it empty.
		buffer.setLength(0);
		buffer.append((value == null) ? "" : value.toString());
	}

	/** Executes a management command (flush, key change): managementcommand plus key/value pairs. */
	private SmApiResult manage(SmApiConstants command, SmApiConstants what, Object... params) throws SmApiException
	{
		Hashtable request = table(params);
		// The management command is put in after the parameters, so a parameter under the same key
		// cannot replace it. Null parameters, such as a null directory in flushUser, are dropped
		// by table.
		request.put(SmApiConstants.POLICYAPI_KEY_MANAGEMENT_COMMAND.toString(), what.toString());
		return execute(command, request);
	}

	/** Executes a user state command for the user (dn) key of the directory context. */
	private SmApiResult userState(SmApiConstants command, SmObjId context, String key, Hashtable request)
		throws SmApiException
	{
		SmApiObject object = new SmApiObject(request);
		object.setDirOid(new SmObjId(context).getOidString());
		// A null key goes out as an empty dn. The class id is always the DMS user class.
		object.setDn((key == null) ? "" : key);
		object.setClassId(SmDmsObject.DMSOBJECT_CLASS_USER);
		return execute(command, object);
	}

	/** Executes a user state get command and fills the state from the reply. */
	private SmApiResult readUserState(SmApiConstants command, SmObjId context, String key, SmUserPasswordState state)
		throws SmApiException
	{
		Hashtable reply = new Hashtable();
		// The reply table starts empty, so a get request carries only what userState sets on the
		// object.
		SmApiResult result = userState(command, context, key, reply);
		if (result.isSuccess())
			state.populate(reply);
		return result;
	}

	/** Creates or sets an auth/validate map whose mapping type is one SmAuthValidateMap names. */
	private SmApiResult putAuthValidateMap(SmApiConstants command, SmAuthValidateMap map) throws SmApiException
	{
		String type = map.getAuthValidateType();
		// Only the DN and universal ID mapping types pass. Any other type, null included, returns
		// an error without a request.
		if (!SmAuthValidateMap.AUTHVALIDATE_MAPTYPE_DN.equals(type)
			&& !SmAuthValidateMap.AUTHVALIDATE_MAPTYPE_UNIVERSALID.equals(type))
			return SmApiResult.CLIENT_INVALID_AUTHVALIDATEMAP_MAPPING_TYPE;
		return put(command, map);
	}

	/** Writes the host configuration file of a registered trusted host. */
	private static void writeHostConfigFile(String file, SmTrustedHost host, Hashtable reply) throws IOException
	{
		// FileOutputStream replaces an existing file. The try-with-resources block closes the
		// writer even when write throws.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))
		{
			// Values are put between quotes as they are. A reply without one of these properties
			// writes the text null in its place, since string concatenation renders null that way.
			out.write("hostname=\"" + host.getName() + "\"\n"
				+ "hostconfigobject=\"" + host.getHostConfigObjName() + "\"\n"
				+ "policyserver=\"" + reply.get(SmHostConfig.PropPolicyServer) + "\"\n"
				+ "sharedsecret=\"" + reply.get(PropSharedSecret) + "\"\n");
		}
	}

	/** The SmGroup group type of a class name, NULL_Group_Prop if it is no group class. */
	private static int groupType(String className)
	{
		// Class names are compared against GROUP_CLASSES for each group type. A null className
		// matches none and gives NULL_Group_Prop.
		for (int type = SmGroup.Rule_Group_Prop; type <= SmGroup.Agent_Group_Prop; type++)
			if (GROUP_CLASSES[type].equals(className))
				return type;
		return SmGroup.NULL_Group_Prop;
	}

	private static boolean isGroupType(int type)
	{
		return type >= SmGroup.Rule_Group_Prop && type <= SmGroup.Agent_Group_Prop;
	}

	/** The command of a group's family: agent groups are plain objects, rule and response groups domain objects. */
	private static SmApiConstants groupCommand(int type, SmApiConstants plain, SmApiConstants domainObject)
	{
		return (type == SmGroup.Agent_Group_Prop) ? plain : domainObject;
	}

	/** The keys of a group; agent groups have no domain. */
	private static Hashtable groupKeys(int type, String key, String domain)
	{
		// A domain passed for an agent group is dropped, since agent groups are keyed by class and
		// name alone.
		return keys(GROUP_CLASSES[type], key, (type == SmGroup.Agent_Group_Prop) ? null : domain);
	}

	/** Creates or sets a group; a rule or response group goes into the domain given, if any. */
	private SmApiResult putGroup(SmApiConstants plain, SmApiConstants domainObject, String domain, SmObject group)
		throws SmApiException
	{
		int type = groupType(group.getClassName());
		if (!isGroupType(type))
			return SmApiResult.POLICY_INVALID_GROUP_TYPE;
		Hashtable request = new Hashtable();
		group.writeProperties(request);
		// Agent groups never get a domain. For rule and response groups a non-empty domain
		// argument replaces any domain writeProperties wrote; a null or empty one keeps it.
		if (type != SmGroup.Agent_Group_Prop && domain != null && domain.length() > 0)
			request.put(SmDomainObject.PropDomain, domain);
		return send(groupCommand(type, plain, domainObject), group, request);
	}

	/** Adds a member to or removes it from a group of the group type. */
	private SmApiResult groupLink(SmApiConstants command, int type, String member, String group, String domain)
		throws SmApiException
	{
		// Checked before the member arrays are indexed by type, so an unknown type never reaches
		// the server.
		if (!isGroupType(type))
			return SmApiResult.POLICY_INVALID_GROUP_TYPE;
		return link(command, groupKeys(type, group, domain), MEMBER_LINKS[type], MEMBER_CLASSES[type], member);
	}

	/** The reply property of a new trusted host that holds its shared secret. */
	private static final String PropSharedSecret = "SharedSecret";

	/** Group classes, their member classes and member link properties, by SmGroup group type. */
	private static final String[] GROUP_CLASSES = { "", "RuleGroup", "ResponseGroup", "AgentGroup" };
	/**
	 * GROUP_CLASSES, MEMBER_CLASSES and MEMBER_LINKS are indexed by SmGroup group type and share
	 * indexes. A group type added to one needs its entry at the same index in the other two, and
	 * within the range groupType and isGroupType scan.
	 */
	private static final String[] MEMBER_CLASSES = { "", "Rule", "Response", "Agent" };
	private static final String[] MEMBER_LINKS = { "", "Rules", "Responses", SmAgentGroup.PropAgents };

	private SmApiSession m_ApiSession = null;
	private int m_Version = SMPOLICYAPI_VERSION_20;
}

package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.apiutil.SmUserPasswordState;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Interface definition for the Policy API.
 *
 * This interface defines all methods for managing objects in the policy store.
 * It can be used to create new instances of existing types of objects,
 * to update the configuration of existing objects, or to view the configuration
 * of existing objects.
 *
 * The interface can be used to import or export objects from and to
 * the policy store's native format.
 */

public interface SmPolicyApi
{

	/**
	 * 0x0200 is 512 decimal. Every operation reports its outcome in the returned SmApiResult and
	 * may also throw SmApiException. The get methods fill the object or collection passed in
	 * rather than returning a new one.
	 */
	public static final int SMPOLICYAPI_VERSION_20 = 0x0200;

	/**
	 * Sets the SmApiSession for the current policy API object.
	 *
	 * @param 	apiSession	the api session for this policy API object.
	 */

	public void setApiSession(SmApiSession apiSession);


    //---------------------------------------------------------------------
	//  ROOT CONFIG
	//---------------------------------------------------------------------

	public SmApiResult addRootConfig(SmRootConfig rootconfig)
		throws SmApiException;

	/**
	 * Root config is addressed by SmObjId, unlike most types here, which use a String key.
	 */
	public SmApiResult modifyRootConfig(SmRootConfig rootconfig)
		throws SmApiException;

	public SmApiResult deleteRootConfig(SmObjId oid)
		throws SmApiException;

	public SmApiResult getRootConfig(SmObjId oid, SmRootConfig rootconfig)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  AGENT
	//---------------------------------------------------------------------

	public SmApiResult addAgent(SmAgent agent)
		throws SmApiException;

	public SmApiResult modifyAgent(SmAgent agent)
		throws SmApiException;

	/**
	 * Agents, agent types, configs, domains, directories, admins and schemes are all deleted and
	 * fetched by a String key alone.
	 */
	public SmApiResult deleteAgent(String key)
		throws SmApiException;

	public SmApiResult getAgent(String key,SmAgent agent)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  AGENT TYPE
	//---------------------------------------------------------------------

	public SmApiResult addAgentType(SmAgentType agentType)
		throws SmApiException;

	public SmApiResult modifyAgentType(SmAgentType agentType)
		throws SmApiException;

	public SmApiResult deleteAgentType(String key)
		throws SmApiException;

	public SmApiResult getAgentType(String key,SmAgentType agentType)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  AGENT TYPE ATTRIBUTE
	//---------------------------------------------------------------------

	public SmApiResult addAgentTypeAttr(SmAgentTypeAttr agenttypeattr)
		throws SmApiException;

	public SmApiResult modifyAgentTypeAttr(SmAgentTypeAttr agenttypeattr)
		throws SmApiException;

	public SmApiResult deleteAgentTypeAttr(String key)
		throws SmApiException;

	public SmApiResult getAgentTypeAttr(String key,SmAgentTypeAttr agenttypeattr)
		throws SmApiException;

	/**
	 * The caller supplies the Vector, which receives the attributes.
	 */
	public SmApiResult getAgentTypeAttrs(String key,Vector agenttypeattrs)
		throws SmApiException;

	/**
	 * domains is filled in the same way.
	 */
	public SmApiResult getAdminDomains(String key,Vector domains)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  AGENT CONFIG
	//---------------------------------------------------------------------

	public SmApiResult addAgentConfig(SmAgentConfig agentConfig)
		throws SmApiException;

	public SmApiResult modifyAgentConfig(SmAgentConfig agentConfig)
		throws SmApiException;

	public SmApiResult deleteAgentConfig(String key)
		throws SmApiException;

	public SmApiResult getAgentConfig(String key, SmAgentConfig agentConfig)
		throws SmApiException;

    //---------------------------------------------------------------------
	//  HOST CONFIG
	//---------------------------------------------------------------------

	public SmApiResult addHostConfig(SmHostConfig hostConfig)
		throws SmApiException;

	public SmApiResult modifyHostConfig(SmHostConfig hostConfig)
		throws SmApiException;

	public SmApiResult deleteHostConfig(String key)
		throws SmApiException;

	public SmApiResult getHostConfig(String key, SmHostConfig hostConfig)
		throws SmApiException;

    //---------------------------------------------------------------------
    // TRUSTED HOSTS
    //---------------------------------------------------------------------

    /**
     * Adds a trusted host to the policy store.
     *
     * @param      trustedHost     The SmTrustedHost to add
	 * @return                  the return code from the API call.
	 */

    public SmApiResult addTrustedHost(SmTrustedHost trustedHost)
        throws SmApiException, IOException, InterruptedException;


    /**
     * Deletes a trusted host from the policy store.
     *
     * @param      trustedHostName		Name of the trusted host to be deleted.
	 * @return 		    			  	Object that represents the result of the
     *                             		API call.
	 */

	public SmApiResult deleteTrustedHost(String trustedHostName)
		throws SmApiException;

    //---------------------------------------------------------------------
	//  DOMAIN
	//---------------------------------------------------------------------

	public SmApiResult addDomain(SmDomain domain)
		throws SmApiException;

	public SmApiResult modifyDomain(SmDomain domain)
		throws SmApiException;

	public SmApiResult deleteDomain(String key)
		throws SmApiException;

	public SmApiResult getDomain(String key,SmDomain domain)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  ODBC QUERY
	//---------------------------------------------------------------------

	public SmApiResult addODBCQuery(SmODBCQuery odbcQuery)
		throws SmApiException;

	public SmApiResult modifyODBCQuery(SmODBCQuery odbcQuery)
		throws SmApiException;

	public SmApiResult deleteODBCQuery(String key)
		throws SmApiException;

	public SmApiResult getODBCQuery(String key, SmODBCQuery odbcQuery)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  USER DIRECTORY
	//---------------------------------------------------------------------

    /**
     * Adds a new user directory to the policy store.
     *
     * @param      ld     The SmUserDirectory user directory to add
	 * @return            the return code from the API call.
	 */
	public SmApiResult addUserDirectory(SmUserDirectory ld)
		throws SmApiException;

	public SmApiResult modifyUserDirectory(SmUserDirectory ld)
		throws SmApiException;

	public SmApiResult deleteUserDirectory(String key)
		throws SmApiException;

	public SmApiResult getUserDirectory(String key, SmUserDirectory ld)
		throws SmApiException;

	public SmApiResult addUserDirToDomain(String directoryName, String domainName)
		throws SmApiException;

    public SmApiResult removeUserDirFromDomain(String directoryName, String domainName)
        throws SmApiException;

	/**
	 * searchOrder is filled on get and read on set. The Vector keeps its elements in order.
	 */
	public SmApiResult getUserDirSearchOrder(String key,Vector searchOrder)
		throws SmApiException;

	public SmApiResult setUserDirSearchOrder(String key, Vector searchOrder)
		throws SmApiException;

	/**
	 * props receives the directory contents.
	 */
	public SmApiResult getDirectoryContents(String key, Hashtable props)
		throws SmApiException;

	public SmApiResult lookupDirectory(String key, String userdn, Hashtable userAttrs)
		throws SmApiException;

	public SmApiResult getUserGroups(SmObjId context, String key, boolean recursive, Vector groups)
		throws SmApiException;

	/**
	 * userdetails receives the user context.
	 */
	public SmApiResult getUserContext(SmObjId context, String key, String uid, SmUserContext userdetails)
		throws SmApiException;


	//---------------------------------------------------------------------
	//  ADMIN
	//---------------------------------------------------------------------

    /**
     * Adds a new administrator to the policy store.
     *
     * @param      admin     The SmAdmin administrator to add
	 * @return               the return code from the API call.
     */


	public SmApiResult addAdmin(SmAdmin admin)
	    throws SmApiException;

	public SmApiResult modifyAdmin(SmAdmin admin)
		throws SmApiException;

	public SmApiResult deleteAdmin(String key)
		throws SmApiException;

	public SmApiResult getAdmin(String key,SmAdmin admin)
		throws SmApiException;

	/**
	 * Links an admin and a domain by name only, like addUserDirToDomain.
	 */
	public SmApiResult addAdminToDomain(String adminName,String domainName)
		throws SmApiException;

    public SmApiResult removeAdminFromDomain(String adminName, String domainName)
        throws SmApiException;

	public SmApiResult getAdminUserDirs(String key,Vector userDirs)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  SCHEME
	//---------------------------------------------------------------------

	public SmApiResult addScheme(SmScheme scheme)
		throws SmApiException;

	public SmApiResult modifyScheme(SmScheme scheme)
		throws SmApiException;

	public SmApiResult deleteScheme(String key)
		throws SmApiException;

	public SmApiResult getScheme(String key, SmScheme scheme)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  PASSWORD POLICY
	//---------------------------------------------------------------------

    /**
     * Add a Password Policy to the policy store.
     *
     * @param      pwdPolicy    The SmPasswordPolicy to be added.
	 * @return                  The result from the api call.
     */


	public SmApiResult addPasswordPolicy(SmPasswordPolicy pwdPolicy)
		throws SmApiException;

    /**
     * Modify a Password Policy in the policy store.
     *
     * @param      pwPolicy     The password policy to be modified.
	 * @return                  The result from the api call.
     */

	public SmApiResult modifyPasswordPolicy(SmPasswordPolicy pwPolicy)
		throws SmApiException;

    /**
     * Delete a Password Policy from the policy store.
     *
     * @param      key     The name of the password policy to be deleted.
	 * @return             The result from the api call.
     */

	public SmApiResult deletePasswordPolicy(String key)
		throws SmApiException;

    /**
     * Get a Password Policy from the policy store.
     *
     * @param      key           The name of the password policy to be retrieved.
     * @param      pwdPolicy     A SmPasswordPolicy object to store the password policy in
     *
	 * @return                  The result from the api call.
     */

	public SmApiResult getPasswordPolicy(String key,SmPasswordPolicy pwdPolicy)
		throws SmApiException;


	//---------------------------------------------------------------------
	//  REGULAR EXPRESSIONS
	//---------------------------------------------------------------------

    /**
     * Adds a regular expression to a password policy.
     *
     * @param      expression     The Expression to be added
	 * @return                  The result from the api call.
     */


	public SmApiResult addRegularExpressionToPasswordPolicy(SmPwdPolicyRegularExpression expression)
		throws SmApiException;

	public SmApiResult removeRegularExpressionFromPasswordPolicy(SmPwdPolicyRegularExpression expression)
		throws SmApiException;
	public SmApiResult getRegularExpressions(String key, Vector regularExpressions)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  PASSWORD STATE
	//---------------------------------------------------------------------


    /**
     * Gets the password state of a user.
     *
     * @param      context     The user context
     * @param      key         The user
     * @param      state       The object that receives the state
	 * @return                  The result from the api call.
     */


    public SmApiResult getUserState(SmObjId context, String key, SmUserPasswordState state)
    throws SmApiException;


    /**
     * The state object is read from on set and filled on get. Both calls take an SmObjId context
     * plus the user key.
     */
    public SmApiResult setUserState(SmObjId context, String key, SmUserPasswordState state)
    throws SmApiException;

	/**
	 * Same context and key pattern as getUserState.
	 */
	public SmApiResult getPasswordState(SmObjId context, String key,SmUserPasswordState passwordState)
		throws SmApiException;

	public SmApiResult setPasswordState(SmObjId context, String key, SmUserPasswordState passwordState)
		throws SmApiException;


	//---------------------------------------------------------------------
	//  SELF REGISTRATION
	//---------------------------------------------------------------------

    /**
     * Adds a new Self Registration Response to the policy store.
     *
     * @param      selfReg     The SelfRegistration Response to be added
	 * @return                  The result from the api call.
     */

	public SmApiResult addSelfReg(SmSelfReg selfReg)
		throws SmApiException;

	public SmApiResult modifySelfReg(SmSelfReg selfReg)
		throws SmApiException;

	public SmApiResult deleteSelfReg(String key)
		throws SmApiException;

	public SmApiResult getSelfReg(String key,SmSelfReg selfReg)
		throws SmApiException;


	//---------------------------------------------------------------------
	//  AUTHENTICATION/AUTHORIZATION MAP
	//---------------------------------------------------------------------

    /**
     * Add a new Authentication/Authorization Map.
     *
	 * @param      map     The SmAuthAzMap map to add
	 * @return                  the return code from the API call.
	 */

	public SmApiResult addAuthAzMap(SmAuthAzMap map)
	    throws SmApiException;

    /**
     * Modify an existing Authentication/Authorization Map.
     *
	 * @param      map     The SmAuthAzMap map to modify
	 * @return                  the return code from the API call.
	 */

	public SmApiResult modifyAuthAzMap(SmAuthAzMap map)
		throws SmApiException;

    /**
     * Deletes a Authentication/Authorization Map.
     *
	 * @param      oid     ObjId of the object to delete.
	 * @return                  the return code from the API call.
	 */
	public SmApiResult deleteAuthAzMap(SmObjId oid)
		throws SmApiException;

	/**
	 * Auth/Az maps, cert maps and auth-validate maps are all addressed by SmObjId rather than by a
	 * name.
	 */
	public SmApiResult getAuthAzMap(SmObjId oid,SmAuthAzMap map)
		throws SmApiException;

	//---------------------------------------------------------------------
	// CERTIFICATE MAP
	//---------------------------------------------------------------------


    /**
     * Adds a Certificate Map to the Policy Store.
     *
     * @param      map     The certificate map to be added
	 * @return                  The result from the api call.
     */


	public SmApiResult addCertMap(SmCertMap map)
		throws SmApiException;

	public SmApiResult modifyCertMap(SmCertMap map)
		throws SmApiException;

	public SmApiResult deleteCertMap(SmObjId oid)
		throws SmApiException;

	public SmApiResult getCertMap(SmObjId oid, SmCertMap map)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  REALM
	//---------------------------------------------------------------------


    /**
     * Adds a Realm to the policy store.
     *
     * @param      realm   The Realm that is being added.
	 * @return             The result from the api call.
     */

        public SmApiResult addRealm(SmRealm realm)
            throws SmApiException;

    public SmApiResult modifyRealm(SmRealm realm)
        throws SmApiException;

    /**
     * Realms, rules, responses and policies are deleted by passing the object itself. Their
     * getters need a domain name as well as the key.
     */
    public SmApiResult deleteRealm(SmRealm realm)
        throws SmApiException;

	/**
	 * key and domain together identify the realm.
	 */
	public SmApiResult getRealm(String key, String domain, SmRealm realm)
		throws SmApiException;

	public SmApiResult getRealmRules(String key, String domain, Vector rules)
		throws SmApiException;

	public SmApiResult getRealmRealms(String key, String domain, Vector realms)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  RULE
	//---------------------------------------------------------------------

    public SmApiResult addRule(SmRule rule)
        throws SmApiException;

    /**
     * This overload takes an explicit cascade flag; the one-argument form gives the caller no such
     * choice.
     */
    public SmApiResult addRule(SmRule rule,boolean cascadeChanges)
        throws SmApiException;

    public SmApiResult modifyRule(SmRule rule)
        throws SmApiException;

    public SmApiResult deleteRule(SmRule rule)
        throws SmApiException;

	/**
	 * A rule is looked up by its key, its domain and its realm together, so all three are needed.
	 */
	public SmApiResult getRule(String key, String domain, String realm, SmRule rule)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  RESPONSE
	//---------------------------------------------------------------------

    public SmApiResult addResponse(SmResponse rsp)
        throws SmApiException;

    public SmApiResult addResponse(SmResponse rsp,boolean cascadeChanges)
        throws SmApiException;

    public SmApiResult modifyResponse(SmResponse rsp)
        throws SmApiException;

    public SmApiResult deleteResponse(SmResponse rsp)
        throws SmApiException;

	public SmApiResult getResponse(String key, String domain, SmResponse rsp)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  RESPONSE ATTRIBUTE
	//---------------------------------------------------------------------

    public SmApiResult addResponseAttr(SmResponseAttr rspAttr)
        throws SmApiException;

	public SmApiResult addResponseAttr(SmResponseAttr rspAttr,boolean cascadeChanges)
		throws SmApiException;

	/**
	 * Response attributes, policy links and user policies are deleted by an SmObjId together with
	 * a String key.
	 */
	public SmApiResult deleteResponseAttr(SmObjId oid, String key)
		throws SmApiException;

	/**
	 * rspAttrs receives the attributes found for key in domain.
	 */
	public SmApiResult getResponseAttrs(String key, String domain, Vector rspAttrs)
		throws SmApiException;

	/**
	 * Same lookup as the Vector overload, with the results put into a Map instead.
	 */
	public SmApiResult getResponseAttrs(String key, String domain, Map rspAttrMap)
		throws SmApiException;

	public SmApiResult modifyResponseAttr(SmResponseAttr rspAttr)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  POLICY
	//---------------------------------------------------------------------

    /**
     * Adds a policy to the policy store.
     *
	 * @param 	policy 					the new policy to be added
	 * @return 	indicates success or failure
	 */

        public SmApiResult addPolicy( SmPolicy policy )
            throws SmApiException;

    /**
     * Cascade overload, matching the pattern of addRule and addResponse.
     */
    public SmApiResult addPolicy( SmPolicy policy, boolean cascade )
        throws SmApiException;

    public SmApiResult modifyPolicy( SmPolicy policy )
        throws SmApiException;

    public SmApiResult deletePolicy( SmPolicy policy )
        throws SmApiException;

	public SmApiResult getPolicy( String key, String domain, SmPolicy policy )
		throws SmApiException;



	//---------------------------------------------------------------------
	//  VARIABLE
	//---------------------------------------------------------------------

    public SmApiResult addVariable(SmVariable var)
        throws SmApiException;

    public SmApiResult getVariable(String key,String domain,SmVariable var)
        throws SmApiException;

	public SmApiResult getDomainVariables(String domain,Vector var)
		throws SmApiException;

    public SmApiResult modifyVariable(SmVariable var)
        throws SmApiException;


	/**
	 * Deletes a variable from the policy store.
	 *
	 * @param var
	 * @throws SmApiException
	 */

  		public SmApiResult deleteVariable(SmVariable var)
  			throws SmApiException;


	//---------------------------------------------------------------------
	//  VARIABLE TYPE
	//---------------------------------------------------------------------

	public SmApiResult getVariableType(String key,SmVariableType varType)
		throws SmApiException;


	//---------------------------------------------------------------------
	//  POLICY LINK
	//---------------------------------------------------------------------


	public SmApiResult addPolicyLink(SmPolicyLink policyLink)
	    throws SmApiException;

	public SmApiResult addPolicyLink(SmPolicyLink policyLink, boolean cascade)
	    throws SmApiException;

    public SmApiResult modifyPolicyLink(SmPolicyLink policyLink)
        throws SmApiException;

	public SmApiResult deletePolicyLink(SmObjId oid, String key)
		throws SmApiException;

	public SmApiResult getPolicyLinks(String key, String domain,Vector links)
		throws SmApiException;

	public SmApiResult setResponseInPolicyLink(SmPolicyLink policyLink)
		throws SmApiException;


	//---------------------------------------------------------------------
	//  USER POLICY
	//---------------------------------------------------------------------

	public SmApiResult addUserPolicy(SmUserPolicy userPolicy)
		throws SmApiException;

	/**
	 * There is no modify method for user policies; only add, delete and the getters are defined.
	 */
	public SmApiResult deleteUserPolicy(SmObjId oid, String key)
		throws SmApiException;

	public SmApiResult getUserPolicies(String key, String domain, Vector userPolicies)
		throws SmApiException;

	/**
	 * Looked up by realm name alone, with no domain argument.
	 */
	public SmApiResult getRealmUserPolicies(String realmName,Vector userPolicies)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  GROUP
	//---------------------------------------------------------------------

    public SmApiResult addGroup(String key, SmObject group)
        throws SmApiException;

    public SmApiResult modifyGroup(String key, SmObject group)
        throws SmApiException;

	/**
	 * deleteGroup and getGroupMembers need objectClass in addition to the key and domain.
	 */
	public SmApiResult deleteGroup(int objectClass,String key, String domain)
		throws SmApiException;

	public SmApiResult getGroup(String key,String domain,SmObject group)
		throws SmApiException;

	public SmApiResult getGroupMembers(int objectClass,String key, String domain, Vector members)
		throws SmApiException;

	/**
	 * memberObjectClass gives the kind of member that is added or removed.
	 */
	public SmApiResult addToGroup(int memberObjectClass,String memberName,String groupName,String domain)
		throws SmApiException;

	public SmApiResult removeFromGroup(int memberObjectClass,String memberName,String groupName,String domain)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  SEARCH
	//---------------------------------------------------------------------

	public SmApiResult search(SmObject criteria,String attrs[],Vector results)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  OBJECT
	//---------------------------------------------------------------------

	public SmApiResult getObject(String name, SmObject returnValue)
		throws SmApiException;

	/**
	 * Gets a domain specific object from the policy store.
	 *
	 * @param name
	 * @param domain
	 * @param object
	 * @throws SmApiException
	 */

	public SmApiResult getDomainObject(String name, String domain, SmDomainObject object)
	   throws SmApiException;

    /**
     * names is filled with the names found. The global variant takes no key.
     */
    public SmApiResult getDomainObjectNames(String key, String className, Vector names)
        throws SmApiException;

    public SmApiResult getGlobalObjectNames(String className, Vector names)
        throws SmApiException;


	//---------------------------------------------------------------------
	//  CACHE FLUSH
	//---------------------------------------------------------------------

    public SmApiResult flushAll()
        throws SmApiException;

	public SmApiResult flushUsers()
		throws SmApiException;

	public SmApiResult flushUser(String user, String dir)
		throws SmApiException;

	public SmApiResult flushRealms()
		throws SmApiException;

	public SmApiResult flushRealm(String name)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  KEY UPDATE
	//---------------------------------------------------------------------

    public SmApiResult changeDynamicKey()
        throws SmApiException;

	public SmApiResult changePersistentKey(String newKey)
		throws SmApiException;

	public SmApiResult changeSessionKey(String newKey)
		throws SmApiException;

	public SmApiResult changeSharedSecretKey()
		throws SmApiException;

	//---------------------------------------------------------------------
	//  RENAME
	//---------------------------------------------------------------------

	public SmApiResult renameObject(SmObjId objectId, String newName)
		throws SmApiException;

	//---------------------------------------------------------------------
	//  OTHER
	//---------------------------------------------------------------------

	//get the version of the API
	public int getVersion();

	//get the version of the policy store
	public SmApiResult getPolicyStoreVersion(StringBuffer major, StringBuffer minor, StringBuffer build)
		throws SmApiException;

	public SmApiResult doImport(SmImportAttr attrs)
		throws SmApiException;

	public SmApiResult doExport(SmExportAttr attrs)
		throws SmApiException;

		public SmApiResult addAuthValidateMap(SmAuthValidateMap map)
		    throws SmApiException;

		public SmApiResult modifyAuthValidateMap(SmAuthValidateMap map)
			throws SmApiException;

		public SmApiResult deleteAuthValidateMap(SmObjId oid)
			throws SmApiException;

		public SmApiResult getAuthValidateMap(SmObjId oid,SmAuthValidateMap map)
		    throws SmApiException;

		/**
		 * children receives the child objects of name.
		 */
		public SmApiResult getChildren(String name, Vector children)
		    throws SmApiException;

		/**
		 * Returns a plain boolean instead of an SmApiResult, so only the exception signals
		 * failure.
		 */
		public boolean IsGroup(String name)
		    throws SmApiException;

    /**
     * Shared secret policy and key management can only be read and modified here; no add or delete
     * is defined.
     */
    public SmApiResult getSharedSecretPolicy(String key, SmSharedSecretPolicy sharedSecretPolicy)
    throws SmApiException;

    public SmApiResult modifySharedSecretPolicy(SmSharedSecretPolicy sharedSecretPolicy)
    throws SmApiException;

    public SmApiResult getKeyManagement(String key, SmKeyManagement keyManagement)
    throws SmApiException;

    public SmApiResult modifyKeyManagement(SmKeyManagement keyManagement)
    throws SmApiException;



}

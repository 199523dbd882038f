/*
 * Defines a fixed set of named string tokens, each wrapped in its own SmApiConstants instance,
 * that serve as command names, parameter keys and separators for three groups of API calls, marked
 * DMSAPI, POLICYAPI and SMAPI in their names. Every constant is built once, in declaration order,
 * when the class is initialised. Nothing in the class changes a constant after construction, and
 * toString is the only way the shown code exposes its text. Constants are told apart by object
 * identity rather than by their text, so several of them carry the same text while remaining
 * distinct objects.
 */
package com.talbevel.sdk.apiutil;

/**
* Constant class to  define the API method names, and their
* params.
*/
public class SmApiConstants
{

	/**
	 * The text this constant stands for. Only the constructor assigns it and no shown code
	 * reassigns it, so a constant's text stays fixed for its lifetime; nothing checks it for null.
	 */
	private String m_MethodName;

	/**
	 * Protected rather than private, so subclasses and other classes in this package can still
	 * create further instances. Each such instance is a separate object even when its text matches
	 * an existing constant. The argument is stored as given, with no check for null or duplicate
	 * text.
	 */
	protected SmApiConstants(String MethodName) {
		this.m_MethodName = MethodName;
	}

	/**
	 * Returns the stored text unchanged, and Java string concatenation calls it implicitly. The
	 * class overrides neither equals nor hashCode, so two constants with the same text, such as
	 * DMSAPI_KEY_USER and POLICYAPI_KEY_USER (both user), are not equal; code that must treat them
	 * alike has to compare their toString results.
	 */
	public String toString() {
		return m_MethodName;
	}

	// DMSAPI CONSTANTS
	public static final SmApiConstants DMSAPI_CMD_GET_DMS_CONTEXT = new SmApiConstants("getdmscontext");
	/**
	 * Unlike every other DMSAPI command, this one has no suffixed NO_ADMIN_CHECK twin in the block
	 * at the end of the class.
	 */
	public static final SmApiConstants DMSAPI_CMD_GET_DIR_CONTEXT = new SmApiConstants("getdirectorycontext");
	public static final SmApiConstants DMSAPI_CMD_CREATE = new SmApiConstants("create");
	public static final SmApiConstants DMSAPI_CMD_DELETE = new SmApiConstants("delete");
    public static final SmApiConstants DMSAPI_CMD_GET_CAPABILITIES = new SmApiConstants("getcapabilities");
    public static final SmApiConstants DMSAPI_CMD_GET_DMS_ROLES = new SmApiConstants("getdmsroles");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_CHALLENGE_TEXT = new SmApiConstants("getuserchallengetext");    
    /**
     * Carries the text setusertemppassword; anything that matches on the string sees that value,
     * not the GET in the field name.
     */
    public static final SmApiConstants DMSAPI_CMD_GET_USER_TEMP_PW = new SmApiConstants("setusertemppassword");
    public static final SmApiConstants DMSAPI_CMD_GET_PROPERTIES = new SmApiConstants("getprops");
    public static final SmApiConstants DMSAPI_CMD_SET_PROPERTIES = new SmApiConstants("setprops");    
    public static final SmApiConstants DMSAPI_CMD_GET_ORG_ORGS = new SmApiConstants("getorgorgs");
    public static final SmApiConstants DMSAPI_CMD_GET_ORG_GROUPS = new SmApiConstants("getorggroups");
    public static final SmApiConstants DMSAPI_CMD_GET_ORG_ROLES = new SmApiConstants("getorgroles");
    public static final SmApiConstants DMSAPI_CMD_GET_GROUPS = new SmApiConstants("getgroups");
    public static final SmApiConstants DMSAPI_CMD_ADD_TO_GROUP = new SmApiConstants("addtogroup");
    public static final SmApiConstants DMSAPI_CMD_REMOVE_FROM_GROUP = new SmApiConstants("removefromgroup");
    public static final SmApiConstants DMSAPI_CMD_GET_GROUP_MEMBERS = new SmApiConstants("getgroupmembers");
    public static final SmApiConstants DMSAPI_CMD_GET_ROLE_MEMBERS = new SmApiConstants("getrolemembers"); 
    public static final SmApiConstants DMSAPI_CMD_SEARCH = new SmApiConstants("search"); 
    public static final SmApiConstants DMSAPI_CMD_SEARCH_FORWARD = new SmApiConstants("searchforward"); 
    public static final SmApiConstants DMSAPI_CMD_SEARCH_BACK = new SmApiConstants("searchback"); 
    public static final SmApiConstants DMSAPI_CMD_SEARCH_REFRESH = new SmApiConstants("searchrefresh"); 
    public static final SmApiConstants DMSAPI_CMD_MODIFY_PASSWORD = new SmApiConstants("modifyuserpassword");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_DISABLED_STATE = new SmApiConstants("getuserdisabledstate");
    public static final SmApiConstants DMSAPI_CMD_SET_USER_DISABLED_STATE = new SmApiConstants("setuserdisabledstate");
    public static final SmApiConstants DMSAPI_CMD_ENABLE_USER = new SmApiConstants("enableuser");
    public static final SmApiConstants DMSAPI_CMD_DISABLE_USER = new SmApiConstants("disableuser");
    public static final SmApiConstants DMSAPI_CMD_SET_USER_PW_MUST_CHANGE = new SmApiConstants("setuserpasswordmustchange");
    public static final SmApiConstants DMSAPI_CMD_AUTHENTICATE_USER = new SmApiConstants("authenticateuser");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_ROLES = new SmApiConstants("getuserroles");
    public static final SmApiConstants DMSAPI_CMD_ADD_USER_TO_ROLE = new SmApiConstants("addusertorole");
    public static final SmApiConstants DMSAPI_CMD_REMOVE_USER_FROM_ROLE = new SmApiConstants("removeuserfromrole");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_PRIVILEGES = new SmApiConstants("getuserprivs");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_REALM_PRIVILEGES = new SmApiConstants("getuserrealmprivs");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_APPLICATIONS = new SmApiConstants("getuserapps");
    public static final SmApiConstants DMSAPI_CMD_SET_OBJECTCLASS = new SmApiConstants("setobjectclasses");

    /**
     * An attribute name rather than a command; it sits between the DMSAPI commands and the DMSAPI
     * keys.
     */
    public static final SmApiConstants DMSAPI_OBJ_ATTR_OBJECTCLASS = new SmApiConstants("objectclass");
    
    /**
     * DMSAPI parameter keys start here. Several share their text with POLICYAPI or SMAPI keys
     * further down (user, directory, recursive, realmoid, searchpattern, password, name,
     * userdisabledstate), yet each is its own object and compares unequal to its namesakes.
     */
    public static final SmApiConstants DMSAPI_KEY_SEARCHROOT = new SmApiConstants("searchroot");
    public static final SmApiConstants DMSAPI_KEY_SEARCHPATTERN = new SmApiConstants("searchpattern");    
    public static final SmApiConstants DMSAPI_KEY_CHALLENGERESPONSE = new SmApiConstants("challengeresponse");
    public static final SmApiConstants DMSAPI_KEY_USER = new SmApiConstants("user");
    public static final SmApiConstants DMSAPI_KEY_GROUP = new SmApiConstants("group");
    public static final SmApiConstants DMSAPI_KEY_ROLE = new SmApiConstants("role");
    public static final SmApiConstants DMSAPI_KEY_ORGANIZATION = new SmApiConstants("org");
    public static final SmApiConstants DMSAPI_KEY_ISADMIN = new SmApiConstants("isadmin");
    public static final SmApiConstants DMSAPI_KEY_REALM = new SmApiConstants("realm");
    public static final SmApiConstants DMSAPI_KEY_DIRECTORY = new SmApiConstants("directory");    
    public static final SmApiConstants DMSAPI_KEY_REGISTRATION = new SmApiConstants("registration");    
    public static final SmApiConstants DMSAPI_KEY_DOMAIN = new SmApiConstants("domain");
    public static final SmApiConstants DMSAPI_KEY_REALMOID = new SmApiConstants("realmoid");
    public static final SmApiConstants DMSAPI_KEY_REALMTYPE = new SmApiConstants("realmtype");
    public static final SmApiConstants DMSAPI_KEY_APPCATEGORY = new SmApiConstants("appcategory"); 
	public static final SmApiConstants DMSAPI_KEY_PASSWORD = new SmApiConstants("password");
	public static final SmApiConstants DMSAPI_KEY_OLD_PASSWORD = new SmApiConstants("oldpassword");
    /**
     * Same text as POLICYAPI_KEY_USER_STATE, although the two field names differ.
     */
    public static final SmApiConstants DMSAPI_KEY_USER_DISABLED_STATE = new SmApiConstants("userdisabledstate");
    public static final SmApiConstants DMSAPI_KEY_DONOTREQUIRE_OLD_PASSWORD = new SmApiConstants("donotrequireoldpassword");
    public static final SmApiConstants DMSAPI_KEY_CAPABILITIES = new SmApiConstants("capabilities");
    public static final SmApiConstants DMSAPI_KEY_RECURSIVE = new SmApiConstants("recursive");

	/**
	 * The CONFIG part of these field names does not appear in their text;
	 * DMSAPI_KEY_CONFIG_PEOPLESUBDN, for example, carries only peoplesubdn.
	 */
	public static final SmApiConstants DMSAPI_KEY_CONFIG_PEOPLESUBDN = new SmApiConstants( "peoplesubdn" );
	public static final SmApiConstants DMSAPI_KEY_CONFIG_GROUPSSUBDN = new SmApiConstants( "groupssubdn" );
	public static final SmApiConstants DMSAPI_KEY_CONFIG_ROLESSUBDN = new SmApiConstants( "rolessubdn" );
	public static final SmApiConstants DMSAPI_KEY_CONFIG_ORGADMINSUBDN = new SmApiConstants( "orgadminsubdn" );
	public static final SmApiConstants DMSAPI_KEY_CONFIG_ORGADMINORGS = new SmApiConstants( "orgadminorgs" );
	public static final SmApiConstants DMSAPI_KEY_CONFIG_DNORGS = new SmApiConstants( "dnorgs" );
	/**
	 * Sits after the CONFIG keys but has no CONFIG in its name; its text equals that of
	 * POLICYAPI_KEY_NAME.
	 */
	public static final SmApiConstants DMSAPI_KEY_NAME = new SmApiConstants( "name" );


    // policyAPI constants
    public static final SmApiConstants POLICYAPI_CMD_CREATE_OBJ =  new SmApiConstants("smcreateobj");
    /**
     * Every policy command text in this class starts with sm, apart from
     * POLICYAPI_CMD_USER_MANAGEMENT_FUNC_NAME and POLICYAPI_CMD_TXM_SAVE.
     */
    public static final SmApiConstants POLICYAPI_CMD_DELETE_OBJ =  new SmApiConstants("smdeleteobj");
    public static final SmApiConstants POLICYAPI_CMD_CREATE_DOMAIN_OBJ = new SmApiConstants("smcreatedomainobj");
    public static final SmApiConstants POLICYAPI_CMD_UPDATE_CONFIG_OBJ = new SmApiConstants("smupdateconfigobj");
    public static final SmApiConstants POLICYAPI_CMD_DELETE_DOMAIN_OBJ = new SmApiConstants("smdeletedomainobj");
    public static final SmApiConstants POLICYAPI_CMD_CREATE_CONFIG_OBJ = new SmApiConstants("smcreateconfigobj");
    public static final SmApiConstants POLICYAPI_CMD_DELETE_CONFIG_OBJ = new SmApiConstants("smdeleteconfigobj");
    public static final SmApiConstants POLICYAPI_CMD_GET_OBJ_PROPS =  new SmApiConstants("smgetobjprops");
    public static final SmApiConstants POLICYAPI_CMD_SET_OBJ_PROPS =  new SmApiConstants("smsetobjprops");
    public static final SmApiConstants POLICYAPI_CMD_GET_DOMAIN_OBJ_PROPS = new SmApiConstants("smgetdomainobjprops");
    public static final SmApiConstants POLICYAPI_CMD_SET_DOMAIN_OBJ_PROPS = new SmApiConstants("smsetdomainobjprops");
    public static final SmApiConstants POLICYAPI_CMD_GET_CONFIG_OBJ_PROPS = new SmApiConstants("smgetconfigobjprops");
    public static final SmApiConstants POLICYAPI_CMD_SET_CONFIG_OBJ_PROPS = new SmApiConstants("smsetconfigobjprops");
    public static final SmApiConstants POLICYAPI_CMD_GET_LINKS = new SmApiConstants("smgetlinks");
    public static final SmApiConstants POLICYAPI_CMD_SET_LINKS = new SmApiConstants("smsetlinks");
    public static final SmApiConstants POLICYAPI_CMD_ADD_LINK = new SmApiConstants("smaddlink");
    public static final SmApiConstants POLICYAPI_CMD_REMOVE_LINK = new SmApiConstants("smremovelink");
    public static final SmApiConstants POLICYAPI_CMD_GET_OBJECT_NAMES = new SmApiConstants("smgetobjnames");
    public static final SmApiConstants POLICYAPI_CMD_GET_DOMAIN_OBJECT_NAMES = new SmApiConstants("smgetdomainobjnames");
    public static final SmApiConstants POLICYAPI_CMD_GET_REALM_USER_POLICIES = new SmApiConstants("smgetrealmuserpolicies");
    public static final SmApiConstants POLICYAPI_CMD_GET_ADMIN_USERDIRS = new SmApiConstants("smgetadminuserdirs");
    /**
     * The flush and change-key values further down (flushall, flushuser, changesessionkey and the
     * rest) are separate constants; nothing in this class ties a key to a command, so pairing them
     * is left to callers.
     */
    public static final SmApiConstants POLICYAPI_CMD_FLUSH = new SmApiConstants("smflush");
    public static final SmApiConstants POLICYAPI_CMD_CHANGE_KEY = new SmApiConstants("smchangekey");
    public static final SmApiConstants POLICYAPI_CMD_SEARCH = new SmApiConstants("smsearch");
    public static final SmApiConstants POLICYAPI_CMD_ENUMERATE = new SmApiConstants("smenumerate");
    public static final SmApiConstants POLICYAPI_CMD_LOOKUP = new SmApiConstants("smlookup");
    public static final SmApiConstants POLICYAPI_CMD_GET_USER_GROUPS = new SmApiConstants("smgetusergroups");
    public static final SmApiConstants POLICYAPI_CMD_GET_USER_CONTEXT = new SmApiConstants("smgetusercontext");
    public static final SmApiConstants POLICYAPI_CMD_USER_MANAGEMENT = new SmApiConstants("smdousermanagement");
    /**
     * Despite the CMD in its name, its text has no sm prefix, unlike the other policy commands
     * around it.
     */
    public static final SmApiConstants POLICYAPI_CMD_USER_MANAGEMENT_FUNC_NAME = new SmApiConstants("functionname");
    public static final SmApiConstants POLICYAPI_CMD_GET_USER_PROP = new SmApiConstants("smgetuserprop");
    public static final SmApiConstants POLICYAPI_CMD_SET_USER_PROP = new SmApiConstants("smsetuserprop");
    public static final SmApiConstants POLICYAPI_CMD_GET_DN_PROP = new SmApiConstants("smgetdnprop");
    public static final SmApiConstants POLICYAPI_CMD_SET_DN_PROP = new SmApiConstants("smsetdnprop");
      public static final SmApiConstants POLICYAPI_CMD_AUTHENTICATE_USER = new SmApiConstants("smauthenticateuser");
    public static final SmApiConstants POLICYAPI_CMD_RENAME_OBJECT = new SmApiConstants("smrenameobject");
    public static final SmApiConstants POLICYAPI_CMD_GETPOLICYSTOREVERSION = new SmApiConstants("smgetpolicystoreversion");

    /**
     * These two carry the DMSAPI prefix although they sit among the policy constants; each has a
     * NO_ADMIN_CHECK twin at the end of the class.
     */
    public static final SmApiConstants DMSAPI_CMD_GET_USER_PASSWORD_STATE = new SmApiConstants("getuserpasswordstate");
    public static final SmApiConstants DMSAPI_CMD_SET_USER_PASSWORD_STATE = new SmApiConstants("setuserpasswordstate");

    public static final SmApiConstants POLICYAPI_CMD_CREATE_AUTHVALIDATEMAP =  new SmApiConstants("smcreateauthvalidatemap");
    public static final SmApiConstants POLICYAPI_CMD_DELETE_AUTHVALIDATEMAP =  new SmApiConstants("smdeleteauthvalidatemap");
    public static final SmApiConstants POLICYAPI_CMD_GET_AUTHVALIDATEMAP_PROPS =  new SmApiConstants("smgetauthvalidatemapprops");
    public static final SmApiConstants POLICYAPI_CMD_SET_AUTHVALIDATEMAP_PROPS =  new SmApiConstants("smsetauthvalidatemapprops");
    
    public static final SmApiConstants POLICYAPI_CMD_CREATE_GLOBAL_OBJ = new SmApiConstants("smcreateglobalobj");
    public static final SmApiConstants POLICYAPI_CMD_DELETE_GLOBAL_OBJ = new SmApiConstants("smdeleteglobalobj");
    public static final SmApiConstants POLICYAPI_CMD_SET_GLOBAL_OBJ_PROPS =  new SmApiConstants("smsetglobalobjprops");
    public static final SmApiConstants POLICYAPI_CMD_GET_GLOBAL_OBJ_PROPS =  new SmApiConstants("smgetglobalobjprops");

    /**
     * Policy keys begin here; as in the DMSAPI block, some texts repeat ones declared earlier, so
     * matching on text cannot tell the two groups apart.
     */
    public static final SmApiConstants POLICYAPI_KEY_MANAGEMENT_COMMAND = new SmApiConstants("managementcommand");
    public static final SmApiConstants POLICYAPI_KEY_FLUSHALL = new SmApiConstants("flushall");
    public static final SmApiConstants POLICYAPI_KEY_FLUSHUSERS = new SmApiConstants("flushusers");
    public static final SmApiConstants POLICYAPI_KEY_FLUSHREALMS = new SmApiConstants("flushrealms");
    public static final SmApiConstants POLICYAPI_KEY_FLUSHUSER = new SmApiConstants("flushuser");
    public static final SmApiConstants POLICYAPI_KEY_FLUSHREALM = new SmApiConstants("flushrealm");
    public static final SmApiConstants POLICYAPI_KEY_CHANGE_DYNAMIC_KEY = new SmApiConstants("changedynamickey");
    public static final SmApiConstants POLICYAPI_KEY_CHANGE_PERSISTENT_KEY = new SmApiConstants("changepersistentkey");
    public static final SmApiConstants POLICYAPI_KEY_CHANGE_SESSION_KEY = new SmApiConstants("changesessionkey");
    public static final SmApiConstants POLICYAPI_KEY_CHANGE_SHARED_SECRET_KEY = new SmApiConstants("changesharedsecretkey");
    /**
     * Same text as DMSAPI_KEY_DIRECTORY; POLICYAPI_KEY_DIRECTORY_OID directly below carries that
     * text with oid appended.
     */
    public static final SmApiConstants POLICYAPI_KEY_DIRECTORY = new SmApiConstants("directory");
    public static final SmApiConstants POLICYAPI_KEY_DIRECTORY_OID = new SmApiConstants("directoryoid");
    public static final SmApiConstants POLICYAPI_KEY_RECURSIVE = new SmApiConstants("recursive");
    public static final SmApiConstants POLICYAPI_KEY_USER = new SmApiConstants("user");
    public static final SmApiConstants POLICYAPI_KEY_PROP_NAME = new SmApiConstants("propname");
    public static final SmApiConstants POLICYAPI_KEY_PROP_VALUE = new SmApiConstants("propvalue");
    public static final SmApiConstants POLICYAPI_KEY_PROP_DN = new SmApiConstants("propdn");

    public static final SmApiConstants POLICYAPI_KEY_REALMOID = new SmApiConstants("realmoid");
    public static final SmApiConstants POLICYAPI_KEY_SEARCHPATTERN = new SmApiConstants("searchpattern");
    public static final SmApiConstants POLICYAPI_KEY_KEY = new SmApiConstants("key");
    public static final SmApiConstants POLICYAPI_KEY_OID = new SmApiConstants("oid");
    public static final SmApiConstants POLICYAPI_KEY_NAME = new SmApiConstants("name");
    public static final SmApiConstants POLICYAPI_KEY_PSMAJORVERSION = new SmApiConstants("psmajorversion");
    public static final SmApiConstants POLICYAPI_KEY_PSMINORVERSION = new SmApiConstants("psminorversion");
    public static final SmApiConstants POLICYAPI_KEY_PSMODE = new SmApiConstants("psmode");
    public static final SmApiConstants POLICYAPI_KEY_USERDN = new SmApiConstants("userdn");
    public static final SmApiConstants POLICYAPI_KEY_USERPATH = new SmApiConstants("userpath");
    public static final SmApiConstants POLICYAPI_KEY_DIRPATH = new SmApiConstants("dirpath");
    public static final SmApiConstants POLICYAPI_KEY_DIRSERVER = new SmApiConstants("dirserver");
    public static final SmApiConstants POLICYAPI_KEY_DIRNAMESPACE = new SmApiConstants("dirnamespace");
    public static final SmApiConstants POLICYAPI_KEY_DIROID = new SmApiConstants("diroid");
    public static final SmApiConstants POLICYAPI_KEY_USER_STATE = new SmApiConstants("userdisabledstate"); 
    public static final SmApiConstants POLICYAPI_KEY_RESULT = new SmApiConstants("result");
    public static final SmApiConstants POLICYAPI_KEY_USERMSG = new SmApiConstants("usermsg");
    public static final SmApiConstants POLICYAPI_KEY_ERRMSG = new SmApiConstants("errmsg");    
    /**
     * These three and POLICYAPI_CMD_TXM_SAVE are the only constants whose text contains capital
     * letters, so a case-sensitive match must reproduce those capitals exactly.
     */
    public static final SmApiConstants POLICYAPI_PROP_LINK_PROP_NAME =  new SmApiConstants("LinkPropName");
    public static final SmApiConstants POLICYAPI_PROP_LINK_CLASS_NAME =  new SmApiConstants("LinkClassName");
    public static final SmApiConstants POLICYAPI_PROP_LINK_NAME =  new SmApiConstants("LinkName");
    public static final SmApiConstants POLICYAPI_KEY_DATA = new SmApiConstants("data");

    /**
     * Its name uses TXM instead of an sm-style command name, and its text is mixed case, unlike
     * the other policy commands.
     */
    public static final SmApiConstants POLICYAPI_CMD_TXM_SAVE = new SmApiConstants("TmObjSaveMetaData");
    
    // SMAPI CONSTANTS
    
    public static final SmApiConstants SMAPI_CMD_LOGIN = new SmApiConstants("login");
	/**
	 * The SMAPI group holds login, logout and a license query plus their keys; SMAPI_KEY_USER and
	 * SMAPI_KEY_PASSWORD repeat the text of DMSAPI keys, and SMAPI_KEY_USER also repeats
	 * POLICYAPI_KEY_USER.
	 */
	public static final SmApiConstants SMAPI_CMD_LOGOUT = new SmApiConstants("logout");
	public static final SmApiConstants SMAPI_CMD_LICENSE_INFO = new SmApiConstants( "getlicenseinfo" );
	
	public static final SmApiConstants SMAPI_KEY_LICENSE_FEATURE = new SmApiConstants( "licensefeature" );
	public static final SmApiConstants SMAPI_KEY_LICENSE_DAYS_LEFT = new SmApiConstants( "licensedaysleft" );

	public static final SmApiConstants SMAPI_KEY_USER = new SmApiConstants("user");
	public static final SmApiConstants SMAPI_KEY_PASSWORD = new SmApiConstants("password");
	public static final SmApiConstants SMAPI_KEY_IPADDRESS = new SmApiConstants("ipaddress");
	public static final SmApiConstants SMAPI_KEY_CHALLENGE_REASON = new SmApiConstants("challengereason");
	/**
	 * Field names and texts in this run do not line up word for word: LAST_LOGIN_TIME carries
	 * pwstatelastlogin, and EMPTY_PW_HISTORY carries emptypwchangehistory without the pwstate
	 * start the others share.
	 */
	public static final SmApiConstants SMAPI_KEY_PWSTATE_LOGIN_FAILURES = new SmApiConstants("pwstateloginfailures");
	public static final SmApiConstants SMAPI_KEY_PWSTATE_LAST_LOGIN_TIME = new SmApiConstants("pwstatelastlogin");
	public static final SmApiConstants SMAPI_KEY_PWSTATE_PREVIOUS_LOGIN_TIME = new SmApiConstants("pwstateprevlogin");
	public static final SmApiConstants SMAPI_KEY_PWSTATE_DISABLED_TIME = new SmApiConstants("pwstatedisabled");
	public static final SmApiConstants SMAPI_KEY_PWSTATE_LAST_PWCHANGE_TIME = new SmApiConstants("pwstatelastpwchange");
	public static final SmApiConstants SMAPI_KEY_PWSTATE_EMPTY_PW_HISTORY = new SmApiConstants("emptypwchangehistory");

	/**
	 * A one-character separator, the caret; unlike most constants it is punctuation rather than a
	 * word.
	 */
	public static final SmApiConstants CONST_MULTI_ATTR_SEPARATOR = new SmApiConstants("^");
	/**
	 * A two-character separator, the same control character twice, written as a Unicode escape; a
	 * match on it needs the full pair, and one copy alone does not match.
	 */
	public static final SmApiConstants CONST_KEY_SEPARATOR = new SmApiConstants("\u001F\u001F");

	public static final SmApiConstants SMAPICONSTANTS_LAST = new SmApiConstants("");

	/**
	 * No API group appears in these two names, yet their texts start with the sm used by policy
	 * commands.
	 */
	public static final SmApiConstants CMD_EXECUTE_IMPORT = new SmApiConstants("smimport");
	public static final SmApiConstants CMD_EXECUTE_EXPORT = new SmApiConstants("smexport");

	// DMS Constants that don't perform Admin check
	public static final SmApiConstants DMSAPI_CMD_GET_DMS_CONTEXT_NO_ADMIN_CHECK =
		new SmApiConstants("getdmscontextnoadmincheck");
	/**
	 * Each constant in this closing block carries the text of a DMSAPI command with noadmincheck
	 * appended; for example getorgroles becomes getorgrolesnoadmincheck. There are 37 of them, one
	 * for every DMSAPI command except GET_DIR_CONTEXT. Nothing derives one text from the other, so
	 * a new DMSAPI command that needs this form must get its suffixed twin added here by hand.
	 */
	public static final SmApiConstants DMSAPI_CMD_CREATE_NO_ADMIN_CHECK =
		new SmApiConstants("createnoadmincheck");
	public static final SmApiConstants DMSAPI_CMD_DELETE_NO_ADMIN_CHECK =
		new SmApiConstants("deletenoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_CAPABILITIES_NO_ADMIN_CHECK =
		new SmApiConstants("getcapabilitiesnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_DMS_ROLES_NO_ADMIN_CHECK =
		new SmApiConstants("getdmsrolesnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_CHALLENGE_TEXT_NO_ADMIN_CHECK =
		new SmApiConstants("getuserchallengetextnoadmincheck");
    /**
     * Keeps its base constant's text, so it carries setusertemppasswordnoadmincheck under a GET
     * name.
     */
    public static final SmApiConstants DMSAPI_CMD_GET_USER_TEMP_PW_NO_ADMIN_CHECK =
		new SmApiConstants("setusertemppasswordnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_PROPERTIES_NO_ADMIN_CHECK =
		new SmApiConstants("getpropsnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_SET_PROPERTIES_NO_ADMIN_CHECK =
		new SmApiConstants("setpropsnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_ORG_ORGS_NO_ADMIN_CHECK =
		new SmApiConstants("getorgorgsnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_ORG_GROUPS_NO_ADMIN_CHECK =
		new SmApiConstants("getorggroupsnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_ORG_ROLES_NO_ADMIN_CHECK =
		new SmApiConstants("getorgrolesnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_GROUPS_NO_ADMIN_CHECK =
		new SmApiConstants("getgroupsnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_ADD_TO_GROUP_NO_ADMIN_CHECK =
		new SmApiConstants("addtogroupnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_REMOVE_FROM_GROUP_NO_ADMIN_CHECK =
		new SmApiConstants("removefromgroupnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_GROUP_MEMBERS_NO_ADMIN_CHECK =
		new SmApiConstants("getgroupmembersnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_ROLE_MEMBERS_NO_ADMIN_CHECK =
		new SmApiConstants("getrolemembersnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_SEARCH_NO_ADMIN_CHECK =
		new SmApiConstants("searchnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_SEARCH_FORWARD_NO_ADMIN_CHECK =
		new SmApiConstants("searchforwardnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_SEARCH_BACK_NO_ADMIN_CHECK =
		new SmApiConstants("searchbacknoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_SEARCH_REFRESH_NO_ADMIN_CHECK =
		new SmApiConstants("searchrefreshnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_MODIFY_PASSWORD_NO_ADMIN_CHECK =
		new SmApiConstants("modifyuserpasswordnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_DISABLED_STATE_NO_ADMIN_CHECK =
		new SmApiConstants("getuserdisabledstatenoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_SET_USER_DISABLED_STATE_NO_ADMIN_CHECK =
		new SmApiConstants("setuserdisabledstatenoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_ENABLE_USER_NO_ADMIN_CHECK =
		new SmApiConstants("enableusernoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_DISABLE_USER_NO_ADMIN_CHECK =
		new SmApiConstants("disableusernoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_SET_USER_PW_MUST_CHANGE_NO_ADMIN_CHECK =
		new SmApiConstants("setuserpasswordmustchangenoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_AUTHENTICATE_USER_NO_ADMIN_CHECK =
		new SmApiConstants("authenticateusernoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_ROLES_NO_ADMIN_CHECK =
		new SmApiConstants("getuserrolesnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_ADD_USER_TO_ROLE_NO_ADMIN_CHECK =
		new SmApiConstants("addusertorolenoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_REMOVE_USER_FROM_ROLE_NO_ADMIN_CHECK =
		new SmApiConstants("removeuserfromrolenoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_PRIVILEGES_NO_ADMIN_CHECK =
		new SmApiConstants("getuserprivsnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_REALM_PRIVILEGES_NO_ADMIN_CHECK =
		new SmApiConstants("getuserrealmprivsnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_APPLICATIONS_NO_ADMIN_CHECK =
		new SmApiConstants("getuserappsnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_SET_OBJECTCLASS_NO_ADMIN_CHECK =
		new SmApiConstants("setobjectclassesnoadmincheck");
    public static final SmApiConstants DMSAPI_CMD_GET_USER_PASSWORD_STATE_NO_ADMIN_CHECK =
		new SmApiConstants("getuserpasswordstatenoadmincheck");
    /**
     * Its base, DMSAPI_CMD_SET_USER_PASSWORD_STATE, sits among the policy constants rather than in
     * the first DMSAPI block, so both places must be updated together if that command's text
     * changes.
     */
    public static final SmApiConstants DMSAPI_CMD_SET_USER_PASSWORD_STATE_NO_ADMIN_CHECK =
		new SmApiConstants("setuserpasswordstatenoadmincheck");



}

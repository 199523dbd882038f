package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmUserDirectory;

import java.util.Vector;

/**
 * The SmDmsDirectory class represents a DMS Directory Object.
 */
public final class SmDmsDirectory extends SmDmsObject
{
    //------------------------------------------------------------------------
    //
    // Interface
    //
    //------------------------------------------------------------------------

    //
    // These are the capabilities which indicate if certain user properties
    // are writable or not directly.  Normally when adding or modifying a user
    // in the directory, all attributes are writable.  But in certain cases
    // some are not writable directly.  This capability indicates which
    // attributes are not writable directly.  If the attribute is not writable
    // directly, then it may still be writable differently.  For some this
    // means that you can set it via the PolicyServer SDK.  The user can have
    // only one password data object.  If a password data object does not
    // exist, then one can be created.  But to do so they must pass in the
    // firstname, lastname, and user id.  If the password data object already
    // exists then the password cannot be modified directly via the directory
    // API.  It must be modified using  a PasswordServiceProvider.  This
    // interface is defined by the PolicyServer SDK.  In general these
    // methods we be sufficient.  But if the directory does not have any
    // attributes into which the password data can be stored, then these
    // methods may not be sufficent.  In these cases your PasswordService
    // provider must manage the password storage itself.

    public final static int   CAPABILITY_CREATE_PASSWORDPOLICY     		= 0x00000001;
    /**
     * Each value is a single distinct bit, so a set of capabilities is their bitwise OR and one is
     * tested with (caps & CAPABILITY_X) != 0. Example: 0x00000001 | 0x00000100 = 0x00000101 means
     * password policy creation plus paging.
     */
    public final static int   CAPABILITY_CREATE_REGISTRATIONPOLICY 		= 0x00000002;
    public final static int   CAPABILITY_RESET_USERPASSWORD       		= 0x00000004;
    public final static int   CAPABILITY_CHANGE_USERPASSWORD      		= 0x00000008;
    public final static int   CAPABILITY_DISABLE_USER             		= 0x00000010;
    public final static int   CAPABILITY_DMSCAPABLE            			= 0x00000020;
    public final static int   CAPABILITY_RECURSIVE            			= 0x00000040;
    public final static int   CAPABILITY_SORTING     			  		= 0x00000080;
    public final static int   CAPABILITY_PAGING        			  		= 0x00000100;
    /**
     * The _ATTR bits start at 0x00100000, leaving the bits between 0x00000200 and 0x00080000
     * unassigned. New flags must not reuse a bit that is already taken.
     */
    public final static int   CAPABILITY_DISABLED_ATTR				 	= 0x00100000;
    public final static int   CAPABILITY_UNIVERSALID_ATTR				= 0x00200000;
    public final static int   CAPABILITY_ANONYMOUSID_ATTR				= 0x00400000;
    public final static int   CAPABILITY_PASSWORDDATA_ATTR				= 0x00800000;
    public final static int   CAPABILITY_USERPASSWORD_ATTR				= 0x01000000;
    public final static int   CAPABILITY_EMAILADDRESS_ATTR				= 0x02000000;
    public final static int   CAPABILITY_CHALLENGERESP_ATTR				= 0x04000000;

    /**
     * Creates the directory object; its DN and parent DN are the
     * search root of the user directory.
     */
    public SmDmsDirectory(SmApiSession session, SmRealm realm, SmUserDirectory directory, SmDmsConfig config)
    {
        // Both the DN and the parent DN are the search root, so directory must be non-null or this
        // throws NullPointerException.
        super(DMSOBJECT_CLASS_DIRECTORY, session, realm, directory, config, directory.getSearchRoot(), directory.getSearchRoot());
    }

    //
    //  Override methods
    //

    /**
     *  @param userDirectory the user directory (SmUserDirectory)
     */
    protected void setUserDirectory(SmUserDirectory userDirectory)
    {
        // Only the field is replaced; the DN and parent DN stay the search root of the directory
        // given to the constructor.
        this.m_UserDirectory = userDirectory;
    }

    /**
     *  @param apiSession the API session (SmApiSession)
     */
    protected void setApiSession(SmApiSession apiSession)
    {
        this.m_ApiSession = apiSession;
    }


    /**
     *  get the Security Realm (SmRealm)
     *
     *  @see com.talbevel.sdk.policyapi.SmRealm
     */
    public SmRealm getRealm()
    {
        return m_Realm;
    }

    /**
     *  get the user directory object (SmUserDirectory)
     *
     *  @see com.talbevel.sdk.policyapi.SmUserDirectory
     */
    public SmUserDirectory getUserDirectory()
    {
        return m_UserDirectory;
    }

    //------------------------------------------------------------------------
    //
    // DMS Configuration Methods
    //
    // Methods to get its configuration information
    //
    // The methods without the NoAdminCheck suffix check that you are the
    // Administrator for the directory.  The no admin check versions of the
    // same methods skip that check.
    //------------------------------------------------------------------------

    /**
     * Gets all directory capabilities.
     *
     * @param cap contains the directory capabilities.
     */
    public SmApiResult getCapabilities(Vector cap)
        throws SmApiException
    {

        // The request carries no properties; the server fills DMSAPI_KEY_CAPABILITIES into this
        // same object.
        SmApiObject smApiObj = new SmApiObject();

        // tunnel the API call

        SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_CAPABILITIES, smApiObj);
        // On failure cap is left untouched and the server result is returned.
        if(!res.isSuccess())
            return res;

        // read in the DMS capabilities

        String strCapabilities = (String) smApiObj.getProperty(SmApiConstants.DMSAPI_KEY_CAPABILITIES);

        // The value must be a decimal integer string; anything else, or no value, throws
        // NumberFormatException.
        Integer intCapType = new Integer(strCapabilities);

        // Exactly one Integer is appended and existing elements are kept, so callers reusing a
        // Vector should read the last element.
        cap.add(intCapType);

        return res;
    }

    /**
     * Gets all directory capabilities without check if admin.
     *
     * @param cap contains the directory capabilities.
     */
     public SmApiResult getCapabilitiesNoAdminCheck(Vector cap)
        throws SmApiException
     {

         // The request carries no properties; the server fills DMSAPI_KEY_CAPABILITIES into this
         // same object.
         SmApiObject smApiObj = new SmApiObject();

         // tunnel the API call

         SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_CAPABILITIES_NO_ADMIN_CHECK, smApiObj);
         // On failure cap is left untouched and the server result is returned.
         if(!res.isSuccess())
             return res;

         // read in the DMS capabilities

         String strCapabilities = (String) smApiObj.getProperty(SmApiConstants.DMSAPI_KEY_CAPABILITIES);

         // The value must be a decimal integer string; anything else, or no value, throws
         // NumberFormatException.
         Integer intCapType = new Integer(strCapabilities);

         // Exactly one Integer is appended and existing elements are kept.
         cap.add(intCapType);

         return res;
    }

    /**
     *  Get roles in a domain.
     *
     *  @param  domain The Domain name.
     *  @param  roles Vector of SmDmsRole objects in the domain.
     *  @return The SmApiResult.
     *  @exception SmApiException
     */
    public SmApiResult getDmsRoles(String domain, Vector roles)
    throws SmApiException
    {
        SmApiObject obj          = new SmApiObject();

        // The domain is the only request property; getValues fills roles from the reply.
        obj.setProperty(SmApiConstants.DMSAPI_KEY_DOMAIN, domain);
        return getValues(SmApiConstants.DMSAPI_CMD_GET_DMS_ROLES, obj, roles);
    }

    /**
     *  Get roles in a domain without check if admin.
     *
     *  @param  domain The Domain name.
     *  @param  roles Vector of SmDmsRole objects in the domain.
     *  @return The SmApiResult.
     *  @exception SmApiException
     */
     public SmApiResult getDmsRolesNoAdminCheck(String domain, Vector roles)
     throws SmApiException
     {
         SmApiObject obj          = new SmApiObject();

         // The domain is the only request property; getValues fills roles from the reply.
         obj.setProperty(SmApiConstants.DMSAPI_KEY_DOMAIN, domain);
         return getValues(SmApiConstants.DMSAPI_CMD_GET_DMS_ROLES_NO_ADMIN_CHECK, obj, roles);
     }

    /**
     * This creates a new Organization within the current context.
     * The current context can by directory or an object below the directory.
     * <br><br>
     * This call does not create an Organization in the directory server.
     * To create the Organization in the directory server, you must call
     * save.
     * <br>
     *
     * @param name is the name of the new Organization.
     */
    public SmDmsOrganization newOrganization(String name)
        throws SmApiException
    {
        // an empty name means the directory's own DN

        String strDmsOrgDn = name;

        // A null name throws NullPointerException here.
        if(strDmsOrgDn.length() == 0)
            strDmsOrgDn = getDn();

        // The parent DN is always this directory's DN, whatever name is given. Nothing is written
        // to the server until save is called.
        SmDmsOrganization org = new SmDmsOrganization(m_ApiSession, m_Realm, m_UserDirectory,
                                                      m_dmsConfig, strDmsOrgDn, getDn());
        return org;
    }

    /**
     * This gets all Organizations within the current context.
     * The context can by directory level only.
     *
     * @param orgList contains all the requested DMS Organizations. (Fqcn = SmDmsOrganization)
     */
    public SmApiResult getOrganizations(Vector orgList)
    throws SmApiException
    {
        SmApiObject obj = new SmApiObject();

        return getValues(SmApiConstants.DMSAPI_CMD_GET_ORG_ORGS, obj, orgList);
    }

    /**
     * This gets all Organizations within the current context.
     * The context can by directory level only.
     * Doesn't check if admin.
     *
     * @param orgList contains all the requested DMS Organizations. (Fqcn = SmDmsOrganization)
     */
    public SmApiResult getOrganizationsNoAdminCheck(Vector orgList)
    throws SmApiException
    {
        SmApiObject obj = new SmApiObject();

        return getValues(SmApiConstants.DMSAPI_CMD_GET_ORG_ORGS_NO_ADMIN_CHECK, obj, orgList);
    }

    /**
     * Get the registration challenge text of a user in this directory.
     * The challenge text is used when a user forgets his password; the
     * response to it can be passed to getUserTempPassword to get a
     * temporary password.
     *
     * @param           userName
     * @return          The SmApiResult.
     */
    public SmApiResult getUserChallengeText(String userName)
        throws SmApiException
    {
        //
        // create an SmApiObject to send to the server
        //
        SmApiObject smApiObj = new SmApiObject();

        //
        // set up the properties according to the server specification
        //
        smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_SEARCHROOT, m_Dn);
        // The user is located by matching userName as a search pattern under this directory's DN,
        // not by a user DN.
        smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_SEARCHPATTERN, userName);

        //
        // now tunnel the API call
        //

        SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_CHALLENGE_TEXT, smApiObj);
        return res;
    }

    /**
     * Get the registration challenge text of a user in this directory
     * without check if admin.
     * The challenge text is used when a user forgets his password; the
     * response to it can be passed to getUserTempPasswordNoAdminCheck to get
     * a temporary password.
     *
     * @param           userName
     * @return          The SmApiResult.
     */
    public SmApiResult getUserChallengeTextNoAdminCheck(String userName)
    throws SmApiException
    {
        //
        // create an SmApiObject to send to the server
        //
        SmApiObject smApiObj = new SmApiObject();

        //
        // set up the properties according to the server specification
        //
        smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_SEARCHROOT, m_Dn);
        // The user is located by matching userName as a search pattern under this directory's DN,
        // not by a user DN.
        smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_SEARCHPATTERN, userName);

        //
        // now tunnel the API call
        //
        SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_CHALLENGE_TEXT_NO_ADMIN_CHECK, smApiObj);
        return res;
    }

    /**
     * Get a temporary password for a user in this directory, given the
     * user's response to the challenge text.
     *
     * @param           userName
     * @param           challengeResponse
     * @return          The SmApiResult.
     */
    public SmApiResult getUserTempPassword(String userName, String challengeResponse)
    throws SmApiException
    {
        //
        // create an SmApiObject to send to the server
        //
        SmApiObject smApiObj = new SmApiObject();

        //
        // set up the properties according to the server specification
        //
        smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_SEARCHROOT, m_Dn);
        smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_SEARCHPATTERN, userName);
        // Root and pattern match getUserChallengeText, so the response is checked against the user
        // that call found.
        smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_CHALLENGERESPONSE, challengeResponse);

        //
        //now tunnel the API call
        //
        SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_TEMP_PW, smApiObj);
        return res;
    }

    /**
     * Get a temporary password for a user in this directory, given the
     * user's response to the challenge text, without check if admin.
     *
     * @param           userName
     * @param           challengeResponse
     * @return          The SmApiResult.
     */
    public SmApiResult getUserTempPasswordNoAdminCheck(String userName, String challengeResponse)
     throws SmApiException
     {
         //
         // create an SmApiObject to send to the server
         //
         SmApiObject smApiObj = new SmApiObject();

         //
         //set up the properties according to the server specification
         //
         smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_SEARCHROOT, m_Dn);
         smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_SEARCHPATTERN, userName);
         // Root and pattern match getUserChallengeTextNoAdminCheck, so the response is checked
         // against the user that call found.
         smApiObj.setProperty(SmApiConstants.DMSAPI_KEY_CHALLENGERESPONSE, challengeResponse);

         //
         // now tunnel the API call
         //
         SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_TEMP_PW_NO_ADMIN_CHECK, smApiObj);
         return res;

     }

	/**
	 * This is the namespace of the current user directory and throws NullPointerException if none
	 * is set.
	 */
	public String getDirType()
	{
        return m_UserDirectory.getNamespace();
    }
}

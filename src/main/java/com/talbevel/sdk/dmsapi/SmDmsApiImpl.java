/*
 * Builds directory management contexts by running one server command through the session's
 * connection and then loading the full config objects. Each context method sends its request in an
 * SmApiObject and reads the returned oids or search root back from that same object. The
 * realm-based variants then fetch the user directory, realm and self-registration through an
 * SmPolicyApiImpl on the same session, stopping at the first failure. On success an SmDmsDirectory
 * carrying this instance's version is stored into the caller's context. The session must be set
 * before any call, and setApiSession swaps it for every later call.
 */
package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmObjId;
import com.talbevel.sdk.policyapi.SmPolicyApi;
import com.talbevel.sdk.policyapi.SmPolicyApiImpl;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmSelfReg;
import com.talbevel.sdk.policyapi.SmUserDirectory;

public class SmDmsApiImpl implements SmDmsApi
{
    public SmDmsApiImpl(SmApiSession ApiSession)
    {
        // Defaults the version to SMDMSAPI_VERSION_20, the same value the field initializer holds.
        this(ApiSession, SMDMSAPI_VERSION_20);
    }

    public SmDmsApiImpl(SmApiSession ApiSession, int Version)
    {
        m_ApiSession = ApiSession;
        m_Version = Version;
    }

    public void setApiSession(SmApiSession ApiSession)
    {
        m_ApiSession = ApiSession;
    }    

    /**
     * The caller's context is written only after all three lookups succeed, so on any failure it
     * is left unchanged and the failing result is returned.
     */
    public SmApiResult getDmsContext(SmRealm realm, SmDmsConfig config,SmDmsContext context) throws SmApiException
    {
        SmPolicyApi api = null;

        SmApiObject oData = new SmApiObject();
        // The realm must carry an oid; only its oid string is sent, not the rest of the realm.
        oData.setRealmOid(realm.getOid().getOidString());

        SmApiResult retVal = m_ApiSession.getApiConnection().execute(m_ApiSession.getSessionSpec(),SmApiConstants.DMSAPI_CMD_GET_DMS_CONTEXT,oData);

        if(retVal.isSuccess())
        {
            // Parse out the object oids.
            String UserDirectoryOid = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_DIRECTORY);
            String RealmOid = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_REALM);
            String SelfRegOid = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_REGISTRATION);
            String RealmDomainOid = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_DOMAIN);

            // Call back to the server to get the official versions of these config objects.
            api = new SmPolicyApiImpl(m_ApiSession);

            SmUserDirectory userDirectory = new SmUserDirectory(UserDirectoryOid);
            // Lookups run in the order directory, realm, self-registration, and each one returns
            // early on failure.
            retVal = api.getUserDirectory(UserDirectoryOid,userDirectory);
            if(!retVal.isSuccess())
            {
                return retVal;
            }

            SmRealm contextRealm = new SmRealm(RealmOid);
            // The realm is reloaded using the realm and domain oids returned by the command, not
            // the realm object passed in.
            retVal = api.getRealm(RealmOid,RealmDomainOid,contextRealm);
            if(!retVal.isSuccess())
            {
                return retVal;
            }

            SmSelfReg selfReg = new SmSelfReg(SelfRegOid);
            retVal = api.getSelfReg(SelfRegOid,selfReg);
            if(!retVal.isSuccess())
            {
                return retVal;
            }

            context.setSelfRegistration(selfReg);

            // Construct an actual dms directory manager object.
            SmDmsDirectory dmsDirectory = new SmDmsDirectory(m_ApiSession, contextRealm, userDirectory, config);
            // Passes this instance's version on to the new directory manager.
            dmsDirectory.setVersion(m_Version);
            context.setDmsDirectory(dmsDirectory);
        }

        return retVal;
    }

    /**
     * Same steps as getDmsContext, differing only in the command constant, so a change to one flow
     * has to be repeated here to keep the two in step.
     */
    public SmApiResult getDmsContextNoAdminCheck(SmRealm realm, SmDmsConfig config,SmDmsContext context) throws SmApiException
    {
        SmPolicyApi api = null;

        SmApiObject oData = new SmApiObject();
        oData.setRealmOid(realm.getOid().getOidString());

        SmApiResult retVal = m_ApiSession.getApiConnection().execute(m_ApiSession.getSessionSpec(),SmApiConstants.DMSAPI_CMD_GET_DMS_CONTEXT_NO_ADMIN_CHECK,oData);

        if(retVal.isSuccess())
        {
            // Parse out the object oids.
            String UserDirectoryOid = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_DIRECTORY);
            String RealmOid = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_REALM);
            String SelfRegOid = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_REGISTRATION);
            String RealmDomainOid = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_DOMAIN);

            // Call back to the server to get the official versions of these config objects.
            api = new SmPolicyApiImpl(m_ApiSession);

            SmUserDirectory userDirectory = new SmUserDirectory(UserDirectoryOid);
            retVal = api.getUserDirectory(UserDirectoryOid,userDirectory);
            if(!retVal.isSuccess())
            {
                return retVal;
            }

            SmRealm contextRealm = new SmRealm(RealmOid);
            retVal = api.getRealm(RealmOid,RealmDomainOid,contextRealm);
            if(!retVal.isSuccess())
            {
                return retVal;
            }

            SmSelfReg selfReg = new SmSelfReg(SelfRegOid);
            retVal = api.getSelfReg(SelfRegOid,selfReg);
            if(!retVal.isSuccess())
            {
                return retVal;
            }

            context.setSelfRegistration(selfReg);

            // Construct an actual dms directory manager object.
            SmDmsDirectory dmsDirectory = new SmDmsDirectory(m_ApiSession, contextRealm, userDirectory, config);
            dmsDirectory.setVersion(m_Version);
            context.setDmsDirectory(dmsDirectory);
        }

        return retVal;
    }

    public SmApiResult getDirectoryContext(SmUserDirectory userDirectory, SmDmsConfig config,SmDmsDirectoryContext context) throws SmApiException
    {
        SmApiObject oData = new SmApiObject();
        // A directory whose oid equals the null oid is identified to the server by its name, sent
        // in the same directory-oid slot.
        if (userDirectory.getOid().getOidString().equals(SmObjId.SmNullOid.getOidString()) )
        {
            oData.setDirOid(userDirectory.getName());
        }
        else {
            oData.setDirOid(userDirectory.getOid().getOidString());
        }
       
        SmApiResult retVal = m_ApiSession.getApiConnection().execute(m_ApiSession.getSessionSpec(),SmApiConstants.DMSAPI_CMD_GET_DIR_CONTEXT,oData);

        if(retVal.isSuccess())
        {
            // Parse out the object oids.
            String SearchRoot = (String)oData.getProperty(SmApiConstants.DMSAPI_KEY_SEARCHROOT);            
            // This changes the search root on the caller's own userDirectory object before it is
            // handed to the directory manager.
            userDirectory.setSearchRoot(SearchRoot); //set the real root onto the Directory object we passed in
            // Construct an actual dms directory manager object.
            SmRealm SmRealmDummy = new SmRealm();
            // No realm is known on this path, so the manager gets a default-constructed realm, and
            // the context gets no self-registration.
            SmDmsDirectory dmsDirectory = new SmDmsDirectory(m_ApiSession, SmRealmDummy, userDirectory, config);
            dmsDirectory.setVersion(m_Version);
            context.setDmsDirectory(dmsDirectory);
            // Whatever success value the command returned is replaced with CLIENT_SUCCESS;
            // failures pass through unchanged.
            retVal = SmApiResult.CLIENT_SUCCESS;
        }

        return retVal;
    }

    public int getVersion()
    {
        return m_Version;
    }

    private SmApiSession m_ApiSession = null;
    private int m_Version = SMDMSAPI_VERSION_20;
}

/*
 * A role in the directory, created with the role class constant. It lists its members by sending
 * one of two commands through the inherited getValues, which fills the caller's Vector.
 */
package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmUserDirectory;

import java.util.Vector;

public class SmDmsRole extends SmDmsObject {

    protected SmDmsRole(SmApiSession s, SmRealm r, SmUserDirectory d, SmDmsConfig config, String id, String orgdn) {
	super(DMSOBJECT_CLASS_ROLE, s, r, d, config, id, orgdn);
    }

    /**
     * Sends an empty request object; the NoAdminCheck variant differs only in its command
     * constant.
     */
    public SmApiResult getMembers(Vector v) throws SmApiException
    {
	SmApiObject obj = new SmApiObject();
	return getValues(SmApiConstants.DMSAPI_CMD_GET_ROLE_MEMBERS, obj, v);
    }

    public SmApiResult getMembersNoAdminCheck(Vector v) throws SmApiException
    {
	SmApiObject obj = new SmApiObject();
	return getValues(SmApiConstants.DMSAPI_CMD_GET_ROLE_MEMBERS_NO_ADMIN_CHECK, obj, v);
    }

}

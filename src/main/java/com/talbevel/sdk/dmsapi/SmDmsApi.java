package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmUserDirectory;

public interface SmDmsApi
{
    /**
     * Constant that represents version 2.0 of the API.
     */
    public static final int SMDMSAPI_VERSION_20 = 512; // 0x200
        
    /**
     * The last argument is an output parameter; read it only after the returned result reports
     * success.
     */
    public SmApiResult getDmsContext(SmRealm realm, SmDmsConfig config,SmDmsContext dmsContext) throws SmApiException;
    /**
     * Same contract as getDmsContext, but the server is sent the command that skips the admin
     * check.
     */
    public SmApiResult getDmsContextNoAdminCheck(SmRealm realm, SmDmsConfig config, SmDmsContext dmsContext) throws SmApiException;
    public SmApiResult getDirectoryContext(SmUserDirectory userDirectory, SmDmsConfig config,SmDmsDirectoryContext dmsDirectoryContext) throws SmApiException;

    /**
     * Retrieves the Directory Management Services API version currently configured for the component.
     * Valid values corresponding to equivalent string values will be:
     *  <ul>
     *  <li>0x200 as <b>SMDMSAPI_VERSION_20</b></li>
     *  </ul>
     *
     * @return version of the Directory Management Services API component
     */
    public int getVersion();
}

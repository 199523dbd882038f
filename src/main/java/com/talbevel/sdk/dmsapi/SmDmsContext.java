/*
 * Result holder filled by SmDmsApiImpl through its protected setters. getRealm and getVersion read
 * through the stored directory manager, so they throw NullPointerException until setDmsDirectory
 * has run, for example after a failed lookup. A context filled only by getDirectoryContext has no
 * self-registration.
 */
package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmSelfReg;
import com.talbevel.sdk.policyapi.SmUserDirectory;

public final class SmDmsContext
{
    public SmDmsDirectory getDmsDirectory()
    {
        return m_DmsDirectory;
    }

    public SmSelfReg getSelfReg()
    {
        return m_SelfRegistration;
    }

    public SmRealm getRealm()
    {
        return m_DmsDirectory.getRealm();
    }

    public int getVersion()
    {
        return m_DmsDirectory.getVersion();
    }

    protected void setSelfRegistration(SmSelfReg RegObject)
    {
        m_SelfRegistration = RegObject;
    }

    protected void setDmsDirectory(SmDmsDirectory DmsDirectory)
    {
        m_DmsDirectory = DmsDirectory;
    }

    private SmApiSession m_ApiSession = null;
    private SmUserDirectory m_UserDirectory = null;
    private SmSelfReg m_SelfRegistration = null;
    private SmDmsDirectory m_DmsDirectory = null;
}

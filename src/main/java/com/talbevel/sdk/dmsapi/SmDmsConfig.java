/*
 * Carries six naming strings used by directory management: relative DNs for people, groups, roles
 * and the organization administrator, plus the attribute names used for organizations. The default
 * constructor fills common values such as ou=people, while the other takes all six unchecked.
 * Either way, both constructors overwrite the empty-string field initializers. encodeCommand
 * copies the values into a request object under the config keys.
 */
package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiObject;

public class SmDmsConfig
{
    public SmDmsConfig() 
    {
        m_PeopleSubDn = "ou=people";
        m_GroupsSubDn = "ou=groups";
        m_RolesSubDn = "ou=roles";
        m_OrgAdminSubDn = "cn=orgadmin";
        m_OrgAdminOrgs = "ou";
        // DnOrgs and OrgAdminOrgs default to the same attribute name, ou.
        m_DnOrgs = "ou";
    }

    public SmDmsConfig(String PeopleSubDn, String GroupsSubDn, String RolesSubDn, String OrgAdminSubDn, 
                   String OrgAdminOrgs, String DnOrgs)
    {
        m_PeopleSubDn = PeopleSubDn;
        m_GroupsSubDn = GroupsSubDn;
        m_RolesSubDn = RolesSubDn;
        m_OrgAdminSubDn = OrgAdminSubDn;
        m_OrgAdminOrgs = OrgAdminOrgs;
        m_DnOrgs = DnOrgs;
    }

    /**
     * All six values are written on each call, with no skipping of empty or null ones.
     */
    public void encodeCommand(SmApiObject oData)
    {
        oData.setProperty(SmApiConstants.DMSAPI_KEY_CONFIG_PEOPLESUBDN, m_PeopleSubDn);
        oData.setProperty(SmApiConstants.DMSAPI_KEY_CONFIG_GROUPSSUBDN, m_GroupsSubDn);
        oData.setProperty(SmApiConstants.DMSAPI_KEY_CONFIG_ROLESSUBDN, m_RolesSubDn);
        oData.setProperty(SmApiConstants.DMSAPI_KEY_CONFIG_ORGADMINSUBDN, m_OrgAdminSubDn);
        oData.setProperty(SmApiConstants.DMSAPI_KEY_CONFIG_ORGADMINORGS, m_OrgAdminOrgs); 
        oData.setProperty(SmApiConstants.DMSAPI_KEY_CONFIG_DNORGS, m_DnOrgs);
    }

    public String getPeopleSubDn()
    {
        return m_PeopleSubDn;
    }

    public String getGroupsSubDn()
    {
        return m_GroupsSubDn;
    }

    public String getRolesSubDn()
    {
        return m_RolesSubDn;
    }

    public String getOrgAdminSubDn()
    {
        return m_OrgAdminSubDn;
    }

    public String getOrgAdminOrgs()
    {
        return m_OrgAdminOrgs;
    }

    public String getDnOrgs()
    {
        return m_DnOrgs;
    }

    private String m_PeopleSubDn = "";
    private String m_GroupsSubDn = "";
    private String m_RolesSubDn = "";
    private String m_OrgAdminSubDn = "";
    private String m_OrgAdminOrgs = "";
    private String m_DnOrgs = "";
}

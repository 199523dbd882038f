package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * An admin account in the policy store. Its fields are copied to and from a property hashtable
 * under the Prop* names below.
 */
public final class SmAdmin extends SmObjectImpl
{
    public static final String PropAdmins = "Admins";
    public static final String PropPassword = "Password";
    public static final String PropUserDirectory = "UserDirectory";
    public static final String PropScheme = "Scheme";
    public static final String PropDirAuth = "DirectoryAuth";
    public static final String PropDomains = "Domains";
    public static final String PropRights = "Rights";

    // Admin rights
    static final public int AdminRightsManageAllDomains = 1;
    static final public int AdminRightsManageObjects = (1<<1);
    static final public int AdminRightsManageUsers = (1<<2);
    static final public int AdminRightsManageKeys = (1<<3);
    /**
     * This shares bit 1<<3 (8) with AdminRightsManageKeys, so granting either right grants the
     * other, and a rights value can't tell them apart.
     */
    static final public int AdminRightsManagePasswordPolicy = AdminRightsManageKeys;
    static final public int AdminRightsManageReports = (1<<4);
    /**
     * All five bits combined: 1|2|4|8|16 = 31 (0x1F).
     */
    static final public int AdminRightsManageEverything =
            (AdminRightsManageAllDomains | AdminRightsManageObjects | AdminRightsManageUsers |
            AdminRightsManageKeys | AdminRightsManageReports);


    public SmAdmin()
    {
        super("Admin", "", "");
    }


    public SmAdmin(String name)
    {
        // this() runs first so the object class "Admin" is set before the name is applied.
        this();
        super.setName(name);
    }

    /**
     * Returns the password of the admin.
     *
     * @return A string representing the password of the admin.
     */
    public String getPassword()
    {
        return m_szPassword;
    }


    /**
     * Sets the password of the admin.
     *
     * @param szPassword The password of the admin.
     */
    public void setPassword(String szPassword)
    {
        m_szPassword = szPassword;
    }

    /**
     * Returns the directory in which the admin is located.
     *
     * @return An SmObjId representing the directory in which the admin is located.
     */
    public SmObjId getUserDirectory()
    {
        return m_UserDirectory;
    }


    /**
     *  Sets the directory in which the admin is located.
     *
     * @param userDirectory The directory that the admin is located in.
     */
    public void setUserDirectory(Object userDirectory)
    {
        // Every call stores a new SmObjId, so this field is never null after a set.
        m_UserDirectory = new SmObjId(userDirectory);
    }

    /**
     * Returns the authentication scheme for this Admin.
     *
     * @return An SmObjId representing the authentication scheme for this Admin.
     */
    public SmObjId getScheme()
    {
        return m_Scheme;
    }


    /**
     * Sets the authentication scheme for this admin.
     *
     * @param scheme The authentication scheme for this admin.
     */
    public void setScheme(Object scheme)
    {
        m_Scheme = new SmObjId(scheme);
    }


    /**
     * Determines whether this admin should be authenticated against the policy store or the
     * user directory.
     *
     * @return true if this admin is authenticated against the user directory, otherwise false.
     */
    public boolean getDirAuth()
    {
        return m_bDirAuth;
    }


    /**
     * Sets whether this admin should be authenticated against the policy store or the
     * user directory.
     *
     * @param bDirAuth true if this admin is authenticated against the user directory,
     * otherwise false.
     */
    public void setDirAuth(boolean bDirAuth)
    {
        m_bDirAuth = bDirAuth;
    }


    /**
     * Rights delegated to this admin. The values for Admin rights are found in SmAdmin:
     * SmAdmin.AdminRightsManageAllDomains, SmAdmin.AdminRightsManageObjects,
     * SmAdmin.AdminRightsManageUsers, SmAdmin.AdminRightsManageKeys or
     * SmAdmin.AdminRightsManageReports. These admin rights can be combined using a logical
     * OR operation.
     *
     * @return The rights delegated to this admin.
     */
    public int getAdminRights()
    {
        return m_nAdminRights;
    }


    /**
     * Rights delegated to this admin. The values for Admin rights are found in SmAdmin:
     * SmAdmin.AdminRightsManageAllDomains, SmAdmin.AdminRightsManageObjects,
     * SmAdmin.AdminRightsManageUsers, SmAdmin.AdminRightsManageKeys or
     * SmAdmin.AdminRightsManageReports. These admin rights can be combined using a logical
     * OR operation.
     *
     * @param nAdminRights The rights delegated to this admin.
     */
    public void setAdminRights(int nAdminRights)
    {
        m_nAdminRights = nAdminRights;
    }


    /**
	 * Add this object's attributes to the hashtable.
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		// Only non-null values are put, because a Hashtable throws NullPointerException on a null
		// value. The defaults are non-null, so a key is left out only after a setter was given
		// null.
		if (getPassword() != null)
			props.put(PropPassword, getPassword());
		if ( getUserDirectory() != null )
			props.put(PropUserDirectory, getUserDirectory());
		if ( getScheme() != null )
			props.put(PropScheme, getScheme());
		// DirAuth and Rights are primitives, so they are always written, boxed.
		props.put(PropDirAuth, new Boolean(getDirAuth()));
		props.put(PropRights, new Integer(getAdminRights()));
	}

	/**
	 * Read this object's attributes from the hashtable.
	 */
	public void readProperties(Hashtable props)
	{
		// Fields are read in the same order as they are written. Each setter overwrites its field
		// with whatever the helper returns for that key.
		super.readProperties(props);
		setPassword(getStringProp(props, PropPassword));
		setUserDirectory(getObjIdProp(props, PropUserDirectory));
		setScheme(getObjIdProp(props, PropScheme));
		setDirAuth(getBoolProp(props, PropDirAuth));
		setAdminRights(getIntProp(props, PropRights));
	}


    /** The password of the admin */
    private String m_szPassword = "";

    /** The directory in which the admin is located. */
    private SmObjId m_UserDirectory = SmObjId.SmNullOid;

    /** The authentication scheme for this admin. */
    private SmObjId m_Scheme = SmObjId.SmNullOid;

    /**
     * Determines whether this admin should be authenticated against
     * the policy store or the user directory.
     */
    private boolean m_bDirAuth = false;

    /** Rights delegated to this admin. */
    private int m_nAdminRights = 0x00000000;

}

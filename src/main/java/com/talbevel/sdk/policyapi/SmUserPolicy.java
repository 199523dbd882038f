package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder User Policy object.  It binds
 * a policy to a user or group entry of a user directory.
 */
public class SmUserPolicy extends SmDomainObjectImpl
{
	/* Properties */
	public static final String PropPolicy        = "Policy";
	public static final String PropUserDirectory = "UserDirectory";
	public static final String PropPolicyEntry   = "PolicyEntry";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "UserPolicy".
	 */
	public SmUserPolicy()
	{
		super("UserPolicy", "", "", SmObjId.SmNullOid);
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmUserPolicy(String name)
	{
		this();
		setName(name);
	}

	/**
	 * Returns the policy of this user policy.
	 *
	 * @return The policy of this user policy.
	 */
	public SmObjId getPolicy()
	{
		return m_Policy;
	}

	/**
	 * Sets the policy of this user policy.
	 *
	 * @param policy An oid or name string, an SmObjId or an SmObject.
	 */
	public void setPolicy(Object policy)
	{
		m_Policy = new SmObjId(policy);
	}

	/**
	 * Returns the user directory of the bound entry.
	 *
	 * @return The user directory of the bound entry.
	 */
	public SmObjId getUserDirectory()
	{
		return m_UserDirectory;
	}

	/**
	 * Sets the user directory of the bound entry.
	 *
	 * @param userDirectory An oid or name string, an SmObjId or an SmObject.
	 */
	public void setUserDirectory(Object userDirectory)
	{
		m_UserDirectory = new SmObjId(userDirectory);
	}

	/**
	 * Returns the dn of the user or group entry the policy binds.
	 *
	 * @return The dn of the user or group entry the policy binds.
	 */
	public String getPolicyEntry()
	{
		return m_szPolicyEntry;
	}

	/**
	 * Sets the dn of the user or group entry the policy binds.
	 *
	 * @param policyEntry The dn of the user or group entry the policy binds.
	 */
	public void setPolicyEntry(String policyEntry)
	{
		m_szPolicyEntry = policyEntry;
	}

	/**
	 * Add this object's attributes to the hashtable.
	 *
	 * @param props	The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		props.put(PropPolicy, getPolicy());
		props.put(PropUserDirectory, getUserDirectory());
		if (getPolicyEntry() != null)
			props.put(PropPolicyEntry, getPolicyEntry());
	}

	/**
	 * Read this object's attributes from the hashtable.
	 *
	 * @param props	The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setPolicy(getObjIdProp(props, PropPolicy));
		setUserDirectory(getObjIdProp(props, PropUserDirectory));
		setPolicyEntry(getStringProp(props, PropPolicyEntry));
	}

	// Private members
	private SmObjId m_Policy = SmObjId.SmNullOid;
	private SmObjId m_UserDirectory = SmObjId.SmNullOid;
	private String m_szPolicyEntry = "";
}

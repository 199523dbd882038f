package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a regular expression of a SiteMinder
 * Password Policy.
 */
public class SmPwdPolicyRegularExpression extends SmObjectImpl
{
	/* Properties */
	public static final String PropPasswordPolicy    = "PasswordPolicy";
	public static final String PropRegularExpression = "RegularExpression";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "PwdPolicyRegularExpression".
	 */
	public SmPwdPolicyRegularExpression()
	{
		super("PwdPolicyRegularExpression", "", "");
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmPwdPolicyRegularExpression(String name)
	{
		this();
		setName(name);
	}

	/**
	 * Returns the password policy of this regular expression.
	 *
	 * @return The password policy of this regular expression.
	 */
	public SmObjId getPasswordPolicy()
	{
		return m_PasswordPolicy;
	}

	/**
	 * Sets the password policy of this regular expression.
	 *
	 * @param passwordPolicy An oid or name string, an SmObjId or an SmObject.
	 */
	public void setPasswordPolicy(Object passwordPolicy)
	{
		m_PasswordPolicy = new SmObjId(passwordPolicy);
	}

	/**
	 * Returns the regular expression.
	 *
	 * @return The regular expression.
	 */
	public String getRegularExpression()
	{
		return m_szRegularExpression;
	}

	/**
	 * Sets the regular expression.
	 *
	 * @param regularExpression The regular expression.
	 */
	public void setRegularExpression(String regularExpression)
	{
		m_szRegularExpression = regularExpression;
	}

	/**
	 * Add this object's attributes to the hashtable.
	 *
	 * @param props	The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		props.put(PropPasswordPolicy, getPasswordPolicy());
		if (getRegularExpression() != null)
			props.put(PropRegularExpression, getRegularExpression());
	}

	/**
	 * Read this object's attributes from the hashtable.
	 *
	 * @param props	The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setPasswordPolicy(getObjIdProp(props, PropPasswordPolicy));
		setRegularExpression(getStringProp(props, PropRegularExpression));
	}

	// Private members
	private SmObjId m_PasswordPolicy = SmObjId.SmNullOid;
	private String m_szRegularExpression = "";
}

package com.talbevel.sdk.policyapi;

/**
 * This class represents a SiteMinder Password Policy object.  Its
 * regular expressions are SmPwdPolicyRegularExpression objects.
 */
public class SmPasswordPolicy extends SmObjectImpl
{
	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "PasswordPolicy".
	 */
	public SmPasswordPolicy()
	{
		super("PasswordPolicy", "", "");
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmPasswordPolicy(String name)
	{
		this();
		setName(name);
	}
}

package com.talbevel.sdk.policyapi;

/**
 * This class represents a SiteMinder Authentication Scheme object.
 */
public class SmScheme extends SmObjectImpl
{
	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "Scheme".
	 */
	public SmScheme()
	{
		super("Scheme", "", "");
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmScheme(String name)
	{
		this();
		setName(name);
	}
}

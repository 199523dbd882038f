package com.talbevel.sdk.policyapi;

/**
 * This class represents the SiteMinder Root Configuration object.
 */
public class SmRootConfig extends SmObjectImpl
{
	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "RootConfig".
	 */
	public SmRootConfig()
	{
		super("RootConfig", "", "");
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmRootConfig(String name)
	{
		this();
		setName(name);
	}
}

package com.talbevel.sdk.policyapi;

/**
 * This class represents a SiteMinder Variable Type object.
 */
public class SmVariableType extends SmObjectImpl
{
	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "VariableType".
	 */
	public SmVariableType()
	{
		super("VariableType", "", "");
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmVariableType(String name)
	{
		this();
		setName(name);
	}
}

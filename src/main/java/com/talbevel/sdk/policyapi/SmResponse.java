package com.talbevel.sdk.policyapi;

/**
 * This class represents a SiteMinder Response object.  A response
 * is a set of response attributes sent back to an agent.
 */
public class SmResponse extends SmDomainObjectImpl
{
	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "Response".
	 */
	public SmResponse()
	{
		super("Response", "", "", SmObjId.SmNullOid);
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmResponse(String name)
	{
		this();
		setName(name);
	}
}

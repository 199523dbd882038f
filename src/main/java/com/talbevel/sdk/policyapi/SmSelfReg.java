package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder Self Registration object.
 * It names the user directory in which self registered users
 * are created.
 */
public class SmSelfReg extends SmObjectImpl
{
	/* Properties */
	public static final String PropUserDirectory = "UserDirectory";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "SelfReg".
	 */
	public SmSelfReg()
	{
		super("SelfReg", "", "");
	}

	/**
	 * Instantiate an SmObject with the given object identifier.
	 * It is usually used with readProperties.
	 *
	 * @param oid	the object identifier of this object
	 */
	public SmSelfReg(String oid)
	{
		this();
		setOid(oid);
	}

	/**
	 * Returns the user directory of the self registration.
	 *
	 * @return The user directory of the self registration.
	 */
	public SmObjId getUserDirectory()
	{
		return m_UserDirectory;
	}

	/**
	 * Sets the user directory of the self registration.
	 *
	 * @param userDirectory An oid or name string, an SmObjId or an SmObject.
	 */
	public void setUserDirectory(Object userDirectory)
	{
		m_UserDirectory = new SmObjId(userDirectory);
	}

	/**
	 * Add this object's attributes to the hashtable.
	 *
	 * @param props	The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		props.put(PropUserDirectory, getUserDirectory());
	}

	/**
	 * Read this object's attributes from the hashtable.
	 *
	 * @param props	The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setUserDirectory(getObjIdProp(props, PropUserDirectory));
	}

	// Private members
	private SmObjId m_UserDirectory = SmObjId.SmNullOid;
}

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder Rule object.  A rule names a
 * resource of a realm and the actions it applies to.
 */
public class SmRule extends SmDomainObjectImpl
{
	/* Properties */
	public static final String PropRealm    = "Realm";
	public static final String PropResource = "Resource";
	public static final String PropActions  = "Actions";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "Rule".
	 */
	public SmRule()
	{
		super("Rule", "", "", SmObjId.SmNullOid);
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmRule(String name)
	{
		this();
		setName(name);
	}

	/**
	 * Returns the realm of this rule.
	 *
	 * @return The realm of this rule.
	 */
	public SmObjId getRealm()
	{
		return m_Realm;
	}

	/**
	 * Sets the realm of this rule.
	 *
	 * @param realm An oid or name string, an SmObjId or an SmObject.
	 */
	public void setRealm(Object realm)
	{
		m_Realm = new SmObjId(realm);
	}

	/**
	 * Returns the resource of this rule.
	 *
	 * @return The resource of this rule.
	 */
	public String getResource()
	{
		return m_szResource;
	}

	/**
	 * Sets the resource of this rule.
	 *
	 * @param resource The resource of this rule.
	 */
	public void setResource(String resource)
	{
		m_szResource = resource;
	}

	/**
	 * Returns the actions of this rule.
	 *
	 * @return The actions of this rule.
	 */
	public String getActions()
	{
		return m_szActions;
	}

	/**
	 * Sets the actions of this rule.
	 *
	 * @param actions The actions of this rule.
	 */
	public void setActions(String actions)
	{
		m_szActions = actions;
	}

	/**
	 * Add this object's attributes to the hashtable.
	 *
	 * @param props	The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		props.put(PropRealm, getRealm());
		if (getResource() != null)
			props.put(PropResource, getResource());
		if (getActions() != null)
			props.put(PropActions, getActions());
	}

	/**
	 * Read this object's attributes from the hashtable.
	 *
	 * @param props	The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setRealm(getObjIdProp(props, PropRealm));
		setResource(getStringProp(props, PropResource));
		setActions(getStringProp(props, PropActions));
	}

	// Private members
	private SmObjId m_Realm = SmObjId.SmNullOid;
	private String m_szResource = "";
	private String m_szActions = "";
}

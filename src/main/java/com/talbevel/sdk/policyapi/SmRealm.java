package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder Realm object.  A realm is a
 * collection of resources in a domain that share one protection
 * level; realms can be nested in a parent realm.
 */
public class SmRealm extends SmDomainObjectImpl
{
	/* Properties */
	public static final String PropParentRealm = "ParentRealm";
	public static final String PropSelfReg     = "SelfReg";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "Realm".
	 */
	public SmRealm()
	{
		super("Realm", "", "", SmObjId.SmNullOid);
	}

	/**
	 * Instantiate an SmObject with the given object identifier.
	 * It is usually used with readProperties.
	 *
	 * @param oid	the object identifier of this object
	 */
	public SmRealm(String oid)
	{
		this();
		setOid(oid);
	}

	/**
	 * Returns the parent realm of this realm.
	 *
	 * @return The parent realm of this realm.
	 */
	public SmObjId getParentRealm()
	{
		return m_ParentRealm;
	}

	/**
	 * Sets the parent realm of this realm.
	 *
	 * @param parentRealm An oid or name string, an SmObjId or an SmObject.
	 */
	public void setParentRealm(Object parentRealm)
	{
		m_ParentRealm = new SmObjId(parentRealm);
	}

	/**
	 * Returns the self registration object of this realm.
	 *
	 * @return The self registration object of this realm.
	 */
	public SmObjId getSelfReg()
	{
		return m_SelfReg;
	}

	/**
	 * Sets the self registration object of this realm.
	 *
	 * @param selfReg An oid or name string, an SmObjId or an SmObject.
	 */
	public void setSelfReg(Object selfReg)
	{
		m_SelfReg = new SmObjId(selfReg);
	}

	/**
	 * Add this object's attributes to the hashtable.
	 *
	 * @param props	The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		props.put(PropParentRealm, getParentRealm());
		props.put(PropSelfReg, getSelfReg());
	}

	/**
	 * Read this object's attributes from the hashtable.
	 *
	 * @param props	The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setParentRealm(getObjIdProp(props, PropParentRealm));
		setSelfReg(getObjIdProp(props, PropSelfReg));
	}

	// Private members
	private SmObjId m_ParentRealm = SmObjId.SmNullOid;
	private SmObjId m_SelfReg = SmObjId.SmNullOid;
}

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents an SiteMinder object in a particular Domain.  This
 * contains all of the fields that standard SiteMinder objects contain
 * but it also resides in a particular domain.  Domains are
 * used for logical groupings of SiteMinder DBObjects.
 */
public abstract class SmDomainObjectImpl extends SmObjectImpl implements SmDomainObject
{
	/**
	 * Object constructor. Instantiate an empty SmObject.
	 */
	public  SmDomainObjectImpl()
	{
	}

	/**
	 * Instantiate an SmDomainObject object, setting <code>className</code>,
	 * <code>name</code> and <code>domainName</code>.
	 *
	 * @param className	object class name
	 * @param name		name for this object
	 */
	public  SmDomainObjectImpl(String className, String name, Object domainName)
	{
		super(className, name);
		// setDomain calls toString on the argument, so a null domain throws NullPointerException.
		setDomain(domainName);
	}

	/**
	 * Instantiate an SmDomainObject object, setting <code>className</code>,
	 * <code>name</code>, <code>description</code> and <code>domainName</code>.
	 *
	 * @param className         object class name
	 * @param name              name for this object
	 * @param description       description for this object
	 * @param domainName        domain name for this object
	 */
	public  SmDomainObjectImpl(String className, String name, String description, Object domainName)
	{
		this(className, name, domainName);
		// The description is set after the domain, once the three-argument constructor has run.
		setDescription(description);
	}

	/**
	 * Returns the domain name for this object.
	 *
	 * @return          the domain name for this object
	 *
	 * @see             #setDomain
	 */
	public String getDomainName()
	{
		// The domain "name" is the string form of the domain oid, not a separate value.
		return m_oidDomain.toString();
	}

	/**
	 * Sets the domain name for this object.
	 *
	 * @param domainName    The domain name for this object
	 * @see                 #getDomain
	 */
	public void setDomainName(String domainName)
	{
		// The name is parsed as an oid; there is no separate name field.
		setDomain(domainName);
	}

	/**
	 * Returns the domain object identifier.
	 *
	 * @return          domain object identifier for this object
	 *
	 * @see             #setDomain
	 */
	public SmObjId getDomain()
	{
		return m_oidDomain;
	}

	/**
	 * Sets the domain object identifier.
	 *
	 * @param domain    domain object identifier for this object
	 *
	 * @see             #getDomain
	 */
	public void setDomain(Object domain)
	{
		// Any object whose string form parses as an oid works here, because the value goes through
		// toString and SmObjId.valueOf.
		this.m_oidDomain = SmObjId.valueOf( domain.toString() );
	}

	/**
	 * Is this object writeable?
	 *
	 * @return boolean true is the object is writeable; false otherwise
	 */
	public boolean isWriteable()
	{
		// Unlike agent types, domain objects report themselves as writeable.
		return true;
	}

	/**
	 * Is this object in a Domain?
	 *
	 * @return boolean true is the object is in a domain; false otherwise
	 */
	public boolean isDomainObject()
	{
		return true;
	}

	/**
	 * Call this method to write (serialize) the object's properties
	 * into a hashtable for transport (See also SmPolicyApi.put). This method
	 * is called by the api when it needs to update the object properties in
	 * the persistent store.
	 *
	 * @param props     The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props )
	{
		// The base properties are written first; the domain id is added only when not null.
		super.writeProperties( props );

		// Write the domain name
		if ( getDomain() != null )
			props.put( PropDomain, getDomain() );
	}

	/**
	 * Call this method to unwrap (de-serialize) the object's properties
	 * from the specified hashtable (See also SmPolicyApi.get). This method
	 * is called by the Api when it needs to update the properties of this
	 * object.
	 *
	 * @param props     The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props )
	{
		super.readProperties( props );
		// The domain id is read after the base properties and goes through setDomain's string
		// conversion.
		setDomain( getObjIdProp(props, PropDomain) );
	}

	// Instance data
	protected SmObjId m_oidDomain = new SmObjId();
};

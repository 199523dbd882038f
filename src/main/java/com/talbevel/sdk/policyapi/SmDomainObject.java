package com.talbevel.sdk.policyapi;

/**
 * This class represents an SiteMinder object in a particular Domain.  This
 * contains all of the fields that standard SiteMinder objects contain
 * but it also resides in a particular domain.  Domains are
 * used for logical groupings of SiteMinder DBObjects.
 */
public interface  SmDomainObject extends SmObject
{
	/* Properties */
	public static final String PropDomain         = "DomainOid";

	/**
	 * The domain travels as an object id under the key "DomainOid"; the setter accepts any object.
	 */
	public void setDomain(Object domain);
	public SmObjId getDomain();

	public void setDomainName(String domainName);
	public String getDomainName();
}

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This interface represents an object of the policy store.
 */
public interface SmObject
{
	public String getClassName();

	public String getName();

	public SmObjId getOid();

	public boolean isDomainObject();

	public void writeProperties(Hashtable props);

	public void readProperties(Hashtable props);
}

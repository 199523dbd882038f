package com.talbevel.sdk.policyapi;

/**
 * This class represents the identifier of an object in the policy store.
 * It holds the object identifier (oid) string the Policy Server gives an
 * object or, where no oid is known, a name such as the default agent type
 * "Web Agent". Its string form is the form that travels to the server.
 */
public class SmObjId
{
	/**
	 * The null object identifier.
	 */
	public static final SmObjId SmNullOid = new SmObjId();
	public static final SmObjId NULL_OID = SmNullOid;

	/**
	 * Instantiate a null object identifier.
	 */
	public SmObjId()
	{
		m_szOid = "";
	}

	/**
	 * Instantiate an object identifier.
	 *
	 * @param oid	an oid or name string, another SmObjId, or an SmObject
	 *				whose object identifier is taken
	 */
	public SmObjId(Object oid)
	{
		if ( oid instanceof SmObject )
			m_szOid = ((SmObject) oid).getOid().getOidString();
		else
			m_szOid = ( oid == null ) ? "" : oid.toString();
	}

	/**
	 * Returns the object identifier of a string written by toString.
	 *
	 * @param oid	the string form of an object identifier
	 * @return		the object identifier
	 */
	public static SmObjId valueOf(String oid)
	{
		return new SmObjId(oid);
	}

	/**
	 * Returns the oid string of this object identifier.
	 *
	 * @return the oid string
	 */
	public String getOidString()
	{
		return m_szOid;
	}

	/**
	 * Returns the string form of this object identifier.
	 */
	public String toString()
	{
		return m_szOid;
	}

	private String m_szOid;
}

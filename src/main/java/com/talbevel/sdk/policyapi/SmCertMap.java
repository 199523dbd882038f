package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents the SiteMinder CertMap Object.  This
 * object stores information about a given CertMap in the system.
 *
 */
public final class SmCertMap extends SmObjectImpl
{
	/* Properties */
	public static final String PropCertMaps       = "CertMaps";
	/**
	 * These are hashtable keys. MapToLDAP carries the mapping attribute and LDAPCaDN carries the
	 * CA DN.
	 */
	public static final String PropIssuerDN       = "IssuerDN";
	public static final String PropUserDirectory  = "UserDirectory";
	public static final String PropMapToLDAP      = "MapToLDAP";
	public static final String PropLDAPCaDN       = "LDAPCaDN";
	public static final String PropDirType        = "DirType";
	public static final String PropFlags          = "Flags";

	/* Directory Types */
	public static final int DirType_LDAP          = 1;
	/**
	 * Directory types 1 to 3 are the only ones toString can name.
	 */
	public static final int DirType_WinNT         = 2;
	public static final int DirType_ODBC          = 3;

	/* Certificate Map Mapping Type */
	public static final int CertMapAttrType_Single = 1;
	/**
	 * readProperties derives the attribute type from the mapping attribute rather than reading it.
	 */
	public static final int CertMapAttrType_Custom = 2;
	public static final int CertMapAttrType_Exact  = 3;

	/* Certificate Map Flags */
	public static final int CertMapFlags_CertRequired          = 0x00000001;
	/**
	 * Flags are single bits combined with OR. For example, CertRequired | CRLCheck = 0x09.
	 */
	public static final int CertMapFlags_UseDistributionPoints = 0x00000002;
	public static final int CertMapFlags_VerifySignature       = 0x00000004;
	public static final int CertMapFlags_CRLCheck              = 0x00000008;
	public static final int CertMapFlags_Cache                 = 0x00000010;

	public SmCertMap()
	{
		// The name starts empty; setDirType later replaces it with a derived name.
		super("CertMap", "", "");
	}
	public SmCertMap(String oid)
	{
		this();
		setOid(oid);
	}

    /**
     * The name of this object.
     * @return null
     */
    public String getName( )
    {
        // Always null, even though setDirType stores a derived name in the base class.
        return null;
    }

	/**
	 * Returns the string representation of the Certificate Mapping
	 * Object, or null for an unknown directory type.
	 *
	 * @return String
	 */
	public String toString()
	{
		// For example, dir type 1 with issuer "cn=CA" gives "LDAP + cn=CA". An unknown dir type
		// gives null.
		String dirType;
		switch ( getDirType() )
		{
			case DirType_LDAP: dirType = "LDAP"; break;
			case DirType_ODBC: dirType = "ODBC"; break;
			case DirType_WinNT: dirType = "WinNT"; break;
			default: return null;
		}
		return dirType + " + " + getIssuerDN();
	}

	/**
	 * Ignored; the name is derived from the directory type and issuer DN.
	 *
	 * @param name      the name for this object
	 * @see             #getName
	 */
	public void setName( String name )
	{
	}

	/**
	 * Set the description of this object
	 *
	 * @param s String
	 */
	public void setDescription(String s)
	{
		// The argument is discarded and the stored description is cleared.
		m_szDesc = null;
	}

	/**
	 * Get the description of this object
	 *
	 * @return String
	 */
	public String getDescription()
	{
		return null;
	}

	/**
	 * Set the User Directory of this CertMap
	 *
	 * @param userDir Object
	 */
	public void setUserDir(Object userDir)
	{
		// The argument is converted through its string form, so a null argument throws
		// NullPointerException.
		m_UserDir = SmObjId.valueOf(userDir.toString());
	}

	/**
	 * Returns the UserDirectory of this object.
	 *
	 * @return SmObjId
	 */
	public SmObjId getUserDir()
	{
		return m_UserDir;
	}

	/**
	 * Sets the Issuer Distinguished Name (IssuerDN) attribute
	 *
	 * @param issuerDN String
	 */
	public void setIssuerDN(String issuerDN)
	{
		m_szIssuerDN = issuerDN;
	}

	/**
	 * Gets the Issuer Distinguished Name (IssuerDN) attribute
	 *
	 * @return String
	 */
	public String getIssuerDN()
	{
		return m_szIssuerDN;
	}

	/**
	 * Sets the Certificate Authority Distinguished Name (CADN) attribute
	 *
	 * @param cadn String
	 */
	public void setCADN(String cadn)
	{
		m_szCADN = cadn;
	}

	/**
	 * Gets the Certificate Authority Distinguished Name (CADN) attribute
	 *
	 * @return String
	 */
	public String getCADN()
	{
		return m_szCADN;
	}

	/**
	 * Sets the Flags attribute for this CertMap
	 *
	 * @param flags int
	 */
	public void setFlags(int flags)
	{
		m_nFlags = flags;
	}

	/**
	 * Returns the Flags attribute for this CertMap
	 *
	 * @return int
	 * @see #setFlags(int flags)
	 */
	public int getFlags()
	{
		return m_nFlags;
	}

    /**
    * Sets the Attribute Type of this CertMap
    *
    * @param  type int
	 */
	public void setAttrType(int type)
	{
		m_nAttrType = type;
	}

	/**
	 * Returns the Mapping Attribute Type of this CertMap
	 *
	 * @return int
	 */
	public int getAttrType()
	{
		return m_nAttrType;
    }

	/**
	 * Sets the Certificate to Directory Mapping Attribute
	 *
	 * @param mapAttr String
	 */
	public void setMapAttr(String mapAttr)
	{
		m_szMapAttr = mapAttr;
	}

	/**
	 * Gets the Certificate to Directory Mapping Attribute
	 *
	 * @return String
	 */
	public String getMapAttr()
	{
		return m_szMapAttr;
	}

	/**
	 * Sets the DirType of this CertMap
	 *
	 * @param type int
	 */
	public void setDirType(int type)
	{
		m_nDirType = type;
        // The stored name is rebuilt from the dir type and the current issuer DN. A later change
        // to the issuer DN does not update it, so set the issuer DN first.
        super.setName( toString() );
	}

	/**
	 * Returns the DirType
	 *
	 * @return int
	 * @see #setDirType(int type)
	 */
	public int getDirType()
	{
		return m_nDirType;
	}

	/**
	 * This method is called by SmPolicyApi.put method to write properties to
	 * the specified hashtable.
	 *
	 * @param props the hashtable to which the properties are written
	 */
	public void writeProperties(Hashtable props)
	{
		// The base properties are written first. The string and oid values are put only when not
		// null.
		super.writeProperties(props);

		// Write the IssuerDN
		if ( getIssuerDN() != null )
			props.put(PropIssuerDN, getIssuerDN());

		// Write the UserDir
		if ( getUserDir() != null )
			props.put(PropUserDirectory, getUserDir());

		// Write the MapAttr
		if ( getMapAttr() != null )
			props.put(PropMapToLDAP, getMapAttr());

		// Write the CADN
		if ( getCADN() != null )
			props.put(PropLDAPCaDN, getCADN());

		// Write the DirType (1-LDAP, 2-WinNT, 3-ODBC)
		props.put(PropDirType, new Integer(getDirType()));

		// Write the CertMapFlags
		props.put(PropFlags, new Integer(getFlags()));
	}

	/**
	 * This method is called by SmPolicyApi.get method to read the returned properties
	 * into the current object context.
	 *
	 * @param props the hashtable from which the properties are read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);

		setIssuerDN(getStringProp(props, PropIssuerDN));
		setUserDir(getObjIdProp(props, PropUserDirectory));
		setMapAttr(getStringProp(props, PropMapToLDAP));
		setCADN(getStringProp(props, PropLDAPCaDN));
		// This must follow setIssuerDN so that the name built by setDirType includes the issuer DN
		// just read.
		setDirType(getIntProp(props, PropDirType));
		setFlags(getIntProp(props, PropFlags));

		// The attribute type is derived after trimming. Empty or blank gives Exact, "%{" at the
		// start (as in "%{UID}") gives Single, and anything else gives Custom.
		m_szMapAttr = m_szMapAttr.trim();
		if ( m_szMapAttr == null || m_szMapAttr.length() == 0 )
		{
			m_nAttrType = CertMapAttrType_Exact;
		}
		else
		if ( m_szMapAttr.startsWith("%{") )
		{
			m_nAttrType = CertMapAttrType_Single;
		}
		else
		if ( m_szMapAttr != null || m_szMapAttr.length() != 0 )
		{
			m_nAttrType = CertMapAttrType_Custom;
		}
	}

	/**
	 * The default user directory is parsed from the string form of NULL_OID.
	 */
	private SmObjId m_UserDir   = SmObjId.valueOf(SmObjId.NULL_OID.toString());
	private String  m_szIssuerDN = "";
	private String  m_szCADN     = "";
	/**
	 * The default "%{UID}" matches the default Single type under the rule in readProperties.
	 */
	private String  m_szMapAttr  = "%{UID}";
	private int     m_nFlags     = 0;
	private int     m_nAttrType  = CertMapAttrType_Single;
	private int     m_nDirType   = DirType_LDAP;
}

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents the SiteMinder AgentTypeAttr Object.  This
 * object stores information about an attribute of a given
 * SiteMinder Agent Type.
 */
public final class SmAgentTypeAttr extends SmObjectImpl
{
	/* Properties */
	public static final String PropVendor         = "AgentType";
	/**
	 * PropVendor is stored under the key "AgentType" and holds the owning agent type's object id.
	 */
	public static final String PropId             = "Id";
	public static final String PropDataType       = "DataType";
	public static final String PropRadiusType  	  = "RadiusType";
	public static final String PropRadiusBehavior = "RadiusBehavior";
	public static final String PropValues         = "Values";

	// Well Known Web Agent Attributes.
	public static final String ATTR_WA_HTTP_HEADER_VARIABLE = "WebAgent-HTTP-Header-Variable";
	public static final String ATTR_WA_HTTP_COOKIE_VARIABLE = "WebAgent-HTTP-Cookie-Variable";
	public static final String ATTR_WA_ONACCEPT_REDIRECT = "WebAgent-OnAccept-Redirect";
	public static final String ATTR_WA_ONACCEPT_TEXT = "WebAgent-OnAccept-Text";
	public static final String ATTR_WA_ONAUTHACCEPT_SESSION_IDLE_TIMEOUT = "WebAgent-OnAuthAccept-Session-Idle-Timeout";
	public static final String ATTR_WA_ONAUTHACCEPT_SESSION_MAX_TIMEOUT = "WebAgent-OnAuthAccept-Session-Max-Timeout";
	public static final String ATTR_WA_ONREJECT_REDIRECT = "WebAgent-OnReject-Redirect";
	public static final String ATTR_WA_ONREJECT_TEXT = "WebAgent-OnReject-Text";

	// Valid Values for DataType
	public static final int AGENTTYPEATTR_DATATYPE_STRING	 		= 0x00000000;
	public static final int AGENTTYPEATTR_DATATYPE_NUMERIC			= 0x00000001;
	public static final int AGENTTYPEATTR_DATATYPE_IPADDR			= 0x00000002;
	public static final int AGENTTYPEATTR_DATATYPE_DATETIME			= 0x00000003;
	public static final int AGENTTYPEATTR_DATATYPE_ENCRYPTEDSTRING  = 0x00000004;

	// Valid Values for RadiusType
	public static final int AGENTTYPEATTR_RADIUSTYPE_RADIUS			= 0x00000000;
	/**
	 * The default RadiusType is 1, which is RADIUSEXTENDED (see the field initialiser).
	 */
	public static final int AGENTTYPEATTR_RADIUSTYPE_RADIUSEXTENDED	= 0x00000001;
	public static final int AGENTTYPEATTR_RADIUSTYPE_VENDORSPECIFIC	= 0x00000002;

	// Valid indices for RadiusBehavior
	public static final int AGENTTYPEATTR_RADIUSBEHAVIOR_AUTHREQUEST	= 0x00000000;
	/**
	 * These are positions 0 to 5 in the six-entry RadiusBehavior array. Each slot holds one of the
	 * RADIUSBEHAVIORVALUES constants below.
	 */
	public static final int AGENTTYPEATTR_RADIUSBEHAVIOR_AUTHACCEPT		= 0x00000001;
	public static final int AGENTTYPEATTR_RADIUSBEHAVIOR_AUTHREJECT		= 0x00000002;
	public static final int AGENTTYPEATTR_RADIUSBEHAVIOR_AUTHCHALLENGE	= 0x00000003;
	public static final int AGENTTYPEATTR_RADIUSBEHAVIOR_ACCTREQUEST	= 0x00000004;
	public static final int AGENTTYPEATTR_RADIUSBEHAVIOR_ACCTRESPONSE	= 0x00000005;

	// Valid Values for RadiusBehavior
	public static final int AGENTTYPEATTR_RADIUSBEHAVIORVALUES_ZERO		= 0x00000000;
	/**
	 * For example, a RadiusBehavior entry of 3 at index 1 means ONE for AUTHACCEPT.
	 */
	public static final int AGENTTYPEATTR_RADIUSBEHAVIORVALUES_ZEROONE	= 0x00000001;
	public static final int AGENTTYPEATTR_RADIUSBEHAVIORVALUES_ZEROPLUS	= 0x00000002;
	public static final int AGENTTYPEATTR_RADIUSBEHAVIORVALUES_ONE		= 0x00000003;

	public SmAgentTypeAttr()
	{
		// With no name given, the attribute is named after the HTTP header variable, the same
		// string as SmAgentType.DefaultAgentTypeAttr.
		super("AgentTypeAttr", ATTR_WA_HTTP_HEADER_VARIABLE, "");
	}
	public SmAgentTypeAttr(String name)
	{
		super("AgentTypeAttr", name, "");
	}

	/**
	 * Returns the AgentType property for this Agent Type.
	 *
	 * @return SmObjId AgentType
	 * @see #setAgentType
	 */
	public SmObjId getAgentType()
	{
		return m_AgentType;
	}

	/**
	 * Sets the AgentType property for this Agent Type.
	 *
	 * @param SmAgentType AgentType
	 * @see #getAgentType
	 */
	public void setAgentType(SmAgentType agentType)
	{
		// Only an object id built from the agent type is kept, not the SmAgentType itself.
		m_AgentType = new SmObjId(agentType);
	}

	/**
	 * Returns the Id property for this Agent Type.
	 *
	 * @return int Id
	 * @see #setId
	 */
	public int getId()
	{
		return m_nId;
	}

	/**
	 * Sets the Id property for this Agent Type.
	 *
	 * @param int Id
	 * @see #getId
	 */
	public void setId(int id)
	{
		m_nId = id;
	}

	/**
	 * Returns the DataType property for this Agent Type.
	 *
	 * @return int DataType
	 * @see #setDataType
	 */
	public int getDataType()
	{
		return m_nDataType;
	}

	/**
	 * Sets the DataType property for this Agent Type.
	 *
	 * @param int DataType
	 * @see #getDataType
	 */
	public void setDataType(int dataType)
	{
		m_nDataType = dataType;
	}

	/**
	 * Returns the RadiusType property for this Agent Type.
	 *
	 * @return int RadiusType
	 * @see #setRadiusType
	 */
	public int getRadiusType()
	{
		return m_nRadiusType;
	}

	/**
	 * Sets the RadiusType property for this Agent Type.
	 *
	 * @param RadiusType radiusType
	 * @see #getRadiusType
	 */
	public void setRadiusType(int radiusType)
	{
		m_nRadiusType = radiusType;
	}


	/**
	 * Returns the Values property for this Agent Type.
	 *
	 * @return Hashtable Values
	 * @see #setValues
	 */
	public Hashtable getValues()
	{
		return m_Values;
	}

	/**
	 * Sets the Values property for this Agent Type.
	 *
	 * @param Hashtable values
	 * @see #getValues
	 */
	public void setValues(Hashtable values)
	{
		// Stores a copy of the table, so keys added later to the caller's table are not seen here.
		// Null is ignored.
		if(values != null)
			m_Values = new Hashtable(values);
	}

	/**
	 * Returns the RadiusBehavior property for this Agent Type.
	 *
	 * @return int[] RadiusBehavior
	 * @see #setRadiusBehavior
	 */
	public int[] getRadiusBehavior()
	{
		return m_RadiusBehavior;
	}

	/**
	 * Sets the RadiusBehavior property for this Agent Type.
	 *
	 * @param int[] radiusBehavior
	 * @see #getRadiusBehavior
	 */
	public void setRadiusBehavior(int[] radiusBehavior)
	{
		// Only arrays of exactly six entries, one per behavior index, are accepted. Any other
		// length, or null, is ignored and the previous array stays.
		if(radiusBehavior != null && radiusBehavior.length == 6)
		{
			int[] values = radiusBehavior;
			// The copy keeps later changes to the caller's array out of this object.
			int[] newValues = new int[values.length];
			System.arraycopy(values, 0, newValues, 0, values.length);
			m_RadiusBehavior = newValues;
		}
	}

	/**
	 * Is this Agent Type Attribute writeable?
	 *
	 * @return boolean true is the object is writeable; false otherwise
	 */
	public boolean isWriteable()
	{
		return false;
	}

	/**
	 * This method is called by SmPolicyApi.put method to write properties to
	 * the specified hashtable.
	 * @param props the hashtable to which the properties are written
	 */
	public void writeProperties(Hashtable props )
	{
		if ( props == null )
			return;

		super.writeProperties( props );

		// The agent type id is wrapped in a new SmObjId before it goes into the table.
		props.put( PropVendor, new SmObjId(getAgentType()));
		props.put( PropId, new Integer(getId()));
		props.put( PropDataType, new Integer(getDataType()));
		props.put( PropRadiusType, new Integer(getRadiusType()));
		// The held arrays and tables are put in directly, not copied.
		props.put( PropRadiusBehavior, getRadiusBehavior());
		props.put( PropValues, getValues());
	}

	/**
	 * This method is called by SmPolicyApi.get method to read the returned properties
	 * into the current object context.
	 * @param props the hashtable from which the properties are read
	 */
	public void readProperties(Hashtable props )
	{
		if ( props == null )
			return;

		super.readProperties( props );
		// A temporary SmAgentType carries only the read oid, so setAgentType can wrap it. Its
		// other fields keep their defaults and are not used.
		SmAgentType agentType = new SmAgentType();
		SmObjId id = getObjIdProp( props, PropVendor );
		agentType.setOid( id );

		setAgentType( agentType );
		setId( getIntProp( props, PropId) );
		setDataType( getIntProp( props, PropDataType) );
		setRadiusType( getIntProp( props, PropRadiusType) );
		setValues( getHashtableProp( props, PropValues) );
		// A behavior array whose length is not six leaves the current one in place.
		setRadiusBehavior( getIntArrayProp( props, PropRadiusBehavior) );
	}

	/**
	 * The default refers to the agent type by its default name, "Web Agent".
	 */
	private SmObjId m_AgentType			    = new SmObjId(SmAgentType.DefaultAgentType);
	private int m_nId				        = 0;
	private int m_nDataType					= 0;
	private int m_nRadiusType				= 1;
	private Hashtable m_Values				= new Hashtable();
	/**
	 * Six zeroed slots, one per behavior index.
	 */
	private int[] m_RadiusBehavior			= new int[6];
}

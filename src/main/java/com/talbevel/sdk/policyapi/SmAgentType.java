package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents the SiteMinder AgentType Object.  This
 * object stores information about a given SiteMinder Agent.
 */
public final class SmAgentType extends SmObjectImpl
{
	/* Properties */
	public static final String PropAgentTypes     = "AgentTypes";
	/**
	 * These strings are the hashtable keys that writeProperties and readProperties use, so
	 * renaming one changes what is exchanged with the store.
	 */
	public static final String PropRfcId          = "RfcId";
	/**
	 * The agent type number travels under the key "VendorType", not "AgentType".
	 */
	public static final String PropAgentType      = "VendorType";
	public static final String PropResourceType   = "ResourceType";
	/**
	 * The agent-type-specific value is kept here as an int but travels under the key
	 * "VendorSpecificBytes".
	 */
	public static final String PropAgentTypeSpecific = "VendorSpecificBytes";
	public static final String PropActions = "Actions";
	public static final String PropAttributes = "Attributes";

	/* Default AgentType name */
	public static final String DefaultAgentType = "Web Agent";
	public static final String DefaultAgentTypeAttr = "WebAgent-HTTP-Header-Variable";

	/* Radius Actions */
	public static final String RADIUS_ACTION_AUTHENTICATE = "Authenticate";

	public SmAgentType()
	{
		// The type name is fixed as "AgentType" and the name and description start empty; the
		// second constructor then sets the name.
		super("AgentType", "", "");
	}
	public SmAgentType(String name)
	{
		this();
		setName(name);
	}

	/**
	 * Returns the RfcId property for this Agent Type.
	 *
	 * @return int RfcId
	 * @see #setRfcId
	 */
	public int getRfcId()
	{
		return m_nRfcId;
	}

	/**
	 * Sets the RfcId property for this Agent Type.
	 *
	 * @param int rfcId
	 * @see #getRfcId
	 */
	public void setRfcId(int rfcId)
	{
		m_nRfcId = rfcId;
	}

	/**
	 * Returns the AgentType property for this Agent Type.
	 *
	 * @return int AgentType
	 * @see #setAgentType
	 */
	public int getAgentType()
	{
		return m_nAgentType;
	}

	/**
	 * Sets the AgentType property for this Agent Type.
	 *
	 * @param int agentType
	 * @see #getAgentType
	 */
	public void setAgentType(int agentType)
	{
		m_nAgentType = agentType;
	}

	/**
	 * Returns the ResourceType property for this Agent Type.
	 *
	 * @return int ResourceType
	 * @see #setResourceType
	 */
	public int getResourceType()
	{
		return m_nResourceType;
	}

	/**
	 * Sets the ResourceType property for this Agent Type.
	 *
	 * @param int ResourceType
	 * @see #getResourceType
	 */
	public void setResourceType(int resType)
	{
		m_nResourceType = resType;
	}

	/**
	 * Returns the AgentTypeSpecific property for this Agent Type.
	 *
	 * @return int AgentTypeSpecific
	 * @see #setAgentTypeSpecific
	 */
	public int getAgentTypeSpecific()
	{
		return m_nAgentTypeSpecific;
	}

	/**
	 * Sets the AgentTypeSpecific property for this Agent Type.
	 *
	 * @param int AgentTypeSpecific
	 * @see #getAgentTypeSpecific
	 */
	public void setAgentTypeSpecific(int agentTypeSpecific)
	{
		m_nAgentTypeSpecific = agentTypeSpecific;
	}

	/**
	 * Sets the Action property for this Agent Type.
	 *
	 * @param String[] actions
	 * @see #getActions
	 */
	public void setActions(String[] actions)
	{
		if(actions != null)
		{
			// Stores a copy, so later changes to the caller's array do not reach this object. A
			// null argument leaves the current actions unchanged.
			m_szActions = new String[actions.length];
			System.arraycopy(actions, 0, m_szActions, 0, actions.length);
		}
	}

	/**
	 * Returns the Actions property for this Agent Type.
	 *
	 * @return String[] Actions
	 * @see #setActions
	 */
	public String[] getActions()
	{
		return m_szActions;
	}

	/**
	 * Is this Agent Type writeable?
	 *
	 * @return boolean true is the object is writeable; false otherwise
	 */
	public boolean isWriteable()
	{
		// Agent types are always read-only through this class.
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

		// The base properties are written first, and these keys are added to the same table.
		super.writeProperties( props );

		props.put( PropRfcId, new Integer(m_nRfcId));
		props.put( PropAgentType, new Integer(m_nAgentType));
		props.put( PropResourceType, new Integer(m_nResourceType));
		props.put( PropAgentTypeSpecific, new Integer(m_nAgentTypeSpecific));
		// The held array itself is put into the table, not a copy.
		props.put( PropActions, getActions());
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
		setRfcId( getIntProp(props, PropRfcId) );
		setAgentType( getIntProp(props, PropAgentType) );
		setResourceType( getIntProp(props, PropResourceType) );
		setAgentTypeSpecific( getIntProp(props, PropAgentTypeSpecific) );
		// A null actions result keeps the previous actions, because setActions ignores null.
		setActions(getStringArrayProp( props, PropActions ));
	}

	/**
	 * Defaults apply until readProperties runs: agent and resource type 1, actions a single empty
	 * string.
	 */
	private int m_nRfcId              	= 0;
	private int m_nAgentType          	= 1;
	private int m_nResourceType       	= 1;
	private int m_nAgentTypeSpecific 	= 0;
	private String[] m_szActions		= { "" };
}

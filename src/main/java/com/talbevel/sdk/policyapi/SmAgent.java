package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * An agent in the policy store. Its fields are copied to and from a property hashtable under the
 * Prop* names below.
 */
public final class SmAgent extends SmObjectImpl
{
    public static final String PropAgents = "Agents";
    public static final String PropAgentType = "AgentType";
    public static final String PropIpAddr = "IpAddr";
    public static final String PropSecret = "Secret";
	public static final String PropRealmHintAttrId = "RealmHintAttrId";

// Constructors ---------------------------------------------------------------

    public SmAgent()
    {
        super("Agent", "", "");
    }

    public SmAgent(String szName)
    {
        this();
        super.setName(szName);
    }

// Public Methods -------------------------------------------------------------
    /**
     * Returns the IP address of the agent.
     *
     * @return The IP address of the agent.
     */
    public String getIpAddr()
    {
        return m_szIpAddr;
    }


    /**
     * Sets the IP address of the agent.
     *
     * @param szIpAddr The IP address of the agent.
     */
    public void setIpAddr(String szIpAddr)
    {
        m_szIpAddr = szIpAddr;
    }


    /**
     * Returns the shared secret for the agent.
     *
     * @return The shared secret for the agent.
     */
    public String getSecret()
    {
        return m_szSecret;
    }


    /**
     * Sets the shared secret for the agent.
     *
     * @param szSecret The shared secret for the agent.
     */
    public void setSecret(String szSecret)
    {
        m_szSecret = szSecret;
    }


    /**
     * Returns the agent type.
     *
     * @return An SmObjId representing the agent type.
     */
    public SmObjId getAgentType()
    {
        return m_AgentType;
    }


    /**
     * Sets the type of this agent.
     *
     * @param agentType The type of this agent.
     */
    public void setAgentType(Object agentType)
    {
        m_AgentType = new SmObjId(agentType);
    }


    /**
     * Returns the user attribute index to use as a realm hint when
     * a user enters userid/password in the Proxy Login Form.
     * @return the attribute number of the user record used as the realm hint.
     */
	public int getRealmHintAttrId()
	{
		return m_nRealmHintAttrId;
	}


    /**
     * Sets the user attribute index to use as a realm hint when
     * a user enters userid/password in the Proxy Login Form.
     * @param nUserAttr the attribute number of the user record used as the realm hint.
     */

	public void setRealmHintAttrId(int nUserAttr)
	{
 		m_nRealmHintAttrId = nUserAttr;
	}



    /**
	 * Add this object's attributes to the hashtable.
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		// IP address and secret are left out only when a setter was given null, since Hashtable
		// rejects null values. The defaults are empty strings.
		if (getIpAddr() != null)
			props.put(PropIpAddr, getIpAddr());
		if (getSecret() != null)
			props.put(PropSecret, getSecret());
		// No null check is needed here. The field starts as the default agent type and
		// setAgentType always stores a new SmObjId, so it is never null.
		props.put(PropAgentType, getAgentType());
		// Always written, and it is 0 unless set.
		props.put(PropRealmHintAttrId, new Integer(getRealmHintAttrId()));
	}


	/**
	 * Read this object's attributes from the hashtable.
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setIpAddr(getStringProp(props, PropIpAddr));
		setSecret(getStringProp(props, PropSecret));
		setAgentType(getObjIdProp(props, PropAgentType));
		setRealmHintAttrId(getIntProp(props, PropRealmHintAttrId));
	}



// Private Variables ----------------------------------------------------------

    private String m_szIpAddr = "";
    private String m_szSecret = "";
    private SmObjId m_AgentType = new SmObjId(SmAgentType.DefaultAgentType);
	private int m_nRealmHintAttrId = 0;
}

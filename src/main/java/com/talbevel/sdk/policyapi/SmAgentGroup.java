package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * A named group of agents of one agent type. It is stored under the same hashtable scheme as
 * SmAgent.
 */
public final class SmAgentGroup extends SmObjectImpl implements SmGroup
{
    public static final String PropAgentGroups = "AgentGroups";
    public static final String PropAgentType = "AgentType";
    public static final String PropAgents = "Agents";


// Constructors ---------------------------------------------------------------

    public SmAgentGroup()
    {
        super("AgentGroup", "", "");
    }

    public SmAgentGroup(String szName)
    {
        this();
        super.setName(szName);
    }

// Public methods -------------------------------------------------------------

    /**
     * Returns the type of the group; always the agent group type.
     *
     * @return An int representing the type of the group.
     */
    public int getGroupType()
    {
        // A fixed value that does not depend on the group's contents.
        return Agent_Group_Prop;
    }

    /**
     * Returns the type of agent in this agent group.
     *
     * @return The type of agent.
     */
    public SmObjId getAgentType()
    {
        return m_AgentType;
    }


    /**
     * Sets the agent type of this group.
     *
     * @param agentType The agent type.
     */
    public void setAgentType(Object agentType)
    {
        m_AgentType = new SmObjId(agentType);
    }

    /**
	 * Add this object's attributes to the hashtable.
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		// setAgentType always stores a new SmObjId and the field has a default, so this check
		// always passes and the type is always written.
		if (getAgentType() != null)
			props.put(PropAgentType, getAgentType());
	}

	/**
	 * Read this object's attributes from the hashtable.
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		// Replaces the agent type with whatever is stored under AgentType.
		setAgentType(getObjIdProp(props, PropAgentType));
	}



// Private Variables ----------------------------------------------------------

    private SmObjId m_AgentType = new SmObjId(SmAgentType.DefaultAgentType);



}

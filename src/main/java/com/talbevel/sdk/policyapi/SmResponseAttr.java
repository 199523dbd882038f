package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder Response Attribute object.
 * It gives a value to an agent type attribute inside a response.
 */
public class SmResponseAttr extends SmDomainObjectImpl
{
	/* Properties */
	public static final String PropResponse      = "Response";
	public static final String PropAgentTypeAttr = "AgentTypeAttr";
	public static final String PropValue         = "Value";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "ResponseAttr".
	 */
	public SmResponseAttr()
	{
		super("ResponseAttr", "", "", SmObjId.SmNullOid);
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmResponseAttr(String name)
	{
		this();
		setName(name);
	}

	/**
	 * Returns the response of this attribute.
	 *
	 * @return The response of this attribute.
	 */
	public SmObjId getResponse()
	{
		return m_Response;
	}

	/**
	 * Sets the response of this attribute.
	 *
	 * @param response An oid or name string, an SmObjId or an SmObject.
	 */
	public void setResponse(Object response)
	{
		m_Response = new SmObjId(response);
	}

	/**
	 * Returns the agent type attribute of this attribute.
	 *
	 * @return The agent type attribute of this attribute.
	 */
	public SmObjId getAgentTypeAttr()
	{
		return m_AgentTypeAttr;
	}

	/**
	 * Sets the agent type attribute of this attribute.
	 *
	 * @param agentTypeAttr An oid or name string, an SmObjId or an SmObject.
	 */
	public void setAgentTypeAttr(Object agentTypeAttr)
	{
		m_AgentTypeAttr = new SmObjId(agentTypeAttr);
	}

	/**
	 * Returns the value of this attribute.
	 *
	 * @return The value of this attribute.
	 */
	public String getValue()
	{
		return m_szValue;
	}

	/**
	 * Sets the value of this attribute.
	 *
	 * @param value The value of this attribute.
	 */
	public void setValue(String value)
	{
		m_szValue = value;
	}

	/**
	 * Add this object's attributes to the hashtable.
	 *
	 * @param props	The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		props.put(PropResponse, getResponse());
		props.put(PropAgentTypeAttr, getAgentTypeAttr());
		if (getValue() != null)
			props.put(PropValue, getValue());
	}

	/**
	 * Read this object's attributes from the hashtable.
	 *
	 * @param props	The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setResponse(getObjIdProp(props, PropResponse));
		setAgentTypeAttr(getObjIdProp(props, PropAgentTypeAttr));
		setValue(getStringProp(props, PropValue));
	}

	// Private members
	private SmObjId m_Response = SmObjId.SmNullOid;
	private SmObjId m_AgentTypeAttr = SmObjId.SmNullOid;
	private String m_szValue = "";
}

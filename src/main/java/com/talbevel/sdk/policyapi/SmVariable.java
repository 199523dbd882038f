package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder Variable object.  A variable
 * of a domain has a variable type and a value.
 */
public class SmVariable extends SmDomainObjectImpl
{
	/* Properties */
	public static final String PropVariableType = "VariableType";
	public static final String PropValue        = "Value";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "Variable".
	 */
	public SmVariable()
	{
		super("Variable", "", "", SmObjId.SmNullOid);
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmVariable(String name)
	{
		this();
		setName(name);
	}

	/**
	 * Returns the variable type of this variable.
	 *
	 * @return The variable type of this variable.
	 */
	public SmObjId getVariableType()
	{
		return m_VariableType;
	}

	/**
	 * Sets the variable type of this variable.
	 *
	 * @param variableType An oid or name string, an SmObjId or an SmObject.
	 */
	public void setVariableType(Object variableType)
	{
		m_VariableType = new SmObjId(variableType);
	}

	/**
	 * Returns the value of this variable.
	 *
	 * @return The value of this variable.
	 */
	public String getValue()
	{
		return m_szValue;
	}

	/**
	 * Sets the value of this variable.
	 *
	 * @param value The value of this variable.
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
		props.put(PropVariableType, getVariableType());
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
		setVariableType(getObjIdProp(props, PropVariableType));
		setValue(getStringProp(props, PropValue));
	}

	// Private members
	private SmObjId m_VariableType = SmObjId.SmNullOid;
	private String m_szValue = "";
}

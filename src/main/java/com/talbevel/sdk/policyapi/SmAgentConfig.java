package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmProperty;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds free-form agent configuration properties in two hashtables with case-insensitive SmHashKey
 * keys. The values are keyed by name, and the types by name + "_type". Both tables are always
 * updated together.
 */
public final class SmAgentConfig extends SmObjectImpl
{
    public static final String PropAgentConfigs = "AgentConfigs";
	public static final String PropAgentConfigProperties = "AgentConfigProperties";

    // Constructors ---------------------------------------------------------------

    public SmAgentConfig()
    {
        super("AgentConfig", "", "");
    }

    public SmAgentConfig(String szName)
    {
        this();
        super.setName(szName);
    }


    // Public Methods -------------------------------------------------------------
    /**
	 * Return the number of properties in this object
	 * @return the int value of the property count
     */
	public int getPropNum()
    {
        // The count comes from the value table. setAgentConfigProperty never stores Oid,
        // ClassName, Name or Desc, so getAgentConfigProperties fills exactly this many slots. A
        // caller's array needs at least this length.
        return m_AgentConfProperties.size();
    }

    /**
	 * Fills the given SmProperty array with this object's properties.
     * @param props the SmProperty array to receive the values of the
	 * enumerated properties.
     */
    public void getAgentConfigProperties(SmProperty[] props)
    {
		// Assert the validity of the array reference
		if ( props == null )
			return;

		// Step through the properties hashtable, one SmProperty per entry
		int i = 0;
		// Entries come back in Hashtable enumeration order, not insertion order.
		Enumeration e = m_AgentConfProperties.keys();
		while ( e.hasMoreElements() )
		{
			// Extract the next key from the hashtable
			SmHashKey hKey = (SmHashKey)e.nextElement();

			// disregard non-essential properties
			if ( !hKey.equals(PropOid) &&
				 !hKey.equals(PropClassName) &&
				 !hKey.equals(PropName) &&
			 	 !hKey.equals(PropDesc) )
			{
				String szValue = (String)m_AgentConfProperties.get(hKey);
				props[i] = new SmProperty();
				props[i].setName(hKey.toString());
				props[i].setValue(szValue);
				// get the type

				SmHashKey typeKey = null;
				// The type is looked up under the same "_type" suffix that setAgentConfigProperty
				// stores it under. For example, "Timeout" has its type under "Timeout_type".
				try {typeKey = new SmHashKey(hKey.toString() + "_type");} catch (SmApiException e2) {}
				Integer intType = (Integer)m_PropertyType.get(typeKey);
				props[i].setType(intType);
				i++;
			}
		}
    }

    /**
     * Sets the <code>SmProperty</code> objects for this agent configuration object.
     *
     * @param properties An array of SmProperty objects for this agent configuation object
     */
    public void setAgentConfigProperties(SmProperty properties[])
    {
		// We must copy the contents of SmProperty object to update our
		// internal properties hashtable
		if ( properties == null )
			return;

		// Entries are merged, not replaced wholesale. Existing properties stay, and a same-named
		// one (ignoring case) gets its value and type overwritten. Null elements and elements with
		// a null name or value are skipped.
		for ( int i = 0; i < properties.length; i++ )
			setAgentConfigProperty(properties[i]);

		return;
    }


    /**
     * Sets the <code>SmProperty</code> object for this agent configuration object.
     *
     * @param property An SmProperty object for this agent configuation object
     */
    public void setAgentConfigProperty(SmProperty property)
    {

		// A property with no name or no value is ignored rather than stored.
		if ((property == null) || (property.getName() == null) || (property.getValue() == null))
			return;

 		SmHashKey hashKey = null;
		SmHashKey typeKey = null;
		try
		{
			hashKey = new SmHashKey(property.getName());
			typeKey = new SmHashKey(property.getName() + "_type");
		}
		catch (SmApiException e){}

		// disregard empty strings, Oid, ObjectClassName, Name, Desc
		if ( (hashKey.length() != 0) && !hashKey.equals(PropOid) &&
			 !hashKey.equals(PropClassName) &&
			 !hashKey.equals(PropName) &&
		 	 !hashKey.equals(PropDesc) )
		{
			// Hashtable.put on a key that already exists keeps the stored key, so the first
			// spelling of a name survives later case-variant updates.
			m_AgentConfProperties.put(hashKey, property.getValue());
			m_PropertyType.put(typeKey, new Integer(property.getType()));
		}
		return;
    }

    /**
     * Remove all <code>SmProperty</code> objects used by this agent configuration object.
     */
    public void removeAgentConfigProperties()
    {
		m_AgentConfProperties.clear();
		m_PropertyType.clear();
     }

    /**
     * Remove the specified <code>SmProperty</code> object.
     * @param property  The property to remove
     * @return An SmProperty removed from this object, or null if none was removed.
     */

	public SmProperty removeAgentConfigProperty(SmProperty property)
    {
		// A property is matched by name only, ignoring case. Its value and type passed in are not
		// compared.
		if ((property == null) || (property.getName() == null))
			return(null);

 		SmHashKey hashKey = null;
		SmHashKey typeKey = null;

		// disregard empty strings
		if ( property.getName().length() != 0 )
		{
			try
			{
				hashKey = new SmHashKey(property.getName());
				typeKey = new SmHashKey(property.getName() + "_type");
			}
			catch (SmApiException e){}

			String szValue = (String)m_AgentConfProperties.remove(hashKey);
			Integer intType = (Integer)m_PropertyType.remove(typeKey);
			// A removed property is returned only when both its value and its type were present.
			if ( (szValue != null) && (intType != null) )
			{
				SmProperty removed = new SmProperty(hashKey.toString(), szValue, intType.intValue());
				return(removed);
			}
		}

		return(null);
    }




    /**
	 * Add this object's attributes to the hashtable.
	 */
	public void writeProperties(Hashtable props)
	{
		if (props == null)
			return;

		super.writeProperties(props);

		// The array is sized to the entry count, so every slot is filled.
		SmProperty[] aSmProperties = new SmProperty[this.getPropNum()];
		this.getAgentConfigProperties(aSmProperties);
		props.put(PropAgentConfigProperties, aSmProperties);



	}

	/**
	 * Read this object's attributes from the hashtable.
	 */
	public void readProperties(Hashtable props)
	{
		if (props == null)
			return;

		super.readProperties(props);

		// The properties read here are added to any already held. Existing entries are not cleared
		// first.
		SmProperty[] aSmProperties = (SmProperty[])props.get(PropAgentConfigProperties);
		if ( aSmProperties != null )
			this.setAgentConfigProperties(aSmProperties);

	}


	// Private Inner Classes -------------------------------------------------------------
	class SmHashKey
	{
		/**
		 * Saves the given string as the key value.
		 * @param szName the key value
		 * @exception SmApiException thrown in the case of a null parameter pointer
		 */
		public SmHashKey(String szName) throws SmApiException
		{
			// A null name is rejected so that equals, hashCode and toString can always use
			// m_value.
			if ( szName == null )
			{
				throw new SmApiException(SmApiResult.CLIENT_NULL_PARAM_ERROR);
			}
			m_value = szName;
   		}

		/**
		 * Compares this key to the string form of the specified object, ignoring case.
		 *
		 * @param anObject - The object to compare this key against
		 * @return - true if the values are equal ignoring case; false otherwise
		 */
		public boolean equals(Object anObject)
		{
			if (anObject != null)
			{
				// This compares against toString() of any object, ignoring case. That is what lets
				// a key be tested directly against String constants such as PropOid.
				return this.m_value.equalsIgnoreCase(anObject.toString());
			}
			return false;
     	}

		/**
		 * Returns a case-insensitive hashcode for this key.
		 *
		 * @return A hashcode value for this key
		 */
		public int hashCode()
		{
			// Lowercasing keeps hashCode consistent with equalsIgnoreCase, so "Foo" and "FOO" hash
			// alike and find the same entry.
			return this.m_value.toLowerCase().hashCode();
		}

		/**
		 * Returns a string representation of this key
		 * @return - the key value
		 */
		public String toString()
		{
			return m_value;
		}

		public int length()
		{
			return m_value.length();
		}

		// Private Instance Variable ------------------------------------------------------
		private String m_value;
	}


	// Private Variables -----------------------------------------------------------------
	private Hashtable m_AgentConfProperties = new Hashtable();
	private Hashtable m_PropertyType = new Hashtable();

}

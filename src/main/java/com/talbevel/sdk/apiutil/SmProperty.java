package com.talbevel.sdk.apiutil;

import java.io.Serializable;

/**
* This class is the container of a property,
* made of a name, a string value and an integer type.
*/
 public class SmProperty implements Serializable {
	/**
	 * toString puts this character (0x1F) between the fields. For example, name "a", value "b" and
	 * type 3 give "a" + 0x1F + "b" + 0x1F + "3".
	 */
	static final public Character UNIT_SEPARATOR = new Character((char)0x1F);	

        /** Empty constructor. This is used by successive
        setMethods to modify individual values */
	public SmProperty () {
		m_szName  = "";
		m_szValue = "";
		m_nType   = 0;
	}

	/** Default property constructor  */
	public SmProperty (String szName, String szValue) {
		this();
		setName (szName);
		setValue (szValue);
		setType (0);
	}

	/** Property constructor with type */
	public SmProperty (String szName, String szValue, int nType) {
		this();
		setName (szName);
		setValue (szValue);
		setType (nType);
	}

	/** Copy constructor */
	public SmProperty (SmProperty property) {
		// Copying null keeps the field initializers: "" , "" and 0.
		if (property == null) return;

		this.m_szName  = property.m_szName;
		this.m_szValue = property.m_szValue;
		this.m_nType   = property.m_nType;
	}

        /**
        *  Set property name. A null name is ignored.
        *  @param szName - The new property name to set
        */
	public void setName (String szName) {
		// Ignoring null keeps the name non-null, which equals and hashCode depend on since they do
		// no null check.
		if (szName != null) m_szName = szName;
	}

        /**
        *  Returns the property name
        *  @return The property name
        */
	public String getName () {
		return m_szName;
	}

        /**
        *  Sets the property value. A null value is ignored.
        *  @param szValue The new property object value to set
        */
	public void setValue (String szValue) {
		if (szValue != null) m_szValue = szValue;
	}

        /**
        *  Gets the property value.
        *  @return The property object value
        */
	public String getValue () {
		return m_szValue;
	}

        /**
        *  Sets the property type.
        *  @param nType The new property object type to set
        */
	public void setType (int nType) {
		m_nType = nType;
	}

        /**
        *  Gets the property type.
        *  @return The property object type
        */
	public int getType () {
		return m_nType;
	}

	/**
	 * Two properties are equal only when name, value and type all match, the same fields hashCode
	 * uses.
	 */
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof SmProperty)) return false;
		if (getName ().equals(((SmProperty)obj).getName ()) &&
			getValue ().equals(((SmProperty)obj).getValue ()) &&
			getType () == ((SmProperty)obj).getType () ) return true;
		return false;
	}

	/**
	 * Uses the same three fields as equals, so equal properties always hash alike.
	 */
	public int hashCode() {
		int result = 1;
		result = 31 * result + m_szName.hashCode();
		result = 31 * result + m_szValue.hashCode();
		result = 31 * result + m_nType;
		return result;
	}

	public String toString() {
		return (getName () + UNIT_SEPARATOR + getValue () + UNIT_SEPARATOR + getType ());
	}

	/** The property name */
	private String m_szName  = "";
	/** The property value. Of type String */
	private String m_szValue = "";
	/** The type of the property. */
	private int    m_nType   = 0;
}

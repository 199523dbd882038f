package com.talbevel.sdk.policyapi;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class is the base of the SiteMinder objects of the policy store.
 * It holds the properties every object has: its object identifier, its
 * class name, its name and its description, and reads the properties of
 * a hashtable both in their typed form and in the string form that comes
 * back from the Policy Server.
 */
public abstract class SmObjectImpl implements SmObject
{
	/* Properties */
	public static final String PropOid         = "Oid";
	public static final String PropClassName   = "ObjectClassName";
	public static final String PropName        = "Name";
	public static final String PropDesc        = "Desc";

	/**
	 * Object constructor. Instantiate an empty SmObject.
	 */
	public SmObjectImpl()
	{
		this("", "", "");
	}

	/**
	 * Instantiate an SmObject, setting its class name and name.
	 *
	 * @param className		object class name
	 * @param name			name for this object
	 */
	public SmObjectImpl(String className, String name)
	{
		this(className, name, "");
	}

	/**
	 * Instantiate an SmObject, setting its class name, name and description.
	 *
	 * @param className		object class name
	 * @param name			name for this object
	 * @param description	description for this object
	 */
	public SmObjectImpl(String className, String name, String description)
	{
		m_szClassName = className;
		m_szName = name;
		m_szDesc = description;
	}

	public String getClassName()
	{
		return m_szClassName;
	}

	public String getName()
	{
		return m_szName;
	}

	public void setName(String name)
	{
		m_szName = name;
	}

	public String getDescription()
	{
		return m_szDesc;
	}

	public void setDescription(String description)
	{
		m_szDesc = description;
	}

	public SmObjId getOid()
	{
		return m_Oid;
	}

	/**
	 * Sets the object identifier.
	 *
	 * @param oid	an oid string or an SmObjId
	 */
	public void setOid(Object oid)
	{
		m_Oid = new SmObjId(oid);
	}

	/**
	 * Is this object writeable?
	 *
	 * @return boolean true is the object is writeable; false otherwise
	 */
	public boolean isWriteable()
	{
		return true;
	}

	/**
	 * Is this object in a Domain?
	 *
	 * @return boolean true is the object is in a domain; false otherwise
	 */
	public boolean isDomainObject()
	{
		return false;
	}

	/**
	 * Writes the object's properties into a hashtable for transport.
	 *
	 * @param props     The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		if ( getOid().getOidString().length() > 0 )
			props.put( PropOid, getOid() );
		props.put( PropClassName, getClassName() );
		if ( getName() != null )
			props.put( PropName, getName() );
		if ( getDescription() != null )
			props.put( PropDesc, getDescription() );
	}

	/**
	 * Reads the object's properties from a hashtable.
	 *
	 * @param props     The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		setOid( getObjIdProp(props, PropOid) );
		if ( getStringProp(props, PropClassName).length() > 0 )
			m_szClassName = getStringProp(props, PropClassName);
		setName( getStringProp(props, PropName) );
		setDescription( getStringProp(props, PropDesc) );
	}

	protected String getStringProp(Hashtable props, String name)
	{
		Object value = props.get(name);
		return ( value == null ) ? "" : value.toString();
	}

	protected int getIntProp(Hashtable props, String name)
	{
		Object value = props.get(name);
		if ( value instanceof Integer )
			return ((Integer) value).intValue();
		try
		{
			return Integer.parseInt(getStringProp(props, name).trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	protected boolean getBoolProp(Hashtable props, String name)
	{
		Object value = props.get(name);
		if ( value instanceof Boolean )
			return ((Boolean) value).booleanValue();
		return "true".equalsIgnoreCase(getStringProp(props, name));
	}

	protected SmObjId getObjIdProp(Hashtable props, String name)
	{
		Object value = props.get(name);
		if ( value instanceof SmObjId )
			return (SmObjId) value;
		return SmObjId.valueOf(getStringProp(props, name));
	}

	protected String[] getStringArrayProp(Hashtable props, String name)
	{
		Object value = props.get(name);
		if ( value == null || value instanceof String[] )
			return (String[]) value;
		return value.toString().split(",", -1);
	}

	protected int[] getIntArrayProp(Hashtable props, String name)
	{
		Object value = props.get(name);
		if ( value == null || value instanceof int[] )
			return (int[]) value;
		StringTokenizer st = new StringTokenizer(value.toString(), ",");
		int[] values = new int[st.countTokens()];
		for (int i = 0; i < values.length; i++)
			values[i] = Integer.parseInt(st.nextToken().trim());
		return values;
	}

	protected Hashtable getHashtableProp(Hashtable props, String name)
	{
		Object value = props.get(name);
		if ( value == null || value instanceof Hashtable )
			return (Hashtable) value;
		Hashtable table = new Hashtable();
		StringTokenizer st = new StringTokenizer(value.toString(), ",");
		while ( st.hasMoreTokens() )
		{
			String pair = st.nextToken();
			int i = pair.indexOf('=');
			if ( i > 0 )
				table.put(pair.substring(0, i), pair.substring(i + 1));
		}
		return table;
	}

	// Instance data
	protected String m_szName;
	protected String m_szDesc;
	private String m_szClassName;
	private SmObjId m_Oid = new SmObjId();
};

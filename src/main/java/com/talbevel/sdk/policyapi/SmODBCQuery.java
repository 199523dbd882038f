package com.talbevel.sdk.policyapi;

/**
 * This class represents a SiteMinder ODBC Query object.
 */
public class SmODBCQuery extends SmObjectImpl
{
	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "ODBCQuery".
	 */
	public SmODBCQuery()
	{
		super("ODBCQuery", "", "");
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmODBCQuery(String name)
	{
		this();
		setName(name);
	}
}

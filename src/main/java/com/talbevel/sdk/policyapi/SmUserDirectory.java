package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder User Directory object.  It
 * describes a directory of users: its namespace, its server and
 * the attributes used for passwords and user states.
 */
public class SmUserDirectory extends SmObjectImpl
{
	/* Properties */
	public static final String PropNamespace             = "Namespace";
	public static final String PropServer                = "Server";
	public static final String PropSearchRoot            = "SearchRoot";
	public static final String PropPasswordAttr          = "PasswordAttr";
	public static final String PropDisabledAttr          = "DisabledAttr";
	public static final String PropChallengeResponseAttr = "ChallengeResponseAttr";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "UserDirectory".
	 */
	public SmUserDirectory()
	{
		super("UserDirectory", "", "");
	}

	/**
	 * Instantiate an SmObject with the given object identifier.
	 * It is usually used with readProperties.
	 *
	 * @param oid	the object identifier of this object
	 */
	public SmUserDirectory(String oid)
	{
		this();
		setOid(oid);
	}

	/**
	 * Returns the namespace of the directory, e.g. "LDAP:".
	 *
	 * @return The namespace of the directory, e.g. "LDAP:".
	 */
	public String getNamespace()
	{
		return m_szNamespace;
	}

	/**
	 * Sets the namespace of the directory, e.g. "LDAP:".
	 *
	 * @param namespace The namespace of the directory, e.g. "LDAP:".
	 */
	public void setNamespace(String namespace)
	{
		m_szNamespace = namespace;
	}

	/**
	 * Returns the server of the directory.
	 *
	 * @return The server of the directory.
	 */
	public String getServer()
	{
		return m_szServer;
	}

	/**
	 * Sets the server of the directory.
	 *
	 * @param server The server of the directory.
	 */
	public void setServer(String server)
	{
		m_szServer = server;
	}

	/**
	 * Returns the search root of the directory.
	 *
	 * @return The search root of the directory.
	 */
	public String getSearchRoot()
	{
		return m_szSearchRoot;
	}

	/**
	 * Sets the search root of the directory.
	 *
	 * @param searchRoot The search root of the directory.
	 */
	public void setSearchRoot(String searchRoot)
	{
		m_szSearchRoot = searchRoot;
	}

	/**
	 * Returns the user attribute that holds the password data.
	 *
	 * @return The user attribute that holds the password data.
	 */
	public String getPasswordAttr()
	{
		return m_szPasswordAttr;
	}

	/**
	 * Sets the user attribute that holds the password data.
	 *
	 * @param passwordAttr The user attribute that holds the password data.
	 */
	public void setPasswordAttr(String passwordAttr)
	{
		m_szPasswordAttr = passwordAttr;
	}

	/**
	 * Returns the user attribute that holds the disabled state.
	 *
	 * @return The user attribute that holds the disabled state.
	 */
	public String getDisabledAttr()
	{
		return m_szDisabledAttr;
	}

	/**
	 * Sets the user attribute that holds the disabled state.
	 *
	 * @param disabledAttr The user attribute that holds the disabled state.
	 */
	public void setDisabledAttr(String disabledAttr)
	{
		m_szDisabledAttr = disabledAttr;
	}

	/**
	 * Returns the user attribute that holds the challenge/response data.
	 *
	 * @return The user attribute that holds the challenge/response data.
	 */
	public String getChallengeResponseAttr()
	{
		return m_szChallengeResponseAttr;
	}

	/**
	 * Sets the user attribute that holds the challenge/response data.
	 *
	 * @param challengeResponseAttr The user attribute that holds the challenge/response data.
	 */
	public void setChallengeResponseAttr(String challengeResponseAttr)
	{
		m_szChallengeResponseAttr = challengeResponseAttr;
	}

	/**
	 * Add this object's attributes to the hashtable.
	 *
	 * @param props	The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		if (getNamespace() != null)
			props.put(PropNamespace, getNamespace());
		if (getServer() != null)
			props.put(PropServer, getServer());
		if (getSearchRoot() != null)
			props.put(PropSearchRoot, getSearchRoot());
		if (getPasswordAttr() != null)
			props.put(PropPasswordAttr, getPasswordAttr());
		if (getDisabledAttr() != null)
			props.put(PropDisabledAttr, getDisabledAttr());
		if (getChallengeResponseAttr() != null)
			props.put(PropChallengeResponseAttr, getChallengeResponseAttr());
	}

	/**
	 * Read this object's attributes from the hashtable.
	 *
	 * @param props	The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setNamespace(getStringProp(props, PropNamespace));
		setServer(getStringProp(props, PropServer));
		setSearchRoot(getStringProp(props, PropSearchRoot));
		setPasswordAttr(getStringProp(props, PropPasswordAttr));
		setDisabledAttr(getStringProp(props, PropDisabledAttr));
		setChallengeResponseAttr(getStringProp(props, PropChallengeResponseAttr));
	}

	// Private members
	private String m_szNamespace = "";
	private String m_szServer = "";
	private String m_szSearchRoot = "";
	private String m_szPasswordAttr = "";
	private String m_szDisabledAttr = "";
	private String m_szChallengeResponseAttr = "";
}

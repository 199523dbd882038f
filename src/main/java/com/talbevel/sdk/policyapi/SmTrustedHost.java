package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 *
 *    Represents the TrustedHost Object for use by the agent management methods
 *  in the <code>SmAdmin</code> object.
 */      
public final class SmTrustedHost extends SmObjectImpl {
    /** 
     * Property constants
     * <dl>
     * <dt>TrustedHosts</dt><dd> (read/write) - A collection of SmTrustedHost objects
     * <dt>IpAddr</dt><dd> (read/write) - A String representing the IP address of a trusted host
     * <dt>Admin</dt><dd> (read/write) - A String representing the name of an SmAdmin object associated with this trusted host
     * <dt>Password</dt><dd> (read/write) - A String representing the password of the SmAdmin object associated with this trusted host
     * <dt>HostConfig</dt><dd> (read/write) - A String representing the name of the HostConfigObject associated with this trusted host
     * <dt>File</dt><dd> (read/write) - A String giving the pathname of the file used to store the messages written for this trusted host
     * <dt>RolloverEnabled</dt><dd> (read/write) - Whether rollover is allowed for this trusted host
     * <dt>Is4xHost</dt><dd> (read/write) - Does this trusted host belong to a 4x policy store
     * </dl>
     */
    public static final String
        PropTrustedHosts = "TrustedHosts",
        PropIpAddress = "IpAddr",
        PropAdmin = "Admin",
        PropPassword = "Password",
        PropHostConfig = "HostConfig",
        PropFile = "File",
        PropEnableRollover = "RolloverEnabled",
        Prop4xHost = "Is4xHost";
    
    /**
     * Default constructor.
     */
    public SmTrustedHost() {
        // The type name passed up is the fixed string "TrustedHost", and the two other arguments
        // start empty.
        super("TrustedHost", "", "");
    }
    
    /**
     * Constructor that takes trusted host <code>name</code> as an argument.
     *
     * @param name trusted host name.
     */
    public SmTrustedHost(String name) {
        this();
        // Runs after this(), so the given name replaces the empty one set by the default
        // constructor.
        setName(name);
    }
    
    /**
     * Get the Ipaddress of the trusted host.
     * @return String represeting Ipaddress
     */
    public String getIPAddress() {
        return m_szIpAddress;
    }
    
    /**
     * Set the Ipaddress of the trusted host.
     * @param szIpAddress represeting Ipaddress
     */
    public void setIPAddress(String szIpAddress) {
        m_szIpAddress = szIpAddress;
    }
    
    /**
     * Get the adminID attribute of the trusted host.
     * @return String representing adminID
     */
    public String getAdmin() {
        return m_szAdmin;
    }
    
    /**
     * Set the adminID property of the object.
     * @param szAdmin name of the administrator object.
     */
    public void setAdmin(String szAdmin) {
        m_szAdmin = szAdmin;
    }
    
    /**
     * Get the password property of the object.
     * @return String name of password.
     */
    public String getPassword() {
        return m_szPassword;
    }
    
    /**
     * Set the password property of the object.
     * @param szPassword name of password.
     */
    public void setPassword(String szPassword) {
        m_szPassword = szPassword;
    }
    
    /**
     * Get the HostConfigObj name property of the trusted host.
     * @return String representing the HostConfigobj associated with trusted host.
     */
    public String getHostConfigObjName() {
        return m_szHostConfigObj;
    }
    
    /**
     * Set the HostConfigObj name property of the object.
     * @param szHostConfigObj name of HostConfigobject.
     */
    public void setHostConfigObjName(String szHostConfigObj) {
        m_szHostConfigObj = szHostConfigObj;
    }
    
    /**
     * Gets the HostConfig file name property of the trusted host.
     * @return String name of the file
     */
    public String getHostConfigFile() {
        return m_szHostConfigFile;
    }
    
    /**
     * Sets the HostConfig file name property for the trustedhost.
     * @param szHostConfigFile name of hostConfig file.
     */
    public void setHostConfigFile(String szHostConfigFile) {
        m_szHostConfigFile = szHostConfigFile;
    }
    
    /**
     * Gets the Rollover property of the trustedhost.
     * @return can be either 1 or 0.
     */
    public int getEnableRollOver() {
        return m_nEnableRollOver;
    }
    
    /**
     * Sets the Rollover property of the object.
     * @param nEnableRollOver can be either 1 or 0. 1 for rollover on, 0 for off.
     */
    public void setEnableRollOver(int nEnableRollOver) {
        // The 1-or-0 range is not checked; any int is stored and written back unchanged.
        m_nEnableRollOver = nEnableRollOver;
    }
    
    /**
     * get the 4.x host value of the trusted host.
     * @return boolean indicating if this is a 4.x trustedhost or not.
     */
    public boolean get4xHost() {
        return m_b4xHost;
    }
  
    /**
     * set the 4.x host value of the trusted host.
     */
    public void set4xHost(boolean b4xHost) {
        m_b4xHost = b4xHost;
    }
  
    /**
     * Writes the trustedhost properties into the hashtable.
     * @param props hashtable containing properties for the trustedhost.
     */
    public void writeProperties(Hashtable props) {
        // The base properties go in first, so any key written below replaces a same-named entry
        // from the base class.
        super.writeProperties(props);
        // String fields start as "" and are skipped only when a caller has set them to null. An
        // empty string is still written.
        if (m_szIpAddress != null)
            props.put(PropIpAddress, getIPAddress());
        if (m_szAdmin != null)
            props.put(PropAdmin, getAdmin());
        if (m_szPassword != null)
            props.put(PropPassword, getPassword());
        if (m_szHostConfigObj != null)
            props.put(PropHostConfig, getHostConfigObjName());
        if (m_szHostConfigFile != null)
            props.put(PropFile, getHostConfigFile());
        // Rollover and the 4.x flag are always written, boxed because a Hashtable holds only
        // objects.
        props.put(PropEnableRollover, new Integer(getEnableRollOver()));
        props.put(Prop4xHost, new Boolean(get4xHost()));
    }
    
    /**
     * populates the hashtable with the properties for the trustedhost object also
     * populates the objects members.
     * @param props hashtable passed to the trusted host with property names and values.
     * @see SmObjectImpl
     */
    public void readProperties(Hashtable props) {
        // Base fields are read first. Every field here is then overwritten with what the helpers
        // return for its key, so values set earlier on this object do not survive a read.
        super.readProperties(props);
        setIPAddress(getStringProp(props, PropIpAddress));
        setAdmin(getStringProp(props, PropAdmin));
        setPassword(getStringProp(props, PropPassword));
        setHostConfigObjName(getStringProp(props, PropHostConfig));
        setHostConfigFile(getStringProp(props, PropFile));
        setEnableRollOver(getIntProp(props, PropEnableRollover));
        set4xHost(getBoolProp(props, Prop4xHost));
    }
    /** private data fields */
    private String m_szIpAddress = "";
    /**
     * These defaults are what writeProperties sends when no setter was called: empty strings,
     * rollover 0 and not a 4.x host.
     */
    private String m_szAdmin = "";
    private String m_szPassword = "";
    private String m_szHostConfigObj = "";
    private String m_szHostConfigFile = "";
    private int m_nEnableRollOver = 0;
    private boolean m_b4xHost = false;
}

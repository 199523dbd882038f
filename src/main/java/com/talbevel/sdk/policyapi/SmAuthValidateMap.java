package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder AuthValidateMap DbObject.  An AuthValidateMap
 * object stores information about a given AuthValidateMap.
 *
 */
public final class SmAuthValidateMap extends SmObjectImpl
{
    /* Properties */
    public static final String PropAuthValidateMaps         = "AuthValidateMaps";
    /**
     * The auth directory travels by name, but the validate directory travels by object id.
     */
    public static final String PropAuthDirName                  = "AuthDirName";
    public static final String PropValidateDirOid              = "ValidateDirOID";
    public static final String PropMapType                      = "MappingType";

    /* Definitions */
    public static final String AUTHVALIDATE_MAPTYPE_DN                  = "UserDN";
    /**
     * Mapping types are the strings "UserDN" and "UniversalID". setAuthValidateType accepts any
     * string as given.
     */
    public static final String AUTHVALIDATE_MAPTYPE_UNIVERSALID        = "UniversalID";

    /**
     * Instantiate a SmAuthValidateMap object
     */

    public SmAuthValidateMap() {
        // A validate map has no name or description, so both start null.
        super("AuthValidateMap", null, null);
    }

    /**
     * Instantiate an SmAuthValidateMap object, setting oid
     *
     * @param oid       object identifier for this object
     *
     */
    public SmAuthValidateMap(String oid) {
        this();
        setOid(oid);
    }

    /**
     * Returns the name for this object.
     *
     * @return          the name for this object
     *
     * @see             #setName
     */
    public String getName() {
        // Always null; a map has no name of its own.
        return null;
    }

    /**
     * Sets the name for this object.
     *
     * @param name      the name for this object
     *
     * @see             #getName
     */
    public void setName(String name) {
        // The argument is discarded and the stored name is cleared.
        m_szName = null;
    }

    /**
     * Sets the description for this object.
     *
     * @param desc      the description for this object
     *
     * @see             #getDescription
     */
    public void setDescription(String desc) {
        // The argument is discarded and the stored description is cleared.
        m_szDesc = null;
    }

    /**
     * Returns the description for this object.
     *
     * @return          the description for this object
     *
     * @see             #setDescription
     */
    public String getDescription() {
        return null;
    }

    /**
     * Sets the AuthUserDirectory Name for this object.
     *
     * @param authUserDirName           the AuthUserDirectory Name for this object
     *
     * @see             #getAuthUserDir
     */
    public void setAuthUserDir( String authUserDirName ) {
        // This holds the directory's name, not its oid.
        m_szAuthDirName = authUserDirName;
    }

    /**
     * Returns the AuthUserDirectory Name for this object.
     *
     * @return                  the AuthUserDirectory Name for this object
     *
     * @see             #setAuthUserDir
     */
    public String getAuthUserDir() {
        return m_szAuthDirName;
    }

    /**
     * Sets the Validate Directory Oid for this object.
     *
     * @param valDirOid     the Validate Directory Oid for this object
     *
     * @see             #getValidateUserDir
     */
    public void setValidateUserDir(Object valDirOid) {
        // Any object is wrapped as an SmObjId. The default is SmObjId.SmNullOid.
        m_ValidateDirOid = new SmObjId(valDirOid);
    }

    /**
     * Returns the ValidateUserDirectory Oid for this object.
     *
     * @return              the ValidateUserDirectory Oid for this object
     *
     * @see             #setValidateUserDir
     */
    public SmObjId getValidateUserDir() {
        return m_ValidateDirOid;
    }

    /**
     * Sets the authentication/validation mapping type for this object.
     *
     * @param authValidateType    the authentication/validation mapping type for this object
     *
     *
     * @see             #getAuthValidateType
     */
    public void setAuthValidateType(String authValidateType) {
        // The value is stored exactly as given, with no check against the two mapping type
        // constants.
        m_szAuthValidateMapType = authValidateType;
    }

    /**
     * Returns the authentication/validation mapping type for this object.
     *
     * @return          The authentication/validation mapping type for this object
     *
     * @see             #setAuthValidateType
     */
    public String getAuthValidateType() {
        return m_szAuthValidateMapType;
    }

    /**
     * Call this method will write (serialize) the object's properties
     * into a hashtable for transport (See also SmPolicyApi.put). This method
     * is called by the api when it needs to update the object properties in
     * the persistent store.
     *
     * @param props     The Hashtable into which the properties should be written
     */
    public void writeProperties(Hashtable props) {
        // A null table means nothing is written. The three values below are put unconditionally,
        // and Hashtable throws NullPointerException on a null value, so all three must be set.
        if (props == null)
            return;

        super.writeProperties(props);

        // Write the Auth. Directory Name
        props.put(PropAuthDirName, getAuthUserDir());

        // Write the Validate Directory Name
        props.put(PropValidateDirOid, getValidateUserDir());

        // Write the mapping type
        props.put(PropMapType, getAuthValidateType());
    }

    /**
     * Call this method will unwrap (de-serialize) the object's properties
     * from the specified hashtable (See also SmPolicyApi.get). This method
     * is called by the Api when it needs to update the properties of this
     * object.
     *
     * @param props             The Hashtable from which properties should be read
     */
    public void readProperties(Hashtable props) {
        if (props == null)
            return;

        super.readProperties(props);

        // Each read value replaces the current one, including a null one.
        setAuthUserDir( getStringProp(props, PropAuthDirName) );

        setValidateUserDir( getObjIdProp(props, PropValidateDirOid) );

        setAuthValidateType( getStringProp(props, PropMapType) );
    }

    /**
     * The map type defaults to "UserDN".
     */
    private String m_szAuthDirName = "";
    private SmObjId m_ValidateDirOid = SmObjId.SmNullOid;
    private String m_szAuthValidateMapType = AUTHVALIDATE_MAPTYPE_DN;
}

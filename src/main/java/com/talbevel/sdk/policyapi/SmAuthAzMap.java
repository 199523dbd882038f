package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiResult;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder AuthAzMap DbObject.  An AuthAzMap
 * object stores information about a given AuthAzMap.
 */
public final class SmAuthAzMap extends SmObjectImpl {

    /* Properties */
    public static final String PropAuthAzMaps    = "AuthAzMaps";
    /**
     * Both directories are stored by object id, not by name.
     */
    public static final String PropAuthDirOid    = "AuthDirOid";
    public static final String PropAuthAttrName  = "AuthAttrName";
    public static final String PropAzDirOid      = "AzDirOid";
    public static final String PropAzAttrName    = "AzAttrName";
    public static final String PropMapType       = "AuthAzMapType";

    /* Constants */
    public static final int AUTHAZ_MAPTYPE_DN           = 1; // Use User's Distinguished Name
    /**
     * Only 1, 2 and 3 are valid map types; setAuthAzType rejects anything else.
     */
    public static final int AUTHAZ_MAPTYPE_UNIVERSALID = 2; // Use User's Universal ID
    public static final int AUTHAZ_MAPTYPE_ATTR         = 3; // Use User's Attribute

    /**
     * Instantiate an SmAuthAzMap object
     */
    public SmAuthAzMap() {
        // An AuthAzMap has no name or description, so both start null.
        super("AuthAzMap", null, null);
    }

    /**
     * Instantiate an SmAuthAzMap object, setting <code>oid</code>.
     *
     * @param oid       object identifier for this object
     */
    public SmAuthAzMap(String oid) {
        this();
        setOid(oid);
    }

    /**
     * Returns the name for this object.
     *
     * @return          the name for this object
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
     * @see             #setDescription
     */
    public String getDescription() {
        return null;
    }

    /**
     * Sets the authentication user directory for this object.
     *
     * @param authUserDir      the authentication user directory for this object
     * @see             #getAuthUserDir
     */
    public void setAuthUserDir(Object authUserDir) {
        // Any object is wrapped as an SmObjId. The default is SmObjId.SmNullOid.
        m_AuthDirId = new SmObjId(authUserDir);
    }

    /**
     * Returns the authentication user directory for this object.
     *
     * @return          the authentication user directory for this object
     * @see             #setAuthUserDir
     */
    public SmObjId getAuthUserDir() {
        return m_AuthDirId;
    }

    /**
     * Sets the authorization user directory for this object.
     *
     * @param azUserDir The authorization user directory for this object
     * @see             #getAzUserDir
     */
    public void setAzUserDir(Object azUserDir) {
        m_AzDirId = new SmObjId(azUserDir);
    }

    /**
     * Returns the authorization user directory for this object.
     *
     * @return          The authorization user directory for this object
     * @see             #setAzUserDir
     */
    public SmObjId getAzUserDir() {
        return m_AzDirId;
    }

    /**
     * Sets the authentication / authorization mapping type for this object.
     *
     * @param authAzType the authentication / authorization mapping type for this object
     * @see             #getAuthAzType
     */
    public void setAuthAzType(int authAzType) throws SmApiException {
        // A value outside 1 to 3 throws SmApiException with POLICY_INVALID_AUTHAZ_MAP_TYPE and
        // leaves the current type unchanged.
        switch(authAzType) {
        case AUTHAZ_MAPTYPE_DN:
        case AUTHAZ_MAPTYPE_UNIVERSALID:
        case AUTHAZ_MAPTYPE_ATTR:
            m_AuthAzMapType = authAzType;
            break;
        default:
            throw new SmApiException(SmApiResult.POLICY_INVALID_AUTHAZ_MAP_TYPE);
        }
    }

    /**
     * Returns the authentication / authorization mapping type for this object.
     *
     * @return          The authentication / authorization mapping type for this object
     * @see             #setAuthAzType
     */
    public int getAuthAzType() {
        return m_AuthAzMapType;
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
        // The base properties are written first; directory ids are added only when not null.
        super.writeProperties(props);

        // Write the Auth. Directory Name
        if(getAuthUserDir() != null)
            props.put(PropAuthDirOid, getAuthUserDir());

        // Write the AZ Directory Name
        if(getAzUserDir() != null)
            props.put(PropAzDirOid, getAzUserDir());

        // Write the mapping type
        props.put(PropMapType, new Integer(getAuthAzType()));
    }

    /**
     * Call this method will unwrap (de-serialize) the object's properties
     * from the specified hashtable (See also SmPolicyApi.get). This method
     * is called by the Api when it needs to update the properties of this
     * object.
     *
     * @param props     The Hashtable from which properties should be read
     */
    public void readProperties(Hashtable props) {
        super.readProperties(props);

        // The directory ids are wrapped again as SmObjId by the setters.
        setAuthUserDir(getObjIdProp(props, PropAuthDirOid));

        setAzUserDir(getObjIdProp(props, PropAzDirOid));

        // This assigns the field directly, without the check in setAuthAzType, so a stored value
        // outside 1 to 3 is kept without an exception.
        m_AuthAzMapType = getIntProp( props, PropMapType );
    }

    /**
     * Both directories default to the null oid and the map type defaults to DN.
     */
    private SmObjId m_AuthDirId     = SmObjId.SmNullOid;
    private String m_AuthDirName    = "";
    private SmObjId m_AzDirId       = SmObjId.SmNullOid;
    private String m_AzDirName      = "";
    private int m_AuthAzMapType     = AUTHAZ_MAPTYPE_DN;
}

package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmObjId;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmUserDirectory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An SmDmsObject is an object from a user directory.
 *
 */
public class SmDmsObject {

    // Protected member variables
    protected SmApiSession      m_ApiSession = null;
    protected SmRealm           m_Realm = null;
    protected SmUserDirectory   m_UserDirectory = null;
    protected SmDmsConfig       m_dmsConfig = null;
    protected int               m_nClassId = 0;
    protected String            m_Dn = "";
    protected String            m_OrgDn = "";
    protected Hashtable         m_Attributes = new Hashtable(25);
    protected int               m_Version = SmDmsApi.SMDMSAPI_VERSION_20;
    /**
     * Decides whether attribute keys keep their case (true) or are lower-cased on copy and lookup
     * (false).
     */
    protected boolean           m_bActiveDir = false;


    //Constants for objectclass identifiers 
    public static final int DMSOBJECT_CLASS_UNKNOWN                 = 0;
    public static final int DMSOBJECT_CLASS_USER                    = 1;
    public static final int DMSOBJECT_CLASS_GROUP                   = 2;
    public static final int DMSOBJECT_CLASS_ROLE                    = 4;
    public static final int DMSOBJECT_CLASS_ORGANIZATION            = 5;
    public static final int DMSOBJECT_CLASS_DIRECTORY               = 7;

    
    /**
    * Constructor for the object
    *
    * @param classId The class Id of the object.
    * @param apiSession The API session object for the current session.
    * @param realm The realm object for the current realm.
    * @param userDirectory Current user directory object being worked with.
    * @param dmsConfig The DMS configuration object.
    * @param dn The distinguished name.
    * @param orgDn The organization distinguished name.
    */
    protected SmDmsObject(  int                 classId,
                            SmApiSession        apiSession, 
                            SmRealm             realm, 
                            SmUserDirectory     userDirectory, 
                            SmDmsConfig         dmsConfig, 
                            String              dn,
                            String              orgDn) 
    {
        this.m_nClassId = classId;
        this.m_ApiSession = apiSession;
        this.m_Realm = realm;
        this.m_UserDirectory = userDirectory;
        this.m_dmsConfig = dmsConfig;
        this.m_Dn = dn;
        // An empty organization DN falls back to "o=org"; a null one throws NullPointerException
        // here.
        if (orgDn.equals("")) {
            this.m_OrgDn = "o=org";
        }
        else {
            this.m_OrgDn = orgDn;
        }
    }

    /**
     * Create a new SmDmsObject based on its type.
     * @param classId The class Id of the object to create.
     * @param dn The distingushed name of the object.
     * @return The new object.
     */
    public SmDmsObject newDmsObject(int classId, String dn) {
        switch (classId) {
        case DMSOBJECT_CLASS_USER:
            // Each created object gets this object's DN as its organization DN. Class ids with no
            // subclass here, DMSOBJECT_CLASS_DIRECTORY and DMSOBJECT_CLASS_UNKNOWN among them,
            // become plain SmDmsObject instances.
            return new SmDmsUser(m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, dn, getDn());
        case DMSOBJECT_CLASS_ORGANIZATION:
            return new SmDmsOrganization(m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, dn, getDn());
        case DMSOBJECT_CLASS_GROUP:
            return new SmDmsGroup(m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, dn, getDn());
        case DMSOBJECT_CLASS_ROLE:
            return new SmDmsRole(m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, dn, getDn());
        default:
            return new SmDmsObject(classId, m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, dn, getDn());
        }
    }

     //------------------------------Methods-------------------------------

    // Gets the API session object.
    // Returns the API session object.
    /**
     * Gets the connected user's session.
     * @return The <code>SmApiSession</code>.
     */
    public SmApiSession getApiSession() {
        return m_ApiSession;
    }

    // Gets the realm object. 
    // Returns the realm object associated with this session.
    /**
     * Gets the current realm.
     * @return The current realm.
     */
    public SmRealm getRealm() {
        return m_Realm;
    }

    /**
     * Gets the current user directory.
     * @return The current user directory.
     */
    public SmUserDirectory getUserDirectory() {
      return m_UserDirectory;
    }
  
    /**
     * Gets the current DMS configuration.
     * @return The current DMS configuration.
     */
    public SmDmsConfig getDmsConfig() {
        return m_dmsConfig;
    }

    // Gets the class Id. 
    // Returns the class of this object.
    /**
     * Gets this object's class Id.
     * @return The object's class Id.
     */
    public int getClassId() {
        return(m_nClassId);
    }

    // Sets the class Id. 
    /**
     * Sets this object's class Id.
     * @param classId The class Id to set.
     */
    public void setClassId(int classId) {
        this.m_nClassId = classId;
    }

    // Gets the DN for this object.
    // Returns the directory name for this object.
    /**
     * Gets this object's DN (directory name).
     * @return The object's DN.
     */
    public String getDn() {
        return m_Dn;
    }

    // Sets the DN for this object.
    /**
     * Sets this object's DN (directory name).
     * @param dn The DN to set.
     */
    protected void setDn(String dn) {
        this.m_Dn = dn;
    }

    /**
     * Gets this object's organization DN (directory name).
     * @return The object's organization DN.
     */
    public String getOrganizationDn() {
        return m_OrgDn;
    }

    /**
     * Sets this object's organization DN (directory name).
     * @param orgDn The DN to set.
     */
    protected void setOrganizationDn(String orgDn) {
        this.m_OrgDn = orgDn;
    }

     // Helper method to retrieve values for a command.
    SmApiResult getValues(SmApiConstants    command, 
                                  SmApiObject   cmdParams, 
                                  Vector        results) 
                                  throws SmApiException 
    {                         
        SmApiResult res = tunnel(command, cmdParams);
        if (res.isSuccess()) {
            Enumeration values = cmdParams.getProperties().elements();
            while (values.hasMoreElements()) {
                try {
                    // Values are appended to the caller's list in the properties' enumeration
                    // order; after a failure the list is left as it was.
                    results.addElement(values.nextElement().toString());
                } catch (ClassCastException ce) {
                    ce.printStackTrace();
                }
            }
        }
        return res;
    }
    
    // Helper method to retrieve key/value pairs for a command.
    SmApiResult getKeyValues(SmApiConstants command, 
                             SmApiObject    cmdParams,
                             Hashtable      results)
                             throws SmApiException
    {
        SmApiResult res = tunnel(command, cmdParams);
        if (res.isSuccess()) {
            // The caller's table is emptied only on success; after a failed command it keeps its
            // previous contents.
            results.clear();
            Enumeration keys = cmdParams.getProperties().keys();
            Enumeration values = cmdParams.getProperties().elements();
            while (values.hasMoreElements()) {
                // Same key and value pairing as in copyAttributes, so the table must not change
                // while both enumerations are being walked.
                results.put(keys.nextElement(), values.nextElement());
            }
        }
        return res;
    } 


    // Gets the attributes.
    // Returns the hashtable of current attributes stored for this object.
    /**
     * Gets this object's attributes.
     * @return The attribute list.
     */
    public Hashtable getAttributes() {
        // This is the live table, so changes the caller makes to it change this object's
        // attributes.
        return m_Attributes;
    }

    // Sets the attributes that will be exchanged with the DMSAPI.
    /**
     * Sets this object's attributes to a hashtable.
     * @param attributes A hashtable containing the attributes.
     */
    public void setAttributes(Hashtable attributes) {
        // The table is kept by reference, and its keys are not lower-cased here as they are in
        // readAttributes.
        this.m_Attributes = attributes;
    }

    /**
     * Clears the attributes hashtable.
     */
    public void clearAttributes() {
        m_Attributes.clear();
    }

    /**
     * Sets the value of an attribute to the passed object.
     * @param key The name of the attribute to set.
     * @param value The object to set the attribute's value to.
     */
    public void setAttribute(String key, Object value) {
        m_Attributes.put(key, value);
    }

    // Gets an attribute of the current object.
    // Returns an attribute object.
    /**
     * Gets an attribute of the object.
     * @param key The name of the attribute to get.
     * @return An object that represents the attribute's value. If the attribute is not found, returns an empty string.
     */
    public Object getAttribute(String key) {
        Object ret = null;
        boolean bLowerAttr = !isActiveDir();
        
        if (bLowerAttr) {
            // Keys are lower-cased when copied in unless the object is marked Active Directory, so
            // the lookup lower-cases too. For Active Directory the lookup is case-sensitive.
            ret = m_Attributes.get(key.toLowerCase());
        }
        else {
            ret = m_Attributes.get(key);
        }
        if(ret == null){
            // A missing attribute comes back as an empty string, never null, so callers cannot
            // tell a missing attribute from an empty one.
            ret = "" ;
        }
        return ret;
    }

    /**
     * Reads in a hashtable of attributes and copies the values
     * into the hashtable of attributes managed by the object.
     * @param attrs A hashtable of attributes.
     */
    public void readAttributes(Hashtable attrs) {
        // Replaces all current attributes rather than merging, since copyAttributes clears the
        // destination first.
        copyAttributes(attrs, m_Attributes);
    }

    /**
     * Copies the attributes managed by the object
     * into the given hashtable.
     * @param attrs A hashtable that receives the attributes.
     */
    public void writeAttributes(Hashtable attrs) {
        // The given table is overwritten entirely by this object's attributes.
        copyAttributes(m_Attributes, attrs);
    }

    /**
     * Gets a representation for this object in the form of
     * its distinguished name.
     * @return The object's DN.
     */
    public String toString() {
        return getDn();
    }

    /**
     * Connects to the directory and retrieves an object.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult getObject() 
                            throws SmApiException
    {

        // Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        // The current attributes go out with the request. On success both the DN and the
        // attributes are replaced by what comes back; on failure the object is left unchanged.
        writeAttributes(cmdParams.getProperties());

        // Execute it
        SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_PROPERTIES, cmdParams);
        if (res.isSuccess()) {
            setDn(cmdParams.getDn());
            readAttributes(cmdParams.getProperties());
        }
        return res;
    }

    /**
     * Connects to the directory and retrieves an object
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult getObjectNoAdminCheck() 
                            throws SmApiException
    {

        // Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        // Same exchange as getObject, sent under the no-admin-check command.
        writeAttributes(cmdParams.getProperties());

        // Execute it
        SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_PROPERTIES_NO_ADMIN_CHECK, cmdParams);
        if (res.isSuccess()) {
            setDn(cmdParams.getDn());
            readAttributes(cmdParams.getProperties());
        }
        return res;
    }

    
    /**
     * Gets a specific set of attributes.
     * @param attributeList The list of attributes to get.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult getObject(Vector attributeList) 
                            throws SmApiException
    {
        //          Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        writeAttributes(cmdParams.getProperties());
        // This must come after writeAttributes, which clears the command's properties before
        // copying; in the other order the attribute name list would be wiped.
        cmdParams.setProperty("attrnames", attributeList);

        // Execute it
        SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_PROPERTIES, cmdParams);
        if (res.isSuccess()) {
            setDn(cmdParams.getDn());
            readAttributes(cmdParams.getProperties());
        }
        return res;
    }

    /**
     * Gets a specific set of attributes.
     * @param attributeList The list of attributes to get.
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult getObjectNoAdminCheck(Vector attributeList) 
                            throws SmApiException
    {
        //          Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        writeAttributes(cmdParams.getProperties());
        cmdParams.setProperty("attrnames", attributeList);

        // Execute it
        SmApiResult res = tunnel(SmApiConstants.DMSAPI_CMD_GET_PROPERTIES_NO_ADMIN_CHECK, cmdParams);
        if (res.isSuccess()) {
            setDn(cmdParams.getDn());
            readAttributes(cmdParams.getProperties());
        }
        return res;
    }

    /**
     * Creates the object in the directory.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult addObject() 
                            throws SmApiException
    {
        //Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        // The object is created from its DN and the full current attribute table.
        writeAttributes(cmdParams.getProperties());

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_CREATE, cmdParams);
    }

    /**
     * Creates the object in the directory.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult addObjectNoAdminCheck() 
                            throws SmApiException
    {
        //Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        writeAttributes(cmdParams.getProperties());

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_CREATE_NO_ADMIN_CHECK, cmdParams);
    }

    /**
     * Deletes the object from the directory.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult deleteObject() 
                            throws SmApiException 
    {
        //Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        // The full attribute table is sent with the delete as well.
        writeAttributes(cmdParams.getProperties());
        
        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_DELETE, cmdParams);    
    }

    /**
     * Deletes the object from the directory.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult deleteObjectNoAdminCheck() 
                            throws SmApiException 
    {
        //Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        writeAttributes(cmdParams.getProperties());
        
        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_DELETE_NO_ADMIN_CHECK, cmdParams);    
    }

    /**
     * Modify the object in the directory
     * @return The result of the execution
     * @exception SmApiException Thrown in case of an error
     */
    public SmApiResult modifyObject() 
                            throws SmApiException
    {
        //Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        // The full current attribute table is sent, not only the entries that changed.
        writeAttributes(cmdParams.getProperties());

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_SET_PROPERTIES, cmdParams);
    }

    /**
     * Modify the object in the directory
     * @return The result of the execution
     * @exception SmApiException Thrown in case of an error
     */
    public SmApiResult modifyObjectNoAdminCheck() 
                            throws SmApiException
    {
        //Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        writeAttributes(cmdParams.getProperties());

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_SET_PROPERTIES_NO_ADMIN_CHECK, cmdParams);
    }

    /**
     * Modify the object's class list in the directory
     * @param classList a list of classes to apply to the object
     * @return The result of the execution
     * @exception SmApiException Thrown in case of an error
     */
    public SmApiResult modifyObjectClass(Vector classList)
                            throws SmApiException
    {
        //Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        for (int i=0 ;i < classList.size();i++) {
            // Classes go out as "objectclass0", "objectclass1" and so on; each element must be a
            // String or a ClassCastException is thrown. No attributes are sent with this command,
            // and an empty list sends no class entries.
            cmdParams.setProperty("objectclass" + i, (String)classList.elementAt(i));
        }

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_SET_OBJECTCLASS, cmdParams);
    }

    /**
     * Modify the object's class list in the directory
     * @param classList a list of classes to apply to the object
     * @return The result of the execution
     * @exception SmApiException Thrown in case of an error
     */
    public SmApiResult modifyObjectClassNoAdminCheck(Vector classList)
                            throws SmApiException
    {
        //Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setDn(getDn());
        for (int i=0 ;i < classList.size();i++) {
            cmdParams.setProperty("objectclass" + i, (String)classList.elementAt(i));
        }

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_SET_OBJECTCLASS_NO_ADMIN_CHECK, cmdParams);
    }

    /**
    * Adds the user to the group.
     * @param group The group to add the user to.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
    */

    public SmApiResult addToGroup(SmDmsGroup group) 
                            throws SmApiException
    {
        //          Create the SmApiObject
        SmApiObject cmdParams = new  SmApiObject();
        // Only the group DN is set here; the member's DN is added by tunnel from this object's DN.
        // A null group throws NullPointerException.
        cmdParams.setProperty(SmApiConstants.DMSAPI_KEY_GROUP, group.getDn()); 

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_ADD_TO_GROUP, cmdParams);
    }

    /**
    * Adds the user to the group.
     * @param group The group to add the user to.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
    */

    public SmApiResult addToGroupNoAdminCheck(SmDmsGroup group) 
                            throws SmApiException
    {
        //          Create the SmApiObject
        SmApiObject cmdParams = new  SmApiObject();
        // Same as addToGroup, sent under the no-admin-check command.
        cmdParams.setProperty(SmApiConstants.DMSAPI_KEY_GROUP, group.getDn()); 

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_ADD_TO_GROUP_NO_ADMIN_CHECK, cmdParams);
    }

     /**
    * Removes the user from the specified group.
     * @param group The group to remove the user from as a group object.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
    */

    public SmApiResult removeFromGroup(SmDmsGroup group) 
                            throws SmApiException
    {
        //          Create the SmApiObject
        SmApiObject cmdParams = new  SmApiObject();
        // As in addToGroup, the member is identified by this object's DN, which tunnel adds.
        cmdParams.setProperty(SmApiConstants.DMSAPI_KEY_GROUP, group.getDn()); 

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_REMOVE_FROM_GROUP, cmdParams);
    }

     /**
    * Removes the user from the specified group.
     * @param group The group to remove the user from as a group object.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
    */

    public SmApiResult removeFromGroupNoAdminCheck(SmDmsGroup group) 
                            throws SmApiException
    {
        //          Create the SmApiObject
        SmApiObject cmdParams = new  SmApiObject();
        cmdParams.setProperty(SmApiConstants.DMSAPI_KEY_GROUP, group.getDn()); 

        // Execute it
        return tunnel(SmApiConstants.DMSAPI_CMD_REMOVE_FROM_GROUP_NO_ADMIN_CHECK, cmdParams);
    }

    /** 
     * Returns the users groups for the user.
     * @param grplist The list to populate with the groups.
     * @param hierarchy Indicates whether the groups should be returned hierarchically.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
     public SmApiResult getGroups(Vector grplist, boolean hierarchy) 
                            throws SmApiException
    {

        // Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setProperty(SmApiConstants.DMSAPI_KEY_RECURSIVE, new Boolean(hierarchy));

        // Execute it
        SmApiResult res =  tunnel(SmApiConstants.DMSAPI_CMD_GET_GROUPS, cmdParams);
        if (!res.isSuccess()) {
            return res;
        }


        // Walk through and put them in the list
        Enumeration curs = cmdParams.getProperties().elements();
        while (curs.hasMoreElements()) {
            // The list is appended to, not cleared. Every value left in the command's properties
            // after a successful call is added in its string form.
            grplist.addElement(curs.nextElement().toString());
        }
        return res;
    }

    
     /** 
     * Returns the users groups for the user.
     * @param grplist The list to populate with the groups.
     * @param hierarchy Indicates whether the groups should be returned hierarchically.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
     public SmApiResult getGroupsNoAdminCheck(Vector grplist, boolean hierarchy) 
                            throws SmApiException
    {

        // Create the SmApiObject
        SmApiObject cmdParams = new SmApiObject();
        cmdParams.setProperty(SmApiConstants.DMSAPI_KEY_RECURSIVE, new Boolean(hierarchy));

        // Execute it
        SmApiResult res =  tunnel(SmApiConstants.DMSAPI_CMD_GET_GROUPS_NO_ADMIN_CHECK, cmdParams);
        if (!res.isSuccess()) {
            return res;
        }


        // Walk through and put them in the list

        Enumeration curs = cmdParams.getProperties().elements();
        while (curs.hasMoreElements()) {
            // Same rule as getGroups: the list is appended to and every remaining property value
            // is added as a string.
            grplist.addElement(curs.nextElement().toString());
        }
        return res;
    }

    /** 
     * Returns a subset of the users groups based on the provided cursor which contains information such
     * as the offset and the block size.
     * @param cursor The cursor containing information about how to retrieve the list of groups for the user.
     * @param attrNames The attributes to load for each group object.
     * @param objects A list of SmDmsObject objects containing the values loaded
     * @param hierarchy Indicates whether the groups should be returned hierarchically.
     * @param moveOpt How to move the cursor before the lookup.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
    public SmApiResult getGroups(SmDmsCursor cursor, Vector attrNames, Vector objects, boolean hierarchy, int moveOpt) 
                    throws SmApiException
    { 
        if (cursor != null) {
            switch(moveOpt) {
            case 1: // forward one block
                cursor.setOffset(cursor.getOffset() + cursor.getBlockSize());
                break;
            case 2: // back one block
                // Nothing keeps the offset at 1 or above; stepping back from offset 1 with a block
                // size of 25 gives -24.
                cursor.setOffset(cursor.getOffset() - cursor.getBlockSize());
                break;
            case 3: // stay on the current block
                cursor.setOffset(cursor.getOffset());
                break;
            default:
                // Any other move option restarts at offset 1, so offsets count from 1. Moving
                // forward from 1 with a block size of 25 gives 26.
                cursor.setOffset(1);
                break;
            }
        }
        Hashtable results = new Hashtable();
        if (cursor != null) {
            cursor.writeProperties(results);
        }

        SmApiObject cmdParams = new SmApiObject(results);
        cmdParams.setProperty("attrnames", attrNames);
        cmdParams.setProperty(SmApiConstants.DMSAPI_KEY_RECURSIVE, new Boolean(hierarchy));

        SmApiResult res = SmApiResult.CLIENT_SUCCESS;
        // The server is asked only when the total is unknown (negative) or the offset still falls
        // inside it. With a total of 40 and a block size of 25, moving forward from offset 26
        // gives 51, so no call is made, the result size is set to 0 and CLIENT_SUCCESS is returned
        // with no objects added.
        if (cursor == null || cursor.getTotalSize() < 0 || cursor.getTotalSize() >= cursor.getOffset()) {
            res = tunnel(SmApiConstants.DMSAPI_CMD_GET_GROUPS, cmdParams);
            if (!res.isSuccess()) {
                return res;
            }
        }
        else {
            cursor.setResultSize(0);
        }
        if (cursor != null) {
            // The cursor is refreshed from the command's properties whether or not the server was
            // called.
            cursor.readProperties(cmdParams.getProperties());
        }


        Integer nObjIndex = null;
        SmApiObject tmpApiObj = null;
        Enumeration curs = cmdParams.getProperties().elements();
    
        int i = 0;
        while (curs.hasMoreElements()) {
            nObjIndex = new Integer(i++);
            // Result objects are read from the results table under the keys "object#0", "object#1"
            // and so on. The loop runs once per entry in the command's properties, so entries that
            // are not objects only add lookups that come back null and are skipped.
            tmpApiObj = (SmApiObject)results.get("object#" + nObjIndex.toString());
            if (tmpApiObj != null) {
                String dn = tmpApiObj.getDn();
                SmDmsObject resObj = newDmsObject(tmpApiObj.getClassId(), dn);
                resObj.setDn(dn);
                // The returned property table is stored as it is, without the lower-casing that
                // copyAttributes applies. getAttribute on an object not marked Active Directory
                // therefore finds only keys that are already lower case.
                resObj.setAttributes(tmpApiObj.getProperties());
                objects.addElement(resObj);
            }
            curs.nextElement();
            
        }

        return res;
    }

    /** 
     * Returns a subset of the users groups based on the provided cursor which contains information such
     * as the offset and the block size.
     * @param cursor The cursor containing information about how to retrieve the list of groups for the user.
     * @param attrNames The attributes to load for each group object.
     * @param objects A list of SmDmsObject objects containing the values loaded
     * @param hierarchy Indicates whether the groups should be returned hierarchically.
     * @param moveOpt How to move the cursor before the lookup.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
   public SmApiResult getGroupsNoAdminCheck(SmDmsCursor cursor, Vector attrNames, Vector objects, boolean hierarchy, int moveOpt) 
                    throws SmApiException
    { 
        // Same paging and skipping rules as getGroups with a cursor; only the command sent
        // differs.
        if (cursor != null) {
            switch(moveOpt) {
            case 1: // forward one block
                cursor.setOffset(cursor.getOffset() + cursor.getBlockSize());
                break;
            case 2: // back one block
                cursor.setOffset(cursor.getOffset() - cursor.getBlockSize());
                break;
            case 3: // stay on the current block
                cursor.setOffset(cursor.getOffset());
                break;
            default:
                cursor.setOffset(1);
                break;
            }
        }
        Hashtable results = new Hashtable();
        if (cursor != null) {
            cursor.writeProperties(results);
        }

        SmApiObject cmdParams = new SmApiObject(results);
        cmdParams.setProperty("attrnames", attrNames);
        cmdParams.setProperty(SmApiConstants.DMSAPI_KEY_RECURSIVE, new Boolean(hierarchy));

        SmApiResult res = SmApiResult.CLIENT_SUCCESS;
        // As in getGroups, no call is made once a known total is smaller than the offset, and the
        // result size is set to 0.
        if (cursor == null || cursor.getTotalSize() < 0 || cursor.getTotalSize() >= cursor.getOffset()) {
            res = tunnel(SmApiConstants.DMSAPI_CMD_GET_GROUPS_NO_ADMIN_CHECK, cmdParams);
            if (!res.isSuccess()) {
                return res;
            }
        }
        else {
            cursor.setResultSize(0);
        }
        if (cursor != null) {
            cursor.readProperties(cmdParams.getProperties());
        }


        Integer nObjIndex = null;
        SmApiObject tmpApiObj = null;
        Enumeration curs = cmdParams.getProperties().elements();
    
        int i = 0;
        while (curs.hasMoreElements()) {
            nObjIndex = new Integer(i++);
            tmpApiObj = (SmApiObject)results.get("object#" + nObjIndex.toString());
            if (tmpApiObj != null) {
                String dn = tmpApiObj.getDn();
                SmDmsObject resObj = newDmsObject(tmpApiObj.getClassId(), dn);
                resObj.setDn(dn);
                resObj.setAttributes(tmpApiObj.getProperties());
                objects.addElement(resObj);
            }
            curs.nextElement();
            
        }

        return res;
    }


    /**
     * Gets the command version.
     * @return The command version.
     */
    public int getVersion() {
        return m_Version;
    }

    /**
     * Sets the command version.
     * @param version The command version to set.
     */
    void setVersion(int version) {
        this.m_Version = version;
    }

    /**
     * Returns a boolean representing if the connection is to an ActiveDir.
     * @return <code>true</code> if ActiveDir, <code>false</code> otherwise.
     */
    public boolean isActiveDir() {
        return m_bActiveDir;
    }
    
    public void setActiveDir() {
        // The flag can only be turned on. Set it before reading attributes, because keys copied in
        // earlier were already lower-cased.
        m_bActiveDir = true;
    }

    // Protected method to copy the attributes.
    // Return void.
    /**
     * Protected method to copy the attributes from one Hashtable to another.
     * @param attrSource The source for the attributes.
     * @param attrDest The destination for the attributes.
     */
    protected void copyAttributes(Hashtable attrSource, Hashtable attrDest) {

        Object key = null;
        int size = attrSource.size();
        Enumeration ekeys = null;
        Enumeration evals = null;
        boolean bLowerAttr = !isActiveDir();
        
        // The destination is cleared before the source is read, so source and destination must be
        // different tables. Passing the same table for both leaves it empty.
        attrDest.clear();
        if (size < 1) {
            return;
        }
        
        ekeys = attrSource.keys();
        evals = attrSource.elements();
        // Walking keys() and elements() side by side pairs each key with its own value only
        // because both enumerate an unmodified Hashtable in the same order.
        while (evals.hasMoreElements()) {
            if (bLowerAttr) {
                // Outside Active Directory, String keys are lower-cased, so keys that differ only
                // in case collapse into one entry and the one enumerated last keeps its value.
                // Keys that are not Strings pass through unchanged.
                key = ekeys.nextElement();
                if (key instanceof java.lang.String) {
                    key = ((String)key).toLowerCase();
                }
                attrDest.put(key, evals.nextElement());
                
            }
            else {
                attrDest.put(ekeys.nextElement(), evals.nextElement());
            }
        }
    }

    // Protected method to execute the command on the server.
    // Returns the results of the command execution.
    /**
     * Protected method used to execute the command on the server.
     * @param command The command to execute.
     * @param cmdParams A <code>SmApiObject</code> containing the parameters needed to execute the command.
     * @return The results of the command execution.
     * @exception SmApiException Thrown if an error has occurred.
     */
    protected SmApiResult tunnel(SmApiConstants command, SmApiObject cmdParams) throws SmApiException {
        // The realm oid value must be set in cmdParams
        cmdParams.setRealmOid(m_Realm.getOid().getOidString());
        // without a stored oid for the user directory, pass its name instead
        if (m_UserDirectory.getOid().getOidString().equals(SmObjId.SmNullOid.getOidString())) {
            // The name stands in for the directory id when the stored oid equals the null oid.
            cmdParams.setDirOid(m_UserDirectory.getName());
        } else {
            cmdParams.setDirOid(m_UserDirectory.getOid().getOidString());
        }
        // These overwrite whatever the caller put in cmdParams, so every command goes out with
        // this object's DN, organization DN and class id.
        cmdParams.setDn(getDn());
        cmdParams.setOrganizationDn(getOrganizationDn());
        cmdParams.setClassId(getClassId());

        cmdParams.setPasswordAttr(m_UserDirectory.getPasswordAttr());

        // Encoding runs after all the command fields above are set and before the call is
        // executed.
        m_dmsConfig.encodeCommand(cmdParams);

       // Execute the call to the Api Connection
       SmApiResult res = m_ApiSession.getApiConnection().execute( m_ApiSession.getSessionSpec(),
                                                                  command,
                                                                  cmdParams);
         return res;

    }

}


//******************************************************************************
// End of SmDmsObject class
//******************************************************************************

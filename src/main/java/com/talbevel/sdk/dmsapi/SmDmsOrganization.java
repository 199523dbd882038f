package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmUserDirectory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An organization node in the DMS tree. Its DN is passed as the parent DN to every user, group,
 * role and child organization created through the factory methods below.
 */
public class SmDmsOrganization extends SmDmsObject {

    /**
     * Fixes the object class to DMSOBJECT_CLASS_ORGANIZATION. The other arguments are stored by
     * SmDmsObject.
     */
    protected SmDmsOrganization(SmApiSession s, SmRealm r, SmUserDirectory d, SmDmsConfig config, 
				String id, String orgdn) {
	super(DMSOBJECT_CLASS_ORGANIZATION, s, r, d, config, id, orgdn);
    }

    /**
     * Builds a client-side handle only, with no server call. The new user's parent DN is this
     * organization's DN.
     */
    public SmDmsUser newUser(String id) throws SmApiException {
	return new SmDmsUser(m_ApiSession, m_Realm, m_UserDirectory, 
			     m_dmsConfig, id, getDn());
    }
    
    public SmDmsGroup newGroup(String id) throws SmApiException {
	return new SmDmsGroup(m_ApiSession, m_Realm, m_UserDirectory, 
			      m_dmsConfig, id, getDn());
    }

    /**
     * An empty id makes the new handle's id equal this organization's DN. Any other id is used
     * unchanged. A null id throws NullPointerException.
     */
    public SmDmsOrganization newOrganization(String id) throws SmApiException {
	String dn;
	if (id.equals("")) {
	    dn = getDn();
	} else {
	    dn = id;
	}
	return new SmDmsOrganization(m_ApiSession, m_Realm, m_UserDirectory, 
				     m_dmsConfig, dn, getDn());
    }

    public SmDmsRole newRole(String id) throws SmApiException {
	return new SmDmsRole(m_ApiSession, m_Realm, m_UserDirectory, 
			     m_dmsConfig, id, getDn());
    }
    
    public SmApiResult getOrganizations(Vector v) throws SmApiException
    {
	SmApiObject obj = new SmApiObject();
	return getValues(SmApiConstants.DMSAPI_CMD_GET_ORG_ORGS, obj, v);
    }

    public SmApiResult getOrganizationsNoAdminCheck(Vector v) throws SmApiException
    {
	SmApiObject obj = new SmApiObject();
	return getValues(SmApiConstants.DMSAPI_CMD_GET_ORG_ORGS_NO_ADMIN_CHECK, obj, v);
    }

    public SmApiResult getGroups(Vector v) throws SmApiException
    {
	SmApiObject obj = new SmApiObject();
	return getValues(SmApiConstants.DMSAPI_CMD_GET_ORG_GROUPS, obj, v);
    }

    public SmApiResult getGroupsNoAdminCheck(Vector v) throws SmApiException
    {
	SmApiObject obj = new SmApiObject();
	return getValues(SmApiConstants.DMSAPI_CMD_GET_ORG_GROUPS_NO_ADMIN_CHECK, obj, v);
    }

    /**
     * Cursored, paged listing of this organization's groups. Found groups are appended to v, which
     * is never cleared here.
     */
    public SmApiResult getGroups(SmDmsCursor cursor, Vector attrs, Vector v, int nSearchHow) 
	throws SmApiException
    {
	// convert the search constant into cursor values
	switch (nSearchHow)
	{
	// Offsets are 1-based and move by one block. With offset 1 and block size 20, Forward gives
	// 21, Back from 21 gives 1, and Refresh keeps 21.
	case SmDmsSearch.Forward: // next
	    cursor.setOffset(cursor.getOffset() + cursor.getBlockSize());
	    break;
	case SmDmsSearch.Back: // previous
	    cursor.setOffset(cursor.getOffset() - cursor.getBlockSize());
	    break;
	case SmDmsSearch.Refresh: // refresh
	    cursor.setOffset(cursor.getOffset());
	    break;
	// Any mode other than Forward, Back or Refresh restarts at offset 1.
	default: // start or parameter error 
	    cursor.setOffset(1);
	    break;
	} 

	// package cursor and attrs
	Hashtable inputs = new Hashtable();
	cursor.writeProperties(inputs);
	SmApiObject obj = new SmApiObject(inputs);
	obj.setProperty("attrnames", attrs);
	
	// check the cursor position before calling
	SmApiResult result = SmApiResult.CLIENT_SUCCESS;
	// A negative total size skips the bound check. Otherwise the server is called only while
	// offset <= total. With total 45 and block 20, offsets 1, 21 and 41 are fetched. At 61 no call
	// is made, the result size is set to 0 and the result stays CLIENT_SUCCESS.
	if ((cursor.getTotalSize() < 0)||(cursor.getTotalSize() >= cursor.getOffset())) {
	    // make the DmsApi Call
	    result = tunnel(SmApiConstants.DMSAPI_CMD_GET_ORG_GROUPS, obj);
	    if (!result.isSuccess()) {
		return result;
	    }			    
	} else {
            // offset is past the end of the result set
            cursor.setResultSize(0);
        }

	// Runs on both branches, so the cursor is refreshed from the reply, or from the values it just
	// wrote if no call was made.
	cursor.readProperties(obj.getProperties());

	Enumeration values = obj.getProperties().elements();
        int i=0;
        // Runs once per property and probes the keys object#0, object#1 and so on. Indexes with no
        // object are skipped, and only matching entries become DMS objects in v.
        while (values.hasMoreElements()) {
            Integer gi = new Integer(i++);
            SmApiObject group = (SmApiObject)inputs.get("object#"+gi.toString());
            if (group != null) {
                String gname = group.getDn();
                SmDmsObject dmsGroup = newDmsObject(group.getClassId(), gname);
                dmsGroup.setDn(gname);
                dmsGroup.setAttributes(group.getProperties());
                v.addElement(dmsGroup);
            }
            values.nextElement();
        }
	return result;
    }

    /**
     * Same as the cursored getGroups except for the NO_ADMIN_CHECK command.
     */
    public SmApiResult getGroupsNoAdminCheck(SmDmsCursor cursor, Vector attrs, Vector v, int nSearchHow) 
	throws SmApiException
    {
	// convert the search constant into cursor values
	switch (nSearchHow)
	{
	case SmDmsSearch.Forward: // next
	    cursor.setOffset(cursor.getOffset() + cursor.getBlockSize());
	    break;
	case SmDmsSearch.Back: // previous
	    cursor.setOffset(cursor.getOffset() - cursor.getBlockSize());
	    break;
	case SmDmsSearch.Refresh: // refresh
	    cursor.setOffset(cursor.getOffset());
	    break;
	default: // start or parameter error 
	    cursor.setOffset(1);
	    break;
	} 

	// package cursor and attrs
	Hashtable inputs = new Hashtable();
	cursor.writeProperties(inputs);
	SmApiObject obj = new SmApiObject(inputs);
	obj.setProperty("attrnames", attrs);
	
	// check the cursor position before calling
	SmApiResult result = SmApiResult.CLIENT_SUCCESS;
	if ((cursor.getTotalSize() < 0)||(cursor.getTotalSize() >= cursor.getOffset())) {
	    // make the DmsApi Call
	    result = tunnel(SmApiConstants.DMSAPI_CMD_GET_ORG_GROUPS_NO_ADMIN_CHECK, obj);
	    if (!result.isSuccess()) {
		return result;
	    }			    
	} else {
            // offset is past the end of the result set
            cursor.setResultSize(0);
        }

	cursor.readProperties(obj.getProperties());

	Enumeration values = obj.getProperties().elements();
        int i=0;
        while (values.hasMoreElements()) {
            Integer gi = new Integer(i++);
            SmApiObject group = (SmApiObject)inputs.get("object#"+gi.toString());
            if (group != null) {
                String gname = group.getDn();
                SmDmsObject dmsGroup = newDmsObject(group.getClassId(), gname);
                dmsGroup.setDn(gname);
                dmsGroup.setAttributes(group.getProperties());
                v.addElement(dmsGroup);
            }
            values.nextElement();
        }
	return result;
    }

    public SmApiResult getRoles(Vector v) throws SmApiException
    {
	SmApiObject obj = new SmApiObject();
	return getValues(SmApiConstants.DMSAPI_CMD_GET_ORG_ROLES, obj, v);
    }

    public SmApiResult getRolesNoAdminCheck(Vector v) throws SmApiException
    {
	SmApiObject obj = new SmApiObject();
	return getValues(SmApiConstants.DMSAPI_CMD_GET_ORG_ROLES_NO_ADMIN_CHECK, obj, v);
    }

    // SEARCH METHODS START HERE
    /**
     * This method performs a search and populates into the passed in search object
     * @param search the DMS API search object
     * @result a code(SmApiResult.CLIENT_SUCCESS,	SmApiResult.SERVER_ERROR) that
     * indicates what problem was encountered in conducting the search.
     */
    public SmApiResult search(SmDmsSearch search) throws SmApiException {
	// Reset falls into the default branch, so this is a plain, non-paged search.
	return search(search,SmDmsSearch.Reset);
    }

    public SmApiResult searchNoAdminCheck(SmDmsSearch search) throws SmApiException {
	return searchNoAdminCheck(search,SmDmsSearch.Reset);
    }

    /**
     * This method performs a search and populates into the passed in search object
     * The search is a cursored search and all data is retrieved in the supplied search object
     * @param search the DMS API search object
     * @result a code(SmApiResult.CLIENT_SUCCESS,	SmApiResult.SERVER_ERROR) that
     * indicates what problem was encountered in conducting the search.
     */
   public SmApiResult search(SmDmsSearch search,SmDmsCursor cursor) throws SmApiException {
       return search(search,cursor,SmDmsSearch.Reset);
    }

   public SmApiResult searchNoAdminCheck(SmDmsSearch search,SmDmsCursor cursor) throws SmApiException {
       return searchNoAdminCheck(search,cursor,SmDmsSearch.Reset);
   }


    public SmApiResult searchForward(SmDmsSearch search) 
	throws SmApiException 
    {
	return search(search,SmDmsSearch.Forward);
    }

    public SmApiResult searchForwardNoAdminCheck(SmDmsSearch search) 
	throws SmApiException 
    {
	return searchNoAdminCheck(search,SmDmsSearch.Forward);
    }

   public SmApiResult searchForward(SmDmsSearch search,SmDmsCursor cursor) 
	throws SmApiException 
    {
	return search(search,cursor,SmDmsSearch.Forward);
    }

   public SmApiResult searchForwardNoAdminCheck(SmDmsSearch search,SmDmsCursor cursor) 
	throws SmApiException 
    {
	return searchNoAdminCheck(search,cursor,SmDmsSearch.Forward);
    }

    public SmApiResult searchBack(SmDmsSearch search) 
    	throws SmApiException 
    {
	return search(search,SmDmsSearch.Back);
    }

    public SmApiResult searchBackNoAdminCheck(SmDmsSearch search) 
    	throws SmApiException 
    {
	return searchNoAdminCheck(search,SmDmsSearch.Back);
    }

   public SmApiResult searchBack(SmDmsSearch search,SmDmsCursor cursor) 
    	throws SmApiException 
    {
	return search(search,cursor,SmDmsSearch.Back);
    }

   public SmApiResult searchBackNoAdminCheck(SmDmsSearch search,SmDmsCursor cursor) 
   throws SmApiException 
   {
       return searchNoAdminCheck(search,cursor,SmDmsSearch.Back);
   }
   
   public SmApiResult searchRefresh(SmDmsSearch search) 
    	throws SmApiException 
    {
	return search(search,SmDmsSearch.Refresh);
    }
   public SmApiResult searchRefreshNoAdminCheck(SmDmsSearch search) 
    	throws SmApiException 
    {
	return searchNoAdminCheck(search,SmDmsSearch.Refresh);
    }

   public SmApiResult searchRefresh(SmDmsSearch search,SmDmsCursor cursor) 
    	throws SmApiException 
    {
	return search(search,cursor,SmDmsSearch.Refresh);
    }

   public SmApiResult searchRefreshNoAdminCheck(SmDmsSearch search,SmDmsCursor cursor) 
   throws SmApiException 
   {
       return searchNoAdminCheck(search,cursor,SmDmsSearch.Refresh);
   }

    /**
     * This method is the non-cursored version used internally by the other methods
     * @param search the DMS API search object
     * @param nSearchHow the search mode (1 next, 2 previous, 3 refresh, otherwise plain search)
     * @result a code(SmApiResult.CLIENT_SUCCESS,SmApiResult.SERVER_ERROR)
     * that indicates what problem was encountered in conducting the search.
     */
    public SmApiResult search(SmDmsSearch search,int nSearchHow) throws SmApiException {
	// set the tunneling parms
	Hashtable       inputs = new Hashtable();
	// Results are cleared before the call. After a failed call the search object holds no results
	// from an earlier page.
	search.clearResults();
	search.writeProperties(inputs);
	SmApiObject     apiObject = null;
	SmApiConstants  cmd	= null;
	SmApiResult	result = null;

	// Each mode maps to its own server command. Any value other than Refresh, Back or Forward
	// sends the plain search command.
	switch (nSearchHow) {
	    case SmDmsSearch.Refresh:
		cmd = SmApiConstants.DMSAPI_CMD_SEARCH_REFRESH;
		break;
	    case SmDmsSearch.Back:
		cmd = SmApiConstants.DMSAPI_CMD_SEARCH_BACK;
		break;
	    case SmDmsSearch.Forward:
		cmd = SmApiConstants.DMSAPI_CMD_SEARCH_FORWARD;
		break;
	    default:
		cmd = SmApiConstants.DMSAPI_CMD_SEARCH;
		break;
	} // end of switch

	// perform the search
	apiObject = new SmApiObject(inputs);
	result = tunnel(cmd, apiObject);

	// On failure the session, realm, directory, config and org DN are not attached and the reply
	// is not read into the search object.
	if (!result.isSuccess())
	    return result;

	// push the found objects into the search object	
	search.setApiSession(m_ApiSession);
	search.setRealm(m_Realm);
	search.setUserDirectory(m_UserDirectory);
	search.setDmsConfig(m_dmsConfig);
	search.setOrgDn(m_OrgDn);
	search.readProperties(apiObject.getProperties());

	return result;
    }

   /**
     * This method is the non-cursored version used internally by the other methods
     * @param search the DMS API search object
     * @param nSearchHow the search mode (1 next, 2 previous, 3 refresh, otherwise plain search)
     * @result a code(SmApiResult.CLIENT_SUCCESS,SmApiResult.SERVER_ERROR)
     * that indicates what problem was encountered in conducting the search.
     */
    public SmApiResult searchNoAdminCheck(SmDmsSearch search,int nSearchHow) throws SmApiException {
	// set the tunneling parms
	Hashtable       inputs = new Hashtable();
	search.clearResults();
	search.writeProperties(inputs);
	SmApiObject     apiObject = null;
	SmApiConstants  cmd	= null;
	SmApiResult result = null;

	switch (nSearchHow) {
	    case SmDmsSearch.Refresh:
		cmd = SmApiConstants.DMSAPI_CMD_SEARCH_REFRESH_NO_ADMIN_CHECK;
		break;
	    case SmDmsSearch.Back:
		cmd = SmApiConstants.DMSAPI_CMD_SEARCH_BACK_NO_ADMIN_CHECK;
		break;
	    case SmDmsSearch.Forward:
		cmd = SmApiConstants.DMSAPI_CMD_SEARCH_FORWARD_NO_ADMIN_CHECK;
		break;
	    default:
		cmd = SmApiConstants.DMSAPI_CMD_SEARCH_NO_ADMIN_CHECK;
		break;
	} // switch

	// perform the search
	apiObject = new SmApiObject(inputs);
	result = tunnel(cmd, apiObject);

	if (!result.isSuccess())
	    return result;

	// push the found objects into the search object	
	search.setApiSession(m_ApiSession);
	search.setRealm(m_Realm);
	search.setUserDirectory(m_UserDirectory);
	search.setDmsConfig(m_dmsConfig);
	search.setOrgDn(m_OrgDn);
	search.readProperties(apiObject.getProperties());

	return result;
    }

    /**Perform a search on the cursored search object passed in. The search criteria
     * is taken from the cursored search object.
     * @param search the DMS API search object
     * @param cursor the cursored object
     * @param nSearchHow the search mode (1 next, 2 previous, 3 refresh, otherwise start)
     * @result a code(SmApiResult.CLIENT_SUCCESS,SmApiResult.SERVER_ERROR)
     * that indicates what problem was encountered in conducting the search.
     */
    public SmApiResult search(SmDmsSearch search,SmDmsCursor cursor,int nSearchHow) throws SmApiException {
	// set the tunneling parms
	Hashtable       inputs = new Hashtable();
	search.clearResults();
	search.writeProperties(inputs);
	
	SmApiObject     apiObject = null;
	// In the cursored form the command is always the plain search. The mode only moves the cursor
	// offset.
	SmApiConstants  cmd = SmApiConstants.DMSAPI_CMD_SEARCH;
	SmApiResult     result = null;

	// convert the search constant into cursor values
	switch (nSearchHow) {
	case SmDmsSearch.Forward: // next
	    cursor.setOffset(cursor.getOffset() + cursor.getBlockSize());
	    break;
	case SmDmsSearch.Back: // previous
	    cursor.setOffset(cursor.getOffset() - cursor.getBlockSize());
	    break;
	case SmDmsSearch.Refresh: // refresh
	    cursor.setOffset(cursor.getOffset());
	    break;
	default: // start or parameter error 
	    cursor.setOffset(1);
	    break;
	} 

	// Cursor values go into the same table as the search criteria, so both are sent in one
	// request.
	cursor.writeProperties(inputs);
	apiObject = new SmApiObject(inputs);
	// This value is returned unchanged when the offset lies past the known total and the server is
	// not called.
	result = SmApiResult.CLIENT_SUCCESS;

	// before calling
	if ((cursor.getTotalSize() < 0)||(cursor.getTotalSize() >= cursor.getOffset())) {
		// perform the search
	    result = tunnel(cmd, apiObject);
	    if (!result.isSuccess())
		return result;
	} else {
	    // offset is past the end of the result set
	    cursor.setResultSize(0);
	}

	// Read back on both branches. When no call was made, this reads the cursor's own written
	// values.
	cursor.readProperties(apiObject.getProperties());
	
	search.setApiSession(m_ApiSession);
	search.setRealm(m_Realm);
	search.setUserDirectory(m_UserDirectory);
	search.setDmsConfig(m_dmsConfig);
	search.setOrgDn(m_OrgDn);
	search.readProperties(apiObject.getProperties());

	return result;
    }

    /**Perform a search on the cursored search object passed in. The search criteria
     * is taken from the cursored search object.
     * @param search the DMS API search object
     * @param cursor the cursored object
     * @param nSearchHow the search mode (1 next, 2 previous, 3 refresh, otherwise start)
     * @result a code(SmApiResult.CLIENT_SUCCESS,SmApiResult.SERVER_ERROR)
     * that indicates what problem was encountered in conducting the search.
     */
    public SmApiResult searchNoAdminCheck(SmDmsSearch search,SmDmsCursor cursor,int nSearchHow) throws SmApiException {
	// set the tunneling parms
	Hashtable       inputs = new Hashtable();
	search.clearResults();
	search.writeProperties(inputs);
	
	SmApiObject     apiObject = null;
	// Differs from the cursored search only in this command constant.
	SmApiConstants  cmd = SmApiConstants.DMSAPI_CMD_SEARCH_NO_ADMIN_CHECK;
	SmApiResult     result = null;

	// convert the search constant into cursor values
	switch (nSearchHow) {
	case SmDmsSearch.Forward: // next
	    cursor.setOffset(cursor.getOffset() + cursor.getBlockSize());
	    break;
	case SmDmsSearch.Back: // previous
	    cursor.setOffset(cursor.getOffset() - cursor.getBlockSize());
	    break;
	case SmDmsSearch.Refresh: // refresh
	    cursor.setOffset(cursor.getOffset());
	    break;
	default: // start or parameter error 
	    cursor.setOffset(1);
	    break;
	} 

	cursor.writeProperties(inputs);
	apiObject = new SmApiObject(inputs);
	result = SmApiResult.CLIENT_SUCCESS;

	// before calling
	if ((cursor.getTotalSize() < 0)||(cursor.getTotalSize() >= cursor.getOffset())) {

	    // perform the search
	    result = tunnel(cmd, apiObject);
	    if (!result.isSuccess())
		return result;
	} else {
	    // offset is past the end of the result set
	    cursor.setResultSize(0);
	}

	cursor.readProperties(apiObject.getProperties());

	// set the post read parms
	search.setApiSession(m_ApiSession);
	search.setRealm(m_Realm);
	search.setUserDirectory(m_UserDirectory);
	search.setDmsConfig(m_dmsConfig);
	search.setOrgDn(m_OrgDn);
	search.readProperties(apiObject.getProperties());

	return result;
    }

    /**
     * Runs a filter search under root and appends every returned property value to v. The vector
     * is not cleared first.
     */
    private SmApiResult find(String strFind, String root, Vector v) throws SmApiException 
    {
	SmApiResult result = SmApiResult.CLIENT_SUCCESS;
	// Adds the outer parentheses when they are missing, so "cn=x" becomes "(cn=x)". An empty
	// filter throws StringIndexOutOfBoundsException, and a null filter throws
	// NullPointerException.
	if (strFind.charAt(0)!='(') {
	    strFind = '(' + strFind + ')';
	}
	// make the DmsApi Call
	SmApiObject obj = new SmApiObject();
	obj.setProperty("filter", strFind);
	obj.setProperty("root", root);
	result = tunnel(SmApiConstants.DMSAPI_CMD_SEARCH, obj);
	if (!result.isSuccess()) {
	    return result;
	}	
	Enumeration values = obj.getProperties().elements();
 
	while (values.hasMoreElements()) {
	    v.addElement(values.nextElement());
	}
	return result;
    }
}

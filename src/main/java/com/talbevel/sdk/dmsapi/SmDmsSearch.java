package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmUserDirectory;

import java.util.Hashtable;
import java.util.Vector;

public class SmDmsSearch
{
    /**
     * Navigation codes; nothing in this class reads them.
     */
    public static final int  Reset = 0;
    public static final int  Forward = 1;
    public static final int  Back = 2;
    public static final int  Refresh = 3;

    /**
     * Constructor.
     */
    public SmDmsSearch()
    {
    }

    /**
     * Constructor
     * @param szFilter   The search filter 
     */
    public SmDmsSearch(String szFilter)
    {
        setFilter(szFilter);
    }

    /**
     * Constructor
     * @param szFilter   The search filter 
     * @param szRoot     The distinguished name of the object to start the search from
     */
    public SmDmsSearch(String szFilter, String szRoot)
    {
        setFilter(szFilter);
        setRoot(szRoot);
    }

    /**
     * Constructor
     * @param szFilter   The search filter 
     * @param szRoot     The distinguished name of the object to start the search from
     * @param nMaxItems  The maximum number of items to be returned in a search
     */
    public SmDmsSearch(String szFilter, String szRoot, int nMaxItems)
    {
        this(szFilter, szRoot);
        setMaxItems(nMaxItems);
    }

    /**
     * Constructor
     * @param szFilter       The search filter 
     * @param szRoot         The distinguished name of the object to start the search from
     * @param szPropertyNames Array of property names to return in the attributes for all objects found in this search
     */
    public SmDmsSearch(String szFilter, String szRoot, String[] szPropertyNames)
    {
        this(szFilter, szRoot);
        setPropertyNames(szPropertyNames);
    }

    /**
     * Constructor
     * @param szFilter       The search filter 
     * @param szRoot         The distinguished name of the object to start the search from
     * @param nMaxItems      The maximum number of items to be returned in a search
     * @param szPropertyNames Array of property names to return in the attributes for all objects found in this search
     */
    public SmDmsSearch(String szFilter, String szRoot, String[] szPropertyNames, int nMaxItems)
    {
        this(szFilter, szRoot, nMaxItems);
        setPropertyNames(szPropertyNames);
    }

    /**
     * Get the max number of items the user wants returned from the DMS.  Default is 50 items.
     * @return int  The maximum number of items to be returned in a search
     */
    public int    getMaxItems()   
    {
        return m_nMaxItems;
    }

    /**
     * Set the max number of items the user wants returned from the DMS.  Default is 50 items.
     * @param nMaxItems  The maximum number of items to be returned in a search
     */
    public void setMaxItems(int nMaxItems)   
    {
        m_nMaxItems = nMaxItems;
    }

    /**
     * Get the ClassId the user wants the ldapObject returned from the DMS.  Default is 0.
     * @return int  The ClassId of the object to be returned in a search
     */
    public int  getClassId()
    {
        return m_nClassId;
    }

    /**
     * Set the ClassId the user wants the ldapObject returned from the DMS.  Default is 0.
     * @param nClassId  The ClassId to be returned in a search
     */
    public void setClassId(int nClassId)
    {
        m_nClassId = nClassId;
    }

    /**
     * Get the scope that the search can be submitted to. Valid 
     *	values are 0 (local) and 1 (subtree). Default is -1 (unused).
     * @return int  The scope that the search can be submitted to.
     */
    public int  getScope()
    {
        return m_nScope;
    }

    /**
     * Set the scope that the search can be submitted to. Valid 
     *	values are 0 (local) and 1 (subtree). Default is -1 (unused).
     * @param nScope  The scope that the search can be submitted to.
     */
    public void setScope(int nScope)
    {
        m_nScope = nScope;
    }

    /**
     * Get the maximum number of results to return on a search. Default is -1 (unused).
     * @return int  The maximum number of results to return on a search.
     */
    public int  getMaxResults()
    {
        return m_nMaxResults;
    }

    /**
     * Set the maximum number of results to return on a search. Default is -1 (unused).
     * @param nMaxResults  The maximum number of results to return on a search.
     */
    public void setMaxResults(int nMaxResults)
    {
        m_nMaxResults = nMaxResults;
    }

    /**
     * Get the timeout value for the search filter. Default is -1 (unused)
     * @return int  The timeout value for the search filter 
     */
    public int  getTimeout()
    {
        return m_nTimeout;
    }

    /**
     * Set the timeout value for the search filter. Default is -1 (unused)
     * @param nTimeout  The timeout value for the search filter 
     */
    public void setTimeout(int nTimeout)
    {
        m_nTimeout = nTimeout;
    }

    /**
     * Get the number of items found in this search.
     * @return int  The number of items.
     */
    public int    getNumberItemsFound()   
    {
        return m_nItemsFound;
    }

    /**
     * Get the number of items returned in this search result.
     * @return int  The number of items returned.
     */
    public int    getNumberItemsReturned()   
    {
        return m_nItemsReturned;
    }

    /**
     * Get the relative index of the next item to be returned in a search. 
     * @return int  The relative index of the next item to be returned. 
     */
    public int    getNextItem()
    {
        return m_nNextItem;
    }

    /**
     * Set the index of the next item to be returned in a search. 
     * @param nNextItem  The relative index of the next item to be returned. 
     */
    public void   setNextItem(int nNextItem)   
    {
        m_nNextItem = nNextItem;
    }

    /**
     * Get the relative index of the item that will be returned if a search is reset with Back.
     * @return int  The index of the item that will be returned if a search is reset with 
     *  Back. 
     */
    public int    getPreviousItem()   
    {
        return m_nPreviousItem;
    }

    /**
     * Set the index of the item that will be returned if a search is reset with Back.
     * @param nPreviousItem  The index of the item that will be returned if a search is reset with 
     *  Back. 
     */
    public void   setPreviousItem(int nPreviousItem)   
    {
        m_nPreviousItem = nPreviousItem;
    }

    /**
     * Get the search filter.
     * @return String  The filter used in this search
     */
    public String getFilter()    
    {
        return m_szFilter;
    }

    /**
     * Set the search filter.
     * @param szFilter  The filter used in this search
     */
    public void   setFilter(String szFilter)    
    {
        m_szFilter = szFilter;
    }

    /**
     * Get the distinguished name of the object to start the search from
     * @return String  The distinguished name of the object to start the search from
     */
    public String getRoot()    
    {
        return m_szRoot;
    }

    /**
     * Set the distinguished name of the object to start the search from
     * @param szRoot  The distinguished name of the object to start the search from
     */
    public void   setRoot(String szRoot)    
    {
        m_szRoot = szRoot;
    }

    /**
     * Get the LDAP property names that is returned for each User and Group that appears in the search results.
     * The LDAP properties are used to store extra information about a user and
     * the allowable properties depend on the implementation of the User Directory.
     * @return String[]  Array of property names.
     */
    public String[] getPropertyNames()    
    {
        return m_PropertyNames;
    }

    /**
     * Set the LDAP property names that is returned for each User and Group that appears in the search results.
     * The LDAP properties are used to store extra information about a user and
     * the allowable properties depend on the implementation of the User Directory.
     * @param PropertyNames  Array of property names.
     */
    public void   setPropertyNames(String[] PropertyNames)     
    {
        m_PropertyNames = PropertyNames;
    }

    /**
     * Gets the vector containing the results of a search.  The first element of the vector is a
	 * SmDmsSearchResultParams object which contains the counts and relative index of the 
	 * items in the search.  All other items in the vector are SmDmsObjects found in the search.
     * @return Vector of results.
     */
    public Vector getResults()
    {
		SmDmsSearchResultParams rp;
		// The stored indices are shifted up by one for the caller, so the unset default of -1 is
		// reported as 0, and an index of 49 is reported as 50.
		rp = new SmDmsSearchResultParams(m_nItemsReturned, m_nItemsFound, m_nNextItem+1, m_nPreviousItem+1);
        if(m_Results == null)
			m_Results = new Vector();
		// A params object already at the head is replaced rather than another being inserted.
		// Repeated calls therefore keep exactly one at index 0, and the vector holds the found
		// objects plus one. The stored vector itself is returned.
		if(m_Results.size() > 0 && m_Results.elementAt(0) instanceof SmDmsSearchResultParams)
			m_Results.setElementAt(rp, 0);
		else
			m_Results.insertElementAt(rp, 0);
        return m_Results;
    }

    /**
     * Clear the vector containing the results of a search.
     */
    public void clearResults()
    {
        // The same Vector is emptied rather than replaced, so a vector already handed out by
        // getResults is emptied too. Item counts and indices are left unchanged.
        if(m_Results != null)
			m_Results.setSize(0);
		m_nEOSfound = 0;
    }

    public void writeProperties(Hashtable prop)
    {
        // Clearing first drops keys left from any earlier use of the same table. Hashtable rejects
        // null values, so filter, root, the org DN and both paging DNs must be non-null here.
        // Property names are only added when set.
        prop.clear();

        // The item counts are not written here; they are only read back in readProperties, which
        // in turn ignores most of what is written.
        prop.put(  PropNameVersion, new Integer(VersionNumber));
        prop.put(  PropNameMaxItems, new Integer(getMaxItems()));
        prop.put(  PropNameNextItem, new Integer(m_nNextItem));
        prop.put(  PropNamePreviousItem, new Integer(m_nPreviousItem));
        prop.put(  PropNameFilter, getFilter());
        prop.put(  PropNameRoot,   getRoot());
        prop.put(  PropNameOrgDn, m_OrgDn);
        prop.put(  PropNameNextDn, m_szNextDn);
        prop.put(  PropNamePreviousDn, m_szPreviousDn);
		prop.put( PropScope, new Integer(m_nScope));
		prop.put( PropMaxResults, new Integer(m_nMaxResults));
		prop.put( PropTimeout, new Integer(m_nTimeout));
		prop.put( PropClassId, new Integer(m_nClassId));

        if(getPropertyNames() != null)
		{
			prop.put(PropNameProperties, getPropertyNames());
		}
    }

    public void readProperties(Hashtable prop)
    {
		try
		{
			// A missing or non-numeric value falls back to the given default: 0 for counts, -1 for
			// indices. The paging DNs become null when absent, which writeProperties will then
			// reject. Results are read even if this block stops early.
			toInt(prop.get(PropNameVersion), 0);

			m_nItemsFound    = toInt(prop.get(PropNameItemsFound), 0);
			m_nItemsReturned = toInt(prop.get(PropNameItemsReturned), 0);
			m_nNextItem      = toInt(prop.get(PropNameNextItem), -1);
			m_nPreviousItem  = toInt(prop.get(PropNamePreviousItem), -1);
			m_szNextDn       = (String)prop.get(PropNameNextDn);
			m_szPreviousDn   = (String)prop.get(PropNamePreviousDn);
		}
		catch(NullPointerException ex)
		{
		System.out.println("read Properties Error");
		}
		// get the members
		readResults(prop);
    }

    /**
     * Passed on to each object built by makeDmsObject; it is not used by the search itself.
     */
    protected void setApiSession(SmApiSession session)
    {
        m_ApiSession = session;
    }

    protected void setRealm(SmRealm realm)
    {
        m_Realm = realm;
    }

    protected void setUserDirectory(SmUserDirectory userDirectory)
    {
        m_UserDirectory = userDirectory;
    }

    protected void setDmsConfig(SmDmsConfig dmsConfig)
    {
        m_dmsConfig = dmsConfig;
    }

    protected void setOrgDn(String szorgDn)
	{
		m_OrgDn = szorgDn;
	}

	/**
	 * Rebuilds the results from scratch, dropping any earlier objects and params entry. The count
	 * comes from the numitems value, so readProperties must set it first.
	 */
	private void readResults(Hashtable prop)
	{
		int  nresults;
		nresults = getNumberItemsReturned();
		m_nEOSfound = 0;
		if(nresults < 1)
		{
			m_Results = new Vector(0);
			return;
		}
		m_Results = new Vector(nresults);

		// Objects are keyed "object#0" to "object#(n-1)". A missing key is skipped, so fewer than
		// n results can come back.
		for(int i=0; i<nresults; i++)
		{
			Integer index;
			index = new Integer(i);
			SmApiObject      ldapObject;
			ldapObject = (SmApiObject)prop.get("object#" + index.toString());
			if(ldapObject == null)
				continue;
			SmDmsObject member;
			// Every stored object needs a non-null DN, or the comparison below throws.
			String dn = ldapObject.getDn();
			member = makeDmsObject(ldapObject.getClassId(), dn);
			// The end-of-search marker only sets the flag and is never added to the results, even
			// though an object was already built for it above.
			if(dn.compareTo(EndOfSearch) == 0)
			{
				m_nEOSfound = 1;
			}
			else
			{
				member.setDn(dn);
				member.setAttributes(ldapObject.getProperties());
				m_Results.addElement(member);
			}
		}
	}

	/**
	 * Parses the value's string form: Integer 7 or "7" gives 7, while null, "abc" or a number
	 * beyond int range gives def. Because Throwable is caught, this never throws.
	 */
	private int toInt(Object n, int def)
	{
		try
		{
		    return (new Integer(n.toString())).intValue();
		}
		catch(Throwable t)
		{
			return def;
		}
	}

    // =========================================================================
    // PRIVATE STUFF DOWN HERE

    private int m_nMaxItems = 50;
    private int m_nItemsReturned = 0;
    private int m_nItemsFound = 0;
    /**
     * -1 means no position yet; getResults reports it to callers as 0.
     */
    private int m_nNextItem = -1;
    private int m_nPreviousItem = -1;
	/**
	 * Set to 1 once the end-of-search marker is read; reset to 0 by clearResults and by every
	 * readResults.
	 */
	private int m_nEOSfound = 0;
    private int m_nClassId = 0;
	private int m_nScope = -1;
    private int m_nMaxResults = -1;
    private int m_nTimeout = -1;
    private String m_szFilter = "";
    private String m_szRoot = "";
    private String m_szNextDn = "";
    private String m_szPreviousDn = "";
    private String[] m_PropertyNames = null;
    private Vector m_Results = null;
    private SmApiSession m_ApiSession = null;
    private SmRealm m_Realm = null;
    private SmUserDirectory m_UserDirectory = null;
    private SmDmsConfig m_dmsConfig = null;
	private String m_OrgDn = "";

    private static final int    VersionNumber = 1;
    static private final String PropNameVersion="version";
    static private final String PropNameMaxItems="maxitems";
    static private final String PropNameItemsFound="numitemsfound";
    static private final String PropNameItemsReturned="numitems";
    static private final String PropNameFilter="filter";
    static private final String PropNameRoot="root";
    static private final String PropNameOrgDn="orgdn";
    static private final String PropNameProperties="properties";
    static private final String PropNameResults="results";
    static private final String PropNameNextItem="nextitem";
    static private final String PropNamePreviousItem="previousitem";
    static private final String PropNameNextDn = "nextdn";
    static private final String PropNamePreviousDn = "previousdn";
    static private final String PropScope = "scope";
    static private final String PropMaxResults = "maxresults";
    static private final String PropTimeout = "timeout";
    static private final String PropClassId = "classid";
    /**
     * Reply DN marking the end of the search; it is matched exactly, including case.
     */
    static private final String EndOfSearch = "uid=###eos###";


    /**
     * A routine to construct the correct SmDmsObject based on the class id of the object.
     *   @param nClassId - The class ID of the SmDmsObject desired.
     *   @param szDn - The DN of the object to construct.
     */
    private SmDmsObject makeDmsObject(int nClassId, String szDn)
	{
		// Class ids other than the four handled here fall back to a plain SmDmsObject carrying
		// that id. The session, realm, directory, config and org DN must be set through the
		// setters before results are read, or every object receives nulls or an empty org DN.
		switch(nClassId)
		{
			case SmDmsObject.DMSOBJECT_CLASS_USER: 
				return new SmDmsUser(m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, szDn, m_OrgDn);
			case SmDmsObject.DMSOBJECT_CLASS_GROUP:
				return new SmDmsGroup(m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, szDn, m_OrgDn);
			case SmDmsObject.DMSOBJECT_CLASS_ROLE:
				return new SmDmsRole(m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, szDn, m_OrgDn);
			case SmDmsObject.DMSOBJECT_CLASS_ORGANIZATION:
				return new SmDmsOrganization(m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, szDn, m_OrgDn);
			default:
				return new SmDmsObject(nClassId, m_ApiSession, m_Realm, m_UserDirectory, m_dmsConfig, szDn, m_OrgDn);
		}
	}
}

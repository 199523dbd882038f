/*
 * Models a domain object that adds an affiliate flag and an integer mode to the properties handled
 * by SmObjectImpl, and moves both through the same property table as its base.
 */
package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a SiteMinder Domain object.  Domains are
 * used for logical groupings of other SiteMinder objects.
 */
public class SmDomain extends SmObjectImpl
{
	/* Properties */
	public static final String PropDomains        = "Domains";
	public static final String PropAdmins         = "Admins";
	public static final String PropUserDirectories = "UserDirectories";
	public static final String PropRealms         = "Realms";
	public static final String PropRules          = "Rules";
	public static final String PropResponses      = "Responses";
	public static final String PropPolicies       = "Policies";
	public static final String PropRuleGroups     = "RuleGroups";
	public static final String PropResponseGroups = "ResponseGroups";
	public static final String PropVariables      = "Variables";
	public static final String PropActiveExprs    = "ActiveExprs";
	public static final String PropIsAffiliate    = "IsAffiliate";
	public static final String PropMode           = "Mode";
	public static final String PropIMSEnvs        = "IMSEnvs";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "Domain".
	 *
	 * @see SmObjectImpl
	 * @see SmDomain
	 */
	public SmDomain()
	{
		// The class name is "Domain" and the name and description start empty; the affiliate flag
		// starts false and the mode starts at 0.
		super("Domain", "", "");
	}

	public SmDomain(String name)
	{
		this();
		// setName runs after this() so the given name replaces the empty one.
		setName(name);
	}

	public boolean getIsAffiliate()
	{
		return m_bIsAffiliate;
	}

	public void setIsAffiliate(boolean isAffiliate)
	{
		m_bIsAffiliate = isAffiliate;
	}

	public int getMode()
	{
		return m_nMode;
	}

	public void setMode(int mode)
	{
		// Any int is stored without a range check.
		m_nMode = mode;
	}

	public void writeProperties(Hashtable props )
	{
		// Base properties are written first, then the two domain fields, under the same keys
		// readProperties reads.
		super.writeProperties( props );
		props.put( PropIsAffiliate, new Boolean(getIsAffiliate()) );
		props.put( PropMode, new Integer(getMode()) );
	}

	public void readProperties(Hashtable props )
	{
		super.readProperties( props );
		// Reads back the two keys that writeProperties stores.
		setIsAffiliate	( getBoolProp(props, PropIsAffiliate) );
		setMode			( getIntProp(props, PropMode) );
	}

	// Private members
	private boolean m_bIsAffiliate;
	private int		m_nMode;
};

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents a link inside a policy.
 *
 * An SmPolicyLink type is composed by a set of Properties:
 * 1) Rule       ...      id of the rule that will be linked to the response
 * 2) Response  ...       id of the response that will be linked to the rule
 * 3) Policy        ...   ties the PolicyLink object to the SmPolicy object.
 *
 *
 * @see SmPolicy
 **/
public final class SmPolicyLink extends SmDomainObjectImpl
{
	/**
	 * Property name for the Rule
	 */

	public static final String PropRule = "Rule";

    /**
	 * Property name for the Policy
	 */

	public static final String PropPolicy = "Policy";

    /**
	 * Property name for the Response
	 */

	public static final String PropResponse = "Response";

	//Member Variables
	private SmObjId m_Rule;
	private SmObjId m_Response;
	private SmObjId m_Policy;


    /**
     * Ties one rule to one response within one policy. A link has no name or description, which
     * its overrides always clear.
     */
    public SmPolicyLink()
    {
        // All ids start as NULL_OID, so no field starts null.
        super("PolicyLink", null, SmObjId.NULL_OID);
        setDescription(null);
    	m_Rule = SmObjId.NULL_OID;
    	m_Response = SmObjId.NULL_OID;
    	m_Policy = SmObjId.NULL_OID;
    }


	/**
	 * Constructor that takes all parameters.
	 */

	public SmPolicyLink( Object rule, Object response, Object policy, Object domainOID )
	{
		// Each argument may be any object whose toString gives an id for SmObjId.valueOf. None may
		// be null.
		super("PolicyLink", null, SmObjId.NULL_OID);
		setDomain(domainOID);
		setRule(rule);
		setResponse(response);
		setPolicy(policy);
	}



    /**
     * Named attribute
     * this object should not be named
	 */
    public String getName()
    {
        // Always null, whatever was passed to setName.
        return null;
    }

    /**
	 * Named attribute for the PolicyLink object
	 * this object should not be named
	 */
	public void setName(String szName)
	{
		// The argument is ignored.
		m_szName = null;
	}


    /**
	 * This object has no description; the description is always cleared.
	 *
	 * Description is inherited for the SmDomainObjectImpl
	 */

	public void setDescription( String desc )
	{
		m_szDesc = null;
	}

    /**
	 * This object has no description; always returns null.
	 *
	 * Description is inherited for the SmDomainObjectImpl
	 */

	public String getDescription()
	{
		return null;
	}


    /**
	 * Gets a string representation of this object. Returns the id of the rule.
	 */

	public String toString()
	{
        // A link has no name, so the rule id is what shows when it is printed.
        return getRule().toString();
	}

    /**
	 * This method gets the id of the rule.
	 */

	public SmObjId getRule()
	{
		return m_Rule;
	}


    /**
	 * This method sets the rule.
	 */
	public void setRule( Object rule )
	{
		// Calls toString on rule, so a null argument throws.
		m_Rule = SmObjId.valueOf( rule.toString() );
	}

    /**
	 * This method gets the id of the response.
	 */

	public SmObjId getResponse()
	{
		return m_Response;
	}

    /**
	 * This method sets the response.
	 */

	public void setResponse( Object resp )
	{
		m_Response = SmObjId.valueOf( resp.toString() );
	}

    /**
	 * This method gets the policy object associated with this link.
	 */

	public SmObjId getPolicy()
	{
		return m_Policy;
	}

    /**
	 * This method sets the policy object associated with this link.
	 */
	public void setPolicy( Object policy )
	{
		m_Policy = SmObjId.valueOf( policy.toString() );
	}

    /**
     * This method is used to write properties from the policy link
     * object into a Hashtable.
     */

	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);

		// Hashtable rejects null values, hence the checks.
		if (getRule()!=null)
			props.put(PropRule, getRule());

		if (getResponse()!=null)
			props.put(PropResponse, getResponse());

		if (getPolicy()!=null)
			props.put(PropPolicy, getPolicy());

    	return;
	}

    /**
	 * This method reads the properties from the specified
	 * Hashtable and stores them in the policy link object.
	 */

	public void readProperties(Hashtable props)
	{
		super.readProperties(props);

		// The values go through the setters, so they are converted the same way as in the
		// constructor.
		setRule(getObjIdProp(props, PropRule));
		setResponse(getObjIdProp(props, PropResponse));
		setPolicy(getObjIdProp(props, PropPolicy));
	}
}

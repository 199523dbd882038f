package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmApiException;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents an policy object.
 *
 * An SmPolicy type is composed by a set of properties:
 * 1) ActiveExpression .... is a boolean expression that must be verified before the
 *                          PolicyLinks are evaluated.
 * 2) PolicyLinks ......... a set of rules linked to a response will apply this policy.
 * 3) IPAddressingRestriction .... a set of IP addresses that will have access to the resource
 *                                that is protected by this policy.
 * 4) Time Restriction .... a time frame that will apply the policy depending on
 *                          the times specified.
 * 5) IsEnabled ........... is a boolean flag that checks if the policy is enabled.
 *
 *
 * @see SmResponse
 * @see SmRule
 **/
public class SmPolicy
extends SmDomainObjectImpl
{
	private String m_szActiveExpr;
	private Vector m_PolicyLinks;
	private Vector m_UserPolicies;
	/**
	 * Encoded IP list, for example "C0A8010A,C0A80100/24,C0A80101:C0A801FE,#name". An empty string
	 * means no restriction.
	 */
	private String m_szIPRestriction;
	private String m_szTimeRestriction;
	private String m_szVarExpr;
	private boolean m_bEnable;

	/**
	 * Property name for ActiveExpression
	 */
	public static final String PropActiveExpr = "ActiveExpr";

    /**
	 * Property name for Time
	 */
	public static final String PropTime = "Time";

    /**
	 * Property name for Vector of Links.
	 */
	public static final String PropPolicyLinks = "PolicyLinks";

    /**
	 * Property name for Vector of User Polices the policy is associated with.
	 */
	public static final String PropUserPolicies = "UserPolicies";

    /**
	 * Property name for Enable flag.
	 */
	public static final String PropEnable = "IsEnabled";

    /**
	 * Property name for the Vector of IP's in string form.
	 */
	public static final String PropIPAddress = "IPAddress";

    /**
	 * Property name for the VariableExpr associated with this policy.
	 */
	public static final String PropVariableExpr = "VariableExpr";


    /**
	 * Default constructor for the SmPolicy object.
	 */
	public SmPolicy()
	{
        super("Policy","","",SmObjId.SmNullOid);
		// Strings start non-null because writeProperties puts most of them into a Hashtable
		// unchecked, and Hashtable rejects null values.
		m_szActiveExpr = "";
		m_PolicyLinks = new Vector();
		m_UserPolicies = new Vector();
		m_szIPRestriction = "";
		m_szTimeRestriction = new SmTime().toString();
		m_szVarExpr = "";
		m_bEnable =true;
	}




    /**
     * Constructor accepting a name as parameter.
	 *
	 * @param 	name 	The name of this policy.
	 */

	public SmPolicy( String name )
	{
		// this() runs first so every field has its default before the name is set.
		this();
		setName(name);
	}


    /**
	 * This method gets the active expression as a string.
	 *
	 * @return string	the active expression as a string.
	 */

	public String getActiveExpression()
	{
		return m_szActiveExpr;
	}


    /**
	 * This method sets the active expression.
	 *
	 * @param szActiveExpr  The default value to set for the active expression.
	 */

	public void setActiveExpression( String szActiveExpr )
	{
		m_szActiveExpr = szActiveExpr;
	}


    /**
	 * This method sets the IP address restriction.
	 *
	 * @param v    The vector of SmIPAddress objects to set as the IP restriction.
	 */

	public void setIPRestriction(Vector v)
	{
	    // v must not be null. An empty vector stores "", which getIPRestriction returns as null.
	    m_szIPRestriction = getStringFromIP(v);
	}


	/**
	 * The String overloads let readProperties store the encoded text as read, without decoding.
	 */
	private void setIPRestriction(String szIPRestriction)
	{
		m_szIPRestriction = szIPRestriction;
	}


    /**
	 * This method gets the IP address restriction.
	 *
	 * @return Vector		the IP address restriction as SmIPAddress objects,
	 *                      or null if no restriction is set.
	 */

	public Vector getIPRestriction()
        throws SmApiException
	{
		// Decoded on each call, so the returned SmIPAddress objects are new. Editing them changes
		// nothing until they are passed back to setIPRestriction.
		return getIPFromString();
	}


    /**
	 * This method sets the time restriction.
	 *
	 * @param time    The value to set for the time restriction.
	 */

	public void setTime(SmTime time)
	{
		// Only the string form is kept, and time must not be null.
		m_szTimeRestriction = time.toString();
	}


    /**
	 * This method gets the time restriction.
	 *
	 * @return SmTime		the time restriction.
	 */

	public SmTime getTime()
	{
		// Builds a new SmTime each call, so changes to it have no effect until it is passed to
		// setTime.
		return new SmTime(m_szTimeRestriction);
	}



    /**
	 * This method returns a flag that indicates if this policy is enabled.
	 *
	 * @return boolean		the true/false flag.
	 */

	public boolean getEnabled()
	{
		return m_bEnable;
	}

    /**
	 * This method sets the enabled flag.
	 *
	 * @param bEnabled    The default true/false flag.
	 */

	public void setEnabled( boolean bEnabled )
	{
		m_bEnable = bEnabled;
	}



    /**
	 * This method gets the variable expression.
	 *
	 * @return string		the variable expression as a string.
	 */

	public String getVariableExpr()
	{
		return m_szVarExpr;
	}


    /**
	 * This method sets the variable expression.
	 *
	 * @param szVarExpr  The string for the variable expression.
	 */

	public void setVariableExpr( String szVarExpr )
	{
		m_szVarExpr = szVarExpr;
	}



    /**
     * This method is used to write properties from the policy
     * object into a Hashtable.
     *
	 * @param	props 	The Hashtable where the properties of the
     *                   policy object are stored.
	 */

	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);

		// Only the active expression is guarded. The variable expression, time and IP strings must
		// be non-null here, or put throws.
		if (getActiveExpression()!=null)
			props.put(PropActiveExpr, getActiveExpression());
        props.put(PropVariableExpr,getVariableExpr());
		props.put(PropTime, m_szTimeRestriction);
		props.put(PropIPAddress, m_szIPRestriction);
		// Boxed, since Hashtable holds objects only.
		props.put(PropEnable, new Boolean(getEnabled()));
    	return;
	}

    /**
	 * This method reads the properties from the specified
	 * Hashtable and stores them in the policy object.
	 *
	 * @param	props	The Hashtable where the properties of the policy
	 * 					object are stored.
	 */

	public void readProperties(Hashtable props)
	{
		super.readProperties(props);

		setActiveExpression(getStringProp(props, PropActiveExpr));
        setVariableExpr(getStringProp(props, PropVariableExpr));
		setTime(getStringProp(props, PropTime));
		setIPRestriction(getStringProp(props, PropIPAddress));
		setEnabled(getBoolProp(props, PropEnable));

        return;
	}




    private void setTime(String szTime)
	{
		m_szTimeRestriction = szTime;
	}





    /**
     * Returns null rather than an empty vector when there is no restriction.
     */
    private Vector getIPFromString()
    throws SmApiException
    {
	    Vector v = new Vector();
	    if (m_szIPRestriction==null || m_szIPRestriction.length()==0)
            return null;

	    // Splits on commas only. Whitespace is trimmed from the ends of the whole string, not
	    // around each token.
	    StringTokenizer st = new StringTokenizer(m_szIPRestriction.trim(), ",");
	    // each token is one entry: "#host", "HHHHHHHH", "HHHHHHHH/bits" or "HHHHHHHH:HHHHHHHH"
	    while (st.hasMoreTokens()) {
	        String szTemp = (String)st.nextElement();    // got one IP address
	        SmIPAddress ipAddr = new SmIPAddress();
	        if ( szTemp.startsWith("#"))
	        {   // host mode
	            ipAddr.setIPMode(SmIPAddress.HOSTNAME);
	            ipAddr.setHostname(szTemp.substring(1));
	            v.addElement(ipAddr);
	        } else {
	            ipAddr.setIPAddress(hexStrTodecStr(szTemp.substring(0,8)));

	            if (szTemp.length() > 8) {  // more than the IP Address
	                szTemp = szTemp.substring(8);
        	        // The suffix picks the mode: "/" means subnet bits and ":" means range end.
        	        // Any other suffix adds nothing.
        	        if (szTemp.startsWith("/")) {
        	            // subnet mask mode
        	            int bits = 0;
        	            try {
        	                bits = Integer.parseInt(szTemp.substring(1));
        	                ipAddr.setIPMode(SmIPAddress.SUBNET);
	                        ipAddr.setSubnetBits(bits);
	                        v.addElement(ipAddr);
        	            } catch (NumberFormatException ex) {
        	            }
	                } else if (szTemp.startsWith(":")) {
        	            // IP range mode
        	            String endIP = hexStrTodecStr(szTemp.substring(1));
        	            ipAddr.setIPMode(SmIPAddress.IPRANGE);
        	            ipAddr.setEndIPAddress(endIP);
        	            v.addElement(ipAddr);
        	        }
	            } else {
	                // single IP mode
	                ipAddr.setIPMode(SmIPAddress.IPADDRESS);
        	        v.addElement(ipAddr);
        	    }
	        }
	    }
	    return v;
    }



    private String getStringFromIP(Vector v)
    {
    String szReturn = "";
    SmIPAddress tempIP;
    int size = v.size();
    for (int i=0; i<size; i++)
    {
        tempIP = (SmIPAddress)v.elementAt(i);
        switch (tempIP.getIPMode())
        {
        case SmIPAddress.IPADDRESS: // single IP
            {
                szReturn += decStrTohexStr(tempIP.getIPAddress());
            } break;
        case SmIPAddress.IPRANGE: // IP range
            {
                szReturn += decStrTohexStr(tempIP.getIPAddress());
                szReturn += ":";
                szReturn += decStrTohexStr(tempIP.getEndIPAddress());
            } break;
        case SmIPAddress.SUBNET: // subnet mask
            {
                szReturn += decStrTohexStr(tempIP.getIPAddress());
                szReturn += "/";
                // The bit count is appended in decimal, as in "/24".
                szReturn += tempIP.getSubnetBits();
            } break;
        case SmIPAddress.HOSTNAME: // host name
            {
                szReturn += '#';
                szReturn += tempIP.getHostName();
            } break;
        }

        // The comma goes only between entries, so a single entry has none.
        if (i<(size-1))
            szReturn += ",";
    }
    return szReturn;
    }



    private String decStrTohexStr(String szIn)
    {
        String szRet = "";
        StringTokenizer st = new StringTokenizer(szIn.trim(), ".");

        // Input without exactly four dot-separated parts encodes as "". A part that isn't a number
        // makes parseInt throw NumberFormatException.
        if (st.countTokens()!=4)
            return new String("");

        for (int i=0; i<4; i++)
        {
            int temp = Integer.parseInt((String)st.nextElement());
            szRet += int2hex(temp/16);
            szRet += int2hex(temp%16);
        }

        return szRet;
    }



    private String int2hex(int i)
    {
        String szRet = "i";
        if (i>=0 && i<10)
            szRet = String.valueOf(i);
        else if ( i==10 )
            szRet = "A";
        else if ( i==11 )
            szRet = "B";
        else if ( i==12 )
            szRet = "C";
        else if ( i==13 )
            szRet = "D";
        else if ( i==14 )
            szRet = "E";
        else if ( i==15)
            szRet = "F";

        return szRet;
    }



    private String hexStrTodecStr(String szIn)
    {
        int i, number;
        String szRet = "";

        for (i=0; i<8; i+=2)
        {

            number = Character.digit(szIn.charAt(i), 16) * 16;
            number += Character.digit(szIn.charAt(i+1), 16);

            szRet += String.valueOf(number);
            // Dots follow only the first three octets.
            if (i<6)
                szRet += ".";
        }
        return szRet;
    }

}

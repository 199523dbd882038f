package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
	An SmIPAddress represents an IP address.

	<p>Point entries in an IP address list can be hostnames or IP addresses. Note that when you specify an IP range, use this object twice to set
		both the <code>startIP</code> and <code>endIP</code> parameters.
	<pre>
	Examples of address modes:

	IPRANGE       Range of IP addresses
	SUBNET        IP range expressed as a subnet
	HOSTNAME      DNS hostname

	Fully specify the IP ranges, including subnet mask.
	For example, you can specify a subnet range using the following point:
	<code>
	10.10.10.1 to 10.10.10.254 with a subnet mask of 255.255.255.255
	</code>
	</pre>
	@see SmIPAddrList
*/
public final class SmIPAddress
	{
	/**
		Constant representing an IP address.
		Used with the SmIPAddress constructor.
		@see SmIPAddress
	*/
	public static final int IPADDRESS	= 0;
	/**
		Constant representing a range of IP addresses.
		Used with the SmIPAddress class constructor.
		@see SmIPAddress
	*/
	public static final int IPRANGE	= 1;
	/**
		Constant representing a subnet or domain.
		Used with the SmIPAddress constructor.
		@see SmIPAddress
	*/
	public static final int SUBNET	= 2;
	/**
		Constant representing a hostname.
		Used with the SmIPAddress constructor.
		@see SmIPAddress
	*/
	public static final int HOSTNAME	= 3;
	/** default subnet mask bits for use by setSubnetBits(). */
	public static final int SUBNETBITS	= 24;
	
	/**
		Constructor. This constructor is the preferred way to create the SmIPAddress object.
		@param mode  The following modes are allowed:
		<ul>
			<li><code>SmIPAddress.IPADDRESS</code><br>
			   Policy object defines a rule that specifies an actual IP address.<br></li>
			<li><code>SmIPAddress.IPRANGE</code><br>
				The rule resource or response variable specifies a range of IP addresses.<br></li>
			<li><code>SmIPAddress.SUBNET</code><br>
				The rule resource or response variable specifies an IP address restriction that applies to the local subnet.<br></li>
			<li><code>SmIPAddress.HOSTNAME</code><br>
				The rule resource or response variable specifies a DNS hostname.<br></li>
		</ul>
		@see SmIPAddress
	*/
	public SmIPAddress(int mode) throws SmApiException
		{
		// An unknown mode throws before the object is returned. The mode field is only ever set
		// through setIPMode, so it always holds one of the four modes.
		setIPMode(mode);
		}

	/**
		Create an empty SmIPAddress object (usually used with readProperties).
		Used for creating SmIPAddress objects that will be populated by an
		attribute list. <code>setIPMode</code>, <code>setIPAddress</code>,
		<code>setEndIPAddress</code>, <code>setSubnetBits</code>, and
		<code>setHostname</code> represent the commands you can use to
		place information into an empty SmIPAddress.
	*/
	public SmIPAddress()
		{
		}

	/**
		Set the IP address specification mode.
		@param mode  The following modes are allowed:
		<ul>
			<li><code>SmIPAddress.IPADDRESS</code><br>
			   Policy object defines a rule that specifies an actual IP address.<br></li>
			<li><code>SmIPAddress.IPRANGE</code><br>
				The rule resource or response variable specifies a range of IP addresses.<br></li>
			<li><code>SmIPAddress.SUBNET</code><br>
				The rule resource or response variable specifies an IP address restriction that applies to the local subnet.<br></li>
			<li><code>SmIPAddress.HOSTNAME</code><br>
				The rule resource or response variable specifies a DNS hostname.<br></li>
		</ul>
		@see SmIPAddress
	*/
	public void setIPMode(int mode) throws SmApiException
		{
		// Only the four mode constants 0 to 3 are accepted. On any other value the exception is
		// thrown and the previous mode stays.
		switch(mode)
			{
		case IPADDRESS:
		case IPRANGE:
		case SUBNET:
		case HOSTNAME:
				m_nIPMode = mode;
				break;
		default:
			throw new SmApiException(SmApiResult.POLICY_INVALID_ADDRESS_MODE);
			}
		}

	/**
		Return the address mode.
		@return IP address mode.
		@see SmIPAddress
	*/
	public int getIPMode()
		{
		return m_nIPMode;
		}

	/**
		Set the IP address for a single-address IP.
		@exception SmApiException with  Result code POLICY_INVALID_ADDRESS if the
		specified address is invalid.
		@param szIPAddress The IP address or subnet (for use with <code>setSubnetBits</code>)
		in String format.
		@see SmIPAddress
	*/
	public void setIPAddress(String szIPAddress) throws SmApiException
		{
		// Validation happens before assignment, so a rejected address leaves the old value in
		// place. The mode is not consulted, and a hostname is rejected here.
		if (!validateIPAddress(szIPAddress))
			throw new SmApiException(SmApiResult.POLICY_INVALID_ADDRESS);
		else
			m_szIPAddress = szIPAddress;
		}

	/**
		Get the IP address.
		@return Returns the IP address, which is a String.
		@see SmIPAddress
		@see SmIPAddress#getHostName
	*/
	public String getIPAddress()
		{
		return m_szIPAddress;
		}

	/**
		Set an ending address for a multiple-address IP range.
		This method is used only when the IP mode is <code>IPRANGE</code>.
		@exception SmApiException with Result code POLICY_INVALID_ADDRESS if the
		specified address is invalid.
		@param szEndIPAddress the ending address in an IP range.
	*/
	public void setEndIPAddress(String szEndIPAddress) throws SmApiException
		{
		// Checked the same way as the start address. Nothing compares it with the start address or
		// with the current mode.
		if (!validateIPAddress(szEndIPAddress))
			throw new SmApiException(SmApiResult.POLICY_INVALID_ADDRESS);
		else
			m_szEndIPAddress = szEndIPAddress;
		}

	/**
		Retrieves the ending address in an IP range.
		@return Returns the ending address in an IP range.
	*/
	public String getEndIPAddress()
		{
		return m_szEndIPAddress;
		}

	/**
		Set the subnet (if mode is <code>SUBNET</code>).
		@param nSubnetBits  the subnet size
		@see SmIPAddress
	*/
	public void setSubnetBits(int nSubnetBits)
		{
		// No range check is made; any int, including a negative one or one above 32, is stored.
		m_nSubnetBits = nSubnetBits;
		}

	/**
		Get the subnet bits (if mode is <code>SUBNET</code>).
		@return Returns the number of subnet bits (<code>24</code> is the default).
		@see SmIPAddress#setSubnetBits
	*/
	public int getSubnetBits()
		{
		return m_nSubnetBits;
		}

	/**
		Set the hostname (if mode is <code>HOSTNAME</code>).
		@param name  the hostname in String format
		@see SmPolicyApi#convertHostNameToIP
		@see SmIPAddress
	*/
	public void setHostname(String name)
		{
		// Not validated or resolved; null and empty strings are stored as given.
		m_szHostname = name;
		}

	/**
		Get the hostname (if mode is <code>HOSTNAME</code>).
		@return Returns the hostname.
		@see SmIPAddress#setHostname
	*/
	public String getHostName()
		{
		return m_szHostname;
		}

	/**
		Check that the string is a dotted-quad IPv4 address other than
		0.0.0.0 and 255.255.255.255.
	*/
	public boolean validateIPAddress(String szIP)
		{
		boolean bReturn = false;

		// Null is rejected here rather than being passed to the matcher.
		if (szIP == null)
			return bReturn;

		Pattern p = Pattern.compile("^(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5])$");
		Matcher m = p.matcher(szIP);

		if (m.find() && !"0.0.0.0".equals(szIP) && !"255.255.255.255".equals(szIP))
			bReturn = true;

		return bReturn;
		}

	/** The IP mode. */
	private int m_nIPMode = IPADDRESS;
	private String m_szIPAddress = "";
	private String m_szEndIPAddress = "";
	/**
	 * Defaults to SUBNETBITS (24) until setSubnetBits is called, whatever the mode.
	 */
	private int m_nSubnetBits = SUBNETBITS;
	private String m_szHostname = "";
	}

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
	<b><code>SmHostConfig</code></b> class represents a policy server host configuration object.
	A host configuration defines how the agent or API client establishes and manages
	connections with a set of Policy Servers.
	@see SmPolicyApi#createHostConfig
	@see SmPolicyApi#deleteHostConfig
	@see SmPolicyApi#getEditable
	@see SmPolicyApi#getHostConfigObject
*/
public final class SmHostConfig extends SmObjectImpl
	{
	/** The name of the property of this class containing
	the policy servers' comma-separated list of IP addresses,
	for use with the setProperty() and getProperty() methods. */
	public static final String PropHostConfigs = "HostConfigs";
	/** The name of the property of this class containing
	the maximum number of connections allowed on a single TCP port,
	for use with the setProperty() and getProperty() methods. */
	public static final String PropMaxSocketsPerPort = "MaxSocketsPerPort";
	/**
	 * These names are the hashtable keys used by writeProperties and readProperties. Renaming one
	 * changes what is sent and what is expected back.
	 */
	public static final String PropMinSocketsPerPort = "MinSocketsPerPort";
	public static final String PropNewSocketStep = "NewSocketStep";
	public static final String PropRequestTimeout = "RequestTimeout";
	public static final String PropEnableFailOver = "EnableFailOver";
	public static final String PropFailoverThreshold = "FailoverThreshold";
	/**
	 * The server list travels under this key. PropHostConfigs is not used by the read or write
	 * methods here.
	 */
	public static final String PropPolicyServer = "PolicyServer";
	public static final String PropClusters = "Clusters";

	/**
		Creates a host configuration object with no name.
	*/
	public SmHostConfig()
		{
		// Both constructors go through here, so the type string passed to the superclass is the
		// same for every host configuration.
		super("HostConfig", "", "");
		}

	/**
		Creates a host configuration object.
		@param name  the host configuration object name
		<pre>
		// EXAMPLE
		// list policy servers
		SmEnumeration enumer =
			mApi.getObjects(null, SmApiEnum.SmObjTypeHostConfig, null);
		while (enumer.hasMoreElements())
			System.out.println("\t" + enumer.nextElement());
		enumer.close();
		SmHostConfig hostcfg = new SmHostConfig("ps");
		// specify the IP addresses
		hostcfg.setServers("10.100.66.11,10.100.66.32");
		hostcfg.setProperty(SmHostConfig.PropEnableFailOver, "1");
		hostcfg.setProperty(SmHostConfig.PropMaxSocketsPerPort, "20");
		hostcfg.setProperty(SmHostConfig.PropMinSocketsPerPort, "2");
		hostcfg.setProperty(SmHostConfig.PropNewSocketStep, "2");
		hostcfg.setProperty(SmHostConfig.PropRequestTimeout, "60");
		mApi.createHostConfig(hostcfg);
		</pre>
		@see SmHostConfig
	*/
	public SmHostConfig(String name)
		{
		this();
		// Called after this(), so the given name is applied on top of the no-argument defaults.
		setName(name);
		}

	/**
		Retrieves the policy server host configuration TCP address information.
		@return the String specifying the servers. Format is a list of
		ip address followed by a comma, as follows:
		<code>10.100.66.220, 10.100.66.189</code>
		@see SmPolicyApi#getEditable
		@see SmObject#setProperty(String,String)
		@see SmObject#getProperty(String)
		@see SmObject#beforeProperties
		@see SmObject#afterProperties()
	*/
	public String getServers()
		{
		// Returned exactly as stored; the string is not parsed, split or checked here.
		return m_szPolicyServer;
		}

	/**
		Sets the policy server host configuration TCP address information.
		@param servers  the String specifying the servers.
		Format is a list of ip address followed by a port and a comma, as follows:
		<code>10.100.66.220:44441, 10.100.66.189:44441</code>
		@see SmPolicyApi#getEditable
		@see SmPolicyApi#createHostConfig
		@see SmObject#setProperty(String,String)
		@see SmObject#getProperty(String)
		@see SmObject#beforeProperties
		@see SmObject#afterProperties()
	*/
	public void setServers(String servers)
		{
		// Stored verbatim, with no validation of addresses, ports or separators. An empty string
		// or null is accepted.
		m_szPolicyServer = servers;
		}

	/**
		Set secondary policy servers. <p>Object names, passwords,
		and IP address fields are specified as:<br>
		<br>
		<code>sv1=26544@A,sv2=192.168.0.1:1234@C2</code>
		@param cluster  comma-separated list of secondary policy servers
		@see SmPolicyApi#getEditable
		@see SmObject#setProperty(String,String)
		@see SmObject#getProperty(String)
		@see SmObject#beforeProperties
		@see SmObject#afterProperties()
	*/
	public void setClusters(String cluster)
		{
		// Stored verbatim; the documented entry format is neither parsed nor checked here.
		m_szClusters = cluster;
		}

	/**
		Get names of secondary policy servers. <br>
		Object names, passwords, and IP address fields are specified as:<br>
		<br>
		<code>sv1=26544@A,sv2=192.168.0.1:1234@C2</code>
		@see SmPolicyApi#getEditable
		@see SmObject#setProperty(String,String)
		@see SmObject#getProperty(String)
		@see SmObject#beforeProperties
		@see SmObject#afterProperties()
		@return String  comma-separated list of secondary policy servers
	*/
	public String getClusters()
		{
		return m_szClusters;
		}

	/** FailOver enabled. */
	public int getEnableFailOver()
		{
		return m_nEnableFailOver;
		}
	/** FailOver enabled. */
	public void setEnableFailOver(int nEnableFailOver)
		{
		// This is an int rather than a boolean. The default is 1, and the constructor example
		// passes "1" to enable failover.
		m_nEnableFailOver = nEnableFailOver;
		}

	public int getFailoverThreshold()
		{
		return m_nFailoverThreshold;
		}
	/**
	 * No range check is made. The default is 0, and the value is sent under PropFailoverThreshold.
	 */
	public void setFailoverThreshold(int nFailoverThreshold)
		{
		m_nFailoverThreshold = nFailoverThreshold;
		}

	/**
		Retrieves the policy server host configuration maximum number of connections per TCP port.
		@return the maximum number of connections per TCP port
		@see SmObjectFactory
		@see SmPolicyApi#getEditable
		@see SmObject#beforeProperties
		@see SmObject#afterProperties
		@see SmHostConfig#getEnableFailOver
		@see SmHostConfig#getNewSocketStep
		@see SmHostConfig#getRequestTimeout
		@see SmHostConfig#getClusters
	*/
	public int getMaxSocketPerPort()
		{
		return m_nMaxSocketPerPort;
		}

	/**
		Set the policy server host configuration maximum number of connections per TCP port.
		@param nMaxSocket  the maximum number of connections per TCP port
		@see SmObjectFactory
		@see SmPolicyApi#getEditable
		@see SmObject#beforeProperties
		@see SmObject#afterProperties
		@see SmHostConfig#getEnableFailOver
		@see SmHostConfig#getNewSocketStep
		@see SmHostConfig#getRequestTimeout
		@see SmHostConfig#getClusters
	*/
	public void setMaxSocketPerPort(int nMaxSocket)
		{
		// Not checked against the minimum; a maximum below getMinSocketPerPort is stored as given.
		m_nMaxSocketPerPort = nMaxSocket;
		}

	/**
		Retrieve the minimum socket per port.
		@return the minimum socket per port.
	*/
	public int getMinSocketPerPort()
		{
		return m_nMinSocketPerPort;
		}

	/**
		Set the minimum socket per port.
		@param nMinSocket  the minimum socket per port
	*/
	public void setMinSocketPerPort(int nMinSocket)
		{
		m_nMinSocketPerPort = nMinSocket;
		}

	/**
		Retrieve the number of sockets to add if the amount is less than the minimum sockets per port.
		@return the new socket amount as an integer
	*/
	public int getNewSocketStep()
		{
		return m_nNewSocketStep;
		}

	/**
		Set the number of sockets to retrieve if an amount is less than the minimum sockets per port.
		@see SmHostConfig::getMinSocketPerPort
		@param nSocketStep  the number of sockets to retrieve if an amount is less than the minimum sockets per port
	*/
	public void setNewSocketStep(int nSocketStep)
		{
		m_nNewSocketStep = nSocketStep;
		}

	/**
		Retrieves the policy server host configuration request timeout interval, in seconds.
		@return  the timeout interval
		@see SmObjectFactory
		@see SmPolicyApi#getEditable
		@see SmObject#beforeProperties
		@see SmObject#afterProperties
		@see SmHostConfig#getEnableFailOver
		@see SmHostConfig#getMaxSocketPerPort
		@see SmHostConfig#getNewSocketStep
		@see SmHostConfig#getClusters
	*/
	public int getRequestTimeout()
		{
		return m_nRequestTimeout;
		}

	/**
		Set the policy server host configuration request timeout interval, in seconds.
		@param nTimeout  the timeout interval
		@see SmObjectFactory
		@see SmPolicyApi#getEditable
		@see SmObject#beforeProperties
		@see SmObject#afterProperties
		@see SmHostConfig#setEnableFailOver
		@see SmHostConfig#setMaxSocketPerPort
		@see SmHostConfig#setNewSocketStep
		@see SmHostConfig#setClusters
	*/
	public void setRequestTimeout(int nTimeout)
		{
		m_nRequestTimeout = nTimeout;
		}

	/**
		Write host configuration properties to a hashtable. Used by the SDK.
		@see SmObject#writeProperties
		@param out  the hashtable to write
	*/
	public void writeProperties(Hashtable out)
		{
		// Base properties are written first. The six integers are always written, boxed, even when
		// zero.
		super.writeProperties(out);
		out.put(PropEnableFailOver, new Integer(getEnableFailOver()));
		out.put(PropMaxSocketsPerPort, new Integer(getMaxSocketPerPort()));
		out.put(PropMinSocketsPerPort, new Integer(getMinSocketPerPort()));
		out.put(PropNewSocketStep, new Integer(getNewSocketStep()));
		out.put(PropRequestTimeout, new Integer(getRequestTimeout()));
		out.put(PropFailoverThreshold, new Integer(getFailoverThreshold()));
		// The strings default to empty, so these keys are present unless a setter received null.
		if (getServers()!=null)
			out.put(PropPolicyServer, getServers());
		if (getClusters()!=null)
			out.put(PropClusters, getClusters());
		}

	/**
		Read host configuration properties from a hashtable. Used by the SDK.
		@see SmObject#readProperties
		@param in  the hashtable to read
	*/
	public void readProperties(Hashtable in)
		{
		super.readProperties(in);
		// Every field is replaced from the table, so values set on this object before reading are
		// not kept.
		setEnableFailOver(getIntProp (in, PropEnableFailOver));
		setMaxSocketPerPort(getIntProp (in,  PropMaxSocketsPerPort));
		setMinSocketPerPort(getIntProp (in,  PropMinSocketsPerPort));
		setNewSocketStep(getIntProp (in,  PropNewSocketStep));
		setRequestTimeout(getIntProp (in,  PropRequestTimeout));
		setFailoverThreshold(getIntProp (in,  PropFailoverThreshold));
		setServers (getStringProp (in, PropPolicyServer));
		setClusters (getStringProp (in,  PropClusters));
		}

	/**
	 * Defaults match the class example: failover 1, max 20, min 2, step 2, timeout 60 seconds,
	 * threshold 0. A new object written unchanged sends exactly these values.
	 */
	private int m_nEnableFailOver = 1;
	private int m_nMaxSocketPerPort = 20;
	private int m_nMinSocketPerPort = 2;
	private int m_nNewSocketStep = 2;
	private int m_nRequestTimeout = 60;
	private int m_nFailoverThreshold = 0;

	private String m_szPolicyServer = "";
	private String m_szClusters = "";

	}

package com.talbevel.sdk.apiutil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import talbevel.siteminder.javaagent.AgentAPI;
import talbevel.siteminder.javaagent.Attribute;
import talbevel.siteminder.javaagent.AttributeList;
import talbevel.siteminder.javaagent.BinaryBuffer;
import talbevel.siteminder.javaagent.InitDef;
import talbevel.siteminder.javaagent.ResourceContextDef;
import talbevel.siteminder.javaagent.ServerDef;
import talbevel.siteminder.javaagent.TunnelServiceRequest;

/**
 * SmApiConnection represents the connection to Policy Server using the SiteMinder Agent object. It sends the 
 * commands to Policy Server through the Agent's tunneling interface, verifies Agent initialization, encodes 
 * requests and decodes the returned byte streams. SmApiConnection should be initialized with an existing Agent 
 * reference or a valid Agent config file found on the classpath. 
 *
 */
public class SmApiConnection 
{
	static
	{
		String userIP = "203.0.113.123";

		try
		{
			userIP = InetAddress.getLocalHost().getHostAddress();
		}
		catch (Exception e)
		{
			userIP = "203.0.113.123";
		}
	}

	private static final String SERVICE_LIBRARY = "smtransactems2";
	private static final String SERVICE_FUNCTION = "SmExecuteCommand";

	private boolean   				m_bDefaultAgentConnection = true;  /* Agent Configuration from file */
	private boolean					m_disableLoadBalancing = true;	/* Fail over mode or Load balancing mode */
	private AgentAPI				m_AgentApiConnection = null;      // Agent Configuration reference
	private InitDef	  				m_InitDef = new InitDef();
	private static AgentAPI 		m_DefaultAgentApiConnection=null; 


	/**
	 * Creates a connection (through agent) with a Policy Server.
	 * 
	 * @param bDefaultAgentConnection true to use the default agent built from the agent config file    
	 * @param disableLoadBalancing a value of true ensures that agent initialization disregards load balancing 
	 * 		information from the agent conf file and uses fail over instead.
	 * @throws SmApiException
	 */ 
	public SmApiConnection(boolean bDefaultAgentConnection, boolean disableLoadBalancing) throws SmApiException{

		m_disableLoadBalancing = disableLoadBalancing;    	
		m_bDefaultAgentConnection = bDefaultAgentConnection;

		// The shared agent is built or reused now, so configuration and init failures surface from
		// the constructor. With false, no agent is set up here.
		if (m_bDefaultAgentConnection)
		{
			getAgentHandle("");
		}		
	}
	/** 
	 * Creates a Policy Server Connection with a reference to an active Agent.
	 * 
	 * @param agentApiConnection   
	 */
	public SmApiConnection(AgentAPI agentApiConnection) {
		m_AgentApiConnection = agentApiConnection;
		m_bDefaultAgentConnection = false;
	}
	
	/**
	 * Set the Agent reference into the Api Connection.  
	 * If a null value is set, a Agent reference is derived from the agent configuration file.
	 * 
	 * @param agentApiConnection
	 * @throws SmApiException
	 */	
	public void setAgentApiConnection(AgentAPI agentApiConnection) throws SmApiException
	{
		
		if (agentApiConnection != null)
		{
			m_AgentApiConnection = agentApiConnection;
			m_bDefaultAgentConnection = false;
		}
		else
		{
			// Switching to the shared agent does not create it. If none exists yet this throws,
			// but the instance is already left in default mode.
			m_AgentApiConnection = null;
			m_bDefaultAgentConnection = true;
			// Let's verify that we have at least one valid AgentApiConnection
			if (m_DefaultAgentApiConnection == null)
				throw new SmApiException(SmApiResult.INVALID_AGENT_CONNECTION);
		}
	}

	/**
	 * Gets a reference to AgentAPI object that is currently being used.
	 * 
	 * @return agent reference
	 * @throws SmApiException
	 * <br /><b>SERVER_CONFIGURATION_FAILURE</b> Agent configuration could not be read
	 * <br /><b>AGENT_INITIALIZATION_FAILURE</b> Agent could not be initialized
	 * <br /><b>INVALID_AGENT_CONNECTION</b> Invalid connection to the agent
	 */	
	public AgentAPI getAgentApiConnection() throws SmApiException
	{
		if (isValidApiConnection())
			return getAgentHandle("");
		else 
			throw new SmApiException(SmApiResult.INVALID_AGENT_CONNECTION);
	}

	/**
	 * Determines if the agent connection is valid and requests can be sent to the Policy Server.
	 * 
	 * @return true if agent connection is set up.
	 */
	public boolean isValidApiConnection()
	{
		// Checks only that some agent exists; getAgentHandle can still throw when that agent does
		// not match this instance's mode.
		if (m_AgentApiConnection != null || m_DefaultAgentApiConnection != null)
			return true;
		else
			return false;
	}
	/** 
	 * Execute a command to the Policy Server.  Returns a SMApiResult object that 
	 * represents the state of the request.  This is the same as calling:<br>
	 * <code>SmApiConnection.execute (<i>operation</i>, "smtransactems2", <i>constants</i>, <i>object</i>)</code>
	 * 
	 * @see #execute(String,String,SmApiConstants,SmApiObject)
	 * 
	 * @param operation the Transaction command to perform.
	 * @param constants a SmApiConstants object that contains the constants to send to Policy Server.
	 * @param object a SmApiObject object that contains the information necessary to perform a Policy Server transaction.
	 * 
	 * @return SmApiResult object that contains the state of the request.
	 * 
	 * @throws SmApiException
	 */
	public SmApiResult execute(String operation, SmApiConstants constants, SmApiObject object) throws SmApiException
	{
		return this.execute(operation, SERVICE_LIBRARY, constants, object);
	}
	
	/** 
	 * Execute a command to the Policy Server.  Returns a SMApiResult object that 
	 * represents the state of the request.
	 * 
	 * @param operation the Transaction command to perform.
	 * @param serviceLibrary the service library the request is tunneled to.
	 * @param constants a SmApiConstants object that contains the constants to send to Policy Server.
	 * @param object a SmApiObject object that contains the information necessary to perform a Policy Server transaction.
	 * 
	 * @return SmApiResult object that contains the state of the request.
	 * 
	 * @throws SmApiException
	 */
	public SmApiResult execute(String operation, String serviceLibrary, SmApiConstants constants, SmApiObject object) throws SmApiException 
	{
		BinaryBuffer 			bbuff;
		String		 			commandString;
		AgentAPI     			agent;
		String		 			ResponseString = null;		

		// The constants' string form is the command, and it is also what the request and response
		// logs show.
		commandString = constants.toString();

		// get the agent instance and...

		agent = this.getAgentHandle("");
		if (agent == null) {
			writeLog("SmApiConnection: Could not connect through AgentApi");
			return SmApiResult.INVALID_AGENT_CONNECTION;
		}

		// create the buffer 

		bbuff = this.makeBuffer(object.encodeCommand(operation, commandString));

		if (bbuff == null)
		{
			// makeBuffer returns null on any failure, including agent lookup or encoding errors,
			// and all of them surface here as BUFFER_CREATION_FAILURE.
			throw new SmApiException(SmApiResult.BUFFER_CREATION_FAILURE);
		}

		this.printRequest (commandString, object);

		int             Retcode;

		// needed in the call to tunnel()
		ResourceContextDef defResourceContext = new ResourceContextDef("", "", "", "");
		AttributeList defResponseList = new AttributeList();

		// set up the parameters for the tunnel call

		TunnelServiceRequest defSVCReq = new TunnelServiceRequest (serviceLibrary, SERVICE_FUNCTION, "", bbuff.buff) ;
		Retcode = agent.tunnel((short)1, "", "", defResourceContext, defSVCReq, defResponseList);

		// check what happened during the tunnel call
		// note that Retcode == 1 (SUCCESS). this is only _part_ of the story. 

		if (Retcode != 1)
		{
			this.serverException (Retcode);
			// Throws an SmApiException!
		}

		// get the returned attributes and move the reply into a string

		int attributeCount = defResponseList.getAttributeCount();

		if (attributeCount >= 0)
		{
			// attribute 164 carries the reply buffer (null terminated)
			Attribute defResponse;
			// If several attributes carry id 164, the last one wins, since break leaves only the
			// switch. If none does, ResponseString stays null and is passed to decode as is.
			for (int cur=0; cur < attributeCount; cur++)
			{
				defResponse = defResponseList.getAttributeAt(cur);
				switch(defResponse.id)
				{
				case 158:
					continue;
				case 164:
					// The trailing zero byte is dropped, so a 5-byte value gives a 4-byte string.
					// An empty value gives -1 and throws INCORRECT_BUFFER_LENGTH.
					int replyLength = defResponse.value.length - 1;
					if (replyLength < 0)
					{
						writeLog("SmApiConnection Execute: length of returned buffer is < 0 ");
						throw new SmApiException(SmApiResult.INCORRECT_BUFFER_LENGTH);
					}

					try
					{
						// "UTF8" is a charset every Java platform must support, so the catch below
						// is not expected to run; if it did, ResponseString would stay null.
						ResponseString = new String(defResponse.value, 0, replyLength, "UTF8");
					}
					catch (UnsupportedEncodingException e)
					{
						writeLog("Unsupported encoding exception");
					}


					break;
				default:
					continue;
				}
			}
		}
		else
		{
			// Reached only when the response list reports a negative attribute count.
			writeLog("SmApiConnection Execute: length of returned buffer is < 0 ");
			throw new SmApiException(SmApiResult.INCORRECT_BUFFER_LENGTH);				
		}


		// finish up the transaction by decoding the return buffer and then returning the SmApiResult

		SmApiResult ret = object.decode (ResponseString);

		this.printResponse (commandString, ret, object);

		return ret;

	}

	/**
	 * Returns the agent for this instance's mode. An agent set by the caller is returned without
	 * locking. Otherwise one AgentAPI is shared by every instance and built lazily under the class
	 * lock, so only the first builder's load-balancing setting and classpath search take effect.
	 * If the stored agent does not match the mode flag, this throws INVALID_AGENT_CONNECTION. It
	 * never returns null: it returns an agent or throws.
	 */
	private AgentAPI getAgentHandle(String configFileName) throws SmApiException  {


		int returnCode = 0;

		if (m_AgentApiConnection != null)
		{
			if (!m_bDefaultAgentConnection)
				return m_AgentApiConnection;
			else
				throw new SmApiException(SmApiResult.INVALID_AGENT_CONNECTION);
		}
		else synchronized (SmApiConnection.class)
		{        		
			if (m_DefaultAgentApiConnection != null)
			{
				if (m_bDefaultAgentConnection)
				{
					return m_DefaultAgentApiConnection;
				}
				else
					throw new SmApiException(SmApiResult.INVALID_AGENT_CONNECTION);
			}
			else
			{
				m_DefaultAgentApiConnection = new AgentAPI();

				writeLog ("SmApiConnection\t start getAgent()" );


				writeLog("SmApiConnection\t about to load properties");

				System.out.flush();

				String		 agentConfigName = "";
				boolean		 foundFile = false;

				// look for WebAgent.conf in the directories of the classpath
				String classpath = System.getProperty("java.class.path");
				if (classpath == null) 
				{
					writeLog("SmApiConnection: classpath is empty");
					foundFile = false;
				}
				else
				{					
					String psep = System.getProperty("path.separator");					
					classpath = classpath + psep;
					StringTokenizer st = new StringTokenizer(classpath, psep);
					while(st.hasMoreElements() && ! foundFile) 
					{
						String path = st.nextToken();
						// Any entry containing ".jar" anywhere in its path is skipped. Only the
						// other entries are searched, in classpath order, and the first
						// WebAgent.conf found wins.
						int ind = path.indexOf(".jar");
						if (ind < 0 )
						{
							agentConfigName = path + System.getProperty("file.separator") + "WebAgent.conf";		
							File f = new File(agentConfigName);

							if (f.exists())
							{
								foundFile = true;
							}
						}
						else
							continue;

						if (foundFile)
							break;
					}
				}

				if (foundFile == false)
				{
					agentConfigName = "";
				}

				int initCode;

				// The explicit file name is always empty from the calls here. It is passed
				// alongside the WebAgent.conf path, which is empty when none was found on the
				// classpath.
				returnCode = m_DefaultAgentApiConnection.getConfig(m_InitDef, configFileName, agentConfigName);

				if (returnCode == 0)
				{
					// Rebuild only when the configuration is not in fail-over mode and this
					// instance asked to disable load balancing.
					if (m_InitDef.isFailOver() == false && m_disableLoadBalancing == true)
					{
						// if fail over mode is not set, ignore load balancing info
						String hostname = m_InitDef.getHostName();
						String key = m_InitDef.getSharedSecret();
						boolean disableLoadBal = true;
						Vector serv = m_InitDef.getServers();
						// Assumes at least one server, because elementAt(0) on an empty list
						// throws ArrayIndexOutOfBoundsException. The rebuilt InitDef keeps the
						// host name, shared secret and server order, and passes true for the mode
						// flag.
						m_InitDef = new InitDef(hostname, key, disableLoadBal, (ServerDef) serv.elementAt(0));
						for (int j = 1; j < serv.size(); j++)
						{
							m_InitDef.addServerDef((ServerDef) serv.elementAt(j));
						}
					}

					writeLog("SmApiConnection\t Agent name: " + m_InitDef.getHostName() );
					writeLog("SmApiConnection\t Fail over : " + m_InitDef.isFailOver());					
					// Only the first server is logged, and getServerAt(0) assumes the list is not
					// empty.
					writeLog("SmApiConnection\t Server IP : " + m_InitDef.getServerAt(0).serverIpAddress);
					writeLog("SmApiConnection\t Auth port : " + m_InitDef.getServerAt(0).authenticationPort);
					writeLog("SmApiConnection\t Az port   : " + m_InitDef.getServerAt(0).authorizationPort);
					writeLog("SmApiConnection\t Acct port : " + m_InitDef.getServerAt(0).accountingPort);
					writeLog("SmApiConnection\t Max conn. : " + m_InitDef.getServerAt(0).connectionMax);
					writeLog("SmApiConnection\t Min conn. : " + m_InitDef.getServerAt(0).connectionMin);
					writeLog("SmApiConnection\t Step conn.: " + m_InitDef.getServerAt(0).connectionStep);
					
					initCode =  m_DefaultAgentApiConnection.init(m_InitDef);

					if (initCode == 0)
					{
						return m_DefaultAgentApiConnection;        
					}
					else
					{
						m_bDefaultAgentConnection = true;
						// The shared agent is reset under the lock so the next call retries the
						// whole setup instead of handing out an agent whose init failed.
						m_DefaultAgentApiConnection = null; 
						writeLog("SmApiConnection\tAgent initialization failed");
						throw new SmApiException(SmApiResult.AGENT_INITIALIZATION_FAILURE);
					}

				}
				else
				{
					m_bDefaultAgentConnection = true;
					// Same reset as above, here for a configuration read failure.
					m_DefaultAgentApiConnection = null; 
					writeLog("SmApiConnection\t Unable to get server configuration");
					throw new SmApiException(SmApiResult.SERVER_CONFIGURATION_FAILURE);
				}
			}                
		}
	}

	/**
	 * Prints only when the system property SMJAVASDK_LOG_INFO is exactly "true", case-sensitive.
	 * The property is read on every call, so logging can be switched at runtime.
	 */
	private static void writeLog(String msg) {
		String value = System.getProperty("SMJAVASDK_LOG_INFO");
		if ((value != null) && (value.equals("true"))) {
                        System.out.println(msg);
		}	
	}

	private void printRequest(String commandString, SmApiObject object)
	{
		// The check is repeated so the timestamp and object dump are built only when logging is
		// on.
		String value = System.getProperty("SMJAVASDK_LOG_INFO");
		if ((value != null) && (value.equals("true")))
		{
			Date nowdate = new Date();
			String timestamp = ((DateFormat) dateFormat.get()).format(nowdate);
			String l_buffer = "[" + timestamp + " <Request>" + "<command=" + commandString + ">]";

			writeLog(l_buffer);
			writeLog(object.toString());
		}
	}

	private void printResponse(String commandString, SmApiResult ret, SmApiObject object)
	{
		String value = System.getProperty("SMJAVASDK_LOG_INFO");
		if ((value != null) && (value.equals("true"))) 
		{
			Date nowdate = new Date();
			String timestamp = ((DateFormat) dateFormat.get()).format(nowdate);
			String l_buffer = "[" + timestamp + " <Response>" + "<command=" + commandString + ">]";

			writeLog(l_buffer);
			writeLog(ret.toString());
			writeLog(object.toString());
		}
	}
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
	 */
	private static ThreadLocal dateFormat = new ThreadLocal() {
		protected Object initialValue() { return new SimpleDateFormat("dd/MMM/yyyy:H:mm:ss z"); }
	};

	/**
	 * Encodes the request as UTF-8 and appends a terminating zero byte, so "abc" becomes the 4
	 * bytes 0x61 0x62 0x63 0x00. On any failure it returns null instead of throwing.
	 */
	private BinaryBuffer makeBuffer(StringBuffer dataToPut) 
	{

		BinaryBuffer 		putBuff;
		AgentAPI 		   agent;
		String		 		send;
		byte[]       		utf8Data;

		try 
		{
			// Any SmApiException from the lookup is caught below and turned into a null return.
			agent = this.getAgentHandle("");
			if (agent == null) 
			{
				writeLog("SmApiConnection: Could not connect through AgentApi");
				return null;
			}


			send = dataToPut.toString();

			utf8Data = null;
			try
			{
				utf8Data = send.getBytes("UTF8");
			}
			catch (UnsupportedEncodingException e)
			{
				return null;
			}

			// the buffer data is used in the tunnel call, terminated by a zero byte

			putBuff = new BinaryBuffer();			
			putBuff.buff = new byte[utf8Data.length + 1];
			System.arraycopy(utf8Data, 0, putBuff.buff, 0, utf8Data.length);
			putBuff.buff[utf8Data.length] = (byte)0;

		}

		catch (Exception e)
		{
			writeLog("SmApiConnection: Exception creating buffer:" + e.toString());
			return null;
		}

		return putBuff;
	}

	/**
	 * Maps a tunnel return code to an exception and always throws. -3 gives NO_SERVER_CONNECTION,
	 * -2 gives CONNECTION_TIMEOUT, and every other value gives AGENT_FAILURE.
	 */
	private void serverException(int exCode) throws SmApiException {

		switch(exCode) 
		{
		case (-3):
			writeLog("SmApiConnection Execute: error is No server connection");
			throw new SmApiException(SmApiResult.NO_SERVER_CONNECTION);
		case (-2):
			writeLog("SmApiConnection Execute: error is Connection timed out");
			throw new SmApiException(SmApiResult.CONNECTION_TIMEOUT);
		default:  
			writeLog("SmApiConnection Execute: error is Tunnel Agent failed");
			throw new SmApiException(SmApiResult.AGENT_FAILURE);
		}
	}

}

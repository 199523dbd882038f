package com.talbevel.sdk.apiutil;

import java.net.InetAddress;
import java.util.Hashtable;

/**
 * <code>SmApiSession</code> represents a server session
 * 
 */
public class SmApiSession {

	/**
	 * Construct an <code>SmApiSession</code> with the specified connection <br>
	 * and an empty Session Specification.
	 */
	public SmApiSession(SmApiConnection connection) {
		// Starts with an empty specification rather than null. Both constructors assign the field
		// directly, bypassing the connection check in setSessionSpec.
		m_ApiConnection = connection;
		m_SessionSpec = "";
	}

	/**
	 * Construct an <code>SmApiSession</code> with the specified connection <br>
	 * and Session Specification.
	 */
	public SmApiSession(SmApiConnection connection, String sessionSpec) {
		m_ApiConnection = connection;
		m_SessionSpec = sessionSpec;
	}

	/**
	 * Returns the <code>SMApiConnection</code> associated with this <code>SmApiSession</code>.
	 * 
	 * @return Returns the <code>SMApiConnection</code> object.
	 **/
	public SmApiConnection getApiConnection() {
		return m_ApiConnection;
	}

	/**
	 * Sets the <code>SmApiConnection</code> associated with this <code>SmApiSession</code>.
	 * 
	 * @param connection
	 *            A valid <code>SmApiConnection</code> object.
	 */
	public void setApiConnection(SmApiConnection connection) {
		m_ApiConnection = connection;
	}

	/**
	 * With this method the user can login to the <code>SmApiSession</code>. If the login fails
	 * the failed result is returned and the session specification is left unchanged.
	 * 
	 * @param userName
	 * @param userPassword
	 * @param clientIP
	 * @param challengeType
	 * @return Returns an <code>SmApiResult</code> object
	 * @throws SmApiException
	 */
	public SmApiResult login(String userName, String userPassword, InetAddress clientIP, int challengeType) throws SmApiException {
		// Hashtable rejects null values, so a null user name or password throws
		// NullPointerException here, and a null clientIP fails on toString. The address is sent in
		// InetAddress.toString form: host name, slash, literal address.
		Hashtable hashtable = new Hashtable(3);
		hashtable.put(SmApiConstants.SMAPI_KEY_USER.toString(), userName);
		hashtable.put(SmApiConstants.SMAPI_KEY_PASSWORD.toString(), userPassword);
		hashtable.put(SmApiConstants.SMAPI_KEY_IPADDRESS.toString(), clientIP.toString());
		hashtable.put(SmApiConstants.SMAPI_KEY_CHALLENGE_REASON.toString(), new Integer(challengeType));
		SmApiObject smapiobject = new SmApiObject(hashtable);

		// Login runs with an empty session specification; on success the returned message is taken
		// as the new specification.
		SmApiResult smapiresult = m_ApiConnection.execute("", SmApiConstants.SMAPI_CMD_LOGIN, smapiobject);
		if (!smapiresult.isSuccess())
			return smapiresult;
		// Reached only on success, so a failed login leaves the stored specification untouched.
		// This can still throw if the connection is no longer valid.
		setSessionSpec(smapiresult.getMessage());
		return smapiresult;
	}

	/**
	 * Logout of the <code>SmApiSession</code> using its current session specification.
	 */
	public SmApiResult logout() throws SmApiException {
		SmApiObject smapiobject = new SmApiObject();
		// The stored specification is not cleared after logout.
		return m_ApiConnection.execute(getSessionSpec(), SmApiConstants.SMAPI_CMD_LOGOUT, smapiobject);
	}

	/**
	 * Set the SessionSpecification for this <code>SmApiSession</code>.
	 * 
	 * @param sessionSpec
	 *            represents the session specification. It is obtained by a successful call
	 *            to the {@link #login method}.
	 * @throws SmApiException
	 */
	public void setSessionSpec(String sessionSpec) throws SmApiException {
		// A specification is accepted only while a valid connection is attached.
		if ((m_ApiConnection == null) || (!m_ApiConnection.isValidApiConnection())) {
			throw new SmApiException(SmApiResult.INVALID_AGENT_CONNECTION);
		}
		m_SessionSpec = sessionSpec;
	}

	/**
	 * Gets the SessionSpecification for this <code>SmApiSession</code>.
	 *
	 */
	public String getSessionSpec() {
		return m_SessionSpec;
	}

	/**
	 * Get the remaining number of days before the specified feature expires.
	 *
	 * @return The number of days left for the specified feature; a missing value counts
	 *         as 0 and a negative value is returned as -1.
	 *
	 */

	public int getLicenseInfo(String lic_feature) throws SmApiException {
		// Build the request object for the license query

		SmApiObject smapiobject = new SmApiObject();
		smapiobject.setProperty(SmApiConstants.SMAPI_KEY_LICENSE_FEATURE.toString(), lic_feature);
		SmApiResult smapiresult = m_ApiConnection.execute(m_SessionSpec, SmApiConstants.SMAPI_CMD_LICENSE_INFO, smapiobject);

		if (!smapiresult.isSuccess())
			throw new SmApiException(smapiresult);

		// A value of any type other than String throws ClassCastException here.
		String slicenseDaysLeft = (String) smapiresult.getDecoderObject().getProperty(SmApiConstants.SMAPI_KEY_LICENSE_DAYS_LEFT);

		if (slicenseDaysLeft == null)
			slicenseDaysLeft = new String("0");

		// A non-numeric value throws NumberFormatException, which is unchecked and not wrapped in
		// SmApiException. Examples: "30" returns 30, "-5" returns -1.
		int licenseDaysLeft = Integer.parseInt(slicenseDaysLeft, 10);
		if (licenseDaysLeft >= 0)
			return licenseDaysLeft;
		else
			return -1;
	}

	/**
	 * Field initializers run before the constructor body, so these nulls are always replaced by
	 * the constructors' values.
	 */
	private SmApiConnection m_ApiConnection = null;

	private String m_SessionSpec = null;

}

/*
 * Represents the outcome of an SDK call as one 32-bit code split into fields: severity in bits
 * 0–1, facility in bits 2–5, status in bits 6–15 and a reason in bits 16–31. Results are built in
 * two ways. The protected constructor packs separate facility, severity and status values into the
 * low 16-bit error code and creates the shared static result instances below. The public
 * three-argument constructor unpacks a raw int and keeps the decoded object passed with it.
 * Equality and hashing use only the low 16 bits, so a decoded result equals the matching static
 * instance whatever its reason, message or decoder object.
 */
package com.talbevel.sdk.apiutil;

/**
 * <code>SmApiResult</code> is a further classification of results <br>
 * returned by the SDK. An
 * object of this class is returned by several API calls and <br>
 * they carry additional results for a specific call
 * 
 */
public class SmApiResult
{
	/**
	 * The following are the possible values of types of Facility. A
	 * <code>FACILITY_CLIENT</code> indicates that this <br>
	 * result is from the client side of the SDK <br>
	 * <br>
	 * A <code>FACILITY_SERVER</code> indicates that this result originated <br>
	 * from the server- an example of such a result would be a login failure <br>
	 * <br>
	 * A <code>FACILITY_CONNECTION</code> indicates that this result originated
	 * from the connection - an example of such a result would be a failure to establish a connection <br>
	 * to the server <br>
	 * <br>
	 * A <code>FACILITY_DMS</code> indicates that this result is an encoding specific error <br>
	 * <br>
	 * A <code>FACILITY_POLICY</code> indicates that this result originated within the policy API <br>
	 * called by the server. An example of such an error would be receiving an incorrect IP Address <br>
	 * in a call
	 **/
	public final static int FACILITY_CONNECTION = 0;
	/**
	 * Facility values here run from 0 to 7, inside the 4-bit field that FACILITY_MASK allows (0 to
	 * 15).
	 */
	public final static int FACILITY_DMS = 1;
	public final static int FACILITY_POLICY = 2;
	public final static int FACILITY_APP = 3;
	public final static int FACILITY_SERVER = 4;
	public final static int FACILITY_CLIENT = 5;
	public final static int FACILITY_IMS_CLIENT = 6;
	public final static int FACILITY_IMS_SERVER = 7;
	/**
	 * The following are the possible values of severity. A severity of <code>SEVERITY_ERROR</code> indicates an <br>
	 * error. The severity <code>SEVERITY_WARNING</code> indicates
	 * an error <br>
	 * that may be ignored but should be looked at <br>
	 * <br>
	 * The severity <code>SEVERITY_SUCCESS</code> indicates that process <br>
	 * is successful
	 **/

	public final static int SEVERITY_SUCCESS = 0;
	/**
	 * Severity values 0 to 3 fill the 2-bit field exactly; a larger value would spill into the
	 * facility bits when packed.
	 */
	public final static int SEVERITY_INFORMATIONAL = 1;
	public final static int SEVERITY_WARNING = 2;
	public final static int SEVERITY_ERROR = 3;

	/**
	 * A reason code of <code>REASON_NONE</code> indicates that no reasons were provided for this result
	 */

	public final static int REASON_NONE = 0;

	/**
	 * Each mask keeps one field: 3 keeps bits 0–1, 60 keeps bits 2–5, 65472 keeps bits 6–15,
	 * -65536 keeps bits 16–31, and 65535 keeps the low 16 bits that form the error code without
	 * the reason.
	 */
	protected static final int SEVERITY_MASK = 3;
	protected static final int FACILITY_MASK = 60;
	protected static final int STATUS_MASK = 65472;
	protected static final int REASON_MASK = -65536;
	protected static final int ERROR_MASK = 65535;

	/**
	 * Shift amounts that pair with the masks above; a field is read as (code & MASK) >> BITS and
	 * written as value << BITS.
	 */
	private static final int SEVERITY_BITS = 0;
	private static final int FACILITY_BITS = 2;
	private static final int STATUS_BITS = 6;
	private static final int REASON_BITS = 16;
	private static final int ERROR_BITS = 0;

	/**
	 * Holds the object decoded with a result; only the decoding constructor sets it, so the
	 * default constructor and every static instance leave it null.
	 */
	private SmApiObject m_obj = null;

	private int m_Facility = 0;
	private int m_StatusCode = 0;
	private int m_Severity = 0;
	private int m_Reason = 0;
	/**
	 * Packed low 16 bits (severity, facility, status); the reason is kept apart in m_Reason and is
	 * never folded back in.
	 */
	private int m_ErrorCode = 0;
	private String m_Message = "";

	/**
	 * isSuccess compares this against the status field, not against the whole packed code.
	 */
	static public final int SUCCESS = 0;

	/**
	 * Packs its arguments into the error code. Callers must keep severity in 0..3, facility in
	 * 0..15 and status in 0..1023, because the values are shifted without masking and a larger one
	 * would overlap the next field.
	 */
	protected SmApiResult(int facility, int severity, int status, String message)
	{
		this.m_Severity = severity;
		this.m_Facility = facility;
		// No reason argument exists, so every result built here, including all static instances,
		// reports reason 0 (REASON_NONE).
		this.m_Reason = 0;
		this.m_StatusCode = status;
		this.m_Message = message;

		// Example for SERVER_AUTH_REJECT: severity 3 stays 3, facility 4 shifted by 2 gives 16,
		// and status 11 shifted by 6 gives 704, so the error code is 3 | 16 | 704 = 723.
		this.m_ErrorCode = 
			(this.m_Severity << SEVERITY_BITS) | 
			(this.m_Facility << FACILITY_BITS) | 
			(this.m_StatusCode << STATUS_BITS);
	}

	/**
	 * Construct an SmApiResult with no values
	 */
	public SmApiResult()
	{
	}

	/**
	 * Decodes a raw result code: the low 16 bits become the error code and the high 16 bits the
	 * reason, then severity, facility and status are read back out of the error code.
	 */
	public SmApiResult(int error, String message, SmApiObject decoderObj)
	{
		this();
		this.m_ErrorCode = ((error & ERROR_MASK) >> ERROR_BITS);
		// The shift is arithmetic, so if bit 31 of the input is set the reason comes out negative;
		// an input of 131795 gives reason 2 here and error code 723 on the line above.
		this.m_Reason = ((error & REASON_MASK) >> REASON_BITS);
		this.m_Message = message;

		this.m_Severity = ((this.m_ErrorCode & SEVERITY_MASK) >> SEVERITY_BITS);
		this.m_Facility = ((this.m_ErrorCode & FACILITY_MASK) >> FACILITY_BITS);
		// Continuing with 131795: 723 & 3 gives severity 3, (723 & 60) >> 2 gives facility 4, and
		// (723 & 65472) >> 6 gives status 11, so the result equals SERVER_AUTH_REJECT.
		this.m_StatusCode = ((this.m_ErrorCode & STATUS_MASK) >> STATUS_BITS);
		// Stored as passed, so a null argument leaves getDecoderObject returning null.
		this.m_obj = decoderObj;
	}

	/**
	 * Returns true if the status code equals SmApiResult.SUCCESS
	 */
	public boolean isSuccess()
	{
		// Only the status field is checked and severity plays no part. A warning such as
		// SERVER_NO_ITEMS_FOUND (status 38) is therefore not a success, while a
		// default-constructed result, with every field zero, is.
		return (m_StatusCode == SUCCESS);
	}

	public boolean equals(Object obj)
	{
		if(!(obj instanceof SmApiResult))
			return false;

		// Compares only the low 16-bit error code; reason, message and decoder object are ignored,
		// and null or any other type gives false.
		return (this.getError() == ((SmApiResult) obj).getError());
	}

	public int hashCode()
	{
		// Returns the same error code that equals compares, so equal results always hash alike.
		return getError();
	}

	/**
	 * Returns the reason associated with this Result
	 */
	public int getReason()
	{
		// Taken from the high 16 bits of a decoded code; 0 for every result built from separate
		// fields.
		return m_Reason;
	}

	/**
	 * Returns the status code associated with this Result
	 */
	public int getStatus()
	{
		// Decoded from bits 6–15, so it runs from 0 to 1023; 0 is the value isSuccess treats as
		// success.
		return m_StatusCode;
	}

	public int getError() {
		// Gives the packed severity, facility and status without the reason; it is 0 for a
		// default-constructed result.
		return(m_ErrorCode);
	}

	/**
	 * Returns the Facility associated with this Result
	 */
	public int getFacility()
	{
		// For the static instances this is one of the FACILITY_ values; a decoded code can carry
		// any value from 0 to 15.
		return m_Facility;
	}

	/**
	 * Returns the Severity associated with this Result
	 */
	public int getSeverity()
	{
		// Range 0 to 3, taken from the two lowest bits of the error code.
		return m_Severity;
	}

	/**
	 * Returns the message associated with this Result
	 */
	public String getMessage()
	{
		// Empty string for a default-constructed result; otherwise the text passed to the
		// constructor.
		return m_Message;
	}

	/**
	 * These are all top-level connection-based results
	 */
	public static final SmApiResult CLIENT_SUCCESS = new SmApiResult(FACILITY_CONNECTION, SEVERITY_SUCCESS, SUCCESS, "");
	/**
	 * Status numbers restart at 1 in each facility, so a status alone doesn't identify a result.
	 * INVALID_AGENT_CONNECTION packs to 3 | 0 | 64 = 67, while POLICY_INVALID_ADDRESS_MODE, also
	 * status 1, packs to 3 | 8 | 64 = 75.
	 */
	public static final SmApiResult INVALID_AGENT_CONNECTION = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 1, "Invalid agent connection");
	public static final SmApiResult BUFFER_CREATION_FAILURE = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 2, "Could not create buffer for agent transaction");
	public static final SmApiResult INCORRECT_BUFFER_LENGTH = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 3, "Length of returned buffer is less than zero");
	public static final SmApiResult SERVER_CONFIGURATION_FAILURE = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 4, "Unable to get server configuration");
	public static final SmApiResult AGENT_INITIALIZATION_FAILURE = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 5, "Agent initialization failed");
	public static final SmApiResult NO_SERVER_CONNECTION = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 6, "No server connection");
	public static final SmApiResult CONNECTION_TIMEOUT = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 7, "Connection timed out");
	public static final SmApiResult AGENT_FAILURE = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 8, "Tunnel Agent failure");
	public static final SmApiResult CORRUPT_BUFFER = new SmApiResult(FACILITY_CONNECTION, SEVERITY_ERROR, 9, "Corrupt buffer");
	/**
	 * Facility used to indicate errors in the DMS.
	 */
	public static final SmApiResult DMS_MISMATCH_ARGUMENTS = new SmApiResult(FACILITY_DMS, SEVERITY_ERROR, 1, "Mismatched arguments in the filter");
	/**
	 * Facility used to indicate errors from the Policy API.
	 */
	public static final SmApiResult POLICY_INVALID_ADDRESS_MODE = new SmApiResult(FACILITY_POLICY, SEVERITY_ERROR, 1, "Invalid IP Address mode");
	public static final SmApiResult POLICY_INVALID_AUTHAZ_MAP_TYPE = new SmApiResult(FACILITY_POLICY, SEVERITY_ERROR, 2, "Invalid authentication and authorization map type");
	public static final SmApiResult POLICY_INVALID_GROUP_TYPE = new SmApiResult(FACILITY_POLICY, SEVERITY_ERROR, 3, "Invalid group type");
	public static final SmApiResult POLICY_INVALID_ADDRESS = new SmApiResult(FACILITY_POLICY, SEVERITY_ERROR, 4, "Invalid IP Address");
	/**
	 * Facility used to encapsulate an error code sent from the Server
	 */
	public static final SmApiResult SERVER_FAILURE = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 2, "Operation has failed");
	public static final SmApiResult SERVER_BAD_FORMAT = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 3, "Badly formatted command");
	public static final SmApiResult SERVER_RESPONSE_TOO_BIG = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 4, "The response is too big");
	public static final SmApiResult SERVER_NOT_IMPLEMENTED = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 5, "Not implemented");
	public static final SmApiResult SERVER_NO_COMMAND = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 6, "Unrecognized command");
	public static final SmApiResult SERVER_EXCEPTION = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 7, "Server exception");
	public static final SmApiResult SERVER_NO_SESSION = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 8, "No session");
	public static final SmApiResult SERVER_EXPIRED_SESSION = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 9, "The session has expired");
	public static final SmApiResult SERVER_INVALID_SESSION = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 10, "The session is invalid");
	public static final SmApiResult SERVER_AUTH_REJECT = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 11, "Invalid credentials");
	public static final SmApiResult SERVER_NOT_AUTHORIZED = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 12, "User is not authorized to perform this operation");
	public static final SmApiResult SERVER_INVALID_PASSWORD = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 13, "Password is invalid");
	public static final SmApiResult SERVER_CHANGE_PASSWORD = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 14, "Failed to change password");
	public static final SmApiResult SERVER_GET_TEMP_PASSWORD = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 15, "Could not generate temporary password");
	public static final SmApiResult SERVER_WORKFLOW_INIT = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 16, "Could not load or init workflow library");
	public static final SmApiResult SERVER_WORKFLOW_EXCEPTION = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 17, "Exception caught in the workflow library");
	public static final SmApiResult SERVER_WORKFLOW_PREPROCESS = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 18, "Workflow preprocess error");
	public static final SmApiResult SERVER_WORKFLOW_POSTPROCESS = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 19, "Workflow postprocess error");
	public static final SmApiResult SERVER_INVALID_OBJECTCLASS = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 20, "Invalid object class");
	public static final SmApiResult SERVER_INVALID_DIRECTORY = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 21, "Invalid user directory configuration");
	public static final SmApiResult SERVER_DIRECTORY_OBJECT = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 22, "Directory connection failed or object does not exist");
	public static final SmApiResult SERVER_CREATE = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 23, "Could not create directory object");
	public static final SmApiResult SERVER_GET_PROPS = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 24, "Could not get object properties");
	public static final SmApiResult SERVER_SET_PROPS = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 25, "Could not set object properties");
	public static final SmApiResult SERVER_GET_GROUPS = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 26, "Could not get groups");
	public static final SmApiResult SERVER_GET_ROLES = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 27, "Could not get roles");
	public static final SmApiResult SERVER_ADD_MEMBER = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 28, "Could not add member to group entity");
	public static final SmApiResult SERVER_REMOVE_MEMBER = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 29, "Could not remove member from group entity");
	public static final SmApiResult SERVER_SEARCH = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 30, "Search failure");
	public static final SmApiResult SERVER_DELETE = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 31, "Could not delete object");
	public static final SmApiResult SERVER_FETCH_REALM = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 32, "Failed to fetch SiteMinder realm");
	public static final SmApiResult SERVER_FETCH_DOMAIN = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 33, "Failed to fetch SiteMinder domain");
	public static final SmApiResult SERVER_FETCH_REG_SCHEME = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 34, "Failed to fetch SiteMinder registration scheme");
	public static final SmApiResult SERVER_FETCH_USER_DIR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 35, "Failed to fetch SiteMinder user directory");
	public static final SmApiResult SERVER_POLICY_API = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 36, "Policy API error");
	/**
	 * These three carry SEVERITY_WARNING, which changes the packed code but not isSuccess.
	 * SERVER_AUTH_CHALLENGE packs to 2 | 16 | 2368 = 2386 and still reports failure because its
	 * status is 37.
	 */
	public static final SmApiResult SERVER_AUTH_CHALLENGE = new SmApiResult(FACILITY_SERVER, SEVERITY_WARNING, 37, "Authentication challenge");
	public static final SmApiResult SERVER_NO_ITEMS_FOUND = new SmApiResult(FACILITY_SERVER, SEVERITY_WARNING, 38, "No items found");
	public static final SmApiResult SERVER_TOO_MANY_ITEMS_FOUND = new SmApiResult(FACILITY_SERVER, SEVERITY_WARNING, 39, "Too many items found");
	public static final SmApiResult SERVER_USER_DIR_NOT_CONFIGURED = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 40, "User directory not configured");
	public static final SmApiResult SERVER_BAD_ATTR_FORMAT = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 41, "Attribute value not formatted properly");
	public static final SmApiResult SERVER_MISMATCH = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 42, "Mismatch");
	public static final SmApiResult SERVER_PASSWORDSTATE = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 43, "PasswordState can not be accessed correctly.");
	public static final SmApiResult SERVER_IMEXPORT_CRYPTO_ERROR1 = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 44, "Unable to get crypto configuration. [1]");
	public static final SmApiResult SERVER_IMEXPORT_CRYPTO_ERROR2 = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 45, "Unable to get crypto configuration. [2]");
	public static final SmApiResult SERVER_IMEXPORT_CRYPTO_ERROR3 = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 46, "Unable to get crypto configuration. [3]");
	public static final SmApiResult SERVER_IMEXPORT_CRYPTO_INITIALIZE_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 47, "Unable to initialize crypto factory");
	public static final SmApiResult SERVER_IMEXPORT_POLICY_STORE_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 48, "Could not open policy store");
	public static final SmApiResult SERVER_IMEXPORT_SITEMINDER_CREDENTIALS_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 49, "Could not authenticate SiteMinder administrator. Credentials are not valid");
	public static final SmApiResult SERVER_IMEXPORT_NO_DOMAIN = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 50, "Could not find Passed domain");
	public static final SmApiResult SERVER_IMEXPORT_NO_IMS_ENV = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 51, "Could not find passed IMS environment");
	public static final SmApiResult SERVER_IMEXPORT_NO_IMS_DIRECTORY = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 52, "Could not find passed IMS directory");
	public static final SmApiResult SERVER_IMEXPORT_MIGRATION_CREATE_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 53, "Fatal Error: Failed to create a migration object");
	public static final SmApiResult SERVER_IMEXPORT_INVALID_OBJECT = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 54, "Fatal Error: Invalid object");
	public static final SmApiResult SERVER_IMEXPORT_INVALID_PROPERTY = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 55, "Fatal Error: Invalid property");
	public static final SmApiResult SERVER_IMEXPORT_INVALID_OID = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 56, "Fatal Error: Invalid OID");
	public static final SmApiResult SERVER_IMEXPORT_INVALID_MATCH = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 57, "Fatal Error: Invalid Match");
	public static final SmApiResult SERVER_IMEXPORT_INVALID_PARENT = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 58, "Fatal Error: Invalid Parent Object");
	public static final SmApiResult SERVER_IMEXPORT_OBJECT_NOTFOUND = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 59, "Fatal Error: Object not found");
	public static final SmApiResult SERVER_IMEXPORT_PROPERTY_NOTFOUND = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 60, "Fatal Error: Property not found");
	public static final SmApiResult SERVER_IMEXPORT_OBJECT_FETCH_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 61, "Fatal Error: Unable to fetch object");
	public static final SmApiResult SERVER_IMEXPORT_PROPERTY_ACCESS_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 62, "Fatal Error: Unable to access property");
	public static final SmApiResult SERVER_IMEXPORT_OVERWRITE_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 63, "Fatal Error: Cannot overwrite");
	public static final SmApiResult SERVER_IMEXPORT_ODBS_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 64, "Fatal Error: ODBC error");
	public static final SmApiResult SERVER_IMEXPORT_INITIALIZATION_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 65, "Fatal Error: Failed initialization");
	public static final SmApiResult SERVER_IMEXPORT_FILE_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 66, "Fatal Error: File error");
	public static final SmApiResult SERVER_IMEXPORT_UNKNOWN_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 67, "Fatal Error: Unknown error");
	public static final SmApiResult SERVER_IMEXPORT_WRITE_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 68, "Could not write to file while import");
	public static final SmApiResult SERVER_IMEXPORT_READ_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 69, "Could not read from file while export");
	public static final SmApiResult SERVER_USER_POLICY_IN_CONSISTENT_AND_BIT_MASK = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 70, "Mismatched setting of AND bit between user policies of same user directory");
	/**
	 * Packs with FACILITY_SERVER and status 71, so getFacility returns 4 for it and its code is 3
	 * | 16 | 4544 = 4563.
	 */
	public static final SmApiResult CLIENT_NULL_PARAM_ERROR = new SmApiResult(FACILITY_SERVER, SEVERITY_ERROR, 71, "Parameter can not be null");
	/**
	 * Differs from SERVER_NOT_IMPLEMENTED in both facility and severity: this one packs to 1 | 20
	 * | 64 = 85 and that one to 3 | 16 | 320 = 339, so the two are not equal despite the same
	 * message.
	 */
	public static final SmApiResult CLIENT_NOT_IMPLEMENTED = new SmApiResult(FACILITY_CLIENT, SEVERITY_INFORMATIONAL, 1, "Not implemented");
	public static final SmApiResult CLIENT_EXPORT_FILENAME_F = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 2, "Export Status: Overwrite option is specified, still no file name is set.");
	public static final SmApiResult CLIENT_EXPORT_SMDIFFILE_F = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 3, "Export Status: smdif file already exists. Use overwrite option, while setting the file name.");
	public static final SmApiResult CLIENT_EXPORT_CONFIG_F = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 4, "Export Status: config file already exists. Use overwrite option, while setting the file name.");
	public static final SmApiResult CLIENT_IMPORT_NO_INPUTFILE_I = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 5, "Import Status: no input filename is set.");
	public static final SmApiResult CLIENT_IMPORT_OPEN_ERROR = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 6, "Import Status: Unable to open set smdif file");
	public static final SmApiResult CLIENT_EXPORT_FILE_WRITE_ERROR = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 7, "Error in writing data to the file");
	public static final SmApiResult CLIENT_IMPORT_FILE_READ_ERROR = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 8, "Error in reading data from the file");

	/**
	 * FACILITY_APP with status 1 packs to 3 | 12 | 64 = 79. The client statuses resume at 9 on the
	 * next line because numbering is kept per facility.
	 */
	public static final SmApiResult INVALID_PARAMETERS = new SmApiResult(FACILITY_APP, SEVERITY_ERROR, 1, "Incorrect parameters passed to the API call.");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPE_ACTION = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 9, "Only Authenticate Action allowed for RADIUS agent");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPE_RESOURCE = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 10, "Invalid Resource type set for agent.");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPE_SPECIFIC = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 11, "Invalid Agent type Specific set for agent.");
	public static final SmApiResult CLIENT_NO_AGENTTYPE = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 12, "No AgentType set for AgentTypeAttr.");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPEATTR_ID = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 13, "AgentTypeAttr Identifier should be between 0 to 255");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPEATTR_DATATYPE = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 14, "Invalid AgentTypeAttr DataType.");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPEATTR_RADIUSTYPE = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 15, "Invalid AgentTypeAttr RADIUS Type.");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPEATTR_RADIUSBEHAVIOR = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 16, "Invalid AgentTypeAttr RADIUS Behavior.");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPEATTR_DATATYPE_VALUE = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 17, "Values allowed only for number data type.");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPEATTR_NUMERICVALUE = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 18, "Invalid Numeric Value.");
	public static final SmApiResult CLIENT_INVALID_AUTHVALIDATEMAP_MAPPING_TYPE = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 19, "Invalid authentication and validation mapping type");
	public static final SmApiResult CLIENT_MISSING_AUTHVALIDATEMAP_PROPERTY = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 20, "Missing required property for AuthValidateMap.");
	public static final SmApiResult CLIENT_INVALID_AUTHDIRNAME = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 21, "Invalid Authentication Directory Name");
	public static final SmApiResult CLIENT_INVALID_AGENTTYPE = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 22, "Invalid Agent Type.");
	/**
	 * Packs to 3 | 20 | 1472 = 1495, distinct from SERVER_IMEXPORT_INVALID_OID at 3 | 16 | 3584 =
	 * 3603, though both carry the same message text.
	 */
	public static final SmApiResult CLIENT_INVALID_OID = new SmApiResult(FACILITY_CLIENT, SEVERITY_ERROR, 23, "Invalid OID");

	/**
	 * Returns the <code>SmApiObject</code> decoded along with this result.
	 */
	public SmApiObject getDecoderObject()
	{
		// Null unless this result came from the decoding constructor with a non-null object, so
		// callers reading properties from it must expect null.
		return m_obj;
	}

	/**
	 * The <code>getStatus</code> method takes a valid Error Code for a result and decodes
	 * it, returning an integer specifying the status associated with the result.
	 * 
	 * @param result the error code of an API call
	 */

	public static int getStatus(int result)
	{
		// Same extraction the decoding constructor uses, applied to a raw code; the reason bits
		// are masked off first, so 131795 gives 11.
		return ((result & STATUS_MASK) >> STATUS_BITS);
	}

	/**
	 * Returns a formatted string representation of this result.
	 */
	public String toString()
	{
		// Shows the unpacked fields rather than the packed error code; a null message prints as
		// "null" under string concatenation.
		return "[facility=" + m_Facility + " severity=" + m_Severity + " reason=" + m_Reason + " status=" + m_StatusCode + " message=" + m_Message + "]";
	}
}

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
	Object for handling the exportPolicy functions.
	
	@see SmPolicyApi#exportPolicy
	@see SmPolicyApi#getExportDetails
	@see SmPolicyApi#markAllForExport
	@see SmPolicyApi#clearMarkedDomains
	@see SmPolicyApi#clearMarkedIMSObjects
	@see SmPolicyApi#getListMarkedObjects
*/

public class SmExport extends SmMigrationBase
	{
/** Property name for the initial export input flag */
public static final String PropInitExportFlag = "InitExportFlag";

/** Property name for the domain name identifying what domain to export */
public static final String PropDomain = "Domain";

/** Property name for the IMS Environment to be exported */
public static final String PropIMSEnv = "IMSEnv";

/** Property name for the IMS Directory to be exported */
public static final String PropIMSDir = "IMSDir";

/** Property name for the smdif file type */
public static final String PropFileType = "FileType";

	/**
		Constructor
	*/
	public SmExport()
		{
		// Defaults come from resetObject, so a new object and a reset one start the same way:
		// empty names, file type "smdif" and the init flag true.
		resetObject();
		}

	/**
		Set the Initial Export input flag.
		
		Always make the first call to the <code>SmPolicyApi::exportPolicy</code>
		method set with a value of <code>true</code>
		@param initExport  the flag
	*/
	public void setInitExportFlag(boolean initExport)
		{
		m_bInitExportFlag = initExport;
		}

	/**
		Set the name of the domain to export. The domain object needs to have been marked
		for export or else its name should be specified here.
		@param domainName  the name of the domain to export.
	*/
	public void setDomain(String domainName)
		{
		m_szDomain = domainName;
		}

	/**
		Set the name of the IMS Environment to be exported. The Environemnt object
		needs to have been marked for export or else its name should be specified here.
		@param envName  the name of the Environement to export.
	*/
	public void setIMSEnv(String envName)
		{
		m_szIMSEnv = envName;
		}

	/**
		Set the name of the IMS Directory to be exported. The DIrectory object
		needs to have been marked for export or else its name should be specified here.
		@param dirName  the name of the Directory to export.
	*/
	public void setIMSDir(String dirName)
		{
		m_szIMSDir = dirName;
		}
		
	/**
	   Sets the file type of the smdif file.
	   This property is used for Export Details. The default is "smdif".
	   @param szFileType  the type of the smdif file.
	   @see SmPolicyApi#getExportDetails
	*/
	public void setFileType(String szFileType)
	{
	    m_szFileType = szFileType;
	}
	
	/**
		Get the Initial Export input flag.
		return value is true if the flag is set.
		@return boolean
	*/
	public boolean getInitExportFlag()
		{
		return m_bInitExportFlag;
		}
		
	/**
		Get the name of the domain set to export.
		return value the name of the domain set to export.
		@return String
	*/
	public String getDomain()
		{
		return m_szDomain;
		}
		
	/**
		Get the name of the IMS Environment.
		return value the name of the IMS Environment being exported.
		@return String
	*/
	public String getIMSEnv()
		{
		return m_szIMSEnv;
		}
		
	/**
		Get the name of the IMS Directory.
		return value the name of the IMS Directory being exported.
		@return String
	*/
	public String getIMSDir()
		{
		return m_szIMSDir;
		}
	
	/**
	   Gets the file type of the smdif file.
	
	   @return file type  the type of the smdif file
	*/
	public String getFileType()
	{
	    return m_szFileType;
	}
	
	/**
		Write the SmExport properties to the supplied hashtable.
		
		This method is called by the underlying communication layer between the SDK and the
		SiteMinder Policy Server and is not meant to be called by the SDK user.
		@param props  a Hashtable to write out the properties of the object
	*/
	public void writeProperties(Hashtable props)
		{
		super.writeProperties(props);
		// The init flag is always sent, even when false. The string properties below are sent only
		// when they are non-null.
		props.put(PropInitExportFlag, new Boolean(getInitExportFlag()));
		// These fields default to empty strings, not null, so their keys are present unless a
		// setter was given null.
		if (getDomain() != null)
			props.put(PropDomain, getDomain());
		if (getIMSEnv() != null)
			props.put(PropIMSEnv, getIMSEnv());
		if (getIMSDir() != null)
			props.put(PropIMSDir, getIMSDir());
		if (getFileType() != null)
			props.put(PropFileType, getFileType());
		}

	/**
		Read the SmExport properties from the supplied hashtable.
		
		This method is called by the underlying communication layer between the SDK and the
		SiteMinder Policy Server and is not meant to be called by the SDK user.	
		@param props  a Hashtable to read the properties of the object from
	*/
	public void readProperties(Hashtable props)
		{
		// Only the base migration properties are read back. Domain, IMS names, file type and the
		// init flag keep whatever the caller set.
		super.readProperties(props);
		}
		
	/**
		Set all class fields to their default values.
		
		This method is called by the underlying communication layer between the SDK and the
		SiteMinder Policy Server and is not meant to be called by the SDK user.	
	*/
	public void resetObject()
		{
		// Clears the shared migration fields (file names, flags, data chunk), and then the export
		// fields below.
		super.resetObject();
		m_szDomain = "";
		m_szIMSEnv = "";
		m_szIMSDir = "";
		// True here means a freshly reset object makes the first exportPolicy call with the flag
		// set, as the setter's doc asks.
		m_bInitExportFlag = true;
		m_szFileType = "smdif";
		}

	private String m_szDomain;
	private String m_szIMSEnv;
	private String m_szIMSDir;

	private boolean m_bInitExportFlag = true;
	
	/** smdif file type */
	private String m_szFileType;

	}

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
	The SmMigrationBase class is used for handling the import and export
	of smdif files.

	The user must create a flow of communication with the SiteMinder server to process a decent size smdif file successfully. To import/export a moderate size smdif file SmImport/SmExport can be used alone.
	To import a file:
	<pre>
	SmPolicyApi api = new SmPolicyApi();
	...
	SmImport objImport = new SmImport();
	objImport.setSmdifFile(szFileName);
	objImport.setFlags(SmApiUtil.IMPORT_REVOKE +
		SmApiUtil.IMPORT_POLICY_LINKS);
	objImport.setInitImportFlag() = true;
	for(;;)
	{
		objImport = (SmImport)api.importPolicy(objImport);
	if( objImport.getInitImportFlag() != true)
			break;
		}
	objImport.setTempFile() = NULL;
	objImport.setDataSize() = 0;
	objImport.setData() = NULL;
	objImport.setMoreDataFlag() = false;
	objImport.setInitImportFlag() = false;
	objImp =
		(SmImport)api.importPolicy(objImport);
	</pre>
	To import a file in parts:
	<pre>
	SmPolicyApi api = new SmPolicyApi();
	...
	SmImport objImport = new SmImport();
	objImport.setSmdifFile(szFileName);
	objImport.setFlags(SmApiUtil.IMPORT_REVOKE +
		SmApiUtil.IMPORT_POLICY_LINKS);
	objImport.setInitImportFlag() = true;
	objImp =
		(SmImport)api.importPolicy(objImp);
	if(objImp.getInitImportFlag() == true)
	{
		// open file and read data
		objImport.setDataSize() = lDataSize;
		objImport.setData() = chArgData;
		objImport.setMoreDataFlag() = true;
			if (i==nFiles)
		objImport.setMoreDataFlag() = false;
		objImport.setInitImportFlag() = false;
		objImport.setFileIndex() = i;
		objImp = (SmImport)api.importPolicy(objImp);
	}
	</pre>
*/
public class SmMigrationBase extends SmObjectImpl
	{
/**
	This is set to all of the following values
	bitwise ored with each other:
	<table border=1><tr><td align=middle>Constant Name</td>
	<td>Description</td>
	</tr> <tr><td>SmApiUtil.IMPORT_PUBLIC_KEYS</td> <td>Denotes that an export should only
	export keys in the smdif file.
	See your "Quick Start Guide" for more information on public and private keys.</td>
	</tr>
	 <tr><td>SmApiUtil.IMPORT_PRIVATE_KEYS</td> <td>Denotes that an export should export
	both private and public keys.
	See your "Quick Start Guide" for more information on public and private keys.</td>
	</tr>
	 <tr><td>SmApiUtil.IMPORT_REVOKE</td> <td>Denotes that a key revocation list should
	be simple.
	See your "Quick Start Guide" for more information on public and private keys.</td>
	</tr>
	 <tr><td>SmApiUtil.IMPORT_RESPONSE_ONLY</td> <td>Denotes that an export should
	only export response objects.</td>
	</tr> <tr> <td>SmApiUtil.IMPORT_POLICY_LINKS</td> <td>Denotes that an export should
	export policy links.</td>
	</tr>	
	</table>
*/
	public static final String PropFlags = "Flags";
/**
	This is the data.
*/
	public static final String PropData = "Data";
/**
	This is the size of the data that had been exported.
*/
	public static final String PropDataSize = "DataSize";

/**
	This is a boolean property; set this to true if there is more data to export.
*/
	public static final String PropMoreDataFlag = "MoreDataFlag";
	
/**
	This is set to the name of the original smdif file.
*/
	public static final String PropSmdifFile = "SmdifFile";

/**
	This is the name of the config file.
*/
	public static final String PropConfigFile = "ConfigFile";
	
/**
	Set this property equal to a counter denoting which data file is being imported.
	The counter starts with the value 1.
*/
	public static final String PropFileIndex = "FileIndex";
	
	
/**
	Set data export.
	@param data  data that had been exported from policy store
*/
	public void setData (String data)
		{
		// Data and its size are stored separately; nothing here keeps DataSize equal to the data's
		// length.
		m_szData = data;
		}

/**
	Set the size of exporting data.
	@param nDataSize  the size of exporting data
*/
	public void setDataSize (int nDataSize) // size of exporting data
		{
		m_nDataSize = nDataSize;
		}
		
/**
	Set the boolean flag to export data.
	@param flag  true, if more data to export
*/
	public void setMoreDataFlag (boolean flag)
		{
		// True while more chunks follow. The doc's part-wise import sets it false for the last
		// file (i == nFiles).
		m_bMoreDataFlag = flag;
		}
	
/**
	Set the SmdifFile to locate the policy that is being migrated.
	@param file  name to locate policy
*/
	public void setSmdifFile (String file)
		{
		m_szSmdifFile = file;
		}

/**
	Set the config file.
	@param file  config file file
*/
	public void setConfigFile (String file)
		{
		m_szConfigFile = file;
		}
/**
	Set the index number to locate the policy that is being migrated.
	@param index  index value to locate policy
*/
	public void setFileIndex (int index)
		{
		// The documented counter starts at 1, while resetObject leaves 0, so it must be set before
		// a data chunk is sent.
		m_nFileIndex = index;
		}

/**
	Get data for exporting.
	@return String  the string format of data
*/
	public String getData ()
		{
		return m_szData;
		}
		
/**
	Get the size of exporting data.
	@return int  the size of exporting data
*/
	public int getDataSize()
		{
		return m_nDataSize;
		}

/**
	Get the boolean value indicating if more data to be exported.
	@return boolean  true if more data to be exported
*/
	public boolean getMoreDataFlag()
		{
		return m_bMoreDataFlag;
		}

/**
	Get the modes flag. Sum the following flags to set modes:<br>
		PublicKeys = 0x00000001L <br>
		PrivateKeys = 0x00000002L <br>
		JustRevocationList = 0x00000004L <br>
		JustResponses = 0x00000008L <br>
		JustPolicyLinks = 0x00000010L <br>
*/
	public int getFlags ()
		{
		return m_nFlags;
		}

/**
	Get the policy file name to import.
	@return String  the policy file name to import
*/
	public String getSmdifFile()
		{
		return m_szSmdifFile;
		}
/**
	Get the config file to import.
	@return String  the config file name to import
*/
	public String getConfigFile()
		{
		return m_szConfigFile;
		}

/**
	Get the index number to identify the policy file that has to be migrated.
	@return int  the index number to identify the policy file that has to be migrated.
*/
	public int getFileIndex()
		{
		return m_nFileIndex;
		}


/**
	Set the flag to control the flow.<br>
	Sum the following flags to set modes:<br>
	PublicKeys = 0x00000001L <br>
	PrivateKeys = 0x00000002L <br>
	JustRevocationList = 0x00000004L <br>
	JustResponses = 0x00000008L <br>
	JustPolicyLinks = 0x00000010L <br>
*/
	public void setFlags (int flag)
		{
		// Stored without masking. Summing the documented flags equals OR-ing them only if each
		// flag is added once. For example, 0x01 + 0x10 = 0x11 (17), but 0x04 + 0x04 = 0x08, which
		// is a different flag.
		m_nFlags = flag;
		}

	/**
		Set the default value of data members to "" or 0.
	*/
	public void resetObject()
		{
		// Strings become empty rather than null, so after a reset writeProperties sends every key.
		// Before any reset the strings are null and those keys are skipped.
		m_szSmdifFile	= "";
		m_szConfigFile	= "";
		m_nFileIndex	= 0; 
	        m_nFlags = 0;
		m_nDataSize = 0;
		m_szData = "";
		m_bMoreDataFlag = false;
		}

	/**
		Write the properties to the hashtable.
		This method is called by the underlying communication layer between the SDK and the
		SiteMinder Policy Server and is not meant to be called by the SDK user.	
		@param props  Hashtable for storing properties to be stored
	*/
	public void writeProperties (Hashtable props)
		{
		// Data, SmdifFile and ConfigFile are omitted when null. Size, the more-data flag, flags
		// and index are always sent.
		if (getData()!= null)
			props.put(PropData, getData());
		props.put(PropDataSize, new Integer(getDataSize()));
		props.put(PropMoreDataFlag, new Boolean(getMoreDataFlag()));
		props.put(PropFlags, new Integer(getFlags()));
		if(getSmdifFile() != null)
			props.put(PropSmdifFile, getSmdifFile());
		if(getConfigFile() != null)
			props.put(PropConfigFile, getConfigFile());
		// Only the fields declared here are written. SmExport and SmImport call this first and
		// then add their own keys.
		props.put(PropFileIndex, new Integer(getFileIndex()));
		}

	/**
		Read the properties from the hashtable.
	This method is called by the underlying communication layer between the SDK and the
	SiteMinder Policy Server and is not meant to be called by the SDK user.	
	@param props  Hashtable from which properties are read.
        */
	public void readProperties (Hashtable props)
		{
		// Flags and FileIndex are not read back and keep the caller's values. The other five
		// fields are replaced.
		setData(getStringProp(props, PropData));
		setDataSize(getIntProp(props, PropDataSize));
		setMoreDataFlag(getBoolProp(props, PropMoreDataFlag));
		setSmdifFile(getStringProp(props, PropSmdifFile));
		setConfigFile(getStringProp(props, PropConfigFile));
		}
		
	private String	m_szSmdifFile;
	private String	m_szConfigFile;
	private int	m_nFileIndex;
        private int m_nFlags;
	/**
	 * Package-visible, unlike the other fields, so classes in this package can change it without
	 * setDataSize.
	 */
	int m_nDataSize;
	private String m_szData;
	private boolean m_bMoreDataFlag;
	}

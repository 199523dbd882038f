package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
	The SmImport class is used for handling the import
	of smdif files.
	
	The user must create a flow of communication with the SiteMinder server to
	process a decent size smdif file successfully. To import/export a moderate size
	smdif file SmImport/SmExport can be used alone.
	
	the following codes demonstrate the first scenario.
	
	<pre>
		SmPolicyApi api = new SmPolicyApi();
		...
		SmImport objImport = new SmImport();
		objImport.setSmdifFile(szFileName);
		objImport.setFlags(SmApiUtil.IMPORT_REVOKE + SmApiUtil.IMPORT_POLICY_LINKS);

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

		objImport = (SmImport)api.importPolicy(objImport);
	</pre>
	
	The following code demonstrates the second scenerio.

	<pre>
		SmPolicyApi api = new SmPolicyApi();
		...
		SmImport objImport = new SmImport();
	
		objImport.setSmdifFile(szFileName);
		objImport.setFlags(SmApiUtil.IMPORT_REVOKE + SmApiUtil.IMPORT_POLICY_LINKS);
	
		objImport.setInitImportFlag() = true;
		objImport = (SmImport)api.importPolicy(objImport);			

		if (objImport.getInitImportFlag() == true)
		{
			// open file and read data
			objImport.setDataSize() = lDataSize;
			objImport.setData() = chArgData;
			objImport.setMoreDataFlag() = TRUE;
			if (i == nFiles)
			objImport.setMoreDataFlag() = FALSE;
			objImport.setInitImportFlag() = FALSE;
			objImport.setFileIndex() = i;

			objImport = (SmImport)api.importPolicy(objImport);
		}
	</pre>
	
*/
public class SmImport extends SmMigrationBase
	{
	/** Property name for the initial import input flag */
	public static final String PropInitImportFlag = "InitImportFlag";
	
	/** Property name for temp file */
	public static final String PropTempFile = "TempFile";

	public SmImport()
		{
		// Sets the init flag to true and clears the migration fields, so a new object begins with
		// a fresh first import call.
		resetObject();
		}

	public void setInitImportFlag (boolean b_flag)
		{
		m_bInitImportFlag = b_flag;
		}
		
	public void setTempFile (String szFile)
		{
		m_szTempFile = szFile;
		}
		
	public boolean getInitImportFlag ()
		{
		return m_bInitImportFlag;
		}

	public String getTempFile ()
		{
		return m_szTempFile;
		}
		
	public void writeProperties(Hashtable prop)
		{
		super.writeProperties (prop);
		// The init flag is always sent. The temp file is sent only when non-null, which after a
		// reset means always, as an empty string.
		prop.put(PropInitImportFlag, new Boolean(getInitImportFlag()));
		if (getTempFile() != null)
			prop.put(PropTempFile, getTempFile());
		}
	
	public void readProperties(Hashtable prop)
		{
		super.readProperties (prop);
		// Only the temp file is read back here; the init flag keeps the value the caller set.
		setTempFile (getStringProp(prop, PropTempFile));
		}
		
	public void resetObject()
		{
		super.resetObject();

		// True after a reset, matching the doc's first importPolicy call with the flag set.
		m_bInitImportFlag = true;
		m_szTempFile = "";
		}
		
	/**
	 * These fields have no initializers; the constructor's resetObject call provides their
	 * starting values.
	 */
	private boolean	m_bInitImportFlag;
	private String	m_szTempFile;
	}

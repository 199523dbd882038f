package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmFlag;

/**
	The SmImportAttr class is used by the SiteMinder SDK to interface with SiteMinder.

	This class encapsulates the information used by the policy API
	<a href="../apiutil/SmPolicyApi.html#importPolicy"><code>import</code></a> method
	to import a .smdif file to the policy store.
	@see SmPolicyApi#importPolicy
	@see SmExportAttr
*/
public class SmImportAttr
{
	/**
		Default constructor. Creates a new SmImportAttr object, with renaming turned on, for use with
		the policy API method <a href="../apiutil/SmPolicyApi.html#importPolicy"><code>import</code></a>.
	*/
	public SmImportAttr()
	{
		// Each object owns its own flag set, so nothing is shared between import attribute
		// objects.
		m_objFlag = new SmFlag();
		// Renaming starts on. setRenameOff is the only method here that clears it, so every other
		// setter leaves renaming in effect.
		m_objFlag.setRenameFlag(true);
	}

	/**
		Set to import all information, including critical data in the .smdif file,
		in clear text.
		<p>Must be set to allow insertion of any sensitive data,
		such as property values, variables, and agent and user passwords,
		in cleartext.
		The following example shows how to apply this method to import an .smdif file
		called "sm5.smdif" into a domain. Note that the user selected to migrate
		in the database (the is "true" in the <code>setOverwriteFlag</code> method)
		inherits the overwrite policy store data.
		<pre>
		SmImportAttr attr = new SmImportAttr();
		attr.setSensitiveDataUnencrypted();
		attr.setFileName("sm5.smdif");
		attr.setOverWriteExistingDatabaseRecords();
		mApi.importPolicy(attr);
		</pre>
		The setting of the <code>attr</code> filter is persistent and remains in effect
		as long as an import process is running. If a new process is started, the importPolicy
		method will clear the existing settings.
	*/
	public void setSensitiveDataUnencrypted()
	{
		// This bit is needed to insert passwords and other sensitive values in cleartext. Once set
		// on this object, it is never cleared.
		m_objFlag.setCleartextFlag(true);
	}

	/**
		Set the .smdif file to be imported to the policy store.
		<p>This method is used to set the .smdif file to be imported to the policy store.
		The following example shows how to apply this method to import an .smdif file
		called "sm5.smdif" into a domain. Note that the user selected to migrate
		in the database (the is "true" in the <code>setOverwriteFlag</code> method)
		inherits the overwite policy store data.
		<pre>
		SmImportAttr attr = new SmImportAttr();
		attr.setSensitiveDataUnencrypted();
		attr.setFileName("sm5.smdif");
		attr.setOverWriteExistingDatabaseRecords();
		mApi.importPolicy(attr);
		</pre>
		The setting of the <code>attr</code> filter is persistent and remains in effect
		as long as an import process is running. If a new process is started, the importPolicy
		method will clear the existing settings.
		@param fileName  the .smdif filename
	*/
	public void setFileName(String fileName)
	{
		// Stored as given, without checking that the file exists. The default is an empty string.
		m_szFileName = fileName;
	}

	/**
		Set the overwrite flag.
		<pre>
		SmImportAttr attr = new SmImportAttr();
		attr.setSensitiveDataUnencrypted();
		attr.setFileName(mtDir +"/impdmp.smdif");
		attr.setOverWriteExistingDatabaseRecords();
		mApi.importPolicy(attr);
		</pre>
	*/
	public void setOverWriteExistingDatabaseRecords()
	{
		// Unlike in SmExportAttr, overwrite here is a bit in the flag set rather than a separate
		// field.
		m_objFlag.setOverwriteFlag(true);
	}

	/**
		Import the agent keys associated with an agent object.
		<p>This method is used to import the agent keys associated with an agent object
		into which an .smdif file is being imported.
		The following example shows how to apply this method to import an .smdif file
		called "sm5.smdif" into a domain, including the agent key associated with the agent.
		<pre>
		SmImportAttr objAttr = new SmImportAttr();
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setOverWriteExistingDatabaseRecords();
		objAttr.setImportAgentKeys();
		objAttr.setFileName(mtDir +"/imp.smdif");
		mApi.importPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an import process is running. If a new process is started, the importPolicy
		method will clear the existing settings.
	*/
	public void setImportAgentKeys()
	{
		// Imports keys with the agent objects. This class sets no keys-only bit.
		m_objFlag.setImportKeysFlag(true);
	}

	/**
		Import only IMS objects.
		<p>This method is used to import only IMS objects.
		The following example shows how to import only IMS objects into a domain in
		conjunction with setting the <code>setOverWriteExistingDatabaseRecords()</code>
		method to "true".
		<pre>
		SmImportAttr objAttr = new SmImportAttr();
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setOverWriteExistingDatabaseRecords();
		objAttr.setImportVariables();
		objAttr.setIMSObjectsOnly();
		objAttr.setFileName(mtDir +"/imp.smdif");
		mApi.importPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an import process is running. If a new process is started, the importPolicy
		method will clear the existing settings.
	*/
	public void setIMSObjectsOnly()
	{
		// This is the same bit that SmExportAttr.setIMSDir and setIMSEnv set when their second
		// argument is true.
		m_objFlag.setExportImportIMSObjectsOnlyFlag(true);
	}

	/**
		Imports variable objects to the policy store.
		<p>This method is used to import variable objects to the policy store.
		The following example illustrates this method in use.
		The application is assumed to be already logged into the policy server and to be logged into
		a policy store domain.
		<pre>
		SmImportAttr objAttr = new SmImportAttr();
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setOverWriteExistingDatabaseRecords();
		objAttr.setImportVariables();
		objAttr.setIMSObjectsOnly();
		objAttr.setFileName(mtDir +"/impdmp.smdif");
		mApi.importPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an import process is running. If a new process is started, the importPolicy
		method will clear the existing settings.
	*/
	public void setImportVariables()
	{
		// This is the same bit as SmExportAttr.setExportVariables. The doc examples combine it
		// with setIMSObjectsOnly.
		m_objFlag.setExportImportVarablesOnlyFlag(true);
	}

	/**
		Turn off renaming of the datagroup, which is on by default.
		<p>Call this method if using a 4.x data agent file (except
		for v4.x C api file).
		The following example shows how to apply this method to import the .smdif file
		called "agents.smdif" with renaming turned off.
		<pre>
		SmPolicyApi api = new SmPolicyApi();
		SmImportAttr objAttr= new SmImportAttr();
		objAttr.setFileName("/export/home/testsetup/agents.smdif");
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setOverWriteExistingDatabaseRecords();
		objAttr.setRenameOff();
		objAttr.set4xFileFormat();
		api.importPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an import process is running. If a new process is started, the importPolicy
		method will clear the existing settings.
		@see SmObjectAgent
	*/
	public void setRenameOff()
	{
		// Clears the bit the constructor set. Per the doc, this is needed for 4.x agent files
		// other than 4.x C api files.
		m_objFlag.setRenameFlag(false);
	}

	/**
		Import the datagroup from a FLATHIERARCHY 4.x agent config file.
		<p>Call this method to correctly import a flat hierarchy 4.x data agent file (except for 4.x C api file).
		If not called the resource filter will fail and the new agent will be missing the appropriate UserDNLocation path.
		Form example:
		<form>
	<br>smreg -flatconf <agent_name> <fasta_host> <fasta_port>
	<br>(host and port of the Policy Server that you want to migrate the data to)
	<br><agent_name>.sh, <agent_name>_trace
		</form>
		The following example shows how to apply this method to import the .smdif file
		called "agents.smdif":
		<pre>
		SmPolicyApi api = new SmPolicyApi();
		SmImportAttr objAttr = new SmImportAttr();
		objAttr.setFileName("/export/home/testsetup/agents.smdif");	
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setOverWriteExistingDatabaseRecords();
		objAttr.setRenameOff();
		objAttr.set4xFileFormat();
		api.importPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an import process is running. If a new process is started, the importPolicy
		method will clear the existing settings.
	*/
	public void set4xFileFormat()
	{
		// This bit is independent of the rename bit. The doc's flat-hierarchy example also calls
		// setRenameOff, because this call alone leaves renaming on.
		m_objFlag.set4xAgentFlag(true);
	}

	/**
	 * Combined bits from SmFlag: the rename bit from the constructor plus each bit set above.
	 */
	public int getFlags()
	{
		return m_objFlag.getFlags();
	}

	public String getFileName()
	{
		return m_szFileName;
	}

	private SmFlag	m_objFlag;
	/**
	 * Empty until setFileName is called; null is accepted there.
	 */
	private String	m_szFileName= "";
}

package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmFlag;

/**
	The SmExportAttr class is used by the SiteMinder SDK to interface with SiteMinder.

	This class encapsulates the information used by the policy API
	<a href="../apiutil/SmPolicyApi.html#exportPolicy"><code>export</code></a> method to export a subset of the policy store to an .smdif file.
	@see SmPolicyApi#exportPolicy
	@see SmImportAttr
*/
public class SmExportAttr
{
	/**
		Default constructor. Creates a new, empty SmExportAttr object for use with the
		policy API method <a href="../apiutil/SmPolicyApi.html#exportPolicy"><code>export</code></a>.
	*/
	public SmExportAttr()
	{
		// Each attribute object owns its own flag set. The setters below only add bits to it, and
		// only setDomain can clear one (the dependencies bit).
		m_objFlag = new SmFlag();
	}

	/**
		Export the agent keys of the domain.
		The following example exports an agent key in addition to the agent objects associated with a domain:
		<pre>
		SmExportAttr objAttr = new SmExportAttr();
		objAttr.setDomain("New Domain", true);
		objAttr.setExportAgentKeys();
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setFileName("domain.smdif", false);
		mApi.exportPolicy(objAttr);
		</pre>
	*/
	public void setExportAgentKeys()
	{
		// Sets only the keys bit, so agent objects go out along with their keys. setExportKeys
		// adds the keys-only bit as well.
		m_objFlag.setExportKeysFlag(true);
	}

	/**
		Export the agent objects in the domain with the agent key.
		<p>This method is used to export the agent objects in the domain with the agent key.
		The following example shows how to export an agent key:
		The application is assumed to be already logged into the policy server and to have
		added a domain to the policy store.
		<pre>
		mDomain.markForExport();
			//mark the object for export
		SmExportAttr objAttr = new SmExportAttr();
		objAttr.setDomain("New Domain", true);
		objAttr.setExportKeys();
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setFileName("domain.smdif", false);
		mApi.exportPolicy(objAttr);
		</pre>
	*/
	public void setExportKeys()
	{
		// Together these two bits mean keys only. Calling setExportAgentKeys afterwards does not
		// remove the keys-only bit.
		m_objFlag.setExportKeysFlag(true);
		m_objFlag.setImportExportKeysOnlyFlag(true);
	}

	/**
		Export global variables objects or domain/user variables associated with the domain.
	*/
	public void setExportVariables()
	{
		// This is the same SmFlag bit that SmImportAttr.setImportVariables sets on the import
		// side.
		m_objFlag.setExportImportVarablesOnlyFlag(true);
	}

	/**
		Must be set to export sensitive data in the clear.
		<p>Must be set to export sensitive data such as user passwords and agent passwords in the clear.
		The following example shows how to export the domain objects, identified by the "true"
		setting of the setDomain() method, and their dependencies to a file called "domain.smdif":
		The application is assumed to be already logged into the policy server and to have
		added a domain to the policy store.
		<pre>
		SmExportAttr objAttr = new SmExportAttr();
		objAttr.setDomain("New Domain", true);
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setFileName("domain.smdif", false);
		mApi.exportPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an export process is running. If a new process is started, the exportPolicy
		method will clear the existing settings.
	*/
	public void setSensitiveDataUnencrypted()
	{
		// Without this bit, passwords and other sensitive values are not exported in the clear.
		// See the caution on setFileName about where such a file may go.
		m_objFlag.setCleartextFlag(true);
	}

	/**
		Set the domain for which objects are to be exported along with their dependencies.
		<p>This method is used to set the domain for which objects are to be exported along with their dependencies.
		The following example shows how to export the domain objects, identified by the "true"
		setting of the setDomain() method, and their dependencies to a file called "domain.smdif":
		<pre>
		SmExportAttr objAttr = new SmExportAttr();
		objAttr.setDomain("New Domain", true);
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setFileName("domain.smdif", false);
		mApi.exportPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an export process is running. If a new process is started, the exportPolicy
		method will clear the existing settings.
		@param domain  domain name
		@param exportDep  indicates whether to export dependencies
	*/
	public void setDomain(String domain, boolean exportDep)
	{
		m_szDomain = domain;
		// Both branches write the dependencies bit. A false here also clears a bit set earlier by
		// setIMSDir or setIMSEnv with false, so the last call wins.
		if (exportDep)
			m_objFlag.setExportDependenciesFlag(true);
		else
			m_objFlag.setExportDependenciesFlag(false);
	}

	/**
		Set the directory for which objects are to be exported along with their dependencies or IMS objects alone.
		<p>This method is used to identify the directory to which objects are to be exported
		along with their dependencies or IMS objects alone according to the value of
		imsObj.
		The following example shows how to export only the IMS objects of a directory
		to a file called "domain.smdif":
		<pre>
		SmExportAttr objAttr = new SmExportAttr();
		objAttr.setIMSDir("directory", true);
			//export only IMS objects
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setFileName("domain.smdif", false);
		mApi.exportPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an export process is running. If a new process is started, the exportPolicy
		method will clear the existing settings.
		@param dir  IMS directory name
		@param imsObj  indicates whether to export IMS objects only (true) or all objects associated with this directory (false)
	*/
	public void setIMSDir(String dir, boolean imsObj)
	{
		m_szIMSDir = dir;
		// Neither branch clears the bit the other one sets. Calling this with true and then with
		// false leaves both the IMS-only and the dependencies bits set.
		if (imsObj)
            m_objFlag.setExportImportIMSObjectsOnlyFlag(true);
        else
            m_objFlag.setExportDependenciesFlag(true);
	}

	/**
		Set the IMS environment for which objects are to be exported along with their dependencies or IMS objects alone.
		<p>This method is used to identify the IMS environment objects to be exported along with
		their dependencies or IMS objects alone according to the value of imsObj.
		The following example shows how to export only the IMS objects of an environment
		to a file called "domain.smdif":
		<pre>
		SmExportAttr objAttr = new SmExportAttr();
		objAttr.setIMSEnv("EnvironmentName", true);
			//export only IMS objects
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setFileName("domain.smdif", false);
		mApi.exportPolicy(objAttr);
		</pre>
		The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an export process is running. If a new process is started, the exportPolicy
		method will clear the existing settings.
		@param env  IMS environment name
		@param imsObj  indicates whether to export IMS objects only (true) or all objects associated with this IMS Environment (false)
	*/
	public void setIMSEnv(String env, boolean imsObj)
	{
		m_szIMSEnv = env;
		// The same flag rule applies as in setIMSDir. The environment and directory setters share
		// the two bits, and each bit only accumulates.
		if (imsObj)
			m_objFlag.setExportImportIMSObjectsOnlyFlag(true);
		else
			m_objFlag.setExportDependenciesFlag(true);
	}

	/**
		Export policy store objects to an .smdif file.
		<p>This method is used to export the policy store objects to an .smdif file.
		The following example shows how to export the domain objects in the domain
		("Domain name") along with their dependencies to a file called "domain.smdif".
		All sensitive data such as user passwords is exported in cleartext. This means that
		the <code>setSensitiveDataUnencrypted()</code> setting should only be used if the
		destination is another policy store that shares the same encryption key; or the
		.smdif file is secured until the data is imported to the same type of policy store.
		<p>
		<pre>
		SmExportAttr objAttr = new SmExportAttr();
		objAttr.setDomain("Domain name", true);
		objAttr.setSensitiveDataUnencrypted();
		objAttr.setFileName("domain.smdif", true);
		mApi.exportPolicy(objAttr);
		</pre>
		<p>The setting of the <code>objAttr</code> filter is persistent and remains in effect
		as long as an export process is running. If a new process is started, the export
		method will clear the existing settings.
		@param fileName  .smdif filename
		@param overwrite  if <code>true</code> overwrite existing file with this name; if <code>false</code> do not export the objects.
	*/
	public void setFileName(String fileName, boolean overwrite)
	{
		m_szFileName = fileName;
		// Overwrite is kept outside the flag set and read through getOverwrite. In SmImportAttr,
		// by contrast, overwrite is a flag bit.
		m_bOverWrite = overwrite;
	}

	/**
		Get the domain, which is specified by the setDomain method <code>objAttr</code> filter, that is being exported.
		@return domain name
	*/
	public String getDomain()
	{
		return m_szDomain;
	}

	/**
		Get the smdif file name, which is specified by the setFileName method of <code>objAttr</code> filter, that is being exported.
		@return the .smdif filename for export.
	*/
	public String getFileName()
	{
		return m_szFileName;
	}

	/**
		Get the directory, which is specified by the setIMSDir method of <code>objAttr</code> filter, that is being exported.
		@return IMS directory name
	*/
	public String getIMSDir()
	{
		return m_szIMSDir;
	}

	/**
		Get the IMS environment set to export.
		@return IMS environment name
	*/
	public String getIMSEnv()
	{
		return m_szIMSEnv;
	}

	/**
	 * Returns the combined value of all bits set through the methods above, as computed by SmFlag.
	 */
	public int getFlags()
	{
		return m_objFlag.getFlags();
	}

	public boolean getOverwrite()
	{
		return m_bOverWrite;
	}

	/**
	 * Names default to empty strings and only become null if a caller passes null to a setter.
	 */
	private String	m_szDomain	= "";
	private String	m_szIMSEnv	= "";
	private String	m_szIMSDir	= "";
	private String	m_szFileName= "";
	private boolean	m_bOverWrite= false;
	private SmFlag	m_objFlag;
}

package com.talbevel.sdk.dmsapi;

/**
 *
 * The SmDmsDirectoryContext class represents a DMS Directory and it's version.
 *
 */
public final class SmDmsDirectoryContext
{
	//----------------------------------------------------------------------------
	//
	//	methods
	//
	//----------------------------------------------------------------------------

	protected void setDmsDirectory(SmDmsDirectory directory)
	{
		// Until this is called the field is null.
		m_DmsDirectory = directory;
	}

	/**
	 *	Get the DMS directory.
	 *
	 *	@return SmDmsDirectory
	 */
	public SmDmsDirectory getDmsDirectory()
	{
		return m_DmsDirectory;
	}

	/**
	 *	Gets the version of the Dms directory.
	 *
	 *	@return int
	 */
	public int getVersion() 
	{
        // Throws NullPointerException if setDmsDirectory has not been called.
        return m_DmsDirectory.getVersion();   
    }

	//----------------------------------------------------------------------------
	//
	//	data members
	//
	//----------------------------------------------------------------------------

	private SmDmsDirectory	m_DmsDirectory = null;
}

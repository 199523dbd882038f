package com.talbevel.sdk.apiutil;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
* This class contains the methods for writing the export
* information to the smdif and configuration files
* @see com.talbevel.sdk.policyapi.SmPolicyApi
*/
public class SmExportFileHandler {
        /** The smdif file written out */
	private String m_szSmdifFile  = "";
        /** The configuration file written out */
	private String m_szConfigFile = "";

        /** Empty Constructor */
	public SmExportFileHandler () {
	}

        /**
        *  Set the Smdif filename property
        *  <br>
        *  Overwrite any smdif filename specified
        *  @param szSmdifFile - The new smdif filename
        */
	public void setSmdifFile (String szSmdifFile) {
		this.m_szSmdifFile = szSmdifFile;
	}
        /**
        *  Return the smdif filename
        *  @return String - The smdif file name
        */
	public String getSmdifFile () {
		return m_szSmdifFile;
	}

        /**
        *  Set the configFile file
        *  <br>
        *  Overwrite any configFile specified
        *  @param szConfigFile - The new configuration file name
        */
	public void setConfigFile (String szConfigFile) {
		this.m_szConfigFile = szConfigFile;
	}

        /**
        *  Gets the configuration file
        *  @return String - The config file name
        */
	public String getConfigFile () {
		return m_szConfigFile;
	}

        /**
        *  Writes export information to the smdif file
        *  @param szSmdifData - The smdif data to send to the file
        *  @param flags       - The Sm flags.
        *  @param offset      - 0 to overwrite the file, otherwise the data is appended.
        *  @see SmFlag
        *  @throws SmApiException
        */
	public void writeSmdifData (String szSmdifData, int flags, int offset) throws SmApiException {
		writeData (szSmdifData, flags, offset, m_szSmdifFile);
	}

        /**
        *  Writes export information to config file
        *  @param szConfigData - The configuration data to send to the file
        *  @param flags        - The Sm flags.
        *  @param offset       - 0 to overwrite the file, otherwise the data is appended.
        *  @see SmFlag
        *  @throws SmApiException
        */
	public void writeConfigData (String szConfigData, int flags, int offset) throws SmApiException {
		writeData (szConfigData, flags, offset, m_szConfigFile);
	}

        /**
        *  Write data to a file
        *  @param szData  - The data to write to the file
        *  @param flags   - An int containing the flags which specify certain options
        *  @param offset  - 0 to overwrite the file, otherwise the data is appended
        *  @param szFileName - The name of the file to write
        *  @see SmFlag
        *  @throws SmApiException
        */
	private void writeData (String szData, int flags, int offset, String szFileName) throws SmApiException {
		// flags has no effect on the write.
		OutputStream fFos = null;
		try {
			// Only 0 truncates the file. Any other offset, negative ones too, appends at the end.
			// The value is never used as a byte position.
			if (offset == 0) {
				fFos = new FileOutputStream(szFileName);
			} else {
				fFos = new FileOutputStream(szFileName, true);
			}

			// Written as UTF-8, the encoding SmImportFileHandler decodes with.
			fFos.write(szData.getBytes("UTF-8"));
			// The close is done inside the try so that a failure while flushing is also reported.
			// The finally block closes the stream only if an earlier step threw.
			fFos.close();
		} catch (Exception e) {
			// Any failure, including a null file name or null data, becomes
			// CLIENT_EXPORT_FILE_WRITE_ERROR, and the cause is dropped.
			throw new SmApiException (SmApiResult.CLIENT_EXPORT_FILE_WRITE_ERROR);
		} finally {
			try { if (fFos != null) fFos.close(); } catch (Exception e) { }
		}
	}
}

package com.talbevel.sdk.apiutil;

import java.io.RandomAccessFile;

/**
* This class contains the methods for reading the import
* information from the smdif and configuration files
* @see com.talbevel.sdk.policyapi.SmPolicyApi
*/
public class SmImportFileHandler {
	// 20 K chunk of memory read at a time
	public static final int BUFFER_SIZE = 20480;


        /** The smdif file read in */
	private String m_szSmdifFile  = "";
        /** The configuration file read in */
	private String m_szConfigFile = "";

	/**
	 * m_nIndex becomes 1 at end of file, and nothing in this class sets it back to 0. m_nDataIndex
	 * is the byte offset where the next chunk starts. The smdif and config reads share both
	 * fields, so finish one file before reading the other.
	 */
	private int    m_nIndex       = 0;
	private int    m_nDataIndex   = 0;

        /** Empty Constructor */
	public SmImportFileHandler () {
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
        *  Return index for the read data
        *  @return int - 1 once the end of a file has been reached, otherwise 0
        */
	public int getIndex() {
		return m_nIndex;
	}

        /**
        *  Reads the next chunk of the smdif file
        *  @return String    - The smdif data read from the file
        *  @see SmFlag
        *  @throws SmApiException
        */
	public String readSmdifData () throws SmApiException {
		return readData (m_szSmdifFile);
	}

        /**
        *  Reads the next chunk of the configuration file
        *  @return String    - The configuration data read from the file
        *  @see SmFlag
        *  @throws SmApiException
        */
	public String readConfigData () throws SmApiException {
		return readData (m_szConfigFile);
	}

        /**
        *  Read the next chunk of data from a file
        *  @param szFileName - The name of the file to read
        *  @return String - The data read from the file
        *  @throws SmApiException
        */
	private String readData (String szFileName) throws SmApiException {
		RandomAccessFile fRas = null;
		try {
			fRas = new RandomAccessFile(szFileName, "r");
			// The file is reopened on every call and positioned at the saved offset, so reads can
			// be spread over several calls.
			fRas.seek (m_nDataIndex);
			byte[] pBuffer = new byte[BUFFER_SIZE];
			// read returns -1 at end of file. Math.max turns that into 0, so an empty file, or an
			// offset at the end, yields "" and marks the end.
			int nLen = Math.max (fRas.read (pBuffer), 0);
			fRas.close ();
			// A full buffer means more data may follow. If the file length is an exact multiple of
			// 20480, the last full chunk does not mark the end. The next call returns "" and sets
			// it.
			if (nLen == BUFFER_SIZE)  {
				// a character the chunk's end may cut is left whole to the next chunk
				while (nLen > BUFFER_SIZE - 3 && (pBuffer[nLen - 1] & 0xC0) == 0x80) nLen--;
				if ((pBuffer[nLen - 1] & 0xC0) == 0xC0) nLen--;
				// The offset advances by the bytes actually kept, not by BUFFER_SIZE, so any
				// trimmed bytes start the next chunk.
				m_nDataIndex += nLen;
			} else {
				m_nIndex = 1; //end of file reached, restart from the beginning
				m_nDataIndex = 0;
			}
			// The data is decoded only after trimming, so no chunk ends partway through a
			// character that was cut.
			return new String (pBuffer, 0, nLen, "UTF-8");
		} catch (Exception e) {
			// Any failure, including a missing file, becomes CLIENT_IMPORT_FILE_READ_ERROR, and
			// the cause is dropped.
			throw new SmApiException (SmApiResult.CLIENT_IMPORT_FILE_READ_ERROR);
		} finally {
			try { if (fRas != null) fRas.close (); } catch (Exception e) { }
		}
	}

}

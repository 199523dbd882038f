package com.talbevel.sdk.apiutil;

/**
 * 
 * SmApiException represents exceptions that carry an SmApiResult.
 *
 */
public class SmApiException extends Exception
{
    /**
     * apiResult must not be null, since its message becomes the exception message.
     */
    public SmApiException(SmApiResult apiResult)
    {
            super (apiResult.getMessage ());
            m_ApiResult = apiResult;
    }

	/**
	 * Returns the facility code of the SmApiResult this exception represents.
	 * 
	 * @return facility code of the SmApiResult.
	 */	    
    public int getFacility ()
    {
            return m_ApiResult.getFacility();
    }

	/**
	 * Returns the severity code of the SmApiResult this exception represents.
	 * 
	 * @return severity code of the SmApiResult.
	 */	        
    public int getSeverity ()
    {
            return m_ApiResult.getSeverity();
    }

	/**
	 * Returns the reason code of the SmApiResult this exception represents.
	 * 
	 * @return reason code of the SmApiResult.
	 */	            
    public int getReason ()
    {
            return m_ApiResult.getReason();
    }

	/**
	 * Returns the status code of the SmApiResult this exception represents.
	 * 
	 * @return status code of the SmApiResult.
	 */	            
    public int getStatus ()
    {
            return m_ApiResult.getStatus();
    }

	/**
	 * Return the SmApiResult represented by this object as a human-readable string.
	 * 
	 * @return String containing human-readable text that describes error.
	 */
    @Override
    public String toString ()
    {
            // The extra text goes on its own line, and only once something has been appended.
            return m_extraInfo == null
            ? m_ApiResult.toString ()
            : m_ApiResult.toString () + "\n" + m_extraInfo;
    }

	/**
	 * Return the SmApiResult that this class represents.
	 * 
	 * @return SmApiResult represented by this class
	 */            
    public SmApiResult getApiResult ()
    {
            return m_ApiResult;
    }

	/**
	 * Append additional error information to this object. The information is simply tacked on 
	 * to the end of the String stored in the object. 
	 *
	 * @param extraInfo the additional information
	 */
    public void appendAdditionalInformation (String extraInfo)
    {
            // Pieces are joined with no separator, so appending "a" then "b" gives "ab". A null
            // appended later is added as the text "null".
            if (m_extraInfo == null)
                    m_extraInfo = extraInfo;
            else
                    m_extraInfo += extraInfo;
    }

    /**
     * The only constructor overwrites this default.
     */
    private SmApiResult m_ApiResult = SmApiResult.CLIENT_SUCCESS;
    private String  	m_extraInfo = null;
}

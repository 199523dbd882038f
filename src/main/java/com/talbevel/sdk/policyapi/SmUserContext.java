package com.talbevel.sdk.policyapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;

import java.util.Hashtable;

/**
*           This class is used to represent SiteMinder users.
*/
public class SmUserContext
{
   
   /**
   * This method stores the api session for use in future api calls.
   *
   * @param apiSession     The <code>SmApiSession</code> associated with this User object.
   */
   void setApiSession (SmApiSession apiSession)
   {
      // Must be set before any of the server calls below. Without a session those calls fail
      // inside their try blocks and report null or false.
      m_ApiSession = apiSession;
   }
   
   
   /**
   * This method returns the User DN string that uniquely identifies the user.
   * <br>
   * <b>For Example:</b>
   * <pre>
   * uid=JaneDoe,o=My Company,c=US
   * </pre>
   */
   public String getUserName ()
   {
      return m_UserName;
   }
   
   
   /**
   * This method returns user path for the User object.
   * <br>
   * <b>For Example:</b>
   * <pre>
   * //Talbevel Directories/Directories/My LDAP Credential/JaneDoe
   * </pre>
   */
   public String getUserPath ()
   {
      return m_UserPath;
   }
   
   
   /**
   * This method returns directory path for the directory that was used to create the User object.
   * <br>
   * <b>For Example:</b>
   * <pre>
   * //Talbevel Directories/Directories/My LDAP Credential
   * </pre>
   */
   public String getDirPath ()
   {
      return m_DirPath;
   }
   
   
   /**
   * This method returns the server host name for the directory server that was used to create the User object.
   * <br>
   * <b>For Example:</b>
   * <pre>
   * localhost
   * </pre>
   */
   public String getDirServer ()
   {
      return m_DirServer;
   }
   
   
   /**
   * This method returns namespace for the directory server that was used to create the User object.
   * <br>
   * <b>For Example:</b>
   * <pre>
   * LDAP
   * </pre>
   */
   public String getDirNameSpace ()
   {
      return m_DirNamespace;
   }
   
   
   /**
   * Returns the PolicyServer session ID of the target object.
   * @return the String object representing the session ID.
   */
   public String getSessionID ()
   {
      return m_SessionID;
   }
   
   
   /**
   * This method sets the PolicyServer session ID of the target object.
   * @param sessionID the session ID for this object.
   */
   void setSessionID (String sessionID)
   {
      m_SessionID = sessionID;
   }
   
   
// Public property access methods, including getDnProp, setDnProp, getProp, and setProp.
   
   public String getDnProp (String dn, String propertyName)
   throws SmApiException
   {
      // Null arguments are the only case that throws. Every server-side or transport failure is
      // reported through the return value instead.
      if (dn == null || propertyName == null)
         throw new SmApiException(SmApiResult.INVALID_PARAMETERS);
      
      SmApiObject smApiObject = new SmApiObject();
      // Every request names the user by directory OID and user DN, both filled in by
      // readProperties.
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_DIRECTORY_OID, m_DirOid);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_USER, m_UserName);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_PROP_NAME, propertyName);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_PROP_DN, dn);
      
      String retVal = null;
      
      try
      {
         SmApiResult smApiResult = m_ApiSession.getApiConnection().execute(
            m_ApiSession.getSessionSpec(), SmApiConstants.POLICYAPI_CMD_GET_DN_PROP, smApiObject);
         
         if (smApiResult.isSuccess() == true)
         {
            Hashtable hashtable = smApiResult.getDecoderObject().getProperties();
            // The answer is looked up under the requested property name itself. A null result
            // covers a missing value, a failed call and any exception alike.
            retVal = (String)hashtable.get(propertyName);
         }
      }
      catch (Exception ignore)
      {
         // Every exception, including one from a missing session or a value that is not a String,
         // is swallowed and turns into null.
         retVal = null;
      }
      
      return(retVal);
   }
   
   
   /**
    * Returns true only when the server reports success. All failures, including exceptions, give
    * false.
    */
   public boolean setDnProp (String dn, String propertyName, String propertyValue)
   throws SmApiException
   {
      if (dn == null || propertyName == null || propertyValue == null)
         throw new SmApiException(SmApiResult.INVALID_PARAMETERS);
      
      SmApiObject smApiObject = new SmApiObject();
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_DIRECTORY_OID, m_DirOid);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_USER, m_UserName);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_PROP_NAME, propertyName);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_PROP_VALUE, propertyValue);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_PROP_DN, dn);
      
      boolean retVal = false;
      
      try
      {
         if (m_ApiSession.getApiConnection().execute(m_ApiSession.getSessionSpec(),
            SmApiConstants.POLICYAPI_CMD_SET_DN_PROP, smApiObject).isSuccess() == true)
         {
            retVal = true;
         }
      }
      catch (Exception ignore)
      {
         retVal = false;
      }
      
      return(retVal);
   }
   
   
   /**
   * This method retrieves the user attribute value by attribute name from
   * a user context object.
   *
   * @param propertyName   The name of the user attribute.
   *
   * @return               The property value of the target property name.
   */
   public String getProp (String propertyName)
   throws SmApiException
   {
      if (propertyName == null)
         throw new SmApiException(SmApiResult.INVALID_PARAMETERS);
      
      SmApiObject smApiObject = new SmApiObject();
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_DIRECTORY_OID, m_DirOid);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_USER, m_UserName);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_PROP_NAME, propertyName);
      
      String retVal = null;
      
      try
      {
         SmApiResult smApiResult = m_ApiSession.getApiConnection().execute(
            m_ApiSession.getSessionSpec(), SmApiConstants.POLICYAPI_CMD_GET_USER_PROP, smApiObject);
         
         if (smApiResult.isSuccess() == true)
         {
            Hashtable hashtable = smApiResult.getDecoderObject().getProperties();
            // Same lookup rule as getDnProp: the value comes back under the property name.
            retVal = (String)hashtable.get(propertyName);
         }
      }
      catch (Exception ignore)
      {
         retVal = null;
      }
      
      return(retVal);
   }
   
   
   /**
   * This method sets a property value of a user.
   *
   * @param propertyName   The name of the property.
   * @param propertyValue  The value of the property.
   *
   * @return               True is the property was successfully set. False otherwise.
   * @exception SmApiException          Thrown if the property name or value is null.
   */
   public boolean setProp (String propertyName, String propertyValue)
   throws SmApiException
   {
      if (propertyName == null || propertyValue == null)
         throw new SmApiException(SmApiResult.INVALID_PARAMETERS);
      
      SmApiObject smApiObject = new SmApiObject();
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_DIRECTORY_OID, m_DirOid);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_USER, m_UserName);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_PROP_NAME, propertyName);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_PROP_VALUE, propertyValue);
      
      boolean retVal = false;
      
      try
      {
         if (m_ApiSession.getApiConnection().execute(m_ApiSession.getSessionSpec(),
            SmApiConstants.POLICYAPI_CMD_SET_USER_PROP, smApiObject).isSuccess() == true)
         {
            retVal = true;
         }
      }
      catch (Exception ignore)
      {
         retVal = false;
      }
      
      return(retVal);
   }
   
   
   /**
   * This method authenticates the user. If successful, this method returns
   * the user message; otherwise, it returns null.
   *
   * @param password  The password used for authentication.
   */
   public String authenticateUser (String password)
   throws SmApiException
   {
      // Passes a null buffer, so the error text from a rejected login is discarded.
      return authenticateUser(password, null);
   }
   
   
   /**
   * This method authenticates the user. If successful, this method returns
   * the user message; otherwise, it returns null.  If the authentication was
   * unsuccessful, the error message is written to the specified StringBuffer.
   * <br>
   * To modify the contents of the StringBuffer, use one of the overloaded
   * StringBuffer append methods. For example:
   * <pre>
   * StringBuffer error = new StringBuffer();
   * error.append("Authentication request returned: ");
   * SmUserContext wst = s.login("uid=JaneDoe,o=My Company,c=US","password");
   * error.append(wst.authenticateUser("guessmypassword",error));
   * System.out.println(error);
   * </pre>
   *
   * @param password  The password used for authentication.
   * @param errBuf   A StringBuffer to which an error message is written if
   * authentication fails. This parameter may be null.
   */
   public String authenticateUser (String password, StringBuffer errBuf)
   throws SmApiException
   {
      if (password == null)
         throw new SmApiException(SmApiResult.INVALID_PARAMETERS);
      
      SmApiObject smApiObject = new SmApiObject();
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_DIRECTORY_OID, m_DirOid);
      smApiObject.setProperty(SmApiConstants.POLICYAPI_KEY_USER, m_UserName);
      smApiObject.setProperty(SmApiConstants.SMAPI_KEY_PASSWORD, password);
      
      String retVal = null;
      Hashtable hashtable = null;
      
      try
      {
         SmApiResult smApiResult = m_ApiSession.getApiConnection().execute(
            m_ApiSession.getSessionSpec(), SmApiConstants.POLICYAPI_CMD_AUTHENTICATE_USER, smApiObject);
         
         if (smApiResult.isSuccess() == true)
         {
            hashtable = smApiResult.getDecoderObject().getProperties();
            // Result keys are looked up by the string form of each constant.
            String result = (String)hashtable.get(SmApiConstants.POLICYAPI_KEY_RESULT.toString());
            retVal = (String)hashtable.get(SmApiConstants.POLICYAPI_KEY_USERMSG.toString());
            String err_msg = (String)hashtable.get(SmApiConstants.POLICYAPI_KEY_ERRMSG.toString());
            // Only a missing result or the exact string "false" counts as rejection. Any other
            // value, such as "true", lets the user message through.
            if ((result == null) || (result.equals("false") == true))
            {
               retVal = null;
               // The error text is appended only when the call itself succeeded and the login was
               // rejected. Failed calls and exceptions leave the buffer untouched.
               if ((errBuf != null) && (err_msg != null))
               {
                  errBuf.append(err_msg);
               }
            }
         }
      }
      catch (Exception ignore)
      {
         retVal = null;
      }
      
      return retVal;
   }
   
   
//  Package-private methods.
   
   /**
   * <code>readProperties</code> takes a dictionary object that holds all the keys for the session object
   * and sets this <code>SmUserContext</code> object's properties from it.  This method can be called
   * to refresh the properties of an existing object.  Note that an <code>Exception</code> will be
   * thrown if one or more of the required keys are not present.
   *   <br>
   * <b>Required Keys:</b>
   * <ul>
   * POLICYAPI_KEY_USERDN<br>
   * POLICYAPI_KEY_USERPATH<br>
   * POLICYAPI_KEY_DIRPATH<br>
   * POLICYAPI_KEY_DIRSERVER<br>
   * POLICYAPI_KEY_DIRNAMESPACE<br>
   * POLICYAPI_KEY_DIROID<br>
   * </ul>
   */
   void readProperties (Hashtable props) throws Exception
   {
      // All six values are read and assigned before the check. When one is missing, the object is
      // left holding the new, partly null set.
      m_UserName = (String)props.get(SmApiConstants.POLICYAPI_KEY_USERDN.toString());
      m_UserPath = (String)props.get(SmApiConstants.POLICYAPI_KEY_USERPATH.toString());
      m_DirPath = (String)props.get(SmApiConstants.POLICYAPI_KEY_DIRPATH.toString());
      m_DirServer = (String)props.get(SmApiConstants.POLICYAPI_KEY_DIRSERVER.toString());
      m_DirNamespace = (String)props.get(SmApiConstants.POLICYAPI_KEY_DIRNAMESPACE.toString());
      m_DirOid = (String)props.get(SmApiConstants.POLICYAPI_KEY_DIROID.toString());
      
      // Refuses a user context that lacks any of the six keys, since the server calls above send
      // the DN and OID with every request.
      if((m_UserName == null) ||
         (m_UserPath == null) ||
         (m_DirPath == null) ||
         (m_DirServer == null) ||
         (m_DirNamespace == null) ||
         (m_DirOid == null))
      {
         throw new Exception("Not all properties received from the server.");
      }
   }
   
   
// Private data.
   
   private SmApiSession m_ApiSession = null;
   private String m_UserName = null;
   private String m_UserPath = null;
   private String m_DirOid = null;
   private String m_DirPath = null;
   private String m_DirServer = null;
   private String m_DirNamespace = null;
   private String m_SessionID = null;
}

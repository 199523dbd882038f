/*
 * Represents one directory user as a remote handle. Nearly every operation packs its inputs into a
 * fresh SmApiObject, sends it through the inherited tunnel (or getKeyValues/getValues) under a
 * command code, and on success reads the reply back out of that same object into a container the
 * caller supplies. Most operations come in pairs that differ only in the command constant, the
 * NoAdminCheck variant using its own code. A password change adds further round trips that read
 * the disabled state and may write it back. Password-state times travel as decimal seconds and are
 * kept as milliseconds in SmDmsUserPWState, and realm contexts arrive as separator-delimited
 * strings that are decoded by position.
 */
package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmUserDirectory;

import java.util.regex.Pattern;

/**
 * <p>
 * SiteMinder User
 * </p>
 */
public class SmDmsUser extends SmDmsObject
{
	/**
	 * Mask covering the low 24 bits, where the disabled reasons below live;
	 * DMSUSER_DISABLED_PWMUSTCHANGE is bit 24 and falls outside it, e.g. 0x01000002 & this mask
	 * gives 0x02.
	 */
	public static final int DMSUSER_DISABLED_DISABLEDMASK   = 0x00ffffff;
	public static final int DMSUSER_DISABLED_ENABLED	    = 0x00;
	/**
	 * The reasons 0x01 to 0x10 are distinct single bits, so several can be combined in one state
	 * value with bitwise OR, e.g. 0x01 | 0x04 = 0x05.
	 */
	public static final int DMSUSER_DISABLED_ADMINDISABLED  = 0x01;   
	public static final int DMSUSER_DISABLED_MAXLOGINFAIL   = 0x02;
	public static final int DMSUSER_DISABLED_INACTIVITY     = 0x04;
	public static final int DMSUSER_DISABLED_PWEXPIRED      = 0x08;
	public static final int DMSUSER_DISABLED_PEERDISABLED   = 0x10;
	/**
	 * Bit 24, outside the mask above; changePassword clears it only when it is the sole bit set in
	 * the state.
	 */
	public static final int DMSUSER_DISABLED_PWMUSTCHANGE   = 0x01000000;

	/**
	 * <p>
	 * DMSUser constructor
	 * </p>
	 * 
	 * @param sess
	 *            user session
	 * @param realmContext
	 *            containing realm
	 * @param hndl
	 *            administrator handle
	 */
	protected SmDmsUser(SmApiSession sess, SmRealm realmContext, SmUserDirectory userDir, SmDmsConfig config, 
		String hndl, String parentDn)
	{
		// Fixes the object class to user; the other arguments pass unchanged to SmDmsObject.
		super(DMSOBJECT_CLASS_USER, sess, realmContext, userDir, config, hndl, parentDn);
	}

	public SmApiResult getDisabledState(java.util.Vector vstate)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		// The state is read from obj after the call, so the reply is expected in the same object
		// that was passed in, not in result.
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_DISABLED_STATE, obj);
		if(result.isSuccess())
		{
			String value = (String)obj.getProperty(SmApiConstants.DMSAPI_KEY_USER_DISABLED_STATE);
			// The value must be a decimal string, since new Integer throws NumberFormatException
			// out of this method on a missing or non-numeric value. The vector is appended to, not
			// cleared, so a reused vector keeps older entries ahead of this one.
			vstate.add(new Integer(value));
		}
		// On failure vstate is left untouched, so the caller must check result before reading it.
		return result;
	}
	
	public SmApiResult getDisabledStateNoAdminCheck(java.util.Vector vstate)
	throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		// Same flow as getDisabledState, using the no-admin-check command; the reply is parsed
		// identically.
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_DISABLED_STATE_NO_ADMIN_CHECK, obj);
		if(result.isSuccess())
		{
			String value = (String)obj.getProperty(SmApiConstants.DMSAPI_KEY_USER_DISABLED_STATE);
			vstate.add(new Integer(value));
		}
		return result;
	}

	public SmApiResult setDisabledState(int state)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		// The whole bit set is sent as one Integer, so flags must be combined with OR before
		// calling, e.g. 0x01 | 0x02 = 0x03.
		obj.setProperty(SmApiConstants.DMSAPI_KEY_USER_DISABLED_STATE, 
						new Integer(state));
		return tunnel(SmApiConstants.DMSAPI_CMD_SET_USER_DISABLED_STATE, obj);	
	}

	public SmApiResult setDisabledStateNoAdminCheck(int state)
	throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_USER_DISABLED_STATE, 
						new Integer(state));
		return tunnel(SmApiConstants.DMSAPI_CMD_SET_USER_DISABLED_STATE_NO_ADMIN_CHECK, obj);	
	}

	public SmApiResult setEnable()
		throws SmApiException
	{
		// The request carries no properties; the command code alone selects the action.
		return tunnel(SmApiConstants.DMSAPI_CMD_ENABLE_USER, new SmApiObject());
	}
	
	public SmApiResult setEnableNoAdminCheck()
		throws SmApiException
	{
		return tunnel(SmApiConstants.DMSAPI_CMD_ENABLE_USER_NO_ADMIN_CHECK, 
					  new SmApiObject());
	}

	public SmApiResult setDisable()
		throws SmApiException
	{
		return tunnel(SmApiConstants.DMSAPI_CMD_DISABLE_USER, new SmApiObject());
	}

	public SmApiResult setDisableNoAdminCheck()
		throws SmApiException
	{
		return tunnel(SmApiConstants.DMSAPI_CMD_DISABLE_USER_NO_ADMIN_CHECK, 
				new SmApiObject());
	}

	public SmApiResult changePassword(String pass, String oldPass, 
									  boolean noOldPass)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_PASSWORD, pass);
		obj.setProperty(SmApiConstants.DMSAPI_KEY_OLD_PASSWORD, oldPass);
		obj.setProperty(SmApiConstants.DMSAPI_KEY_DONOTREQUIRE_OLD_PASSWORD, 
						new Boolean(noOldPass));
		// Only this call's result is returned. The follow-up state read and write below report
		// nothing to the caller, though an exception from them still propagates.
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_MODIFY_PASSWORD, obj);
		// If no error, reset pw-must-change flag
		if(result.isSuccess())
		{
			java.util.Vector vstate = new java.util.Vector();
			// The return value is ignored; if the read fails the vector stays empty and the loop
			// below does nothing.
			getDisabledState(vstate);
			java.util.Enumeration states = vstate.elements();
			int  state;  
			// Verify pw-must-change flag set - if so clear it
			while (states.hasMoreElements())
			{
		        state = ((Integer)states.nextElement()).intValue();
				// Exact equality, not a mask test: 0x01000000 matches and the state is reset to 0,
				// but 0x01000001 (must-change plus admin-disabled) does not, so that user keeps
				// both bits.
				if(state == DMSUSER_DISABLED_PWMUSTCHANGE)
		    		setDisabledState(DMSUSER_DISABLED_ENABLED);
			}// while loop
		}
		return result;
	}
	
	public SmApiResult changePasswordNoAdminCheck(String pass, String oldPass, 
											  boolean noOldPass)
	throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_PASSWORD, pass);
		obj.setProperty(SmApiConstants.DMSAPI_KEY_OLD_PASSWORD, oldPass);
		obj.setProperty(SmApiConstants.DMSAPI_KEY_DONOTREQUIRE_OLD_PASSWORD, 
					new Boolean(noOldPass));
		// Mirrors changePassword, with every call in the chain, including the follow-up state read
		// and write, using its no-admin-check command.
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_MODIFY_PASSWORD_NO_ADMIN_CHECK, obj);
		// If no error, reset pw-must-change flag
		if(result.isSuccess())
		{
			java.util.Vector vstate = new java.util.Vector();
			getDisabledStateNoAdminCheck(vstate);
			java.util.Enumeration states = vstate.elements();
			int  state;  
			// Verify pw-must-change flag set - if so clear it
			while (states.hasMoreElements())
			{
				state = ((Integer)states.nextElement()).intValue();
				if(state == DMSUSER_DISABLED_PWMUSTCHANGE)
					setDisabledStateNoAdminCheck(DMSUSER_DISABLED_ENABLED);
			}// while loop
		}
		return result;
	}

	/** Get user password state information.
	 *
	 *  @param	pwState 	Reference class for pwstate data.
	 */
	public SmApiResult getUserPWState(SmDmsUserPWState pwState)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		// On success the reply fields are decoded from obj into pwState; on failure pwState keeps
		// its previous values.
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_PASSWORD_STATE, obj);
		if(result.isSuccess())
		{
			parsePWStateApiObject(obj, pwState);
		}	
		return result;
	}

	public SmApiResult getUserPWStateNoAdminCheck(SmDmsUserPWState pwState)
	throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_PASSWORD_STATE_NO_ADMIN_CHECK, obj);
		if(result.isSuccess())
		{
			parsePWStateApiObject(obj, pwState);
		}	
		return result;
	}

	/** Set user password state information.
	 *
	 *  @param	state 	Reference class for pwstate data.
	 */
	public SmApiResult setUserPWState(SmDmsUserPWState state)
		throws SmApiException
	{
		// Delegates with emptyPwHistory false, so the history flag is sent as the string "false".
		return setUserPWState(state, false);
	}

	public SmApiResult setUserPWStateNoAdminCheck(SmDmsUserPWState state)
	throws SmApiException
	{
		return setUserPWStateNoAdminCheck(state, false);
	}

	/** Set user password state information.
	 *
	 *  @param	pwState 	Reference class for pwstate data.
	 */
	public SmApiResult setUserPWState(SmDmsUserPWState pwState, boolean emptyPwHistory)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LOGIN_FAILURES, new Integer(pwState.getLoginFailures()));
		// Date milliseconds are integer-divided to whole seconds and sent as a decimal string,
		// e.g. 1500 ms becomes "1", so sub-second precision is dropped.
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LAST_LOGIN_TIME, (""+pwState.getLastLoginTime().getTime()/1000l));
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_PREVIOUS_LOGIN_TIME, (""+pwState.getPrevLoginTime().getTime()/1000l));
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_DISABLED_TIME, (""+pwState.getDisabledTime().getTime()/1000l));
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LAST_PWCHANGE_TIME, (""+pwState.getLastPWChangeTime().getTime()/1000l));
		// The flag is sent as the text "true" or "false", not as a Boolean as in the
		// password-change request.
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_EMPTY_PW_HISTORY, emptyPwHistory ? "true" : "false");
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_SET_USER_PASSWORD_STATE, obj);
		if(result.isSuccess())
		{
			// pwState is overwritten from obj after the call, so it reflects what obj holds once
			// the reply is in rather than simply the values that were sent.
			parsePWStateApiObject(obj, pwState);
		}
		return result;
	}

	public SmApiResult setUserPWStateNoAdminCheck(SmDmsUserPWState pwState, boolean emptyPwHistory)
	throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LOGIN_FAILURES, new Integer(pwState.getLoginFailures()));
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LAST_LOGIN_TIME, (""+pwState.getLastLoginTime().getTime()/1000l));
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_PREVIOUS_LOGIN_TIME, (""+pwState.getPrevLoginTime().getTime()/1000l));
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_DISABLED_TIME, (""+pwState.getDisabledTime().getTime()/1000l));
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LAST_PWCHANGE_TIME, (""+pwState.getLastPWChangeTime().getTime()/1000l));
		obj.setProperty(SmApiConstants.SMAPI_KEY_PWSTATE_EMPTY_PW_HISTORY, emptyPwHistory ? "true" : "false");
		// Same encoding as setUserPWState(pwState, emptyPwHistory), differing only in the command
		// code.
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_SET_USER_PASSWORD_STATE_NO_ADMIN_CHECK, obj);
		if(result.isSuccess())
		{
			parsePWStateApiObject(obj, pwState);
		}
		return result;
	}

	/* Parse result object for PW state data into the state container */
	private void parsePWStateApiObject(SmApiObject obj, SmDmsUserPWState pwState)
	{
		// Login Failures
		String sValue = (String)obj.getProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LOGIN_FAILURES);
		// Defaults to 0 when the property is missing or not numeric, because Integer.parseInt
		// throws NumberFormatException on null or bad text and the empty catch keeps the default.
		// setLoginFailures ignores negatives, so a negative count leaves the old count in place.
		int ival = 0;
		try
		{
			ival = Integer.parseInt(sValue);
		}
		catch(Exception exCvrt) { }
		pwState.setLoginFailures(ival);
		// Last Login Time
		sValue = (String)obj.getProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LAST_LOGIN_TIME);
		// Each time field is parsed the same way: seconds as a decimal string, with 0 when the
		// value is missing or unparsable.
		long lval = 0l;
		try
		{
			lval = Long.parseLong(sValue);
		}
		catch(Exception exCvrt) { }
		// Seconds are scaled back to milliseconds, e.g. "1700" gives 1700000. A value of 0 yields
		// Date(0), which SmDmsUserPWState treats as not set, and a negative result is ignored by
		// the setter, which keeps the earlier Date.
		pwState.setLastLoginTime(lval*1000l);
		// Previous Login Time
		sValue = (String)obj.getProperty(SmApiConstants.SMAPI_KEY_PWSTATE_PREVIOUS_LOGIN_TIME);
		// Reset before each parse so a failed parse cannot carry over the previous field's value.
		lval = 0l;
		try
		{
			lval = Long.parseLong(sValue);
		}
		catch(Exception exCvrt) { }
		pwState.setPrevLoginTime(lval*1000l);
		// Disabled Time
		sValue = (String)obj.getProperty(SmApiConstants.SMAPI_KEY_PWSTATE_DISABLED_TIME);
		lval = 0l;
		try
		{
			lval = Long.parseLong(sValue);
		}
		catch(Exception exCvrt) { }
		pwState.setDisabledTime(lval*1000l);
		// Last PW Change Time
		sValue = (String)obj.getProperty(SmApiConstants.SMAPI_KEY_PWSTATE_LAST_PWCHANGE_TIME);
		lval = 0l;
		try
		{
			lval = Long.parseLong(sValue);
		}
		catch(Exception exCvrt) { }
		pwState.setLastPWChangeTime(lval*1000l);
	}


	public SmApiResult setPasswordMustChange()
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		return tunnel(SmApiConstants.DMSAPI_CMD_SET_USER_PW_MUST_CHANGE, obj);	
	}
	
	public SmApiResult setPasswordMustChangeNoAdminCheck()
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		return tunnel(SmApiConstants.DMSAPI_CMD_SET_USER_PW_MUST_CHANGE_NO_ADMIN_CHECK, obj);	
	}

	public SmApiResult authenticate(String pass)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_PASSWORD, pass); 

		return tunnel(SmApiConstants.DMSAPI_CMD_AUTHENTICATE_USER, obj);
	}
	
	public SmApiResult authenticateNoAdminCheck(String pass)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_PASSWORD, pass); 

		return tunnel(SmApiConstants.DMSAPI_CMD_AUTHENTICATE_USER_NO_ADMIN_CHECK, 
					  obj);
	}

	public SmApiResult getPrivileges(java.util.Hashtable table)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		
		// Results go into table through the inherited getKeyValues; obj carries no inputs for this
		// command.
		return getKeyValues(SmApiConstants.DMSAPI_CMD_GET_USER_PRIVILEGES, obj, table);
	}
	
	public SmApiResult getPrivilegesNoAdminCheck(java.util.Hashtable table)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		return getKeyValues(SmApiConstants.DMSAPI_CMD_GET_USER_PRIVILEGES_NO_ADMIN_CHECK,
				obj, table);
	}

	public SmApiResult getRealmPrivileges(String realmOid, 
										  java.util.Hashtable table)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		// The realm OID is the only input, passed as given; results go into table through
		// getKeyValues.
		obj.setProperty(SmApiConstants.DMSAPI_KEY_REALMOID,realmOid);
		
		return getKeyValues(SmApiConstants.DMSAPI_CMD_GET_USER_REALM_PRIVILEGES, obj, table);
	}
	
	public SmApiResult getRealmPrivilegesNoAdminCheck(String realmOid, 
				  java.util.Hashtable table)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_REALMOID,realmOid); 
		return getKeyValues(SmApiConstants.DMSAPI_CMD_GET_USER_REALM_PRIVILEGES_NO_ADMIN_CHECK,
				obj, table);
	}

	/** Get user realm context information
	 *
	 *  @param	ruleName 	Name of <i>my identity profile</i> attribute rule
	 *  @param	appCategory	String defining app categories included in result
	 *  @param  vctx        Container for resulting context array - after call 
	 *						vctx will hold SmDmsRealmContext objects for each app 
	 *                      context the user is enabled for.
	 */
	public SmApiResult getRealmContext(String ruleName, String appCategory,
 									   java.util.Vector vctx)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_NAME, ruleName);
		obj.setProperty(SmApiConstants.DMSAPI_KEY_REALMTYPE, new Integer(-1)); 
		obj.setProperty(SmApiConstants.DMSAPI_KEY_APPCATEGORY, appCategory);

		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_APPLICATIONS, obj);
		if(result.isSuccess())
		{
			SmDmsRealmContext ctx;
			String str;
			// Every property value in obj after the call is cast to String and decoded as one
			// realm context, so the reply is expected to hold only such strings.
			java.util.Enumeration values = obj.getProperties().elements();
			while(values.hasMoreElements())
			{
				str = (String)values.nextElement();
				// constructRealmContext returns null for an empty string, and that null is still
				// added, so callers must skip null entries in vctx.
				ctx = constructRealmContext(str, ruleName);
				vctx.add(ctx);
			} 
		}
		return result;
	}
	
	public SmApiResult getRealmContextNoAdminCheck(String ruleName, String appCategory, java.util.Vector vctx)
	throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_NAME, ruleName);
		obj.setProperty(SmApiConstants.DMSAPI_KEY_REALMTYPE, new Integer(-1)); 
		obj.setProperty(SmApiConstants.DMSAPI_KEY_APPCATEGORY, appCategory);

		// Same decoding as getRealmContext, using the no-admin-check command.
		SmApiResult result = tunnel(SmApiConstants.DMSAPI_CMD_GET_USER_APPLICATIONS_NO_ADMIN_CHECK, obj);
		if(result.isSuccess())
		{
			SmDmsRealmContext ctx;
			String str;
			java.util.Enumeration values = obj.getProperties().elements();
			while(values.hasMoreElements())
			{
				str = (String)values.nextElement();
				ctx = constructRealmContext(str, ruleName);
				vctx.add(ctx);
			} 
		}
		return result;
	}

	/**
	 * <p>
	 * Add user to a role
	 * </p>
	 * 
	 * @param role
	 *            role to add the user to
	 */
	public SmApiResult addToRole(SmDmsRole role)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();		
		// The role is identified only by its DN; a null role throws NullPointerException before
		// any request is sent.
		obj.setProperty(SmApiConstants.DMSAPI_KEY_ROLE, role.getDn());

		return tunnel(SmApiConstants.DMSAPI_CMD_ADD_USER_TO_ROLE, obj);
	}

	public SmApiResult addToRoleNoAdminCheck(SmDmsRole role)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_ROLE, role.getDn());
		
		return tunnel(SmApiConstants.DMSAPI_CMD_ADD_USER_TO_ROLE_NO_ADMIN_CHECK, obj);
	}

	/**
	 * <p>
	 * Remove user from a role
	 * </p>
	 * 
	 * @param role
	 */
	public SmApiResult removeFromRole(SmDmsRole role)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_ROLE, role.getDn());

		return tunnel(SmApiConstants.DMSAPI_CMD_REMOVE_USER_FROM_ROLE, obj);
	}
	
	public SmApiResult removeFromRoleNoAdminCheck(SmDmsRole role)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		obj.setProperty(SmApiConstants.DMSAPI_KEY_ROLE, role.getDn());

		return tunnel(SmApiConstants.DMSAPI_CMD_REMOVE_USER_FROM_ROLE_NO_ADMIN_CHECK, obj);
	}

	/**
	 * <p>
	 * get user assigned roles enumeration
	 * </p>
	 * 
	 * @param enumRoles
	 */
	public SmApiResult getRoles(java.util.Vector enumRoles)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		// enumRoles is filled by the inherited getValues from the reply to this command.
		return getValues(SmApiConstants.DMSAPI_CMD_GET_USER_ROLES, obj, enumRoles);
	}

	public SmApiResult getRolesNoAdminCheck(java.util.Vector  enumRoles)
	throws SmApiException
	{
		SmApiObject obj = new SmApiObject();
		return getValues(SmApiConstants.DMSAPI_CMD_GET_USER_ROLES_NO_ADMIN_CHECK,
				obj, enumRoles);
	}

	/*
	 * Construct a realm context object using data provided as input. Data is input
	 * via the @param context - a single string containing a list of tokens separated
	 * by the multi-attribute separator. The order of the tokens should be:
	 *	<REALM-NAME> <REALM-DESC> <REALM-OID> <RULE-OID> <RULE-DESC> <REALM-RESPONSES>
	 * NB: The result will be <null> if the context string is empty.
	 */
	private SmDmsRealmContext constructRealmContext(String context, String ruleName)
	{
		// Check for no tokens
		if(context.length() == 0)
			return null;
		// Past the empty check a context is always returned, even if no token fills a field, and
		// the rule name is set before any parsing.
		SmDmsRealmContext realmCtx = new SmDmsRealmContext();
		realmCtx.setRuleName(ruleName);
		// Parse context data by the multi-attribute separator
		String[] tokens = context.split(Pattern.quote(SmApiConstants.CONST_MULTI_ATTR_SEPARATOR.toString()), -1);
		// tc is 1-based to match the case labels, so the token index is tc - 1.
		int tc = 1;
		// Fill the realm context fields in token order until there are no more tokens
		while (tc <= tokens.length) 
		{
			String tok = tokens[tc - 1];
			// Fields are filled purely by position: fewer than six tokens leave the later fields
			// at their defaults, and tokens beyond the sixth fall to default and are ignored.
			switch(tc)
			{
				case 1:
					realmCtx.setRealmName(tok);
					break;
				case 2:
					realmCtx.setRealmDesc(tok);
					break;
				case 3:
					realmCtx.setRealmOid(tok);
					break;
				case 4:
					realmCtx.setRuleOid(tok);
					break;
				case 5:
					realmCtx.setRuleDesc(tok);
					break;
				case 6:
					realmCtx.setResponses(tok);
					break;
				default:
					break;
			}
			tc++;
		}// while loop
		return realmCtx;
	}

}// class

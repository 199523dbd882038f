/*
 * Carries a user's password state as plain int and boolean fields with getters and setters.
 * populate fills those fields from a Hashtable keyed by the string forms of API key constants. It
 * parses numbers with Integer.parseInt and booleans with Boolean.valueOf, and leaves a field as it
 * was when its key is absent.
 */
package com.talbevel.sdk.apiutil;

import java.util.Hashtable;

public class SmUserPasswordState {
	/**
	 * Every field starts at zero or false, and populate keeps that value for any key missing from
	 * the table.
	 */
	private int m_userState = 0;
	private int m_loginFailures = 0;
	private int m_disabledTime = 0;
	private int m_lastLoginTime = 0;
	private int m_lastPasswordChange = 0;
	private int m_PreviousLoginTime = 0;
	private boolean m_EmptyPwdHistory = false;

	public SmUserPasswordState ()  {
	}
	
	public int getUserState()	{
		return m_userState;
	}

	public void setUserState(int state)	{
		m_userState = state;
	}

	public int getLoginFailures()	{
		return m_loginFailures;
	}

	public void setLoginFailures(int failures)	{
		m_loginFailures = failures;
	}

	public int getLastLoginTime()	{
		return m_lastLoginTime;
	}

	public void setLastLoginTime(int lastlogin)	{
		m_lastLoginTime = lastlogin;
	}

	public int getDisabledTime()	{
		return m_disabledTime;
	}

	public void setDisabledTime(int disabled)	{
		m_disabledTime = disabled;
	}

	public int getLastPasswordChange() 	{
		return m_lastPasswordChange;
	}

	public void setLastPasswordChange(int lastchange) 	{
		m_lastPasswordChange = lastchange;
	}

	public int getPreviousLoginTime() 	{
		return m_PreviousLoginTime;
	}

	public void setPreviousLoginTime(int previousLoginTime)	{
		m_PreviousLoginTime = previousLoginTime;
	}

	public boolean getEmptyPasswordHistory()	{
		return m_EmptyPwdHistory;
	}

	public void setEmptyPasswordHistory(boolean emptyPwdHistoryVal)	{
		m_EmptyPwdHistory = emptyPwdHistoryVal;
	}

	/**
	 * These are distinct single bits; PW_MUST_CHANGE is bit 24, far above the low bits, so all of
	 * them fit in one int without overlap.
	 */
	public static final int ADMIN_DISABLED =	0x01;	//disabled by an admin
	public static final int MAX_LOGIN_FAIL =	0x02;	//disabled due to excessive login failures
	public static final int INACTIVITY =		0x04;   //disabled due to extended inactivity
	public static final int PW_EXIRED =		0x08;	//the password has expired
	public static final int PW_MUST_CHANGE = 	0x01000000;  //the password must be changed
	public static final int DIR_NATIVE_DISABLED =	0x10;	 //disabled natively in the user directory
				
	//Pull out the password state information from Hashtable
	public void populate(Hashtable userstate) {
		Object  OstateVal;
		// The lookup uses the constant's toString, so it finds an entry only when the table's key
		// equals that string.
		OstateVal = userstate.get(SmApiConstants.POLICYAPI_KEY_USER_STATE.toString());	
		// The value's text must be a decimal int such as "3"; other text makes parseInt throw
		// NumberFormatException, which leaves the fields set before it already changed and the
		// ones after it untouched.
		if (OstateVal != null) setUserState(Integer.parseInt(OstateVal.toString()));
		OstateVal = userstate.get(SmApiConstants.SMAPI_KEY_PWSTATE_DISABLED_TIME.toString());	
		if (OstateVal != null) setDisabledTime(Integer.parseInt(OstateVal.toString()));
		OstateVal = userstate.get(SmApiConstants.SMAPI_KEY_PWSTATE_LOGIN_FAILURES.toString());	
		if (OstateVal != null) setLoginFailures(Integer.parseInt(OstateVal.toString()));
		OstateVal = userstate.get(SmApiConstants.SMAPI_KEY_PWSTATE_LAST_LOGIN_TIME.toString());	
		if (OstateVal != null) setLastLoginTime(Integer.parseInt(OstateVal.toString()));
		OstateVal = userstate.get(SmApiConstants.SMAPI_KEY_PWSTATE_LAST_PWCHANGE_TIME.toString());	
		if (OstateVal != null) setLastPasswordChange(Integer.parseInt(OstateVal.toString()));
		OstateVal = userstate.get(SmApiConstants.SMAPI_KEY_PWSTATE_PREVIOUS_LOGIN_TIME.toString());	
		if (OstateVal != null) setPreviousLoginTime(Integer.parseInt(OstateVal.toString()));
		OstateVal = userstate.get(SmApiConstants.SMAPI_KEY_PWSTATE_EMPTY_PW_HISTORY.toString());	
		// Boolean.valueOf returns true only for "true" in any letter case, so "1" or "yes" gives
		// false.
		if (OstateVal != null) setEmptyPasswordHistory(Boolean.valueOf(OstateVal.toString()).booleanValue());
	}
}

package com.talbevel.sdk.dmsapi;

import java.util.Date;

/** Class for password state read data.
 *
 *  <br> - LoginFailures
 *  <br> - LastLoginTime
 *  <br> - PrevLoginTime
 *  <br> - DisabledTime   (if user currently disabled)
 *  <br> - LastPWChangeTime
 *
 *  Note: Times are returned/stored as millis - coerced into Date objects
 *        which are easier to use. A date of 0 indicates that the time
 *        has not been set.
 *  
 */
public class SmDmsUserPWState
{
		/**
		 * Every Date starts at Date(0), meaning unset. No setter stores null, so the getters
		 * return null only if a subclass assigns it directly.
		 */
		protected int	loginFailures 	 = 0;
		protected Date	lastLoginTime 	 = new Date(0);
		protected Date  prevLoginTime 	 = new Date(0);
		protected Date 	disabledTime  	 = new Date(0);
		protected Date 	lastPWChangeTime = new Date(0);

		public SmDmsUserPWState() {}; // Default Constructor

		public int getLoginFailures()
		{
			return loginFailures;
		}

		/**
		 * Negative counts are ignored and the previous count stays.
		 */
		public void setLoginFailures(int failures)
		{
			if(failures >= 0)
				loginFailures = failures;
		}

		public Date getLastLoginTime()
		{
			return lastLoginTime;
		}
		
		/**
		 * Stores the given Date itself; the getter later returns that same instance.
		 */
		public void setLastLoginTime(Date date)
		{
			if(date != null)
				lastLoginTime = date;
		}

		/**
		 * Negative millis are ignored. 0 is accepted and marks the time as unset.
		 */
		public void setLastLoginTime(long dateMillis)
		{
			if(dateMillis >= 0)
				lastLoginTime = new Date(dateMillis);
		}

		public Date getPrevLoginTime()
		{
			return prevLoginTime;
		}

		public void setPrevLoginTime(Date date)
		{
			if(date != null)
				prevLoginTime = date;
		}

		public void setPrevLoginTime(long dateMillis)
		{
			if(dateMillis >= 0)
				prevLoginTime = new Date(dateMillis);
		}

		public Date getDisabledTime()
		{
			return disabledTime;
		}

		public void setDisabledTime(Date date)
		{
			if(date != null)
				disabledTime = date;
		}

		public void setDisabledTime(long dateMillis)
		{
			if(dateMillis >= 0)
				disabledTime = new Date(dateMillis);
		}

		public Date getLastPWChangeTime()
		{
			return lastPWChangeTime;
		}

		public void setLastPWChangeTime(Date date)
		{
			if(date != null)
				lastPWChangeTime = date;
		}

		public void setLastPWChangeTime(long dateMillis)
		{
			if(dateMillis >= 0)
				lastPWChangeTime = new Date(dateMillis);
		}

		/**
		 * Dates print through Date.toString, so an unset time shows as the epoch in the local time
		 * zone.
		 */
		public String toString()
		{
			StringBuffer strBuff = new StringBuffer();
			strBuff.append("LoginFailures="+loginFailures);
			strBuff.append(",\tLastLoginTime="+lastLoginTime);
			strBuff.append(",\tPrevLoginTime="+prevLoginTime);
			strBuff.append(",\tDisabledTime="+disabledTime);
			strBuff.append(",\tLastPWChangeTime="+lastPWChangeTime);
			return strBuff.toString();
		}
}

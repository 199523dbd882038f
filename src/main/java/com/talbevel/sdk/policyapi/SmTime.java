package com.talbevel.sdk.policyapi;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Used to define restriction times for rules.
 */
public final class SmTime implements Serializable
{
   
   /** Number of hours per day. */
   private static final int HOURS = 24;
   
   /**
    * Default constructor.  The start and end times will be set to null,
    * that is the calendars will be null.
    */
   public SmTime ()
   {
      // Every one of the 24 hour bytes starts at 127. The other constructors repeat this fill, so
      // an unparsed or partly parsed grid still holds it.
      for (int i=0;i<HOURS;i++)
      {
         m_TimeGrid[i] = (byte)127;
      }

   }
   
   
   /**
    * The calendars passed in represent the start and end
    * date parameters of the time restriction.  The "start date" is the 
    * time and date on which the rule will be usable.  The "end date" is 
    * the time and date on which the rule will no longer be usable.  
    * @param startCalendar starting restriction time
    * @param endCalendar ending restriction time
    */
   public SmTime (Calendar startCalendar, Calendar endCalendar)
   {
      for (int i=0;i<HOURS;i++)
      {
         m_TimeGrid[i] = (byte)127;
      }

      // The calendars are stored as given, not copied, so later changes by the caller show through
      // here.
      setStartDate(startCalendar);
      setEndDate(endCalendar);
   }
   
   
   /**
    * This parses the time restriction string and sets the start calendar,
    * end calendar, and timegrid from a formated string.
    * @param timeRestriction time string
    */
   public SmTime (String timeRestriction)
   {
      for (int i=0;i<HOURS;i++)
      {
         m_TimeGrid[i] = (byte)127;
      }

      // A string whose grid part is shorter than 24 bytes leaves the remaining hours at 127.
      setTimeRestriction(timeRestriction);
   }
   
   
  /**
   * This sets the calendar that represents the start date on which the rule
   * will be usable.
   * @param calendar starting restriction time
   */
   public void setStartDate (Calendar calendar)
   {
      m_StartCalendar = calendar;
   }
   
   
   /**
    * This returns the calendar that represents the start
    * date on which the rule will be usable.
    * @return starting restriction time calendar
    */
   public Calendar getStartDate ()
   {
      return(m_StartCalendar);
   }
   
   
  /**
   * This sets the calendar that represents the "end date" on which the rule
   * will no longer be usable.
   * @param calendar ending restriction time
   */
   public void setEndDate (Calendar calendar)
   {
      m_EndCalendar = calendar;
   }
   
   
   /**
    * This returns the calendar that represents the "end date" on which the rule
    * will no longer be usable.
    * @return ending restriction time calendar
    */
   public Calendar getEndDate ()
   {
      return(m_EndCalendar);
   }
   
   
   /**
    * This sets the array of 24 bytes that represents the time grid. Each byte
    * represents an hour of the 24 hour day.
    * @param timegrid byte array
    */
   public void setTimeGrid (byte [] timegrid)
   {
      // The array is kept by reference, and a later setTimeRestriction parses into this same
      // array.
      m_TimeGrid = timegrid;
   }
   
   /**
    * This returns the array of 24 bytes that represents the time grid. Each byte
    * represents an hour of the 24 hour day.
    * @return byte array representing time grid
    */
   public byte [] getTimeGrid ()
   {
      // Returns the live array, so writes by the caller change this object.
      return(m_TimeGrid);
   }
   
   /**
    * Given a properly formated TimeRestriction string, this method sets the
    * start date, end date, and timegrid.
    */
   public void setTimeRestriction (String restriction)
   {
      long [] startEndDate = new long[2];

      parseTimeString(restriction, startEndDate, m_TimeGrid);
      // Zero means no date, so a date exactly at the epoch reads back as null.
      if (startEndDate[0] == 0)
      {
         m_StartCalendar = null;
      }
      else
      {
         Date date = new Date(startEndDate[0]);
         m_StartCalendar = Calendar.getInstance();
         m_StartCalendar.setTime(date);
      }
      if (startEndDate[1] == 0)
      {
         m_EndCalendar = null;
      }
      else
      {
         Date date = new Date(startEndDate[1]);
         m_EndCalendar = Calendar.getInstance();
         m_EndCalendar.setTime(date);
      }
   }
   
   
   /**
    * This method formats the TimeRestriction string from startdate,
    * enddate and timegrid.
    */
   public String toString ()
   {
      long startDate = 0;
      long endDate = 0;
      if (m_StartCalendar != null)
         startDate = m_StartCalendar.getTime().getTime();
      if (m_EndCalendar != null)
         endDate = m_EndCalendar.getTime().getTime();
      // A null calendar is written as 0, matching the zero-means-none rule in setTimeRestriction.
      return( formatTimeString(new Long(startDate),
                               new Long(endDate),
                               m_TimeGrid));
   }
   
   
   /**
    * Extracts values from the smtime string and sets the corresponding values
    * in the startEndDate array and the timegrid array.
    */
   private static void parseTimeString (String timestring,
                                        long []startEndDate,
                                        byte [] timegrid)
   {
      long startdate = 0;
      long enddate = 0;
      
      // Expected layout: 8 hex digits of start seconds, one separator at offset 8, 8 hex digits of
      // end seconds, a separator at offset 17, then two hex digits per hour. The separators are
      // not checked.
      String startString = timestring.substring(0,8);
      String endString = timestring.substring(9,17);
     
      startdate = Long.valueOf(startString, 16).longValue();
      enddate = Long.valueOf(endString, 16).longValue();
      
      // the grid bytes follow the two dates, starting at offset 18
      int index = 0;
      int grid = 0;
      for (int i=18;i < timestring.length();)
      {
         String str = timestring.substring(i,i+2);
         // "ff" parses to 255, and the byte cast stores it as -1.
         grid = (Integer.valueOf(str, 16).intValue());
         timegrid[index++] = (byte)grid;
         i += 2;
      }
      
      // The string holds seconds and callers get milliseconds. For example, "00000e10" is 3600
      // seconds and is stored as 3600000.
      startEndDate[0] = startdate * 1000;
      startEndDate[1] = enddate * 1000;
   }
   
   
   /**
    * This method formats a timestring based on start and end date and
    * the timegrid. All parameters are required.
    */
   private static String formatTimeString (Long startDate,
                                           Long endDate,
                                           byte [] timegrid)
   {
      String smTimeString = "";
      Format hexformat8;
      Format hexformat2;
      String str;
      long datelong = 0;

      datelong = startDate.longValue();
      // Milliseconds below a whole second are dropped, so a round trip through the string
      // truncates to the second.
      datelong = (datelong / 1000);
      hexformat8 = new Format("%08x");
      str = hexformat8.form(datelong);
      smTimeString += str;

      smTimeString += "-";
      
      datelong = endDate.longValue();
      datelong = (datelong / 1000);
      hexformat8 = new Format("%08x");
      str = hexformat8.form(datelong);
      smTimeString += str;
      
      smTimeString += "-";
      
      hexformat2 = new Format("%02x");
      // Always writes exactly 24 pairs, so the grid must hold at least HOURS bytes.
      for (int i=0;i < HOURS;i++)
      {
         str = hexformat2.form(timegrid[i]);
         smTimeString += str;
      }
      return(smTimeString);
   }
   
   
   /** start date */
   private Calendar m_StartCalendar = null;
   /** end date */
   private Calendar m_EndCalendar = null;
   /** time grid byte array */
   private byte [] m_TimeGrid = new byte[HOURS];
   
}

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
   This class represents an object for a key management script.
   Persistent Keys enables automatic key rollover. The key rollover
   is described by the following parameters:
   <dl>
   <dd>
   <li>Rollover schedule</li>
   <li>Periodicity and value</li>
   <li>Time of activation for a new key</li>
   <li>The number of hours that neither the new nor old key will be used</li>
   </dd>
   </dl>
*/

public final class SmKeyManagement extends SmObjectImpl
    {

    /**
     * Same text as the type string passed to the superclass constructor. It is not used as a key
     * by writeProperties or readProperties.
     */
    public static final String PropKeyManagement     = "KeyManagement";
    
   /** Property name for the value of getIsEnabled */
    public static final String PropIsEnabled         = "IsEnabled";
 
    /** Property name for the value of getChangeFrequency */
    public static final String PropChangeFreq        = "ChangeFrequency";

    /** Property name for the value of getChangeValue */
    public static final String PropChangeValue       = "ChangeValue";

    /** Property name for the value of getNewKeySetTime */
    public static final String PropNewKeySetTime     = "NewKeyTime";

    /** Property name for the value of getOldKeySetTime */
    public static final String PropOldKeySetTime     = "OldKeyTime";

    /** Property name for the value of getFireHour */
    public static final String PropFireHour          = "FireHour";
    
    /** Property name for the persistent key */
    public static final String PropPersistentKey        = "PersistentKey"; 

    /**
     * Creates an empty key management object.
     */
    public SmKeyManagement()
	{
	// Both constructors go through here, so every key management object carries the
	// "KeyManagement" type string.
	super("KeyManagement", "","");
	}


    /**
     *
     * Create a key management object with the given oid.
     * The method is usually used with readProperties.
     */
    public SmKeyManagement(String oid)
       {
	 this();
	 // Runs after this(), so the oid is the only identity this object gets; it has no name.
	 setOid(oid);
       } 
   

    /**
     * This method is not used in this class.
     * @return null value
     */
    public String getName()
	{
	// Always returns null, whatever setName was given, so callers must not rely on a name for this
	// object.
	return null;
	}
                                                                                             
                                                                                             
    /**
     * This method is not  used in this class.
     * @param name      constant - null value comes out in any case
     */
    public void setName(String name)
	{
	// The argument is ignored; the inherited name field is always set to null.
	m_szName=null;
	}
                                                                                             
                                                                                             
    /**
     * This method is not used in this class.
     * @param description      constant - null value comes out in any case
     */
    public void setDescription(String description)
	{
	// Works like setName: the argument is ignored and the inherited description field is set to
	// null.
	m_szDesc=null;
	}
                                                                                             
                                                                                             
    /**
     * This method is not used in this class.
     * @return null value
     */
    public String getDescription()
	{
        // Always returns null, matching setDescription.
        return null;
	}

                                                                                             
    /**
     * This method is used to get Persistent IsEnable flag value.
     * @return flag
     */
                                                                                             
	public boolean getIsEnabled()
	{
        return m_bIsEnabled;
	} 
                                                                                             
        /** 
	 * This method is used to set persistentkey enable flag  value.
	 * @param flag
	 */  
	public void setIsEnabled(boolean flag)
	{
        // Stored as given; readProperties replaces it with the table value.
        m_bIsEnabled = flag;
	}
                                                                                             
    /**
     * This method is used to get persistentkey change frequency flag value.
     * @return m_nChangeFrequency
     */

	public int getChangeFrequency()
	{
        return m_nChangeFrequency;
	}

                                                                                             
    /**
     * This method is used to set persistentkey change frequency value.
     * @param value change frequency
     */
                                                                                             
    public void setChangeFrequency(int value)
	{
	// No range check is made on this or on the values set below. Any int is stored and later
	// written as is.
	m_nChangeFrequency = value;
	}
                                                                                             
    /** 
     * This method is used to get persistentkey change value.
     * @return m_nChangeValue
     */

	public int getChangeValue()
	{
        return m_nChangeValue;
	}

                                                                                             
    /**
     * This method is used to set persistentkey change value.
     * @param value
	*/                                                                                             

     
    public void setChangeValue(int value)
	{
	m_nChangeValue = value;
	}                                                                                             
    /**
     * This method is used to get persistentkey new keyset time
     * @return m_nNewKeySetTime
     */
                                                                                             
    public int getNewKeySetTime()
        {
        return m_nNewKeySetTime;
        }
    
                                                                                             
     /**
     * This method is used to set persistentkey new keyset time
     * @param value
     */

    public void setNewKeySetTime(int value)
        {
        m_nNewKeySetTime = value;
	}
              
                                                                                             
    
    /**
     * This method is used to get persistentkey old keyset  time.
     * @return m_nOldKeySetTime
      */

    public int getOldKeySetTime()
        {
        return m_nOldKeySetTime;
        }
    
                                                                                             
     /**
     * This method is used to set persistentkey old keyset time
     * @param value
      */

    public void setOldKeySetTime(int value)
        {
	   m_nOldKeySetTime = value;
	}
                                                                                             
   
    /**
     * This method is used to get persistentkey fire hour value .
     * @return m_nFireHour
     */

    public int getFireHour()
        {
        return m_nFireHour;
        }
    

    /**
     * This method is used to set persistentkey fire hour value .
     * @param value
      */

	public void setFireHour(int value)
	{
	m_nFireHour = value;
	}

                                                                                             
    /**
     * @param h hashtable
     */

    public void writeProperties(Hashtable h)
	{
	super.writeProperties(h);
    // After the base properties, all six values are always written, even when disabled or zero. A
    // new object sends IsEnabled false and five zeros.
    h.put(PropIsEnabled, new Boolean(getIsEnabled()));
	h.put(PropChangeFreq, new Integer(getChangeFrequency()));
	h.put(PropChangeValue, new Integer(getChangeValue()));
	h.put(PropNewKeySetTime, new Integer(getNewKeySetTime()));
	h.put(PropOldKeySetTime, new Integer(getOldKeySetTime()));
	h.put(PropFireHour, new Integer(getFireHour()));
	}
                                                                                             
    /**
     * @param h hashtable
     */

    public void readProperties(Hashtable h)
	{
	super.readProperties(h);
       // All six fields are replaced from the table, so earlier setter calls on this object do not
       // survive a read.
       setIsEnabled(getBoolProp(h,  PropIsEnabled));
       setChangeFrequency(getIntProp(h, PropChangeFreq));
       setChangeValue(getIntProp(h, PropChangeValue));
       setNewKeySetTime(getIntProp(h, PropNewKeySetTime));
       setOldKeySetTime(getIntProp(h, PropOldKeySetTime));
       setFireHour(getIntProp(h, PropFireHour));
        }

    // attributes
    private boolean m_bIsEnabled = false; 
    /**
     * Defaults are disabled with every schedule value zero, matching what a new object writes.
     */
    private int m_nChangeFrequency = 0;
    private int m_nChangeValue = 0;
    private int m_nNewKeySetTime = 0;
    private int m_nOldKeySetTime = 0;
    private int m_nFireHour = 0; 
                                                                                             
    } // end of class

package com.talbevel.sdk.policyapi;

import java.util.Hashtable;

/**
 * This class represents the SiteMinder Shared Secret Policy object,
 * the global object that says how often the shared secrets of the
 * trusted hosts roll over.
 */
public class SmSharedSecretPolicy extends SmObjectImpl
{
	/* Properties */
	public static final String PropRolloverFrequency = "RolloverFrequency";
	public static final String PropRolloverPeriod    = "RolloverPeriod";

	/**
	 * Object constructor. Instantiate an empty SmObject. Sets the
	 * <code>type</code> to "SharedSecretPolicy".
	 */
	public SmSharedSecretPolicy()
	{
		super("SharedSecretPolicy", "", "");
	}

	/**
	 * Instantiate an SmObject with the given name.
	 *
	 * @param name	the name of this object
	 */
	public SmSharedSecretPolicy(String name)
	{
		this();
		setName(name);
	}

	/**
	 * Returns the rollover frequency of the shared secrets.
	 *
	 * @return The rollover frequency of the shared secrets.
	 */
	public int getRolloverFrequency()
	{
		return m_nRolloverFrequency;
	}

	/**
	 * Sets the rollover frequency of the shared secrets.
	 *
	 * @param rolloverFrequency The rollover frequency of the shared secrets.
	 */
	public void setRolloverFrequency(int rolloverFrequency)
	{
		m_nRolloverFrequency = rolloverFrequency;
	}

	/**
	 * Returns the rollover period of the shared secrets.
	 *
	 * @return The rollover period of the shared secrets.
	 */
	public int getRolloverPeriod()
	{
		return m_nRolloverPeriod;
	}

	/**
	 * Sets the rollover period of the shared secrets.
	 *
	 * @param rolloverPeriod The rollover period of the shared secrets.
	 */
	public void setRolloverPeriod(int rolloverPeriod)
	{
		m_nRolloverPeriod = rolloverPeriod;
	}

	/**
	 * Add this object's attributes to the hashtable.
	 *
	 * @param props	The Hashtable into which the properties should be written
	 */
	public void writeProperties(Hashtable props)
	{
		super.writeProperties(props);
		props.put(PropRolloverFrequency, new Integer(getRolloverFrequency()));
		props.put(PropRolloverPeriod, new Integer(getRolloverPeriod()));
	}

	/**
	 * Read this object's attributes from the hashtable.
	 *
	 * @param props	The Hashtable from which properties should be read
	 */
	public void readProperties(Hashtable props)
	{
		super.readProperties(props);
		setRolloverFrequency(getIntProp(props, PropRolloverFrequency));
		setRolloverPeriod(getIntProp(props, PropRolloverPeriod));
	}

	// Private members
	private int m_nRolloverFrequency = 0;
	private int m_nRolloverPeriod = 0;
}

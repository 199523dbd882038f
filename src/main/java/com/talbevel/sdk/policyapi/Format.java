package com.talbevel.sdk.policyapi;

/**
 * Formats numbers in printf style, for example "%08x".
 */
public class Format
{
	/**
	 * Instantiate a format.
	 *
	 * @param format	the printf style format
	 */
	public Format(String format)
	{
		m_szFormat = format;
	}

	/**
	 * Formats a number.
	 *
	 * @param value		the number to format
	 * @return			the formatted number
	 */
	public String form(long value)
	{
		return String.format(m_szFormat, new Long(value));
	}

	private String m_szFormat;
}

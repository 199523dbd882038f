/*
 * Holds the counts and next/previous indices for one page of search results;
 * SmDmsSearch.getResults builds one and keeps it as element 0 of its results vector.
 */
package com.talbevel.sdk.dmsapi;

public class SmDmsSearchResultParams
{
    public int m_nItemsReturned  = 0;
    public int m_nItemsFound  = 0;
    public int m_nNextItem    = -1;
    public int m_nPreviousItem    = -1;

	SmDmsSearchResultParams()
	{
		m_nItemsReturned  = 0;
		m_nItemsFound  = 0;
		m_nNextItem    = -1;
		m_nPreviousItem    = -1;
	}

	/**
	 * Stores the values unchanged; getResults passes its next and previous indices plus one, so an
	 * unset index of -1 arrives here as 0.
	 */
	SmDmsSearchResultParams(int nItemsReturned, int nItemsFound, int nNextItem, int nPreviousItem)
	{
		m_nItemsReturned = nItemsReturned;
		m_nItemsFound = nItemsFound;
		m_nNextItem = nNextItem;
		m_nPreviousItem = nPreviousItem;
	}

	public String toString()
	{
		return "[" + "ItemsReturned=" + m_nItemsReturned + " ItemsFound=" + m_nItemsFound + 
		    " NextItem=" + m_nNextItem + " PreviousItem=" + m_nPreviousItem + "]";
	}
}

/*
 * Carries paging and sorting state for a directory search across requests. writeProperties puts
 * the request settings and any current paging cookie into a Hashtable. readProperties takes the
 * reply figures back out, removes them from the table, and caches returned cookies by the offset
 * they lead to. setOffset picks the cookie to send: a forward step keeps the current one, while a
 * jump uses a cached cookie for that offset or the nearest lower one. That choice reaches a
 * request only if writeProperties runs after setOffset, and readProperties must see each reply
 * before the next setOffset so the forward test uses the new result size.
 */
package com.talbevel.sdk.dmsapi;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SmDmsCursor
{
    public SmDmsCursor(Vector SortOrder, int BlockSize, 
                       boolean SortingCritical, boolean PagingCritical)
    {
        m_SortOrder = SortOrder;

        setBlockSize(BlockSize);

        m_bSortingCritical = SortingCritical;
        m_bPagingCritical = PagingCritical;
    }

    // Property readers
    public Vector getSortOrder()
    {
        return m_SortOrder;
    }

    public int getBlockSize()
    {
        return m_nBlockSize;
    }

    public void setBlockSize(int nBlockSize)
    {
        m_nBlockSize = nBlockSize;
    }

    public int getOffset()
    {
        return m_nOffset;
    }

    // package -- hidden from application developers
    int getPrefetch()
    {
        return m_nPrefetch;
    }

    public void setOffset(int nOffset)
    {
        // After this call prefetch is non-zero only when no cookie was cached at the exact offset
        // and the fallback search ran.
        m_nPrefetch = 0;

        // Non-positive offsets reset the cursor to the start.
        if(nOffset > 0)
        {
           // Test whether this is a forward sequence of offsets.  Must check both cases.
           boolean bSequential = ((nOffset == (m_nOffset + m_nResultSize)) || (nOffset == (m_nOffset + m_nBlockSize)));

           // A step counts as forward when it equals the old offset plus the last result size or
           // the block size; with offset 1 and 50 results, 51 is forward and keeps the cookie,
           // while 201 is a jump.
           m_nOffset = nOffset;

           // Before any cookie has been cached, a jump leaves the current cookie as it is.
           if (m_htCookieCache != null && !bSequential)
           {
              m_Cookie = null;

              // check the cookie cache
              SmDmsCookie mru = (SmDmsCookie)m_htCookieCache.get(new Integer(m_nOffset));
              // With no cookie cached at the exact offset, the nearest lower one is used; for
              // cached keys 51 and 601 and offset 700, prefetch becomes 601 and that cookie is
              // copied.
              if (mru == null)
              {
                 setPrefetch();
                 mru = (SmDmsCookie)m_htCookieCache.get(new Integer(m_nPrefetch));
              }

              // The cookie is copied because readProperties later rewrites m_Cookie in place,
              // which would otherwise alter the cached entry.
              if (mru!= null)
                  m_Cookie = new SmDmsCookie(mru);
           }
        }
        else
        {
           // Offsets are 1-based; zero or negative values restart at 1 with no cookie.
           m_nOffset = 1;
           m_Cookie = null;
        }
    }

    // package -- hidden from application developers
    // Picks the highest cached offset not beyond the current offset.
    void setPrefetch()
    {
        m_nPrefetch = 0;
        if (m_htCookieCache != null)
        {
           Enumeration e = m_htCookieCache.keys();
           // With a cache present the floor is 1, so if no key above 1 lies at or below the offset
           // the result is 1; keys 51 and 601 with offset 40 give 1.
           m_nPrefetch = 1;
           while (e.hasMoreElements())
           {
              int cachedOffset = ((Integer)e.nextElement()).intValue();
              if (cachedOffset > m_nPrefetch && cachedOffset <= m_nOffset)
                 m_nPrefetch = cachedOffset;
           }
        }
    }
    
    public boolean isSortingCritical()
    {
        return m_bSortingCritical;
    }

    public boolean isPagingCritical()
    {
        return m_bPagingCritical;
    }

    public int getResultSize()
    {
        return m_nResultSize;
    }

    // package -- hidden from application developers
    void setResultSize(int nResultSize)
    {
        m_nResultSize = nResultSize;
    }

    public int getTotalSize()
    {
        return m_nTotalSize;
    }

    // package -- hidden from application developers
    void setTotalSize(int nTotalSize)
    {
        m_nTotalSize = nTotalSize;
    }

    public String getErrorMessage()
    {
        return m_ErrorMessage;
    }

    // package -- hidden from application developers
    void setErrorMessage(String ErrorMessage)
    {
        m_ErrorMessage = ErrorMessage;
    }
    
    public boolean isSorted()
    {
        return m_bSorted;
    }

    public boolean isPaginated()
    {
        return m_bPaginated;
    }


    // This has package visibility to make it hidden from application developers.
    void writeProperties(Hashtable ht)
    {
        // Hashtable rejects null values, so a cursor built with a null sort order throws
        // NullPointerException here.
        ht.put(PropNameSortOrder, getSortOrder());
        ht.put(PropNameOffset, new Integer(getOffset()));
        ht.put(PropNamePrefetch, new Integer(getPrefetch()));
        ht.put(PropNameBlockSize, new Integer(getBlockSize()));
        ht.put(PropNameSortCritical, new Boolean(isSortingCritical()));
        ht.put(PropNamePageCritical, new Boolean(isPagingCritical()));

        if (m_Cookie != null)
        {
            // Pass the paging cookie along with the request.
            StringBuffer propValue = new StringBuffer();
            propValue.append(m_Cookie.getSize());
            ht.put(PropNameCookieSize, propValue);
            ht.put(PropNameCookie, m_Cookie.getBuffer());
        }
    }

    // This has package visibility to make it hidden from application developers.
    void readProperties(Hashtable ht)
    {
        // Get the result set details.
        m_nResultSize = toInt(ht.get(PropNameResultSize), 0);
        // Missing or non-numeric values fall back to the defaults, so an absent total size gives
        // -1, matching the field's initial value.
        m_nTotalSize = toInt(ht.get(PropNameTotalSize), -1);

        m_bSorted = toBool(ht.get(PropNameIsSorted), false);
        m_bPaginated = toBool(ht.get(PropNameIsPaginated), false);
        setErrorMessage((String)ht.get(PropNameMessage));

        m_nPrefetch = 0;

        // If a cookie is returned, cache it.
        int sizeCookie = toInt(ht.get(PropNameCookieSize), 0);
        // A reply with no positive cookie size clears the current cookie, so the next request
        // sends none.
        if (sizeCookie > 0)
        {
            // The existing cookie object is updated in place; cached entries are separate copies
            // and are not affected.
            if (m_Cookie == null)
               m_Cookie = new SmDmsCookie();
            if (m_htCookieCache == null)
               m_htCookieCache = new Hashtable();

            m_Cookie.setSize(sizeCookie);
            m_Cookie.setBuffer(ht.get(PropNameCookie).toString());

            // Must follow the result-size update above, because the cache key is the offset plus
            // the new result size.
            saveCookie(m_Cookie);
        }
        else
            m_Cookie = null;

        // Remove these entries from the Hashtable so they are not
        // misinterpreted later as attributes.
        ht.remove(PropNameResultSize);
        ht.remove(PropNameTotalSize);
        ht.remove(PropNameIsSorted);
        ht.remove(PropNameIsPaginated);
        ht.remove(PropNameMessage);
        ht.remove(PropNameCookieSize);
        ht.remove(PropNameCookie);
    }
    
    // Caches a copy of the cookie at offset + result size, unless a cached
    // cookie already lies within 500 entries of it.
    private boolean saveCookie(SmDmsCookie cookie)
    {
        boolean save = true;

        // Offset 1 with 50 results gives key 51; the next page at 51 with 50 results gives 101,
        // which lies within 500 of 51 and is not saved, whereas 601 would be.
        int currCookie = m_nOffset + m_nResultSize;

        if (m_htCookieCache == null) 
           m_htCookieCache = new Hashtable();

        Enumeration e = m_htCookieCache.keys();
        while (e.hasMoreElements())
        {
            int cachedCookie = ((Integer)e.nextElement()).intValue();
            // Together the three cases reject any key less than 500 away, so cached cookies stay
            // at least 500 entries apart, and the first cookie is always saved.
            if (cachedCookie < currCookie && (currCookie - cachedCookie) < 500 ||
                cachedCookie > currCookie && (cachedCookie - currCookie) < 500 ||
                cachedCookie == currCookie)
            {
               save = false;
               break;
            }
        }

        if (save)
        {
           SmDmsCookie localCookie = new SmDmsCookie(cookie);
           m_htCookieCache.put(new Integer(currCookie), localCookie);
        }

        return save;
    }

    private int toInt(Object obj, int nDefault)
    {
        int retVal = 0;
        try
        {
            // A null value throws inside the try and, like non-numeric text such as abc, yields
            // the default.
            retVal = new Integer(obj.toString()).intValue();
        }
        catch(Throwable t)
        {
            retVal = nDefault;
        }
        return retVal;
    }

    private boolean toBool(Object obj, boolean bDefault)
    {
        boolean retVal = false;
        try
        {
            // Any text other than true, ignoring case, parses as false; only a null value reaches
            // the default.
            retVal = new Boolean(obj.toString()).booleanValue();
        }
        catch(Exception e)
        {
            retVal = bDefault;
        }
        return retVal;
    }

    // Instance data
    private Vector m_SortOrder = null;
    private int m_nBlockSize = 0;
    private int m_nOffset = 1;
    private boolean m_bSortingCritical = false;
    private boolean m_bPagingCritical = false;

    private int m_nResultSize = 0;
    private int m_nTotalSize = -1;
    private boolean m_bSorted = false;
    private boolean m_bPaginated = false;
    private String m_ErrorMessage = "";

    SmDmsCookie m_Cookie = null; // opaque back-end result set access token
    Hashtable m_htCookieCache = null; // cookies cached by offset
    private int m_nPrefetch = 0;  // cached offset to resume from

    // Constants
    private static final String PropNameSortOrder = "sortorder";
    private static final String PropNameOffset = "offset";
    private static final String PropNamePrefetch = "prefetch";
    private static final String PropNameBlockSize = "blocksize";
    private static final String PropNameSortCritical = "sortcritical";
    private static final String PropNamePageCritical = "pagingcritical";
    private static final String PropNameResultSize = "resultsize";
    private static final String PropNameTotalSize = "totalsize";
    private static final String PropNameMessage = "errormessage";
    private static final String PropNameIsPaginated = "ispaginated";
    private static final String PropNameIsSorted = "issorted";
    private static final String PropNameCookieSize = "cookiesize";
    private static final String PropNameCookie = "cookie";

    private static final int PageSizeLimit = 1000;
}

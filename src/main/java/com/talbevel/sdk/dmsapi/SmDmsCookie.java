/*
 * Paging cookie pairing an encoded buffer string with its decoded size; only package code can
 * build or change one. The copy constructor treats null as an empty cookie and otherwise shares
 * the immutable buffer string, so a copy's later setters leave the source untouched.
 */
package com.talbevel.sdk.dmsapi;

public class SmDmsCookie
{
    SmDmsCookie()
    {
        m_nDecodedBufferSize = 0;
        m_sEncodedBuffer = null;
    }
    
    SmDmsCookie(SmDmsCookie cookie)
    {
        if (cookie == null)
        {
            m_nDecodedBufferSize = 0;
            m_sEncodedBuffer = null;
        }
        else
        {
            m_nDecodedBufferSize = cookie.m_nDecodedBufferSize;
            m_sEncodedBuffer = cookie.m_sEncodedBuffer;
        }
    }
    
    int getSize()
    {
        return m_nDecodedBufferSize;
    }
    
    String getBuffer()
    {
        return m_sEncodedBuffer;
    }
    
    void setSize(int nSize)
    {
        m_nDecodedBufferSize = nSize;
    }
    
    void setBuffer(String sBuffer)
    {
        m_sEncodedBuffer = sBuffer;
    }
    
    private int m_nDecodedBufferSize = 0;
    private String m_sEncodedBuffer = null;
}

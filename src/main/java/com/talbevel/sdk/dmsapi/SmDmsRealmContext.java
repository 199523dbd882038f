/*
 * Holds one realm context: realm and rule names, descriptions and object ids, plus a list of
 * response strings. The public getters read the values, while the setters are package-private, so
 * only code in this package fills the object. All string fields start as empty strings rather than
 * null.
 */
package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class contains a realm context including a valid response vector
 */

public class SmDmsRealmContext
{
    // methods
    public String getRealmName() { return m_RealmName;}
    void setRealmName(String inVal) { m_RealmName = inVal;}
    public String getRealmDesc() { return m_RealmDesc;}        
    void setRealmDesc(String inVal) { m_RealmDesc = inVal;}
    public String getRealmOid() { return m_RealmOid;}        
    void setRealmOid(String inVal) { m_RealmOid = inVal;}
    public String getRuleName() { return m_RuleName;}
    void setRuleName(String inVal) { m_RuleName = inVal;}
    public String getRuleOid() { return m_RuleOid;}        
    void setRuleOid(String inVal) { m_RuleOid = inVal;}
    public String getRuleDesc() { return m_RuleDesc;}        
    void setRuleDesc(String inVal) { m_RuleDesc = inVal;}
    public Vector getResponses() { return m_Responses;}    
    /**
     * Splits the input on the characters of CONST_KEY_SEPARATOR and appends each non-empty token,
     * so input "a<sep>b<sep><sep>c" adds a, b and c. Earlier entries are never cleared, so
     * repeated calls accumulate.
     */
    void setResponses(String inVal) 
    {
        StringTokenizer rtokens = new StringTokenizer(inVal, 
            SmApiConstants.CONST_KEY_SEPARATOR.toString());
	while (rtokens.hasMoreTokens()) {
            String nextResponse = rtokens.nextToken();
            m_Responses.add(nextResponse);
        }
    }
    // data members
    private String m_RealmOid = "";
    private String m_RealmName = "";
    private String m_RealmDesc = "";
    private String m_RuleName = "";
    private String m_RuleOid = "";
    private String m_RuleDesc = "";
    /**
     * getResponses returns this same Vector, so changes made by callers show up here.
     */
    private Vector  m_Responses = new Vector(5);
}

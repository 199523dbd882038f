/*
 * Holds one object's identifiers and a Hashtable of named properties, and converts them to and
 * from a text format of records shaped like "<key=value>" followed by a newline. encodeCommand
 * writes the identifiers, a command and a "params" block, turning each value into text through
 * encodeProperty and objToString. decode reads a response's status and optional message, then
 * fillObject reads a properties block and an objects block. Each nested object in that block
 * becomes a child SmApiObject, stored in m_properties under "object#N". decode and fillObject both
 * clear m_properties first, so any caller sharing that table sees its contents replaced.
 */
package com.talbevel.sdk.apiutil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class to keep results
 */
public class SmApiObject {
    private final static int PASSWORD_POLICY_ERROR = 29;
    /**
     * Joins multi-valued entries in vectorToString and enumerationToString, and is the delimiter
     * that stringToVector splits on.
     */
    protected static final String MULTI_ATTR_SEPARATOR = "^";
    protected static final String SM_EMS_KEY_START = "<";
    /**
     * Closes every record, so a record reads "<dn=cn=a>" followed by a newline.
     */
    protected static final String SM_EMS_KEY_END = ">\n";
    /**
     * Two record terminators in a row close a list: the last inner record's terminator plus the
     * list's own, as encodeCommand produces for its params block.
     */
    protected static final String SM_EMS_KEY_LIST_END = ">\n>\n";
    protected static final String SM_EMS_KEY_EQUALS = "=";
    /**
     * Each key constant is "<", the name and "=", so this one is "<command=" and the value follows
     * it directly.
     */
    protected static final String SM_EMS_KEY_COMMAND = SM_EMS_KEY_START + "command" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_SESSIONSPEC = SM_EMS_KEY_START + "sessionspec" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_PARAMS = SM_EMS_KEY_START + "params" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_DN = SM_EMS_KEY_START + "dn" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_ORGDN = SM_EMS_KEY_START + "orgdn" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_DIROID = SM_EMS_KEY_START + "diroid" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_REALMOID = SM_EMS_KEY_START + "realmoid" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_CLASSID = SM_EMS_KEY_START + "classid" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_STATUS = SM_EMS_KEY_START + "status" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_PROPERTIES = SM_EMS_KEY_START + "properties" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_PROPERTIES_END = SM_EMS_KEY_START
            + "/properties>";
    protected static final String SM_EMS_KEY_OBJECTS = SM_EMS_KEY_START + "objects" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_OBJECTS_END = SM_EMS_KEY_START
            + "/objects>";
    protected static final String SM_EMS_KEY_MESSAGE = SM_EMS_KEY_START + "message" + SM_EMS_KEY_EQUALS;
    protected static final String SM_EMS_KEY_OBJECT = SM_EMS_KEY_START + "object" + SM_EMS_KEY_EQUALS;
    /**
     * Splits a stored "key, separator, value" string in getPropsFromSepartor; everything after the
     * first occurrence becomes the value.
     */
    protected static final String SM_EMS_KEY_SEPARATOR = "\u001f\u001f";
    /**
     * Joins array elements in arrayToString and table entries in hashtableToString.
     */
    protected static final String SEPARATOR_COMMA = ",";

    /**
     * Default class constructor
     */
    public SmApiObject() {
    }

    /**
     * Constructor that takes in input properties
     *
     * @param properties input properties
     */
    public SmApiObject(Hashtable properties) {
        // The table is stored by reference, not copied, so a later decode or fillObject clears the
        // caller's table too.
        m_properties = properties;
    }

    /**
     * Copy constructor
     *
     * @param object SmApiObject to copy from
     */
    public SmApiObject(SmApiObject object) {
        m_szRealmOid = object.getRealmOid();
        m_szDirOid = object.getDirOid();
        m_szPasswordAttr = object.getPasswordAttr();
        m_szDn = object.getDn();
        m_szOrganizationDn = object.getOrganizationDn();
        m_nClassId = object.getClassId();
        // Both objects share one properties table, so a property set on either one, or a decode on
        // either one, changes both.
        m_properties = object.getProperties();
    }

    /**
     * Get the properties
     */
    public Hashtable getProperties() {
        return m_properties;
    }

    /**
     * Set the properties
     */
    public void setProperties(Hashtable properties) {
        m_properties = properties;
    }

    /**
     * Get the directory OID
     */
    public String getDirOid() {
        return m_szDirOid;
    }

    /**
     * Set the directory OID
     */
    public void setDirOid(String szParam) {
        m_szDirOid = szParam;
    }

    /**
     * Get the password attribute
     */
    public String getPasswordAttr() {
        return m_szPasswordAttr;
    }

    /**
     * Set the password attribute
     */
    public void setPasswordAttr(String szParam) {
        m_szPasswordAttr = szParam;
    }

    /**
     * Get the distinguished name
     */
    public String getDn() {
        return m_szDn;
    }

    /**
     * Set the distinguished name
     */
    public void setDn(String szParam) {
        m_szDn = szParam;
    }

    /**
     * Get the organization distinguished name
     */
    public String getOrganizationDn() {
        return m_szOrganizationDn;
    }

    /**
     * set the organization distinguished name
     */
    public void setOrganizationDn(String szParam) {
        m_szOrganizationDn = szParam;
    }

    /**
     * Get the realm OID
     */
    public String getRealmOid() {
        return m_szRealmOid;
    }

    /**
     * Set the realm OID
     */
    public void setRealmOid(String szParam) {
        m_szRealmOid = szParam;
    }

    /**
     * Get the class ID
     */
    public int getClassId() {
        return m_nClassId;
    }

    /**
     * Set the Class ID
     */
    public void setClassId(int nParam) {
        m_nClassId = nParam;
    }

    /**
     * Set the object property
     */
    public void setProperty(Object key, Object value) {
        // Keys are stored as strings because encodeCommand and toString cast every key back to
        // String; a null value makes Hashtable throw NullPointerException.
        m_properties.put(key.toString(), value);
    }

    /**
     * Get the object property
     */
    public Object getProperty(Object key) {
        return m_properties.get(key.toString());
    }

    /**
     * Decode the object property
     */
    public SmApiResult decode(String buffer) {
        // Example: for "<status=0>", "<message=ok>", "<properties=<a=1>" and two terminators, each
        // on its own line, status is 0, message is "ok" and property a is "1". The result wraps
        // this object so the caller reads the parsed properties through it.
        int nStart = -1;
        int nEnd = -1;

        m_properties.clear();

        // <status>
        String szKey = SM_EMS_KEY_STATUS;
        nStart = buffer.indexOf(szKey);
        if (nStart == -1)
            return SmApiResult.CORRUPT_BUFFER;
        nEnd = buffer.indexOf(SM_EMS_KEY_END, nStart);
        if (nEnd == -1)
            return SmApiResult.CORRUPT_BUFFER;
        // Status is the text between "<status=" and the next terminator; non-numeric text returns
        // CORRUPT_BUFFER after the properties were already cleared.
        String szStatus = buffer.substring(nStart + szKey.length(), nEnd);
        int nStatus;
        try {
            nStatus = Integer.parseInt(szStatus);
        } catch (NumberFormatException nfe) {
            return SmApiResult.CORRUPT_BUFFER;
        }

        // <message>
        String szMessage = "";
        szKey = SM_EMS_KEY_MESSAGE;
        // The message is optional and is searched only after the status; if it is absent, nEnd
        // stays at the status terminator and the message is "".
        nStart = buffer.indexOf(szKey, nEnd);
        if (nStart != -1) {
            nEnd = buffer.indexOf(SM_EMS_KEY_END, nStart);
            if (nEnd == -1)
                return SmApiResult.CORRUPT_BUFFER;
            szMessage = buffer.substring(nStart + szKey.length(), nEnd);
        }

        // object
        fillObject(buffer, nEnd);

        // The returned text from fillObject is not used here; it always returns an empty string.
        return new SmApiResult(nStatus, szMessage, this);
    }

    /**
     * Fill this object's properties and sub-objects from the buffer
     */
    public String fillObject(String buffer, int nEnd) {
        // nEnd is only the offset where the search for "<properties=" begins; nested objects pass
        // 0 because they receive their own slice.
        int nStart = nEnd;
        String szKey = "";
        String szValue = "";

        m_properties.clear();

        // <properties>
        String szProperties = "";
        szKey = SM_EMS_KEY_PROPERTIES;
        nStart = buffer.indexOf(szKey, nEnd);
        if (nStart != -1) {
            nStart += szKey.length();
            // Searches from the start of the whole buffer, so the first double terminator anywhere
            // ends the property list; if none exists, no properties are read but updateProperties
            // still runs.
            nEnd = buffer.indexOf(SM_EMS_KEY_LIST_END);
            if (nEnd != -1) {
                szProperties = buffer.substring(nStart, nEnd);
                getResultProperties(szProperties);
            }
            // Runs after parsing because it regroups the properties just read.
            updateProperties();
        }

        // <objects>
        String szObjects = "";
        szKey = SM_EMS_KEY_OBJECTS;
        // If no properties block was found, nStart is -1, which String.indexOf treats as 0, so the
        // search then covers the whole buffer.
        nStart = buffer.indexOf(szKey, nStart);
        if (nStart != -1) {
            // Everything after "<objects=" up to the buffer end is handed over, including any end
            // marker.
            szObjects = buffer.substring(nStart + szKey.length());
            getResultObjects(szObjects);
        }

        // szValue is never assigned, so the result is always "".
        return szValue;
    }

    /**
     * Update object properties
     */
    private void updateProperties() {
        //if object type is AgentConfig then put all the properties for that AgentConfig into a
        //array which will be put in the m_properties Hashtable-- >AgentConfigProperties
        String sValue = (String) m_properties.get("ObjectClassName");
        // Only objects whose ObjectClassName is "AgentConfig" are regrouped; all other objects
        // keep their flat properties.
        if (sValue != null && sValue.equals("AgentConfig")) {
            // The loop pairs the n-th key with the n-th value of the two enumerations.
            Enumeration keys = m_properties.keys();
            Enumeration values = m_properties.elements();
            ArrayList tmpList = new ArrayList();
            while (values.hasMoreElements()) {
                String key = (String) keys.nextElement();
                // Values are cast to String, so a non-String value here throws ClassCastException.
                String value = (String) values.nextElement();
                // Identity fields and the "_type" companions stay out of the array; each companion
                // is consumed together with its base key below.
                if (key.equals("Oid") ||
                        key.equals("ObjectClassName") ||
                        key.equals("Name") ||
                        key.equals("Desc") ||
                        key.indexOf("_type") != -1) {
                    continue;
                }
                // Each kept key needs a "key_type" entry holding an integer: a missing entry
                // throws NullPointerException, and non-numeric text throws NumberFormatException.
                // Example: Timeout "30" with Timeout_type "1" becomes SmProperty("Timeout", "30",
                // 1).
                Object type = m_properties.get(key + "_type");
                SmProperty prop = new SmProperty(key, value, Integer.parseInt(type.toString()));
                tmpList.add(prop);
                m_properties.remove(key);
                m_properties.remove(key + "_type");
            }
            SmProperty[] tmpAgentParms = (SmProperty[]) tmpList.toArray(new SmProperty[tmpList.size()]);
            // encodeProperty expands this array back into separate key and key_type records, so
            // encoding restores the flat form that was decoded.
            m_properties.put("AgentConfigProperties", tmpAgentParms);
        }
    }


    /**
     * Get result properties
     */
    private void getResultProperties(String buffer) {
        // Walks each "<key=value>" record in order; a last record with no terminator, as left when
        // fillObject cuts off the list end, runs to the buffer end.
        int nStart = buffer.indexOf(SM_EMS_KEY_START);
        int nEnd = -1;
        while (nStart != -1) {
            nStart += SM_EMS_KEY_START.length();
            nEnd = buffer.indexOf(SM_EMS_KEY_END, nStart);
            if (nEnd == -1)
                nEnd = buffer.length();

            // <(key)=(value)>
            addProperty(buffer.substring(nStart, nEnd), m_properties);

            // Searching from the previous terminator skips any "<" inside a value that has already
            // been consumed.
            nStart = buffer.indexOf(SM_EMS_KEY_START, nEnd);
        }
    }

    /**
     * Get result objects
     */
    private void getResultObjects(String buffer) {
        int nStart = buffer.indexOf(SM_EMS_KEY_START);
        int nEnd = buffer.indexOf(SM_EMS_KEY_START);

        // The two values set above are replaced before use; parsing starts at the first
        // "<object=".
        nStart = buffer.indexOf(SM_EMS_KEY_OBJECT);
        int idx = 0;
        while (nStart != -1) {
            // nNext marks where the following object begins, or the buffer end for the last one,
            // and bounds this object's properties block.
            int nNext = buffer.indexOf(SM_EMS_KEY_OBJECT, nStart + 1);
            if (nNext == -1)
                nNext = buffer.length();
            String szDn = "";
            String szClassId = "0";
            int nClassId;

            // dn
            String szKey = SM_EMS_KEY_DN;
            // Example: a segment holding "<object=", "<dn=cn=a>" and "<classid=7>" gives dn "cn=a"
            // and class ID 7; the dn may itself contain "=" because it ends only at the
            // terminator.
            nStart = buffer.indexOf(szKey, nStart);
            if (nStart != -1) {
                nStart += szKey.length();
                nEnd = buffer.indexOf(SM_EMS_KEY_END, nStart);
                if (nEnd != -1) {
                    szDn = buffer.substring(nStart,
                            nEnd);
                }
            }

            // classid
            szKey = SM_EMS_KEY_CLASSID;
            nStart = buffer.indexOf(szKey, nStart);
            if (nStart != -1) {
                nStart += szKey.length();
                nEnd = buffer.indexOf(SM_EMS_KEY_END, nStart);
                if (nEnd != -1) {
                    szClassId = buffer.substring(nStart,
                            nEnd);
                }
            }
            // An empty or non-numeric class ID becomes 0, as does a missing one through the "0"
            // default.
            try {
                nClassId = 0;
                if (szClassId.length() > 0) {
                    nClassId = Integer.parseInt(szClassId);
                }
            } catch (NumberFormatException e) {
                nClassId = 0;
            }

            SmApiObject object = new SmApiObject();
            if (szDn.length() > 0) {
                object.setDn(szDn);
            }
            object.setClassId(nClassId);

            // properties (none when the next object comes first)
            nStart = buffer.indexOf(SM_EMS_KEY_PROPERTIES, nStart);
            // When the properties marker is missing or belongs to a later object, nStart moves to
            // nNext, so the slice below is empty and the child gets no properties.
            if (nStart == -1 || nStart > nNext)
                nStart = nNext;
            // The child's slice ends at the next "<object=" after the properties marker, and
            // fillObject parses it recursively, so deeper "<objects=" blocks become grandchildren.
            nEnd = buffer.indexOf(SM_EMS_KEY_OBJECT, nStart);
            if (nEnd == -1) {
                nEnd = buffer.length();
            }
            object.fillObject(buffer.substring(nStart, nEnd), 0);

            // Children are numbered from 0 in the order they appear, and share m_properties with
            // the plain properties.
            String szObjectName = "object#" + idx;
            idx++;
            m_properties.put(szObjectName, object);
            // Continues from the end of this child's slice, so the loop ends once no "<object="
            // follows.
            nStart = buffer.indexOf(SM_EMS_KEY_OBJECT, nEnd);
        }
    }

    /**
     * Add properties to the Hashtable from the buffer
     */
    Hashtable addProperty(String buffer, Hashtable properties) {
        String szKey = "";
        String szValue = "";

        int nEquals;
        // The key is everything before the first "=", so values may contain "=" themselves.
        nEquals = buffer.indexOf(SM_EMS_KEY_EQUALS);

        // Range attribute names contain '=' themselves, so the value starts after the next '='
        if (buffer.indexOf(";range=") != -1) {
            // Example: "member;range=0-9=cn=x" gives key "member;range=0-9" and value "cn=x".
            nEquals = buffer.indexOf(SM_EMS_KEY_EQUALS, nEquals + 1);
        }

        // Text with no "=" becomes a key with an empty value.
        if (nEquals == -1) {
            // <(key)>
            szKey = buffer;
        } else {
            // <(key)=(value)>
            szKey = buffer.substring(0, nEquals);
            szValue = buffer.substring(nEquals + SM_EMS_KEY_EQUALS.length());
        }
        // A key starting with "<object#" opens a new empty table in m_properties under the value's
        // name and returns it, so a caller could add further entries into it; getResultProperties
        // ignores the returned table.
        if (szKey.startsWith("<object#")) {
            szKey = szValue;
            Hashtable table = new Hashtable();
            m_properties.put(szKey, table);
            properties = table;
        } else {
            properties.put(szKey, szValue);
        }
        return properties;
    }

    /**
     * Encode the object into a StringBuffer for communication with the SmApi
     * libary
     */
    public StringBuffer encodeCommand(String szSessionSpec, String szCommand) {
        // Identifier records are written only when non-empty, while classid and command are always
        // written. Example: dn "cn=a", class 3, command "get", no session and no properties give
        // "<dn=cn=a>", "<classid=3>" and "<command=get>" records. A null argument or field throws
        // NullPointerException.
        StringBuffer buffer = new StringBuffer(512);
        if (szSessionSpec.length() > 0) {
            buffer.append(SM_EMS_KEY_SESSIONSPEC);
            buffer.append(szSessionSpec);
            buffer.append(SM_EMS_KEY_END);
        }
        if (m_szDirOid.length() > 0) {
            buffer.append(SM_EMS_KEY_DIROID);
            buffer.append(m_szDirOid);
            buffer.append(SM_EMS_KEY_END);
        }
        if (m_szDn.length() > 0) {
            buffer.append(SM_EMS_KEY_DN);
            buffer.append(m_szDn);
            buffer.append(SM_EMS_KEY_END);
        }
        if (m_szOrganizationDn.length() > 0) {
            buffer.append(SM_EMS_KEY_ORGDN);
            buffer.append(m_szOrganizationDn);
            buffer.append(SM_EMS_KEY_END);
        }
        if (m_szRealmOid.length() > 0) {
            buffer.append(SM_EMS_KEY_REALMOID);
            buffer.append(m_szRealmOid);
            buffer.append(SM_EMS_KEY_END);
        }
        buffer.append(SM_EMS_KEY_CLASSID);
        buffer.append(m_nClassId);
        buffer.append(SM_EMS_KEY_END);
        buffer.append(SM_EMS_KEY_COMMAND);
        buffer.append(szCommand);
        buffer.append(SM_EMS_KEY_END);
        // The params block is the records followed by one more terminator, giving the same
        // double-terminator ending that fillObject looks for.
        if (m_properties.size() > 0) {
            buffer.append(SM_EMS_KEY_PARAMS);
            Enumeration keys = m_properties.keys();
            Enumeration values = m_properties.elements();
            while (values.hasMoreElements()) {
                String szKey = (String) keys.nextElement();
                Object objValue = values.nextElement();
                encodeProperty(buffer, szKey, objValue);
            }
            buffer.append(SM_EMS_KEY_END);
        }
        return buffer;
    }

    /**
     * Encode the property into a StringBuffer for communication with the SmApi
     * libary
     */
    private void encodeProperty(StringBuffer buffer, String szKey, Object objValue) {
        // Each array element is written as two records, name=value and name_type=type, the inverse
        // of updateProperties.
        if (objValue instanceof SmProperty[]) { //each property of the array is encoded
            //on its own, followed by its type
            SmProperty[] objValues = (SmProperty[]) objValue;
            for (int i = 0; i < objValues.length; i++) {
                encodeProperty(buffer, objValues[i].getName(), objValues[i].getValue());
                encodeProperty(buffer, objValues[i].getName() + "_type", new Integer(objValues[i].getType()));
            }
        } else {
            buffer.append(SM_EMS_KEY_START);
            buffer.append(szKey);
            buffer.append(SM_EMS_KEY_EQUALS);
            // Arrays, Vectors, Enumerations and Hashtables are flattened to a single line of text
            // by objToString.
            buffer.append(objToString(objValue));
            buffer.append(SM_EMS_KEY_END);
        }
    }

    /**
     * Copy attribute Apply to Hashtables
     *
     * @param SrcProperties input properties
     * @param DstProperty   output properties
     */
    public static void copyProperty(Hashtable SrcProperties, Hashtable DstProperty) {
        // The destination is cleared first, so passing the same table as both arguments leaves it
        // empty; entries are copied by reference.
        DstProperty.clear();
        if (SrcProperties.size() < 1)
            return;

        Enumeration keys = SrcProperties.keys();
        Enumeration values = SrcProperties.elements();

        while (values.hasMoreElements()) {
            DstProperty.put(keys.nextElement(), values.nextElement());
        }
    }

    /**
     * Put into this object the properties specified in the Hashtable.
     *
     * @param properties Input properties
     */
    public void readProperties(Hashtable properties) {
        // Replaces this object's properties with the caller's entries; the table object itself
        // stays the same.
        copyProperty(properties, m_properties);
    }

    /**
     * Hold this objects properties in the Hashtable.
     *
     * @param properties Input properties
     */
    public void writeProperties(Hashtable properties) {
        // Replaces the caller's table contents with this object's entries.
        copyProperty(m_properties, properties);
    }

    /**
     * Get the properties from the Hashtable separated by Separator
     *
     * @param properties result properties
     */
    public void getPropsFromSepartor(Hashtable properties) {
        // Only the values are read; each must be a String holding key, separator and value, and
        // values without the separator are skipped. A non-String value, such as a child object,
        // throws ClassCastException.
        properties.clear();
        if (m_properties.size() < 1)
            return;

        Enumeration values = m_properties.elements();
        while (values.hasMoreElements()) {
            String property = (String) values.nextElement();
            String key = "";
            String value = "";
            int nSeparator = property.indexOf(SM_EMS_KEY_SEPARATOR);
            if (nSeparator != -1) {
                key = property.substring(0, nSeparator);
                value = property.substring(nSeparator + SM_EMS_KEY_SEPARATOR.length());
            } else {
                continue;
            }
            properties.put(key, value);
        }
    }

    /**
     * Display this object's values in a string.
     *
     * @return Result string
     */
    public String toString() {
        // Uses the same record format as encodeCommand but without the session, class ID, command
        // or params wrapper, for display.
        StringBuffer buffer = new StringBuffer(512);
        if (m_szDirOid.length() > 0) {
            buffer.append(SM_EMS_KEY_DIROID);
            buffer.append(m_szDirOid);
            buffer.append(SM_EMS_KEY_END);
        }
        if (m_szDn.length() > 0) {
            buffer.append(SM_EMS_KEY_DN);
            buffer.append(m_szDn);
            buffer.append(SM_EMS_KEY_END);
        }
        if (m_szOrganizationDn.length() > 0) {
            buffer.append(SM_EMS_KEY_ORGDN);
            buffer.append(m_szOrganizationDn);
            buffer.append(SM_EMS_KEY_END);
        }
        if (m_szRealmOid.length() > 0) {
            buffer.append(SM_EMS_KEY_REALMOID);
            buffer.append(m_szRealmOid);
            buffer.append(SM_EMS_KEY_END);
        }
        Enumeration keys = m_properties.keys();
        Enumeration values = m_properties.elements();
        while (values.hasMoreElements()) {
            String szKey = (String) keys.nextElement();
            Object objValue = values.nextElement();
            // Keys are trimmed and lowercased both for the comparison and in the output, so
            // "Password" is shown as "password".
            szKey = szKey.trim().toLowerCase();
            // hide the password fields if they are in the object
            if (szKey.compareTo("password") == 0 ||
                    szKey.compareTo("key") == 0 ||
                    szKey.compareTo("secret") == 0 ||
                    szKey.compareTo("oldpassword") == 0 ||
                    szKey.compareTo("userpassword") == 0 ||
                    szKey.compareTo(m_szPasswordAttr) == 0 ||
                    szKey.compareTo(m_szPasswordAttr.toLowerCase()) == 0) {
                buffer.append(SM_EMS_KEY_START);
                buffer.append(szKey);
                buffer.append(SM_EMS_KEY_EQUALS);
                buffer.append("** Not Shown **");
                buffer.append(SM_EMS_KEY_END);
            } else {
                // Array-valued properties are expanded into name and name_type records just as
                // when encoding.
                encodeProperty(buffer, szKey, objValue);
            }
        }
        return buffer.substring(0);
    }

    /**
     * Convert an object to a string.
     *
     * @param obj The object to convert to a string
     */
    String objToString(Object obj) {
        // Arrays are checked first, so an SmProperty array reaches arrayToString and each element
        // is written through its own toString; a null argument throws NullPointerException.
        String szValue = null;
        if (obj.getClass().isArray())
            szValue = arrayToString(obj);
        else if (obj instanceof Vector)
            szValue = vectorToString((Vector) obj);
        else if (obj instanceof Enumeration)
            szValue = enumerationToString((Enumeration) obj);
        else if (obj instanceof Hashtable)
            szValue = hashtableToString((Hashtable) obj);
        else
            szValue = obj.toString();
        return szValue;
    }

    /**
     * Convert a vector into a string.
     *
     * @param vec Input vector
     * @return Result string
     */
    public String vectorToString(Vector vec) {
        // Example: a Vector holding "a" and "b" gives "a^b"; an empty Vector gives "".
        String szValues = "";
        for (int i = 0; i < vec.size(); i++) {
            if (i > 0) {
                szValues = szValues + MULTI_ATTR_SEPARATOR;
            }
            szValues = szValues + vec.elementAt(i).toString();
        }
        return szValues;
    }

    /**
     * Convert an enumeration into a string.
     *
     * @param enumeration Input enumeration
     * @return Result string
     */
    public String enumerationToString(Enumeration enumeration) {
        StringBuffer item = new StringBuffer();
        // Consumes the enumeration, so it cannot be read again afterwards.
        for (; enumeration.hasMoreElements(); ) {
            item.append(enumeration.nextElement());
            if (enumeration.hasMoreElements())
                item.append(MULTI_ATTR_SEPARATOR);
        }
        return item.toString();
    }

    /**
     * Convert a string to a vector by parsing with a '^' delimeter
     *
     * @param str Input string
     * @return Vector
     */
    public Vector stringToVector(String str) {
        Vector vec = new Vector();
        // StringTokenizer drops empty tokens, so "a^^b" gives a and b; values that contain "^" do
        // not survive a round trip through vectorToString.
        StringTokenizer st = new StringTokenizer(str, MULTI_ATTR_SEPARATOR);
        while (st.hasMoreTokens()) {
            vec.addElement(st.nextToken());
        }
        return vec;
    }

    /**
     * Convert an array to a string.
     *
     * @param array input array
     * @return the string value of the array
     */
    String arrayToString(Object array) {
        StringBuffer buffer = new StringBuffer();
        Class classType = array.getClass().getComponentType();
        // Primitive arrays need one branch per type because they cannot be cast to Object[].
        // Example: int {1, 2} gives "1,2".
        if (classType.isPrimitive()) {
            if (classType == Integer.TYPE) {
                int list[] = (int[]) array;
                for (int i = 0; i < list.length; i++) {
                    if (i > 0)
                        buffer.append(SEPARATOR_COMMA);
                    buffer.append(list[i]);
                }
            } else if (classType == Byte.TYPE) {
                byte list[] = (byte[]) array;
                for (int i = 0; i < list.length; i++) {
                    if (i > 0)
                        buffer.append(SEPARATOR_COMMA);
                    buffer.append(list[i]);
                }
            } else if (classType == Long.TYPE) {
                long list[] = (long[]) array;
                for (int i = 0; i < list.length; i++) {
                    if (i > 0)
                        buffer.append(SEPARATOR_COMMA);
                    buffer.append(list[i]);
                }
            } else if (classType == Float.TYPE) {
                float list[] = (float[]) array;
                for (int i = 0; i < list.length; i++) {
                    if (i > 0)
                        buffer.append(SEPARATOR_COMMA);
                    buffer.append(list[i]);
                }
            } else if (classType == Double.TYPE) {
                double list[] = (double[]) array;
                for (int i = 0; i < list.length; i++) {
                    if (i > 0)
                        buffer.append(SEPARATOR_COMMA);
                    buffer.append(list[i]);
                }
            } else if (classType == Short.TYPE) {
                short list[] = (short[]) array;
                for (int i = 0; i < list.length; i++) {
                    if (i > 0)
                        buffer.append(SEPARATOR_COMMA);
                    buffer.append(list[i]);
                }
            } else if (classType == Character.TYPE) {
                char list[] = (char[]) array;
                for (int i = 0; i < list.length; i++) {
                    if (i > 0)
                        buffer.append(SEPARATOR_COMMA);
                    buffer.append(list[i]);
                }
            } else if (classType == Boolean.TYPE) {
                boolean list[] = (boolean[]) array;
                for (int i = 0; i < list.length; i++) {
                    if (i > 0)
                        buffer.append(SEPARATOR_COMMA);
                    buffer.append(list[i]);
                }
            } else {
                // The branches above cover every primitive array type Java allows.
                throw new InternalError();
            }
        } else {
            // Object arrays recurse through objToString, so nested arrays flatten into one
            // comma-separated list.
            Object list[] = (Object[]) array;
            for (int i = 0; i < list.length; i++) {
                if (i > 0)
                    buffer.append(SEPARATOR_COMMA);
                buffer.append(objToString(list[i]));
            }
        }
        return buffer.toString();
    }

    /**
     * Convert a hashtable to a string
     *
     * @param table the hashtable to format
     * @return string the formated hashtable
     */
    public String hashtableToString(Hashtable table) {
        // Entries are written as key=value joined by commas, in the table's enumeration order; a
        // null value is impossible in a Hashtable.
        Object key = "";
        StringBuffer buffer = new StringBuffer();
        Enumeration enumKeys = table.keys();
        while (enumKeys.hasMoreElements()) {
            key = enumKeys.nextElement();
            buffer.append(key.toString());
            buffer.append(SM_EMS_KEY_EQUALS);
            buffer.append(table.get(key).toString());
            if (enumKeys.hasMoreElements()) {
                buffer.append(SEPARATOR_COMMA);
            }
        }
        return buffer.toString();
    }

    /**
     * Defaults are "" so the length checks in encodeCommand and toString work on a new object;
     * setting null through a setter makes them throw.
     */
    private String m_szRealmOid = "";
    private String m_szDirOid = "";
    private String m_szPasswordAttr = "";
    private String m_szDn = "";
    private String m_szOrganizationDn = "";
    /**
     * A class ID that was never set or failed to parse is 0, and encodeCommand always sends it.
     */
    private int m_nClassId = 0;
    /**
     * Each instance starts with its own empty table unless a constructor or setProperties replaces
     * it.
     */
    private Hashtable m_properties = new Hashtable();
}

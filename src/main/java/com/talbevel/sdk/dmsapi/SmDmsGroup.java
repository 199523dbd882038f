package com.talbevel.sdk.dmsapi;

import com.talbevel.sdk.apiutil.SmApiConstants;
import com.talbevel.sdk.apiutil.SmApiException;
import com.talbevel.sdk.apiutil.SmApiObject;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmUserDirectory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A DMS group object; its members are read either all at once or a page at a time through an
 * SmDmsCursor.
 */
public class SmDmsGroup  extends SmDmsObject
{
	//----------------------------------------------------------------------------
	//
	//	Public Group Methods
	//
	//----------------------------------------------------------------------------

	/**
	 * Gets the set of the members of the Group.
	 *
	 * @param memberList contains the members of the Group.
     * @return The SmApiResult. 
	 * @exception SmApiException
	 */
	public SmApiResult getMembers(Vector memberList)
		throws SmApiException
	{
		SmApiObject obj = new SmApiObject();

       	return getValues(SmApiConstants.DMSAPI_CMD_GET_GROUP_MEMBERS, obj, memberList);
	}


	/**
	 * Gets the set of the members of the Group.
	 * Does not check if admin.
	 *
	 * @param memberList contains the members of the Group.
     * @return The SmApiResult. 
	 * @exception SmApiException
	 */
	 public SmApiResult getMembersNoAdminCheck(Vector memberList)
		throws SmApiException
	 {
		 SmApiObject obj = new SmApiObject();

      	 return getValues(SmApiConstants.DMSAPI_CMD_GET_GROUP_MEMBERS_NO_ADMIN_CHECK, obj, memberList);
	 }

    /**
     * Gets a page of members.
     * This method may do a search in the data store to get the values.
     *
     * @param cursor is a cursor that contains the parameters used to control the
     *        page of object returned.
     * @param attributeList contains a list of the attributes, by name, for which values are requested.
     * @param memberList receives the members as SmDmsObject objects.
     * @param changePageOperation 1 moves to the next page, 2 to the previous page,
     *                            3 keeps the current page; any other value moves to the first page.
	 * @return The SmApiResult. 
     * @exception SmApiException
     */
    public SmApiResult getMembers(SmDmsCursor cursor, Vector attributeList, Vector memberList,
                            int changePageOperation)
       throws SmApiException
    {
        // move the cursor

        switch(changePageOperation)
        {
        // Example: offset 1 with block size 25 gives 26; case 2 from 26 gives 1 again.
        case 1:
            cursor.setOffset(cursor.getOffset() + cursor.getBlockSize());
            break;
        case 2:
            cursor.setOffset(cursor.getOffset() - cursor.getBlockSize());
            break;
        case 3:
            cursor.setOffset(cursor.getOffset());
            break;
        default:
			// Offsets are 1-based, so the first page starts at 1.
			cursor.setOffset(1);
            break;
        }

		// stream out the cursor and attributes into an object

        Hashtable cursorHashtable = new Hashtable();
        // The cursor state goes out as request properties; the reply properties are read back into
        // the cursor below.
        cursor.writeProperties(cursorHashtable);

        // create object
        SmApiObject dmsObj = new SmApiObject(cursorHashtable);
  		// The requested attribute names travel under the "attrnames" key next to the cursor
  		// properties.
  		dmsObj.setProperty("attrnames", attributeList);

		// If the server is not called because the page is past the end, this success result is
		// returned.
		SmApiResult res = SmApiResult.CLIENT_SUCCESS;

      	// was this the last page already

		if( (cursor.getTotalSize() >= 0) && (cursor.getTotalSize() < cursor.getOffset()) )
		{
        	cursor.setResultSize(0);
        }  
        else
        {
			//  call the Server API to do the real work
        	res = tunnel(SmApiConstants.DMSAPI_CMD_GET_GROUP_MEMBERS, dmsObj);
            
            // On failure the cursor keeps its new offset, but no members are added.
            if (!res.isSuccess())
                return res;
        }

        // populate the cursor from the result object

        cursor.readProperties(dmsObj.getProperties());

        // extract the objects from the result object

        Hashtable propHash = dmsObj.getProperties();
        // Keys object#0, object#1 and so on are tried once for each property in the reply. Indexes
        // with no object are skipped, so the member count can be lower than the property count.
        Enumeration values = propHash.elements();
        int index = 0;
        while(values.hasMoreElements())
        {
            Integer intKey = new Integer(index++);
            String strKey = "object#" + intKey.toString();

            SmApiObject modelObj = (SmApiObject) cursorHashtable.get(strKey);
            if(modelObj != null)
            {
                // get the DN of the object

				String strObjectDn = modelObj.getDn();

                // instantiate a DmsObject based on DMSClass or DN

                SmDmsObject member = newDmsObject(modelObj.getClassId(), strObjectDn);

                // populate the DmsObject member

				member.setDn(strObjectDn);
               	// The member's attributes are the full property set of the returned object.
               	member.setAttributes(modelObj.getProperties());

                // Add it to the member list
                memberList.addElement(member);
            }

            // advance the enumeration

			values.nextElement();
        }

        return res;
    }

    /**
     * Gets a page of members.
     * This method may do a search in the data store to get the values.
     * Does not check if admin.
     *
     * @param cursor is a cursor that contains the parameters used to control the
     *        page of object returned.
     * @param attributeList contains a list of the attributes, by name, for which values are requested.
     * @param memberList receives the members as SmDmsObject objects.
     * @param changePageOperation 1 moves to the next page, 2 to the previous page,
     *                            3 keeps the current page; any other value moves to the first page.
	 * @return The SmApiResult. 
     * @exception SmApiException
     */
     public SmApiResult getMembersNoAdminCheck(SmDmsCursor cursor, Vector attributeList, Vector memberList,
                                               int changePageOperation)
        throws SmApiException
     {
         // move the cursor

         switch(changePageOperation)
         {
         // Example: offset 1 with block size 25 gives 26; case 2 from 26 gives 1 again.
         case 1:
             cursor.setOffset(cursor.getOffset() + cursor.getBlockSize());
             break;
         case 2:
             cursor.setOffset(cursor.getOffset() - cursor.getBlockSize());
             break;
         case 3:
             cursor.setOffset(cursor.getOffset());
             break;
         default:
 			// Offsets are 1-based, so the first page starts at 1.
 			cursor.setOffset(1);
             break;
         }

 		// stream out the cursor and attributes into an object

        Hashtable cursorHashtable = new Hashtable();
        // The cursor state goes out as request properties; the reply properties are read back into
        // the cursor below.
        cursor.writeProperties(cursorHashtable);

         // create object
         SmApiObject dmsObj = new SmApiObject(cursorHashtable);
   		 // The requested attribute names travel under the "attrnames" key next to the cursor
   		 // properties.
   		 dmsObj.setProperty("attrnames", attributeList);

 		 // If the server is not called because the page is past the end, this success result is
 		 // returned.
 		 SmApiResult res = SmApiResult.CLIENT_SUCCESS;

       	 // was this the last page already

		 if( (cursor.getTotalSize() >= 0) && (cursor.getTotalSize() < cursor.getOffset()) )
		 {
         	 cursor.setResultSize(0);
         }  
         else
         {
 			 //  call the Server API to do the real work
         	 res = tunnel(SmApiConstants.DMSAPI_CMD_GET_GROUP_MEMBERS_NO_ADMIN_CHECK, dmsObj);
             
             // On failure the cursor keeps its new offset, but no members are added.
             if (!res.isSuccess())
                 return res;
         }

         // populate the cursor from the result object

         cursor.readProperties(dmsObj.getProperties());

         // extract the objects from the result object

         Hashtable propHash = dmsObj.getProperties();
         // Keys object#0, object#1 and so on are tried once for each property in the reply.
         // Indexes with no object are skipped.
         Enumeration values = propHash.elements();
         int index = 0;
         while(values.hasMoreElements())
         {
             Integer intKey = new Integer(index++);
             String strKey = "object#" + intKey.toString();

             SmApiObject modelObj = (SmApiObject) cursorHashtable.get(strKey);
             if(modelObj != null)
             {
                 // get the DN of the object

 				String strObjectDn = modelObj.getDn();

                 // instantiate a DmsObject based on DMSClass or DN

                 SmDmsObject member = newDmsObject(modelObj.getClassId(), strObjectDn);

                 // populate the DmsObject member

 				member.setDn(strObjectDn);
                	// The member's attributes are the full property set of the returned object.
                	member.setAttributes(modelObj.getProperties());

                 // Add it to the member list
                 memberList.addElement(member);
             }

             // advance the enumeration

 			values.nextElement();
         }

         return res;
     }


	//------------------------------------------------------------------------
	//
	// Constructor
	//
	//------------------------------------------------------------------------

	protected SmDmsGroup( SmApiSession session, SmRealm realm, SmUserDirectory directory,
	                             SmDmsConfig dmsConfig, String dn, String parentDn )
	{
		// The class id is always DMSOBJECT_CLASS_GROUP; callers give only the DN and the parent
		// DN.
		super(DMSOBJECT_CLASS_GROUP, session, realm, directory, dmsConfig, dn, parentDn);
	}

}

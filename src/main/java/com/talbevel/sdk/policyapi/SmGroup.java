package com.talbevel.sdk.policyapi;

/**
	Policy objects that implement the SmGroup interface
	can be grouped into an SmObjectGroup.
	@see SmObjectGroup
*/
public interface SmGroup
	{
	/** Constant indicating that the SmGroup object is not on the server */
	public static final int NULL_Group_Prop=0;
	/** Constant indicating that the SmGroup object is a Policy object */
	public static final int Rule_Group_Prop=1;
	/** Constant indicating that the SmGroup object is a Response object */
	public static final int Response_Group_Prop=2;
	/** Constant indicating that the SmGroup object is an Agent object */
	public static final int Agent_Group_Prop=3;
	/**
		Retrieve the group type. Allowed values are defined as follows:
		<table border=1>
		<tr><td>
		SmGroup.NULL_Group_Prop
		</td><td>
		Not on the server
		</td></tr>
		<tr><td>
		SmGroup.Rule_Group_Prop
		</td><td>
		Policy object
		</td></tr>
		<tr><td>
		SmGroup.Response_Group_Prop
		</td><td>
		Response object
		</td></tr>
		<tr><td>
		SmGroup.Agent_Group_Prop
		</td><td>
		Agent object
		</td></tr>
		</table>
		@return the SmGroup integer which can be matched to the values above
	*/
	int getGroupType();
	}

/*
 * Part of the stand-in Policy Server: one reply, written in the layout that
 * SmApiObject.decode parses: status, message, the top-level properties block
 * (always present), then the objects.
 */
package talbevel.siteminder.policyserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.talbevel.sdk.apiutil.SmApiResult;

final class Reply
{
	/** One object of the reply's objects block. */
	static final class Obj
	{
		final String dn;
		final int classId;
		final Map<String, String> props = new LinkedHashMap<String, String>();

		Obj(String dn, int classId)
		{
			this.dn = dn;
			this.classId = classId;
		}
	}

	int status;
	String message = "";
	final Map<String, String> props = new LinkedHashMap<String, String>();
	final List<Obj> objects = new ArrayList<Obj>();

	/** Sets the reply's status to a failure result of the SDK and returns this reply. */
	Reply fail(SmApiResult result)
	{
		status = result.getError();
		return this;
	}

	Obj addObject(String dn, int classId, Map<String, String> props)
	{
		Obj obj = new Obj(dn, classId);
		if (props != null)
			obj.props.putAll(props);
		objects.add(obj);
		return obj;
	}

	String toWire()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<status=").append(status).append(">\n");
		sb.append("<message=").append(clean(message)).append(">\n");
		sb.append("<properties=");
		block(sb, props);
		if (!objects.isEmpty())
		{
			sb.append("<objects=");
			for (Obj obj : objects)
			{
				sb.append("<object=<dn=").append(clean(obj.dn)).append(">\n");
				sb.append("<classid=").append(obj.classId).append(">\n");
				sb.append("<properties=");
				block(sb, obj.props);
				sb.append(">\n");
			}
			sb.append(">\n");
		}
		return sb.toString();
	}

	private static void block(StringBuilder sb, Map<String, String> props)
	{
		if (props.isEmpty())
			sb.append(">\n");
		for (Map.Entry<String, String> e : props.entrySet())
			sb.append('<').append(e.getKey()).append('=').append(clean(e.getValue())).append(">\n");
		sb.append(">\n");
	}

	/**
	 * A value may not hold ">" followed by a line end, which would end its entry;
	 * any other line end is read back as it is.
	 */
	private static String clean(String value)
	{
		return (value == null) ? "" : value.replace(">\n", "> ");
	}
}

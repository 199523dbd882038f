/*
 * Part of the stand-in Policy Server: one request, parsed from the text that
 * SmApiObject.encodeCommand writes (header lines, then the params block).
 */
package talbevel.siteminder.policyserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class Request
{
	final Map<String, String> header = new LinkedHashMap<String, String>();
	final Map<String, String> params = new LinkedHashMap<String, String>();

	Request(String text)
	{
		int start = text.indexOf("<params=");
		String head = (start < 0) ? text : text.substring(0, start);
		for (String entry : head.split(">\n"))
			put(header, entry);
		if (start >= 0)
			for (String entry : text.substring(start + "<params=".length()).split(">\n"))
				if (entry.startsWith("<"))
					put(params, entry);
	}

	String command()
	{
		return header("command");
	}

	/** A header field (sessionspec, diroid, dn, orgdn, realmoid, classid, command), "" when absent. */
	String header(String name)
	{
		String value = header.get(name);
		return (value == null) ? "" : value;
	}

	/** A parameter, "" when absent. */
	String param(String name)
	{
		String value = params.get(name);
		return (value == null) ? "" : value;
	}

	private static void put(Map<String, String> map, String entry)
	{
		if (!entry.startsWith("<"))
			return;
		int equals = entry.indexOf('=');
		if (equals < 0)
			map.put(entry.substring(1), "");
		else
			map.put(entry.substring(1, equals), entry.substring(equals + 1));
	}
}

/*
 * Part of the stand-in Policy Server (stubs/), not the real Policy Server: its
 * policy store, held in memory. One generic store serves every object class:
 * each object is the map of properties the client sent (plus its Oid), found by
 * oid or by name; the links of an object (the members of its collection
 * properties) are kept apart from its properties. It also writes the store in the
 * stand-in's own plain text layout and reads that layout back (export/import).
 */
package talbevel.siteminder.policyserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PolicyStore
{
	/** Property names the store itself relies on. */
	static final String PropOid = "Oid";
	static final String PropClassName = "ObjectClassName";
	static final String PropName = "Name";
	static final String PropDomain = "DomainOid";

	/** A store text that cannot be read back. */
	static final class BadText extends Exception
	{
		BadText(String message)
		{
			super(message);
		}
	}

	/**
	 * Returns the object of a class (any class when className is empty) whose oid
	 * is the key, else the first one whose Name is the key; null if none (an
	 * empty key finds nothing).
	 */
	synchronized Map<String, String> find(String className, String key)
	{
		return find(className, key, "");
	}

	/**
	 * As find(className, key), a name being looked up only among the objects of
	 * the given domain oid (any domain when it is empty).
	 */
	synchronized Map<String, String> find(String className, String key, String domainOid)
	{
		Map<String, String> obj = m_objects.get(key);
		if (obj != null && isOf(obj, className))
			return obj;
		if (key.length() == 0)
			return null;
		for (Map<String, String> o : m_objects.values())
			if (isOf(o, className) && key.equals(value(o, PropName))
					&& (domainOid.length() == 0 || domainOid.equals(value(o, PropDomain))))
				return o;
		return null;
	}

	/** Returns every object of a class (every object when className is empty), in creation order. */
	synchronized List<Map<String, String>> all(String className)
	{
		return all(className, "");
	}

	/** As all(className), only the objects of the given domain oid (any when it is empty). */
	synchronized List<Map<String, String>> all(String className, String domainOid)
	{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : m_objects.values())
			if (isOf(o, className) && (domainOid.length() == 0 || domainOid.equals(value(o, PropDomain))))
				list.add(o);
		return list;
	}

	/**
	 * Returns the object of the class of props that holds its name within exactly
	 * the given domain oid ("" = no domain) and, but for a realm, within the object
	 * props belongs to, other than the object with the oid skipOid. An empty name
	 * is never taken.
	 */
	synchronized Map<String, String> nameTaken(Map<String, String> props, String domainOid, String skipOid)
	{
		String name = value(props, PropName);
		String className = value(props, PropClassName);
		String owner = className.equals("Realm") ? "" : ownerProp(className);
		if (name.length() == 0)
			return null;
		for (Map<String, String> o : m_objects.values())
			if (isOf(o, className) && name.equals(value(o, PropName)) && domainOid.equals(value(o, PropDomain))
					&& value(o, owner).equals(value(props, owner)) && !o.get(PropOid).equals(skipOid))
				return o;
		return null;
	}

	/** The property of an object of a class that names the object it belongs to, "" for none. */
	private static String ownerProp(String className)
	{
		for (int i = 0; i < OWNER_PROPS.length; i += 2)
			if (OWNER_PROPS[i].equals(className))
				return OWNER_PROPS[i + 1];
		return "";
	}

	/** Stores a new object under a new oid and returns it. */
	synchronized Map<String, String> create(Map<String, String> props)
	{
		String className = value(props, PropClassName);
		String oid = String.format("%02x-%08x", className.hashCode() & 0xff, ++m_counter);
		return put(oid, props);
	}

	/** Stores an object under the given oid (replacing the properties of an object with that oid). */
	synchronized Map<String, String> put(String oid, Map<String, String> props)
	{
		Map<String, String> obj = new LinkedHashMap<String, String>();
		obj.put(PropOid, oid);
		for (Map.Entry<String, String> e : props.entrySet())
			if (!e.getKey().equals(PropOid))
				obj.put(e.getKey(), e.getValue());
		m_objects.put(oid, obj);
		int dash = oid.indexOf('-');
		if (dash >= 0 && oid.length() - dash == 9)
		{
			try
			{
				m_counter = Math.max(m_counter, Integer.parseInt(oid.substring(dash + 1), 16));
			}
			catch (NumberFormatException e)
			{
				// not an oid of this store's form: no counter to keep ahead of
			}
		}
		return obj;
	}

	/**
	 * Removes an object, its links and every link to it, and the objects that
	 * belong to it: a domain's objects, a realm's rules and sub-realms, a
	 * response's attributes, a password policy's regular expressions.
	 */
	synchronized void remove(String oid)
	{
		Map<String, String> obj = m_objects.remove(oid);
		if (obj == null)
			return;
		m_links.remove(oid);
		for (Map<String, List<String>> props : m_links.values())
			for (List<String> members : props.values())
				members.removeAll(Collections.singleton(oid));
		boolean domain = "Domain".equals(value(obj, PropClassName));
		for (Map<String, String> o : all(""))
			if ((domain && oid.equals(value(o, PropDomain))) || oid.equals(value(o, ownerProp(value(o, PropClassName)))))
				remove(o.get(PropOid));
	}

	/** The oids linked to an owner under a link property, in link order (a copy). */
	synchronized List<String> links(String owner, String prop)
	{
		Map<String, List<String>> props = m_links.get(owner);
		List<String> members = (props == null) ? null : props.get(prop);
		return (members == null) ? new ArrayList<String>() : new ArrayList<String>(members);
	}

	/** The link properties an owner has members under, in the order they were first set. */
	synchronized List<String> linkProps(String owner)
	{
		Map<String, List<String>> props = m_links.get(owner);
		return (props == null) ? new ArrayList<String>() : new ArrayList<String>(props.keySet());
	}

	/** Sets the members an owner links to under a link property. */
	synchronized void setLinks(String owner, String prop, List<String> members)
	{
		Map<String, List<String>> props = m_links.get(owner);
		if (props == null)
		{
			props = new LinkedHashMap<String, List<String>>();
			m_links.put(owner, props);
		}
		props.put(prop, new ArrayList<String>(members));
	}

	/** A property of an object, "" when it has none. */
	static String value(Map<String, String> obj, String name)
	{
		String v = obj.get(name);
		return (v == null) ? "" : v;
	}

	private static boolean isOf(Map<String, String> obj, String className)
	{
		return className.length() == 0 || className.equals(obj.get(PropClassName));
	}

	/*
	 * The store text, one item a line; every key, value and oid is escaped so that
	 * the text holds only printable ASCII and none of the characters the request
	 * and reply layouts give a meaning to:
	 *
	 *   # comment
	 *   object <oid>
	 *     <key>=<value>                 (one line per property, two spaces in front)
	 *   link <owner oid> <link property> <member oid>
	 *   end <number of objects>
	 */

	/**
	 * Writes the whole store, or (domainOid not empty) a domain and its objects,
	 * as store text.
	 */
	synchronized String exportText(String domainOid)
	{
		StringBuilder sb = new StringBuilder("# policy store text of the stand-in Policy Server\n");
		int count = 0;
		for (Map<String, String> obj : m_objects.values())
		{
			String oid = obj.get(PropOid);
			if (domainOid.length() > 0 && !oid.equals(domainOid) && !domainOid.equals(value(obj, PropDomain)))
				continue;
			count++;
			sb.append("object ").append(token(oid)).append('\n');
			for (Map.Entry<String, String> e : obj.entrySet())
				if (!e.getKey().equals(PropOid))
					sb.append("  ").append(token(e.getKey())).append('=').append(escape(e.getValue())).append('\n');
			for (String prop : linkProps(oid))
				for (String member : links(oid, prop))
					sb.append("link ").append(token(oid)).append(' ').append(token(prop)).append(' ')
						.append(token(member)).append('\n');
		}
		return sb.append("end ").append(count).append('\n').toString();
	}

	/**
	 * Reads store text and applies it: an object missing from the store is created
	 * under its oid; an existing one (same oid, or same class, name and domain) is
	 * replaced only when overwrite is set, else it stays as it is. The links of the
	 * objects created or replaced are set from the text (members the store does not
	 * hold are left out). Nothing changes when the text is malformed.
	 *
	 * @return a line saying what was done
	 */
	synchronized String importText(String text, boolean overwrite) throws BadText
	{
		Map<String, Map<String, String>> objects = new LinkedHashMap<String, Map<String, String>>();
		List<String[]> links = new ArrayList<String[]>();
		Map<String, String> current = null;
		boolean ended = false;
		int lineNo = 0;
		for (String line : text.split("\n", -1))
		{
			lineNo++;
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			if (ended)
				throw new BadText("line " + lineNo + ": text after the end line");
			String[] words = line.split(" ", -1);
			if (line.startsWith("  ") && current != null && line.indexOf('=') > 2)
			{
				int equals = line.indexOf('=');
				current.put(unescape(line.substring(2, equals), lineNo), unescape(line.substring(equals + 1), lineNo));
			}
			else if (words.length == 2 && words[0].equals("object") && words[1].length() > 0)
			{
				String oid = unescape(words[1], lineNo);
				if (objects.containsKey(oid))
					throw new BadText("line " + lineNo + ": object " + oid + " twice");
				current = new LinkedHashMap<String, String>();
				objects.put(oid, current);
			}
			else if (words.length == 4 && words[0].equals("link"))
			{
				links.add(new String[] { unescape(words[1], lineNo), unescape(words[2], lineNo), unescape(words[3], lineNo) });
				current = null;
			}
			else if (words.length == 2 && words[0].equals("end") && words[1].equals(String.valueOf(objects.size())))
				ended = true;
			else
				throw new BadText("line " + lineNo + ": not an item of the store text");
		}
		if (!ended)
			throw new BadText("the text has no end line for its " + objects.size() + " objects: it is cut short");
		for (Map.Entry<String, Map<String, String>> e : objects.entrySet())
			if (value(e.getValue(), PropClassName).length() == 0)
				throw new BadText("object " + e.getKey() + " has no " + PropClassName);
		for (String[] link : links)
			if (!objects.containsKey(link[0]))
				throw new BadText("link of object " + link[0] + ", which the text does not hold");

		List<String> applied = new ArrayList<String>();
		int created = 0;
		int replaced = 0;
		int skipped = 0;
		for (Map.Entry<String, Map<String, String>> e : objects.entrySet())
		{
			String oid = e.getKey();
			Map<String, String> props = e.getValue();
			Map<String, String> existing = m_objects.get(oid);
			if (existing == null)
				existing = nameTaken(props, value(props, PropDomain), oid);
			if (existing != null && !overwrite)
			{
				skipped++;
				continue;
			}
			if (existing == null)
				created++;
			else
			{
				replaced++;
				if (!existing.get(PropOid).equals(oid))
					remove(existing.get(PropOid));
			}
			put(oid, props);
			m_links.remove(oid);
			applied.add(oid);
		}
		for (String[] link : links)
		{
			if (!applied.contains(link[0]) || !m_objects.containsKey(link[2]))
				continue;
			List<String> members = links(link[0], link[1]);
			members.add(link[2]);
			setLinks(link[0], link[1], members);
		}
		return "imported " + objects.size() + " objects: " + created + " created, " + replaced + " replaced, "
			+ skipped + " existing objects skipped (not overwritten)";
	}

	/** Escapes every character outside printable ASCII and each of \ < > ; as \\uXXXX. */
	private static String escape(String s)
	{
		return escape(s, "\\<>;");
	}

	/** Escapes an oid, key or link property, which also may not hold = or a space. */
	private static String token(String s)
	{
		return escape(s, "\\<>;= ");
	}

	private static String escape(String s, String special)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c < ' ' || c >= 0x7f || special.indexOf(c) >= 0)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	private static String unescape(String s, int lineNo) throws BadText
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\\')
			{
				if (i + 6 > s.length() || s.charAt(i + 1) != 'u')
					throw new BadText("line " + lineNo + ": bad escape");
				try
				{
					c = (char) Integer.parseInt(s.substring(i + 2, i + 6), 16);
				}
				catch (NumberFormatException e)
				{
					throw new BadText("line " + lineNo + ": bad escape");
				}
				i += 5;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** Class and property pairs: the property naming what an object of that class belongs to. */
	private static final String[] OWNER_PROPS = { "Rule", "Realm", "Realm", "ParentRealm", "ResponseAttr", "Response",
		"PwdPolicyRegularExpression", "PasswordPolicy" };

	/** The objects by oid, in creation order. */
	private final Map<String, Map<String, String>> m_objects = new LinkedHashMap<String, Map<String, String>>();
	/** owner oid -> link property -> member oids, in link order. */
	private final Map<String, Map<String, List<String>>> m_links = new LinkedHashMap<String, Map<String, List<String>>>();
	private int m_counter;
}

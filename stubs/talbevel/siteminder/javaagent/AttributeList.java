/*
 * Stand-in for the agent API's AttributeList: the attributes of a tunnel
 * reply. Written from its callers in SmApiConnection; not the real agent API.
 */
package talbevel.siteminder.javaagent;

import java.util.Vector;

public class AttributeList
{
	public int getAttributeCount()
	{
		return m_attributes.size();
	}

	public Attribute getAttributeAt(int index)
	{
		return (Attribute) m_attributes.elementAt(index);
	}

	void addAttribute(Attribute attribute)
	{
		m_attributes.addElement(attribute);
	}

	private Vector m_attributes = new Vector();
}

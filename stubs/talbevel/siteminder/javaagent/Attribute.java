/*
 * Stand-in for the agent API's Attribute: one attribute of a tunnel reply.
 * Written from its callers in SmApiConnection; not the real agent API.
 */
package talbevel.siteminder.javaagent;

public class Attribute
{
	public int id;
	public byte[] value;

	Attribute(int id, byte[] value)
	{
		this.id = id;
		this.value = value;
	}
}

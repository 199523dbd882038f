/*
 * Stand-in for the agent API's BinaryBuffer: the bytes of a tunnel request.
 * Written from its callers in SmApiConnection; not the real agent API.
 */
package talbevel.siteminder.javaagent;

public class BinaryBuffer
{
	public byte[] buff;
}

/*
 * Checks that exporting the policy store to a file in a temporary folder, deleting what was added
 * and importing that file brings back 120 agents, a domain, a realm and the configured admin's
 * link to that domain, with unchanged written properties. Objects are compared through props,
 * which turns each object's writeProperties table into a sorted text map. One test drives
 * SmImportFileHandler directly: setSmdifFile first, then readSmdifData for as long as getIndex
 * stays 0. Another test checks the error code for a missing import file.
 */
package com.talbevel.sdk.policyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.talbevel.sdk.SmApiTestSession;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmImportFileHandler;

/**
 * Export the policy store to an smdif file, delete what was added,
 * import the file, and get the objects back unchanged.
 */
public class SmExportImportTest extends SmApiTestSession
{
	/** Enough agents for a store text of several export and import chunks. */
	private static final int AGENTS = 120;

	/**
	 * JUnit makes a fresh folder for each test and removes it afterwards, so the smdif files
	 * written here never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportDeleteImport() throws Exception
	{
		SmAgent[] agents = new SmAgent[AGENTS];
		for (int i = 0; i < AGENTS; i++)
		{
			agents[i] = new SmAgent("agent32-" + i);
			// The description holds angle brackets, a semicolon, a newline and non-ASCII
			// characters, so the compare after the import shows whether export and import keep
			// such text exactly.
			agents[i].setDescription("line one <" + i + ">;\nline two, r\u00e9sum\u00e9 \u20ac " + i);
			agents[i].setIpAddr("10.0.32." + i);
			agents[i].setSecret("secret=" + i);
			ok(policyApi.addAgent(agents[i]));
		}
		SmDomain domain = new SmDomain();
		domain.setName("domain32");
		ok(policyApi.addDomain(domain));
		// Linking the configured admin puts an admin-to-domain link into the export, checked at
		// the end with getAdminDomains.
		ok(policyApi.addAdminToDomain(settings.getProperty("admin.name"), "domain32"));
		SmRealm realm = new SmRealm();
		realm.setName("realm32");
		// The domain's oid is only filled in by addDomain, so the realm has to be built after that
		// add.
		realm.setDomain(domain.getOid());
		ok(policyApi.addRealm(realm));

		File smdif = new File(folder.getRoot(), "store32.smdif");
		SmExportAttr exportAttrs = new SmExportAttr();
		exportAttrs.setFileName(smdif.getPath(), false);
		ok(policyApi.doExport(exportAttrs));
		// The file must be bigger than one import buffer, so the import has to read it in more
		// than one chunk.
		assertTrue(smdif.length() > SmImportFileHandler.BUFFER_SIZE);

		for (int i = 0; i < AGENTS; i++)
			ok(policyApi.deleteAgent("agent32-" + i));
		ok(policyApi.deleteRealm(realm));
		ok(policyApi.deleteDomain("domain32"));
		// These checks show the objects are really gone, so whatever the later gets find came from
		// the import.
		assertFalse(policyApi.getAgent("agent32-0", new SmAgent()).isSuccess());
		assertFalse(policyApi.getDomain("domain32", new SmDomain()).isSuccess());

		SmImportAttr importAttrs = new SmImportAttr();
		importAttrs.setFileName(smdif.getPath());
		ok(policyApi.doImport(importAttrs));

		for (int i = 0; i < AGENTS; i++)
		{
			SmAgent got = new SmAgent();
			ok(policyApi.getAgent("agent32-" + i, got));
			assertEquals(props(agents[i]), props(got));
		}
		SmDomain gotDomain = new SmDomain();
		ok(policyApi.getDomain("domain32", gotDomain));
		assertEquals(props(domain), props(gotDomain));
		SmRealm gotRealm = new SmRealm();
		ok(policyApi.getRealm("realm32", "domain32", gotRealm));
		assertEquals(props(realm), props(gotRealm));
		Vector domains = new Vector();
		ok(policyApi.getAdminDomains(settings.getProperty("admin.name"), domains));
		assertTrue(domains.toString(), domains.contains("domain32"));
	}

	/** The error: an input file that is not there. */
	@Test
	public void missingInputFile() throws Exception
	{
		SmImportAttr attrs = new SmImportAttr();
		attrs.setFileName(new File(folder.getRoot(), "missing.smdif").getPath());
		SmApiResult result = policyApi.doImport(attrs);
		assertEquals(result.toString(), SmApiResult.CLIENT_IMPORT_OPEN_ERROR.getError(), result.getError());
	}

	/** The import file in chunks: a character across a chunk's end stays whole, a full last chunk ends the file. */
	@Test
	public void readsTheFileInChunks() throws Exception
	{
		// For a BUFFER_SIZE of n the text is 2n-2 characters and 2n-1 UTF-8 bytes: n-1 one-byte
		// a's, then the two-byte é at bytes n-1 and n, so the é's first byte is the last byte of
		// the first n-byte chunk.
		char[] text = new char[2 * SmImportFileHandler.BUFFER_SIZE - 2];
		Arrays.fill(text, 'a');
		text[SmImportFileHandler.BUFFER_SIZE - 1] = '\u00e9';
		File smdif = folder.newFile("chunks.smdif");
		Files.write(smdif.toPath(), new String(text).getBytes(StandardCharsets.UTF_8));
		SmImportFileHandler handler = new SmImportFileHandler();
		handler.setSmdifFile(smdif.getPath());
		StringBuilder read = new StringBuilder();
		// The loop ends only when getIndex leaves 0, so every chunk up to and including the last
		// is appended.
		while (handler.getIndex() == 0)
			read.append(handler.readSmdifData());
		assertEquals(new String(text), read.toString());
	}

	private static void ok(SmApiResult result)
	{
		assertTrue(result.toString(), result.isSuccess());
	}

	/** An object's properties as it writes them, as text. */
	private static Map<String, String> props(SmObject object)
	{
		// writeProperties fills a raw Hashtable; copying it into a TreeMap of strings gives a
		// compare, and a failure message, that depend on neither the value classes nor the hash
		// order.
		Hashtable props = new Hashtable();
		object.writeProperties(props);
		Map<String, String> text = new TreeMap<String, String>();
		for (Object key : props.keySet())
			text.put(key.toString(), props.get(key).toString());
		return text;
	}
}

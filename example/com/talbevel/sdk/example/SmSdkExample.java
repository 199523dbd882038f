/*
 * Walks an administrator through one policy server session from login to logout, printing each
 * step's outcome. The same session serves the policy API that creates the domain, directory, self
 * registration and realm, and the DMS API that opens that realm's directory. Later steps read
 * identifiers from objects created earlier, so the order of the calls matters. A failed step only
 * prints its result and the program goes on, while any exception ends main.
 */
package com.talbevel.sdk.example;

import java.io.File;
import java.net.InetAddress;

import com.talbevel.sdk.apiutil.SmApiConnection;
import com.talbevel.sdk.apiutil.SmApiResult;
import com.talbevel.sdk.apiutil.SmApiSession;
import com.talbevel.sdk.dmsapi.SmDmsApiImpl;
import com.talbevel.sdk.dmsapi.SmDmsConfig;
import com.talbevel.sdk.dmsapi.SmDmsContext;
import com.talbevel.sdk.dmsapi.SmDmsDirectory;
import com.talbevel.sdk.dmsapi.SmDmsGroup;
import com.talbevel.sdk.dmsapi.SmDmsOrganization;
import com.talbevel.sdk.dmsapi.SmDmsSearch;
import com.talbevel.sdk.dmsapi.SmDmsUser;
import com.talbevel.sdk.policyapi.SmDomain;
import com.talbevel.sdk.policyapi.SmExportAttr;
import com.talbevel.sdk.policyapi.SmPolicyApi;
import com.talbevel.sdk.policyapi.SmPolicyApiImpl;
import com.talbevel.sdk.policyapi.SmRealm;
import com.talbevel.sdk.policyapi.SmSelfReg;
import com.talbevel.sdk.policyapi.SmUserDirectory;

/**
 * A first program with the SDK: connects through the agent that the WebAgent.conf
 * of the class path sets up, logs an administrator in, sets up a domain, a user
 * directory and a realm with its self-registration, manages an organization of
 * that directory and exports the policy store.
 *
 * Usage: SmSdkExample administrator password [export file]
 */
public class SmSdkExample
{
	public static void main(String[] args) throws Exception
	{
		SmApiSession session = new SmApiSession(new SmApiConnection(true, true));
		// Needs at least the administrator name and password in args, or this line throws
		// ArrayIndexOutOfBoundsException.
		print("login", session.login(args[0], args[1], InetAddress.getLoopbackAddress(), 0));
		SmPolicyApi policyApi = new SmPolicyApiImpl(session);

		SmDomain domain = new SmDomain("Acme");
		print("addDomain", policyApi.addDomain(domain));
		SmUserDirectory directory = new SmUserDirectory();
		directory.setName("Acme Directory");
		directory.setNamespace("LDAP:");
		directory.setServer("localhost:389");
		directory.setSearchRoot("o=acme");
		print("addUserDirectory", policyApi.addUserDirectory(directory));
		// The directory is linked to the domain by name, not by oid.
		print("addUserDirToDomain", policyApi.addUserDirToDomain(directory.getName(), domain.getName()));
		SmSelfReg selfReg = new SmSelfReg();
		selfReg.setName("Acme Registration");
		// The directory's oid is read only after addUserDirectory has run; an empty oid would pass
		// on as an empty reference.
		selfReg.setUserDirectory(directory.getOid());
		print("addSelfReg", policyApi.addSelfReg(selfReg));
		SmRealm realm = new SmRealm();
		realm.setName("Acme Portal");
		// The realm refers to the domain and self registration by the oids they hold after their
		// add calls.
		realm.setDomain(domain.getOid());
		realm.setSelfReg(selfReg.getOid());
		print("addRealm", policyApi.addRealm(realm));
		System.out.println("  realm oid " + realm.getOid());

		SmDmsContext context = new SmDmsContext();
		// The context is filled by this call and read right after, so it serves as an output
		// parameter.
		print("getDmsContext", new SmDmsApiImpl(session).getDmsContext(realm, new SmDmsConfig(), context));
		SmDmsDirectory dmsDirectory = context.getDmsDirectory();
		System.out.println("  directory " + dmsDirectory.getDn() + " of realm " + context.getRealm().getName());

		SmDmsOrganization organization = dmsDirectory.newOrganization("ou=sales,o=acme");
		organization.setAttribute("objectclass", "organizationalUnit");
		print("addObject " + organization.getDn(), organization.addObject());
		SmDmsUser user = organization.newUser("uid=jdoe,ou=sales,o=acme");
		user.setAttribute("objectclass", "inetOrgPerson");
		user.setAttribute("cn", "John Doe");
		user.setAttribute("sn", "Doe");
		user.setAttribute("uid", "jdoe");
		print("addObject " + user.getDn(), user.addObject());
		SmDmsGroup group = organization.newGroup("cn=buyers,ou=sales,o=acme");
		group.setAttribute("objectclass", "groupOfUniqueNames");
		group.setAttribute("cn", "buyers");
		print("addObject " + group.getDn(), group.addObject());
		print("addToGroup", user.addToGroup(group));

		// Results are read from the search object itself once organization.search has run.
		SmDmsSearch search = new SmDmsSearch("(objectclass=*)", organization.getDn(), new String[] { "cn" }, 10);
		print("search", organization.search(search));
		for (Object result : search.getResults())
			System.out.println("  " + result);

		SmExportAttr export = new SmExportAttr();
		// With only two arguments the export goes to "target/policystore.smdif".
		String fileName = (args.length > 2) ? args[2] : "target/policystore.smdif";
		export.setFileName(fileName, true);
		print("doExport " + fileName, policyApi.doExport(export));
		// File.length gives 0 when the file was not written, so a failed export shows 0 bytes.
		System.out.println("  " + new File(fileName).length() + " bytes written");
		print("logout", session.logout());
	}

	private static void print(String step, SmApiResult result)
	{
		// On failure the result's own string form is printed after "failed ".
		System.out.println(step + ": " + (result.isSuccess() ? "ok" : "failed " + result));
	}
}

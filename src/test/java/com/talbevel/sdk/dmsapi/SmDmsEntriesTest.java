/*
 * Exercises the DMS directory that makeRealm builds under ROOT: creating organizations, users,
 * groups and roles, reading and changing their attributes, direct and nested group membership,
 * role membership, and paging through an organization's entries. Every test shares the static
 * directory and acme objects that the base class fills in once per class. Each test uses entry
 * names that no other test uses. Plain list calls append dn strings to the Vector they are given.
 * Cursor calls instead append DMS objects that carry the requested attributes, and they record the
 * total count in the cursor.
 */
package com.talbevel.sdk.dmsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.talbevel.sdk.apiutil.SmApiResult;

/**
 * Organizations, directory objects, group and role
 * membership, and paged searches of an organization.
 */
public class SmDmsEntriesTest extends SmDmsTestSession
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		// makeRealm sets the static directory and acme fields that every test below relies on.
		makeRealm();
	}

	@Test
	public void organizations() throws Exception
	{
		// sales gets one child organization, one user, one group and one role, so each listing on
		// sales below has exactly one entry to find.
		SmDmsOrganization sales = directory.newOrganization("ou=sales," + ROOT);
		ok(sales.addObject());
		ok(sales.newOrganization("ou=east,ou=sales," + ROOT).addObject());
		addUser(sales, "uid=sam,ou=sales," + ROOT, "pw34");
		SmDmsGroup sellers = sales.newGroup("cn=sellers,ou=sales," + ROOT);
		sellers.setAttribute("description", "All sellers");
		ok(sellers.addObject());
		ok(sales.newRole("cn=lead,ou=sales," + ROOT).addObject());

		// The same Vector is reused and cleared between calls because each list call appends to
		// it. The directory-wide listing can also hold organizations made by other tests, so it is
		// checked with contains rather than equality.
		Vector found = new Vector();
		ok(directory.getOrganizations(found));
		assertTrue(found.toString(), found.contains("ou=sales," + ROOT));
		found.clear();
		ok(sales.getOrganizations(found));
		// Only ou=east is expected, so listing organizations on sales gives its children and not
		// sales itself.
		assertEquals(Arrays.asList("ou=east,ou=sales," + ROOT), found);
		found.clear();
		ok(sales.getGroups(found));
		assertEquals(Arrays.asList("cn=sellers,ou=sales," + ROOT), found);
		found.clear();
		ok(sales.getRoles(found));
		assertEquals(Arrays.asList("cn=lead,ou=sales," + ROOT), found);

		// The 10 is the page size, well above the single group expected here.
		SmDmsCursor cursor = new SmDmsCursor(new Vector(), 10, false, false);
		found.clear();
		// Asking for the description attribute from start index 0 makes found receive SmDmsGroup
		// objects rather than dn strings, and sets the cursor's total to 1.
		ok(sales.getGroups(cursor, new Vector(Arrays.asList("description")), found, 0));
		assertEquals(1, cursor.getTotalSize());
		SmDmsGroup group = (SmDmsGroup) found.get(0);
		assertEquals(sellers.getDn(), group.getDn());
		// The attribute set before addObject comes back on the listed object because it was named
		// in the attribute list.
		assertEquals("All sellers", group.getAttribute("description"));
	}

	@Test
	public void directoryObjects() throws Exception
	{
		// uid is never set here but is read back below, so the stored entry gets it from the dn.
		SmDmsUser olga = acme.newUser("uid=olga," + ROOT);
		olga.setAttribute("cn", "Olga Berg");
		olga.setAttribute("sn", "Berg");
		olga.setAttribute("mail", "olga@acme.example");
		ok(olga.addObject());

		// A second object on the same dn reads the stored entry, so these checks see the server's
		// copy and not olga's local attributes.
		SmDmsUser copy = acme.newUser(olga.getDn());
		ok(copy.getObject());
		assertEquals("Olga Berg", copy.getAttribute("cn"));
		assertEquals("olga@acme.example", copy.getAttribute("mail"));
		assertEquals("olga", copy.getAttribute("uid"));
		copy.setAttribute("mail", "o.berg@acme.example");
		ok(copy.modifyObject());

		// A third object reads the entry after copy's modify, which shows the changed mail reached
		// the server.
		SmDmsUser chosen = acme.newUser(olga.getDn());
		ok(chosen.getObject(new Vector(Arrays.asList("mail"))));
		// Equality with a one-entry map shows that getObject with an attribute list loads only the
		// named attributes.
		assertEquals(Collections.singletonMap("mail", "o.berg@acme.example"), chosen.getAttributes());

		ok(olga.modifyObjectClass(new Vector(Arrays.asList("top", "person", "acmeWorker"))));
		ok(chosen.getObject(new Vector(Arrays.asList("objectClass"))));
		// The attribute is asked for as objectClass but read under the lowercase key, and its
		// several values come back joined with ^.
		assertEquals("top^person^acmeWorker", chosen.getAttribute("objectclass"));

		ok(olga.deleteObject());
		// After the delete, reading through copy fails with SERVER_DIRECTORY_OBJECT.
		fails(SmApiResult.SERVER_DIRECTORY_OBJECT, copy.getObject());
	}

	@Test
	public void groupMembership() throws Exception
	{
		SmDmsUser gus = addUser(acme, "uid=gus," + ROOT, "pw36");
		SmDmsGroup team = addGroup(acme, "cn=team," + ROOT);
		SmDmsGroup staff = addGroup(acme, "cn=staff," + ROOT);
		// gus is a direct member of team only, and team is a member of staff, so staff reaches gus
		// only through nesting.
		ok(gus.addToGroup(team));
		ok(team.addToGroup(staff));

		Vector groups = new Vector();
		// With false, only direct groups are listed: team. With true, the nested group staff is
		// listed too. dns sorts the two because replies have no fixed order.
		ok(gus.getGroups(groups, false));
		assertEquals(Arrays.asList(team.getDn()), groups);
		groups.clear();
		ok(gus.getGroups(groups, true));
		assertEquals(sorted(team.getDn(), staff.getDn()), dns(groups));

		// With a page size of 1 and two groups, the calls at start 0 and start 1 each append one
		// group. The cursor reports 2 in total.
		SmDmsCursor cursor = new SmDmsCursor(new Vector(), 1, false, false);
		groups.clear();
		ok(gus.getGroups(cursor, new Vector(Arrays.asList("cn")), groups, true, 0));
		ok(gus.getGroups(cursor, new Vector(Arrays.asList("cn")), groups, true, 1));
		assertEquals(2, cursor.getTotalSize());
		assertEquals(sorted(team.getDn(), staff.getDn()), dns(groups));
		// Only cn was requested. Each group's dn must rebuild from it, for example cn=team gives
		// cn=team,ROOT.
		for (Object group : groups)
			assertEquals(((SmDmsObject) group).getDn(), "cn=" + ((SmDmsObject) group).getAttribute("cn") + "," + ROOT);

		Vector members = new Vector();
		ok(team.getMembers(members));
		assertEquals(Arrays.asList(gus.getDn()), members);
		members.clear();
		// staff's only member is the group team, returned as an SmDmsGroup, so member listing is
		// not recursive and gus does not appear.
		ok(staff.getMembers(new SmDmsCursor(new Vector(), 10, false, false), new Vector(), members, 0));
		assertEquals(1, members.size());
		assertTrue(members.get(0) instanceof SmDmsGroup);
		assertEquals(team.getDn(), ((SmDmsGroup) members.get(0)).getDn());

		// staff reached gus only through team, so once gus leaves team the recursive listing is
		// empty as well.
		ok(gus.removeFromGroup(team));
		groups.clear();
		ok(gus.getGroups(groups, true));
		assertEquals(Collections.emptyList(), groups);
	}

	@Test
	public void roles() throws Exception
	{
		SmDmsUser rita = addUser(acme, "uid=rita," + ROOT, "pw37");
		// Membership is added from the user side and then checked from both the user's roles and
		// the role's members.
		SmDmsRole auditor = acme.newRole("cn=auditor," + ROOT);
		ok(auditor.addObject());
		ok(rita.addToRole(auditor));
		Vector found = new Vector();
		ok(rita.getRoles(found));
		assertEquals(Arrays.asList(auditor.getDn()), found);
		found.clear();
		ok(auditor.getMembers(found));
		assertEquals(Arrays.asList(rita.getDn()), found);
		ok(rita.removeFromRole(auditor));
		found.clear();
		ok(rita.getRoles(found));
		assertEquals(Collections.emptyList(), found);
	}

	/** Seven people, pages of three, forward (past the last page) and back with a search and with a cursor. */
	@Test
	public void pagedSearch() throws Exception
	{
		// crowd holds only p1 to p7, so both searches find seven entries. all keeps their dns in
		// creation order, and both forward walks must reproduce that order.
		SmDmsOrganization crowd = directory.newOrganization("ou=crowd," + ROOT);
		ok(crowd.addObject());
		List<String> all = new ArrayList<String>();
		for (int i = 1; i <= 7; i++)
			all.add(addUser(crowd, "uid=p" + i + ",ou=crowd," + ROOT, "pw").getDn());

		// The search has filter, base, the one attribute cn, and page size 3. Seven entries give
		// the pages p1-p3, p4-p6 and p7.
		SmDmsSearch search = new SmDmsSearch("(uid=p*)", "ou=crowd," + ROOT, new String[] {"cn"}, 3);
		ok(crowd.search(search));
		List<String> walked = new ArrayList<String>(page(search, 7));
		ok(crowd.searchForward(search));
		walked.addAll(page(search, 7));
		ok(crowd.searchForward(search));
		walked.addAll(page(search, 7));
		assertEquals(all, walked);
		ok(crowd.searchForward(search));
		assertEquals(Collections.emptyList(), page(search, 7));
		// Stepping back from past the end gives subList(4,7), which is p5, p6 and p7, not the lone
		// p7. Refresh repeats that page, and the next step back gives subList(1,4), which is p2,
		// p3 and p4.
		ok(crowd.searchBack(search));
		assertEquals(all.subList(4, 7), page(search, 7));
		ok(crowd.searchRefresh(search));
		assertEquals(all.subList(4, 7), page(search, 7));
		ok(crowd.searchBack(search));
		assertEquals(all.subList(1, 4), page(search, 7));
		// Index 1 is the first user, because getResults puts the header back at index 0. The size
		// is 4: the header plus three users.
		assertEquals("User p2", ((SmDmsUser) search.getResults().get(1)).getAttribute("cn"));
		assertEquals(4, search.getResults().size());

		// The second walk pages through the cursor, 3 at a time, ordered by cn. The search's own
		// page size of 50 is larger. The cn values "User p1" to "User p7" sort in the same order
		// as all.
		Vector order = new Vector(Arrays.asList("cn"));
		SmDmsCursor cursor = new SmDmsCursor(order, 3, false, false);
		search = new SmDmsSearch("(objectClass=inetOrgPerson)", "ou=crowd," + ROOT, 50);
		ok(crowd.search(search, cursor));
		walked = new ArrayList<String>(page(search, 7));
		ok(crowd.searchForward(search, cursor));
		walked.addAll(page(search, 7));
		ok(crowd.searchForward(search, cursor));
		walked.addAll(page(search, 7));
		assertEquals(all, walked);
		assertEquals(7, cursor.getTotalSize());
		// Stepping back with the cursor from the last page gives subList(3,6), which is p4 to p6,
		// the aligned previous page. That differs from the search's own back step above.
		ok(crowd.searchBack(search, cursor));
		assertEquals(all.subList(3, 6), page(search, 7));
		assertEquals(3, cursor.getResultSize());
	}

	/**
	 * The dns of the search's current page, checking the count of entries found
	 * (and taking out the header getResults puts in front of the page each time).
	 */
	private static List<String> page(SmDmsSearch search, int found)
	{
		assertEquals(found, search.getNumberItemsFound());
		Vector results = search.getResults();
		// Index 0 is the header, so only entries remain for the dn list.
		results.remove(0);
		List<String> dns = new ArrayList<String>();
		for (Object o : results)
			dns.add(((SmDmsObject) o).getDn());
		return dns;
	}
}

package com.talbevel.sdk.policyapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import com.talbevel.sdk.SmApiTestSession;
import com.talbevel.sdk.apiutil.SmApiResult;

/**
 * Base of the policy store tests: checks of results and the round trip
 * add, modify, get, delete that most object tests take.
 */
public abstract class SmPolicyTestSession extends SmApiTestSession
{
	/** One call of the Policy API on an object. */
	protected interface Call<T>
	{
		SmApiResult run(T object) throws Exception;
	}

	/** A change of an object between its add and its modify. */
	protected interface Change<T>
	{
		void run(T object) throws Exception;
	}

	protected static void ok(SmApiResult result)
	{
		assertTrue(result.toString(), result.isSuccess());
	}

	protected static void fails(SmApiResult expected, SmApiResult result)
	{
		// Only the error codes are compared; the result text serves as the failure message.
		assertEquals(result.toString(), expected.getError(), result.getError());
	}

	protected static void assertNames(Vector names, String... expected)
	{
		// Order matters; with no expected names this asserts names is empty.
		assertEquals(Arrays.asList(expected), names);
	}

	/**
	 * Adds object, changes it with change and modifies it, gets it into copy,
	 * deletes it and checks that a get then finds nothing.
	 *
	 * @return copy, holding what the get returned
	 */
	protected static <T extends SmObject> T addModifyGetDelete(T object, Change<T> change, T copy,
		Call<T> add, Call<T> modify, Call<T> get, Call<T> delete) throws Exception
	{
		ok(add.run(object));
		// The add must fill in the object's oid, and the modify and the oid comparison below rely
		// on it.
		assertTrue(object.getOid().getOidString().length() > 0);
		change.run(object);
		ok(modify.run(object));
		ok(get.run(copy));
		// copy is a fresh object, so matching oids show the get found the very object that was
		// added.
		assertEquals(object.getOid().getOidString(), copy.getOid().getOidString());
		ok(delete.run(copy));
		// A get after the delete must fail with exactly SERVER_NO_ITEMS_FOUND; any other error
		// fails the test.
		fails(SmApiResult.SERVER_NO_ITEMS_FOUND, get.run(copy));
		return copy;
	}

	/** A change for addModifyGetDelete: a new description. */
	protected static void describe(SmObjectImpl object)
	{
		object.setDescription("modified " + object.getName());
	}
}

/*
 * Pins down Utils.getValue, which gives the chosen capture group of every regex match, and
 * Utils.getField, which names parameter fields for insert, update and delete but returns null for
 * select.
 */
package com.lc.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void getValueGivesGroupOfEveryMatch() {
		assertArrayEquals(new String[] {"1", "22"}, Utils.getValue("(\\w+)=(\\d+)", 2, "a=1, b=22, c=x"));
		// Group 3 does not exist, yet an empty array is expected rather than an exception.
		assertEquals(0, Utils.getValue("(\\w+)=(\\d+)", 3, "a=1, b=22, c=x").length);
	}

	@Test
	public void getFieldByStatement() {
		assertArrayEquals(new String[] {"a", "b"}, Utils.getField("insert into t(a,b) values(?,?)"));
		assertArrayEquals(new String[] {"a", "b", "id"}, Utils.getField("update t set a=?,b=? where id=?"));
		assertArrayEquals(new String[] {"id"}, Utils.getField("delete from t where id=?"));
		assertNull(Utils.getField("select a from t where id=?"));
	}
}

/*
 * Tests DbService.add against a fresh in-memory H2 table that open creates before each test and
 * close discards after it. Each call derives its field list from its own SQL with Utils.getField.
 * The tests check the boolean result, the values read back through row, and that every prepared
 * statement is closed.
 */
package com.lc.db;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.lc.util.Utils;

public class DbServiceTest {
	private static final String INSERT = "insert into t(id,name,b,c) values(?,?,?,?)";
	private Connection conn;

	@Before
	public void open() throws Exception {
		conn = DriverManager.getConnection("jdbc:h2:mem:");
		conn.createStatement().execute("create table t(id int, name varchar(20), b blob, c clob)");
	}

	@After
	public void close() throws Exception {
		conn.close();
	}

	/**
	 * The field names come from the SQL itself, so the map keys must match the column names that
	 * statement lists.
	 */
	private boolean add(String sql, Map<String, Object> data) {
		return DbService.add(sql, data, Utils.getField(sql), conn, null);
	}

	private ResultSet row(int id) throws Exception {
		// The id is concatenated into the query, and the assertion fails the test when no row
		// matches, so callers receive a ResultSet already positioned on that row.
		ResultSet rs = conn.createStatement().executeQuery("select name,b,c from t where id=" + id);
		assertTrue(rs.next());
		return rs;
	}

	@Test
	public void addsRowsWithMissingFieldAsNull() throws Exception {
		Map<String, Object> data = new HashMap<>();
		data.put("id", 1);
		data.put("name", "Li");
		assertTrue(add(INSERT, data));
		data.put("id", 2);
		data.remove("name");
		assertTrue(add(INSERT, data));
		assertEquals("Li", row(1).getString(1));
		// The absent "name" key is expected to be stored as SQL null.
		assertNull(row(2).getString(1));
	}

	@Test
	public void falseWhenNoRowOrSqlError() {
		Map<String, Object> data = new HashMap<>();
		data.put("id", 9);
		// The update matches no row, so a zero update count must give false. The delete targets a
		// table that does not exist, so that SQL error must also give false rather than throw.
		assertFalse(add("update t set name=? where id=?", data));
		assertFalse(add("delete from missing where id=?", data));
	}

	@Test
	public void bindsBytesReaderAndStream() throws Exception {
		Map<String, Object> data = new HashMap<>();
		data.put("id", 1);
		data.put("b", new byte[] {1, 2});
		data.put("c", new StringReader("text"));
		assertTrue(add(INSERT, data));
		data.put("id", 2);
		data.put("b", new ByteArrayInputStream(new byte[] {3}));
		data.remove("c");
		assertTrue(add(INSERT, data));
		ResultSet rs = row(1);
		assertArrayEquals(new byte[] {1, 2}, rs.getBytes(2));
		assertEquals("text", rs.getString(3));
		assertArrayEquals(new byte[] {3}, row(2).getBytes(2));
	}

	@Test
	public void closesStatementAfterSuccessOrError() throws Exception {
		List<PreparedStatement> made = new ArrayList<>();
		Connection real = conn;
		// The proxy forwards every Connection call to the real connection and records each
		// PreparedStatement it returns, so the statements can be inspected after add finishes.
		conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class}, (p, m, a) -> {
			Object r = m.invoke(real, a);
			if (r instanceof PreparedStatement) made.add((PreparedStatement) r);
			return r;
		});
		Map<String, Object> data = new HashMap<>();
		data.put("id", 1);
		assertTrue(add(INSERT, data));
		// Inserting 'x' into the int column fails, and add must report false. The count of two
		// then means one statement per call, and both must be closed.
		assertFalse(add("insert into t(id) values('x')", data));
		assertEquals(2, made.size());
		for (PreparedStatement ps : made) {
			assertTrue(ps.isClosed());
		}
	}
}

/*
 * Inserts two rows into an in-memory H2 table by deriving the parameter field names from the
 * insert statement and binding them from a map, then logs each stored row.
 */
package com.lc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import com.lc.db.DbService;
import com.lc.util.LogHelper;
import com.lc.util.Utils;

public class Example {
	public static void main(String[] args) throws Exception {
		Logger log = LogHelper.getInstance();
		// The unnamed in-memory database lives only while this connection is open, so the table
		// and its rows vanish at close.
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:");
		conn.createStatement().execute("create table person(id int, name varchar(20))");
		String sql = "insert into person(id,name) values(?,?)";
		String[] fields = Utils.getField(sql);
		Map<String, Object> data = new HashMap<>();
		data.put("id", 1);
		data.put("name", "Li");
		log.info("first row added: " + DbService.add(sql, data, fields, conn, null));
		data.put("id", 2);
		// The same map is reused with "name" removed, which shows a row added while that field is
		// absent.
		data.remove("name");
		log.info("second row added without name: " + DbService.add(sql, data, fields, conn, null));
		ResultSet rs = conn.createStatement().executeQuery("select id,name from person order by id");
		while (rs.next()) {
			log.info("row: " + rs.getInt(1) + ", " + rs.getString(2));
		}
		conn.close();
	}
}

/*
 * Inserts, updates or deletes through one prepared statement, binding values from a map by looking
 * up each name in a field list, in order, and returning whether any row was affected.
 */
package com.lc.db;

import com.lc.util.Utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

public class DbService {

	public static boolean add(String sql,Map<String,Object>data,String []fields,Connection conn,PreparedStatement ps) {
		ps = null;
		try{
			ps = conn.prepareStatement(sql);
			for(int i=0;i<fields.length;i++) {
				String field = fields[i];
				// JDBC parameters start at 1, so field i binds to position i+1; a name missing
				// from the map is bound as a VARCHAR-typed SQL NULL.
				if(data.containsKey(field)) {
					Utils.attachParamNotNull(ps, data.get(field), i+1);
				}else {
					ps.setNull(i+1, Types.VARCHAR);
				}
			}
			if(ps.executeUpdate()>0) {
				return true;
			}else {
				return false;
			}
		}catch(SQLException e) {
			// SQL errors are printed and reported as false rather than rethrown.
			e.printStackTrace();
			return false;
		}finally {
			try {
				if(ps!=null) {
					ps.close();
				}
			}catch(SQLException e) {
				e.printStackTrace();
			}
		}
	}
}

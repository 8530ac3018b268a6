/*
 * Helpers for a small SQL layer: collect regex group matches, pull the bound field names out of
 * insert, update or delete text, and bind one value to a statement parameter by its runtime type.
 */
package com.lc.util;

import java.io.InputStream;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	public static void main(String[]args) {
		
	}
	/**
	 * 获取匹配的字符串
	 * @param match 正则表达式
	 * @param index 获取正则表达式的分组索引
	 * @param src 原字符串
	 * @return 匹配成功的字符串数组
	 */
	public static String []getValue(String match,int index,String src) {
		Pattern pattern = Pattern.compile(match);
		Matcher matcher = pattern.matcher(src);
		List<String>list = new ArrayList<>();
		while(matcher.find()) {
			// Index 0 gives the whole match; a group index above the pattern's group count is
			// skipped, giving an empty array.
			if(index<=matcher.groupCount())
				list.add(matcher.group(index));
		}
		return list.toArray(new String [] {});
	}
	/**
	 * 查找sql语句中的字段
	 * @param sql sql语句
	 * @return 字段名数组，不支持的语句返回null
	 */
	public static String[] getField(String sql) {
		// The prefix check is case-sensitive, so "INSERT ..." falls through and returns null.
		if(sql.trim().startsWith("insert")) {//插入语句
			String result[] = null;
			// The first parenthesised text is taken, so "insert into t(a,b) values(?,?)" gives
			// {"a","b"}; spaces after commas stay in the names.
			Pattern pattern = Pattern.compile("\\((.*?)\\)");
			Matcher matcher = pattern.matcher(sql);
			if(matcher.find()) {
				result = matcher.group(1).split(",");
			}
			return result;
		}else if(sql.trim().startsWith("update")||sql.trim().startsWith("delete")) {//修改或删除语句
			// Each "name=?" token is matched, so "update t set a=?,b=? where id=?" gives
			// {"a","b","id"}; "a = ?" with spaces is not matched.
			String []matches = getValue("([^\\f\\n\\r\\t\\v\\s,]*?=\\?)", 0, sql);
				String result[] = new String[matches.length];
				int index =0;
				for (String match : matches) {
					result[index++]  = match.replace("=?", "");
				}
			return result;
		}
		return null;
	}


	/**
	 * 根据参数类型给SQL语句的指定位置赋值
	 */
	public static PreparedStatement attachParamNotNull(PreparedStatement ps,
			Object param, int index) throws SQLException {
		if (param instanceof byte[]) {
			ps.setBytes(index, (byte[]) param);
		} else if (param instanceof Reader) {
			ps.setCharacterStream(index, (Reader) param);
		} else if (param instanceof InputStream) {
			ps.setBinaryStream(index, (InputStream) param);
		}else{
			// All other types go to setObject, which leaves the SQL type to the driver.
			ps.setObject(index, param);
		} 
		return ps;
	}
}

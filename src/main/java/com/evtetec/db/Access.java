/*
 * JDBC helper that opens a connection per call, chosen by tenant identifier, binds positional
 * parameters and closes the connection in finally. Every query method builds on getMultiMap and
 * reshapes its rows. Failures are printed and reported as null, 0 or false rather than thrown.
 */
package com.evtetec.db;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * 平台数据库访问类，params为绑定到?的值列表或null，identifier为数据源标识（租户编码）
 */
public class Access {

	/**
	 * Loaded once at class initialization from jdbc.properties at the classpath root; holds the
	 * default jdbc.* keys plus optional tenant-prefixed copies.
	 */
	static Properties props = new Properties();

	static {
		try {
			InputStream in = Access.class.getResourceAsStream("/jdbc.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 租户配置了数据源时使用其数据源，否则使用默认数据源
	 */
	private static Connection getConnection(String identifier) throws SQLException {
		// Example: identifier t01 with t01.jdbc.url present reads t01.jdbc.url, t01.jdbc.username
		// and t01.jdbc.password. Only the URL key decides the prefix, so a tenant entry needs all
		// three keys. A null identifier uses the unprefixed keys.
		String prefix = (identifier != null && props.containsKey(identifier + ".jdbc.url")) ? identifier + "." : "";
		return DriverManager.getConnection(props.getProperty(prefix + "jdbc.url"),
				props.getProperty(prefix + "jdbc.username"), props.getProperty(prefix + "jdbc.password"));
	}

	private static PreparedStatement prepare(Connection conn, String sql, List params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		// JDBC indexes start at 1, so list element i binds to the (i+1)th placeholder; a null list
		// binds nothing.
		for (int i = 0; params != null && i < params.size(); i++) {
			ps.setObject(i + 1, params.get(i));
		}
		return ps;
	}

	private static void close(Connection conn) {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询结果，每行为列名(小写)到值的Map，出错时返回null
	 */
	public static List<Map<String, Object>> getMultiMap(String sql, List params, String identifier) {
		Connection conn = null;
		try {
			conn = getConnection(identifier);
			ResultSet rs = prepare(conn, sql, params).executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// Labels are lowercased so getSingleObject can match them. Two labels equal
					// apart from case collapse into one key holding the later value.
					row.put(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				}
				list.add(row);
			}
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
			// No rows gives an empty list, so null here marks a SQLException.
			return null;
		} finally {
			close(conn);
		}
	}

	/**
	 * 第一行，无结果时返回null
	 */
	public static Map<String, Object> getSingleMap(String sql, List params, String identifier) {
		List<Map<String, Object>> list = getMultiMap(sql, params, identifier);
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	/**
	 * 查询结果，每行为按列顺序的值列表
	 */
	public static List<List<Object>> getMultiList(String sql, List params, String identifier) {
		List<Map<String, Object>> rows = getMultiMap(sql, params, identifier);
		if (rows == null) {
			return null;
		}
		List<List<Object>> list = new ArrayList<List<Object>>();
		for (int i = 0; i < rows.size(); i++) {
			// values() follows insertion order, which is the column order.
			list.add(new ArrayList<Object>(rows.get(i).values()));
		}
		return list;
	}

	/**
	 * 第一行按列顺序的值列表，无结果时返回null
	 */
	public static List<Object> getSingleList(String sql, List params) {
		List<List<Object>> list = getMultiList(sql, params, null);
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}

	/**
	 * 结果行数
	 */
	public static int getRsCount(String sql, List params) {
		List<Map<String, Object>> list = getMultiMap(sql, params, null);
		// A failed query and an empty result both give 0.
		return list == null ? 0 : list.size();
	}

	/**
	 * 第一行按列名调用setter填充新的bean，无结果时返回null
	 */
	public static Object getSingleObject(String sql, List params, Class clazz) {
		Map<String, Object> row = getSingleMap(sql, params, null);
		if (row == null) {
			return null;
		}
		try {
			Object bean = clazz.getDeclaredConstructor().newInstance();
			Method[] methods = clazz.getMethods();
			for (int i = 0; i < methods.length; i++) {
				String name = methods[i].getName();
				// The name after "set" is lowercased to match the row keys, so setEventClass takes
				// column EVENTCLASS. A value whose type does not fit the parameter throws, and the
				// call returns null.
				if (name.startsWith("set") && row.containsKey(name.substring(3).toLowerCase())) {
					methods[i].invoke(bean, row.get(name.substring(3).toLowerCase()));
				}
			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean executeUpdate(String sql, List params, String identifier) {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		map.put(sql, params);
		return executeMultiUpdate(map, identifier);
	}

	/**
	 * 按Map顺序在一个事务中执行(key为SQL，value为参数)，提交成功返回true，出错回滚返回false
	 */
	public static boolean executeMultiUpdate(Map<String, List<String>> map, String identifier) {
		Connection conn = null;
		try {
			conn = getConnection(identifier);
			// With autocommit off, all statements commit together or roll back together.
			conn.setAutoCommit(false);
			// Statements run in the map's iteration order. Because the keys are SQL text,
			// identical statements cannot repeat in one batch. An empty map commits nothing and
			// returns true.
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String sql = iterator.next();
				prepare(conn, sql, map.get(sql)).executeUpdate();
			}
			conn.commit();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				if (conn != null)
					conn.rollback();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			return false;
		} finally {
			close(conn);
		}
	}

	/**
	 * 32位不带横线的UUID
	 */
	public static String getUUID() {
		// The 36-character UUID minus its four hyphens leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
}

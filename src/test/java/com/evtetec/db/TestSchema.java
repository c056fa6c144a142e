/*
 * Test helper that reloads the published PostgreSQL table script, empties every monitor table, and
 * inserts single rows through Access.executeUpdate, failing the test if either statement fails.
 */
package com.evtetec.db;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 测试用：载入发布的表结构并清空各表
 */
public class TestSchema {

	public static void reset() throws Exception {
		InputStream in = TestSchema.class.getResourceAsStream("/monitor-postgresql.sql");
		String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		// The truncate is appended with no separator, so the script's last statement must end in a
		// semicolon for the combined text to run.
		assertTrue(Access.executeUpdate(sql + "truncate tm_horizon_event, tm_horizon_event_record, tw_hz_temptodo,"
				+ " tw_hz_todo_success, tw_hz_instance, tw_hz_worklist, tk_horizon_schedule, tg_horizon_total, tg_horizon_sql",
				null, null));
	}

	/**
	 * 插入一行，values按列顺序
	 */
	public static void insert(String table, Object... values) {
		// One placeholder per value: three values give "?,?,?"; with no values the list is still a
		// single "?".
		String marks = "?";
		for (int i = 1; i < values.length; i++) {
			marks += ",?";
		}
		assertTrue(Access.executeUpdate("insert into " + table + " values(" + marks + ")", Arrays.asList(values), null));
	}
}

/*
 * Exercises the Access database helper against two tm_horizon_event rows that are rebuilt before
 * each test: e1 with maxid 5 and e2 with a null maxid. The tests check the row shape each query
 * helper returns and that a failing query yields null instead of throwing. They also check that
 * several updates commit or roll back together, and that a tenant code selects its own connection
 * settings from Access.props.
 */
package com.evtetec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.monitor.event.Event;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class AccessTest {

	/**
	 * The alias ID is expected back under the key "id", so map keys come out in lower case;
	 * ordering by id puts e1 in row 0 and e2 in row 1.
	 */
	private static final String SQL = "select id as ID, pid from tm_horizon_event order by id";

	@Before
	public void setUp() throws Exception {
		TestSchema.reset();
		TestSchema.insert("tm_horizon_event(id,pid,maxid)", "e1", "mail_fail", "5");
		TestSchema.insert("tm_horizon_event(id,pid,maxid)", "e2", "task_fail", null);
	}

	@Test
	public void queryForms() {
		List<Map<String, Object>> rows = Access.getMultiMap(SQL, null, "system");
		assertEquals(2, rows.size());
		assertEquals("e1", rows.get(0).get("id"));
		// getMultiList returns each row as a list of values in column order, so row 1 is [e2,
		// task_fail].
		assertEquals(Arrays.asList("e2", "task_fail"), Access.getMultiList(SQL, null, null).get(1));
		assertEquals("task_fail", Access.getSingleMap("select pid from tm_horizon_event where id=?", Arrays.asList("e2"), null).get("pid"));
		assertNull(Access.getSingleMap("select pid from tm_horizon_event where id='none'", null, null));
		assertEquals(Arrays.asList("e1", "mail_fail"), Access.getSingleList(SQL, null));
		assertEquals(2, Access.getRsCount(SQL, null));
		Event event = (Event) Access.getSingleObject("select * from tm_horizon_event where id=?", Arrays.asList("e1"), Event.class);
		assertEquals("mail_fail", event.getPid());
		assertEquals("5", event.getMaxid());
		assertTrue(Access.getUUID().matches("[0-9a-f]{32}"));
		// A query on an unknown column fails, and getMultiMap returns null.
		assertNull(Access.getMultiMap("select no_such_column from tm_horizon_event", null, null));
	}

	@Test
	public void multiUpdateIsOneTransaction() {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		map.put("update tm_horizon_event set maxid=? where id=?", Arrays.asList("9", "e1"));
		map.put("insert into tm_horizon_event(id) values(?)", Arrays.asList("e2"));
		// When the insert of the existing id e2 is in the batch, the call returns false and the
		// update to e1 is undone as well, so maxid stays 5.
		assertFalse(Access.executeMultiUpdate(map, null));
		assertEquals("5", Access.getSingleList("select maxid from tm_horizon_event where id='e1'", null).get(0));
		map.remove("insert into tm_horizon_event(id) values(?)");
		assertTrue(Access.executeMultiUpdate(map, null));
		assertEquals("9", Access.getSingleList("select maxid from tm_horizon_event where id='e1'", null).get(0));
		// An empty map counts as success.
		assertTrue(Access.executeMultiUpdate(new LinkedHashMap<String, List<String>>(), null));
	}

	@Test
	public void tenantUsesItsOwnDataSource() {
		// Settings for tenant "other" are read from keys with the tenant code as prefix. Pointing
		// its URL at a database that does not exist makes its queries return null, while "system"
		// still answers.
		Access.props.setProperty("other.jdbc.url", "jdbc:postgresql://localhost:5432/no_such_database");
		Access.props.setProperty("other.jdbc.username", Access.props.getProperty("jdbc.username"));
		Access.props.setProperty("other.jdbc.password", Access.props.getProperty("jdbc.password"));
		try {
			assertNull(Access.getMultiMap(SQL, null, "other"));
			assertNotNull(Access.getMultiMap(SQL, null, "system"));
		} finally {
			Access.props.remove("other.jdbc.url");
		}
	}
}

/*
 * Checks the dashboard figures MonitorDataOperUtil computes for tenant system, and that each
 * result is stored in MonitorCacheUtil.cacheMap under a key made of the tenant, the figure and the
 * form. The cache is cleared before each test so that every call computes afresh.
 */
package com.evtetec.monitor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.context.ContextFactory;
import com.evtetec.db.TestSchema;
import com.evtetec.util.DateUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MonitorDataOperUtilTest {

	private MonitorDataOperUtil util = new MonitorDataOperUtil();

	@Before
	public void setUp() throws Exception {
		TestSchema.reset();
		ContextFactory.getContext().setTenantCode("system");
		MonitorCacheUtil.cacheMap.clear();
	}

	@Test
	public void msgMonitorList() {
		TestSchema.insert("tw_hz_instance(id)", "w1");
		// The three rows split into one failure and two ready; success counts only the
		// tw_hz_todo_success row with the same type Mail.
		TestSchema.insert("tw_hz_temptodo", "1", "w1", "Mail", 3);
		TestSchema.insert("tw_hz_temptodo", "2", "w1", "Mail", 1);
		TestSchema.insert("tw_hz_temptodo", "3", "w1", "Mail", 0);
		TestSchema.insert("tw_hz_todo_success", "w1", "Mail");
		TestSchema.insert("tw_hz_todo_success", "w1", "Done");
		List list = util.getMsgMonitorList("POSTGRESQL", "list");
		// The list form gives one map per send type, and the cache holds this same list object.
		assertEquals("[{sendtype=Mail, sendtypestr=邮件, fail=1, ready=2, success=1}]", list.toString());
		assertSame(list, MonitorCacheUtil.cacheMap.get("system-msg-list").getDataList());
		// The chart form gives the same figures as plain lists in the same order.
		assertEquals("[[Mail, 邮件, 1, 2, 1]]", util.getMsgMonitorList("POSTGRESQL", "chart").toString());
	}

	@Test
	public void todoReadAndFlowStatusLists() {
		String today = DateUtil.formatDateTime(new Date());
		// Four worklist rows dated today give two to-do and one to-read, so one of them counts in
		// neither figure.
		TestSchema.insert("tw_hz_worklist", "101", today);
		TestSchema.insert("tw_hz_worklist", "102", today);
		TestSchema.insert("tw_hz_worklist", "301", today);
		TestSchema.insert("tw_hz_worklist", "201", today);
		List list = util.getTodoReadMonitorList("POSTGRESQL", "list");
		// The list spans five days and ends with today at index 4. Days without rows still appear
		// with zeros, and sendday is the MM-dd part of the date, characters 5 to 10.
		assertEquals(5, list.size());
		assertEquals("{sendday=" + today.substring(5, 10) + ", todonum=2, readnum=1}", list.get(4).toString());
		assertEquals("{todonum=0, readnum=0}", list.get(0).toString().replaceAll("sendday=.*?, ", ""));
		assertEquals("[" + today.substring(5, 10) + ", 2, 1]", util.getTodoReadMonitorList("POSTGRESQL", "chart").get(4).toString());
		assertEquals("[{status=待办, num=2}, {status=待阅, num=1}]", util.getFlowStatusMonitorList().toString());
		assertTrue(MonitorCacheUtil.cacheMap.keySet().containsAll(Arrays.asList("system-todoread-list", "system-todoread-chart", "system-flowstatus")));
	}

	@Test
	public void cacheNeedsUpdateWhenAbsentOrStale() {
		util.getFlowStatusMonitorList();
		assertFalse(MonitorCacheUtil.isNeedUpdate("system-flowstatus", 60000));
		// Backdating the entry by 120000 ms puts it past the 60000 ms limit, so it needs updating;
		// a key that is absent needs updating too.
		MonitorCacheUtil.cacheMap.get("system-flowstatus").setTime(new Date().getTime() - 120000);
		assertTrue(MonitorCacheUtil.isNeedUpdate("system-flowstatus", 60000));
		assertTrue(MonitorCacheUtil.isNeedUpdate("system-msg-list", 60000));
	}
}

/*
 * Runs each event monitor against rows in the monitor tables and checks what it records. configure
 * stores an event definition that notifies a short-message number and an instant-message user,
 * using a message model with placeholders. A run writes one record per finding plus a SendNotice
 * record holding the notice text, then advances the event's maxid so that a second run finds
 * nothing new. records, record and maxid read these results back.
 */
package com.evtetec.monitor.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtetec.db.Access;
import com.evtetec.db.TestSchema;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class EventMonitorTest {

	@Before
	public void setUp() throws Exception {
		TestSchema.reset();
	}

	private static void configure(String pid, String noticemodel) {
		// noticepara gives the receivers for each notice type as Type={value}, with entries
		// separated by semicolons.
		TestSchema.insert("tm_horizon_event(id,pid,eventtype,noticetype,noticemodel,noticepara)", "id-" + pid, pid, "监控",
				"Msg;Rtx", noticemodel, "Msg={13800000000};Rtx={admin}");
	}

	private static int records(String pid) {
		return Access.getRsCount("select id from tm_horizon_event_record where pid=?", Arrays.asList(pid));
	}

	private static Object record(String pid, String subtype) {
		return Access.getSingleList("select evt_description from tm_horizon_event_record where pid=? and subtype=?",
				Arrays.asList(pid, subtype)).get(0);
	}

	private static Object maxid(String pid) {
		return Access.getSingleList("select maxid from tm_horizon_event where pid=?", Arrays.asList(pid)).get(0);
	}

	@Test
	public void sendFailureMonitors() {
		String[] types = { "Mail", "Msg", "Note", "RTF", "Todo" };
		EventMonitorInterface[] monitors = { new MailEventMonitor(), new MsgEventMonitor(), new NoteEventMonitor(),
				new RtfEventMonitor(), new TodoEventMonitor() };
		for (int i = 0; i < types.length; i++) {
			String pid = types[i] + "_fail";
			configure(pid, "{0}条发送失败");
			// Two of these three rows are expected to count as failures. That fills {0} with 2,
			// and maxid ends at the id ending in 2.
			TestSchema.insert("tw_hz_temptodo", types[i] + "1", "w1", types[i], 5);
			TestSchema.insert("tw_hz_temptodo", types[i] + "2", "w1", types[i], 4);
			TestSchema.insert("tw_hz_temptodo", types[i] + "3", "w1", types[i], 1);
			assertTrue(monitors[i].monitorEventMsg(pid, "system"));
			assertEquals("2条发送失败", record(pid, types[i]));
			assertEquals("内容：2条发送失败\r\n  短信发送接口调用成功，接收人：13800000000\r\n即时消息发送接口调用成功，接收人：admin\r\n",
					record(pid, "SendNotice"));
			assertEquals(types[i] + "2", maxid(pid));
			// The second run finds nothing past maxid, so the count stays at the two records from
			// the first run.
			assertTrue(monitors[i].monitorEventMsg(pid, "system"));
			assertEquals(2, records(pid));
		}
	}

	@Test
	public void failedTasks() {
		configure("task_fail", "任务{0}失败{1}次");
		// Failures are grouped by task. t1 has two rows ending in 0, and t2 has one row ending in
		// 0 and one ending in 1, so {1} becomes 2 and 1. With the notice record that makes three
		// records, and maxid becomes 3, the highest id among the rows ending in 0.
		TestSchema.insert("tk_horizon_schedule", "1", "t1", "备份", 0);
		TestSchema.insert("tk_horizon_schedule", "2", "t1", "备份", 0);
		TestSchema.insert("tk_horizon_schedule", "3", "t2", "清理", 0);
		TestSchema.insert("tk_horizon_schedule", "4", "t2", "清理", 1);
		assertTrue(new TaskEventMonitor().monitorEventMsg("task_fail", "system"));
		assertEquals(3, records("task_fail"));
		assertEquals("任务备份失败2次", record("task_fail", "t1"));
		assertEquals("任务清理失败1次", record("task_fail", "t2"));
		// Here the per-task texts are joined by spaces rather than line breaks before the notice
		// results are appended.
		assertEquals("内容：任务备份失败2次 任务清理失败1次   短信发送接口调用成功，接收人：13800000000\r\n即时消息发送接口调用成功，接收人：admin\r\n", record("task_fail", "SendNotice"));
		assertEquals("3", maxid("task_fail"));
	}

	@Test
	public void addedUsers() {
		configure("user_add", "{0}的{1}添加了用户{2}");
		// The log row is joined by id L1 to a tg_horizon_sql row whose ps elements carry the added
		// user's columns. {0} is filled from the department, {1} from the operator and {2} from
		// the col 2 value. The record's subtype is the log row's second value, and maxid becomes
		// the log time.
		TestSchema.insert("tg_horizon_total", "L1", "HZ28e7f51f8720c3011f872f0e8f0003", "管理员", "办公室", "添加用户", "2026-12-01 10:00:00");
		TestSchema.insert("tg_horizon_sql", "L1", "to_horizon_user", "<ps col=\"1\">u1</ps><ps col=\"2\">张三</ps>");
		assertTrue(new UserAddEventMonitor().monitorEventMsg("user_add", "system"));
		assertEquals("办公室的管理员添加了用户张三", record("user_add", "HZ28e7f51f8720c3011f872f0e8f0003"));
		assertEquals("2026-12-01 10:00:00", maxid("user_add"));
	}
}

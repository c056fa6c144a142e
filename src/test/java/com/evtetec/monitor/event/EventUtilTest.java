/*
 * Checks how EventUtil reads event definitions from tm_horizon_event and the tenant from the
 * context. Row 1 carries its own receivers in noticepara and has maxid 9. Row 2 has neither, so
 * getPidConfig fills its receivers from the settings file and its maxid with 0.
 */
package com.evtetec.monitor.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.context.ContextFactory;
import com.evtetec.db.TestSchema;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class EventUtilTest {

	@Before
	public void setUp() throws Exception {
		TestSchema.reset();
		TestSchema.insert("tm_horizon_event(id,pid,eventtype,noticetype,eventclass,noticemodel,noticepara,maxid)", "1", "mail_fail",
				"邮件", "Msg;Mail", "com.evtetec.monitor.event.MailEventMonitor", "{0}封", "Msg={138};Mail={a@localhost,b@localhost}", "9");
		TestSchema.insert("tm_horizon_event(id,pid,eventtype,noticetype,noticemodel)", "2", "task_fail", "任务", "Msg;Rtx;Mail", "{0}");
	}

	@Test
	public void eventConfiguration() {
		// checkIsExistPid returns false for mail_fail, which is configured, and true for user_add,
		// which is not.
		assertFalse(EventUtil.checkIsExistPid("mail_fail"));
		assertTrue(EventUtil.checkIsExistPid("user_add"));
		Event event = EventUtil.getEventConfigById("1");
		assertEquals("mail_fail", event.getPid());
		assertEquals("com.evtetec.monitor.event.MailEventMonitor", event.getEventclass());
		assertEquals("Msg={138};Mail={a@localhost,b@localhost}", event.getNoticepara());
	}

	@Test
	public void pidConfigReadsNoticeParaElseTheSettingsFile() {
		// The returned map merges the receivers keyed by notice type with maxid and noticemodel.
		Map<String, String> map = EventUtil.getPidConfig("mail_fail", "system");
		assertEquals("138", map.get("Msg"));
		assertEquals("a@localhost,b@localhost", map.get("Mail"));
		assertEquals("9", map.get("maxid"));
		assertEquals("{0}封", map.get("noticemodel"));
		map = EventUtil.getPidConfig("task_fail", "system");
		assertEquals("13800000000", map.get("Msg"));
		assertEquals("admin", map.get("Rtx"));
		assertEquals("admin@localhost", map.get("Mail"));
		assertEquals("0", map.get("maxid"));
		// An unknown pid gives an empty map, not null.
		assertTrue(EventUtil.getPidConfig("none", "system").isEmpty());
	}

	@Test
	public void relationAndTenantFromContext() {
		// The tenant set on the context is the one getTenantCode returns.
		ContextFactory.getContext().setTenantCode("tenant1");
		assertEquals("tenant1", EventUtil.getTenantCode());
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("EVENT_ID", "1");
		assertTrue(EventUtil.saveRelation(new LinkedHashMap<String, Object>(), data, "EVENT", "1"));
	}
}

/*
 * Checks that MemMonitorUtil.getAllInstanceList combines the instance lists in MemCacheUtil with
 * tw_hz_instance rows. After the work id, the row's other three values come out in reverse column
 * order, followed by the tenant, a state and a date. w1 is also in instanceLst, so it gets the
 * active state and a formatted date; w2 gets the idle state and an empty date. w3 has no table row
 * and is left out.
 */
package com.evtetec.monitor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtetec.db.TestSchema;
import com.evtetec.wf.core.mem.MemCacheUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MemMonitorUtilTest {

	private static Map<String, Object> instance(String workid, Object date) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("workid", workid);
		map.put("tenantid", "system");
		map.put("date", date);
		return map;
	}

	@Test
	public void instancesInMemory() throws Exception {
		TestSchema.reset();
		TestSchema.insert("tw_hz_instance", "w1", "f1", "请假", "张三请假");
		TestSchema.insert("tw_hz_instance", "w2", "f2", "报销", "李四报销");
		MemCacheUtil.allInstanceLst.add(instance("w1", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 10:00:00")));
		MemCacheUtil.allInstanceLst.add(instance("w2", null));
		MemCacheUtil.allInstanceLst.add(instance("w3", null));
		MemCacheUtil.instanceLst.add(instance("w1", null));
		try {
			List<List<String>> list = MemMonitorUtil.getAllInstanceList();
			assertEquals(Arrays.asList(Arrays.asList("w1", "张三请假", "请假", "f1", "system", "活动", "2026-12-01 10:00:00"),
					Arrays.asList("w2", "李四报销", "报销", "f2", "system", "空闲", "")), list);
		} finally {
			// The shared static lists are emptied even when an assertion fails, so that other
			// tests do not see these entries.
			MemCacheUtil.allInstanceLst.clear();
			MemCacheUtil.instanceLst.clear();
		}
		// An empty id gives null.
		assertNull(MemMonitorUtil.getWorkInfoById(""));
	}
}

/*
 * Drives EventRecordAction.updateRecordStatus through request parameters on the context. idsList
 * names records separated by "|", and tablename, fieldname and fieldvalue choose what to set.
 * Three records start with status 1. The tests check that only the listed ids change, and that
 * unaccepted table or field names return "error" and change nothing.
 */
package com.evtetec.monitor.event.action;

import static org.junit.Assert.assertEquals;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.db.Access;
import com.evtetec.db.TestSchema;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class EventRecordActionTest {

	/**
	 * The parameters set on this context are what the action acts on, as the changes to r1 and r2
	 * show.
	 */
	private Context context = ContextFactory.getContext();

	@Before
	public void setUp() throws Exception {
		TestSchema.reset();
		for (String id : new String[] { "r1", "r2", "r3" }) {
			TestSchema.insert("tm_horizon_event_record(id,status)", id, "1");
		}
		context.setTenantCode("system");
		context.setParameter("idsList", "r1|r2");
		context.setParameter("tablename", "tm_horizon_event_record");
		context.setParameter("fieldname", "status");
		context.setParameter("fieldvalue", "0");
		context.setParameter("type", "");
	}

	private static Object statuses() {
		return Access.getMultiList("select status from tm_horizon_event_record order by id", null, null);
	}

	@Test
	public void updatesTheListedRecords() {
		assertEquals("success", new EventRecordAction().updateRecordStatus());
		// r3 is not in idsList and keeps status 1.
		assertEquals(Arrays.asList(Arrays.asList("0"), Arrays.asList("0"), Arrays.asList("1")), statuses());
		assertEquals("操作成功", context.getMessage());
		assertEquals("EventUpdateStatus", context.getRequestAttribute("type"));
	}

	@Test
	public void unsafeNamesChangeNothing() {
		// Each rejected value is restored before the next case, so that only one name is wrong at
		// a time.
		context.setParameter("tablename", "tm_horizon_event_record set status='0';--");
		assertEquals("error", new EventRecordAction().updateRecordStatus());
		context.setParameter("tablename", "tm_horizon_event_record");
		context.setParameter("fieldname", "status='0',id");
		assertEquals("error", new EventRecordAction().updateRecordStatus());
		// A plain column name other than status is still rejected, and the count check confirms
		// that no row received a url.
		context.setParameter("fieldname", "url");
		assertEquals("error", new EventRecordAction().updateRecordStatus());
		assertEquals(0, Access.getRsCount("select id from tm_horizon_event_record where url is not null", null));
		assertEquals(Arrays.asList(Arrays.asList("1"), Arrays.asList("1"), Arrays.asList("1")), statuses());
	}
}

/*
 * Builds database-specific SQL for three monitoring views of the message and workflow tables, runs
 * it through Access for the current context's tenant, and returns the rows. Each public method
 * follows the same path: choose the SQL text, read the tenant code from ContextFactory, query,
 * then store the result and the current epoch milliseconds in a new MonitorCache. That cache
 * object goes into the shared static MonitorCacheUtil.cacheMap. The key combines the tenant, a
 * view name and, where given, returnType, so a later call with the same key replaces the earlier
 * entry. No fields are kept, so the methods can be called in any order.
 */
package com.evtetec.monitor.util;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.db.Access;

import java.util.Date;
import java.util.List;

/**
 * Has no fields, so each call depends only on its arguments and the current context.
 */
public class MonitorDataOperUtil {
	
	/**
	 * 
	 * 功能描述：返回消息监控数据
	 * 输入参数：
	 * @param driverType 数据库类型
	 * @param returnType 返回类型，为list时返回Map列表
	 */
	public  List getMsgMonitorList(String driverType,String returnType) {
		Context ctx = ContextFactory.getContext();
		// Each result row carries sendtype, a display label and three counts named fail, ready and
		// success; the branches below differ only in the function that turns a null count into 0.
		StringBuilder sql1 = new StringBuilder("select alltype.sendtype as sendtype,");
		// Codes not listed in this CASE get a null label, but their counts are still returned.
		sql1.append("case alltype.sendtype when 'Todo' then '待办' when 'SMS' then '短信' when 'Msg' then '在线消息' when 'IM' then '即时消息'");
		sql1.append(" when 'Mail' then '邮件' when 'ReadMsg' then '通知' when 'Read' then '待阅' end as sendtypestr,");
		// driverType is matched ignoring case; ORACLE, DM and KINGBASE use nvl, DB2 and POSTGRESQL
		// use COALESCE, GBASE and MYSQL use ifNull, and SQLSERVER uses isnull.
		if ("ORACLE".equalsIgnoreCase(driverType)) {
			// The grouped subquery with HAVING returns no row when no temptodo row of this type
			// matches, which gives null, so nvl turns it into 0; fail counts rows joined to an
			// instance whose sendnum is 3 or more.
			sql1.append(" nvl((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum>=3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as fail,");
			// ready is the complement of fail within the same join; for example SMS rows with
			// sendnum 0, 3 and 5 give fail 2 and ready 1.
			sql1.append(" nvl((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum<3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as ready,");
			// Only rows whose workid matches a tw_hz_instance id are counted, so rows without an
			// instance appear in none of the three counts.
			sql1.append(" nvl((select count(*) from tw_hz_todo_success t ,tw_hz_instance a where t.workid=a.id group by t.sendtype having t.sendtype=alltype.sendtype),0) as success");
			// alltype gathers each sendtype found in either table except 'Done'; UNION removes
			// duplicates, so a type present in both tables still yields one row.
			sql1.append(" from (select t.sendtype from tw_hz_todo_success t group by t.sendtype having t.sendtype!='Done'");
			sql1.append(" union select t.sendtype from tw_hz_temptodo t  group by t.sendtype having t.sendtype!='Done') alltype");
		}else if ("DB2".equalsIgnoreCase(driverType)) {
			// Same query as the ORACLE branch, with COALESCE in place of nvl.
			sql1.append(" COALESCE((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum>=3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as fail,");
			sql1.append(" COALESCE((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum<3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as ready,");
			sql1.append(" COALESCE((select count(*) from tw_hz_todo_success t ,tw_hz_instance a where t.workid=a.id group by t.sendtype having t.sendtype=alltype.sendtype),0) as success");
			sql1.append(" from (select t.sendtype from tw_hz_todo_success t  group by t.sendtype having t.sendtype!='Done'");
			sql1.append(" union select t.sendtype from tw_hz_temptodo t  group by t.sendtype having t.sendtype!='Done') alltype");
		} else if ("DM".equalsIgnoreCase(driverType)) {
			sql1.append(" nvl((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum>=3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as fail,");
			sql1.append(" nvl((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum<3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as ready,");
			sql1.append(" nvl((select count(*) from tw_hz_todo_success t ,tw_hz_instance a where t.workid=a.id group by t.sendtype having t.sendtype=alltype.sendtype),0) as success");
			sql1.append(" from (select t.sendtype from tw_hz_todo_success t group by t.sendtype having t.sendtype!='Done'");
			sql1.append(" union select t.sendtype from tw_hz_temptodo t  group by t.sendtype having t.sendtype!='Done') alltype");
		} else if ("GBASE".equalsIgnoreCase(driverType)) {
			// Same query as the ORACLE branch, with ifNull in place of nvl.
			sql1.append(" ifNull((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum>=3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as fail,");
			sql1.append(" ifNull((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum<3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as ready,");
			sql1.append(" ifNull((select count(*) from tw_hz_todo_success t ,tw_hz_instance a where t.workid=a.id group by t.sendtype having t.sendtype=alltype.sendtype),0) as success");
			sql1.append(" from (select t.sendtype from tw_hz_todo_success t  group by t.sendtype having t.sendtype!='Done'");
			sql1.append(" union select t.sendtype from tw_hz_temptodo t  group by t.sendtype having t.sendtype!='Done') alltype");
		} else if ("KINGBASE".equalsIgnoreCase(driverType)) {
			sql1.append(" nvl((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum>=3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as fail,");
			sql1.append(" nvl((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum<3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as ready,");
			sql1.append(" nvl((select count(*) from tw_hz_todo_success t ,tw_hz_instance a where t.workid=a.id group by t.sendtype having t.sendtype=alltype.sendtype),0) as success");
			sql1.append(" from (select t.sendtype from tw_hz_todo_success t group by t.sendtype having t.sendtype!='Done'");
			sql1.append(" union select t.sendtype from tw_hz_temptodo t  group by t.sendtype having t.sendtype!='Done') alltype");
		} else if ("MYSQL".equalsIgnoreCase(driverType)) {
			sql1.append(" ifNull((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum>=3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as fail,");
			sql1.append(" ifNull((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum<3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as ready,");
			sql1.append(" ifNull((select count(*) from tw_hz_todo_success t ,tw_hz_instance a where t.workid=a.id group by t.sendtype having t.sendtype=alltype.sendtype),0) as success");
			sql1.append(" from (select t.sendtype from tw_hz_todo_success t  group by t.sendtype having t.sendtype!='Done'");
			sql1.append(" union select t.sendtype from tw_hz_temptodo t  group by t.sendtype having t.sendtype!='Done') alltype");
		} else if ("POSTGRESQL".equalsIgnoreCase(driverType)) {
			sql1.append(" COALESCE((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum>=3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as fail,");
			sql1.append(" COALESCE((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum<3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as ready,");
			sql1.append(" COALESCE((select count(*) from tw_hz_todo_success t ,tw_hz_instance a where t.workid=a.id group by t.sendtype having t.sendtype=alltype.sendtype),0) as success");
			sql1.append(" from (select t.sendtype from tw_hz_todo_success t  group by t.sendtype having t.sendtype!='Done'");
			sql1.append(" union select t.sendtype from tw_hz_temptodo t  group by t.sendtype having t.sendtype!='Done') alltype");
		} else if ("SQLSERVER".equalsIgnoreCase(driverType)) {
			// Same query as the ORACLE branch, with isnull in place of nvl.
			sql1.append(" isnull((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum>=3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as fail,");
			sql1.append(" isnull((select count(*) from tw_hz_temptodo t,tw_hz_instance a where t.workid=a.id and t.sendnum<3 group by t.sendtype having t.sendtype=alltype.sendtype),0) as ready,");
			sql1.append(" isnull((select count(*) from tw_hz_todo_success t ,tw_hz_instance a where t.workid=a.id group by t.sendtype having t.sendtype=alltype.sendtype),0) as success");
			sql1.append(" from (select t.sendtype from tw_hz_todo_success t  group by t.sendtype having t.sendtype!='Done'");
			sql1.append(" union select t.sendtype from tw_hz_temptodo t  group by t.sendtype having t.sendtype!='Done') alltype");
		}
		
		// The tenant code is passed to the query and also starts the cache key.
		String tenantCode=ctx.getTenantCode();
		List datalist;
		// Unlike driverType, this test is case-sensitive: only the exact text "list" selects
		// getMultiMap, and null, "LIST" or anything else goes to getMultiList.
		if(returnType!=null && "list".equals(returnType)){
			datalist = Access.getMultiMap(sql1.toString(), null, tenantCode);
		}else{
			datalist = Access.getMultiList(sql1.toString(), null, tenantCode);
		}
		
		// The fetch time in epoch milliseconds is stored with the rows.
		long curtime = new Date().getTime();
		MonitorCache cacheobj = new MonitorCache();
		cacheobj.setTime(curtime);
		cacheobj.setDataList(datalist);
		// For tenant t1 and returnType "list" the key is "t1-msg-list", and a null returnType
		// gives "t1-msg-null", so each returnType gets its own entry.
		MonitorCacheUtil.cacheMap.put(tenantCode+"-msg-"+returnType, cacheobj);
		return datalist;
	}

	/**
	 * 
	 * 功能描述：返回待阅办流程状态监控数据
	 */
	public  List getFlowStatusMonitorList() {
		Context ctx = ContextFactory.getContext();
		String tenantCode=ctx.getTenantCode();
		// Counts view rows per status; orderNum is grouped as well so it can be used in ORDER BY,
		// which means a status seen with two orderNum values yields two rows.
		String sql1 = "select status,count(*) as num from vm_horizon_monitor_status group by status,orderNum order by orderNum";
		
		// This view takes no driverType or returnType and is always fetched with getMultiMap.
		List datalist = Access.getMultiMap(sql1, null, tenantCode);
		long curtime = new Date().getTime();
		MonitorCache cacheobj = new MonitorCache();
		cacheobj.setTime(curtime);
		cacheobj.setDataList(datalist);
		// The key has no returnType suffix, for example "t1-flowstatus".
		MonitorCacheUtil.cacheMap.put(tenantCode+"-flowstatus", cacheobj);
		return datalist;
	}
	
	/**
	 * 
	 * 功能描述：返回最近五天的待办、待阅数量监控数据
	 * 输入参数：
	 * @param driverType 数据库类型
	 * @param returnType 返回类型，为list时返回Map列表
	 */
	public  List getTodoReadMonitorList(String driverType, String returnType) {
		// Starts empty and is filled only by the branch that matches driverType.
		StringBuilder sql1 = new StringBuilder("");
		if ("ORACLE".equalsIgnoreCase(driverType)) {
			// Position 6 onward drops the four-digit year and its hyphen, so YYYY-MM-DD is shown
			// as MM-DD.
			sql1.append("select substr(allday.sendday, 6) as sendday,");
			sql1.append(" nvl((select count(*) from tw_hz_worklist a where a.status_no < '201' and substr(a.sendtime, 1, 10) = allday.sendday group by substr(a.sendtime, 1, 10)),0) as todonum,");
			// readnum uses the same day match but counts only status_no equal to '301'.
			sql1.append(" nvl((select count(*) from tw_hz_worklist b where b.status_no = '301' and substr(b.sendtime, 1, 10) = allday.sendday group by substr(b.sendtime, 1, 10)),0) as readnum");
			// allday holds five rows, today and each of the four days before it, formatted
			// YYYY-MM-DD.
			sql1.append(" from (select to_char(sysdate,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-1,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-2,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-3,'yyyy-mm-dd') as sendday from dual"); 
			sql1.append(" union select to_char(sysdate-4,'yyyy-mm-dd') as sendday from dual");
			// Sorting uses the full allday.sendday value rather than the trimmed alias, so the
			// oldest day comes first even when the five days span a new year.
			sql1.append(") allday order by allday.sendday asc");
        }else if("DB2".equalsIgnoreCase(driverType)) {
        	sql1.append("select substr(allday.sendday, 6) as sendday,");
        	sql1.append(" COALESCE((select count(*) from tw_hz_worklist a where a.status_no < '201' and substr(a.sendtime, 1, 10) = allday.sendday group by substr(a.sendtime, 1, 10)),0) as todonum,");
        	sql1.append(" COALESCE((select count(*) from tw_hz_worklist b where b.status_no = '301' and substr(b.sendtime, 1, 10) = allday.sendday group by substr(b.sendtime, 1, 10)),0) as readnum");
        	// DB2 builds the day list with date arithmetic on current date, reading from the
        	// one-row SYSIBM.SYSDUMMY1 table.
        	sql1.append(" from (select current date as sendday from SYSIBM.SYSDUMMY1");
        	sql1.append(" union select current date-1 day as sendday from SYSIBM.SYSDUMMY1");
        	sql1.append(" union select current date-2 day as sendday from SYSIBM.SYSDUMMY1");
        	sql1.append(" union select current date-3 day as sendday from SYSIBM.SYSDUMMY1");
        	sql1.append(" union select current date-4 day as sendday from SYSIBM.SYSDUMMY1");
        	sql1.append(") allday order by allday.sendday asc");
        } else if ("DM".equalsIgnoreCase(driverType)) {
        	sql1.append("select substr(allday.sendday, 6) as sendday,");
			sql1.append(" nvl((select count(*) from tw_hz_worklist a where a.status_no < '201' and substr(a.sendtime, 1, 10) = allday.sendday group by substr(a.sendtime, 1, 10)),0) as todonum,");
			sql1.append(" nvl((select count(*) from tw_hz_worklist b where b.status_no = '301' and substr(b.sendtime, 1, 10) = allday.sendday group by substr(b.sendtime, 1, 10)),0) as readnum");
			sql1.append(" from (select to_char(sysdate,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-1,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-2,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-3,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-4,'yyyy-mm-dd') as sendday from dual");
			sql1.append(") allday order by allday.sendday asc");
	    } else if ("GBASE".equalsIgnoreCase(driverType)) {
	    	// GBASE and MYSQL use substring, and build the days with date_format and date_sub from
	    	// CURDATE().
	    	sql1.append("select substring(allday.sendday, 6) as sendday,");
			sql1.append(" ifNull((select count(*) from tw_hz_worklist a where a.status_no < '201' and substring(a.sendtime, 1, 10) = allday.sendday group by substring(a.sendtime, 1, 10)),0) as todonum,");
			sql1.append(" ifNull((select count(*) from tw_hz_worklist b where b.status_no = '301' and substring(b.sendtime, 1, 10) = allday.sendday group by substring(b.sendtime, 1, 10)),0) as readnum");
			sql1.append(" from (select date_format(CURDATE(),'%Y-%m-%d') as sendday from dual");
			sql1.append(" union select date_format(date_sub(CURDATE(),interval 1 day),'%Y-%m-%d') as sendday from dual");
			sql1.append(" union select date_format(date_sub(CURDATE(),interval 2 day),'%Y-%m-%d') as sendday from dual");
			sql1.append(" union select date_format(date_sub(CURDATE(),interval 3 day),'%Y-%m-%d') as sendday from dual");
			sql1.append(" union select date_format(date_sub(CURDATE(),interval 4 day),'%Y-%m-%d') as sendday from dual");
			sql1.append(") allday order by allday.sendday asc");
        } else if ("KINGBASE".equalsIgnoreCase(driverType)) {
        	sql1.append("select substr(allday.sendday, 6) as sendday,");
			sql1.append(" nvl((select count(*) from tw_hz_worklist a where a.status_no < '201' and substr(a.sendtime, 1, 10) = allday.sendday group by substr(a.sendtime, 1, 10)),0) as todonum,");
			sql1.append(" nvl((select count(*) from tw_hz_worklist b where b.status_no = '301' and substr(b.sendtime, 1, 10) = allday.sendday group by substr(b.sendtime, 1, 10)),0) as readnum");
			sql1.append(" from (select to_char(sysdate,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-1,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-2,'yyyy-mm-dd') as sendday from dual");
			sql1.append(" union select to_char(sysdate-3,'yyyy-mm-dd') as sendday from dual"); 
			sql1.append(" union select to_char(sysdate-4,'yyyy-mm-dd') as sendday from dual");
			sql1.append(") allday order by allday.sendday asc");
        } else if ("MYSQL".equalsIgnoreCase(driverType)) {
        	sql1.append("select substring(allday.sendday, 6) as sendday,");
			sql1.append(" ifNull((select count(*) from tw_hz_worklist a where a.status_no < '201' and substring(a.sendtime, 1, 10) = allday.sendday group by substring(a.sendtime, 1, 10)),0) as todonum,");
			sql1.append(" ifNull((select count(*) from tw_hz_worklist b where b.status_no = '301' and substring(b.sendtime, 1, 10) = allday.sendday group by substring(b.sendtime, 1, 10)),0) as readnum");
			sql1.append(" from (select date_format(CURDATE(),'%Y-%m-%d') as sendday from dual");
			sql1.append(" union select date_format(date_sub(CURDATE(),interval 1 day),'%Y-%m-%d') as sendday from dual");
			sql1.append(" union select date_format(date_sub(CURDATE(),interval 2 day),'%Y-%m-%d') as sendday from dual");
			sql1.append(" union select date_format(date_sub(CURDATE(),interval 3 day),'%Y-%m-%d') as sendday from dual");
			sql1.append(" union select date_format(date_sub(CURDATE(),interval 4 day),'%Y-%m-%d') as sendday from dual");
			sql1.append(") allday order by allday.sendday asc");
        }else if ("POSTGRESQL".equalsIgnoreCase(driverType)) {
        	sql1.append("select substring(allday.sendday, 6) as sendday,");
        	sql1.append(" COALESCE((select count(*) from tw_hz_worklist a where a.status_no < '201' and substring(a.sendtime, 1, 10) = allday.sendday group by substring(a.sendtime, 1, 10)),0) as todonum,");
        	sql1.append(" COALESCE((select count(*) from tw_hz_worklist b where b.status_no = '301' and substring(b.sendtime, 1, 10) = allday.sendday group by substring(b.sendtime, 1, 10)),0) as readnum");
			// The PostgreSQL day rows are selected without a FROM clause, subtracting whole days
			// from current_date.
			sql1.append(" from (select to_char(current_date,'yyyy-mm-dd') as sendday");
			sql1.append(" union select to_char(current_date-1,'yyyy-mm-dd') as sendday");
			sql1.append(" union select to_char(current_date-2,'yyyy-mm-dd') as sendday");
			sql1.append(" union select to_char(current_date-3,'yyyy-mm-dd') as sendday");
			sql1.append(" union select to_char(current_date-4,'yyyy-mm-dd') as sendday");
			sql1.append(") allday order by allday.sendday asc");
        }else if ("SQLSERVER".equalsIgnoreCase(driverType)) {
        	// SQL Server's substring requires a length; 10 covers the five characters left after
        	// position 6.
        	sql1.append("select substring(allday.sendday, 6 ,10) as sendday,");
        	sql1.append(" isnull((select count(*) from tw_hz_worklist a where a.status_no < '201' and substring(a.sendtime, 1, 10) = allday.sendday group by substring(a.sendtime, 1, 10)),0) as todonum,");
        	sql1.append(" isnull((select count(*) from tw_hz_worklist b where b.status_no = '301' and substring(b.sendtime, 1, 10) = allday.sendday group by substring(b.sendtime, 1, 10)),0) as readnum");
        	// CONVERT style 23 formats as YYYY-MM-DD, and GETDATE()-n goes back n days.
        	sql1.append(" from (select CONVERT(varchar(20), GETDATE(), 23) as sendday");
        	sql1.append(" union select CONVERT(varchar(20), GETDATE()-1, 23) as sendday");
        	sql1.append(" union select CONVERT(varchar(20), GETDATE()-2, 23) as sendday");
        	sql1.append(" union select CONVERT(varchar(20), GETDATE()-3, 23) as sendday");
        	sql1.append(" union select CONVERT(varchar(20), GETDATE()-4, 23) as sendday");
        	sql1.append(") allday order by allday.sendday asc");
        }
		
		// The context is read after the SQL is built; the tenant handling matches
		// getMsgMonitorList.
		Context ctx = ContextFactory.getContext();
		String tenantCode=ctx.getTenantCode();
		List datalist;
		if(returnType!=null && "list".equals(returnType)){
			datalist = Access.getMultiMap(sql1.toString(), null, tenantCode);
		}else{
			datalist = Access.getMultiList(sql1.toString(), null, tenantCode);
		}
		long curtime = new Date().getTime();
		MonitorCache cacheobj = new MonitorCache();
		cacheobj.setTime(curtime);
		cacheobj.setDataList(datalist);
		MonitorCacheUtil.cacheMap.put(tenantCode+"-todoread-"+returnType, cacheobj);
		return datalist;
	}
}

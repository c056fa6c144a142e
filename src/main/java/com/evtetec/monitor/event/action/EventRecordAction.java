/*
 * Sets one allowed status column on a set of rows. Ids, table, column, value and type come from
 * the request context. The pipe-separated ids become a quoted IN list, and the table and column
 * must pass a name pattern and an exact allow-list before the update runs. Returns "success" with
 * a message and a type attribute, or "error".
 */
package com.evtetec.monitor.event.action;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.db.Access;

import java.util.Arrays;
import java.util.List;

public class EventRecordAction {

	//本操作只更新事件、事件记录的状态
	private static final List<String> UPDATABLE = Arrays.asList("tm_horizon_event.status", "tm_horizon_event_record.status");

	public String updateRecordStatus(){
		Context context = ContextFactory.getContext();
		String idsList = context.getParameter("idsList");
		String tablename = context.getParameter("tablename");
		String fieldname = context.getParameter("fieldname");
		String fieldvalue = context.getParameter("fieldvalue");
		String type = context.getParameter("type");
		// For example, "a|b'c" becomes 'a','b''c'. An empty idsList gives a single '' entry.
		String[] ids = idsList.split("\\|");
		String id = "";
		for(int i=0;i<ids.length;i++){
			if(i<ids.length-1){
				id += "'"+escape(ids[i])+"',";
			}else{
				id += "'"+escape(ids[i])+"'";
			}
		}
		// A failed check returns "error" without touching the database.
		if(!isSafeName(tablename) || !isSafeName(fieldname) || !UPDATABLE.contains(tablename+"."+fieldname)){
			return "error";
		}
		String updateSql = "update "+tablename+" set "+fieldname+"='"+escape(fieldvalue)+"' where id in("+id+")";
		boolean isOk = Access.executeUpdate(updateSql,null,context.getTenantCode());
		if(isOk){
			context.setMessage("操作成功");
			// A missing or empty type falls back to EventUpdateStatus.
			type=(type!=null&&!type.equals(""))?type:"EventUpdateStatus";
			context.setRequestAttribute("type",type);
			return "success";
		}else{
			return "error";
		}
	}
	
	//表名、字段名只允许字母、数字、下划线和点
	private static boolean isSafeName(String name){
		return name != null && name.matches("[A-Za-z0-9_.]+");
	}
	
	//转义单引号，防止SQL注入
	private static String escape(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
}

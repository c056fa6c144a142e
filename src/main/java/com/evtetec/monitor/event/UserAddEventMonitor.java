/*
 * Polls a tenant's log for entries of one fixed log definition, newer than the stored high-water
 * mark for a pid, and turns each into a notice line. Settings come from EventUtil.getPidConfig.
 * The new mark, one event per entry and a send receipt are queued into one insertion-ordered map,
 * which Access.executeMultiUpdate then writes. An exception while sending returns false before
 * anything is written.
 */
package com.evtetec.monitor.event;

import com.evtetec.db.Access;
import com.evtetec.monitor.event.notice.SendNoticeUtil;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//用户增加事件监听
public class UserAddEventMonitor implements EventMonitorInterface{
	
	@Override
	public boolean monitorEventMsg(String pid,String tenantCode ) {
		Map<String,String> map=EventUtil.getPidConfig(pid,tenantCode);
		String nowMaxId = map.get("maxid");
		String urlModel=map.get("urlmodel");
		
		// Only rows with oper_time after the stored mark are read, newest first. The mark is
		// compared as a string.
		String sql="select t.id,t.logdef_id,t.user_name,t.dept_name,t.log_name,t.oper_time,ts.sql_parameter from tg_horizon_total t,tg_horizon_sql ts where t.logdef_id= 'HZ28e7f51f8720c3011f872f0e8f0003'"
		+"and t.id=ts.log_id and ts.table_id='to_horizon_user' and t.oper_time>'"+nowMaxId+"' order by t.oper_time desc";
		List<Map<String, Object>> list= Access.getMultiMap(sql,null,tenantCode);
		String maxid="";
		// No new rows also returns false, so the caller can't tell "nothing new" from a failure.
		if(list!=null && !list.isEmpty()){
			String content="";
			Map<String,List<String>> linkedHashMap =new LinkedHashMap<String,List<String>>();
			for(int i=0;i<list.size();i++){
				Map<String, Object> logMap=list.get(i);
				String sqlpara=(String)logMap.get("sql_parameter");
				String regStart="<ps col=\"2\">";
				String regEnd="</ps>";
				// Takes the text between the first <ps col="2"> and the next </ps>. For example,
				// "...<ps col="2">u01</ps>..." gives "u01".
				int start=sqlpara.indexOf(regStart)+regStart.length();
				int end=sqlpara.indexOf(regEnd, start);
				String addUserName=sqlpara.substring(start, end);
				
				// In the noticemodel pattern, {0} is the department, {1} the user who did it and
				// {2} the added user's name.
				String msg = MessageFormat.format(map.get("noticemodel"),logMap.get("dept_name"),logMap.get("user_name") ,addUserName);
				// Each line is put in front of the others, so the newest-first rows end up
				// oldest-first in content.
				content=msg+" "+content;
				String subtype=(String)logMap.get("logdef_id");
				// Row 0 is the newest because of the descending order, so its oper_time becomes
				// the new mark. It is queued before any event.
				if(i==0) {
					maxid = (String)logMap.get("oper_time");
					EventUtil.changeMaxId(linkedHashMap,pid, maxid);
				}
				EventUtil.recordEvent(linkedHashMap,pid,msg,subtype,urlModel);
			}
			try {
				if(!content.equals("")){
					String backMsg=SendNoticeUtil.sendNotice(map, content);
					content="内容："+content+" "+backMsg;
					EventUtil.recordEvent(linkedHashMap,pid,content,"SendNotice","");
				}
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// Runs all queued statements for the tenant, and its result is the monitor's result.
			return Access.executeMultiUpdate(linkedHashMap, tenantCode);
		}
		return false;
	}
	
}

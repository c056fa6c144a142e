/*
 * Finds scheduled tasks that failed since the stored id, grouped per task, and queues an event
 * record for each. It also queues an update that moves the stored id to the highest one found. It
 * then sends one combined notice and commits all writes together.
 */
package com.evtetec.monitor.event;

import com.evtetec.db.Access;
import com.evtetec.monitor.event.notice.SendNoticeUtil;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskEventMonitor implements EventMonitorInterface{

	public boolean monitorEventMsg(String pid,String identifier) {
		 Map<String, String> map=EventUtil.getPidConfig(pid,identifier);
		String nowMaxId = map.get("maxid");
		String urlModel = map.get("urlmodel");
		String sql = "select max(id) as maxid,t.task_id,t.task_name,count(*) as tasknum from tk_horizon_schedule t where t.execute_result=0 and id>'"
				+ nowMaxId + "' group by t.task_id,t.task_name order by maxid desc";
		List<Map<String, Object>> list = Access.getMultiMap(sql, null,identifier);
		String maxid = "";
		if(list!=null&&!list.isEmpty()){
			String content="";
			Map<String, List<String>> linkedHashMap = new LinkedHashMap<String, List<String>>();
			for(int i=0;i<list.size();i++){
				Map<String, Object> taskMap=list.get(i);
				// The task name fills the {0} placeholder in noticemodel, and its failure count
				// fills {1}.
				String msg = MessageFormat.format(map.get("noticemodel"), taskMap.get("task_name"),
						taskMap.get("tasknum"));
				// Prepending reverses the row order: rows A then B give "B A ".
				content=msg+" "+content;
				String subtype = (String)taskMap.get("task_id");
				if(i==0){
				maxid=(String)taskMap.get("maxid");
				EventUtil.changeMaxId(linkedHashMap,pid, maxid);
				}
				EventUtil.recordEvent(linkedHashMap, pid, msg, subtype,urlModel);
			}
			
			try{
				if(!content.equals("")){
				String backMsg = SendNoticeUtil.sendNotice(map, content);
				content="内容："+content+"  "+backMsg;
				EventUtil.recordEvent(linkedHashMap,pid, content, "SendNotice","");	
				}
			}catch(Exception e){
				e.printStackTrace();					
				// Returning before the commit leaves maxid unchanged, so these failures are
				// reported again on the next run.
				return false;
			}
			return Access.executeMultiUpdate(linkedHashMap, identifier);
		}
		// When no tasks have failed, nothing is written or sent.
		return true;
	}

}

/*
 * Checks one message type for deliveries that failed more than three times since the last stored
 * id. When any exist, it records an event, advances the stored id and sends a notice. All writes
 * are queued in an ordered map and committed together at the end.
 */
package com.evtetec.monitor.event;

import com.evtetec.db.Access;
import com.evtetec.monitor.event.notice.SendNoticeUtil;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMsgEventMonitor implements
		EventMonitorInterface {

	@Override
	public abstract boolean monitorEventMsg(String pid,String identifier);
	
	public boolean monitorEventMsg(String pid,String msgType,String identifier){
		try{
			Map<String, String> map = EventUtil.getPidConfig(pid,identifier);
			String nowMaxId = map.get("maxid");
			String urlModel = map.get("urlmodel");
			String sql = "select count(id) as failSum,max(id) as maxid from tw_hz_temptodo where sendnum>3 and sendtype='"
					+ msgType + "' and id>'" + nowMaxId + "'";
			Map<String, Object> failMap = Access.getSingleMap(sql, null, identifier);
			// Insertion order keeps the event record, the maxid update and the notice record in
			// that order.
			Map<String, List<String>> linkedHashMap = new LinkedHashMap<String, List<String>>();
			//无查询结果时无需处理
			if (failMap==null || failMap.isEmpty()) {
				return true;
			}
			
			String content = "";
			// String.valueOf turns a missing count into "null", hence both checks.
			String failSum = String.valueOf(failMap.get("failsum"));
			if((!failSum.equals("0") && !failSum.equals("null"))){
				// The count fills the {0} placeholder in noticemodel.
				String msg = MessageFormat.format(map.get("noticemodel"), failSum);
				String maxid = (String)failMap.get("maxid");
				content=msg+"\r\n"+content;
				EventUtil.recordEvent(linkedHashMap,pid, msg, msgType, urlModel);
				EventUtil.changeMaxId(linkedHashMap,pid, maxid);

				try{
					String backMsg = SendNoticeUtil.sendNotice(map, content);
					content="内容："+content+"  "+backMsg;
					EventUtil.recordEvent(linkedHashMap,pid, content, "SendNotice","");	
				}catch(Exception e){
					e.printStackTrace();					
					return false;
				}
			}

			// With no failures, the map is empty and is still passed to executeMultiUpdate.
			return Access.executeMultiUpdate(linkedHashMap, identifier);
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
}

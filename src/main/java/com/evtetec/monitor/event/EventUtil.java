/*
 * Static helpers for the event monitors. They load a source's configuration row into a flat string
 * map and resolve its notice channel settings, either from an inline parameter string or from an
 * XML file. They also queue event-record inserts and maxid updates as SQL-to-parameter entries for
 * a later batch commit. Other helpers look up configuration by pid or id and read the tenant code
 * from the context.
 */
package com.evtetec.monitor.event;

import com.evtetec.context.ContextFactory;
import com.evtetec.db.Access;
import com.evtetec.monitor.util.ProperDataOperate;
import com.evtetec.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventUtil {

	/**
	 * Resolved once, when the class loads, from the web root path.
	 */
	public static String propertiesPath = ProperDataOperate
			.getWebRootRealPath() + "WEB-INF/event.monitor.xml";

	/**
	 * 获取监测配置信息
	 * 
	 * @param epid
	 * @return
	 */
	public static Map<String, String> getPidConfig(String epid,String identifier) {
		// Stays empty when no config row matches, so callers then get null for every key.
		Map<String, String> map = new HashMap<String, String>();
		String sql = "select t.pid, t.eventtype,t.noticetype,t.noticemodel,t.noticepara,t.maxid,t.urlmodel from tm_horizon_event t where t.pid='"
				+ epid + "'";
		Map<String, Object> eventConfMap = Access.getSingleMap(sql, null,identifier);

		if (eventConfMap != null && !eventConfMap.isEmpty()) {
			String pid = (String) eventConfMap.get("pid");
			String eventtype = (String) eventConfMap.get("eventtype");
			String noticetype = (String) eventConfMap.get("noticetype");
			String noticemodel = (String) eventConfMap.get("noticemodel");
			String noticepara = (String) eventConfMap.get("noticepara");
			String maxid = (String) eventConfMap.get("maxid");
			// Setting it to "0" makes the id filter start from the first record.
			if (maxid == null || maxid.equals("") || maxid.equals("null")) {
				maxid = "0";
			}
			String urlmodel = (String) eventConfMap.get("urlmodel");
			map.put("pid", pid); // 事件源 类似  sys_log
			map.put("eventtype", eventtype);// 事件类别 日志 
			map.put("noticetype", noticetype);
			map.put("noticemodel", noticemodel);
			map.put("maxid", maxid);
			map.put("urlmodel", urlmodel);
			// Channel settings go into the same map as pid, maxid and the rest, so a channel key
			// with one of those names replaces it.
			paserNoticePara(map, noticepara, noticetype);
		}
		return map;

	}

	
	/**
	 * 解析配置参数
	 * @param map
	 * @param noticepara  通知参数，格式 类型={值};类型={值}
	 * @param noticetype  通知类型
	 */
	public static void paserNoticePara(Map<String, String> map, String noticepara, String noticetype) {
		// Example: "Mail={x};Msg={y}" yields Mail→x and Msg→y. Each part needs an '=', or index 1
		// throws. Only the text between the first and second '=' is kept, and every brace is
		// removed.
		if (noticepara != null && !noticepara.equals("")) {
			String[] paraArr = noticepara.split(";");
			for (int i = 0; i < paraArr.length; i++) {
				String para = paraArr[i];
				String[] subParaArr = para.split("=");
				String noticeType = subParaArr[0];
				String noticeConfValue = subParaArr[1].replace("{", "").replace("}", "");
				map.put(noticeType, noticeConfValue);
			}
		} else {
			// Without inline parameters, noticetype must be non-null. Each non-empty type name is
			// looked up in the XML file.
			String[] type = noticetype.split(";");
			for (int i = 0; i < type.length; i++) {
				if (type[i] != null && !type[i].equals("")) {
					map.put(type[i], getValueFromProper(type[i]));
				}
			}
		}

	}

	/**
	 * 获取事件通知通道信息
	 * @param key
	 * @return
	 */
	public static String getValueFromProper(String key) {
		return ProperDataOperate
				.readDataFromXmlFile(propertiesPath, key);
	}

	/**
	 * 记录事件
	 * @param map
	 * @param pid
	 * @param content
	 * @param subType
	 * @param url
	 */
	public static void recordEvent(Map<String, List<String>> map,String pid, String content,
			String subType,String url) {
		String uuid = Access.getUUID();
		// The UUID is part of the SQL text, so each call adds a distinct key and never replaces an
		// earlier queued insert.
		String insertSql = "insert into TM_HORIZON_EVENT_RECORD(id,pid,eventtime,evt_description"
				+ ",subtype,url,status) "
				+ "values('"
				+ uuid
				+ "',?,?,?,?,?,?)";
		// Parameters follow the placeholder order; status is always "1" and eventtime is the
		// current time.
		List<String> list = new ArrayList<String>();
		list.add(pid);
		list.add(DateUtil.formatDateTime(new Date()));
		list.add(content);
		list.add(subType);
		list.add(url);
		list.add("1");
		map.put(insertSql, list);
	}

	/**
	 * 重写事件表维护的最大ID，以此ID为起始，过滤历史事件
	 * @param map
	 * @param pid
	 * @param maxid
	 */
	public static void changeMaxId(Map<String, List<String>> map,String pid, String maxid) {
		// The SQL text is fixed, so a second call on the same map replaces the first call's
		// parameters.
		String updateSql = "update TM_HORIZON_EVENT set maxid=? where pid=?";
		List<String> list = new ArrayList<String>();
		list.add(maxid);
		list.add(pid);
		map.put(updateSql,list);
	}
	
	/**
	 * 检查事件源是否配置
	 * @param pid
	 * @return
	 */
	public static boolean checkIsExistPid(String pid){
		String sql="select pid from TM_HORIZON_EVENT where pid='"+pid+"'";
		int count=Access.getRsCount(sql, null);
		// True means the pid is not yet configured; false means a row exists. This query passes no
		// data source identifier.
		if(count>0){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 根据ID获取事件配置信息
	 * @param id
	 * @return
	 */
	public static Event getEventConfigById(String id){
		String sql="select * from TM_HORIZON_EVENT where id='"+id+"'";
		// Maps the whole config row onto an Event through Access.getSingleObject.
		Event event=(Event)Access.getSingleObject(sql, null, Event.class);
		return event;
	}
    
    /**
     * 组装关系数据参数，不执行写入，始终返回true
     * @param hashmap
     * @param datamap
     * @param formid
     * @param dataid
     * @return
     */
    public static boolean saveRelation(LinkedHashMap<String,Object> hashmap,Map<String,Object> datamap,String formid,String dataid){
    	String taskSystemFlag = "sysevent";
    	String eventId = (String)datamap.get(formid+"_ID");
    	List<String> lstIds =  new ArrayList<String>();
    	lstIds.add(eventId);
    	List<String> lstParam = new ArrayList<String>();
    	lstParam.add(Access.getUUID());
    	lstParam.add(eventId);
    	lstParam.add(taskSystemFlag);
    	lstParam.add(getTenantCode());
    	return true;
    }
    
    /**
	 * 获取租户Code
	 * @return
	 */
	public static String getTenantCode(){
		// Taken from the context that ContextFactory returns.
		return ContextFactory.getContext().getTenantCode();
	}
}

/*
 * Builds a monitoring table of in-memory workflow instances. getAllInstanceList reads every cached
 * instance and the in-use subset from MemCacheUtil. It looks each instance up in the database
 * through getWorkInfoById and emits one row of strings per instance found there, marked active or
 * idle by whether its workid is in use.
 */
package com.evtetec.monitor.util;

import com.evtetec.db.Access;
import com.evtetec.util.StringUtil;
import com.evtetec.wf.core.mem.MemCacheUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MemMonitorUtil {
	private static Logger logger = Logger.getLogger(MemMonitorUtil.class);
	
	private static final String queryWorkSql = "select t.flowid,t.flowname,t.title from tw_hz_instance t where t.id=? ";
	
	private static final String defaultTenantSql = "select t.tenant_code from ts_horizon_tenant t where t.tenant_domain='DEFAULT' ";
	
	/*select work info by work id*/
	@SuppressWarnings("unchecked")
	public static Map getWorkInfoById(String workid){
		if(!StringUtil.hasValue(workid)){
			return null;
		}
		List<String> params = new ArrayList<String>();
		params.add(workid);
		logger.info("workInfo.params.workid:"+params);
		// The result is read as one flat row whose positions 0, 1 and 2 follow the select order
		// flowid, flowname, title.
		List resultList = Access.getSingleList(queryWorkSql, params);
		if(null != resultList && resultList.size() >0){
			Map<String,Object> workMap = new HashMap<String,Object>();
			workMap.put("flowid", resultList.get(0));
			workMap.put("flowname", resultList.get(1));
			workMap.put("title", resultList.get(2));
			workMap.put("workid", workid);
			return workMap;
		}
		return null;
	}
	
	
	@SuppressWarnings("unchecked")
	public static List<List<String>> getAllInstanceList(){
		// Returned as null when the cache holds no instances, and as an empty list when instances
		// exist but none has a database row.
		List<List<String>> allWorkList = null;
		List<Map<String,Object>> allInstanceList = MemCacheUtil.getAllInstanceLstFromMemory();
		List<Map<String,Object>> usedInstanceList = MemCacheUtil.getInstanceLstFromMemory();
		logger.info(allInstanceList);
		logger.info(usedInstanceList);
		List<String> usedWorkList = null;
		// Gathers in-use workids and skips blank ones. The list stays null when nothing is in use,
		// and the status check below then marks every instance idle.
		if(null != usedInstanceList && usedInstanceList.size() >0){
			usedWorkList = new ArrayList<String>();
			for(int i=0,j=usedInstanceList.size();i<j;i++){
				Map thisWork = usedInstanceList.get(i);
				String _workid = (thisWork.get("workid")==null)?"":thisWork.get("workid").toString();
				if(StringUtil.hasValue(_workid)){
					usedWorkList.add(_workid);
				}
			}
		}
		if(null != allInstanceList && allInstanceList.size() >0){
			allWorkList = new ArrayList<List<String>>();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for(int i=0,j=allInstanceList.size();i<j;i++){
				Map thisWork = allInstanceList.get(i);
				String _workid = (thisWork.get("workid")==null)?"":thisWork.get("workid").toString();
				String _tenantid = (thisWork.get("tenantid")==null)?"":thisWork.get("tenantid").toString();
				String _date = (thisWork.get("date")==null)?"":thisWork.get("date").toString();
				if(StringUtil.hasValue(_date)){
					try {
						// The deprecated Date(String) parser reads the cached text, which is then
						// reformatted as yyyy-MM-dd HH:mm:ss. Text it cannot parse throws
						// IllegalArgumentException and is kept as it was.
						_date = sdf.format(new Date(_date));
					} catch (IllegalArgumentException e) {
					}
				}
				if(StringUtil.hasValue(_workid)){
					List<String> thisResult = new ArrayList<String>();
					Map workInfo = getWorkInfoById(_workid);
					// Instances with no matching database row are left out of the result.
					if(null != workInfo){
						String _title = (String)workInfo.get("title");
						String _flowid = (String)workInfo.get("flowid");
						String _flowname = (String)workInfo.get("flowname");
						String _status = (null != usedWorkList)?((usedWorkList.contains(_workid))?"活动":"空闲"):"空闲";
						// Row column order is workid, title, flowname, flowid, tenantid, status,
						// date.
						thisResult.add(_workid);
						thisResult.add(_title);
						thisResult.add(_flowname);
						thisResult.add(_flowid);
						thisResult.add(_tenantid);
						thisResult.add(_status);
						thisResult.add(_date);
						allWorkList.add(thisResult);
					}
				}
			}
		}
		return allWorkList;
	}
	
	public static String getDefaultTenantCode(){
		return "system";
	}
}

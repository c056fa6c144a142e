/*
 * Keeps a shared static map of timestamped monitor results and tells callers when an entry is
 * missing or stale.
 */
package com.evtetec.monitor.util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 监控缓存服务类
 */
public class MonitorCacheUtil {
	
	//存储时间以及结果集
	public static Map<String,MonitorCache> cacheMap = new HashMap<String,MonitorCache>();
	
	/**
	 * 根据KEY判断缓存是否需要更新
	 * @param mapKey 缓存KEY
	 * @param timeStep 缓存有效时长(毫秒)
	 * @return 缓存不存在或已过期时返回true
	 */
	public static boolean isNeedUpdate(String mapKey,long timeStep){
		// 如果缓存Map中存在,需要再对缓存的更新时间进行判断
		if (cacheMap.containsKey(mapKey)) {
			MonitorCache monitorCache = cacheMap.get(mapKey);
			long curtime = new Date().getTime();
			long oldtime = monitorCache.getTime();
			// An entry is stale only when it is strictly older than timeStep. For example, with a
			// stored time of 1000 and a step of 500, now 1600 gives true and now 1500 gives false.
			if ((curtime - timeStep) > oldtime)
				return true;
			else
				return false;
		}
		else
			return true;
	}
}

/*
 * Exposes two shared static lists of workflow instance maps. The getters return the live lists
 * themselves, so a change any caller makes is seen by every other caller.
 */
package com.evtetec.wf.core.mem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 流程引擎内存中的实例，每个实例为含workid、tenantid、date的Map，由引擎填充
 */
public class MemCacheUtil {

	//已加载的全部实例
	public static List<Map<String, Object>> allInstanceLst = new ArrayList<Map<String, Object>>();

	//使用中的实例
	public static List<Map<String, Object>> instanceLst = new ArrayList<Map<String, Object>>();

	public static List<Map<String, Object>> getAllInstanceLstFromMemory() {
		return allInstanceLst;
	}

	public static List<Map<String, Object>> getInstanceLstFromMemory() {
		return instanceLst;
	}
}

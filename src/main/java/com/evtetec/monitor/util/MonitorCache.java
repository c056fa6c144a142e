/*
 * Pairs a result list with a long timestamp of when it was stored. The timestamp is 0 until set.
 */
package com.evtetec.monitor.util;

import java.util.List;

/**
 * 监控缓存：更新时间及结果集
 */
public class MonitorCache {

	private long time;
	private List dataList;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public List getDataList() {
		return dataList;
	}

	public void setDataList(List dataList) {
		this.dataList = dataList;
	}
}

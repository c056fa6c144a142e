package com.evtetec.monitor.event;

public interface EventMonitorInterface {
	
	/**
	 * 监测事件并发送通知
	 * @param pid 事件源
	 * @param identifier 数据源标识
	 * @return 是否处理成功
	 */
	public abstract boolean monitorEventMsg(String pid,String identifier);

}

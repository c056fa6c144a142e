package com.evtetec.monitor.event;

public class TodoEventMonitor extends AbstractMsgEventMonitor{

	public boolean monitorEventMsg(String pid,String identifier) {
	return super.monitorEventMsg(pid,"Todo",identifier);
	}
	

}

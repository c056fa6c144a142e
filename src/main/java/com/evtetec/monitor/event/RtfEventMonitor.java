/*
 * Checks failed deliveries of type RTF through the shared AbstractMsgEventMonitor logic.
 */
package com.evtetec.monitor.event;

public class RtfEventMonitor extends AbstractMsgEventMonitor{

	public boolean monitorEventMsg(String pid,String identifier) {
	return super.monitorEventMsg(pid,"RTF",identifier);
	}
	

}

/*
 * Checks failed deliveries of type Msg through the shared AbstractMsgEventMonitor logic.
 */
package com.evtetec.monitor.event;

public class MsgEventMonitor extends AbstractMsgEventMonitor{

	public boolean monitorEventMsg(String pid,String identifier) {
	return super.monitorEventMsg(pid,"Msg",identifier);
	}
	

}

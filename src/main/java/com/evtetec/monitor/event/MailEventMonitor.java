/*
 * Checks failed deliveries of type Mail through the shared AbstractMsgEventMonitor logic.
 */
package com.evtetec.monitor.event;

public class MailEventMonitor extends AbstractMsgEventMonitor{

	public boolean monitorEventMsg(String pid,String identifier) {
	return super.monitorEventMsg(pid,"Mail",identifier);
	}
	

}

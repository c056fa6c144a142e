/*
 * Checks failed deliveries of type Note through the shared AbstractMsgEventMonitor logic.
 */
package com.evtetec.monitor.event;

public class NoteEventMonitor extends AbstractMsgEventMonitor{

	public boolean monitorEventMsg(String pid,String identifier) {
	return super.monitorEventMsg(pid,"Note",identifier);
	}
	

}

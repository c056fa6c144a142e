/*
 * Sends or records notices for the channels named in the config's noticetype string, matched by
 * substring. Msg and Rtx only add a receipt line naming their recipients from the config. Mail
 * really sends through EmailMessage, with eventtype as the subject and comma-separated addresses.
 * Mail errors are caught and written into the returned receipt text instead of being thrown.
 */
package com.evtetec.monitor.event.notice;

import com.evtetec.monitor.event.EventUtil;
import com.evtetec.monitor.event.notice.email.EmailMessage;

import java.util.Map;

public class SendNoticeUtil {
	
	/**
	 * Uses a config map the caller has already loaded. Each receipt line ends in CRLF.
	 */
	public static String sendNotice(Map<String,String> map,String content){
		String noticeType=map.get("noticetype");
		String eventType=map.get("eventtype");
		String backMsg="";
		// Matching is by substring, so "MsgMail" turns on both SMS and mail.
		if (noticeType.indexOf("Msg") >= 0) {
			backMsg += "短信发送接口调用成功，接收人："+ map.get("Msg")+"\r\n";
		}
		if (noticeType.indexOf("Rtx") >= 0) {
			backMsg += "即时消息发送接口调用成功，接收人："+ map.get("Rtx")+"\r\n";
		}
		if (noticeType.indexOf("Mail") >= 0) {
			try {
				// The content goes out as plain text declared as gb2312.
				EmailMessage.sendEmail(eventType, map.get("Mail").split(","),content,null,"text/plain;charset=gb2312");
				backMsg += "邮件发送成功，接收地址："+ map.get("Mail")+"\r\n";
			} catch (Exception e) {
				e.printStackTrace();
				backMsg += "邮件发送出现错误，接收地址："+ map.get("Mail")+" "+"错误信息："+e.getMessage();
			}
		}
		return backMsg;
	}
	
	/**
	 * 发送消息提醒
	 */
	public static String sendNotice(String pid,String content,String tenantCode){
		// Loads the pid's config itself, unlike the overload above.
		Map<String,String> map=EventUtil.getPidConfig(pid,tenantCode);
		String noticeType=map.get("noticetype");
		String eventType=map.get("eventtype");
		String backMsg = "\r\n";
		if (noticeType.indexOf("Msg") >= 0) {
			backMsg = "短信发送成功，接收人："+ map.get("Msg");
		}
		if (noticeType.indexOf("Rtx") >= 0) {
			backMsg = "即时消息发送成功，接收人："+ map.get("Rtx")+backMsg;
		}
		if (noticeType.indexOf("Mail") >= 0) {
			try {
				EmailMessage.sendEmail(eventType, map.get("Mail").split(","),content,null,"text/plain;charset=gb2312");
				backMsg = backMsg +"邮件发送成功，接收地址："+ map.get("Mail")+backMsg;
			} catch (Exception e) {
				e.printStackTrace();
				backMsg = backMsg +"邮件发送出现错误，接收地址："+ map.get("Mail")+" "+"错误信息："+e.getMessage()+backMsg;
			}
		}
		return backMsg;
	}
	
}

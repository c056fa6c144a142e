/*
 * Sends notices through a GreenMail SMTP server on its test port and checks both the returned
 * summary text and the messages received. The map form of sendNotice takes noticetype as
 * semicolon-separated types plus one receiver entry per type. The pid form reads the event row and
 * takes its receivers from the settings file. EmailMessage is also exercised with attachments and
 * with an Email bean.
 */
package com.evtetec.monitor.event.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtetec.db.TestSchema;
import com.evtetec.monitor.event.notice.email.Email;
import com.evtetec.monitor.event.notice.email.EmailMessage;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SendNoticeUtilTest {

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() {
		// The sender's account has to exist on the test server; its address is the From expected
		// below.
		greenMail.setUser("monitor@localhost", "monitor", "monitor");
		// mail.smtp.port is set to GreenMail's test port so that sent mail reaches the rule's
		// server.
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	/**
	 * Returns the content of one part of a multipart message; part 0 is the body text.
	 */
	private static Object body(MimeMessage message, int part) throws Exception {
		return ((Multipart) message.getContent()).getBodyPart(part).getContent();
	}

	@Test
	public void noticeTextsAndMail() throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("noticetype", "Msg;Rtx;Mail");
		map.put("eventtype", "邮件发送失败");
		map.put("Msg", "138");
		map.put("Rtx", "admin");
		map.put("Mail", "a@localhost,b@localhost");
		assertEquals("短信发送接口调用成功，接收人：138\r\n即时消息发送接口调用成功，接收人：admin\r\n邮件发送成功，接收地址：a@localhost,b@localhost\r\n",
				SendNoticeUtil.sendNotice(map, "2条发送失败"));
		MimeMessage[] messages = greenMail.getReceivedMessages();
		// One message arrives for each of the two comma-separated addresses under Mail.
		assertEquals(2, messages.length);
		assertEquals("邮件发送失败", messages[0].getSubject());
		assertEquals("monitor@localhost", messages[0].getFrom()[0].toString());
		assertEquals("2条发送失败", body(messages[0], 0));
	}

	@Test
	public void noticeByPidToTheSettingsReceivers() throws Exception {
		TestSchema.reset();
		TestSchema.insert("tm_horizon_event(id,pid,eventtype,noticetype)", "1", "task_fail", "任务失败", "Msg;Rtx;Mail");
		// The pid form's summary uses other wording and order than the map form and has no line
		// breaks, so only its start is checked.
		assertTrue(SendNoticeUtil.sendNotice("task_fail", "任务备份失败", "system")
				.startsWith("即时消息发送成功，接收人：admin短信发送成功，接收人：13800000000邮件发送成功，接收地址：admin@localhost"));
		MimeMessage message = greenMail.getReceivedMessages()[0];
		assertEquals("admin@localhost", message.getAllRecipients()[0].toString());
		assertEquals("任务失败", message.getSubject());
		// With the server stopped, the send fails, and the error is reported inside the returned
		// text rather than thrown.
		greenMail.stop();
		assertTrue(SendNoticeUtil.sendNotice("task_fail", "任务备份失败", "system").contains("邮件发送出现错误，接收地址：admin@localhost 错误信息："));
	}

	@Test
	public void mailWithAttachments() throws Exception {
		File file = folder.newFile("report.txt");
		Files.write(file.toPath(), "数据".getBytes("UTF-8"));
		EmailMessage.sendEmail("附件", new String[] { "a@localhost" }, "report attached",
				new String[] { file.getPath(), file.getPath() + ",报表.txt", file.getPath() + ".missing" }, null);
		MimeMessage message = greenMail.getReceivedMessages()[0];
		assertEquals(3, ((Multipart) message.getContent()).getCount());
		assertEquals("report attached", body(message, 0));
		assertEquals("report.txt", ((Multipart) message.getContent()).getBodyPart(1).getFileName());
		// The non-ASCII file name arrives MIME-encoded and is decoded before the comparison.
		assertEquals("报表.txt", MimeUtility.decodeText(((Multipart) message.getContent()).getBodyPart(2).getFileName()));

		Email email = new Email();
		email.setSubject("月报");
		email.setSendTo(new String[] { "b@localhost" });
		email.setContent("<b>月报</b>");
		// The mime type on the bean sets the body's content type, so the HTML text comes back
		// unchanged.
		email.setMimeType("text/html;charset=UTF-8");
		EmailMessage.sendEmail(email);
		message = greenMail.getReceivedMessages()[1];
		assertEquals("月报", message.getSubject());
		assertEquals("<b>月报</b>", body(message, 0));
	}
}

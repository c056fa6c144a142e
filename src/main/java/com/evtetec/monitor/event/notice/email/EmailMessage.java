/*
 * Builds and sends one SMTP message with a body part and optional file attachments. Server, login
 * and sender come from EventUtil properties. The body is always the first part of a multipart
 * message, and attachments follow in the order given. The second overload only unpacks an Email
 * bean into the first, and any failure propagates to the caller as an exception.
 */
package com.evtetec.monitor.event.notice.email;

import com.evtetec.monitor.event.EventUtil;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class EmailMessage {
	//@param subject ： 邮件的主题
	//@param to ： 接收人邮件地址数组
	// @param text ： 邮件正文的内容
	// @param filenames ： 邮件附件文件路径与名称的字符串数组
	// @param mimeType ： 邮件的正文类型，默认的为text/plain
	public static void sendEmail(String subject, String[] to,String text,String[] filenames,String mimeType) throws Exception {
		String smtp = EventUtil.getValueFromProper("smtpServer");
		String servername = EventUtil.getValueFromProper("username");
		String serverpaswd = EventUtil.getValueFromProper("password");
		String from = EventUtil.getValueFromProper("from");
		
		// These are the JVM-wide system properties, so the host and auth settings stay set for the
		// whole process.
		Properties props = System.getProperties();
		props.put("mail.smtp.host", smtp);
		props.put("mail.smtp.auth", "true");

		// Gives the session the configured username and password, which it needs because SMTP auth
		// is on.
		Email_Autherticatorbean myEmailAuther = new Email_Autherticatorbean(servername, serverpaswd);
		Session mailSession = Session.getInstance(props, myEmailAuther);
		Transport transport = mailSession.getTransport("smtp");

		MimeMessage mimeMsg = new MimeMessage(mailSession);
		// The From header is set only when a sender is configured.
		if (from != null && !"".equals(from)) {
			InternetAddress sentFrom = new InternetAddress(from);
			mimeMsg.setFrom(sentFrom);
		}

		// Each address is parsed by InternetAddress, and a malformed one throws before anything is
		// sent.
		InternetAddress[] sendTo = new InternetAddress[to.length];
		for ( int i = 0; i < to.length; i++){
			sendTo[i] = new InternetAddress(to[i]);
		}
		mimeMsg.setRecipients(MimeMessage.RecipientType.TO, sendTo);
		mimeMsg.setSubject(subject);

		// Set the email message text.
		MimeBodyPart messageBodyPart1 = new MimeBodyPart();
		// 如果没有设置邮件的MimeType则使用默认的text/plain
		if (mimeType == null || mimeType.equals("")) {
			mimeType = "text/plain";
		}
		messageBodyPart1.setContent(text, mimeType);

		// Set the email attachment file
		Multipart multipart = new MimeMultipart();
		multipart.addBodyPart(messageBodyPart1);

		// 增加多份附件
		if (filenames != null) {
			String filename = "";
			String displayname = "";
			for (int i = 0; i < filenames.length; i++) {
				MimeBodyPart messageBodyPart2 = new MimeBodyPart();
				// An entry is either "path" or "path,displayname". For example,
				// "/tmp/r.pdf,报告.pdf" attaches /tmp/r.pdf shown as 报告.pdf, while "/tmp/r.pdf" is
				// shown as r.pdf. A comma inside a path would be read as the separator.
				String[] filenameArr = filenames[i].split(",");
				File file = null;
				if (filenameArr != null && filenameArr.length > 1) {
					filename = filenames[i].split(",")[0];
					file = new File(filename);
					// A missing file is logged and skipped, and the mail is still sent.
					if (!file.exists()) {
						System.out.println("文件" + filename + "不存在！");
						continue;
					}
					displayname = filenames[i].split(",")[1];
				} else {
					filename = filenames[i];
					file = new File(filename);
					if (!file.exists()) {
						System.out.println("文件" + filename + "不存在！");
						continue;
					}
					displayname = file.getName();
				}
				System.out.println("附件名：" + filename + "==" + displayname);
				FileDataSource fds = new FileDataSource(filename);
				messageBodyPart2.setDataHandler(new DataHandler(fds));
				// Encodes the display name so non-ASCII names survive in the MIME header.
				messageBodyPart2.setFileName(MimeUtility.encodeText(displayname));
				multipart.addBodyPart(messageBodyPart2);
			}
			
		}

		mimeMsg.setContent(multipart);
		mimeMsg.setSentDate(new Date());

		// Brings the headers in line with the multipart content before sending.
		mimeMsg.saveChanges();
		// Sends through the message's own session, and a MessagingException goes to the caller.
		Transport.send(mimeMsg);
		transport.close();
	}

	/**
	 * Copies the bean's fields into the main overload. Attachments and mime type follow the same
	 * rules there.
	 */
	public static void sendEmail(Email email) throws Exception {
		String subject = email.getSubject();
		String[] sendTo =email.getSendTo();
		String content =email.getContent();
		String mimeType =email.getMimeType();
		String[] filenames =email.getFileNames();
		sendEmail(subject, sendTo, content, filenames, mimeType);
	}
}

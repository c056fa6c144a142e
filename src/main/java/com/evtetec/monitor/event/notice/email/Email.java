/*
 * Mail message bean holding a subject, recipient addresses, body content with its MIME type, and
 * attachment file names. The setters store the given arrays and the getters return those same
 * arrays, so later changes to an array show through.
 */
package com.evtetec.monitor.event.notice.email;

/**
 * 邮件
 */
public class Email {

	private String subject;
	private String[] sendTo;
	private String content;
	private String mimeType;
	private String[] fileNames;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String[] getSendTo() {
		return sendTo;
	}

	public void setSendTo(String[] sendTo) {
		this.sendTo = sendTo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String[] getFileNames() {
		return fileNames;
	}

	public void setFileNames(String[] fileNames) {
		this.fileNames = fileNames;
	}
}

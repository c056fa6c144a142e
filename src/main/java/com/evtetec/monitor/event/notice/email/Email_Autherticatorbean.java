/*
 * JavaMail Authenticator that answers each authentication request from a Session built with it,
 * using the username and password given to its constructor.
 */
package com.evtetec.monitor.event.notice.email;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP认证
 */
public class Email_Autherticatorbean extends Authenticator {

	private String username;
	private String password;

	public Email_Autherticatorbean(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}
}

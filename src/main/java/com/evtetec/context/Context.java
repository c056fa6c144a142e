/*
 * Holds one request's state: string parameters, object attributes, a tenant code and a message.
 * Both maps are plain HashMaps. Setting a name again replaces its old value. Getting an unknown
 * name returns null.
 */
package com.evtetec.context;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前请求上下文，由平台填充
 */
public class Context {

	private Map<String, String> parameters = new HashMap<String, String>();
	private Map<String, Object> requestAttributes = new HashMap<String, Object>();
	private String tenantCode;
	private String message;

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public Object getRequestAttribute(String name) {
		return requestAttributes.get(name);
	}

	public void setRequestAttribute(String name, Object value) {
		requestAttributes.put(name, value);
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

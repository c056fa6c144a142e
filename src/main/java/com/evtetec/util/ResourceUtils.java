/*
 * Returns the webapp.root system property, falling back to user.dir when unset.
 */
package com.evtetec.util;

public class ResourceUtils {

	/**
	 * web根目录：容器设置的webapp.root，否则为当前工作目录
	 */
	public static String projectPath() {
		return System.getProperty("webapp.root", System.getProperty("user.dir"));
	}
}

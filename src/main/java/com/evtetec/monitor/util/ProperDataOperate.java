/*
 * Reads and writes single keys in XML-format Properties files on disk, and gives the project root
 * path from ResourceUtils followed by a separator. Every method is static and opens its file again
 * on each call, so nothing is kept between calls, and writeData rewrites the whole file each time.
 * I/O failures are printed rather than thrown.
 */
package com.evtetec.monitor.util;

import com.evtetec.util.ResourceUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 功能说明：操作Properties文件类
 */

public class ProperDataOperate {
	
	public static String serverInfo = "";//定义服务器信息	
	
	 /**
	  * 功能描述：获取指定XML格式properties文件的值
	  * @param property_file 文件路径
	  * @param key 名称
	  * @return String 当前文件中指定值，读取失败时返回null
	  *
	  */
	public static String readDataFromXmlFile(String property_file, String key){
		// Returns null both when the key is absent and on any exception, so callers cannot tell
		// the two cases apart.
		Properties props = new Properties();
		try {
			InputStream in = new BufferedInputStream(new FileInputStream(
					property_file));
			props.loadFromXML(in);
			in.close();
			String value = props.getProperty(key);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * 
	 * 功能描述：获取服务器真实完整路径，如d:/root/upload/ 或 d:\\root\\upload\\
	 * @return String
	 */
	public static String getWebRootRealPath(){
		String path = ResourceUtils.projectPath();
		// Appends the platform separator, "/" on Unix-like systems and "\" on Windows.
		return path+File.separatorChar ;
	}

	/**
	 * 
	 * 功能描述：修改Property文件
	 * 输入参数：
	 * @param property_file 文件路径
	 * @param key 名称
	 * @param value 新值
	 */
	public static void writeData(String property_file, String key, String value) {
		Properties prop = new Properties();
		try{
			File file = new File(property_file);
			if (!file.exists()){
				// Creates the file empty so the FileInputStream below can open it.
				file.createNewFile();
			}

			InputStream fis = new FileInputStream(file);

			// 从输入流中读取属性列表（键和元素对）
			if (file.length() > 0) {
				// An empty file is not valid XML for loadFromXML, so existing entries are loaded
				// only when the file has content.
				prop.loadFromXML(fis);
			}

			// Loading must finish before the FileOutputStream below truncates the file; otherwise
			// the existing entries would be lost.
			fis.close();

			OutputStream fos = new FileOutputStream(property_file);
			// Properties rejects a null key or value with NullPointerException, which is not
			// caught here because only IOException is.
			prop.setProperty(key, value);
			// 以适合使用 loadFromXML 方法加载的 XML 格式，
			// 将此 Properties 表中的属性列表（键和元素对）写入输出流
			prop.storeToXML(fos, "Update '" + key + "' value");
			fos.close();
		}catch(IOException e){
			System.err.println("Visit "+property_file+" for updating " + value + " value error");
		}
	}
	

	/**
	 * 
	 * 功能描述：按当前操作系统规范配置文件路径
	 * 输入参数：
	 * @param configPath 配置文件路径
	 * @return String
	 */
	private static String getFullPath(String configPath){
		// A null configPath throws NullPointerException here.
		configPath=configPath.trim();
		// The path-list separator is ";" on Windows and ":" on Unix-like systems.
		if(File.pathSeparator.equals(";")){ //当为windows的情况下
			configPath = configPath.replace('/', File.separatorChar);
			while(configPath.indexOf("\\\\")>=0) {//避免存在\\的路径（访问专用标识符）
				configPath=configPath.replaceFirst("\\\\", File.separator);
			}
			// Leading backslashes are removed so the result is a relative path.
			while(configPath.startsWith("\\")) {
				configPath= configPath.substring(1);
			}
			if(configPath.startsWith("WEB-INF\\")) {
				configPath=configPath.substring("WEB-INF\\".length());
			}
		}else if(File.pathSeparator.equals(":")){//当为linux情况
			configPath = configPath.replace('\\', File.separatorChar);
			while(configPath.indexOf("//")>=0) {//避免存在//的路径（访问专用标识符）
				configPath=configPath.replaceFirst("//", File.separator);
			}
			// For example, "WEB-INF//conf\x.xml" becomes "conf/x.xml".
			if(configPath.startsWith("WEB-INF/")) {
				configPath=configPath.substring("WEB-INF/".length());
			}
		}else {
			// On any other separator the path is returned only trimmed.
			String msg ="Unknown OS type.（未知类型的操作系统）";
			String osName = System.getProperty("os.name");
			msg+=" os.name : "+osName;
			System.out.println(msg);
		}		
		return configPath;
	}

	
	
	
	/**
	 * Prints the resolved root path.
	 */
	public static void main(String[] args){
		System.out.println(getWebRootRealPath());
	}
}

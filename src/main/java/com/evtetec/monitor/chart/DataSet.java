/*
 * Base class for every chart element. It keeps named attributes in a map plus a raw attribute
 * string, and turns both into XML or JSON fragments that subclasses splice into their own
 * toXmlString and toJsonString output.
 */
package com.evtetec.monitor.chart;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 
 * 数据集抽象类
 */
public abstract class DataSet {
	
	/**
	 * HashMap order is unspecified, so attributes come out in no fixed order.
	 */
	public Map<String,String> attrMap=new HashMap<String,String>();
	
	/**
	 * A raw fragment appended as-is after the map attributes; empty by default.
	 */
	public String attr="";

	/**
	 * @return the attrMap
	 */
	public Map<String, String> getAttrMap() {
		return attrMap;
	}

	/**
	 * @param attrMap the attrMap to set
	 */
	public void setAttrMap(Map<String, String> attrMap) {
		this.attrMap = attrMap;
	}

	/**
	 * @return the attr
	 */
	public String getAttr() {
		return attr;
	}

	/**
	 * @param attr the attr to set
	 */
	public void setAttr(String attr) {
		this.attr = attr;
	}
	
	/**
	 * 添加配置属性
	 * @param attrName
	 * @param attrValue
	 */
	public void addAttr(String attrName,String attrValue){
		attrMap.put(attrName, attrValue);
	}
	
	/**
	 * 移除配置属性
	 * @param attrName
	 */
	public void removeAttr(String attrName){
		attrMap.remove(attrName);
	}
	
	/**
	 * 属性转换成xml字符串
	 * @return
	 */
	public String mapAttrToXmlStr(){
		// With no map entries, only the raw attr string is returned.
		if(attrMap==null||attrMap.isEmpty()){
			return attr;
		}
		StringBuilder buffer=new StringBuilder("");
		Set<String> set=attrMap.keySet();
		Iterator<String> iterator=set.iterator();
		while(iterator.hasNext()){
			String attrName=iterator.next();
			String attrValue=attrMap.get(attrName);
			buffer.append(attrName+"='"+attrValue+"' ");
		}
		// Double quotes in attr become single quotes, to match the quoting of the map attributes.
		return buffer.toString()+" "+attr.replaceAll("\"", "'");
	}
	
	/**
	 * 属性转换成json字符串
	 * @return
	 */
	public String mapAttrToJsonStr(){
		if(attrMap==null||attrMap.isEmpty()){
			return attr;
		}
		StringBuilder buffer=new StringBuilder("");
		Set<String> set=attrMap.keySet();
		Iterator<String> iterator=set.iterator();
		while(iterator.hasNext()){
			String attrName=iterator.next();
			String attrValue=attrMap.get(attrName);
			buffer.append("\""+attrName+"\":\""+attrValue+"\",");
		}
		if(buffer.length()>1){
			// Drops the comma after the last pair. For example, {caption: X} gives "caption":"X"
			// followed by a space and attr. attr is joined with no comma, so a JSON fragment
			// placed there needs its own leading comma.
			return buffer.toString().substring(0,buffer.length()-1)+" "+attr;
		}else{
			return buffer.toString()+" "+attr;
		}
		
	}
	
	/**
	 * 数据集转换成xml字符串
	 * @return
	 */
	public abstract String toXmlString();
	/**
	 * 数据集转换成josn字符串
	 * @return
	 */
	public abstract String toJsonString();	
	
			
}

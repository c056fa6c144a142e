/*
 * Holds the x-axis category labels and renders them as a categories XML element, or as a JSON
 * key-value fragment that Chart embeds. Null or empty labels render as an empty string.
 */
package com.evtetec.monitor.chart;

import java.util.List;

/** 
 * x轴分类
 */
public class Category {
	
	private String[] label;

	public Category(){
		
	}
	
	public Category(String[] label){
		this.label=label;
	}
	
	public Category(List<String> list){
		// The pre-sized array lets toArray fill it in list order.
		String[] labels=new String[list.size()];
		this.label=list.toArray(labels);
	}
	/**
	 * @return the label
	 */
	public String[] getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String[] label) {
		this.label = label;
	}
	
	public String toXmlString() {
		StringBuilder buffer=new StringBuilder();
		if(label!=null&&label.length>0){
			buffer.append("<categories>");
			for(int i=0;i<label.length;i++){
				buffer.append("<category label='"+label[i]+"' />");
			}
			buffer.append("</categories>");
		}
		return buffer.toString();
	}
	
	public String toJsonString(){
		StringBuilder buffer=new StringBuilder();
		if(label!=null&&label.length>0){
			// The output is a bare "categories":[...] member, not a full object, so it is only
			// valid inside an enclosing object such as Chart's.
			buffer.append("\"categories\":[{\"category\":[");
			for(int i=0;i<label.length;i++){
				// A comma follows each label except the last.
				if(i<label.length-1){
					buffer.append("{\"label\":\""+label[i]+"\"},");
				}else{
					buffer.append("{\"label\":\""+label[i]+"\"}");
				}			
			}
			buffer.append("]}]");
		}
		return buffer.toString();
	}
}

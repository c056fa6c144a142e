/*
 * Holds one chart point (label, value and an optional link) and renders it as an XML set element
 * or a JSON object. The extra attributes kept by DataSet are merged into either form. A missing
 * label or link is left out, but a missing value is written as 0.
 */
package com.evtetec.monitor.chart;

/** 
 * 基本数据集（label，value）
 */
public class BaseDataSet extends DataSet {
	
	/*
	 * 说明label、value、link属性
	 */
	private String label;
	private String value;
	private String link;
	
	
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}
	@Override
	public String toXmlString() {
		
		// Works on local copies, so rendering never changes the stored fields.
		String label=this.label,value=this.value,link=this.link;
		String attrStr=super.mapAttrToXmlStr();
		
		if(label==null||"".equals(label)){
			label="";
		}else{
			label="label='"+label+"'";
		}
		// A null or empty value is written as value='0' rather than left out.
		if(value==null||"".equals(value)){
			value="value='0'";
		}else{
			value="value='"+value+"'";
		}
		if(link==null||"".equals(link)){
			link="";
		}else{
			link="link='"+link+"'";
		}
		return "<set "+label+" "+value+" "+attrStr+" "+link+"/>";
	}
	@Override
	public  String toJsonString() {
		String label=this.label,value=this.value,link=this.link;
		String attrStr=super.mapAttrToJsonStr();
		if(label==null||"".equals(label)){
			label="";
		}else{
			label="\"label\":\""+label+"\",";
		}
		if(value==null||"".equals(value)){
			value="\"value\":\"0\",";
		}else{
			value="\"value\":\""+value+"\",";
		}
		if(link==null||"".equals(link)){
			link="";
		}else{
			link="\"link\":\""+link+"\",";
		}
		// Example: label A, value 5, no link and no attributes gives {"label":"A","value":"5",}.
		// The last comma sits at length-2, so it is cut, leaving {"label":"A","value":"5"}. When
		// attributes are present, mapAttrToJsonStr ends in a space, so nothing is cut.
		String jsonStr="{"+label+value+link+attrStr+"}";
		if(jsonStr.lastIndexOf(",")==jsonStr.length()-2){
			jsonStr=jsonStr.substring(0, jsonStr.length()-2)+"}";
		}
		return jsonStr;
	}
	
}

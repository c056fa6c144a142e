/*
 * A single trend line whose content is only its attributes, rendered as a self-closing line
 * element or as a JSON object.
 */
package com.evtetec.monitor.chart;

/** 
 * 折线
 */
public class Line extends DataSet {

	@Override
	public String toJsonString() {
		
		String attrStr=super.mapAttrToJsonStr();
		String jsonStr="{"+attrStr+"}";
		// Strips a comma left just before the closing brace.
		if(jsonStr.lastIndexOf(",")==jsonStr.length()-2){
			jsonStr=jsonStr.substring(0, jsonStr.length()-2)+"}";
		}
		return jsonStr;
	}

	@Override
	public String toXmlString() {
		
		String attrStr=super.mapAttrToXmlStr();
		return "<line "+attrStr+"/>";
	}

}

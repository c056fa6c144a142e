/*
 * Groups trend lines: renders its own attributes plus each contained line, as a Trendlines XML
 * element or as a JSON object with a line array.
 */
package com.evtetec.monitor.chart;

import java.util.List;

/** 
 * 标准趋势线
 */
public class Trendlines extends DataSet{
	
	private List<DataSet> lines;

	/**
	 * @return the lines
	 */
	public List<DataSet> getLines() {
		return lines;
	}

	/**
	 * @param lines the lines to set
	 */
	public void setLines(List<DataSet> lines) {
		this.lines = lines;
	}

	@Override
	public String toJsonString() {
		StringBuffer buffer=new StringBuffer("");
		String attrStr=super.mapAttrToJsonStr();
		// The separator between the attributes and the line array is needed only if attributes
		// were rendered.
		String comma=attrStr.equals("")?"":",";
		buffer.append("{"+attrStr);
		// With no lines, the JSON is just the attributes in braces.
		if(lines!=null&&lines.size()>0){
			buffer.append(comma+"\"line\":[");
			for(int i=0;i<lines.size();i++){
				DataSet setBean=lines.get(i);
				if(i<lines.size()-1){
					buffer.append(setBean.toJsonString()+",");
				}else{
					buffer.append(setBean.toJsonString());
				}
			}
			buffer.append("]");
		}
		buffer.append("}");
		return buffer.toString();
	}

	@Override
	public String toXmlString() {
		StringBuffer buffer=new StringBuffer("");
		buffer.append("<Trendlines "+super.mapAttrToXmlStr()+">");
		if(lines!=null&&lines.size()>0){
			for(int i=0;i<lines.size();i++){
				DataSet setBean=lines.get(i);
				buffer.append(setBean.toXmlString());
			}
		}
		buffer.append("</Trendlines>");
		return buffer.toString();
	}
	
	

}

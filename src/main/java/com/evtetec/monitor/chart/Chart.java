/*
 * Top-level chart that renders its own attributes, an optional category axis and its data series,
 * in order, into one XML or JSON document. In JSON, whether a category is set decides between a
 * multi-series dataset array and a flat data array.
 */
package com.evtetec.monitor.chart;

import java.util.List;

/** 
 * 柱状图/线图
 */
public class Chart extends DataSet {

	public List<DataSet> dataSets;
	
	public Category category;

	/**
	 * Trend lines are rendered after the datasets, and in XML only.
	 */
	public List<DataSet> lineSets;

	public List<DataSet> getDataSets() {
		return dataSets;
	}

	public void setDataSets(List<DataSet> dataSets) {
		this.dataSets = dataSets;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public String toJsonString(){
		StringBuilder buffer=new StringBuilder("");
		String attrStr=super.mapAttrToJsonStr();
		buffer.append("{\"chart\":{"+attrStr+"},");
		// With categories, the series go under "dataset"; without them, single points go under
		// "data". Either way the array is opened and closed, even when it is empty.
		if(category!=null){
			buffer.append(category.toJsonString()+",");
			buffer.append("\"dataset\":[");
		}else{
			buffer.append("\"data\":[");
		}
		if(dataSets!=null&&dataSets.size()>0){
			for(int i=0;i<dataSets.size();i++){
				DataSet set=dataSets.get(i);
				if(i<dataSets.size()-1){
					buffer.append(set.toJsonString()+",");
				}else{
					buffer.append(set.toJsonString());
				}
			}
		}
		buffer.append("]");
		buffer.append("}");
		return buffer.toString();
	}
	@Override
	public String toXmlString() {
		StringBuilder buffer=new StringBuilder("");
		String attrStr=super.mapAttrToXmlStr();
		
		buffer.append("<chart "+attrStr+">");
		if(category!=null){
			buffer.append(category.toXmlString());
		}
		if(dataSets!=null&&!dataSets.isEmpty()){
			for(int i=0;i<dataSets.size();i++){
				DataSet set=dataSets.get(i);
				buffer.append(set.toXmlString());
			}
		}
		
		// lineSets are not part of the JSON form.
		if(lineSets!=null&&!lineSets.isEmpty()){
			for(int i=0;i<lineSets.size();i++){
				DataSet set=lineSets.get(i);
				buffer.append(set.toXmlString());
			}
		}
		buffer.append("</chart>");
		return buffer.toString();
	}
}

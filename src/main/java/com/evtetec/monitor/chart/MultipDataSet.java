/*
 * One named series holding a list of BaseDataSet points. It renders as a dataset element wrapping
 * each point's XML, or as a JSON object with seriesName, attributes and a data array. Point order
 * follows the list.
 */
package com.evtetec.monitor.chart;

import java.util.List;

public class MultipDataSet extends DataSet {

	/**
	 * 系列名称
	 */
	private String seriesName;
	
	/**
	 * 数据集
	 */
	private List<BaseDataSet> setBeans;

	/**
	 * @return the seriesName
	 */
	public String getSeriesName() {
		return seriesName;
	}

	/**
	 * @param seriesName the seriesName to set
	 */
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	/**
	 * @return the setBeans
	 */
	public List<BaseDataSet> getSetBeans() {
		return setBeans;
	}

	/**
	 * @param setBeans the setBeans to set
	 */
	public void setSetBeans(List<BaseDataSet> setBeans) {
		this.setBeans = setBeans;
	}

	@Override
	public String toXmlString() {
		StringBuilder buffer=new StringBuilder("");
		// A null seriesName is written as the text null.
		buffer.append("<dataset seriesName='"+seriesName+"' "+super.mapAttrToXmlStr()+">");
		if(setBeans!=null&&setBeans.size()>0){
			for(int i=0;i<setBeans.size();i++){
				DataSet setBean=setBeans.get(i);
				buffer.append(setBean.toXmlString());
			}
		}
		buffer.append("</dataset>");
		return buffer.toString();
	}

	@Override
	public String toJsonString() {
		StringBuilder buffer=new StringBuilder("");
		String attrStr=super.mapAttrToJsonStr();
		// The comma prefix is added only when attributes exist, so no empty member is produced.
		attrStr="".equals(attrStr)?"":","+attrStr;
		buffer.append("{\"seriesName\":\""+seriesName+"\""+attrStr);
		// The data member is left out entirely when there are no points.
		if(setBeans!=null&&!setBeans.isEmpty()){
			buffer.append(",\"data\":[");
			for(int i=0;i<setBeans.size();i++){
				DataSet setBean=setBeans.get(i);
				if(i<setBeans.size()-1){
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

}

/*
 * Builds multi-series chart data, each MultipDataSet holding a series name and its points made by
 * the shared BaseDataSetGen. Series can come from a map, from parallel name and value lists, or
 * from row-major tables that are transposed into columns. The last form also removes a leading
 * category column from each row. Empty or null series input gives an empty list.
 */
package com.evtetec.monitor.gen;

import com.evtetec.monitor.chart.MultipDataSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultipSetGen {
	
	/**
	 * BaseDataSetGen has no fields, so one instance serves every call.
	 */
	public BaseDataSetGen baseDataSetGen = new BaseDataSetGen();
	//表头Map
	public List<MultipDataSet> genMSDataSetByMap(Map<String, List<Object>> map){
		List<MultipDataSet> list = new ArrayList<MultipDataSet>();
		if (map == null || map.isEmpty()) {
		} else {
			Set<String> set = map.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				MultipDataSet multipSetBean = new MultipDataSet();
				String key = iterator.next();
				List<Object> value = map.get(key);
				multipSetBean.setSeriesName(key);
				multipSetBean.setSetBeans(baseDataSetGen.genSetByList(value));
				list.add(multipSetBean);
			}
		}
		return list;
	}
	//系列名称List、值List
	public List<MultipDataSet> genMSDataSetByList(List<String> seriesName, List<List<Object>> values){
		List<MultipDataSet> list = new ArrayList<MultipDataSet>();
		if (seriesName == null || seriesName.isEmpty()) {
		} else {
			for (int i = 0; i < seriesName.size(); i++) {
				MultipDataSet multipSetBean = new MultipDataSet();
				String sn = seriesName.get(i).toString();
				List<Object> setValue = values.get(i);
				multipSetBean.setSeriesName(sn);
				multipSetBean.setSetBeans(baseDataSetGen.genSetByList(setValue));
				list.add(multipSetBean);
			}
		}
		return list;
	}
	//系列名称List、值List2
	public List<MultipDataSet> genMSDataSetByList2(List<String> seriesName, List<List<String>> values){
		List<MultipDataSet> list = new ArrayList<MultipDataSet>();
		if (seriesName == null || seriesName.isEmpty()) {
		} else {
			for (int i = 0; i < seriesName.size(); i++) {
				MultipDataSet multipSetBean = new MultipDataSet();
				String sn = seriesName.get(i).toString();
				List<Object> value = new ArrayList<Object>();
				for (int j = 0; j < values.size(); j++) {
					// The table is row-major: row j, column i goes to series i. For example, names
					// [A,B] and rows [[1,2],[3,4]] give A:[1,3] and B:[2,4]. Each row needs at
					// least as many entries as there are names.
					Object data = values.get(j).get(i);
					value.add(data);
				}
				multipSetBean.setSeriesName(sn);
				multipSetBean.setSetBeans(baseDataSetGen.genSetByList(value));
				list.add(multipSetBean);
			}
		}
		return list;
	}
	//带分类的数据
	public List<Object> genMSDataSetByList3(List<String> seriesName, List<List<String>> values){
		List<Object> list = new ArrayList<Object>();
		List<String> categorys = new ArrayList<String>();
		if (values == null || values.isEmpty()) {
		} else {
			for (int i=0; i < values.size(); i++) {
				String category = values.get(i).get(0);
				// Removes the first cell in place, so the caller's rows are changed and must
				// support remove.
				values.get(i).remove(0);
				categorys.add(category);
			}
		}
		// Index 0 holds the categories and index 1 the series list. SimpleChartGen reads the
		// result in that order.
		list.add(categorys);
		list.add(genMSDataSetByList2(seriesName, values));
		return list;
	}
}

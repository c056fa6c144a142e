/*
 * Converts raw chart inputs into BaseDataSet beans holding a label, a value and, in one case, a
 * link. Inputs can be value lists, row lists, arrays, parallel label/value pairs or a map. Each
 * method builds a new list and returns it empty for null or empty input. List and map entries are
 * stored through toString, so a null entry throws NullPointerException, while array entries are
 * stored as they are.
 */
package com.evtetec.monitor.gen;

import com.evtetec.monitor.chart.BaseDataSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseDataSetGen {
	//值List
	public List<BaseDataSet> genSetByList(List<Object> valueList){
		List<BaseDataSet> list = new ArrayList<BaseDataSet>();
		if (valueList == null || valueList.isEmpty()) {
			return list;
		} else {
			for (int i = 0; i < valueList.size(); i++) {
				BaseDataSet dataSet = new BaseDataSet();
				dataSet.setValue(valueList.get(i).toString());
				list.add(dataSet);
			}
		}
		return list;
	}
	//特殊处理
	public List<BaseDataSet> genSetFullByList(List<List<Object>> valueList){
		List<BaseDataSet> list = new ArrayList<BaseDataSet>();
		if (valueList == null || valueList.isEmpty()) {
			return list;
		} else {
			for (int i = 0; i < valueList.size(); i++) {
				List<Object> list2 = valueList.get(i);
				if (list2 == null || list2.isEmpty()) {
				} else {
					BaseDataSet dataSet = new BaseDataSet();
					if (list2.size() == 1) {
						dataSet.setValue(list2.get(0).toString());
					}
					if (list2.size() == 2) {
						dataSet.setLabel(list2.get(0).toString());
						dataSet.setValue(list2.get(1).toString());
					}
					if (list2.size() == 3) {
						dataSet.setLabel(list2.get(0).toString());
						dataSet.setValue(list2.get(1).toString());
						dataSet.setLink(list2.get(2).toString());
					}
					list.add(dataSet);
				}
			}
		}
		return list;
	}
	//值数组
	public List<BaseDataSet> genSetByArray(String[] valueArr){
		List<BaseDataSet> list = new ArrayList<BaseDataSet>();
		if (valueArr == null || valueArr.length <= 0) {
		} else {
			for (int i = 0; i < valueArr.length; i++) {
				BaseDataSet dataSet = new BaseDataSet();
				dataSet.setValue(valueArr[i]);
				list.add(dataSet);
			}
		}
		return list;
	}
	//标签List、值List
	public List<BaseDataSet> genSetByList(List<Object> label, List<Object> value){
		List<BaseDataSet> list = new ArrayList<BaseDataSet>();
		if (label == null || label.isEmpty()) {
		} else {
			for (int i = 0; i < label.size(); i++) {
				BaseDataSet dataSet = new BaseDataSet();
				dataSet.setLabel(label.get(i).toString());
				dataSet.setValue(value.get(i).toString());
				list.add(dataSet);
			}
		}
		return list;
	}
	//标签数组、值数组
	public List<BaseDataSet> genSetByArray(String[] label, String[] value){
		List<BaseDataSet> list = new ArrayList<BaseDataSet>();
		if (label == null || label.length <= 0) {
		} else {
			for (int i = 0; i < label.length; i++) {
				BaseDataSet dataSet = new BaseDataSet();
				dataSet.setLabel(label[i]);
				dataSet.setValue(value[i]);
				list.add(dataSet);
			}
		}
		return list;
	}
	//表头Map
	public List<BaseDataSet> genSetByMap(Map<String, Object> map){
		List<BaseDataSet> list = new ArrayList<BaseDataSet>();
		if (map == null || map.isEmpty()) {
		} else {
			Set<String> set = map.keySet();
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String label = iterator.next().toString();
				String value = map.get(label).toString();
				BaseDataSet dataSet = new BaseDataSet();
				dataSet.setLabel(label);
				dataSet.setValue(value);
				list.add(dataSet);
			}
		}
		return list;
	}
}

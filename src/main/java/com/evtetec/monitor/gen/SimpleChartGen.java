/*
 * Renders chart XML. A Chart gets the attribute map and, when rows exist, either single-series
 * beans from genSetFullByList or multi-series sets with categories from genMSDataSetByList3.
 * toXmlString then produces the text. With null or empty rows, only the attributes are set before
 * rendering.
 */
package com.evtetec.monitor.gen;

import com.evtetec.monitor.chart.BaseDataSet;
import com.evtetec.monitor.chart.Category;
import com.evtetec.monitor.chart.Chart;
import com.evtetec.monitor.chart.DataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimpleChartGen {
	
	public BaseDataSetGen baseDataSetGen = new BaseDataSetGen();
	
	public String genSimpleChartXML(Map attr, List list){
		Chart chart= new Chart();
		chart.setAttrMap(attr);
		List<DataSet> dataSetList = null;
		if(list!=null && list.size()>0){
			dataSetList = new ArrayList<DataSet>();
			// Rows are raw lists of one to three values, read as value, label-value or
			// label-value-link.
			List<BaseDataSet> baseDataSetList = baseDataSetGen.genSetFullByList(list);
			for(BaseDataSet bds:baseDataSetList){
				dataSetList.add(bds);
			}
			chart.setDataSets(dataSetList);
		}
		return chart.toXmlString();
	} 
	
	public String genSimpleMSChartXML(Map attr, List seriesName, List list){
		MultipSetGen setGen = new MultipSetGen();
		Chart chart= new Chart();
		chart.setAttrMap(attr);
		if(list!=null && list.size()>0){
			// Passing the rows here removes each row's first cell in the caller's list.
			List list2 = setGen.genMSDataSetByList3(seriesName, list);
			chart.setDataSets((List) list2.get(1));
			chart.setCategory(new Category((List) list2.get(0)));
		}
		return chart.toXmlString();
	} 
}

/*
 * Checks the chart model classes by building charts in code and comparing their XML and JSON
 * output character for character, padding spaces included. seriesChart builds a category axis, one
 * coloured series and a trendline; singleChart builds plain label/value sets. The generator test
 * feeds row lists to SimpleChartGen. Because the comparisons are exact, any change to attribute
 * order or spacing in the writers breaks these tests.
 */
package com.evtetec.monitor.chart;

import static org.junit.Assert.assertEquals;

import com.evtetec.monitor.gen.BaseDataSetGen;
import com.evtetec.monitor.gen.SimpleChartGen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ChartTest {

	private static Chart seriesChart() {
		Chart chart = new Chart();
		chart.addAttr("caption", "发送");
		chart.setCategory(new Category(Arrays.asList("周一", "周二")));
		MultipDataSet set = new MultipDataSet();
		set.setSeriesName("邮件");
		set.addAttr("color", "FF0000");
		set.setSetBeans(new BaseDataSetGen().genSetByArray(new String[] { "1", "2" }));
		chart.setDataSets(new ArrayList<DataSet>(Arrays.asList(set)));
		Line line = new Line();
		line.addAttr("startValue", "2");
		Trendlines trendlines = new Trendlines();
		trendlines.setLines(new ArrayList<DataSet>(Arrays.asList(line)));
		// lineSets is set as a field. The expected strings show the trendlines in the chart's XML
		// but absent from its JSON.
		chart.lineSets = new ArrayList<DataSet>(Arrays.asList(trendlines));
		return chart;
	}

	private static Chart singleChart() {
		Chart chart = new Chart();
		// genSetByArray pairs labels and values by index, and the empty value "" is written as "0"
		// in both XML and JSON.
		chart.setDataSets(new ArrayList<DataSet>(new BaseDataSetGen().genSetByArray(new String[] { "a", "b" }, new String[] { "1", "" })));
		return chart;
	}

	@Test
	public void chartWithCategoriesSeriesAndTrendlines() {
		assertEquals("<chart caption='发送'  ><categories><category label='周一' /><category label='周二' /></categories>"
				+ "<dataset seriesName='邮件' color='FF0000'  ><set  value='1'  /><set  value='2'  /></dataset>"
				+ "<Trendlines ><line startValue='2'  /></Trendlines></chart>", seriesChart().toXmlString());
		assertEquals("{\"chart\":{\"caption\":\"发送\" },\"categories\":[{\"category\":[{\"label\":\"周一\"},{\"label\":\"周二\"}]}],"
				+ "\"dataset\":[{\"seriesName\":\"邮件\",\"color\":\"FF0000\" ,\"data\":[{\"value\":\"1\"},{\"value\":\"2\"}]}]}",
				seriesChart().toJsonString());
		// On its own, the trendline group serialises as a "line" array.
		assertEquals("{\"line\":[{\"startValue\":\"2\" }]}", ((DataSet) seriesChart().lineSets.get(0)).toJsonString());
	}

	@Test
	public void chartWithSingleSets() {
		assertEquals("<chart ><set label='a' value='1'  /><set label='b' value='0'  /></chart>", singleChart().toXmlString());
		assertEquals("{\"chart\":{},\"data\":[{\"label\":\"a\",\"value\":\"1\"},{\"label\":\"b\",\"value\":\"0\"}]}",
				singleChart().toJsonString());
	}

	@Test
	public void setsWrittenAgainOrEmptyStayValid() {
		BaseDataSet set = new BaseDataSet();
		set.setLabel("a");
		set.setValue("1");
		set.setLink("l.html");
		set.addAttr("color", "F00");
		// The first call's result is discarded so that the assertion checks a second call gives
		// the same text; writing must not pile up state between calls.
		set.toXmlString();
		// In XML the link comes after the extra attributes, while the JSON below puts it before
		// them.
		assertEquals("<set label='a' value='1' color='F00'   link='l.html'/>", set.toXmlString());
		assertEquals("{\"label\":\"a\",\"value\":\"1\",\"link\":\"l.html\",\"color\":\"F00\" }", set.toJsonString());
		MultipDataSet series = new MultipDataSet();
		series.setSeriesName("s");
		// A series with no sets writes no "data" key.
		assertEquals("{\"seriesName\":\"s\"}", series.toJsonString());
		Trendlines trendlines = new Trendlines();
		trendlines.addAttr("color", "F00");
		assertEquals("{\"color\":\"F00\" }", trendlines.toJsonString());
	}

	@Test
	public void simpleChartGenerators() {
		Map<String, String> attr = new HashMap<String, String>();
		attr.put("caption", "c");
		List<List<Object>> rows = new ArrayList<List<Object>>();
		// A one-value row becomes a set with only a value. Two values give label and value, and a
		// third is the link. The empty row produces no set.
		rows.add(new ArrayList<Object>(Arrays.asList("5")));
		rows.add(new ArrayList<Object>(Arrays.asList("a", "6")));
		rows.add(new ArrayList<Object>(Arrays.asList("b", "7", "l.html")));
		rows.add(new ArrayList<Object>());
		SimpleChartGen gen = new SimpleChartGen();
		assertEquals("<chart caption='c'  ><set  value='5'  /><set label='a' value='6'  /><set label='b' value='7'  link='l.html'/></chart>",
				gen.genSimpleChartXML(attr, rows));
		// A null row list yields an empty chart element.
		assertEquals("<chart ></chart>", gen.genSimpleChartXML(new HashMap<String, String>(), null));
		List<List<String>> values = new ArrayList<List<String>>();
		// Each row is one category: its first entry is the label, and each following entry feeds
		// the series at the same position, so 1 and 3 go to the first series name and 2 and 4 to
		// the second.
		values.add(new ArrayList<String>(Arrays.asList("周一", "1", "2")));
		values.add(new ArrayList<String>(Arrays.asList("周二", "3", "4")));
		assertEquals("<chart ><categories><category label='周一' /><category label='周二' /></categories>"
				+ "<dataset seriesName='邮件' ><set  value='1'  /><set  value='3'  /></dataset>"
				+ "<dataset seriesName='短信' ><set  value='2'  /><set  value='4'  /></dataset></chart>",
				gen.genSimpleMSChartXML(new HashMap<String, String>(), Arrays.asList("邮件", "短信"), values));
	}
}

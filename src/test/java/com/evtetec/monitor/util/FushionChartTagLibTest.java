/*
 * Renders the chart tag the way a JSP container would and checks the HTML it prints. render reads
 * the tag class and its allowed attribute names from the packaged TLD and sets each attribute
 * through its bean setter. It then runs the tag against a mocked page context, request and writer,
 * with printed text collected in a StringWriter. The expected output is a div plus a script that
 * creates the chart and loads its data either from a URL or from inline XML.
 */
package com.evtetec.monitor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.beans.PropertyDescriptor;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class FushionChartTagLibTest {

	/**
	 * 如JSP容器：按TLD创建标签，经setter设置属性，在页面上下文中执行
	 */
	private static String render(String... attributes) throws Exception {
		Document tld = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(FushionChartTagLibTest.class.getResourceAsStream("/META-INF/fusioncharts.tld"));
		// The class is taken from the first tag-class element in the TLD.
		Tag tag = (Tag) Class.forName(tld.getElementsByTagName("tag-class").item(0).getTextContent()).getDeclaredConstructor().newInstance();
		String names = " ";
		NodeList list = tld.getElementsByTagName("attribute");
		for (int i = 0; i < list.getLength(); i++) {
			// Each attribute element's first child must be its name element. Names are padded with
			// spaces so that contains matches whole names only.
			names += list.item(i).getFirstChild().getTextContent() + " ";
		}
		// Attributes are passed as name/value pairs, so the array length must be even.
		for (int i = 0; i < attributes.length; i += 2) {
			assertTrue(attributes[i], names.contains(" " + attributes[i] + " "));
			new PropertyDescriptor(attributes[i], tag.getClass()).getWriteMethod().invoke(tag, attributes[i + 1]);
		}
		PageContext pageContext = mock(PageContext.class);
		HttpServletRequest request = mock(HttpServletRequest.class);
		JspWriter writer = mock(JspWriter.class);
		StringWriter out = new StringWriter();
		when(request.getContextPath()).thenReturn("/app");
		when(pageContext.getRequest()).thenReturn(request);
		when(pageContext.getOut()).thenReturn(writer);
		// Only print(String) calls are captured into the result.
		doAnswer(invocation -> {
			out.write((String) invocation.getArgument(0));
			return null;
		}).when(writer).print(anyString());
		tag.setPageContext(pageContext);
		// The tag skips its body and lets the rest of the page run.
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		return out.toString();
	}

	private static final String DIV = "<div id=\"c1\" style=\"width:100%;height:300px\"></div><script language='javascript'>"
			+ "var c1 = new FusionCharts('/app/charts/Column2D.swf', 'chart1', '100%', '100%',";

	@Test
	public void writesTheDivAndScript() throws Exception {
		String[] common = { "divId", "c1", "chartUrl", "/charts/Column2D.swf", "chartId", "chart1", "width", "100%", "height", "300px" };
		// The context path /app is put in front of both chartUrl and dataUrl; with no debug the
		// flag is 0, and an empty format loads XML from the URL.
		assertEquals(DIV + "0);c1.setXMLUrl('/app/data.xml');c1.render(\"c1\");</script>",
				render(concat(common, "dataUrl", "/data.xml", "format", "")));
		// dataXml is written inline through setDataXML, and debug "1" sets the flag to 1.
		assertEquals(DIV + "1);c1.setDataXML(\"<chart ></chart>\");c1.render(\"c1\");</script>",
				render(concat(common, "dataXml", "<chart ></chart>", "debug", "1")));
		// For json the data URL gets an fc parameter holding a random fraction, so the line is
		// matched by pattern.
		assertTrue(render(concat(common, "dataUrl", "/data.json", "format", "json"))
				.matches(Pattern.quote(DIV + "0);c1.setJSONUrl('/app/data.json?fc=") + "0\\.\\d+'\\);c1\\.render\\(\"c1\"\\);</script>"));
	}

	private static String[] concat(String[] common, String... more) {
		String[] all = Arrays.copyOf(common, common.length + more.length);
		System.arraycopy(more, 0, all, common.length, more.length);
		return all;
	}
}

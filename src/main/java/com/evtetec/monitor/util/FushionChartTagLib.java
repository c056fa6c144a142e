/*
 * Renders a FusionCharts chart into a JSP page. The container fills the attribute fields through
 * the setters, then doStartTag writes a sized div and a script that builds the chart, attaches its
 * data and renders it into that div. The div id is also used as the JavaScript variable name, and
 * the chart and data URLs have the request's context path put in front of them.
 */
package com.evtetec.monitor.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Fushion图表JSP自定义标签
 */
public class FushionChartTagLib extends TagSupport {
	private static final long serialVersionUID = -2986969252383195168L;

	public String dataUrl;
	public String dataXml;
	public String chartUrl;
	public String divId;
	public String chartId;
	public String width;
	public String height;
	/**
	 * Inserted unquoted as the constructor's last argument; setDebug reduces any input to "1" or
	 * "0".
	 */
	public String debug = "0";
	/**
	 * A value other than "xml" or "json" attaches no data call, so the chart is rendered without
	 * data.
	 */
	public String format = "xml";//json

	public String getDataUrl() {
		return dataUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public String getChartUrl() {
		return chartUrl;
	}

	public void setChartUrl(String chartUrl) {
		this.chartUrl = chartUrl;
	}

	public String getDivId() {
		return divId;
	}

	public void setDivId(String divId) {
		this.divId = divId;
	}

	public String getChartId() {
		return chartId;
	}

	public void setChartId(String chartId) {
		this.chartId = chartId;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getDebug() {
		return debug;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format.equals("")?"xml":format;
	}

	public void setDebug(String debug) {
		this.debug = debug.equals("1")?"1":"0";
	}
	
	public String getDataXml() {
		return dataXml;
	}

	public void setDataXml(String dataXml) {
		this.dataXml = dataXml;
	}

	@Override
	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		String path = request.getContextPath();
		StringBuffer buffer = new StringBuffer();
		buffer.append("<div id=\"" + divId + "\" style=\"width:" + width
				+ ";height:" + height + "\"></div>");
		buffer.append("<script language='javascript'>");
		buffer.append("var " + divId + " = new FusionCharts('" + path
				+ chartUrl + "', '" + chartId + "', '100%', '100%'," + debug
				+ ");");
		
		if(format.equals("xml")){
			// A non-empty dataUrl takes precedence over dataXml; dataXml goes inside a
			// double-quoted JavaScript string.
			if (dataUrl != null && !dataUrl.equals("")) {
				buffer.append(divId + ".setXMLUrl('" + path + dataUrl + "');");
			}
			else {
				buffer.append(divId + ".setDataXML(\"" + dataXml + "\");");
			}
		}
		
		if(format.equals("json")){
			// The random fc parameter gives each page load a distinct URL, such as
			// /app/data?fc=0.42, so a cached response is not reused.
			buffer.append(divId + ".setJSONUrl('" + path + dataUrl + "?fc=" + Math.random()
					+ "');");
		}
		
		buffer.append(divId + ".render(\"" + divId + "\");");
		buffer.append("</script>");

		try {
			pageContext.getOut().print(buffer.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.doStartTag();
	}
	
	public int doEndTag() throws JspException {
        return EVAL_PAGE;
    } 
}

package com.evtetec.monitor.event;

/**
 * A configuration row of TM_HORIZON_EVENT, as loaded by EventUtil.getEventConfigById.
 */
public class Event {

	private String id;
	/**
	 * The event source key. Monitors use it to find their configuration and to tag recorded
	 * events.
	 */
	private String pid;
	private String eventtype;
	private String eventlevel;
	private String noticetype;
	private String eventclass;
	/**
	 * A MessageFormat pattern. Message monitors pass the failed count as {0}; the task monitor
	 * passes the task name as {0} and the count as {1}.
	 */
	private String noticemodel;
	private String status;
	/**
	 * Holds type={value} pairs separated by ";". When empty, each notice type is read from
	 * event.monitor.xml instead.
	 */
	private String noticepara;// 通知配置参数
	/**
	 * Stored as text. getPidConfig reads an empty or "null" value as "0".
	 */
	private String maxid;// 触发事件目标最大ID，用于获取大于此ID数据
	/**
	 * Saved as the url of each recorded event.
	 */
	private String urlmodel;//链接
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * @param pid
	 *            the pid to set
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * @return the eventtype
	 */
	public String getEventtype() {
		return eventtype;
	}

	/**
	 * @param eventtype
	 *            the eventtype to set
	 */
	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	/**
	 * @return the eventlevel
	 */
	public String getEventlevel() {
		return eventlevel;
	}

	/**
	 * @param eventlevel
	 *            the eventlevel to set
	 */
	public void setEventlevel(String eventlevel) {
		this.eventlevel = eventlevel;
	}

	/**
	 * @return the noticetype
	 */
	public String getNoticetype() {
		return noticetype;
	}

	/**
	 * @param noticetype
	 *            the noticetype to set
	 */
	public void setNoticetype(String noticetype) {
		this.noticetype = noticetype;
	}

	/**
	 * @return the eventclass
	 */
	public String getEventclass() {
		return eventclass;
	}

	/**
	 * @param eventclass
	 *            the eventclass to set
	 */
	public void setEventclass(String eventclass) {
		this.eventclass = eventclass;
	}

	/**
	 * @return the noticemodel
	 */
	public String getNoticemodel() {
		return noticemodel;
	}

	/**
	 * @param noticemodel
	 *            the noticemodel to set
	 */
	public void setNoticemodel(String noticemodel) {
		this.noticemodel = noticemodel;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the noticepara
	 */
	public String getNoticepara() {
		return noticepara;
	}

	/**
	 * @param noticepara
	 *            the noticepara to set
	 */
	public void setNoticepara(String noticepara) {
		this.noticepara = noticepara;
	}

	/**
	 * @return the maxid
	 */
	public String getMaxid() {
		return maxid;
	}

	/**
	 * @param maxid
	 *            the maxid to set
	 */
	public void setMaxid(String maxid) {
		this.maxid = maxid;
	}

	/**
	 * @return the urlmodel
	 */
	public String getUrlmodel() {
		return urlmodel;
	}

	/**
	 * @param urlmodel the urlmodel to set
	 */
	public void setUrlmodel(String urlmodel) {
		this.urlmodel = urlmodel;
	}
	
	

}

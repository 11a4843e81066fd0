package com.sansheng.model;

/**
 * 期数: one achievement/statement period; periodsid is sent as qsid ("" = all periods).
 */
public class AchList {
	private String title, times, periodsid;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTimes() { return times; }
	public void setTimes(String times) { this.times = times; }
	public String getPeriodsid() { return periodsid; }
	public void setPeriodsid(String periodsid) { this.periodsid = periodsid; }
}

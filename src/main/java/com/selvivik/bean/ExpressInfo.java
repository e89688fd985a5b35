/*
 * One tracking step: state text and time as strings, with flag starting true.
 */
package com.selvivik.bean;

public class ExpressInfo {
	public String	orderStateDesc;
	public String	time;
	public boolean	flag	= true;
}

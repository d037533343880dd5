/*
 * Mutable container pairing a list of APPlist entries with a status code and a message; nothing
 * here checks the status or guards against a null list.
 */
package com.nordetix.apps.applist;

import java.util.List;

public class Result {
	private List<APPlist> list;
	private String message;
	private int status;

	public List<APPlist> getList() {
		return list;
	}

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	public void setList(List<APPlist> list) {
		this.list = list;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

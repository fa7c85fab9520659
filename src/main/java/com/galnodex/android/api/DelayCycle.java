/*
 * Pairs an integer cycle value with its text description, both set and read through plain
 * accessors.
 */
package com.galnodex.android.api;

public class DelayCycle {
	private int mCycle;
	private String mDesc;

	public int getCycle() {
		return mCycle;
	}

	public void setCycle(int cycle) {
		this.mCycle = cycle;
	}

	public String getDesc() {
		return mDesc;
	}

	public void setDesc(String desc) {
		this.mDesc = desc;
	}
}

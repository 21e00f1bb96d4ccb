/*
 * One chart point; GraphStatsFragment fills value from a test summary's count.
 */
package com.bridemex.drivingtest;

public class ProgressPoint {
	public int value;

	public ProgressPoint(int value) {
		this.value = value;
	}
}

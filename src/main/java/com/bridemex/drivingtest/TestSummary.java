package com.bridemex.drivingtest;

import java.util.ArrayList;

/**
 * Totals of the mock tests taken: the share passed, how many were taken and passed, and a record
 * per test.
 */
public class TestSummary {
	public float	score;
	public int		testCount;
	public int		passedCount;
	ArrayList<TestRecord> tests = new ArrayList<TestRecord>();
}

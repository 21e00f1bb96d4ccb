package com.bridemex.drivingtest;

import java.util.ArrayList;

/**
 * Totals for one test: score, right and wrong counts, and a record per question.
 */
public class TestSummary {
	public float	score;
	public int		correctCount;
	public int		wrongCount;
	ArrayList<TestRecord> questions = new ArrayList<TestRecord>();
}

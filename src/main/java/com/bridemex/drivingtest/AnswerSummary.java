package com.bridemex.drivingtest;

/**
 * Plain result holder. finished is package-private, unlike the counts.
 */
public class AnswerSummary {
	public int correctCount;
	public int totalCount;
	public float score;
	boolean finished;
}

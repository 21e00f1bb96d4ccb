package com.bridemex.drivingtest;

/**
 * Plain result holder. passed is package-private, unlike the counts.
 */
public class AnswerSummary {
	public int correctCount;
	public int wrongCount;
	public float score;
	boolean passed;
}

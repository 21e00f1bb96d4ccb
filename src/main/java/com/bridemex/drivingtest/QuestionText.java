/*
 * Plain holder for a question's text, explanation and image name.
 */
package com.bridemex.drivingtest;

public class QuestionText {
	public String text;
	public String explanation;
	public String imageName;
}

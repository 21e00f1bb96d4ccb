/*
 * Holds one category's title, icon name, totals and progress for the statistics list.
 */
package com.bridemex.drivingtest;

public class StatItem {
	public String title;
	public String subtitle;
	public String description;
	public String iconName;
	public int total;
	public int id;
	public float progress;
	public boolean selected;
	public int questionsToLoad;
}

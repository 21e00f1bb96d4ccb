/*
 * Feeds questions to a ListView, drawing each row as a QuestionView and reusing a recycled row
 * when one is given. The list is kept in its own field rather than in the ArrayAdapter's storage,
 * so no rows appear until setQuestions is called.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridemex.drivingtest.ui.QuestionView;
import com.bridemex.dttiefreemium.R;

import java.util.ArrayList;

public class QuestionAdapter extends ArrayAdapter<Object> {
	Context context;
	ArrayList<Question> questions;
	private int count;
	
	public QuestionAdapter(Context context) {
		super(context, R.layout.row_question);
		this.context = context;
	}
	
	public void setQuestions(ArrayList<Question> questions) {
		this.questions = questions;
		// Cached so that getCount stays fixed until the next setQuestions call; a null list counts
		// as 0.
		count = (questions != null ? questions.size() : 0);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionView questionView;
		if (convertView == null)
			questionView = new QuestionView(context);
		else
			questionView = (QuestionView)convertView;
		questionView.setQuestion(questions.get(position),0);
		return questionView;
	}
}

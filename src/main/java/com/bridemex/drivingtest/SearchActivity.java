/*
 * Lets the user type a phrase, runs a question query through TestRepository for the current
 * AppUtils.variant, and lists the matches with a QuestionAdapter. The results list is shared: each
 * search replaces it, and a tapped row hands that same list to TestActivity through the static
 * AppUtils.questions, with the tapped position as the first question shown and Mode 0.
 */
package com.bridemex.drivingtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bridemex.dttiefreemium.R;

import java.util.ArrayList;

/**
 * Searches the licence's questions by text or explanation; a result opens in review.
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	EditText searchText;
	QuestionAdapter adapter;
	/**
	 * Each search assigns a new list instead of clearing this one, so a list already handed to
	 * AppUtils.questions keeps its contents.
	 */
	ArrayList<Question> results = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		searchText = (EditText) findViewById(R.id.searchText);
		findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
		ListView list = (ListView) findViewById(R.id.searchResults);
		adapter = new QuestionAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	void search() {
		SoundPlayer.playSound(R.raw.click, this);
		results = new ArrayList<>();
		TestRepository.queryQuestions(this, AppUtils.variant, null, searchText.getText().toString(), 0, 0, results, 0);
		adapter.setQuestions(results);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// TestActivity reads its questions from the static AppUtils.questions, so this must be set
		// before the intent starts; position indexes results because the adapter was given this
		// same list.
		AppUtils.questions = results;
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("Mode", 0);
		intent.putExtra("Question", position);
		startActivity(intent);
	}
}

/*
 * Shows the outcome of a finished test: the score and correct count, and for mock modes 1 and 3 a
 * pass or fail verdict. Below this is a list of the questions, filtered by tab into all, wrong or
 * right. A first launch evaluates AppUtils.questions inside one database transaction and, for mock
 * modes, also saves the stats. A recreation instead restores the summary, the list and the tab
 * from the saved bundle. Tapping a row reopens that question in TestActivity, and back asks for
 * confirmation before finishing.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ads.interstitial.InterstitialAds;
import com.renroren.ads.interstitial.callback.InterstitialCallback;
import com.bridemex.drivingtest.ui.QuestionView;
import com.bridemex.drivingtest.ui.SimpleTabWidget;
import com.bridemex.dttiefreemium.R;

import java.util.ArrayList;

public class TestResultActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {
	/**
	 * Current tab index, which is also the filter code (0 all, 1 wrong, 2 right); it is kept in
	 * the saved state.
	 */
	int				filter;
	SimpleTabWidget	tabs;
	ListView		listView;
	ResultAdapter	adapter;
	/**
	 * Test mode from the intent; 1 and 3 are treated as mock tests and any other value as
	 * practice.
	 */
	int				mode;
	AnswerSummary	result;
	public ArrayList<Question>	questions;
	TextView		practicePercentView, practiceCountView,
	mockPercentView, mockCountView, resultTextView;
	ImageView		resultImage;
	
	/**
	 * Not saved in the bundle, so after recreation the interstitial is requested again.
	 */
	boolean adShown = false;
	
	private class ResultAdapter extends BaseAdapter {
		Context ctx;
		ArrayList<Question>	filteredList;
		
		public ResultAdapter(Context ctx) {
			this.ctx = ctx;
			filteredList = new ArrayList<Question>();
		}
		
		/* filter: 0 = all, 1 = wrong answers, 2 = right answers */
		public void filter(int filter) {
			filteredList.clear();
			// Walks the full list and stores each kept question's position in it as listIndex, so
			// a row maps back to the full list. Example: with questions [right, wrong, right] and
			// filter 1, only the second is kept, with listIndex 1.
			for (int i = 0; i < questions.size(); i++) {
				Question   q = questions.get(i);
				if (filter == 2  &&  !q.correct) continue;
				if (filter == 1  &&   q.correct) continue;
				q.listIndex = i;
				filteredList.add(q);
			}
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			if (filteredList != null)
				return filteredList.size();
			return 0;
		}
		
		@Override
		public Object getItem(int position) {
			return filteredList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			QuestionView qView;
			// Recycled rows are cast back to QuestionView, since this adapter creates no other
			// view type.
			if (v == null)
				qView = new QuestionView(ctx);
			else
				qView = (QuestionView)v;
			
			Question question = (Question)getItem(position);
			qView.setQuestion(question, 2);
			return qView;
		}
	}
	
	private void updateResultViews() {
		if (mode == 1  ||  mode == 3) {
			/* Simulacro */
			findViewById(R.id.result_practice_layout).setVisibility(View.GONE);
			findViewById(R.id.result_mock_layout).setVisibility(View.VISIBLE);
			// Uses the default locale, so a score of 83.333 shows as "83.3%", or "83,3%" where the
			// comma is the decimal separator.
			mockPercentView.setText(String.format("%.1f%%", result.score));
			mockCountView.setText(this.getString(R.string.result_test, result.correctCount, questions.size()));
			// The verdict uses wrongCount rather than result.passed: 5 wrong answers pass and 6
			// fail, whatever the total.
			if (result.wrongCount <= 5) {
				/* Aprobado */
				resultTextView.setText(R.string.test_pass);
				resultImage.setImageResource(R.drawable.right_green);
				this.getString(R.string.social_test_pass, result.score, result.correctCount, questions.size());
			}
			else {
				/* Reprobado */
				resultTextView.setText(R.string.test_fail);
				resultImage.setImageResource(R.drawable.bad_red);
				this.getString(R.string.social_test_fail, result.score, result.correctCount, questions.size());
			}
		} else {
			findViewById(R.id.result_practice_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.result_mock_layout).setVisibility(View.GONE);
			practicePercentView.setText(String.format("%.1f%%", result.score));
			practiceCountView.setText(this.getString(R.string.result_test, result.correctCount, questions.size()));
			this.getString(R.string.social_practice,
						result.score, result.correctCount, questions.size());
		}
	}
	
	public void initViews() {
		TextView achieveTitle = (TextView)findViewById(R.id.lblTitleAchieve);
		TextView achieveMockTitle = (TextView)findViewById(R.id.lblTitleAchieveMock);
		practicePercentView = (TextView) findViewById(R.id.lblPercentPractice);
		practiceCountView = (TextView) findViewById(R.id.lblPracticeOK);
		mockPercentView = (TextView) findViewById(R.id.lblPercent);
		mockCountView = (TextView) findViewById(R.id.lblQuestionsMock);
		resultTextView = (TextView) findViewById(R.id.lblTestResult);
		resultImage = (ImageView) findViewById(R.id.imgResult);

		/* Tab-Widget */
		tabs = (SimpleTabWidget)findViewById(R.id.tabs);
		// Tabs are added in filter-code order, so the index passed to onTabChanged serves directly
		// as the filter.
		tabs.setLayout(R.layout.app_tab_indicator);
		tabs.addTab(getString(R.string.tab_all));
		tabs.addTab(getString(R.string.tab_wrong));
		tabs.addTab(getString(R.string.tab_right));
		tabs.setOnTabChangedListener(new SimpleTabWidget.OnTabChangedListener() {
			@Override
			public void onTabChanged(int tabIndex) {
				TestResultActivity.this.filter = tabIndex;
				adapter.filter(tabIndex);
				// Scrolls back to the top because row positions no longer match the previous
				// filter.
				listView.setSelection(0);
			}
		});

		/* List View */
		listView = (ListView) findViewById(R.id.listResult);
		listView.setOnItemClickListener(this);
		adapter = new ResultAdapter(this);
		listView.setAdapter(adapter);
		// Applies the current filter: 0 on a first launch, or the restored tab after recreation.
		adapter.filter(filter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_result);
		
		if (savedInstanceState != null) {
			mode = savedInstanceState.getInt("Mode");
			result = new AnswerSummary();
			result.correctCount = savedInstanceState.getInt("nCorrectas");
			result.wrongCount = savedInstanceState.getInt("nFallos");
			result.score = savedInstanceState.getFloat("score");
			result.passed = savedInstanceState.getBoolean("pass");
			// The restored list is also written back to the shared static AppUtils.questions so
			// the two stay the same.
			questions = AppUtils.questions = savedInstanceState.getParcelableArrayList("List_Questions");
			filter = savedInstanceState.getInt("filter");
		} else {
			mode = getIntent().getExtras().getInt("Mode");
			questions = AppUtils.questions;
			DatabaseHelper database = TestRepository.getDatabase(this);
			// BEGIN and COMMIT wrap the evaluation and, for mock modes, the saving of stats, so
			// their database writes form one transaction.
			database.executeRawQuery("BEGIN");
			if (mode == 1  ||  mode == 3) {
				result = TestRepository.evaluateTest(questions, this);
				TestRepository.saveTestStats(result.correctCount, result.passed, this);
			} else
				result = TestRepository.evaluateTest(questions, this);
			database.executeRawQuery("COMMIT");
			filter = 0;
		}
		
		initViews();
		updateResultViews();

		main.initActivity(this, true);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position refers to filteredList; listIndex carries the question's index in the
		// full list to TestActivity.
		Question question = adapter.filteredList.get(position);
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("Question", question.listIndex);
		intent.putExtra("Mode", 0);
		startActivityForResult(intent, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			/* Confirmación de salida */
			AppUtils.showDialog(this, getString(R.string.exit), getString(R.string.exit_confirm),
				getString(R.string.no), getString(R.string.yes),
				null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TestResultActivity.this.finish();
				}
			});

			// Consuming back keeps the activity open; it finishes only through the dialog's finish
			// listener.
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Requests an interstitial on every resume until the callback reports that one was shown.
		if(!adShown){
			InterstitialAds.show(this, getString(R.string.admob_interstitial_id), "", new InterstitialCallback(){
				@Override
				public void onAdShown() {
					adShown = true;
				}
			});
		}
	}	
	
	
	@Override 
	public void onSaveInstanceState (Bundle outState) {
		outState.putInt("Mode", mode);
		// onCreate sets result in both branches, and these keys must match the ones it reads back.
		outState.putInt("nCorrectas", result.correctCount);
		outState.putInt("nFallos", result.wrongCount);
		outState.putFloat("score", result.score);
		outState.putBoolean("pass", result.passed);
		outState.putParcelableArrayList("List_Questions", questions);
		outState.putInt("filter", filter);
		super.onSaveInstanceState(outState);
	}
}

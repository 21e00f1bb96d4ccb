/*
 * Runs one quiz screen in one of four modes: 0 review, 1 timed mock test, 2 self test, 3 review of
 * flagged questions. onCreate takes the question list from saved state or the shared
 * AppUtils.questions, then bindViews, setMode and showQuestion load the current question into
 * QuestionAdapter and set the nav buttons. Taps on options go through onItemClick, which keeps the
 * selection within rightAnswerCount and may start answerTimer to auto-advance through
 * handleButton(2), the same path as the Next button. On the last question in modes 1 and 2, any
 * flagged questions switch the screen to mode 3; otherwise finishTest closes it and opens
 * TestResultActivity.
 */
package com.bridemex.drivingtest;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.ui.QuestionView;
import com.bridemex.dttiefreemium.R;

import ads.interstitial.InterstitialAds;

import java.util.ArrayList;
import java.util.Iterator;

public class TestActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Current mode (0 to 3); setMode changes it, and the adapter keeps its own copy from setData.
     */
    public int mode;
    public ArrayList<Question> questions;

    /**
     * Set in onCreate and used as the Context inside listeners and for AppPreferences.
     */
    public static TestActivity instance;

    QuestionAdapter adapter;

    ListView questionList;
    TextView timeText;
    TextView sectionText;
    TextView questionNumberText;
    Button prevButton;
    Button nextButton;
    ImageButton infoButton;
    ImageButton explainButton;

    ImageView questionImage;
    LinearLayout imageLayout;

    FrameLayout topBannerContainer;
    FrameLayout bottomBannerContainer;

    /**
     * Set from questions.size() on every setMode call; marks the last question for navigation and
     * labels.
     */
    private int questionCount;
    /**
     * Position among the flagged questions only, not an index into questions; used in mode 3.
     */
    private int flaggedIndex;
    public int questionIndex;
    private Question currentQuestion;
    private int flaggedCount;
    /**
     * Number of list rows for the current question: its options plus one header row when the
     * question has a type.
     */
    private int rowCount;
    boolean showExplanation;

    /**
     * minutes and seconds are the shown clock; the countdown ticks change them directly and do not
     * recompute them from remainingMillis.
     */
    private int minutes;
    private int seconds;
    private long remainingMillis;

    CountDownTimer countdown = null;

    // Short delay before auto-advancing to the next question.
    CountDownTimer answerTimer = new CountDownTimer(10,10)
    {
        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish()
        {
            // Runs once the short delay ends; onAnswerLimitReached checks the answer count again
            // before it advances.
            onAnswerLimitReached();
        }
    };

    /**
     * Reads the starting clock from the intent extras, 45:00 by default, and removes any
     * wall-clock time since a nonzero savedTime. Example: 45:00 is 2,700,000 ms; with 90,500 ms
     * elapsed this leaves 2,609,500 ms, which gives minutes 2609/60 = 43 and seconds 2609 - 2580 =
     * 29.
     */
    private void restoreTime()
    {
        minutes = getIntentExtras().getInt("m_iMinutes", 45);
        seconds = getIntentExtras().getInt("m_iSeconds", 0);
        remainingMillis = (minutes * 60L  + seconds) * 1000L;

        long saved = getIntentExtras().getLong("savedTime");
        if(saved != 0)
        {
            long delta =  System.currentTimeMillis() - saved;
            remainingMillis -= delta;
            // Clamped so a long absence gives 0:00 rather than a negative time, which startTimer
            // then treats as time up.
            if(remainingMillis < 0)
                remainingMillis = 0;

            minutes = (int)(remainingMillis / 1000 / 60);
            seconds = (int)((remainingMillis / 1000) - minutes * 60);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Same shift as the adapter: without a type there is no header row, so row 0 is option 0.
        if (currentQuestion.type == null)
            position++;

        // First option is the Question Text
        if (position <= 0 || mode == 0)
            return;

        // Turns the row into an option index, so row 1 becomes option 0.
        position -= 1;

        if (position >= 0)
        {
            ParcelableItem item = currentQuestion.options.get(position);

            if(item.selected)
            {
                item.selected = false;
            }
            else
            {
                item.selected = true;

                // Si hay mas respuesta visibles que el limite, debo deseleccionar una.
                if(countAnswered() > currentQuestion.rightAnswerCount)
                {
                    // When a new pick goes over the limit, the first other selected option is
                    // cleared. Example: with rightAnswerCount 1 and option 0 selected, tapping
                    // option 2 clears option 0, so single-answer questions act like radio buttons.
                    for(int i = 0; i < currentQuestion.options.size(); i++)
                    {
                        ParcelableItem qo = currentQuestion.options.get(i);
                        if(i == position || !qo.selected) continue;
                        qo.selected = false;
                        break;
                    }
                }
                // Si la pregunta se contestó totalmente
                // inicio el timer para mostrar la siguiente.
                if (countAnswered() == currentQuestion.rightAnswerCount)
                {
                    AppPreferences pref = AppPreferences.getInstance(instance);
                    // Auto-advance needs the preference to be on, a question that is not the last,
                    // and a mode other than flagged review. Cancel then start restarts the delay
                    // if it was already running.
                    if(pref.isAutoAdvance() && questionIndex < questionCount - 1 && mode != 3)
                    {
                        answerTimer.cancel();
                        answerTimer.start();
                    }
                }
            }

            // Redraws the rows so the selected backgrounds match the new flags.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves mode, position and the question list, with their selections, for onCreate. The clock
     * is saved together with the current wall time so the time spent away can be subtracted later.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
		//Save Game Config
		outState.putInt("Mode", mode);
		outState.putInt("Question", questionIndex);
		outState.putParcelableArrayList("List_Questions", questions);

        // Save Timer
        outState.putInt("m_iMinutes", minutes);
        outState.putInt("m_iSeconds", seconds);
        outState.putLong("savedTime", System.currentTimeMillis());

		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("unchecked")
    @Override
  	public void onCreate(Bundle savedInstanceState)
  	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        instance = this;
        
        // After recreation the restored list is written back to AppUtils.questions so shared code
        // sees the same objects as this screen. Otherwise the list comes from AppUtils.questions
        // and mode and index come from the intent.
        if (savedInstanceState != null)
        {
	    	mode = savedInstanceState.getInt("Mode");
	    	questionIndex = savedInstanceState.getInt("Question");
	    	questions = savedInstanceState.getParcelableArrayList("List_Questions");
            AppUtils.questions = questions;
        }
        else
        {
        	mode = getIntent().getExtras().getInt("Mode");
	    	questionIndex = getIntent().getExtras().getInt("Question");    	
	    	questions = AppUtils.questions;
        }

	    // Order matters: setMode reads questions and the bound views, and showQuestion needs the
	    // adapter made in bindViews.
	    bindViews();
	    setMode(mode);
	    updateTimeText();
	    showQuestion(questionIndex);

        // Preloads the interstitial that handleButton(2) shows every few questions in modes 1 and
        // 2.
        InterstitialAds.load(this, getString(R.string.admob_interstitial_id), getString(R.string.app_amazon_interstitial_uuid), "", null, false);
    }

  	@Override
  	public boolean onCreateOptionsMenu(Menu menu)
  	{
  		// If is not Self Test then not show the ScoreItem
  		if (mode != 2)
  			return false;

          // Only self test gets the score menu; returning false above shows no menu at all.
          getMenuInflater().inflate(R.menu.menu_test, menu);
  	    
  		return true;
  	}
  	  	
  	@Override
	protected void onDestroy()
  	{
            super.onDestroy();
            // Cancels the mock-test countdown and any pending auto-advance so neither fires after
            // the screen is gone.
            stopTimer();
    }
  	
  	@Override
	public void onEnterAnimationComplete()
  	{
		super.onEnterAnimationComplete();
	}
  	
  	// Handle the hardware back button
  	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
  	{
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			// Back is routed to the exit action, which asks for confirmation in every mode except
			// review; returning true consumes the key.
			handleButton(0);
		    return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.mnu_opc_score)
        {
            // A pending auto-advance is cancelled so it cannot move the question while the score
            // dialog is open. Every menu item returns true, handled or not.
            answerTimer.cancel();
            SoundPlayer.playSound(R.raw.click, this);
            confirmScore();
        }

        return true;
    }

    @Override
	protected void onPause()
  	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
    protected void onStart()
	{
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
	
	/**
	 * The selection may have changed between the timer start and its finish, so the count is
	 * checked again before acting like Next.
	 */
	void onAnswerLimitReached()
  	{
    	if (countAnswered() == currentQuestion.rightAnswerCount)
    	{
    		handleButton(2);
    	}
  	}
	
	public void bindViews()
	{
		timeText = (TextView)findViewById(R.id.TestTime);
		sectionText = (TextView)findViewById(R.id.lblSection);
		questionNumberText = (TextView)findViewById(R.id.lblMark);
		questionImage = (ImageView) findViewById(R.id.imageQuestion);
        imageLayout = (LinearLayout)findViewById(R.id.layoutImage);
        topBannerContainer = (FrameLayout)findViewById(R.id.topBannerContainer);
        bottomBannerContainer = (FrameLayout)findViewById(R.id.bottomBannerContainer);

        // Each button maps to an action code of handleButton: info 6 (statistics), explain 4,
        // previous 1, next 2.
        infoButton = (ImageButton) findViewById(R.id.bt_info);
		infoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
                handleButton(6);
			}
		});

        explainButton = (ImageButton) findViewById(R.id.bt_explain);
        explainButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                handleButton(4);
            }
        });

		prevButton = (Button)findViewById(R.id.PrevQuestion);
		prevButton.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(View view)
			{
				handleButton(1);
			}
	    });

		nextButton = (Button)findViewById(R.id.NextQuestion);
		nextButton.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(View view)
			{
				handleButton(2);
			}
	    });

		questionImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN on a question with an image opens the zoom screen; returning
                // true consumes every touch on the image.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN && currentQuestion.image != null)
                {
                    answerTimer.cancel();
                    SoundPlayer.playSound(R.raw.click, instance);

                    Intent intent = new Intent(instance, ImageZoomActivity.class);
                    intent.putExtra("Image_Zoom", currentQuestion.image);

                    // On Lollipop and later the image is a shared element under the transition
                    // name "image"; older versions just start the activity.
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(TestActivity.this, questionImage, "image");
                        startActivity(intent, options.toBundle());
                    }
                    else
                        startActivity(intent);

                }
                return true;
            }
        });
		
		questionList = (ListView)findViewById(R.id.listQuestions);
        // The activity handles row taps; the adapter has no question until showQuestion calls
        // setData.
        questionList.setOnItemClickListener(this);
        adapter = new QuestionAdapter();
        questionList.setAdapter(adapter);
	}
	
	// Navigation is always allowed
	private boolean canNavigate()
	{
		// handleButton checks this before moving forward in modes 1, 2 and 3.
		return true;
	}

    /**
     * Sets the clock to 0:00 and shows a time-up dialog on whatever activity
     * BaseActivity.getInstance returns, skipped if that activity is destroyed. It does not end the
     * test; errors from sound or dialog are printed and ignored.
     */
    private void onTimeUp()
    {
        seconds = minutes = 0;
        updateTimeText();

        BaseActivity activity = BaseActivity.getInstance();

        if(!activity.isActivityDestroyed())
        {
            try
            {
                SoundPlayer.playSound(R.raw.tic_tiempo, activity);
                AppUtils.showSimpleDialog(activity, getString(R.string.txt_time_up), getString(R.string.msg_overtime), getString(R.string.ok));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void updateNavButtons()
	{
		String txt = getString(R.string.next_button);
		
		// Prev Button
		prevButton.setEnabled(true);
		// Previous is disabled at the first flagged question in mode 3, or at question 0 in any
		// other mode.
		if (mode == 3)
		{
			if (flaggedIndex == 0)
				prevButton.setEnabled(false);
		}
		else if (questionIndex == 0)
		{
			prevButton.setEnabled(false);
		}
		
		// Next Button
		nextButton.setEnabled(true);
		// On the last question, modes 1 and 2 relabel Next as finish, and review disables it. Mode
		// 3 checks questionIndex here, not flaggedIndex.
		if (questionIndex == questionCount - 1)
		{
			if (mode == 1 || mode == 2)
				txt = getString(R.string.finish_test);
			else if (mode == 0)
				nextButton.setEnabled(false);
		}
		
		nextButton.setText(txt);
	}
	
	// Actions: 0 exit, 1 previous, 2 next, 3 toggle flag, 4 explanation, 6 statistics
	private void handleButton(int action)
	{
		// Every action plays the click sound first, including exit and dialogs.
		SoundPlayer.playSound(R.raw.click, this);
		
		if (action == 0)
		{		
			// Only when is the Quiz Reviewd the Exit is Direct
			if (mode == 0)
			{
				finish();
			}
			else
			{
				AppUtils.showDialog(this,
                        getString(R.string.exit), getString(R.string.exit_confirm), getString(R.string.no),
                        getString(R.string.yes), null,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				});
			}
		}
		else if (action == 1)
		{
			// In flagged review, Previous steps through flagged questions only.
			if (mode == 3)
				showFlaggedQuestion(flaggedIndex - 1);
			else 
				showQuestion(questionIndex - 1);
		}
		else if (action == 6)
		{
            String title = getString(R.string.statistics);
            // For example, 3 successes in 4 attempts gives 75%. No attempts gives 0% instead of
            // dividing by zero.
            int p =  currentQuestion.attempts != 0 ? (int)(((float)currentQuestion.successes / (float)currentQuestion.attempts) * 100.0f) : 0;

            String msg = getString(R.string.question_answered) + " " + currentQuestion.attempts + " " + getString(R.string.x_times) + "\n" +
                         getString(R.string.successes) + " " + currentQuestion.successes + "\n" +
                         getString(R.string.fails) + " " + (currentQuestion.attempts - currentQuestion.successes) + "\n" +
                         getString(R.string.percent_rate) + " " + p + "%";

            AppUtils.showSimpleDialog(this, title, msg, "OK");
		}
		else if(action == 4)
		{
            String title = getString(R.string.explanation);
            String msg = currentQuestion.explanationText;
            AppUtils.showSimpleDialog(this, title, msg, "OK");
		}
		else if(action == 2)
		{
			if (mode == 0)
			{
				showQuestion(questionIndex + 1);
			}
			else if (mode == 1 || mode == 2)
			{
				// Shows an interstitial when leaving every Nth question, N from remote config;
				// index 0 never triggers it. Example: with N = 5 it shows after questions at
				// indexes 5, 10 and so on.
				if (questionIndex != 0 && questionIndex % RemoteConfigHelper.getIntervalAdTest() == 0)
					InterstitialAds.show(TestActivity.this, getString(R.string.admob_interstitial_id), "", null);

				if (!canNavigate())
					return;

				// If is last Question
				if (questionIndex >= questionCount - 1)
				{
					// On the last question, flagged questions (toggled by action 3) send the user
					// into flagged review. With none marked, the test
					// finishes.
					flaggedCount = countFlagged();
					
					// If there are not flageds finish active quiz
					if (flaggedCount <= 0)
					{
						finishTest();
						return;
					}

					// setMode(3) counts the flagged questions and already shows the first one
					// through showFlaggedQuestion.
					setMode(3); // Flagged review mode
					String txt = getString(R.string.flagged_title);
					String msg = getString(R.string.flagged_text);
					String txt2 = getString(R.string.ok);
					
					AppUtils.showSimpleDialog(this, txt, msg, txt2);
					return;
				}

				// Jump to next
				showQuestion(questionIndex + 1);
			}
			else if (mode == 3)
			{
				if (!canNavigate())
					return;

				// If is last flagged Question
				if (flaggedIndex >= flaggedCount - 1)
					finishTest();
				else
					showFlaggedQuestion(flaggedIndex + 1);
			}
		}
		else if (action == 3)
		{
			// The flag lives on the Question object, so countFlagged sees it when the last
			// question is passed.
			currentQuestion.flagged = !currentQuestion.flagged ;
			
			updateNavButtons();
		}
	}
	
	/**
	 * Stops the countdown and auto-advance, closes this screen and opens the result screen,
	 * passing the mode it ended in.
	 */
	private void finishTest()
	{
		stopTimer();  // Stop the timer
    	finish();

        Intent intent = new Intent(this, TestResultActivity.class);
    	intent.putExtra("Mode", mode);
        startActivityForResult(intent, 0);
	}
	
	private void confirmScore()
	{
        // Only the Yes button finishes the test; No just closes the dialog.
        AppUtils.showDialog(this, getString(R.string.warning), getString(R.string.score_confirmation), getString(R.string.no), getString(R.string.yes), null,new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finishTest();
            }
        });
	}

    /**
     * Selected options are the ones with selected set.
     */
    private int countAnswered()
    {
        // Works on currentQuestion, so showQuestion must have set it. Used both to enforce the
        // answer limit and to detect a complete answer.
        int count = 0;

        for(int i = 0; i < currentQuestion.options.size(); i++)
        {
            ParcelableItem qo = currentQuestion.options.get(i);
            if(qo.selected) count++;
        }

        return count;
    }
	
	private int countFlagged()
	{
		// Counts across the whole list, not just the questions seen so far.
		int count = 0;
		for(int i = 0; i < questions.size(); i++)
        {
			Question question = questions.get(i);
			if(question.flagged)
				count++;
		}
		
		return count;
	}	
	
	private void showFlaggedQuestion(int idx)
	{
		// Maps a position among flagged questions to the real index. Example: with flags on
		// questions 2, 5 and 9, idx 1 shows question 5. An idx with no match shows nothing but
		// still updates flaggedIndex.
		flaggedIndex = idx; // Update current flagged index
		
		// Find by index the current flagged
		int count = 0;
		for(int i = 0; i < questions.size(); i++)
        {
			Question question = questions.get(i);
			if(question.flagged)
			{
				if (idx == count++)
				{
					showQuestion(i);
					break;
				}
			}
		}
	}
	
	private void showQuestion(int idx)
	{
        // Cancel the answer timer before load the question.
        answerTimer.cancel();

		questionIndex = idx; // Update current index
		
		currentQuestion = questions.get(idx);
		// First option is the Question Text, unless type is null and the adapter skips it
		rowCount = currentQuestion.options.size() + (currentQuestion.type == null ? 0 : 1);
		
		// Topic Title
		String title = "";
        // Looks up the topic title whose StatItem id equals the question category; with no match
        // the title stays empty.
        Iterator<StatItem> iterator = AppUtils.statItems.iterator();
        while (iterator.hasNext()) {
            StatItem statItem = iterator.next();
            if (statItem.id == currentQuestion.category){
                title = statItem.title;
                break;
            }
        }

		// Shown 1-based, so index 0 of 30 reads as question 1 of 30.
		questionNumberText.setText(getString(R.string.question_format, questionIndex +1, questionCount));
		
		// Section Text
		String reference = currentQuestion.reference;
		if (reference != null)
			sectionText.setText(String.format("%s - %s", title, reference));
		else
			sectionText.setText(title);

        // The image area is hidden when there is no image or it fails to load.
        if(currentQuestion.image != null)
        {
            String chars = currentQuestion.image;

            Log.d("Imagen", chars + "*************");

            // A missing asset yields null, which hides the image area like a question without an
            // image.
            Bitmap bitmap = AppUtils.loadAssetBitmap(chars);

            if(bitmap != null)
            {
                questionImage.setImageBitmap(bitmap);
                imageLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                imageLayout.setVisibility(View.GONE);
            }
        }
        else
        {
            imageLayout.setVisibility(View.GONE);
        }

		// setData passes the row count and mode and triggers the redraw; scrolling back to row 0
		// shows the top of the new question.
		adapter.setData(currentQuestion, rowCount, mode);
        questionList.setSelection(0);

        updateNavButtons();

        // Explain is shown only in modes that set showExplanation and only when the question has
        // explanation text.
        explainButton.setVisibility(showExplanation && currentQuestion.explanationText != null ? View.VISIBLE : View.GONE);
    }

    private void updateTimeText()
    {
        timeText.setText(getString(R.string.time_fmt, minutes, seconds));
    }
    
    void setMode(int newMode)
    {
        mode = newMode;
        questionCount = questions.size();
        // The section label is hidden in every mode, even though showQuestion still fills in its
        // text.
        sectionText.setVisibility(View.GONE);

        switch (mode)
        {
            case 0:	// Review
                setTitle(getString(R.string.test_review_title));
                showExplanation = true;
                timeText.setVisibility(View.INVISIBLE);
                questionList.setSelector(android.R.color.transparent);
                break;
            case 1: // Mock test
                setTitle(getString(R.string.test_mock_title));
                showExplanation = false;
                // A mock test reloads the clock from the intent extras and restarts the countdown
                // each time mode 1 is set.
                findViewById(R.id.TestTime).setVisibility(View.VISIBLE);

                restoreTime();
                updateTimeText();
                startTimer();
                break;
            case 2: // Self test	
                setTitle(getString(R.string.test_practice_title));
                showExplanation = true;
                timeText.setVisibility(View.INVISIBLE);
                break;
            case 3: // Flagged review
                setTitle(getString(R.string.test_flaged_title));
                // Counted here too, so a screen recreated in this mode knows its flagged questions.
                flaggedCount = countFlagged();
                showFlaggedQuestion(0);
                break;
            default:
                break;
        }
    }

    void stopTimer()
    {
        if (countdown != null)
        {
            countdown.cancel();
            // Nulling the countdown lets stopTimer run more than once without effect.
            countdown = null;
        }

        answerTimer.cancel();
    }
	
	void startTimer()
	{
		// Ticks once a second for the remaining time. onTick borrows a minute when seconds drop
		// below zero: 10:00 becomes 9:59. Going below 0:00 is clamped to 0:00.
		countdown = new CountDownTimer(remainingMillis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                seconds--;
                if ((seconds < 0) || (seconds > 59))
                {
                    seconds += 60;
                    minutes--;
                    if (minutes < 0)
                    {
                        minutes = 0;
                        seconds = 0;
                    }
                }
                updateTimeText();
            }

            @Override
            public void onFinish()
            {
                onTimeUp();
            }
        };

        // With no time left, time-up is reported right away instead of starting an empty
        // countdown.
        if (remainingMillis > 0)
            countdown.start();
        else
            onTimeUp();
	}

	/**
	 * Row 0 is the question header (a QuestionView) when the question has a type, and the rows
	 * after it are options. With a null type every row is shifted by one so that row 0 is option
	 * 0.
	 */
	private class QuestionAdapter extends BaseAdapter
	{
		private Question quiz;
		private LayoutInflater inflater = null;
		
		private int count;
		private int mode;
		
        public QuestionAdapter()
        {
        	inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

		@Override
		public String getItem(int position)
		{
			return null;
		}

		public void setData(Question quiz, int count, int mode)
		{
			this.quiz = quiz;
			this.count = count;
			this.mode = mode;

			notifyDataSetChanged();
	    }

		@Override
		public boolean isEnabled (int position)
		{
			// The header row cannot be tapped; without a type there is no header and every row is
			// enabled.
			return position != 0 || quiz.type == null;
		}
		
		@Override
		public int getViewTypeCount()
		{
            // Two view types keep recycled header views and option rows apart, so the casts in
            // getView match.
            return 2;
        }
		
		@Override
		public int getItemViewType(int position)
		{
			// Uses the same shift as getView and onItemClick, so a row's type matches what it
			// draws.
			if (quiz.type == null)
				++position;

            return position == 0 ? 0 : 1;
        }
		
		@Override
		public int getCount()
		{
			return count;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
            View vi = convertView;
			if (quiz.type == null)
				position++;

			if (position == 0)
			{
                if (vi == null)
                    vi = new QuestionView(TestActivity.this);

                QuestionView questionView = (QuestionView)vi;
                questionView.setQuestion(quiz, 5);
            }
			else
			{
				if (vi == null)
					vi = inflater.inflate(R.layout.row_quest, parent, false);
	            
	            LinearLayout backCell = (LinearLayout)vi.findViewById(R.id.backCell);
		    	TextView titleView =  (TextView)vi.findViewById(R.id.LST_TITLE_QUESTION);
	  	    	ImageView imageView =  (ImageView)vi.findViewById(R.id.LST_ICON_CORRECT);	  	    	
	  	    	ImageView imageCenter =  (ImageView)vi.findViewById(R.id.ImageCenter);
	  	    	ImageView opcLetter =  (ImageView)vi.findViewById(R.id.letter);

                titleView.setTypeface(Typeface.DEFAULT);
	  	    	// Shifted position 1 is option 0.
	  	    	ParcelableItem item = quiz.options.get(position - 1);	  	    	
	  	    	
	  	    	opcLetter.setVisibility(View.GONE);
	  	    	
		    	// Draw Back
		    	backCell.setBackgroundResource((item.selected && mode != 0) ? R.drawable.bluegradient : R.drawable.defaultgradient);
		    	
		    	String chars = item.title;

                // If is Image
		    	if (chars.charAt(0) == '@')
		    	{
		    		imageCenter.setVisibility(View.VISIBLE);
		    		titleView.setVisibility(View.GONE);
		    		
					Bitmap img = AppUtils.loadAssetBitmap(chars.substring(1));
					imageCenter.setImageBitmap(img);
		    	}
		    	else // If is Text
		    	{
		    		titleView.setVisibility(View.VISIBLE);
		    		titleView.setText(chars);
		    		imageCenter.setVisibility(View.GONE);
		    	}

                // In review the correct option is always green, even if it was not chosen, and a
                // wrong selected option is red.
                if(mode == 0) // Only draw image icons for review mode
                {
                    // In review, the correct option is green with a tick. A selected
                    // option that is not correct is red with a cross.
                    if (item.correct)
                    {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.right);
                        backCell.setBackgroundResource(R.drawable.greengradient);
                    }
                    else if (item.selected)
                    {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.bad);
                        backCell.setBackgroundResource(R.drawable.redgradient);
                    }
                    else
                    {
                        imageView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    imageView.setVisibility(View.GONE);
				}
			}

			return vi;
		}
	}
}

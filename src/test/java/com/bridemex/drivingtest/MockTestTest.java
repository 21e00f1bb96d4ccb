/*
 * Plays mock tests through TestActivity: the timer, auto-advance, pass and fail, the result tabs,
 * review of a wrong answer, review of flagged questions across a recreation, the selection cap and
 * the image zoom. Answers are given by tapping list rows. Results are checked both on screen and
 * by counting rows in the app's SQLite file, opened directly from the path DatabaseHelper names.
 * AdsTest and PracticeTest reuse these helpers.
 */
package com.bridemex.drivingtest;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.ui.SimpleTabWidget;
import com.bridemex.dttiefreemium.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MockTestTest extends AppTestCase {
    /**
     * Returns the controller as well as the activity so a test can recreate the screen.
     */
    static ActivityController<TestActivity> mockController() {
        main home = start(main.class);
        click(home, R.id.Bt_Mock);
        return follow(home, TestActivity.class);
    }

    static TestActivity startMock() {
        return mockController().get();
    }

    /** Taps the options of the current question: the right ones, or the wrong ones. */
    static void answer(TestActivity test, boolean right) {
        ListView list = test.findViewById(R.id.listQuestions);
        Question q = test.questions.get(test.questionIndex);
        int picked = 0;
        // Stops once rightAnswerCount options are tapped: with options right, wrong, wrong and a
        // count of 1, right=true taps only option 0, and right=false taps only option 1.
        for (int i = 0; i < q.options.size() && picked < q.rightAnswerCount; i++)
            if (q.options.get(i).correct == right) {
                // Row i+1 holds option i because row 0 is the question header.
                list.performItemClick(null, i + 1, i + 1);
                picked++;
            }
    }

    static int count(String sql) {
        // Opens a separate connection to the app's database file for each query and closes it in
        // finally, even when the query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseHelper.databaseDir + DatabaseHelper.databaseName, null, 0);
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            // Reads the first column of the first row, so the SQL must return at least one row
            // holding an integer.
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mockTestRunsToItsResultsAndReview() {
        TestActivity test = startMock();
        // Mode 1 is what the home screen's Mock button sends.
        assertEquals(1, test.getIntent().getIntExtra("Mode", -1));
        assertEquals("Question 1/40", text(test, R.id.lblMark));
        String time = text(test, R.id.TestTime);
        // The clock reads 44:5x at the start, and after one second of looper time its text sorts
        // lower, so it counts down.
        assertTrue(time, time.startsWith("44:5"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(test, R.id.TestTime).compareTo(time) < 0);

        // A complete answer moves on by itself (auto-advance).
        answer(test, true);
        // 50 ms of looper time lets the posted auto-advance run.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(1, test.questionIndex);
        click(test, R.id.PrevQuestion);
        assertEquals(0, test.questionIndex);

        // Six wrong answers fail the test.
        for (int i = 0; i < 40; i++) {
            assertEquals(i, test.questionIndex);
            answer(test, i >= 6);
            click(test, R.id.NextQuestion);
        }
        assertTrue(test.isFinishing());
        TestResultActivity result = follow(test, TestResultActivity.class).get();
        assertEquals("FAILED", text(result, R.id.lblTestResult));
        assertEquals("34 right of 40", text(result, R.id.lblQuestionsMock));
        assertEquals("85.0%", text(result, R.id.lblPercent));
        assertEquals(View.GONE, result.findViewById(R.id.result_practice_layout).getVisibility());
        // Saved rows: one StatsTestRandom row for licence B with Aciertos 34 and Aprobado 0;
        // across Questions, N_Intentos sums to 40, N_Aciertos to 34, and 34 rows have Score 1.
        assertEquals(1, count("select count(*) from StatsTestRandom where Aciertos = 34 and Aprobado = 0 and Permiso = 'B'"));
        assertEquals(40, count("select sum(N_Intentos) from Questions"));
        assertEquals(34, count("select sum(N_Aciertos) from Questions"));
        assertEquals(34, count("select count(*) from Questions where Score = 1"));

        // Tabs: all, wrong, right.
        ListView list = result.findViewById(R.id.listResult);
        SimpleTabWidget tabs = result.findViewById(R.id.tabs);
        assertEquals(40, list.getAdapter().getCount());
        // Tab 1 lists the 6 wrong answers and tab 2 the 34 right ones; tab 1 is selected again so
        // that row 0 is a wrong question.
        tabs.getChildAt(1).performClick();
        assertEquals(6, list.getAdapter().getCount());
        tabs.getChildAt(2).performClick();
        assertEquals(34, list.getAdapter().getCount());
        tabs.getChildAt(1).performClick();

        // A wrong row opens in review: right answer green with a tick, the wrong pick red.
        list.performItemClick(null, 0, 0);
        // Review opens in mode 0 at the tapped question, index 0.
        TestActivity review = follow(result, TestActivity.class).get();
        assertEquals(0, review.mode);
        assertEquals(0, review.questionIndex);
        ListView options = review.findViewById(R.id.listQuestions);
        // Gives the list a measured size and layout before its rows are built and inspected.
        options.measure(0, 0);
        options.layout(0, 0, 480, 2000);
        Question q = review.questions.get(0);
        for (int i = 0; i < q.options.size(); i++) {
            View row = options.getAdapter().getView(i + 1, null, options);
            // The expected icon is the right drawable on a correct option, the bad drawable on a
            // selected wrong one, and none otherwise.
            int expected = q.options.get(i).correct ? R.drawable.right : q.options.get(i).selected ? R.drawable.bad : 0;
            View icon = row.findViewById(R.id.LST_ICON_CORRECT);
            assertEquals(expected != 0, icon.getVisibility() == View.VISIBLE);
            if (expected != 0)
                assertEquals(expected, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
        }
        // Review closes at once; the results ask before leaving.
        review.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(review.isFinishing());
        result.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(result.isFinishing());
        // The negative button is the one that leaves the results screen.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(result.isFinishing());
    }

    @Test
    public void allRightPassesAndBackInATestAsks() {
        TestActivity test = startMock();
        for (int i = 0; i < 40; i++) {
            answer(test, true);
            click(test, R.id.NextQuestion);
        }
        TestResultActivity result = follow(test, TestResultActivity.class).get();
        assertEquals("PASSED", text(result, R.id.lblTestResult));
        assertEquals("100.0%", text(result, R.id.lblPercent));
        // All 40 right gives 100.0% and one StatsTestRandom row with Aciertos 40 and Aprobado 1.
        assertEquals(1, count("select count(*) from StatsTestRandom where Aciertos = 40 and Aprobado = 1"));

        TestActivity other = startMock();
        // Back during a running test only asks; the negative button then ends the test.
        other.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(other.isFinishing());
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void flaggedQuestionsAreReviewedAfterTheLastOneEvenAcrossARotation() {
        ActivityController<TestActivity> controller = mockController();
        TestActivity test = controller.get();
        // Flags questions 5 and 39 directly on the activity's list before reaching the end.
        test.questions.get(5).flagged = true;
        test.questions.get(39).flagged = true;
        while (test.questionIndex < 39)
            click(test, R.id.NextQuestion);
        click(test, R.id.NextQuestion);
        // Passing the last question while flags are set switches to mode 3 and jumps to the first
        // flagged question, 5, instead of finishing.
        assertEquals(3, test.mode);
        assertEquals(5, test.questionIndex);
        // After recreation the next tap still goes to the next flagged question, 39, so the
        // flagged review survives the restart.
        controller.recreate();
        test = controller.get();
        click(test, R.id.NextQuestion);
        assertFalse(test.isFinishing());
        assertEquals(39, test.questionIndex);
    }

    @Test
    public void selectionNeverExceedsTheRightAnswerCountAndInfoShowsCounts() {
        TestActivity test = startMock();
        Question q = test.questions.get(0);
        ListView list = test.findViewById(R.id.listQuestions);
        // Taps every option of question 0; only rightAnswerCount of them stay selected, so a
        // question with 4 options and 1 right answer ends with 1 selected.
        for (int i = 0; i < q.options.size(); i++)
            list.performItemClick(null, i + 1, i + 1);
        int selected = 0;
        for (ParcelableItem option : q.options)
            if (option.selected)
                selected++;
        assertEquals(q.rightAnswerCount, selected);

        // A question without a type has no header row: every row is an option.
        test.questions.get(1).type = null;
        click(test, R.id.NextQuestion);
        q = test.questions.get(1);
        // Without a header, the row count equals the option count, and row 0 is enabled and maps
        // to option 0.
        assertEquals(q.options.size(), list.getAdapter().getCount());
        list.getAdapter().getView(q.options.size() - 1, null, list);
        assertTrue(list.getAdapter().isEnabled(0));
        list.performItemClick(null, 0, 0);
        assertTrue(q.options.get(0).selected);

        // Info shows statistics for the current question; on a fresh database it begins Answered 0
        // times.
        click(test, R.id.bt_info);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Statistics", shadowOf(info).getTitle().toString());
        assertTrue(shadowOf(info).getMessage().toString().startsWith("Answered 0 times"));
    }

    @Test
    public void questionImageOpensFullScreenAndATapClosesIt() {
        TestActivity test = startMock();
        int withImage = -1;
        // Looks for the first question of the random draw that has an image.
        for (int i = 0; i < test.questions.size() && withImage < 0; i++)
            if (test.questions.get(i).image != null)
                withImage = i;
        if (withImage < 0) {
            // The random draw had no picture question: put one there from the licence's questions.
            java.util.ArrayList<Question> all = new java.util.ArrayList<>();
            // Relies on the first licence B question matching octagonal having an image.
            TestRepository.queryQuestions(test, "B", null, "octagonal", 0, 0, all, 0);
            test.questions.set(0, all.get(0));
            withImage = 0;
        }
        while (test.questionIndex < withImage)
            click(test, R.id.NextQuestion);
        assertEquals(View.VISIBLE, test.findViewById(R.id.layoutImage).getVisibility());
        View image = test.findViewById(R.id.imageQuestion);
        // A touch down on the image opens ImageZoomActivity with that question's image path.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ActivityController<ImageZoomActivity> zoom = follow(test, ImageZoomActivity.class);
        assertEquals(test.questions.get(withImage).image, zoom.get().imagePath);
        assertNotNull(((android.widget.ImageView) zoom.get().findViewById(R.id.IMG_ZOOM)).getDrawable());
        // A touch down on the zoomed image finishes the zoom screen once the looper runs.
        zoom.get().findViewById(R.id.IMG_ZOOM).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(zoom.get().isFinishing());
    }
}

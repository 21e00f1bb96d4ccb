/*
 * Exercises practice. CategoriesActivity lists licence B's nine categories with the pro ones
 * locked, ticks carry over a recreation and come in through an intent extra, and Start practice
 * either offers sizes or starts at once, after which TestActivity runs in mode 2. The test screen
 * is started from a worker thread, so awaitTest polls for the started intent before following it.
 */
package com.bridemex.drivingtest;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.ui.AppProgressBar;
import com.bridemex.dttiefreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends AppTestCase {
    static ActivityController<CategoriesActivity> openCategories() {
        main home = start(main.class);
        click(home, R.id.Bt_Practice);
        return follow(home, CategoriesActivity.class);
    }

    static View row(ListView list, int position) {
        // Builds a fresh row view for the position from the adapter's current data, not the row on
        // screen.
        return list.getAdapter().getView(position, null, list);
    }

    static void tick(ListView list, int position) {
        // Clicks the way the list would, passing the row view, so choice mode toggles that item's
        // checked state.
        list.performItemClick(row(list, position), position, position);
    }

    /** The test that the worker thread of Start practice opens. */
    static TestActivity awaitTest(CategoriesActivity categories) throws InterruptedException {
        Intent intent = null;
        // Polls up to 200 times with 20 ms sleeps, about 4 seconds, running main-looper work each
        // round so the posted start can happen; peek leaves the intent in place for follow.
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            intent = shadowOf(categories).peekNextStartedActivity();
        }
        assertNotNull(intent);
        return follow(categories, TestActivity.class).get();
    }

    @Test
    public void categoriesListTheirQuestionsAndLockTheProOnes() {
        CategoriesActivity categories = openCategories().get();
        ListView list = categories.findViewById(R.id.listCategories);
        assertEquals(9, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Road signs", ((TextView) first.findViewById(R.id.LST_TITLE)).getText().toString());
        // Road signs has 7 questions and no progress yet.
        assertEquals("Questions 7", ((TextView) first.findViewById(R.id.LST_SUBTITLE)).getText().toString());
        assertEquals(0, ((AppProgressBar) first.findViewById(R.id.LST_COMPLETED_BAR)).getProgress());
        // Pro row 7 has a background on its check box and free row 0 has none.
        assertTrue(row(list, 7).findViewById(R.id.list_check_item).getBackground() != null);
        assertTrue(row(list, 0).findViewById(R.id.list_check_item).getBackground() == null);

        // Ticking a locked row leaves it unticked and opens Go Pro instead.
        tick(list, 7);
        assertFalse(list.isItemChecked(7));
        follow(categories, GoProActivity.class);

        // Starting with nothing ticked shows a dialog instead of a test.
        click(categories, R.id.startPractice);
        assertEquals("Select at least one category.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Categories handed in by the intent start ticked; a licence without categories has none.
        Intent preselected = new Intent(categories, CategoriesActivity.class)
                .putIntegerArrayListExtra("selectedCategories", new ArrayList<>(Arrays.asList(1, 2)));
        ListView ticked = Robolectric.buildActivity(CategoriesActivity.class, preselected).setup().get().findViewById(R.id.listCategories);
        // Category ids 1 and 2 tick rows 0 and 1 and nothing else.
        assertTrue(ticked.isItemChecked(0) && ticked.isItemChecked(1) && !ticked.isItemChecked(2));
        // Licence C returns an empty category list.
        assertTrue(TestRepository.queryCategories("C", categories, true).isEmpty());
    }

    @Test
    public void practiceOfTickedCategoriesRaisesTheirProgress() throws Exception {
        ActivityController<CategoriesActivity> controller = openCategories();
        CategoriesActivity categories = controller.get();
        ListView list = categories.findViewById(R.id.listCategories);
        tick(list, 0);
        tick(list, 1);
        // After recreation, rows 0 and 1 are still ticked.
        controller.recreate();
        categories = controller.get();
        list = categories.findViewById(R.id.listCategories);
        assertTrue(list.isItemChecked(0) && list.isItemChecked(1) && !list.isItemChecked(2));

        // 14 questions: only 10 is offered.
        click(categories, R.id.startPractice);
        ShadowAlertDialog sizes = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // A single size is offered; choosing it starts the test from the worker thread.
        assertEquals(1, sizes.getItems().length);
        assertEquals("10 questions", sizes.getItems()[0].toString());
        sizes.clickOnItem(0);
        TestActivity test = awaitTest(categories);
        // Practice runs in mode 2 with 10 questions, all drawn from categories 1 and 2.
        assertEquals(2, test.mode);
        assertEquals(10, test.questions.size());
        for (Question q : test.questions)
            assertTrue(q.category == 1 || q.category == 2);

        // The explanation, then the score.
        click(test, R.id.bt_explain);
        assertEquals(test.questions.get(0).explanationText,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (int i = 0; i < 3; i++) {
            MockTestTest.answer(test, true);
            click(test, R.id.NextQuestion);
        }
        // The score menu item asks before ending, and the negative button leads to the results.
        test.onOptionsItemSelected(new RoboMenuItem(R.id.mnu_opc_score));
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        TestResultActivity result = follow(test, TestResultActivity.class).get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.result_practice_layout).getVisibility());
        // 3 right of 10 shows 30.0% in the practice part of the results.
        assertEquals("30.0%", ((TextView) result.findViewById(R.id.lblPercentPractice)).getText().toString());

        // Pausing and resuming the categories screen shows the new progress: rows 0 and 1 together
        // are above zero, as is the first LST_COMPLETED_BAR found in the screen.
        controller.pause().resume();
        int progress = ((AppProgressBar) row(list, 0).findViewById(R.id.LST_COMPLETED_BAR)).getProgress()
                + ((AppProgressBar) row(list, 1).findViewById(R.id.LST_COMPLETED_BAR)).getProgress();
        assertTrue(progress > 0);
        assertTrue(((AppProgressBar) categories.findViewById(R.id.LST_COMPLETED_BAR)).getProgress() > 0);
    }

    @Test
    public void tenQuestionsOrFewerStartAtOnce() throws Exception {
        CategoriesActivity categories = openCategories().get();
        // Row 2 holds 7 questions, no more than 10, so Start skips the size dialog and opens all 7
        // at once, with the explain button shown.
        tick(categories.findViewById(R.id.listCategories), 2);
        click(categories, R.id.startPractice);
        TestActivity test = awaitTest(categories);
        assertEquals(7, test.questions.size());
        assertEquals(View.VISIBLE, test.findViewById(R.id.bt_explain).getVisibility());
    }
}

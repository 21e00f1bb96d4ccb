/*
 * Checks the statistics screen against stored data. The screen has a per-category list with
 * progress bars and a history tab with counters and a graph. openStats reaches the screen through
 * the home button. history clicks the second tab, idles the looper so the tab's fragment is
 * attached, and then reads that fragment from the container. All data is seeded through
 * TestRepository before the screen opens.
 */
package com.bridemex.drivingtest;

import android.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.ui.AppProgressBar;
import com.bridemex.drivingtest.ui.SimpleTabWidget;
import com.bridemex.dttiefreemium.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StatsTest extends AppTestCase {
    static StatsActivity openStats() {
        main home = start(main.class);
        click(home, R.id.Bt_Stats);
        return follow(home, StatsActivity.class).get();
    }

    static GraphStatsFragment history(StatsActivity stats) {
        ((SimpleTabWidget) stats.findViewById(R.id.statsTabs)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = stats.getFragmentManager().findFragmentById(R.id.statsContainer);
        return (GraphStatsFragment) shown;
    }

    static String text(StatsActivity stats, int id) {
        return ((TextView) stats.findViewById(id)).getText().toString();
    }

    @Test
    public void noTestTakenWarnsAndShowsZero() {
        StatsActivity stats = openStats();
        // Opening the screen shows no dialog; the warning comes only when the history tab is
        // chosen.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        GraphStatsFragment graph = history(stats);
        assertEquals("You have not taken any mock test yet.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("0", text(stats, R.id.lbl_test_taken));
        assertEquals("0", text(stats, R.id.lbl_test_passed));
        // The rate keeps one decimal, and with no tests it shows 0.0%.
        assertEquals("0.0%", text(stats, R.id.lbl_percent_passed));
        assertEquals(0, graph.points.size());
    }

    @Test
    public void historyAndCategoryProgressFollowTheAnswers() {
        main home = start(main.class);
        // Two tests, 36 passed and 20 failed, give 2 taken, 1 passed and 50.0%.
        TestRepository.saveTestStats(36, true, home);
        TestRepository.saveTestStats(20, false, home);
        // Of category 1's 7 questions, 3 answered right and 1 wrong: 3 of 7 is 42 %.
        ArrayList<Question> questions = new ArrayList<>();
        TestRepository.loadCategoryQuestions(home, AppUtils.statItems.get(0), 0, questions);
        for (int i = 0; i < 4; i++) {
            for (ParcelableItem option : questions.get(i).options)
                option.selected = option.correct == (i < 3);
            TestRepository.answerQuestion(questions.get(i), home);
        }
        StatsActivity stats = openStats();
        ListView list = stats.findViewById(R.id.listaStats);
        assertEquals(7, list.getAdapter().getCount());
        AppProgressBar first = list.getAdapter().getView(0, null, list).findViewById(R.id.stats_progress);
        // The bar rounds down: 3 of 7 is 42.86 %, which shows as 42.
        assertEquals(42, first.getProgress());
        AppProgressBar second = list.getAdapter().getView(1, null, list).findViewById(R.id.stats_progress);
        // The second category has no answers, so its bar shows 0.
        assertEquals(0, second.getProgress());

        GraphStatsFragment graph = history(stats);
        assertEquals("2", text(stats, R.id.lbl_test_taken));
        assertEquals("1", text(stats, R.id.lbl_test_passed));
        assertEquals("50.0%", text(stats, R.id.lbl_percent_passed));
        // Graph points follow the order the tests were saved in, oldest first.
        assertEquals(36, graph.points.get(0).value);
        assertEquals(20, graph.points.get(1).value);
    }
}

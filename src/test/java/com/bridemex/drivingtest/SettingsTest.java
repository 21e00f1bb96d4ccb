/*
 * Exercises the settings screen, which is a framework PreferenceFragment. The tests cover the
 * entries it lists, the auto-advance switch, the instructions, about and privacy entries, licence
 * choice and persistence, and score reset. The helpers find the fragment only after the main
 * looper idles. They tap a preference through the screen's own click path, then idle again, so any
 * activity or dialog it starts exists before the asserts run. Answers and stats are seeded by
 * calling TestRepository and the MockTestTest helpers directly.
 */
package com.bridemex.drivingtest;

import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Button;
import android.widget.TextView;

import com.bridemex.dttiefreemium.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {
    static PreferenceFragment fragment(android.app.Activity activity) {
        // Idling first runs pending main-thread work, such as a fragment commit; without it the
        // lookup under android.R.id.content can return null.
        ShadowLooper.idleMainLooper();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static void tap(PreferenceFragment fragment, Preference preference) {
        // performClick with the screen is the path a real tap takes to the preference's listeners
        // and intent; idling afterwards runs whatever it posted.
        preference.performClick(fragment.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
    }

    static SettingsActivity openSettings(main home) {
        click(home, R.id.Bt_Settings);
        return follow(home, SettingsActivity.class).get();
    }

    @Test
    public void settingsShowTheirEntriesAndAutoAdvanceCanBeTurnedOff() {
        SettingsActivity settings = openSettings(start(main.class));
        PreferenceFragment fragment = fragment(settings);
        for (String key : new String[]{"pref_key_auto_advance", "pref_key_sound", "pref_key_select_permission",
                "pref_key_reset_scores", "pref_key_instructions", "pref_key_about", "pref_key_privacy"})
            assertNotNull(key, fragment.findPreference(key));
        // The restore purchases and social entries must not appear in this build.
        assertNull(fragment.findPreference("pref_key_restore_purchases"));
        assertNull(fragment.findPreference("pref_key_social"));
        // The default licence is Car (B).
        assertEquals("Car (B)", fragment.findPreference("pref_key_select_permission").getSummary().toString());

        CheckBoxPreference autoAdvance = (CheckBoxPreference) fragment.findPreference("pref_key_auto_advance");
        assertTrue(autoAdvance.isChecked());
        // Unchecks auto advance, so a right answer in a mock test must not move on by itself.
        tap(fragment, autoAdvance);
        TestActivity test = MockTestTest.startMock();
        MockTestTest.answer(test, true);
        // Runs one second of delayed main-thread work, enough for a pending advance to fire; the
        // index still has to be 0.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, test.questionIndex);

        tap(fragment, fragment.findPreference("pref_key_instructions"));
        VisorActivity visor = follow(settings, VisorActivity.class).get();
        // The instructions entry opens VisorActivity, and its text starts with the mock test
        // description.
        assertTrue(((TextView) visor.findViewById(R.id.visorText)).getText().toString().startsWith("Mock test: 40"));

        tap(fragment, fragment.findPreference("pref_key_about"));
        // The about entry opens a dialog whose title carries the version and whose message is the
        // about_text resource.
        ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Driving Theory Test, version 2.7", about.getTitle().toString());
        assertEquals(settings.getString(R.string.about_text), about.getMessage().toString());

        tap(fragment, fragment.findPreference("pref_key_privacy"));
        // The privacy entry shows the consent dialog titled Privacy options.
        assertEquals("Privacy options", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void chosenLicenceIsUsedAndSurvivesARestart() throws Exception {
        main home = start(main.class);
        PreferenceFragment settings = fragment(openSettings(home));
        tap(settings, settings.findPreference("pref_key_select_permission"));
        LicenseSettingsActivity licences = follow(settings.getActivity(), LicenseSettingsActivity.class).get();
        PreferenceFragment list = fragment(licences);
        // Exactly two licences are offered, A then B, with B checked by default; checking A must
        // uncheck B, so they work as a single choice.
        assertEquals(2, list.getPreferenceScreen().getPreferenceCount());
        CheckBoxPreference a = (CheckBoxPreference) list.getPreferenceScreen().getPreference(0);
        CheckBoxPreference b = (CheckBoxPreference) list.getPreferenceScreen().getPreference(1);
        assertEquals("Motorcycle (A)", a.getTitle().toString());
        assertTrue(!a.isChecked() && b.isChecked());
        tap(list, a);
        assertTrue(a.isChecked() && !b.isChecked());

        // The home screen, started again, must show the new licence on its button.
        home = start(main.class);
        assertEquals("Motorcycle (A)", ((Button) home.findViewById(R.id.Bt_SelectPermission)).getText().toString());
        click(home, R.id.Bt_Mock);
        TestActivity test = follow(home, TestActivity.class).get();
        assertEquals(40, test.questions.size());
        // Starts the id list with 0 so the IN clause is never empty; ids 12 and 30 give (0,12,30).
        StringBuilder ids = new StringBuilder("0");
        for (Question q : test.questions)
            ids.append(',').append(q.id);
        // No chosen question may lack #A# in its Permisos column, so all 40 belong to the
        // motorcycle licence.
        assertEquals(0, MockTestTest.count("select count(*) from Questions where Permisos not like '%#A#%' and ID_Pregunta in (" + ids + ")"));

        // The choice must still show after freshProcess, so it has to be stored beyond the
        // activity.
        freshProcess();
        home = start(main.class);
        assertEquals("Motorcycle (A)", ((Button) home.findViewById(R.id.Bt_SelectPermission)).getText().toString());
    }

    @Test
    public void resetScoresAsksAndYesStartsFromAFreshDatabase() {
        main home = start(main.class);
        // Seeds one passed mock test and one attempted question, so a reset has data to clear.
        TestRepository.saveTestStats(36, true, home);
        java.util.ArrayList<Question> questions = new java.util.ArrayList<>();
        TestRepository.loadCategoryQuestions(home, AppUtils.statItems.get(0), 0, questions);
        TestRepository.answerQuestion(questions.get(0), home);
        PreferenceFragment fragment = fragment(openSettings(home));
        tap(fragment, fragment.findPreference("pref_key_reset_scores"));
        // After BUTTON_POSITIVE the one test and the one attempt are still there; only
        // BUTTON_NEGATIVE, below, clears them.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, TestRepository.getPermissionStats("B", home).testCount);
        assertEquals(1, MockTestTest.count("select sum(N_Intentos) from Questions"));

        tap(fragment, fragment.findPreference("pref_key_reset_scores"));
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        // After the negative button the test count is 0, and recomputing the scores gives 0
        // progress for the first category.
        assertEquals(0, TestRepository.getPermissionStats("B", home).testCount);
        TestRepository.updateCategoryScores("B", AppUtils.statItems, home);
        assertEquals(0, AppUtils.statItems.get(0).progress, 0);
        // Answering the dialog closes it.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

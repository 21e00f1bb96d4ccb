/*
 * Checks the question search from start to finish. The home screen's search button opens
 * SearchActivity, where a word is typed and searched. Picking a result opens TestActivity in
 * review mode at that question, and its next and previous buttons then walk the results.
 */
package com.bridemex.drivingtest;

import android.widget.EditText;
import android.widget.ListView;

import com.bridemex.dttiefreemium.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestCase {
    /**
     * Returns the activity after its search button is clicked, so the results list is already
     * filled.
     */
    static SearchActivity search(String text) {
        main home = start(main.class);
        click(home, R.id.Bt_Search);
        SearchActivity search = follow(home, SearchActivity.class).get();
        ((EditText) search.findViewById(R.id.searchText)).setText(text);
        click(search, R.id.searchButton);
        return search;
    }

    @Test
    public void wordFindsTheQuestionsOfTheLicenceAndOpensThemInReview() {
        SearchActivity search = search("pedestrian");
        ListView list = search.findViewById(R.id.searchResults);
        assertEquals(5, list.getAdapter().getCount());
        // Every hit must contain the word in its text or explanation, ignoring case, and belong to
        // category 7 or lower.
        for (Question q : search.results)
            assertTrue((q.text + q.explanationText).toLowerCase().contains("pedestrian") && q.category <= 7);

        // Clicks the second result (position 1), so review must open at index 1, step forward to 2
        // and back down to 0.
        list.performItemClick(null, 1, 1);
        TestActivity review = follow(search, TestActivity.class).get();
        assertEquals(0, review.mode);
        assertEquals(search.results.get(1).id, review.questions.get(review.questionIndex).id);
        click(review, R.id.NextQuestion);
        assertEquals(2, review.questionIndex);
        click(review, R.id.PrevQuestion);
        click(review, R.id.PrevQuestion);
        assertEquals(0, review.questionIndex);
    }

    @Test
    public void unknownWordFindsNothingAndAQuoteIsNoError() {
        assertEquals(0, ((ListView) search("xyzzy").findViewById(R.id.searchResults)).getAdapter().getCount());
        // An apostrophe in the word must not break the query; it still finds one question.
        assertEquals(1, ((ListView) search("driver's").findViewById(R.id.searchResults)).getAdapter().getCount());
    }
}

/*
 * Opens the home screen fresh and checks that the licence button reads Car (B) with a left
 * drawable and that all seven main buttons are shown.
 */
package com.bridemex.drivingtest;

import android.widget.Button;

import com.bridemex.dttiefreemium.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeScreenTest extends AppTestCase {
    @Test
    public void homeShowsTheSelectedLicenceAndEveryButton() {
        main home = start(main.class);
        Button licence = home.findViewById(R.id.Bt_SelectPermission);
        assertEquals("Car (B)", licence.getText().toString());
        assertTrue(licence.isShown());
        // Index 0 of getCompoundDrawables is the drawable at the left.
        assertTrue(licence.getCompoundDrawables()[0] != null);
        for (int id : new int[]{R.id.Bt_Mock, R.id.Bt_Practice, R.id.Bt_Search, R.id.Bt_Stats, R.id.Bt_Settings,
                R.id.Bt_Fullversion, R.id.Bt_MoreApps})
            assertTrue(home.findViewById(id).isShown());
    }
}

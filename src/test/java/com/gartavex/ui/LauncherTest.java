/*
 * Opens the launcher activity, waits for its list adapter to fill and checks that the city button
 * shows 深圳 and that every listed merchant's area matches it.
 */
package com.gartavex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.data.Merchant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTest {

    @Test
    public void launcherShowsTheDealsOfItsCity() {
        DealMainAct act = Robolectric.buildActivity(DealMainAct.class).setup().get();
        // The deal list loads after setup, so wait for at least one row.
        waitFor(() -> act.adapter.getCount() > 0);
        assertEquals("深圳", ((Button) act.findViewById(R.id.deal_city)).getText().toString());
        assertEquals(View.VISIBLE, act.listView.getVisibility());
        for (int i = 0; i < act.adapter.getCount(); i++) {
            assertEquals("深圳", ((Merchant) act.adapter.getItem(i)).area);
        }
    }
}

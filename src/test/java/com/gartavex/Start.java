/*
 * Prints what the launcher shows instead of asserting anything. It builds DealMainAct and waits
 * until the loading panel is no longer visible. Then it gathers the visible non-empty texts from
 * the whole window, and prints each deal row rendered from the list's adapter.
 */
package com.gartavex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavex.ui.DealMainAct;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the stand-in server on loopback, App, a location fix, and the
 * launcher DealMainAct; prints what the launcher shows. Run with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTest {

    /**
     * Depth-first walk that stops at any view not VISIBLE, so hidden subtrees are skipped even
     * when their children are visible. ListViews are not entered, because their rows are read from
     * the adapter instead.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() {
        System.out.println("stand-in server: " + server.baseUrl());
        // Same steps as AppTest.launcher, written out here so the server URL prints first.
        DealMainAct act = Robolectric.buildActivity(DealMainAct.class).setup().get();
        waitFor(() -> act.findViewById(R.id.loadingPanel).getVisibility() != View.VISIBLE);
        List<String> shown = new ArrayList<String>();
        texts(act.getWindow().getDecorView(), shown);
        System.out.println("launcher shows: " + shown);
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) act.findViewById(R.id.deal_list))
                .getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            List<String> row = new ArrayList<String>();
            // getView with no recycled view builds every adapter row, including rows that would be
            // off screen.
            texts(rows.getAdapter().getView(i, null, rows), row);
            System.out.println("  deal " + (i + 1) + ": " + row);
        }
    }
}

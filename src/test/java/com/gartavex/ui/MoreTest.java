/*
 * Tests the "more" screen and the feedback screen. The first test clicks each entry of the more
 * screen and builds the screen it starts. The second test sends feedback through the screen and
 * checks the server's stored records and the toasts.
 */
package com.gartavex.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavex.AppTest;
import com.gartavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AppTest {

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void moreShowsTheVersionAndOpensItsEntries() {
        // setup() runs the lifecycle up to resume, so the views are filled in.
        MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
        assertEquals("当前版本 v1.0", text(more, R.id.version));

        more.findViewById(R.id.btn_about).performClick();
        AboutAct about = next(more, AboutAct.class);
        assertEquals(app.getString(R.string.app_name), text(about, R.id.aboutAppName));
        assertEquals("版本 v1.0", text(about, R.id.aboutVersion));
        more.findViewById(R.id.btn_help).performClick();
        next(more, HelpAct.class);
        more.findViewById(R.id.btn_volume).performClick();
        next(more, MediaAct.class);
        more.findViewById(R.id.btn_feedback).performClick();
        next(more, FeedBackAct.class);
    }

    @Test
    public void feedbackIsSentAndTheServersAnswerShown() {
        loggedIn("13900001111", "secret");
        FeedBackAct act = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        // Submitting with no input only shows a toast and sends nothing.
        act.findViewById(R.id.btn_place_order).performClick();
        assertEquals("亲，您还没有输入任何信息哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());

        ((EditText) act.findViewById(R.id.feedback_content)).setText("洗车排队太久");
        ((EditText) act.findViewById(R.id.feedback_email)).setText("a@b.cn");
        act.findViewById(R.id.btn_place_order).performClick();
        // The submit button is enabled again once the server's answer arrives.
        waitFor(() -> act.submitButton.isEnabled());
        // The record keeps mobile number, email and content in that order; only these first three
        // fields are compared.
        assertArrayEquals(new String[] { "13900001111", "a@b.cn", "洗车排队太久" },
                java.util.Arrays.copyOf(server.feedback().get(0), 3));
        // The toast shows the count the server returns, here 1 for the first record.
        assertEquals("感谢您的反馈（第1条）", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.find_usercode).performClick();
        waitFor(() -> act.submitButton.isEnabled());
        // The second tap sends a second record.
        assertEquals(2, server.feedback().size());
    }
}

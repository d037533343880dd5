/*
 * Covers three rate prompts. CommentAttentionDisplayer is called once per start and is expected to
 * ask on the sixth call; after "later", it counts six more calls before asking again.
 * RateAttentionDialog shows the texts it is given and passes each button click to its listener.
 * RateAppDialog sends a low star count to a feedback email and five stars to the store. Dialogs
 * are read back through Robolectric's latest-dialog shadows, so each step checks the newest one.
 */
package com.nordetix.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.nordetix.apps.R;
import com.nordetix.apps.views.RateAttentionDialog;
import com.nordetix.livewp.widget.RateAppDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
/** The rate prompts: after some starts, the animated one, and the live wallpaper's five stars. */
public class RatePromptsTest {

    @Test
    public void asksOnTheSixthStartAndLaterStartsTheCountAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            CommentAttentionDisplayer.showCommentAttentionDialog(activity);
        }
        // Five calls show nothing, so no alert dialog exists yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        CommentAttentionDisplayer.showCommentAttentionDialog(activity);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());

        // Neutral is the "later" answer; idling the looper lets its handling run before counting
        // resumes.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            CommentAttentionDisplayer.showCommentAttentionDialog(activity);
        }
        // The latest dialog is still the first one after five more calls, so the count restarted
        // from zero.
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
        CommentAttentionDisplayer.showCommentAttentionDialog(activity);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Positive on the second prompt is expected to open this app's market page.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.calnevel.texiao", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogShowsItsTextsAndHandsOnTheButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<String>();
        RateAttentionDialog dialog = new RateAttentionDialog(activity);
        dialog.setTitleText("Like it?");
        dialog.setPositiveText("Rate");
        dialog.setNegativeText("Not now");
        // The listener records clicks in order, so one toString check covers both buttons.
        dialog.setOnRateButtonsClickListener(new RateAttentionDialog.OnRateButtonsClickListener() {
            public void onPositiveClick() {
                clicks.add("rate");
            }

            public void onNegativeClick() {
                clicks.add("later");
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Like it?", ((TextView) dialog.findViewById(R.id.tv_dialog_rate_title)).getText().toString());
        Button rate = (Button) dialog.findViewById(R.id.btn_comment_rate);
        assertEquals("Rate", rate.getText().toString());
        // Rate is clicked before later, so the expected record is rate first.
        rate.performClick();
        dialog.findViewById(R.id.btn_comment_later).performClick();
        assertEquals("[rate, later]", clicks.toString());
    }

    @Test
    public void fewStarsWriteFeedbackManyOpenTheStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RateAppDialog().showDialog(activity);
        android.app.Dialog low = ShadowDialog.getLatestDialog();
        low.findViewById(com.nordetix.livewp.R.id.tv_rate).performClick();
        // With no star chosen, rate does nothing and the dialog stays open.
        assertTrue("no stars, no rating", low.isShowing());
        // Two stars count as few: rate then starts an email intent and closes the dialog.
        low.findViewById(com.nordetix.livewp.R.id.iv_star2).performClick();
        low.findViewById(com.nordetix.livewp.R.id.tv_rate).performClick();
        // getSchemeSpecificPart drops the mailto scheme, leaving only the recipient to compare.
        assertEquals("support@feedback.example", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertFalse(low.isShowing());

        // A fresh dialog is shown because the first one has closed.
        new RateAppDialog().showDialog(activity);
        android.app.Dialog high = ShadowDialog.getLatestDialog();
        // Five stars make rate open the market page instead.
        high.findViewById(com.nordetix.livewp.R.id.iv_star5).performClick();
        high.findViewById(com.nordetix.livewp.R.id.tv_rate).performClick();
        assertEquals("market://details?id=com.calnevel.texiao", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

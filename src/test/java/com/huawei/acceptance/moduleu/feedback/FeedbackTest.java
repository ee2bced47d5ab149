package com.huawei.acceptance.moduleu.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleplanner.standin.PlanningStandIn;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.SettingsStore;

/**
 * The older feedback form: a picture picked for a slot shows there and opens the next slot, a
 * file that is no picture is refused, the rating shows as a number, no suggestion sends nothing,
 * and a suggestion is sent with the rating and the picture to the feedback service (the planning
 * stand-in, at the service address setting).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The Robolectric application, used for the external files folder and for the settings store.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final OlderSettings settings = new OlderSettings();

    /**
     * Writes a 40x40 ARGB picture as a PNG under the given name in the app's external files
     * folder. It returns a result intent whose data is that file's file Uri, shaped like a
     * picker's answer.
     */
    private Intent picked(String name) throws Exception {
        File file = new File(context.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect; every call writes the same
            // picture bytes whatever the name.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    @Test
    public void picturesRatingAndTheEmptySuggestion() throws Exception {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // At the start only the first slot shows; the second stays invisible until a picture fills
        // the first.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.iv_img2).getVisibility());

        form.findViewById(R.id.iv_img1).performClick();
        // The slot click starts a chooser for a result. That same intent is passed back below as
        // the request being answered.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // a file that is no picture leaves the slots as they are
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, picked("notes.txt"));
        // Same bytes as the png given next, so only the file name keeps this one out of the slot.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.iv_img2).getVisibility());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, picked("screen.png"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_img2).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_delete1).getVisibility());
        // Removing the first slot's picture hides the second slot again.
        form.findViewById(R.id.iv_delete1).performClick();
        assertEquals(View.INVISIBLE, form.findViewById(R.id.iv_img2).getVisibility());

        ((RatingBar) form.findViewById(R.id.rb_rating)).setRating(4);
        // The score shows the float rating as Java prints it: setRating(4) gives 4.0.
        assertEquals("4.0", ((TextView) form.findViewById(R.id.tv_score)).getText().toString());

        // without a suggestion nothing is sent: no waiting dialog
        form.findViewById(R.id.tv_save).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void suggestionIsSentWithTheRatingAndThePicture() throws Exception {
        PlanningStandIn service = new PlanningStandIn(0).start();
        try {
            SettingsStore.getInstance(context).putString("api_requesturl", service.baseUrl());
            FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            // the grid's pictures are the ones sent
            GridView grid = form.findViewById(R.id.grid_view);
            // Builds cell 0 through the grid's adapter and clicks its insert control, which starts
            // a picker for a result like the slots do.
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.insert).performClick();
            Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, picked("screen.png"));
            ((RatingBar) form.findViewById(R.id.rb_rating)).setRating(3);
            ((EditText) form.findViewById(R.id.et_suggestion)).setText("More channels in the report");
            ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
            ((EditText) form.findViewById(R.id.et_name)).setText("Li Lei");
            form.findViewById(R.id.tv_save).performClick();
            // The send completes asynchronously and finishes the form on success. Each round idles
            // the main looper so posted callbacks run, then sleeps 20 ms; 250 rounds allow about
            // five seconds.
            for (int i = 0; i < 250 && !form.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(form.isFinishing());
            JsonObject sent = service.feedback().get(0);
            assertEquals("More channels in the report", sent.get("suggestion").getAsString());
            assertEquals("13800000000", sent.get("phone").getAsString());
            assertEquals("Li Lei", sent.get("name").getAsString());
            // The score reads as the rating's text form: setRating(3) gives 3.0.
            assertEquals("3.0", sent.get("score").getAsString());
            // One picture was picked through the grid, so pics holds exactly one entry.
            assertEquals(1, sent.getAsJsonArray("pics").size());
        } finally {
            service.stop();
        }
    }
}

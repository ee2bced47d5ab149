/*
 * Stand-in for the AnyOffice SDK's media player screen (com.huawei.anyoffice.sdk.ui
 * .OpenMediaActivity, not in the tree): it plays the video or sound of a page ("filePath", the
 * media's address) with the platform's player and its controls.
 */
package com.huawei.anyoffice.sdk.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class OpenMediaActivity extends SDKBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout page = new FrameLayout(this);
        page.setBackgroundColor(Color.BLACK);
        VideoView player = new VideoView(this);
        page.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(page);
        String path = getIntent().getStringExtra("filePath");
        if (path != null) {
            player.setMediaController(new MediaController(this));
            player.setVideoURI(Uri.parse(path));
            player.start();
        }
    }
}

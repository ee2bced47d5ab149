/*
 * A loading dialog shows an animated image and an optional tip, centred on screen, and touches
 * outside it do not close it. The animation starts when the view is created, stops when the window
 * detaches, and restarts on each later show.
 */
package com.huawei.wp.commonui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.huawei.cbg.wp.ui.dialog.R;

public class XNewLoadding extends AlertDialog {
	private Context context;
	private String tips;
	private AnimationDrawable animation;

	/**
	 * The context must be an Activity for show() to display anything.
	 */
	public XNewLoadding(@NonNull Context context, String tips) {
		super(context, R.style.loadingdialog);
		this.context = context;
		this.tips = tips;
	}

	private void applyWindowGravity() {
		Window mWindow = this.getWindow();
		if (mWindow != null) {
			mWindow.setGravity(Gravity.CENTER);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xdg_new_loadding);
		TextView msgView = findViewById(R.id.tips_loading_msg);
		ImageView loadingImage = findViewById(R.id.loadding_img);
		if(loadingImage != null){
			// The image's drawable must be an AnimationDrawable, or this cast throws.
			animation = (AnimationDrawable) loadingImage.getDrawable();
			animation.start();
		}
		//点击空白不消失
		setCanceledOnTouchOutside(false);
		applyWindowGravity();
		// An empty or null tip keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(tips)) {
			msgView.setText(tips);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Stops the frame animation so it does not keep running after the window is gone.
		if (animation != null) {
			animation.stop();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void show() {
		// A non-Activity context, or an Activity that is finishing, makes show() do nothing.
		if (context instanceof Activity) {
			Activity activity = (Activity) this.context;
			if (activity.isFinishing()) {
				return;
			}
			if (animation != null) {
				animation.start();
			}
			applyWindowGravity();
			super.show();
		}
	}
}

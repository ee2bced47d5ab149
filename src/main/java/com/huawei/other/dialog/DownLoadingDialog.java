/*
 * Shows a waiting dialog with a frame animation and a caption. It is built entirely in the
 * constructor, so it can be shown as soon as it is created. Back presses are ignored, while a
 * touch outside still cancels it.
 */
package com.huawei.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;

public class DownLoadingDialog extends Dialog {
	
	private String text;

	public DownLoadingDialog(Context context, String text, int theme) {
		super(context, theme);
		this.setContentView(R.layout.dialog_downloading);
		this.text = text;
		initViews();
	}

	private void initViews(){
		ImageView spaceshipImage = (ImageView) this.findViewById(R.id.downimg);
		TextView tipTextView = (TextView) this.findViewById(R.id.downTextView);
		spaceshipImage.setBackgroundResource(R.drawable.loading_anin);
		// The cast holds only because loading_anin is set as the background just above and must be
		// an animation-list drawable; any other drawable type throws ClassCastException.
		AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getBackground();
		this.setCanceledOnTouchOutside(true);
		anim.start();
		tipTextView.setText(this.text);
	}

	/**
	 * The empty body swallows the back key, so only dismiss or an outside touch closes this
	 * dialog.
	 */
	@Override
	public void onBackPressed() {
		//不做处理
	}
	
}

/*
 * A calendar view replaces the parent's top bar with a horizontal row that puts the title between
 * the two arrows, then adds the pager below it. In the row the arrows get weight 1 each and the
 * title weight 5, so each arrow takes a seventh of the width and the title five sevenths.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class VocMaterialCalendarView extends MaterialCalendarView {

	public VocMaterialCalendarView(Context context) {
		super(context);
	}

	public VocMaterialCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initTopBar() {
		topBar = new LinearLayout(getContext());
		topBar.setOrientation(LinearLayout.HORIZONTAL);
		topBar.setClipChildren(false);
		topBar.setClipToPadding(false);
		// The top bar is one tile row tall.
		addView(topBar, new MaterialCalendarView.LayoutParams(1));

		leftArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		topBar.addView(leftArrow, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

		titleText.setGravity(Gravity.CENTER);
		topBar.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5.0F));

		rightArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		topBar.addView(rightArrow, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

		pager.setId(R.id.mcv_pager);
		// Keeps one page on each side of the current month in memory.
		pager.setOffscreenPageLimit(1);
		// one extra row for the day names above the weeks
		addView(pager, new MaterialCalendarView.LayoutParams(calendarMode.visibleWeeksCount + 1));
	}
}

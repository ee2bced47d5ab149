/*
 * Groups references to five TextViews and two RelativeLayouts so a caller can set them once and
 * read them back later. Every member is a plain getter or setter with no checks or logic.
 */
package com.huawei.boqcal.db;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class HistoryResultHolder {

    private TextView scenenType; //场景TexrView
    /**
     * The original note pairs the time view with a RelativeLayout; layout1 is stored alongside it,
     * but the class does not link the two fields.
     */
    private TextView historyTime;// 时间，加RelativeLayout
    private RelativeLayout layout1;

    private TextView scenenExtra1;// 参数场景值
    private TextView scenenExtra2;// 台数

    /**
     * A second time view with its own layout2, held apart from historyTime and layout1. Nothing
     * here keeps the two pairs consistent.
     */
    private TextView historyTime2;
    private RelativeLayout layout2;

    public TextView getScenenType() {
        return scenenType;
    }

    public void setScenenType(TextView scenenType) {
        this.scenenType = scenenType;
    }

    public TextView getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(TextView historyTime) {
        this.historyTime = historyTime;
    }

    public TextView getScenenExtra1() {
        return scenenExtra1;
    }

    public void setScenenExtra1(TextView scenenExtra1) {
        this.scenenExtra1 = scenenExtra1;
    }

    public TextView getScenenExtra2() {
        return scenenExtra2;
    }

    public void setScenenExtra2(TextView scenenExtra2) {
        this.scenenExtra2 = scenenExtra2;
    }

    public TextView getHistoryTime2() {
        return historyTime2;
    }

    public void setHistoryTime2(TextView historyTime2) {
        this.historyTime2 = historyTime2;
    }

	public RelativeLayout getLayout1() {
		return layout1;
	}

	public void setLayout1(RelativeLayout layout1) {
		this.layout1 = layout1;
	}

	public RelativeLayout getLayout2() {
		return layout2;
	}

	public void setLayout2(RelativeLayout layout2) {
		this.layout2 = layout2;
	}

}

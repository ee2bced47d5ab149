/*
 * Draws the letters A to Z and # in equal rows down the view and maps the height of a touch to one
 * of them. While a finger is down, each touch event reports the letter under it to the listener
 * and shows it in the given text view. Lifting, cancelling or moving above or below the view hides
 * that text view.
 */
package com.huawei.modulelogincampus.controllerlogin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar beside the country list: touching a letter tells the listener, and the letter is
 * shown large in the text view given.
 */
public class SlideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnTouchingLetterChangedListener listener;

    private TextView letterView;

    /**
     * Told the letter touched.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setTextView(TextView textView) {
        letterView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener touchListener) {
        listener = touchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 27 rows gets an equal share of the height, and its letter is 80% of the row
        // tall, centred across the width, with its baseline at the row's bottom.
        float row = (float) getHeight() / LETTERS.length();
        paint.setTextSize(row * 0.8f);
        for (int i = 0; i < LETTERS.length(); i++) {
            String letter = String.valueOf(LETTERS.charAt(i));
            canvas.drawText(letter, (getWidth() - paint.measureText(letter)) / 2, row * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same row split as onDraw: on a bar 540 px tall, y = 45 gives 45 / 540 * 27 =
        // 2.25, so index 2, "C". A touch above the view gives a negative index.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
                || index < 0 || index >= LETTERS.length()) {
            if (letterView != null) {
                letterView.setVisibility(View.GONE);
            }
            // Returning true here as well keeps the gesture with this view, so later moves keep
            // arriving.
            return true;
        }
        String letter = String.valueOf(LETTERS.charAt(index));
        if (listener != null) {
            // Called on every move, so moving within one row reports the same letter again.
            listener.onTouchingLetterChanged(letter);
        }
        if (letterView != null) {
            letterView.setText(letter);
            letterView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}

/*
 * Compound view with a number field between minus and plus images that keeps a count of at least
 * 1. Clicks change the count and write it to the field. Typing runs afterTextChanged, which parses
 * the count and turns 0 into 1. Both paths end in refreshButtons, which greys out and disables
 * minus at 1 or below and plus above 9999.
 */
package com.huawei.acceptance.libcommon.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.libcommon.R;

public class AmountView extends LinearLayout implements View.OnClickListener,
		TextWatcher {
	private EditText amountEdit;
	private ImageView decreaseButton;
	private ImageView increaseButton;
	/**
	 * Starts at 1. afterTextChanged sets it from the field's text, and clicks step it.
	 */
	private long count = 1;

	public AmountView(Context context) {
		this(context, null);
	}

	public AmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.number_add_sub_view, this);
		amountEdit = findViewById(R.id.etAmount);
		decreaseButton = findViewById(R.id.image_decrease);
		increaseButton = findViewById(R.id.image_increase);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		amountEdit.addTextChangedListener(this);
		
	}

	/**
	 * setText fires afterTextChanged, which parses the new text into count before refreshButtons
	 * runs. For example, setCount(5) leaves count at 5 with minus enabled.
	 */
	public void setCount(long count) {
		amountEdit.setText(count+"");
		refreshButtons();
	}

	private void refreshButtons() {
		if (count <= 1){
			decreaseButton.setImageResource(R.mipmap.ic_reduce_grey);
			decreaseButton.setClickable(false);
		} else {
			decreaseButton.setImageResource(R.mipmap.ic_reduce_black);
			decreaseButton.setClickable(true);
		}

		if (count > 9999) {
			increaseButton.setImageResource(R.mipmap.ic_add_grey);
			increaseButton.setClickable(false);
		} else {
			increaseButton.setImageResource(R.mipmap.ic_add_black);
			increaseButton.setClickable(true);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// An empty field keeps the last count, so clearing the text does not reset it.
		if (editable.toString().isEmpty()) {
			return;
		}
		count = Long.parseLong(editable.toString());
		// setText("1") re-enters this method, which parses 1 and refreshes the buttons.
		if (count == 0) {
			count = 1;
			amountEdit.setText("1");
		}
		refreshButtons();
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.image_decrease) {
			if (count > 1) {
				count--;
			}
		} else if (view.getId() == R.id.image_increase) {
			// There is no upper check here; plus becomes unclickable once refreshButtons sees a
			// count above 9999, for example 10000.
			count++;
		}
		refreshButtons();
		// This re-enters afterTextChanged, which parses the same value back into count.
		amountEdit.setText(String.valueOf(count));
		amountEdit.clearFocus();
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

}

/*
 * An EditText that moves the cursor after each selection change. With no comma in the text, the
 * cursor always jumps to the end. With commas, a collapsed cursor is pushed onto the slot just
 * after a space or comma. Every recorded position is the caret offset one past such a character.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpecialInputEditText extends EditText {
    public SpecialInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpecialInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        String text = this.getText().toString();
        if (text.contains(",")) {
            List isSpaceindex = new ArrayList();

            ////位置索引
            List allIndex = new ArrayList();
            List isPunctuationIndex = new ArrayList(); //找出","

            char[] TextCharsArray = text.toCharArray();

            for (int i = 0; i < TextCharsArray.length; ++i) {
                // Characters 32 and 44 are space and comma; for "1, 2" the comma at index 1
                // records 2 and the space at index 2 records 3, so allIndex is [2, 3], ascending
                // by construction.
                if (TextCharsArray[i] == 32) {
                    isSpaceindex.add(i + 1);
                    allIndex.add(i + 1);
                }
                if (TextCharsArray[i] == 44) {
                    isPunctuationIndex.add(i + 1);
                    allIndex.add(i + 1);
                }
            }
            //如果此时是在光标的话.防止光标落在空格后面
            if (selStart == selEnd) {
                if (isSpaceindex.contains(selEnd)) {
                    this.setSelection(selEnd);
                } else {
                    //获取当前光标前面是不是“,”若是则光标定在下一个位置.
                    if (isPunctuationIndex.contains(selEnd)) {
                        // A cursor just after a comma steps one further, clamped to the text
                        // length; in "1, 2" a cursor at 2 moves to 3.
                        this.setSelection(Math.min(selEnd + 1, text.length()));
                    }

                    else {
                        //防止光标停留在数字中间,如果在[空格]或“,”中间停留，则光标自动移动到其后面
                        for (Iterator iterator = allIndex.iterator(); iterator.hasNext(); ) {
                            int txx = (Integer)iterator.next();
                            if (txx > selEnd) {
                                this.setSelection(txx);
                                return;
                            }
                        }

                        this.setSelection(this.getText().length());
                    }
                }
            }
        } else {
            this.setSelection(this.getText().length());
        }

    }
}

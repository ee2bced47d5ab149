/*
 * Keeps the caret pinned after the last character: whenever the selection collapses to a single
 * caret, it is moved to the end of the text, while ranged selections stay where they are.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/*
 * 光标始终停留在文本末尾的EditText控件
 * 
 */
public class LastInputEditText extends EditText
{
    
    public LastInputEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public LastInputEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public LastInputEditText(Context context)
    {
        super(context);
    }
    
    /**
     * 重写当文本选择状态发生变化时的响应情况
     */
    @Override
    protected void onSelectionChanged(int start, int end)
    {
        //光标起始位置
        final int selectionStart = start;
        //光标结束位置
        final int selectionEnd = end;
        // Only a collapsed caret (start equals end) is moved: a tap at offset 2 in "hello" gives
        // start 2 and end 2, and setSelection then puts the caret at 5, while a drag selecting 1
        // to 3 is left alone.
        super.onSelectionChanged(start, end);
        // 光标未选中文本的时候
        if (selectionStart == selectionEnd)
        {
            // 将光标移到文本末尾
            setSelection(getText().length());
        }
    }
}

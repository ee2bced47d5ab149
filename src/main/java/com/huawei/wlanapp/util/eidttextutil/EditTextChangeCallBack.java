package com.huawei.wlanapp.util.eidttextutil;

import android.widget.EditText;

/** 
 * editText输入框变化接口
 */
public interface EditTextChangeCallBack {
    
    /**
     * 文本变化接口
     * 
     * @param editTextOld 编辑框原来的值
     * @param editTextChanged 编辑框改变后的值
     * @param editText 编辑框
     */
    void onTextChange(EditText editText,String editTextOld,String editTextChanged);
}

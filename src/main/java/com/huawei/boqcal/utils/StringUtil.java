package com.huawei.boqcal.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 字符串工具类
 * 
 */
public final class StringUtil
{
    /**
     * 构造器
     * 
     */
    private StringUtil()
    {
        
    }
    
    /**
     * 
     * 获取字符串
     * @param context context
     * @param id id
     * @return 字符串
     */
    public static String getStr(Context context, int id)
    {
        // An id with no string resource makes getString throw Resources.NotFoundException.
        return context.getString(id);
    }
    
    /**
     * 
     * StringArr2List 字符串数组转化成链表
     * @param array String[]
     * @return List
     */
    public static List<String> StringArr2List(String[] array)
    {
        List<String> reslist = new ArrayList<String>();
        // A null array throws NullPointerException; an empty array gives an empty list.
        for (int i = 0; i < array.length; i++)
        {
            reslist.add(array[i]);
        }
        return reslist;
    }
    
    /**
     * 
     * 判断是否为空字符串
     * @param str 字符串
     * @return  是否为空字符串
     */
    public static boolean isEmpty(String str)
    {
        // Only null, "" and "0" count as empty; other strings starting with "0", such as "05" and
        // "0.5", do not.
        return null == str || str.equals("") || str.equals("0");
    }
}

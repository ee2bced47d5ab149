package com.huawei.modulelogincampus.core.util;

import com.huawei.modulelogincampus.controllerlogin.bean.CountryCodeBean;

import java.util.Comparator;

/**
 * Orders countries by their sort letter, "#" (names not starting with A-Z) last, then by the
 * pinyin of their names.
 */
public class PinyinComparator implements Comparator<CountryCodeBean> {
    @Override
    public int compare(CountryCodeBean first, CountryCodeBean second) {
        boolean firstOther = "#".equals(first.getSortLetters());
        boolean secondOther = "#".equals(second.getSortLetters());
        if (firstOther != secondOther) {
            return firstOther ? 1 : -1;
        }
        int byLetter = first.getSortLetters().compareTo(second.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        PinyinHelper pinyin = PinyinHelper.getInstance();
        return pinyin.getPinyin(first.getCountryCodeValue()).compareTo(pinyin.getPinyin(second.getCountryCodeValue()));
    }
}

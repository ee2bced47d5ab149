/*
 * Feeds a list view with country rows, each showing the name and area code, plus a letter heading
 * on the row where a new sort letter starts; getPositionForSection lets a side index jump to a
 * letter. The list must already be sorted so that equal sort letters sit together, or the same
 * heading appears more than once.
 */
package com.huawei.modulelogincampus.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.controllerlogin.bean.CountryCodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The country list: each row the country's name and area code, with its letter heading the first
 * row of each letter.
 */
public class CountryAdapter extends BaseAdapter {
    private final Context context;

    private List<CountryCodeBean> countries;

    public CountryAdapter(Context context, List<CountryCodeBean> countries) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never see null; a list that is
        // given is kept by reference, not copied.
        this.countries = countries == null ? new ArrayList<>() : countries;
    }

    public void setData(List<CountryCodeBean> data) {
        countries = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * The first row of the letter, or -1.
     */
    public int getPositionForSection(char letter) {
        for (int i = 0; i < countries.size(); i++) {
            // Only the first character of the upper-cased sort letters is compared, so the caller
            // passes an upper-case letter; the scan is linear and the first match wins.
            if (countries.get(i).getSortLetters().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_country_code, parent, false);
        CountryCodeBean country = countries.get(position);
        TextView letter = view.findViewById(R.id.country_code_letter);
        // With rows A, A, B, the heading shows on rows 0 and 2 and is hidden on row 1; visibility
        // is set both ways because recycled views keep their old state.
        boolean first = position == 0 || !countries.get(position - 1).getSortLetters().equals(country.getSortLetters());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(country.getSortLetters());
        ((TextView) view.findViewById(R.id.country_code_name)).setText(country.getCountryCodeValue());
        ((TextView) view.findViewById(R.id.country_code_key)).setText(country.getCountryCodeKey());
        return view;
    }
}

/*
 * Shows a searchable list of country codes indexed by letter, and returns the one the user taps.
 * onCreate builds the views and asks LoginPresenter2 for the codes from the host in the launching
 * intent's url extra. setCountryData then pairs the values with their keys, gives each an initial
 * letter from its pinyin and sorts them. filterCountries narrows the list from the search box, and
 * shownCodes picks whichever list is current. The scroll listener keeps a floating letter header
 * in step with the first visible row. A tap reports a country_code event, puts the chosen bean on
 * the launching intent and finishes with result code 100.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.commview.ClearEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.core.contract.LoginCallback;
import com.huawei.modulelogincampus.core.presenter.LoginPresenter2;
import com.huawei.modulelogincampus.core.ui.adapter.CountryAdapter;
import com.huawei.modulelogincampus.core.util.PinyinComparator;
import com.huawei.modulelogincampus.core.util.PinyinHelper;
import com.huawei.modulelogincampus.controllerlogin.bean.CountryCodeBean;
import com.huawei.modulelogincampus.controllerlogin.view.BaseMvpActivity;
import com.huawei.modulelogincampus.controllerlogin.view.SlideBar;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCountryActivity extends BaseMvpActivity implements LoginCallback, View.OnClickListener {

    private TitleBar titleBar;

    private TextView titleText;

    private LinearLayout titleLayout;

    private ListView countryList;

    private CountryAdapter adapter;

    /**
     * Full sorted list. setCountryData replaces it rather than changing it, though an empty search
     * sorts it in place through filteredCodes.
     */
    private List<CountryCodeBean> countryCodes = new ArrayList<>();

    /**
     * Search result; after an empty search it is the same list object as countryCodes.
     */
    private List<CountryCodeBean> filteredCodes = new ArrayList<>();

    private SlideBar letterSlideBar;

    private TextView selectDialog;

    private RelativeLayout searchContainer;

    private LinearLayout searchBox;

    private TextView cancelText;

    private ClearEditText searchEdit;

    private ImageView searchIcon;

    private LoginPresenter2 presenter4;

    private Context context;

    /**
     * Holds the first visible row index from the last scroll update, not a section index; -1 makes
     * the next update redraw the header text.
     */
    private int currentSection = -1;

    private PreferenceHelper analytics;

    private View hideView;

    private PinyinHelper countryCodeHelper;

    private PinyinComparator comparator;

    /**
     * The launching intent, also used as the result intent when a row is tapped.
     */
    private Intent intent;

    /**
     * Section order for lookups: A to Z at 0 to 25 and '#' at 26, matching the sort letters that
     * buildCountryList assigns.
     */
    private String sectionLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    @Override
    public void onResult(boolean result, String msg) {
    }

    @Override
    public void onError(String error) {
    }

    /**
     * A row matches when its value, uppercased, contains the uppercased query, or its pinyin
     * starts with it. Example: the query "ab" keeps a value containing "AB" and also one whose
     * pinyin begins with "ab". An empty result hides the floating header. Otherwise the list is
     * sorted and the header shows the first row's letter. An empty query makes the full list the
     * result, so that list itself gets sorted.
     */
    private void filterCountries(String searchText) {
        if (searchText.isEmpty()) {
            filteredCodes = countryCodes;
        } else {
            filteredCodes = new ArrayList<>();
            for (CountryCodeBean item : countryCodes) {
                String countryValue = item.getCountryCodeValue();
                if (countryValue.toUpperCase().contains(searchText.toUpperCase()) || countryCodeHelper
                        .getPinyin(countryValue).toUpperCase().startsWith(searchText.toUpperCase())) {
                    filteredCodes.add(item);
                }
            }
        }
        if (null == filteredCodes || filteredCodes.isEmpty()) {
            titleLayout.setVisibility(View.GONE);
        } else {
            Collections.sort(filteredCodes, comparator);
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(filteredCodes.get(0).getSortLetters().toUpperCase());
        }
        adapter.setData(filteredCodes);
        // 数据变化后复位当前section
        currentSection = -1;
        countryList.setSelectionFromTop(0, 0);
    }

    /**
     * Maps a row to its index in sectionLetters; position must be below the shown list's size. Gives
     * -1 for an empty list.
     */
    private int getSectionForPosition(int position) {
        List<CountryCodeBean> shown = shownCodes();
        if (shown != null && !shown.isEmpty()) {
            String letters = shown.get(position).getSortLetters();
            return sectionLetters.indexOf(letters.charAt(0));
        }
        return -1;
    }

    /**
     * Falls back to the full list when the filter result is empty, so section lookups then run
     * against the full list.
     */
    private List<CountryCodeBean> shownCodes() {
        return (null != filteredCodes && !filteredCodes.isEmpty()) ? filteredCodes : countryCodes;
    }

    /**
     * The search views are built on the first call and only shown again after that. The icon is
     * added to the horizontal box before the edit field, so it sits on the left. The title text
     * and search icon are hidden while the field takes focus, the keyboard is shown and the
     * overlay view appears.
     */
    private void showSearch() {
        if (searchContainer == null) {
            initSearchContainer();
            initCancelButton();
            initSearchBox();
            initSearchIcon();
            initSearchEdit();

            searchBox.addView(searchIcon);
            searchBox.addView(searchEdit);

            searchContainer.addView(searchBox);
            searchContainer.addView(cancelText);
            titleBar.addView(searchContainer);
        } else {
            searchContainer.setVisibility(View.VISIBLE);
        }

        titleBar.getTvTitle().setVisibility(View.GONE);
        titleBar.hideFirstIcon();
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        hideView.setVisibility(View.VISIBLE);
    }

    /**
     * Any editor action, not only search, filters with the current text and closes the search bar.
     * Returning false lets the action's default handling run as well.
     */
    private void initSearchEdit() {
        searchEdit = new ClearEditText(context);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        editParams.rightMargin = 10;
        searchEdit.setGravity(Gravity.CENTER_VERTICAL);
        searchEdit.setBackgroundColor(Color.parseColor("#ffffff"));
        searchEdit.setSingleLine(true);
        searchEdit.setTextSize(12);
        searchEdit.setHint(R.string.regist_country_code_search);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setPadding(10, 10, 0, 10);
        searchEdit.setLayoutParams(editParams);
        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            filterCountries(view.getText().toString());
            hideSearch();
            return false;
        });
    }

    private void initSearchIcon() {
        searchIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        iconParams.setMargins((int) getResources().getDimension(R.dimen.qb_px_10), 0, (int) getResources().getDimension(R.dimen.qb_px_5), 0);
        searchIcon.setLayoutParams(iconParams);
        searchIcon.setImageResource(R.drawable.search_grey);
    }

    /**
     * LEFT_OF ties the box's right edge to the cancel text through the id that initCancelButton
     * gives it.
     */
    private void initSearchBox() {
        searchBox = new LinearLayout(context);
        searchBox.setOrientation(LinearLayout.HORIZONTAL);
        searchBox.setBackgroundResource(R.drawable.select_edit);
        RelativeLayout.LayoutParams searchBoxParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        searchBoxParams.rightMargin = 10;
        searchBoxParams.addRule(RelativeLayout.LEFT_OF, R.id.select_country_cancel);
        searchBox.setLayoutParams(searchBoxParams);
    }

    private void initSearchContainer() {
        searchContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.qb_px_60));
        rootParams.gravity = Gravity.CENTER_VERTICAL;
        rootParams.setMargins(
            (int) getResources().getDimension(R.dimen.qb_px_50),
            (int) getResources().getDimension(R.dimen.qb_px_14),
            (int) getResources().getDimension(R.dimen.qb_px_50), 0);
        searchContainer.setLayoutParams(rootParams);
    }

    /**
     * The id sends taps to the cancel branch of onClick and also anchors the search box beside
     * this text.
     */
    private void initCancelButton() {
        cancelText = new TextView(context);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        cancelText.setGravity(Gravity.CENTER);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        cancelText.setText(getString(R.string.cancel));
        cancelText.setTextSize(14);
        cancelText.setId(R.id.select_country_cancel);
        cancelText.setBackgroundDrawable(new ColorDrawable(0));
        cancelText.setTextColor(Color.parseColor("#ffffff"));
        cancelText.setLayoutParams(cancelParams);
        cancelText.setOnClickListener(this);
    }

    /**
     * Does nothing if search was never opened; otherwise it undoes what showSearch did to the
     * keyboard, search bar, title, icon and overlay.
     */
    private void hideSearch() {
        if (searchContainer != null) {
            hideKeyboard(SelectCountryActivity.this);
            searchContainer.setVisibility(View.GONE);
            titleBar.getTvTitle().setVisibility(View.VISIBLE);
            titleBar.showFirstIcon();
            hideView.setVisibility(View.GONE);
        }
    }

    private void setItemClickListener() {
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter, so a tap in a filtered list returns the
                // filtered row at that position.
                CountryCodeBean countryCodeBean = (CountryCodeBean) adapter.getItem(position);
                Map<String, String> param = new HashMap<>();
                param.put("name", countryCodeBean.getCountryCodeValue());
                param.put("key", countryCodeBean.getCountryCodeKey());
                analytics.reportEvent("country_code", param);
                intent.putExtra("countrycode", countryCodeBean);
                // The caller gets result code 100 with the chosen bean under "countrycode".
                setResult(100, intent);
                finish();
            }
        });
    }

    private void setListeners() {
        hideView.setOnClickListener(this);

        letterSlideBar.setOnTouchingLetterChangedListener(letter -> {
            // The adapter gives -1 when no row has that letter, and the list then stays where it
            // is.
            int position = adapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                countryList.setSelection(position);
            }
        });
        setItemClickListener();
        setScrollListener();
    }

    private void setScrollListener() {
        countryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateSectionHeader(view, firstVisibleItem);
            }
        });
    }

    /**
     * Needs presenter4 and context set first, as onCreate does. The adapter starts on the empty
     * countryCodes list and gets real rows only from setCountryData. The letter bar is 60% of the
     * display height; for example, a 1920 px display gives 1152 px.
     */
    private void initViews() {
        countryCodeHelper = PinyinHelper.getInstance();
        comparator = new PinyinComparator();
        analytics = PreferenceHelper.getInstance(this);
        hideView = findViewById(R.id.select_country_hide_view);
        titleBar = findViewById(R.id.select_country_title_bar);
        titleBar.setTitle(getResources().getString(R.string.regist_select_country_code));
        titleBar.setBack(this);
        titleBar.setFirstIcon(R.drawable.search_white, view -> showSearch());
        selectDialog = findViewById(R.id.select_dialog);
        letterSlideBar = findViewById(R.id.country_select_slider_bar);
        letterSlideBar.setTextView(selectDialog);
        ViewGroup.LayoutParams layoutParams = letterSlideBar.getLayoutParams();
        layoutParams.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.6);
        letterSlideBar.setLayoutParams(layoutParams);
        titleLayout = findViewById(R.id.select_title_layout);
        titleText = findViewById(R.id.select_title_layout_title);
        countryList = findViewById(R.id.select_country_list);
        adapter = new CountryAdapter(this, countryCodes);
        countryList.setAdapter(adapter);
        intent = getIntent();
        String hostAddress = "https://" + new SafeIntent(intent).getStringExtra("url");
        presenter4.loadCountryCodes(hostAddress);
        setListeners();
    }

    /**
     * Does nothing when no view has focus, since the keyboard is closed through the focused view's
     * window token.
     */
    public static void hideKeyboard(Activity activity) {
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel text and the title's back view have branches here; taps on the overlay
        // view change nothing.
        int vid = view.getId();
        if (vid == R.id.select_country_cancel) {
            hideSearch();
        } else if (vid == R.id.tv_title) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_regist);
        presenter4 = new LoginPresenter2(this);
        presenter4.attachView(this);
        context = this;
        initViews();
    }

    /**
     * Values and keys are paired by index, so keys must hold at least as many entries as values.
     * Each entry's sort letter is the uppercased first pinyin character when it is A to Z, and '#'
     * otherwise. For example, pinyin starting with "b" gives "B", and an empty pinyin or one
     * starting with a digit gives "#".
     */
    private List<CountryCodeBean> buildCountryList(List<String> countryCodes, List<String> countryCodeKeys) {
        List<CountryCodeBean> orderedCountryCodes = new ArrayList<>();
        for (int i = 0; i < countryCodes.size(); i++) {
            CountryCodeBean entry = new CountryCodeBean();
            entry.setCountryCodeValue(countryCodes.get(i));
            entry.setCountryCodeKey(countryCodeKeys.get(i));
            String pinyin = countryCodeHelper.getPinyin(countryCodes.get(i));
            String sortString = TextUtils.isEmpty(pinyin)
                ? ""
                : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                entry.setSortLetters(sortString.toUpperCase());
            } else {
                entry.setSortLetters("#");
            }
            orderedCountryCodes.add(entry);
        }
        Collections.sort(orderedCountryCodes, comparator);
        return orderedCountryCodes;
    }

    /**
     * Keeps the floating header on the first visible row's letter and pushes it up as the end of
     * that section scrolls away. The scan finds where the current section ends. If
     * nextSectionStart is still firstVisibleItem + 1, the first visible row is the last of its
     * section, and the header follows the bottom edge of child 0. Example: a bottom of -12 sets
     * topMargin to -12, while a bottom of 0 or more resets it to 0.
     */
    private void updateSectionHeader(AbsListView view, int firstVisibleItem) {
        int section = getSectionForPosition(firstVisibleItem);
        // Nothing is updated for a row whose letter is outside sectionLetters.
        if (section == -1) {
            return;
        }
        List<CountryCodeBean> shown = shownCodes();
        int nextSectionStart = firstVisibleItem + 1;
        while (nextSectionStart < shown.size() && getSectionForPosition(nextSectionStart) == section) {
            nextSectionStart++;
        }
        // The text is rewritten and the margin reset only when the first visible row has changed
        // since the last update.
        if (firstVisibleItem != currentSection) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            params.topMargin = 0;
            titleLayout.setLayoutParams(params);
            titleText.setText(String.valueOf(shown.get(firstVisibleItem).getSortLetters()));
        }
        if (nextSectionStart == firstVisibleItem + 1) {
            View nextSectionView = view.getChildAt(0);
            if (nextSectionView != null) {
                int topY = nextSectionView.getBottom();
                ViewGroup.MarginLayoutParams sectionTitleLp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                if (topY < 0) {
                    sectionTitleLp.topMargin = (int) (float) (topY - 0);
                    titleLayout.setLayoutParams(sectionTitleLp);
                } else if (sectionTitleLp.topMargin != 0) {
                    sectionTitleLp.topMargin = 0;
                    titleLayout.setLayoutParams(sectionTitleLp);
                }
            }
        }
        currentSection = firstVisibleItem;
    }

    /**
     * Replaces the full list with a newly sorted one and gives it to the adapter; filteredCodes
     * keeps whatever it held before.
     */
    public void setCountryData(List<String> countryCodes, List<String> countryCodeKeys) {
        this.countryCodes = buildCountryList(countryCodes, countryCodeKeys);

        adapter.setData(this.countryCodes);
    }
}

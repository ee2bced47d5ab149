/*
 * Shows a searchable list of support documents and video tutorials split over four tabs. onCreate
 * starts three document requests and one video request, and each callback caches its raw JSON in a
 * field; refreshTab later parses the cache of the selected tab into curWikiList, the list the
 * adapter shares, and switches between a linear list and a two-column grid. Typing in the search
 * box narrows that list by title, and tapping an entry starts PrivatePolicyWebActivity with the
 * entry's address.
 */
package com.huawei.acceptance.home.wiki;

import com.huawei.acceptance.home.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.home.setting.PrivatePolicyWebActivity;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.FlowLayout;
import com.huawei.acceptance.libcommon.commview.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigManager2;
import unnamed.FileLogger;
import unnamed.HttpCallback;
import unnamed.IdaasAuthenticator;

public class WikiFragment extends BaseActivity {
    private static final FileLogger LOGGER = FileLogger.getInstance();
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView listView;
    /**
     * The adapter is built on this same list object, so every refresh clears and refills it in
     * place and then notifies the adapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<WikiCloudData> curWikiList = new ArrayList<>();
    private WikiAdapter wikiAdapter;
    private Context context;
    /**
     * docFunction, docFAQ, docDeployment and videoRes hold raw response bodies and stay empty
     * until their request answers; parsing an empty string throws a JSONException, which the
     * parsers turn into an empty list.
     */
    private String docFunction = "";
    private String docFAQ = "";
    private String docDeployment = "";
    /**
     * Selected tab as a Tab index, starting on FAQ; it equals the FlowLayout position because the
     * tab titles are passed there in index order.
     */
    private int curPositon = Tab.FAQ.index;
    private String videoRes = "";

    /**
     * Each tab pairs its position with the nId that getDoc sends and a title string; VIDEO has an
     * empty id because videos come from the separate request in getVideo.
     */
    enum Tab {
        /**
         * 故障与排除文档索引
         */
        FAQ(0, "EDOC1100314337", R.string.kna_wiki_tab_faq),
        /**
         * 功能配置文档索引
         */
        FUNCTION(1, "EDOC1100314336", R.string.kna_wiki_tab_function),
        /**
         * 部署实施文档索引
         */
        DEPLOYMENT(2, "EDOC1100314338", R.string.kna_wiki_tab_deployment),
        /**
         * 视频教程文档索引
         */
        VIDEO(3, "", R.string.kna_wiki_tab_video);

        int title;
        int index;
        String type;

        Tab(int index, String type, int title) {
            this.title = title;
            this.index = index;
            this.type = type;
        }
    }

    /**
     * Reads the catalogue array of a document response into entries titled by chapterTitle with
     * viewUrl as address; missing fields become empty strings through optString. A response
     * without that array gives an empty list, and a parse failure midway returns the entries read
     * so far.
     */
    private List<WikiCloudData> getDocs(String strRes) {
        List<WikiCloudData> wikiList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(strRes);
            JSONArray info = obj.optJSONArray("catalogue");
            if (info == null) {
                return wikiList;
            }
            for (int i = 0; i < info.length(); i++) {
                JSONObject contentInfo = (JSONObject) info.get(i);
                WikiCloudData data = new WikiCloudData();
                data.setTitle(contentInfo.optString("chapterTitle"));
                data.setUrl(contentInfo.optString("viewUrl"));
                wikiList.add(data);
            }
        } catch (JSONException e) {
            LOGGER.log("error", "getDoc Exception");
        }
        return wikiList;
    }

    /**
     * Reads videoRes as a top-level JSON array; the address is the nid value and imgUrl is
     * videoImage, whose being non-empty is what makes the adapter use the video card layout.
     */
    private List<WikiCloudData> getVideos() {
        List<WikiCloudData> videos = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(videoRes);
            for (int i = 0; i < array.length(); i++) {
                JSONObject videoContent = (JSONObject) array.get(i);
                WikiCloudData data = new WikiCloudData();
                data.setTitle(videoContent.optString("name"));
                data.setUrl(videoContent.optString("nid"));
                data.setImgUrl(videoContent.optString("videoImage"));
                videos.add(data);
            }
        } catch (JSONException e) {
            LOGGER.log("error", "getVideos Exception");
        }
        return videos;
    }

    private void initSearch() {
        EditText editText = findViewById(R.id.et_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query and each title are both lowercased with a fixed locale, so the search
                // ignores case: typing Ap matches a title AP Deployment.
                String search = s.toString().toLowerCase(Locale.ENGLISH);
                if (TextUtils.isEmpty(search)) {
                    //refresh cur Tab
                    refreshTab();
                } else {
                    List<WikiCloudData> result = new ArrayList<>();
                    // The tab is reloaded before filtering, with its layout (the two-column card grid
                    // for videos, the linear list for the others), so each keystroke filters the
                    // whole tab and deleting characters brings entries back.
                    refreshTab();
                    for (WikiCloudData data : curWikiList) {
                        String title = data.getTitle().toLowerCase(Locale.ENGLISH);
                        if (title.contains(search)) {
                            result.add(data);
                        }
                    }
                    curWikiList.clear();
                    curWikiList.addAll(result);
                    wikiAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs after the requests have started, so this first FAQ fill may find docFAQ still empty;
     * the FAQ response handler refreshes the list once the data is stored.
     */
    private void initView() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitleWithBack(getString(R.string.kna_wiki), view -> finish());
        listView = findViewById(R.id.list_view);
        linearLayoutManager = new LinearLayoutManager(context);
        // Both layout managers are kept so that refreshTab can switch between a single-column list
        // for documents and a two-column grid for videos without recreating them.
        gridLayoutManager = new GridLayoutManager(context, 2);
        curWikiList.addAll(getDocs(docFAQ));
        wikiAdapter = new WikiAdapter(curWikiList);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(wikiAdapter);

        FlowLayout layout = findViewById(R.id.rv_wiki);
        layout.setAlignByCenter(1);
        layout.setSelectableData(Arrays.asList(getString(Tab.FAQ.title),
                getString(Tab.FUNCTION.title),
                getString(Tab.DEPLOYMENT.title),
                getString(Tab.VIDEO.title)),
                R.layout.layout_dynamic_tab, new FlowLayout.ItemBinder<String>() {
                    @Override
                    public void getCover(String item, FlowLayout.ViewHolder holder, View itemView, int position) {
                        holder.setTextAndSelected(R.id.tv_tab, item, position == curPositon);
                    }
                }, position -> {
                    // Selecting a tab reloads that tab's full list from its cache; text still in
                    // the search box is not applied again until it changes.
                    curPositon = position;
                    refreshTab();
                });

        // search init
        initSearch();
    }

    /**
     * Rebuilds curWikiList from the cache for curPositon; the linear layout is set first so that
     * only the video branch ends on the grid. Any position other than the three document indexes
     * falls through to videos.
     */
    private void refreshTab() {
        curWikiList.clear();
        listView.setLayoutManager(linearLayoutManager);
        if (curPositon == Tab.FAQ.index) {
            // doc
            curWikiList.addAll(getDocs(docFAQ));
        } else if (curPositon == Tab.FUNCTION.index) {
            // doc
            curWikiList.addAll(getDocs(docFunction));
        } else if (curPositon == Tab.DEPLOYMENT.index) {
            // doc
            curWikiList.addAll(getDocs(docDeployment));
        } else {
            //video
            curWikiList.addAll(getVideos());
            listView.setLayoutManager(gridLayoutManager);
        }
        wikiAdapter.notifyDataSetChanged();
    }

    /**
     * node is sent as nId; index picks which cache the response goes to. Only the FAQ response
     * also refreshes the visible list, while the FAQ tab is shown with no search, since FAQ is the
     * tab shown first; other tabs read their cache when selected.
     */
    public void getDoc(Context context, String node, final int index) {
        // The document id is appended as the nId query parameter to the configured base address,
        // for example base?nId= followed by Tab.FUNCTION.type.
        String url = ConfigManager2.getInstance().get("WIKI_SUPPORT_DOC_URL") + "?nId=" + node;
        IdaasAuthenticator.getInstance(context).getWithDefaultHeaders(url, new HttpCallback() {
            @Override
            public void onError(int code, String message, Exception e) {
                // Nothing here updates the cached string, so after an error the tab keeps whatever
                // its field held.
                super.onError(code, message, e);
            }

            @Override
            public void onResponse(int code, String data, Object body) {
                if (isFinishing()) {
                    return;
                }
                if (index == Tab.FAQ.index) {
                    // save
                    docFAQ = data;
                    // The refresh is posted to the UI thread because it changes the adapter's
                    // data; it is skipped if the user has moved to another tab or has typed a
                    // search, so that view is not replaced.
                    runOnUiThread(() -> {
                        EditText search = findViewById(R.id.et_search);
                        if (curPositon == Tab.FAQ.index && TextUtils.isEmpty(search.getText())) {
                            refreshTab();
                        }
                    });
                } else if (index == Tab.FUNCTION.index) {
                    docFunction = data;
                } else {
                    docDeployment = data;
                }
            }
        });
    }

    /**
     * Fetches the video catalogue from the configured address; the body is stored only through
     * onResponseArray and read at the next refresh, so a response that lands while the video tab
     * is open appears only after the tab is selected again or the search text changes.
     */
    public void getVideo(Context context) {
        String url = ConfigManager2.getInstance().get("WIKI_SUPPORT_VIDEO_URL");
        IdaasAuthenticator.getInstance(context).getWithDefaultHeaders(url, new HttpCallback() {
            @Override
            public void onError(int code, String message, Exception e) {
                super.onError(code, message, e);
            }

            @Override
            public void onResponseArray(int code, String data, List body) {
                videoRes = data;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_wiki);
        // load data
        getDoc(this, Tab.FUNCTION.type, Tab.FUNCTION.index);
        getDoc(this, Tab.FAQ.type, Tab.FAQ.index);
        getDoc(this, Tab.DEPLOYMENT.type, Tab.DEPLOYMENT.index);
        getVideo(this);
        initView();
    }

    /**
     * Binds entries from the list it is given, which is curWikiList, so changes made by refreshTab
     * and the search appear after notifyDataSetChanged.
     */
    public class WikiAdapter extends RecyclerView.Adapter<WikiAdapter.ViewHolder> {
        private List<WikiCloudData> list;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView titleTxt;
            private TextView tvDoc;
            private ImageView img;
            private View view;
            private View divideLine;
            private View layoutDoc;
            private View layoutVideo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleTxt = itemView.findViewById(R.id.title_txt);
                tvDoc = itemView.findViewById(R.id.tv_doc);
                img = itemView.findViewById(R.id.cover_img);
                view = itemView.findViewById(R.id.content_view);
                divideLine = itemView.findViewById(R.id.divide_line);
                layoutDoc = itemView.findViewById(R.id.layout_doc);
                layoutVideo = itemView.findViewById(R.id.layout_video);
            }
        }

        public WikiAdapter(List<WikiCloudData> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses one layout holding both a document section and a video section, and
            // onBindViewHolder shows only one of them.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wiki_recycler, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final WikiCloudData data = list.get(position);
            holder.titleTxt.setText(data.getTitle());
            holder.tvDoc.setText(data.getTitle());
            // Both branches set all four views because holders are recycled between document and
            // video entries; leaving one out would keep a stale section visible.
            if (!TextUtils.isEmpty(data.getImgUrl())) {
                // video layout
                holder.img.setVisibility(View.VISIBLE);
                holder.divideLine.setVisibility(View.GONE);
                holder.layoutDoc.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.VISIBLE);
            } else {
                // doc layout
                holder.img.setVisibility(View.GONE);
                holder.divideLine.setVisibility(View.VISIBLE);
                holder.layoutDoc.setVisibility(View.VISIBLE);
                holder.layoutVideo.setVisibility(View.GONE);
            }
            holder.view.setOnClickListener(view -> {
                Intent intent = new Intent(WikiFragment.this, PrivatePolicyWebActivity.class);
                String url = data.getUrl();
                // Addresses not starting with http are treated as relative and given the
                // configured base as prefix, so a viewUrl of /doc/a becomes base/doc/a; a missing
                // url, read as an empty string, becomes the base alone.
                if (!url.startsWith("http")) {
                    url = ConfigManager2.getInstance().get("WIKI_SUPPORT_URL") + url;
                }
                intent.putExtra("extra", url);
                intent.putExtra("type_show", false);
                intent.putExtra("type", getString(R.string.kna_wiki));
                startActivity(intent);
            });
        }
    }
}

/*
 * Pages through a site's terminals for each category and keeps the current page of every category
 * in pages. requestFirstPage resets its category to page 1, and the answer replaces the view's
 * list; requestNextPage advances the page, and the answer is appended. request writes the page
 * into the view's query bean, posts it on a background task, parses the JSON answer, works out
 * whether more pages remain, and then calls showTerminals or appendTerminals followed by
 * onLoadComplete. Answers that arrive after the fragment is detached are dropped.
 */
package com.huawei.acceptance.modulestation.logic.loader;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.bean.TerminalInfoQueryBean;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.tenant.bean.TerminalInfo;
import com.huawei.acceptance.modulestation.tenant.view.fragment.contract.TerminalInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the terminals of the view's site from the controller, one page at a time for each of the
 * three categories (0 all, 1 wired, 2 wireless).
 */
public class TerminalLoader {
    /**
     * Terminals of a site: the site and category in the URL, the query (TerminalInfoQueryBean) in
     * the body; the answer's data is the page, totalRecords the count of the category.
     */
    static final String TERMINALS_URL = "/controller/cloud/v2/mobile/terminalmanager/terminals";

    /**
     * Sent as the page size and also used below to count how many terminals are already loaded.
     */
    private static final int PAGE_SIZE = 20;

    private final TerminalInfoView view;

    /**
     * Indexed by category 0 to 2; any other category goes outside the array.
     */
    private final int[] pages = new int[3];

    public TerminalLoader(TerminalInfoView view) {
        this.view = view;
    }

    public void requestFirstPage(int category) {
        pages[category] = 1;
        request(category, false);
    }

    public void requestNextPage(int category) {
        // The page advances before the request is sent, and the answer is read against this new
        // value.
        pages[category]++;
        request(category, true);
    }

    private void request(int category, boolean more) {
        BaseFragment fragment = view.getFragment();
        // The view's own query bean is changed in place: its page index and size are overwritten
        // on each call.
        TerminalInfoQueryBean query = view.getQueryBean();
        query.setPageIndex(pages[category]);
        query.setPageSize(PAGE_SIZE);
        // The device group id is URL-encoded; the category goes in as its number.
        String url = TERMINALS_URL + "?deviceGroupId=" + BaseHttpRequest.encodeString(query.getDeviceGroupID())
            + "&category=" + category;
        new BaseAsyncTask<String>(fragment.getActivity()) {
            @Override
            public String onExecute() {
                return HttpRequestUtil.requestForString(RestType.POST, url, query);
            }

            @Override
            public void onFinished(String answer) {
                // A fragment no longer added gets nothing, not even onLoadComplete.
                if (!fragment.isAdded()) {
                    return;
                }
                List<TerminalInfo> terminals = new ArrayList<>();
                int total = 0;
                try {
                    JsonObject json = answer == null ? null : JsonParser.parseString(answer).getAsJsonObject();
                    // A page is taken only when data is present and errcode is "0"; otherwise the
                    // view gets an empty page with a total of 0.
                    if (json != null && json.has("data") && "0".equals(json.get("errcode").getAsString())) {
                        terminals = new Gson().fromJson(json.get("data"), new TypeToken<List<TerminalInfo>>() { }.getType());
                        // Without totalRecords, the page's own size serves as the total, so no
                        // further page is reported.
                        total = json.has("totalRecords") ? json.get("totalRecords").getAsInt() : terminals.size();
                    }
                } catch (JsonParseException | IllegalStateException e) {
                    // Malformed or non-object JSON also ends as an empty page with a total of 0,
                    // so hasMore comes out false.
                    terminals = new ArrayList<>();
                }
                // For example, on page 2 with 20 received out of 45: 20 + 20 = 40 < 45, so true.
                // On page 3 with 5 received: 40 + 5 = 45, which is not below 45, so false.
                boolean hasMore = (pages[category] - 1) * PAGE_SIZE + terminals.size() < total;
                if (more) {
                    view.appendTerminals(category, terminals, hasMore);
                } else {
                    view.showTerminals(category, total, terminals, hasMore);
                }
                // Called after either delivery, including for empty or failed answers.
                view.onLoadComplete();
            }
        }.execute();
    }
}

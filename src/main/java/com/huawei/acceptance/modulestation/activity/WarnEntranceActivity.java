/*
 * Shows pending alarm counts, per level and in total, for two groups of views prefixed cl and ci,
 * and opens MineWarnActivity filtered by the tapped group and level. Each loadData, run from
 * onCreate and again from every onResume, starts two independent request chains that write
 * different fields. The HttpUtils chain posts commands 1101, 1102 and 1103 to relative paths and
 * fills the ci texts. The BaseAsyncTask chain posts 1101, then a request whose URL carries only a
 * timestamp, then 1103, all to the host stored under "campusip", and fills the cl texts. In both
 * chains the session id from 1101 feeds the next request, and that answer's job id, model id and
 * session id feed the 1103 list request; response handlers write shared count strings that are
 * then pushed to the TextViews on the UI thread.
 */
package com.huawei.acceptance.modulestation.activity;

import unnamed.JsonUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.newwarn.NewResultFirst;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnFirstBean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnListbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnResultListNewbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnbean;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the two section layouts and the eight level counts in
 * initView; onClick also handles R.id.tv_title by finishing.
 */
public class WarnEntranceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity; the nested tasks cast it to BaseActivity to pass it as the owner of the
     * next task they start.
     */
    private Context context;

    /**
     * Read in initView from the "campusip" preference; only the task chain builds its absolute
     * https URLs from it, while the HttpUtils chain passes relative paths.
     */
    String campusHost;

    /**
     * 园区用：
     * 1102返回解析
     **/
    NewResultFirst firstResult = new NewResultFirst();

    /**
     * 园区用：
     * 第一次获取待处理的告警数量的存放请求参数的abean实例化
     **/
    NewWarnListbean listRequest = new NewWarnListbean();

    /**
     * 园区用：
     * 第一次获取待处理的告警数量的存放请求modelno和1101的abean实例化
     **/
    NewWarnFirstBean firstRequest = new NewWarnFirstBean();

    /**
     * 园区用：
     * 待处理列表返回解析的bean实例化
     **/
    NewWarnResultListNewbean listResponse = new NewWarnResultListNewbean();

    /**
     * 园区用：
     * 查询分组待处理请求的bean实例化
     **/
    NewWarnbean sessionRequest = new NewWarnbean();

    /**
     * 园区用：
     * 查询分组待处理返回的bean解析
     **/
    NewResultFirst jobResult = new NewResultFirst();

    /**
     * 园区用：
     * 查询分组待处理参数的bean实例化
     **/
    NewWarnListbean pendingListRequest = new NewWarnListbean();

    /**
     * 园区用：
     * fetch方式获取待处理的所有异常
     **/
    NewWarnFirstBean fetchRequest = new NewWarnFirstBean();

    /**
     * 园区用：
     * fetch方式返回的异常bean解析
     **/
    NewWarnResultListNewbean listResult = new NewWarnResultListNewbean();

    /**
     * 园区用：
     * fetch方式获取序列号的参数的bean实例化
     **/
    NewWarnbean sessionBean = new NewWarnbean();

    /**
     * 全局控件定义
     **/
    private TitleBar titleBar;
    /**
     * Section layouts: a tap sets all four level checkbox flags and opens the alarm list without
     * storing a level.
     */
    private RelativeLayout clSelectLayout;
    private RelativeLayout ciSelectLayout;
    /**
     * Visible only when SingleApplication reports a ci login; hiding it does not stop the ci
     * request chain in loadData.
     */
    private LinearLayout ciLoginLayout;

    /**
     * Total count views; the per-level views below are also filter buttons in onClick.
     */
    private TextView clTotalNum;
    private TextView ciTotalNum;
    private TextView clUrgentNum;
    private TextView clImportantNum;
    private TextView clMinorNum;
    private TextView clTipNum;

    private TextView ciUrgentNum;
    private TextView ciImportantNum;
    private TextView ciMinorNum;
    private TextView ciTipNum;
    /**
     * Start at "0" so the views show zero until an answer replaces them; updateClCounts and
     * updateCiCounts read these fields, not the answers.
     */
    private String clTotal = "0";
    private String ciTotal = "0";
    /**
     * Written only by handleWarnList from levels 1 to 4 of the 1103 answer; a level missing from
     * an answer keeps its previous text.
     */
    String ciUrgentText = "0";
    String ciImportantText = "0";
    String ciMinorText = "0";
    String ciTipText = "0";

    /**
     * Written by WarnListTask and applyLevelCounts; updateClCounts also pushes them unchanged when
     * the job answer has no job id.
     */
    String clUrgentText = "0";
    String clImportantText = "0";
    String clMinorText = "0";
    String clTipText = "0";


    /**
     * Static and reassigned in every onCreate; onClick and compat write the filter values here
     * before starting MineWarnActivity.
     */
    private static PreferenceHelper preferences;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alarm_entrance);
        context = this;
        preferences = PreferenceHelper.getInstance(this);
        // initView must run before loadData because the answer handlers write into the views it
        // looks up.
        initView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; on first start this follows the load from onCreate, so both
        // chains run twice and whichever answers arrive last set the counts.
        loadData();
    }

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.warn_message, context), this);

        // Falls back to the built-in default host when no "campusip" preference is stored.
        campusHost = preferences.getString("campusip", "campus-controller.example");

        ciLoginLayout = findViewById(R.id.ci_login);
        if (SingleApplication.isCiLoggedIn()) {
            ciLoginLayout.setVisibility(View.VISIBLE);
        } else {
            ciLoginLayout.setVisibility(View.GONE);
        }


        clSelectLayout = findViewById(R.id.cl_select);
        ciSelectLayout = findViewById(R.id.ci_select);
        clSelectLayout.setOnClickListener(this);
        ciSelectLayout.setOnClickListener(this);

        clTotalNum = findViewById(R.id.cl_totleNub);
        ciTotalNum = findViewById(R.id.ci_totleNub);
        clUrgentNum = findViewById(R.id.cl_urgentNub);
        clImportantNum = findViewById(R.id.cl_importantNub);
        clMinorNum = findViewById(R.id.cl_minorNub);
        clTipNum = findViewById(R.id.cl_tipNub);
        clUrgentNum.setOnClickListener(this);
        clImportantNum.setOnClickListener(this);
        clMinorNum.setOnClickListener(this);
        clTipNum.setOnClickListener(this);

        ciUrgentNum = findViewById(R.id.ci_urgentNub);
        ciImportantNum = findViewById(R.id.ci_importantNub);
        ciMinorNum = findViewById(R.id.ci_minorNub);
        ciTipNum = findViewById(R.id.ci_tipNub);
        ciUrgentNum.setOnClickListener(this);
        ciImportantNum.setOnClickListener(this);
        ciMinorNum.setOnClickListener(this);
        ciTipNum.setOnClickListener(this);
    }

    private void loadData() {

        // Neither chain waits for the other; they fill separate fields and views.
        requestSession();

        fetchSession();

    }

    /**
     * Starts the cl chain; SessionFetchTask posts 1101 in onExecute and starts JobFetchTask from
     * its onFinished.
     */
    public void fetchSession() {
        SessionFetchTask sessionTask = new SessionFetchTask(this);
        sessionTask.execute();
    }

    /**
     * 园区用：
     * 获取待处理告警数据的入口
     * 查询所有待处理告警
     **/
    private class SessionFetchTask extends BaseAsyncTask<String> {

        public SessionFetchTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // The current time in t makes each request URL differ from the one before.
            String url = "https://" + campusHost + "/rest/fmwebsite/v1/commands?t=" + new Date().getTime()
                    + "&cmd=1101";
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, url, fetchRequest);
        }

        @Override
        public void onFinished(String stringData) throws JSONException {

            // The raw answer is normalized first; an empty result ends the chain without touching
            // the cl counts.
            String s = NetworkUtil.normalize(stringData);

            if (StringUtil.isEmpty(s)) {
                return;
            }

            // The parameters value is itself a JSON string, so it is parsed a second time; a
            // missing key throws JSONException out of onFinished.
            String data = new JSONObject(s).getString("parameters");
            JSONObject fetch = new JSONObject(data);
            // A text search over the whole answer, so an answer without the key ends quietly,
            // while a key found elsewhere still reaches getString, which throws rather than
            // returning null when parameters lacks it.
            if (s.contains("bspSessionId")) {
                String sessionId = fetch.getString("bspSessionId");
                if (sessionId != null) {
                    sessionBean.setBspSessionId(sessionId);
                    // Chained here so the next request always carries the session id just stored
                    // in sessionBean.
                    JobFetchTask jobTask = new JobFetchTask((BaseActivity) context);
                    jobTask.execute();

                }
            }

        }

        /**
         * 再次查询分组执行参数
         **/
        private class JobFetchTask extends BaseAsyncTask<String> {
            public JobFetchTask(FragmentActivity activity) {
                super(activity);
            }

            @Override
            public String onExecute() {
                // This URL carries only the _ timestamp; the body is sessionBean with the session
                // id from 1101.
                String url = "https://" + campusHost + "/rest/fmwebsite/v1/commands?_=" + new Date().getTime();
                return HttpRequestUtil.requestForString(RestType.POST_WARNING,
                        url,
                        sessionBean);
            }

            @Override
            public void onFinished(String stringData) {

                String s = NetworkUtil.normalize(stringData);
                if (StringUtil.isEmpty(s)) {
                    return;
                }
                // An HTML page instead of JSON ends the chain before parsing.
                if (s.contains("DOCTYPE html PUBLIC")) {
                    return;
                }
                jobResult = JsonUtils.fromJson(s, NewResultFirst.class);
                if (jobResult == null || jobResult.getParameters() == null) {
                    return;
                }
                // No job id means no list request: the cl views are refreshed with the texts they
                // already hold, initially "0".
                if (jobResult.getParameters().getJobId() == null) {
                    updateClCounts();
                    return;
                }
                // A missing model id ends the chain without any refresh.
                if (jobResult.getParameters().getModelID() == null) {
                    return;
                }
                pendingListRequest.setJobId(jobResult.getParameters().getJobId());
                // Only part 0 of the model id, split at "&amp", is sent on to 1103.
                if (jobResult.getParameters().getModelID().split("&amp").length > 0) {
                    // Example: "m1&ampm2" splits into two parts, so part 0 from splitPart is sent;
                    // an id equal to "&amp" splits into an empty array, so the else branch sends
                    // the id whole.
                    pendingListRequest.setModelID(
                            NetworkStrings.splitPart(jobResult.getParameters().getModelID(), "&amp", 0));
                } else {
                    pendingListRequest.setModelID(jobResult.getParameters().getModelID());
                }
                // The session id is taken from this answer, not from sessionBean.
                pendingListRequest.setBspSessionId(jobResult.getParameters().getBspSessionId());
                WarnListTask listTask = new WarnListTask((BaseActivity) context);
                listTask.execute();

            }
        }
    }

    /**
     * 查询分组待处理的异常
     * 刷新视图
     **/
    private class WarnListTask extends BaseAsyncTask<String> {

        public WarnListTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // Asks for entries 1 to 4 only; onFinished uses just the total and levelResults, not
            // the entries.
            pendingListRequest.setFrom(1);
            pendingListRequest.setTo(4);
            String url = "https://" + campusHost + "/rest/fmwebsite/v1/commands?t=" + new Date().getTime()
                    + "&cmd=1103";
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, url, pendingListRequest);
        }

        @Override
        public void onFinished(String stringData) {

            // This answer is not normalized, unlike the two before it in the chain.
            if (StringUtil.isEmpty(stringData)) {
                return;
            }
            AppLogger.getInstance().log("error", "onfinished");
            listResult = JsonUtils.fromJson(stringData, NewWarnResultListNewbean.class);
            // An answer that cannot be parsed or has no parameters ends the chain; the next
            // loadData starts it again.
            if (listResult == null || listResult.getParameters() == null) {
                return;
            }

            int total = listResult.getParameters().getTotal();
            // Total 0 resets the total and per-level texts to 0 before pushing them.
            if (total == 0) {
                clTotal = "0";
                clUrgentText = "0";
                clImportantText = "0";
                clMinorText = "0";
                clTipText = "0";
                updateClCounts();
            } else {
                // Example: total 7 with levels [{1, 2}, {4, 5}] gives total "7", urgent "2" and
                // tip "5", while important and minor keep their previous texts.
                clTotal = total + "";
                List<NewWarnResultListNewbean.ParametersBean.ResultBean.LevelResultsBean>
                        levelResults = listResult.getParameters().getResult().getLevelResults();
                applyLevelCounts(levelResults);
                updateClCounts();
            }

        }

    }

    /**
     * 一次请求数据
     * 获取待处理告警数据
     **/
    private void requestSession() {
        // Relative path, unlike the task chain's URLs built from campusHost.
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1101";
        // The body is firstRequest's JSON; a JSONException from handleSessionResponse is caught
        // and logged here and ends the chain.
        HttpUtils.post(firstRequest.getJson().toString(), url, new HttpCallback() {
            @Override
            public void success(String data) {

                try {
                    handleSessionResponse(data);
                } catch (JSONException e) {
                    AppLogger.getInstance().log("error", "Getci Exception");
                }

            }

            // Failures are ignored: the ci texts keep their last values and nothing retries until
            // the next loadData.
            @Override
            public void fail(String data) {

            }
        });
    }

    /**
     * 一次请求数据
     * 获取分组执行参数（1102）
     **/
    private void requestModelInfo() {
        // Second step of the ci chain, reached only after handleSessionResponse has stored a
        // session id in sessionRequest.
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1102";
        HttpUtils.post(sessionRequest.getJson().toString(), url, new HttpCallback() {
            @Override
            public void success(String data) {
                handleFirstResult(data);
            }

            @Override
            public void fail(String data) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch writes its filter preferences before startActivity so they are already
        // stored when MineWarnActivity starts.
        int viewId = v.getId();
        if (viewId == R.id.tv_title) {
            finish();

        } else if (viewId == R.id.cl_select) {
            // isToCiFragment false selects the cl side; all four checkbox flags are set and
            // warnLever keeps whatever was last stored.
            compat("isToCiFragment", false);
            compat("monitorcheckbox1", true);
            compat("monitorcheckbox2", true);
            compat("monitorcheckbox3", true);
            compat("monitorcheckbox4", true);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.ci_select) {
            compat("isToCiFragment", true);
            compat("monitorcheckbox1", true);
            compat("monitorcheckbox2", true);
            compat("monitorcheckbox3", true);
            compat("monitorcheckbox4", true);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.cl_urgentNub) {
            // warnLever 1 to 4 uses the same numbers the handlers map to urgent, important, minor
            // and tip, and only the matching monitorcheckbox flag is true.
            preferences.putInt("warnLever", 1);
            compat("isToCiFragment", false);
            compat("monitorcheckbox1", true);
            compat("monitorcheckbox2", false);
            compat("monitorcheckbox3", false);
            compat("monitorcheckbox4", false);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.cl_importantNub) {
            preferences.putInt("warnLever", 2);
            compat("isToCiFragment", false);
            compat("monitorcheckbox1", false);
            compat("monitorcheckbox2", true);
            compat("monitorcheckbox3", false);
            compat("monitorcheckbox4", false);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.cl_minorNub) {
            preferences.putInt("warnLever", 3);
            compat("isToCiFragment", false);
            compat("monitorcheckbox1", false);
            compat("monitorcheckbox2", false);
            compat("monitorcheckbox3", true);
            compat("monitorcheckbox4", false);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.cl_tipNub) {
            preferences.putInt("warnLever", 4);
            compat("isToCiFragment", false);
            compat("monitorcheckbox1", false);
            compat("monitorcheckbox2", false);
            compat("monitorcheckbox3", false);
            compat("monitorcheckbox4", true);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.ci_urgentNub) {
            // Same pattern as the cl level taps, but stored under ciWarnLever with isToCiFragment
            // true.
            preferences.putInt("ciWarnLever", 1);
            compat("isToCiFragment", true);
            compat("monitorcheckbox1", true);
            compat("monitorcheckbox2", false);
            compat("monitorcheckbox3", false);
            compat("monitorcheckbox4", false);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.ci_importantNub) {
            preferences.putInt("ciWarnLever", 2);
            compat("isToCiFragment", true);
            compat("monitorcheckbox1", false);
            compat("monitorcheckbox2", true);
            compat("monitorcheckbox3", false);
            compat("monitorcheckbox4", false);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.ci_minorNub) {
            preferences.putInt("ciWarnLever", 3);
            compat("isToCiFragment", true);
            compat("monitorcheckbox1", false);
            compat("monitorcheckbox2", false);
            compat("monitorcheckbox3", true);
            compat("monitorcheckbox4", false);
            startActivity(new Intent(context, MineWarnActivity.class));


        } else if (viewId == R.id.ci_tipNub) {
            preferences.putInt("ciWarnLever", 4);
            compat("isToCiFragment", true);
            compat("monitorcheckbox1", false);
            compat("monitorcheckbox2", false);
            compat("monitorcheckbox3", false);
            compat("monitorcheckbox4", true);
            startActivity(new Intent(context, MineWarnActivity.class));

        }


    }

    private void handleSessionResponse(String data) throws JSONException {
        if (StringUtil.isEmpty(data)) {
            return;
        }
        // parameters holds a JSON string parsed a second time; getString throws if a key is
        // missing, and the callback in requestSession catches it.
        String dataGroup = new JSONObject(data).getString("parameters");
        JSONObject sessionJson = new JSONObject(dataGroup);
        String bspSessionId = sessionJson.getString("bspSessionId");
        // getString does not return null, so reaching this point means a session id was found;
        // this is the only path to requestModelInfo.
        if (bspSessionId != null) {
            sessionRequest.setBspSessionId(bspSessionId);
            requestModelInfo();
        }
    }

    private void handleFirstResult(String data) {

        if (StringUtil.isEmpty(data)) {
            return;
        }
        try {
            // On IllegalStateException the field keeps its previous result, initially an empty
            // NewResultFirst, and the checks below run on that.
            firstResult = JsonUtils.fromJson(data, NewResultFirst.class);
        } catch (IllegalStateException e) {
            AppLogger.getInstance().log("error", "handle1102Data error");
        }

        // A null model id ends the chain; unlike JobFetchTask, a null job id does not stop it
        // here.
        if (firstResult == null || firstResult.getParameters() == null ||
                firstResult.getParameters().getModelID() == null) {
            return;
        }
        listRequest.setJobId(firstResult.getParameters().getJobId());

        // Example: "m1&ampm2" gives two parts and part 0 is sent; "&amp" alone gives an empty
        // array and the whole id is sent.
        if (NetworkUtil.normalize(firstResult.getParameters().getModelID()).split("&amp").length > 0) {
            listRequest.setModelID(NetworkStrings.splitPart(firstResult.getParameters().getModelID(), "&amp", 0));
        } else {
            listRequest.setModelID(firstResult.getParameters().getModelID());
        }
        listRequest.setBspSessionId(firstResult.getParameters().getBspSessionId());
        requestWarnList();
    }

    private void handleWarnList(String data) {
        if (StringUtil.isEmpty(data)) {
            return;
        }
        listResponse = JsonUtils.fromJson(data, NewWarnResultListNewbean.class);
        // Unlike WarnListTask, an empty levelResults list ends here, so a zero total with no
        // levels leaves the ci texts and views unchanged.
        if (listResponse == null || listResponse.getParameters() == null
                || listResponse.getParameters().getResult() == null
                || listResponse.getParameters().getResult().getLevelResults() == null
                || listResponse.getParameters().getResult().getLevelResults().size() <= 0) {
            return;
        }

        int total;
        total = listResponse.getParameters().getTotal();
        // Total 0 resets all five ci texts before the views are updated.
        if (total == 0) {
            ciTotal = "0";
            ciUrgentText = "0";
            ciImportantText = "0";
            ciMinorText = "0";
            ciTipText = "0";
            updateCiCounts();
        } else {
            ciTotal = total + "";
            int levels;
            List<NewWarnResultListNewbean.ParametersBean.ResultBean.LevelResultsBean>
                    levelResults = listResponse.getParameters().getResult().getLevelResults();
            // Levels outside 1 to 4 are ignored; when a level repeats, the last value in the list
            // wins.
            for (levels = 0; levels < levelResults.size(); levels++) {
                if (levelResults.get(levels).getLevel() == 1) {
                    ciUrgentText = levelResults.get(levels).getValue() + "";
                }
                if (levelResults.get(levels).getLevel() == 2) {
                    ciImportantText = levelResults.get(levels).getValue() + "";
                }
                if (levelResults.get(levels).getLevel() == 3) {
                    ciMinorText = levelResults.get(levels).getValue() + "";
                }
                if (levelResults.get(levels).getLevel() == 4) {
                    ciTipText = levelResults.get(levels).getValue() + "";
                }
            }
            updateCiCounts();
        }
    }

    /**
     * 获取待处理告警列表（1103）
     */
    private void requestWarnList() {
        // Asks for entries 1 to 20; handleWarnList uses only the total and levelResults of the
        // answer.
        listRequest.setFrom(1);
        listRequest.setTo(20);
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1103";
        HttpUtils.post(listRequest.getJson().toString(), url, new HttpCallback() {
            @Override
            public void success(String data) {
                handleWarnList(data);
            }

            @Override
            public void fail(String data) {

            }
        });
    }

    private void updateCiCounts() {
        // runOnUiThread hands the update to the UI thread from whatever thread the callback runs
        // on; the fields are read when the Runnable runs, so a write made before then is what
        // appears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ciUrgentNum.setText(ciUrgentText);
                ciImportantNum.setText(ciImportantText);
                ciMinorNum.setText(ciMinorText);
                ciTipNum.setText(ciTipText);
                ciTotalNum.setText(ciTotal);
            }
        });
    }

    private void updateClCounts() {
        // Same as updateCiCounts for the cl views; called from both JobFetchTask and WarnListTask.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clUrgentNum.setText(clUrgentText);
                clImportantNum.setText(clImportantText);
                clMinorNum.setText(clMinorText);
                clTipNum.setText(clTipText);
                clTotalNum.setText(clTotal);
            }
        });
    }

    private void applyLevelCounts(
            List<NewWarnResultListNewbean.ParametersBean.ResultBean.LevelResultsBean> levelResults) {
        // Example: [{level 2, value 4}, {level 2, value 6}] sets important to "6"; levels outside
        // 1 to 4 are skipped and levels not in the list keep their texts.
        for (int i = 0; i < levelResults.size(); i++) {
            if (levelResults.get(i).getLevel() == 1) {
                clUrgentText = levelResults.get(i).getValue() + "";
            }
            if (levelResults.get(i).getLevel() == 2) {
                clImportantText = levelResults.get(i).getValue() + "";
            }
            if (levelResults.get(i).getLevel() == 3) {
                clMinorText = levelResults.get(i).getValue() + "";
            }
            if (levelResults.get(i).getLevel() == 4) {
                clTipText = levelResults.get(i).getValue() + "";
            }
        }
    }

    private void compat(String key, boolean value) {
        // Writes one boolean preference immediately; onClick calls it five times per tap.
        preferences.putBoolean(key, value);
    }


}

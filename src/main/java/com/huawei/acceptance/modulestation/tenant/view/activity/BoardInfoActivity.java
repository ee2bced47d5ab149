/*
 * Shows one board passed in under the "bean" extra and offers a reset for it. onCreate binds the
 * views, fills the ESN and name labels from the board, and starts InterfaceQueryTask for the
 * board's slot. Tapping the reset layout starts ResetTask for the same board. Both tasks call a
 * request method from onExecute and, in onFinished, act only on a null result by showing a no-data
 * toast.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.bean.BoardBean;
import com.huawei.acceptance.modulestation.tenant.bean.InterfaceInfoList;

import java.util.ArrayList;
import java.util.List;

public class BoardInfoActivity extends BaseActivity {

    BoardBean board;

    TextView esnText;

    TextView typeText;

    TextView downText;

    TextView upText;

    LinearLayout resetLayout;

    /**
     * onExecute queries the URL given at construction; a non-null result is not shown anywhere.
     */
    private final class InterfaceQueryTask extends BaseAsyncTask<List<InterfaceInfoList>> {
        private final String url;

        public InterfaceQueryTask(final BaseActivity target, final String url) {
            super(target);
            this.url = url;
        }

        @Override
        public List<InterfaceInfoList> onExecute() {
            return queryInterfaces(url);
        }

        @Override
        public void onFinished(final List<InterfaceInfoList> result) {
            if (result == null) {
                Toast.makeText(BoardInfoActivity.this, getString(R.string.wlan_nodata), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Follows the same pattern as InterfaceQueryTask but posts the reset request, so a null result
     * shows the no-data toast.
     */
    private final class ResetTask extends BaseAsyncTask<List<InterfaceInfoList>> {
        private final String url;

        public ResetTask(final BaseActivity target, final String url) {
            super(target);
            this.url = url;
        }

        @Override
        public List<InterfaceInfoList> onExecute() {
            return postReset(url);
        }

        @Override
        public void onFinished(final List<InterfaceInfoList> result) {
            if (result == null) {
                Toast.makeText(BoardInfoActivity.this, getString(R.string.wlan_nodata), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * A parse failure of type JsonParseException returns null, the same as receiving no data.
     */
    private List<InterfaceInfoList> queryInterfaces(String url) {
        // Sends a GET with no body and parses the response with Gson as a list of board beans,
        // returned through the List<InterfaceInfoList> type, which generic erasure allows.
        String response = HttpRequestUtil.requestForString(RestType.GET, url, null);
        Gson gson = new Gson();
        JsonUtils.parseObject(response, BoardBean.class);
        List<InterfaceInfoList> boardBeans = null;
        try {
            boardBeans = gson.fromJson(response,
                new TypeToken<ArrayList<BoardBean>>() { }.getType());
        } catch (JsonParseException e) {
            return boardBeans;
        }
        return boardBeans;
    }

    /**
     * Sends a POST with no body; JsonUtils.parseList reads the response as a list of strings, and
     * that list is what ResetTask receives.
     */
    private List<InterfaceInfoList> postReset(String url) {
        String response = HttpRequestUtil.requestForString(RestType.POST, url, null);
        JsonUtils.parseObject(response, BoardBean.class);
        return JsonUtils.parseList(response,
            new TypeToken<ArrayList<String>>() { }.getType());
    }

    private void initView() {
        esnText = (TextView)findViewById(R.id.tv_esn);
        typeText = (TextView)findViewById(R.id.tv_type);
        downText = (TextView)findViewById(R.id.tv_down);
        upText = (TextView)findViewById(R.id.tv_up);
        resetLayout = (LinearLayout)findViewById(R.id.layout_reset);
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startReset();
            }
        });
    }

    /**
     * Without a board nothing is requested; otherwise device "abc" and slot "3" give
     * ".../interface/devices/abc/frame/1/slot/3".
     */
    private void loadInterfaces() {
        if (board != null) {
            String url = "/controller/campus/v2/deviceDiagnose/interface/devices/{deviceId}/frame/1/slot/{slotNo}"
                    .replace("{deviceId}", board.getDeviceId())
                    .replace("{slotNo}", board.getSlotNo());
            new InterfaceQueryTask(this, url).execute();
        }
    }

    private void loadBoardFromIntent() {
        Intent intent = getIntent();
        board = (BoardBean) intent.getSerializableExtra("bean");
        if (board != null) {
            esnText.setText(board.getBoardEsn());
            typeText.setText(board.getBoardName());
        }
    }

    /**
     * Substitutes the board name where the interface URL has the slot, giving for example
     * ".../reset/devices/abc/frame/1/board/MPU".
     */
    private void startReset() {
        if (board != null) {
            String url = "/controller/campus/v2/deviceDiagnose/reset/devices/{id}/frame/1/board/{boardName}"
                    .replace("{id}", board.getDeviceId())
                    .replace("{boardName}", board.getBoardName());
            new ResetTask(this, url).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_board_info);
        // initView runs first so the labels exist when loadBoardFromIntent fills them, and the
        // board is read before loadInterfaces builds its URL.
        initView();
        loadBoardFromIntent();
        loadInterfaces();
    }

}

package com.huawei.acceptance.view.accept;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.DialogCallbackImp;

import unnamed.SettingsStore;

/**
 * Asks whether the phone may be located to pick the nearest internet test server. The answer is
 * kept as "lacation_action" in "acceptance_share_pre" (0 not allowed, 1 allowed this time, 2
 * always allowed; the screens ask again while it is 0 or 1) and handed to the callback.
 */
public class QueryDialog extends Dialog implements View.OnClickListener {
    private final DialogCallbackImp callback;

    public QueryDialog(Context context, DialogCallbackImp callback) {
        super(context, R.style.dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_query_location);
        findViewById(R.id.btn_location_deny).setOnClickListener(this);
        findViewById(R.id.btn_location_once).setOnClickListener(this);
        findViewById(R.id.btn_location_always).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int action = 0;
        if (view.getId() == R.id.btn_location_once) {
            action = 1;
        } else if (view.getId() == R.id.btn_location_always) {
            action = 2;
        }
        new SettingsStore(getContext(), "acceptance_share_pre").putInt("lacation_action", action);
        dismiss();
        callback.setString(String.valueOf(action));
    }
}

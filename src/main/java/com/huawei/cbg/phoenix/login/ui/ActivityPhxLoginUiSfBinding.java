package com.huawei.cbg.phoenix.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of the second-factor verification screen (activity_phx_login_ui_sf), as the data
 * binding compiler makes such a class from a layout (this build runs none), under the short names
 * the screen uses: the three panels (phone t, mail r, password q), their inputs, clear buttons,
 * submit buttons and resend links, the links that switch panels, and the texts.
 */
public abstract class ActivityPhxLoginUiSfBinding extends ViewDataBinding {
    public final Button a;
    public final Button b;
    public final Button c;
    public final TextView d;
    public final TextView e;
    public final TextView f;
    public final TextView g;
    public final TextView h;
    public final EditText i;
    public final EditText j;
    public final EditText k;
    public final ImageView l;
    public final ImageView m;
    public final ImageView n;
    public final ImageView o;
    public final ImageView p;
    public final LinearLayout q;
    public final LinearLayout r;
    public final LinearLayout s;
    public final LinearLayout t;
    public final LinearLayout u;
    public final LinearLayout v;
    public final TextView w;
    public final TextView x;
    public final TextView y;
    public final TextView z;
    public final TextView A;

    protected ActivityPhxLoginUiSfBinding(Object component, View root) {
        super(component, root, 0);
        a = root.findViewById(R.id.phx_sf_id_submit);
        b = root.findViewById(R.id.phx_sf_mail_submit);
        c = root.findViewById(R.id.phx_sf_phone_submit);
        d = root.findViewById(R.id.phx_sf_switch_id);
        e = root.findViewById(R.id.phx_sf_mail_resend);
        f = root.findViewById(R.id.phx_sf_switch_mail);
        g = root.findViewById(R.id.phx_sf_phone_resend);
        h = root.findViewById(R.id.phx_sf_switch_phone);
        i = root.findViewById(R.id.phx_sf_mail_code);
        j = root.findViewById(R.id.phx_sf_phone_code);
        k = root.findViewById(R.id.phx_sf_password);
        l = root.findViewById(R.id.phx_sf_back);
        m = root.findViewById(R.id.phx_sf_phone_clear);
        n = root.findViewById(R.id.phx_sf_id_clear);
        o = root.findViewById(R.id.phx_sf_eye);
        p = root.findViewById(R.id.phx_sf_mail_clear);
        q = root.findViewById(R.id.phx_sf_id_panel);
        r = root.findViewById(R.id.phx_sf_mail_panel);
        s = root.findViewById(R.id.phx_sf_mail_row);
        t = root.findViewById(R.id.phx_sf_phone_panel);
        u = root.findViewById(R.id.phx_sf_phone_row);
        v = root.findViewById(R.id.phx_sf_switches);
        w = root.findViewById(R.id.phx_sf_mail_address);
        x = root.findViewById(R.id.phx_sf_help);
        y = root.findViewById(R.id.phx_sf_phone_number);
        z = root.findViewById(R.id.phx_sf_status);
        A = root.findViewById(R.id.phx_sf_title);
    }
}

/*
 * Dialog that collects a password, and a name when isLeaderSetup is true, and hands both to a
 * confirm listener. A TextWatcher recolors three hint labels as each rule is met: no Chinese
 * characters, valid length, and enough character types. It then colors the confirm label. That
 * color also serves as the enabled state, because onConfirmClick proceeds only when it matches the
 * accept color. onCreate has to run before any view field is used, since it chooses the layout,
 * looks up the views and binds the clicks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.libcommon.R;

/**
 * 通用密码输入弹窗类
 */
public class PasswordDialog extends SafeDialog {

    private final Context context;
    /**
     * Read only in onCreate, initViews and onConfirmClick; when true, the leader layout is
     * inflated and the name row is shown and validated.
     */
    private boolean isLeaderSetup = false;

    private View nameLayout;
    private EditText nameEdit;
    private EditText passwordEdit;
    private TextView lengthAlert;
    private TextView containsChineseAlert;
    private TextView leastTypeAlert;
    private TextView cancelView;
    private TextView confirmView;
    private ImageView eyeIcon;
    /**
     * True while the password is shown as plain text; flipped only by togglePasswordVisibility.
     */
    private boolean passwordVisible = false;
    private OnPasswordConfirmListener listener;

    /**
     * Reads the field itself rather than the CharSequence argument, so every check sees the whole
     * current password after each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String password = passwordEdit.getText().toString();
            // An empty password keeps the Chinese-character hint grey even though it contains no
            // Chinese, so green appears only once text is typed.
            if (NetworkStrings.isNullOrEmpty(password)) {
                containsChineseAlert.setTextColor(Color.parseColor("#999999"));
            } else if (WifiUtil.hasNoChinese(password)) {
                containsChineseAlert.setTextColor(Color.parseColor("#5BC600"));
            } else {
                containsChineseAlert.setTextColor(Color.parseColor("#999999"));
            }
            if (WifiUtil.isLengthValid(password)) {
                lengthAlert.setTextColor(Color.parseColor("#5BC600"));
            } else {
                lengthAlert.setTextColor(Color.parseColor("#999999"));
            }
            if (WifiUtil.hasEnoughCharTypes(password)) {
                leastTypeAlert.setTextColor(Color.parseColor("#5BC600"));
            } else {
                leastTypeAlert.setTextColor(Color.parseColor("#999999"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String password = passwordEdit.getText().toString();
            // Confirm takes the accept color only when all three checks pass together; for
            // example, a password of valid length with enough types but one Chinese character
            // keeps it grey.
            if (WifiUtil.isLengthValid(password) && WifiUtil.hasEnoughCharTypes(password)
                    && WifiUtil.hasNoChinese(password)) {
                confirmView.setTextColor(Color.parseColor("#0099ff"));
            } else {
                confirmView.setTextColor(Color.parseColor("#808080"));
            }
        }
    };

    public PasswordDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Must run after setContentView. The name views exist only in the leader layout, so they are
     * looked up only in that mode and stay null otherwise.
     */
    private void initViews() {
        if (isLeaderSetup) {
            nameLayout = findViewById(R.id.layoutName);
            nameEdit = findViewById(R.id.edtName);
            nameLayout.setVisibility(View.VISIBLE);
        }
        passwordEdit = findViewById(R.id.edit_password);
        passwordEdit.addTextChangedListener(textWatcher);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        lengthAlert = findViewById(R.id.password_alert_length_text);
        containsChineseAlert = findViewById(R.id.password_alert_contains_chinese_text);
        leastTypeAlert = findViewById(R.id.password_alert_least_type_text);
        eyeIcon = findViewById(R.id.leader_ap_pwd_status_change);
    }

    private void bindClicks() {
        final PasswordDialog dialog = this;
        // Confirm starts in the disabled color because the watcher has not run yet on an empty
        // field.
        confirmView.setTextColor(Color.parseColor("#808080"));
        confirmView.setOnClickListener(v -> dialog.onConfirmClick(v));
        cancelView.setOnClickListener(v -> dialog.onCancelClick(v));
    }

    /**
     * In leader mode the name must be 4 to 31 characters; a 3-character name hides the keyboard,
     * shows a toast and stops. Otherwise the name stays empty.
     */
    private void onConfirmClick(View v) {
        String name = "";
        if (isLeaderSetup) {
            name = nameEdit.getText().toString();
            if (TextUtils.isEmpty(name) || name.length() < 4 || name.length() > 31) {
                InputMethodUtil.hideKeyboard(context, v.getWindowToken());
                Toast.makeText(context, R.string.leader_user_alert_length, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The text color is the only gate, so clicks while confirm is grey do nothing; the dialog
        // is dismissed before the listener runs.
        if (confirmView.getCurrentTextColor() == Color.parseColor("#0099ff")) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(name, passwordEdit.getText().toString());
            }
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public void setOnConfirmListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the keyboard, switches between visible and masked input types, resets the typeface so
     * both modes use the same font, and puts the cursor back at the end of the text.
     */
    public void togglePasswordVisibility() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        if (!passwordVisible) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordEdit.setTypeface(Typeface.DEFAULT);
        // The new state is computed once and used both for the stored flag and for the icon: the
        // open-eye image when the password is now visible.
        boolean visible = !passwordVisible;
        passwordVisible = visible;
        eyeIcon.setImageResource(visible ? R.mipmap.alading_login_eye_open : R.mipmap.alading_login_eye);
        Editable word = passwordEdit.getText();
        Selection.setSelection(word, word.length());
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and bindClicks look up views in it; the eye
        // listener is attached last because eyeIcon is assigned only in initViews.
        if (isLeaderSetup) {
            setContentView(R.layout.dialog_leader_input_set);
        } else {
            setContentView(R.layout.dialog_leader_input_password);
        }
        Window window = getWindow();
        window.setGravity(80);
        NetworkUtil.applyWindowStyle(window);
        window.setLayout(-1, -2);
        initViews();
        bindClicks();
        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
    }

    /**
     * 密码确认回调接口
     */
    public interface OnPasswordConfirmListener {
        void onConfirm(String name, String password);
    }
}

/*
 * Dialog that edits a name and reports a changed, valid, non-duplicate name to a rename listener.
 * Callers set the original name and the existing names before onCreate, because initViews copies
 * the original name into the field once. Each edit recolors three hint labels through
 * updateButtonColors and then sets the confirm label color, which onConfirmClick uses as its
 * enabled flag. An unchanged name keeps confirm enabled, but confirming it only closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用重命名弹窗类
 */
public class RenameDialog extends SafeDialog {

    private final Context context;

    private EditText nameEdit;
    private TextView lengthAlert;
    private TextView containsChineseAlert;
    private TextView duplicateAlert;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Defaults to empty, so the equality checks against the field text work even if
     * setOriginalName is never called.
     */
    private String originalName = "";
    /**
     * Compared with String.equals through contains, so the duplicate check is exact and
     * case-sensitive.
     */
    private List<String> existingNames = new ArrayList<>();
    private OnRenameListener listener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonColors();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged has refreshed the hints, so the confirm color is always
            // decided last.
            String currentName = nameEdit.getText().toString();
            // 名称未变化时，确定按钮可用
            if (currentName.equals(originalName)) {
                confirmView.setTextColor(Color.parseColor("#0099ff"));
                return;
            }
            // 名称有变化时，检查所有条件
            if (LeaderApHelper.isValidLength63(currentName)
                    && LeaderApHelper.isQuotingNeeded(currentName)
                    && LeaderApHelper.isSafeString(currentName)
                    && !existingNames.contains(currentName)) {
                // All four helper checks must pass. For example, a name that passes the length and
                // character checks but appears in existingNames keeps confirm grey.
                confirmView.setTextColor(Color.parseColor("#0099ff"));
            } else {
                confirmView.setTextColor(Color.parseColor("#808080"));
            }
        }
    };

    public RenameDialog(Context context) {
        super(context, R.style.mdialog);
        this.context = context;
    }

    private void initViews() {
        nameEdit = findViewById(R.id.edit_name);
        // The text is set before the watcher is attached; the alert labels the watcher updates are
        // assigned only below, so an earlier callback would find them null.
        nameEdit.setText(originalName);
        nameEdit.addTextChangedListener(textWatcher);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        // Confirm starts enabled because the field initially holds the unchanged original name.
        confirmView.setTextColor(Color.parseColor("#0099ff"));
        lengthAlert = findViewById(R.id.name_alert_length_text);
        containsChineseAlert = findViewById(R.id.name_alert_contains_chinese_text);
        duplicateAlert = findViewById(R.id.name_alert_duplicate);
    }

    private void bindClicks() {
        final RenameDialog dialog = this;
        confirmView.setOnClickListener(v -> dialog.onConfirmClick(v));
        cancelView.setOnClickListener(v -> dialog.onCancelClick(v));
    }

    private void onConfirmClick(View v) {
        // The color is the only gate. The dialog closes first, and the listener fires only when
        // the text differs from originalName.
        if (confirmView.getCurrentTextColor() == Color.parseColor("#0099ff")) {
            dismiss();
            String newName = nameEdit.getText().toString();
            if (listener != null && !newName.equals(originalName)) {
                listener.onRename(newName);
            }
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * 设置已有名称列表（用于验证重复）
     */
    public void setExistingNames(List<String> names) {
        // The reference is stored as given, and names must not be null, because contains is called
        // on it without a check.
        this.existingNames = names;
    }

    /**
     * 设置重命名回调
     */
    public void setOnRenameListener(OnRenameListener listener) {
        this.listener = listener;
    }

    /**
     * 设置原始名称
     */
    public void setOriginalName(String name) {
        // Takes effect only if called before onCreate, since initViews reads it once to fill the
        // field.
        this.originalName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leader_ap_rename);
        Window window = getWindow();
        window.setGravity(80);
        window.setLayout(-1, -2);
        initViews();
        bindClicks();
        // Colors the hints for the prefilled name before any typing happens.
        updateButtonColors();
    }

    /**
     * 更新提示文字颜色
     */
    private void updateButtonColors() {
        // Hint colors only. The character hint needs a non-empty name that passes both helper
        // checks. The duplicate hint stays green for a name equal to originalName even when that
        // name is in existingNames.
        String name = nameEdit.getText().toString();
        // 检查字符
        if (NetworkStrings.isNullOrEmpty(name)) {
            containsChineseAlert.setTextColor(Color.parseColor("#999999"));
        } else if (LeaderApHelper.isQuotingNeeded(name) && LeaderApHelper.isSafeString(name)) {
            containsChineseAlert.setTextColor(Color.parseColor("#5BC600"));
        } else {
            containsChineseAlert.setTextColor(Color.parseColor("#999999"));
        }
        // 检查长度
        if (LeaderApHelper.isValidLength63(name)) {
            lengthAlert.setTextColor(Color.parseColor("#5BC600"));
        } else {
            lengthAlert.setTextColor(Color.parseColor("#999999"));
        }
        // 检查重复
        if (existingNames.contains(name) && !name.equals(originalName)) {
            duplicateAlert.setTextColor(Color.parseColor("#999999"));
        } else {
            duplicateAlert.setTextColor(Color.parseColor("#5BC600"));
        }
    }

    /**
     * 重命名回调接口
     */
    public interface OnRenameListener {
        void onRename(String newName);
    }
}

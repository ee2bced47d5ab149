/*
 * Binds APUpdate entries into upgrade rows that show the device icon, its name or type, current
 * and pushed software and patch versions, and an online label. Each row also has a detail link
 * that opens a TipDialog and, while an upgrade runs, shows the upgrade status and percentage. The
 * enumStatus flag fixed at construction decides where the status text comes from: the raw status
 * code matched to an UpgradeLiteService.UpgradeStatus value, or the bean's ready-made tip. Because
 * RecyclerView reuses holders, each bind sets every view's visibility explicitly instead of
 * relying on layout defaults.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;
import com.huawei.acceptance.moduleoperation.opening.ui.service.UpgradeLiteService;

import java.util.Arrays;
import java.util.List;

import unnamed.ApUpgradeUtils;
import unnamed.LanguageUtil;
import unnamed.LeaderApHelper;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.TipDialog;

public class APUpdateAdapter extends RecyclerView.Adapter<APUpdateAdapter.ViewHolder> {
    private Context context;
    private List<APUpdate> updateList;
    /**
     * When true, status codes are translated through the UpgradeStatus enum; when false, the
     * bean's status tip text is shown as it is.
     */
    private boolean enumStatus = false;

    public APUpdateAdapter(List<APUpdate> updateList, Context context, boolean enumStatus) {
        this.updateList = updateList;
        this.context = context;
        this.enumStatus = enumStatus;
    }

    @NonNull
    @Override
    public APUpdateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ap_update, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull APUpdateAdapter.ViewHolder viewHolder, int position) {
        APUpdate apUpdate = updateList.get(position);
        // 设置设备类型图标
        setDeviceIconAndName(apUpdate, viewHolder);
        // 设备类型
        boolean isApNameEmpty = TextUtils.isEmpty(apUpdate.getName());
        // A row without a name falls back to the device type, and that empty name also hides the
        // online label and keeps the leader flag hidden further down.
        ViewHolder.getDeviceTypeView(viewHolder).setText(isApNameEmpty
                ? apUpdate.getDeviceType() : apUpdate.getName());
        // 当前版本
        String curVer = TextUtils.isEmpty(apUpdate.getCurVer()) ? "N/A" : apUpdate.getCurVer();
        // An empty current version is shown as "N/A" and also makes the online label read offline.
        ViewHolder.getCurVerView(viewHolder).setText(context.getString(R.string.aum_opera_run_soft_version)
                + curVer);
        // 名称为空时不显示在线状态
        ViewHolder.getOnlineStatusView(viewHolder).setVisibility(isApNameEmpty ? View.GONE : View.VISIBLE);
        // 设备在线状态
        ViewHolder.getOnlineStatusView(viewHolder).setText(TextUtils.isEmpty(apUpdate.getCurVer())
                ? R.string.device_exist_device_offline : R.string.device_exist_device_online);
        // 当前补丁包版本
        ViewHolder.getCurPatchView(viewHolder).setVisibility(TextUtils.isEmpty(apUpdate.getCurPatch())
                ? View.GONE : View.VISIBLE);
        ViewHolder.getCurPatchView(viewHolder).setText(context.getString(R.string.aum_opera_run_patch_version)
                + apUpdate.getCurPatch());
        // 推送版本
        ViewHolder.getPushVerView(viewHolder).setVisibility(getVisibilityByUrl(apUpdate.getPushVer()));
        // Push version and push patch are hidden both when empty and when they equal "optimal", as
        // decided by getVisibilityByUrl.
        ViewHolder.getPushVerView(viewHolder).setText(context.getString(R.string.aum_opera_push_soft_version)
                + apUpdate.getPushVer());
        // 推送补丁包版本
        ViewHolder.getPushPatchView(viewHolder).setVisibility(getVisibilityByUrl(apUpdate.getPushPatch()));
        ViewHolder.getPushPatchView(viewHolder).setText(context.getString(R.string.aum_opera_push_patch_version)
                + apUpdate.getPushPatch());
        // 更新说明
        ViewHolder.getDetailView(viewHolder).setVisibility(TextUtils.isEmpty(apUpdate.getDetail())
                ? View.GONE : View.VISIBLE);
        // The dialog text is picked at tap time by getDescription, so it follows the language in
        // effect then. Visibility above tests only the Chinese detail, so an entry with only an
        // English detail keeps the link hidden.
        ViewHolder.getDetailView(viewHolder).setOnClickListener(v -> {
            String description = getDescription(apUpdate);
            TipDialog tipDialog = new TipDialog(context, description, context.getString(R.string.confirm));
            tipDialog.show();
        });
        // 正在更新时
        if (apUpdate.isUpdate()) {
            // 更新状态
            ViewHolder.getProgressView(viewHolder).setVisibility(View.GONE);
            // The progress views and online label are hidden first and shown again only when a
            // usable percentage exists, so a recycled row never keeps an old bar.
            ViewHolder.getProgressLayout(viewHolder).setVisibility(View.GONE);
            ViewHolder.getOnlineStatusView(viewHolder).setVisibility(View.GONE);
            setUpdateStatus(viewHolder, apUpdate);
            // Progress is shown only for a string of digits above zero. For example "45" sets the
            // bar to 45 and the label to "45%", while "0", "", "12a" or null leave the progress
            // views hidden.
            String progress = apUpdate.getUpdateProgress();
            // 更新进度
            if (!TextUtils.isEmpty(progress) && progress.trim().matches("\\d+")
                    && MathUtils.stringToInt(progress) > 0) {
                ViewHolder.getProgressView(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getProgressLayout(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getProgressBar(viewHolder).setProgress(
                        NetworkStrings.toIntOrZero(apUpdate.getUpdateProgress()));
                ViewHolder.getProgressDetailView(viewHolder).setText(apUpdate.getUpdateProgress() + "%");
            }
        } else {
            // Outside an upgrade, all progress and status views are hidden; the online label keeps
            // the visibility set from the name above.
            ViewHolder.getProgressView(viewHolder).setVisibility(View.GONE);
            ViewHolder.getProgressLayout(viewHolder).setVisibility(View.GONE);
            ViewHolder.getUpdateStatusView(viewHolder).setVisibility(View.GONE);
        }
        // 主备标签
        ViewHolder.getLeaderFlagView(viewHolder).setVisibility(View.GONE);
        // The flag is cleared first for recycled rows, then shown only on the first row and only
        // when that row has a name; list order, not a bean field, marks the leader.
        if (position == 0 && !isApNameEmpty) {
            ViewHolder.getLeaderFlagView(viewHolder).setVisibility(View.VISIBLE);
        }
        // The adapter position is stored as the row tag; nothing in this class reads it back.
        viewHolder.itemView.setTag(position);
        // The divider follows the push patch string: it shows whenever that string is non-empty,
        // even when the patch line itself is hidden because it equals "optimal".
        ViewHolder.getDivideLine(viewHolder).setVisibility(TextUtils.isEmpty(apUpdate.getPushPatch()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns VISIBLE only for a non-empty value other than "optimal"; null, "" and "optimal" all
     * give GONE. Callers pass version strings here.
     */
    private int getVisibilityByUrl(String url) {
        return !TextUtils.isEmpty(url) && !"optimal".equals(url) ? View.VISIBLE : View.GONE;
    }

    /**
     * Sets the status text either from the first UpgradeStatus whose code equals the bean's status
     * or from the bean's tip, depending on enumStatus. In enum mode, if no value matches, the text
     * is not changed here. The colour is decided in both modes from the raw status code: red when
     * it equals UPGRADE_FAIL's code or ApUpgradeUtils reports a failure code, blue otherwise.
     */
    private void setUpdateStatus(@NonNull ViewHolder viewHolder, APUpdate apUpdate) {
        if (enumStatus) {
            // 设备升级状态
            ViewHolder.getUpdateStatusView(viewHolder).setVisibility(TextUtils.isEmpty(apUpdate.getUpdateStatus())
                    ? View.GONE : View.VISIBLE);
            Arrays.stream(UpgradeLiteService.UpgradeStatus.values())
                    .filter(status -> status.getStatus().equals(apUpdate.getUpdateStatus()))
                    .findFirst()
                    .ifPresent(status -> showStatusText(viewHolder, status));
        } else {
            ViewHolder.getUpdateStatusView(viewHolder).setVisibility(TextUtils.isEmpty(apUpdate.getUpdateStatusTip()) ? View.GONE : View.VISIBLE);
            ViewHolder.getUpdateStatusView(viewHolder).setText(apUpdate.getUpdateStatusTip());
        }
        ViewHolder.getUpdateStatusView(viewHolder).setTextColor(UpgradeLiteService.UpgradeStatus.UPGRADE_FAIL.getStatus().equals(apUpdate.getUpdateStatus())
                || ApUpgradeUtils.isFailureCode(apUpdate.getUpdateStatus())
                ? ResourceUtil.getColor(R.color.red)
                : ResourceUtil.getColor(R.color.word_blue));
    }

    private void showStatusText(@NonNull ViewHolder viewHolder, UpgradeLiteService.UpgradeStatus status) {
        ViewHolder.getUpdateStatusView(viewHolder).setText(context.getString(status.getStringResource()));
    }

    /**
     * Only the icon is set here, resolved from the device type by LeaderApHelper; the visible name
     * is written by onBindViewHolder.
     */
    private void setDeviceIconAndName(APUpdate apUpdate, @NonNull ViewHolder viewHolder) {
        int apIconResId = LeaderApHelper.getApIconResId(apUpdate.getDeviceType(), context);
        // 设置AP
        ViewHolder.getDeviceIcon(viewHolder).setImageResource(apIconResId);
    }

    /**
     * Returns the Chinese detail when LanguageUtil reports Chinese for the context and the English
     * detail otherwise, with no fallback from one to the other.
     */
    private String getDescription(APUpdate apUpdate) {
        String description;
        if (LanguageUtil.getInstance().isChinese(context)) {
            description = apUpdate.getDetail();
        } else {
            description = apUpdate.getDetailEn();
        }
        return description;
    }

    @Override
    public int getItemCount() {
        return updateList.size();
    }

    /**
     * Caches every view of one upgrade row so each bind reuses the lookups; the adapter reaches
     * them through the static accessors below.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView deviceIcon;

        private final TextView deviceTypeView;
        private final TextView curVerView;
        private final TextView curPatchView;
        private final TextView pushVerView;
        private final TextView pushPatchView;
        private final TextView detailView;

        private final View progressLayout;
        private final TextView updateStatusView;
        private final TextView progressDetailView;
        private final TextView leaderFlagView;
        private final View divideLine;
        private final TextView onlineStatusView;
        // 升级进度相关
        private ProgressBar progressBar;
        private View progressView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceTypeView = itemView.findViewById(R.id.deviceType);
            deviceIcon = itemView.findViewById(R.id.iv_apType_img);
            curVerView = itemView.findViewById(R.id.curVer);
            curPatchView = itemView.findViewById(R.id.curPatch);
            pushVerView = itemView.findViewById(R.id.pushVer);
            pushPatchView = itemView.findViewById(R.id.pushPatch);
            detailView = itemView.findViewById(R.id.detail);
            progressLayout = itemView.findViewById(R.id.layoutProgress);
            updateStatusView = itemView.findViewById(R.id.tvUpdateStatus);
            progressDetailView = itemView.findViewById(R.id.tv_update_progress_detail);
            leaderFlagView = itemView.findViewById(R.id.txtLeaderFlag);
            divideLine = itemView.findViewById(R.id.divideLine);
            onlineStatusView = itemView.findViewById(R.id.tv_online_status);

            progressBar = itemView.findViewById(R.id.progressBar);
            progressView = itemView.findViewById(R.id.view_update_progress);
        }

        private static TextView getProgressDetailView(ViewHolder viewHolder) {
            return viewHolder.progressDetailView;
        }

        private static TextView getUpdateStatusView(ViewHolder viewHolder) {
            return viewHolder.updateStatusView;
        }

        private static ProgressBar getProgressBar(ViewHolder viewHolder) {
            return viewHolder.progressBar;
        }

        private static ImageView getDeviceIcon(ViewHolder viewHolder) {
            return viewHolder.deviceIcon;
        }

        private static TextView getPushPatchView(ViewHolder viewHolder) {
            return viewHolder.pushPatchView;
        }

        private static TextView getDeviceTypeView(ViewHolder viewHolder) {
            return viewHolder.deviceTypeView;
        }

        private static View getProgressView(ViewHolder viewHolder) {
            return viewHolder.progressView;
        }

        private static TextView getDetailView(ViewHolder viewHolder) {
            return viewHolder.detailView;
        }

        private static TextView getOnlineStatusView(ViewHolder viewHolder) {
            return viewHolder.onlineStatusView;
        }

        private static TextView getCurVerView(ViewHolder viewHolder) {
            return viewHolder.curVerView;
        }

        private static View getProgressLayout(ViewHolder viewHolder) {
            return viewHolder.progressLayout;
        }

        private static View getDivideLine(ViewHolder viewHolder) {
            return viewHolder.divideLine;
        }

        private static TextView getCurPatchView(ViewHolder viewHolder) {
            return viewHolder.curPatchView;
        }

        private static TextView getPushVerView(ViewHolder viewHolder) {
            return viewHolder.pushVerView;
        }

        private static TextView getLeaderFlagView(ViewHolder viewHolder) {
            return viewHolder.leaderFlagView;
        }

    }
}

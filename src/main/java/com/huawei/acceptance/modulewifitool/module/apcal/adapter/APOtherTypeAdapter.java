/*
 * Binds AP model entries to rows of the item_apcal_ap layout and, on a row tap, asks for
 * confirmation before recording the choice. On confirm, the model becomes the current other type
 * in SingleApplication and is added to a recently used list of at most three entries, then
 * ChangeListener is notified. The list shown is the caller's own instance, which the caller
 * changes and then refreshes with notifyDataSetChanged.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.ApTypeInfo;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;

public class APOtherTypeAdapter extends RecyclerView.Adapter<APOtherTypeAdapter.ViewHolder> {
    private List<ApTypeInfo> apList;
    private Context context;
    private ChangeListener changeListener;

    public APOtherTypeAdapter(List<ApTypeInfo> apList, Context context, ChangeListener changeListener) {
        this.apList = apList;
        this.context = context;
        this.changeListener = changeListener;
    }

    /**
     * Builds the prompt by inserting the model type into the campus_whether_select template;
     * Locale.ROOT keeps formatting independent of the device locale.
     */
    private void showConfirmDialog(String type, View view) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(context,
                String.format(Locale.ROOT,
                        context.getString(R.string.campus_whether_select), type),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int flag) {
                        SingleApplication.getInstance().setUseOtherType(type);
                        LinkedList<String> list = SingleApplication.getInstance().getUsedList();
                        // A type already in the recent list is neither duplicated nor moved, but
                        // the listener is still notified.
                        if (list.contains(type)) {
                            changeListener.onChanged();
                            return;
                        }
                        // Caps the recent list at three by dropping the oldest entry first: [A, B,
                        // C] plus D becomes [B, C, D].
                        if (list.size() > 2) {
                            list.removeFirst();
                        }
                        list.add(type);
                        changeListener.onChanged();
                    }

                    @Override
                    public void cancel(int flag) {
                        // no function
                    }
                }, 0);
        confirmDialog.show();
    }

    /**
     * Called after every confirmed selection, whether or not the type was already in the recent
     * list.
     */
    public interface ChangeListener {
        void onChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApTypeInfo apInfo = apList.get(position);
        String type = apInfo.getApType();
        holder.typeView.setText(type);
        holder.wifiView.setText(context.getString(R.string.ap_agreement) + apInfo.getSignalTypeValue());
        // Treats the UI as English when the antenna label resource is Latin letters and spaces
        // ending in a colon, such as "Antenna type:", and then shows the English antenna value.
        boolean flag = context.getString(R.string.antennatypeValue).matches("[a-z\\sA-Z]+:");
        holder.antennaView.setText(flag ? apInfo.getAntennaTypeValueEn() : apInfo.getAntennaTypeValue());
        String mimo = "MIMO: " + apInfo.getMimo();
        holder.mimoView.setText(mimo);
        // The type is captured for this bind, so a recycled row always confirms the model it
        // currently shows.
        holder.itemLayout.setOnClickListener(view -> showConfirmDialog(type, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_apcal_ap, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apList.size();
    }

    /**
     * Looks up the row's views once so that each bind only sets text and the click handler.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View itemLayout;
        private final TextView typeView;
        private final TextView wifiView;
        private final TextView mimoView;
        private final TextView antennaView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layoutAP);
            typeView = itemView.findViewById(R.id.type);
            wifiView = itemView.findViewById(R.id.wifi);
            mimoView = itemView.findViewById(R.id.mimo);
            antennaView = itemView.findViewById(R.id.antennatype);
        }
    }
}

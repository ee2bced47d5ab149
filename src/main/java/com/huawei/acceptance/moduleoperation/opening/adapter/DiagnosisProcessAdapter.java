/*
 * Draws the steps of a diagnosis run, one row per DiagnosisBean with its title, an image and a
 * done marker. The image is looked up by name at runtime from the bean's image name, with a suffix
 * added for steps that have not started. The marker appears only for finished steps.
 * setDiagnosisList swaps the list, and the host must notify the adapter for new states to show.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.DiagnosisBean;
import com.huawei.acceptance.moduleoperation.opening.bean.DiagnosisState;

import java.util.List;

public class DiagnosisProcessAdapter extends RecyclerView.Adapter<DiagnosisProcessAdapter.ViewHolder> {
    private Context context;
    private List<DiagnosisBean> diagnosisList;

    public DiagnosisProcessAdapter(List<DiagnosisBean> diagnosisList, Context context) {
        this.diagnosisList = diagnosisList;
        this.context = context;
    }

    @NonNull
    @Override
    public DiagnosisProcessAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.diagnosis_process_item, viewGroup, false);
        return new DiagnosisProcessAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiagnosisProcessAdapter.ViewHolder viewHolder, int i) {
        DiagnosisBean diagnosisBean = diagnosisList.get(i);
        ViewHolder.getCheckTypeView(viewHolder).setText(diagnosisBean.getTitle());

        DiagnosisState state = diagnosisBean.getState();
        String imageName = diagnosisBean.getImageName();
        ApplicationInfo mApplicationInfo = context.getApplicationInfo();
        // A READY step uses the "_unstart" variant of its image, so an image name "x" resolves to
        // drawable "x_unstart"; every other state, DONE included, uses the plain name. Lookup by
        // name means both drawables must exist for a step, and getIdentifier returns 0 when a name
        // has no drawable.
        if (state == DiagnosisState.READY) {
            imageName += "_unstart";
        }
        int imgId = context.getResources()
                .getIdentifier(imageName, "drawable", mApplicationInfo.packageName);
        ViewHolder.getDiagnosisImg(viewHolder).setImageResource(imgId);

        // Set on every bind so a recycled row from a finished step does not keep its marker.
        ViewHolder.getDoneIcon(viewHolder).setVisibility(state == DiagnosisState.DONE ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the list reference without notifying; call a notify method afterwards so rows are
     * redrawn.
     */
    public void setDiagnosisList(List<DiagnosisBean> diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    @Override
    public int getItemCount() {
        return diagnosisList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView checkTypeView;
        private ImageView diagnosisImg;
        private TextView doneIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkTypeView = itemView.findViewById(R.id.check_type);
            diagnosisImg = itemView.findViewById(R.id.diagnosis_img);
            doneIcon = itemView.findViewById(R.id.icon_done);
        }

        private static TextView getCheckTypeView(ViewHolder viewHolder) {
            return viewHolder.checkTypeView;
        }

        private static TextView getDoneIcon(ViewHolder viewHolder) {
            return viewHolder.doneIcon;
        }

        private static ImageView getDiagnosisImg(ViewHolder viewHolder) {
            return viewHolder.diagnosisImg;
        }
    }
}

/*
 * Lists signal model options with name, description, image and check box, and reports a tapped row
 * as a SignalModelEnum. The row index is turned into an enum value, so the order of models must
 * match the enum's numbering. The adapter does not update the check marks itself; the listener has
 * to change isChecked on the beans and refresh the list.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.SignalModelBean;
import com.huawei.acceptance.moduleoperation.opening.bean.SignalModelEnum;

import java.util.List;

import lombok.Setter;

public class SignalModelAdapter extends RecyclerView.Adapter<SignalModelAdapter.ModelViewHolder> {

    public interface OnModelSelectListener  {
        public void onModelSelected(SignalModelEnum modelEnum);
    }

    @Setter
    private List<SignalModelBean> models;

    @Setter
    private OnModelSelectListener listener;

    static class ModelViewHolder extends RecyclerView.ViewHolder {
        TextView modelType;
        TextView modelDesc;
        CheckBox checkBox;
        ImageView image;

        public ModelViewHolder(View itemView) {
            super(itemView);
            modelType = itemView.findViewById(R.id.model_type);
            modelDesc = itemView.findViewById(R.id.model_desc);
            checkBox = itemView.findViewById(R.id.checkBox);
            image = itemView.findViewById(R.id.img_view);
        }
    }

    public SignalModelAdapter(List<SignalModelBean> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ModelViewHolder holder, int position) {
        SignalModelBean model = models.get(position);
        holder.modelType.setText(model.getModel());
        holder.modelDesc.setText(model.getModelDesc());
        holder.checkBox.setChecked(model.isChecked());
        holder.image.setImageDrawable(model.getImgSrc());
        // The position captured here is the one used for the enum lookup, so rows must be rebound
        // if models are reordered.
        holder.itemView.setOnClickListener(view -> {
            onModelClick(position, view);
        });
    }

    @androidx.annotation.NonNull
    @Override
    public ModelViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.signal_model_item, parent, false);
        return new ModelViewHolder(view);
    }

    /**
     * Row 0 maps to valueOf(1), row 1 to valueOf(2), and so on; the listener is called without a
     * null check, so it must be set before any tap.
     */
    private void onModelClick(int position, View view) {
        // enum values are numbered from 1
        listener.onModelSelected(SignalModelEnum.valueOf(position + 1));
    }
}

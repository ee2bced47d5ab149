/*
 * Backs a list view of projects. Each row shows a project's name, AP count, switch count and
 * update time, read from a ProjectInfoBean at that position. Rows are reused through a tag-held
 * view holder, and setList swaps the whole data list and triggers a redraw. Two static helpers
 * turn a Base64 string into bytes and bytes into an InputStream.
 */
package com.huawei.acceptance.moduleu.wlanplanner.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wlanplanner.service.ProjectInfoBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProjectInfoBean> projectList;

    public ProjectAdapter(Context context, List<ProjectInfoBean> list) {
        mContext = context;
        projectList = list;
    }

    /**
     * Replaces the list reference rather than copying it, then calls notifyDataSetChanged so the
     * attached list view queries getCount and getView again.
     */
    public void setList(List<ProjectInfoBean> list) {
        projectList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction or setList on, because size() is called on
        // it directly.
        return projectList.size(); // 根据数据来源
    }

    @Override
    public Object getItem(int position) {
        return projectList.get(position); // 获取某项
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves with the item whenever the list changes.
        return position; // 获取某项的id，即position
    }

    @Override
    public View getView(int index, View contenView, ViewGroup parent) {
        Holder holer;
        // A new row is inflated only when no recycled view is passed in; the holder stored in its
        // tag saves the findViewById calls when the row is reused.
        if (contenView == null) {
            holer = new Holder();
            contenView = LayoutInflater.from(mContext).inflate(R.layout.activity_project, null);
            holer.projectImg = contenView.findViewById(R.id.proimg);
            holer.projectNameTxt = contenView.findViewById(R.id.projectname);
            holer.projectApTxt = contenView.findViewById(R.id.ap_num);
            holer.projectUpdateTxt = contenView.findViewById(R.id.updat_time);
            holer.projectLswTxt = contenView.findViewById(R.id.lsw_num);
            contenView.setTag(holer);
        } else {
            holer = (Holder) contenView.getTag();
        }

        // Every row's texts are rewritten, whether new or recycled, so a reused view never keeps a
        // previous project's values.
        holer.projectNameTxt.setText(projectList.get(index).getProjectName());
        holer.projectApTxt.setText(projectList.get(index).getApCount());
        holer.projectLswTxt.setText(projectList.get(index).getSwitchCount());
        holer.projectUpdateTxt.setText(projectList.get(index).getUpdated());

        return contenView;
    }

    private class Holder {
        private ImageView projectImg;
        private TextView projectNameTxt;
        private TextView projectApTxt;
        private TextView projectUpdateTxt;
        private TextView projectLswTxt;
    }

    /**
     * A null string gives null; otherwise android.util.Base64 decodes it with DEFAULT flags.
     */
    public static byte[] decode(String data) {
        byte[] baseDecode2 = data == null ? null : Base64.decode(data, Base64.DEFAULT);
        return baseDecode2;
    }

    public static InputStream byteTOInputStream2(byte[] in) {
        // Both null and a zero-length array give null instead of an empty stream, so callers must
        // check for null.
        if (in == null || in.length == 0) return null;
        ByteArrayInputStream input = new ByteArrayInputStream(in);
        return input;
    }
}

/*
 * Feeds a list view with one row per project bean, showing its name, AP count, created and updated
 * text and an optional thumbnail. getView reuses recycled rows through a Holder kept as the view
 * tag, then fills that row from the bean at the given position. A thumbnail string goes through
 * splitStr to keep the text after "base64,", then decode to turn it into bytes, then
 * byteTOInputStream2 to wrap them for BitmapFactory. Each helper passes null on when its input is
 * null or unusable.
 */
package com.huawei.acceptance.module.wlanplanner.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.wlanplanner.service.ProjectInfoBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    private Context mContext;

    private List<ProjectInfoBean> projectList;

    /**
     * Holds only the most recently decoded thumbnail bytes; together with projectBitmap it is
     * overwritten on every getView call whose bean has a thumbnail.
     */
    private byte[] picMap;

    private Bitmap projectBitmap;

    public ProjectAdapter(Context context, List<ProjectInfoBean> data) {
        this.mContext = context;
        this.projectList = data;
    }

    @Override
    public int getCount() {
        return projectList.size();
    }

    @Override
    public Object getItem(int position) {
        return projectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        Holder holer;
        // A null convertView means no row is free for reuse, so the layout is inflated and its
        // child views are looked up once and cached in a new Holder.
        if (convertView == null) {
            holer = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_project, null);
            holer.projectImg = (ImageView) convertView.findViewById(R.id.proimg);
            holer.projectNameTxt = (TextView) convertView.findViewById(R.id.projectname);
            holer.projectApTxt = (TextView) convertView.findViewById(R.id.ap_num);
            holer.projectCreateTxt = (TextView) convertView.findViewById(R.id.createtime);
            holer.projectUpdateTxt = (TextView) convertView.findViewById(R.id.updat_time);
            convertView.setTag(holer);
        } else {
            // A reused row already carries its Holder as its tag, so no findViewById lookups are
            // needed.
            holer = (Holder) convertView.getTag();
        }
        holer.projectNameTxt.setText(projectList.get(index).getProjectName());
        holer.projectApTxt.setText(projectList.get(index).getApCount());
        holer.projectCreateTxt.setText(projectList.get(index).getCreated());
        holer.projectUpdateTxt.setText(projectList.get(index).getUpdated());

        // 显示缩略图
        if (projectList.get(index).getThumbnail() != null) {
            picMap = decode(splitStr(projectList.get(index).getThumbnail()));
            projectBitmap = BitmapFactory.decodeStream(byteTOInputStream2(picMap));
            holer.projectImg.setImageBitmap(projectBitmap);
        } else {
            // A recycled row may still show another project's picture, so the image is cleared
            // when this bean has no thumbnail.
            holer.projectImg.setImageBitmap(null);
        }
        return convertView;
    }

    // 将base64图片内容进行分离
    private String splitStr(String picStr) {
        String temp = "base64,";
        String[] picArr = picStr.split(temp);
        // The split keeps only the part after the first marker. For "head base64,AAA" it yields
        // ["head ", "AAA"] and returns "AAA". For "abc", or "headbase64," whose trailing empty
        // part split drops, the array has length 1 and the result is null.
        return (picArr != null && picArr.length < 2) ? null : picArr[1];
    }

    public static byte[] decode(String bytes) {
        return bytes == null ? null : Base64.decode(bytes, Base64.DEFAULT);
    }

    public static InputStream byteTOInputStream2(byte[] in) {
        // A null or empty array gives null rather than an empty stream.
        return in == null || in.length == 0 ? null : new ByteArrayInputStream(in);
    }

    /**
     * Caches a row's views so they are looked up only when the row is first inflated.
     */
    static class Holder {
        TextView projectNameTxt;

        TextView projectApTxt;

        TextView projectCreateTxt;

        TextView projectUpdateTxt;

        ImageView projectImg;

    }
}

/*
 * Backs an Android list view with ProjectInfoBean rows. Each row shows a project name, AP count,
 * switch count, update time, AD count and RU count. getView inflates the row layout only when no
 * view is offered for recycling, and caches the six TextViews in a ProjectViewHolder stored as the
 * view's tag, so rebinding skips findViewById. setProjects swaps the backing list and triggers a
 * redraw. Positions index the list directly and also serve as item ids.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.ProjectInfoBean;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, not copied. Changing the list elsewhere without notifyDataSetChanged
     * leaves the view out of step, and a null list makes getCount throw NullPointerException.
     */
    private List<ProjectInfoBean> projects;

    public ProjectAdapter(Context context,  List<ProjectInfoBean> projectInfo){
        this.context = context;
        this.projects = projectInfo;
    }

    public void setProjects(List<ProjectInfoBean> projects){
        this.projects = projects;
        // Tells the attached list view to re-query getCount and getView against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectViewHolder viewHolder;
        // A null convertView means nothing can be recycled, so a fresh row is inflated and its
        // child views are looked up once. Otherwise the holder stored as the tag on first
        // inflation is reused.
        if (convertView == null) {
            viewHolder = new ProjectViewHolder();
            convertView = View.inflate(context, R.layout.activity_project, null);
            viewHolder.setProjectName(convertView.findViewById(R.id.projectname));
            viewHolder.setApCount(convertView.findViewById(R.id.ap_num));
            viewHolder.setUpdated(convertView.findViewById(R.id.updat_time));
            viewHolder.setSwitchCount(convertView.findViewById(R.id.lsw_num));
            viewHolder.setAdCount(convertView.findViewById(R.id.ad_num));
            viewHolder.setRuCount(convertView.findViewById(R.id.ru_num));
            // The else branch casts this tag back, so every view passed back for recycling must
            // have been inflated here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProjectViewHolder) convertView.getTag();
        }

        // All six fields are set on every call, because a recycled view still shows the text of
        // whatever row it last displayed.
        viewHolder.getProjectName3().setText(projects.get(position).getProjectName());
        viewHolder.getApCount2().setText(projects.get(position).getApCount());
        viewHolder.getSwitchCount2().setText(projects.get(position).getSwitchCount());
        viewHolder.getUpdated2().setText(projects.get(position).getUpdated());
        viewHolder.getAdCount2().setText(projects.get(position).getAdCount());
        viewHolder.getRuCount2().setText(projects.get(position).getRuCount());
        return convertView;
    }

    /**
     * Caches the six TextViews looked up once per inflated row. Its getters and setters only read
     * and write those references.
     */
    private static class ProjectViewHolder {
        private TextView projectName;

        private TextView apCount;

        private TextView updated;

        private TextView adCount;

        private TextView switchCount;

        private TextView ruCount;

        public TextView getAdCount2() {
            return adCount;
        }

        public TextView getApCount2() {
            return apCount;
        }

        public TextView getSwitchCount2() {
            return switchCount;
        }

        public TextView getProjectName3() {
            return projectName;
        }

        public TextView getRuCount2() {
            return ruCount;
        }

        public TextView getUpdated2() {
            return updated;
        }

        public void setAdCount(TextView adCount) {
            this.adCount = adCount;
        }

        public void setApCount(TextView apCount) {
            this.apCount = apCount;
        }

        public void setSwitchCount(TextView switchCount) {
            this.switchCount = switchCount;
        }

        public void setProjectName(TextView projectName) {
            this.projectName = projectName;
        }

        public void setRuCount(TextView ruCount) {
            this.ruCount = ruCount;
        }

        public void setUpdated(TextView updated) {
            this.updated = updated;
        }
    }

}

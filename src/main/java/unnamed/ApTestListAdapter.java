/*
 * Adapts a list of InterferenceResultBean groups to an expandable list: one group row per bean,
 * and one child row per entry of that bean's getItems list. getGroupView titles each group from
 * its RSSI and SSID and shows an arrow for its expand state. getChildView decides from the item's
 * status which of a child row's loading icon, result text and more-arrow are shown. Both view
 * methods reuse recycled rows through holder objects kept in the view tag. The shared
 * loadingAnimation field is reloaded on every child bind before startLoading reads it, so that
 * order must be kept.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R$anim;
import com.huawei.acceptance.modulewifitool.R$drawable;
import com.huawei.acceptance.modulewifitool.R$id;
import com.huawei.acceptance.modulewifitool.R$layout;
import com.huawei.acceptance.modulewifitool.R$mipmap;
import com.huawei.acceptance.modulewifitool.R$string;

import java.util.List;
import java.util.Locale;

public class ApTestListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Stored as passed, with no copy, so every count, lookup and bind reads the caller's list as
     * it is at that moment.
     */
    private List<InterferenceResultBean> groups;
    /**
     * Stays null until the first getChildView call, which reloads it each time just before
     * startLoading reads it.
     */
    private Animation loadingAnimation;

    /**
     * Caches the four views of an inflated child row so that recycled rows skip findViewById. The
     * adapter reads and writes the fields only through these static accessors.
     */
    private static class ChildViewHolder {
        private TextView title;
        private TextView result;
        private ImageView loadingIcon;
        private ImageView moreIcon;
        private static ImageView getLoadingIcon(ChildViewHolder childViewHolder) {
            return childViewHolder.loadingIcon;
        }
        private static ImageView getMoreIcon(ChildViewHolder childViewHolder) {
            return childViewHolder.moreIcon;
        }
        private static TextView getResult(ChildViewHolder childViewHolder) {
            return childViewHolder.result;
        }
        private static TextView getTitle(ChildViewHolder childViewHolder) {
            return childViewHolder.title;
        }
        private static void setLoadingIcon(ChildViewHolder childViewHolder, ImageView imageView) {
            childViewHolder.loadingIcon = imageView;
        }
        private static void setMoreIcon(ChildViewHolder childViewHolder, ImageView imageView) {
            childViewHolder.moreIcon = imageView;
        }
        private static void setResult(ChildViewHolder childViewHolder, TextView textView) {
            childViewHolder.result = textView;
        }
        private static void setTitle(ChildViewHolder childViewHolder, TextView textView) {
            childViewHolder.title = textView;
        }
        private ChildViewHolder() {
        }
    }

    /**
     * Same caching for group rows, holding the expand-arrow icon and the title.
     */
    private static class GroupViewHolder {
        private ImageView icon;
        private TextView title;
        private static ImageView getIcon(GroupViewHolder groupViewHolder) {
            return groupViewHolder.icon;
        }
        private static TextView getTitle(GroupViewHolder groupViewHolder) {
            return groupViewHolder.title;
        }
        private static void setIcon(GroupViewHolder groupViewHolder, ImageView imageView) {
            groupViewHolder.icon = imageView;
        }
        private static void setTitle(GroupViewHolder groupViewHolder, TextView textView) {
            groupViewHolder.title = textView;
        }
        private GroupViewHolder() {
        }
    }

    public ApTestListAdapter(Context context, List<InterferenceResultBean> list) {
        this.context = context;
        this.groups = list;
    }

    /**
     * The three values are Android View visibility constants, applied in order to the loading
     * icon, the result text and the more-arrow. Callers pass 0 (VISIBLE), 8 (GONE) and 4
     * (INVISIBLE, which still keeps the arrow's space).
     */
    private void setRowVisibility(ChildViewHolder childViewHolder, int i, int i2, int i3) {
        ChildViewHolder.getLoadingIcon(childViewHolder).setVisibility(i);
        ChildViewHolder.getResult(childViewHolder).setVisibility(i2);
        ChildViewHolder.getMoreIcon(childViewHolder).setVisibility(i3);
    }

    /**
     * Makes the icon visible, gives it the small progress drawable, and starts the animation that
     * getChildView loaded into loadingAnimation just before this call.
     */
    private void startLoading(ImageView imageView) {
        imageView.setVisibility(0);
        imageView.setImageDrawable(ResourceUtil.getDrawable(R$drawable.wifi_progressbar_small, this.context));
        imageView.setAnimation(this.loadingAnimation);
        imageView.startAnimation(this.loadingAnimation);
    }

    /**
     * Clears the view animation set by startLoading and also cancels any property animation. This
     * stops a recycled row that was loading from still spinning when it is rebound to an item that
     * is not loading.
     */
    private void stopLoading(ImageView imageView) {
        imageView.clearAnimation();
        imageView.animate().cancel();
    }

    @Override
    public Object getChild(int i, int i2) {
        return this.groups.get(i).getItems().get(i2);
    }

    @Override
    public long getChildId(int i, int i2) {
        // Packs both indices into one id; for example, group 2, child 3 gives 2*10+3 = 23.
        return (i * 10) + i2;
    }

    @Override
    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        // The cast requires every item in getItems to be an InterferenceItem; getChild hands back
        // the same object without the cast.
        InterferenceItem interferenceItem = (InterferenceItem) this.groups.get(i).getItems().get(i2);
        if (view == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving attachment to the list.
            view = LayoutInflater.from(this.context).inflate(R$layout.item_result, viewGroup, false);
            childViewHolder = new ChildViewHolder();
            ChildViewHolder.setTitle(childViewHolder, (TextView) view.findViewById(R$id.tv_title));
            ChildViewHolder.setResult(childViewHolder, (TextView) view.findViewById(R$id.tv_result));
            ChildViewHolder.setLoadingIcon(childViewHolder, (ImageView) view.findViewById(R$id.iv_loading));
            ChildViewHolder.setMoreIcon(childViewHolder, (ImageView) view.findViewById(R$id.iv_more));
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Replaces the shared field on every bind, so the startLoading call below always gets a
        // freshly loaded animation.
        this.loadingAnimation = AnimationUtils.loadAnimation(this.context, R$anim.loading_animation);
        ChildViewHolder.getTitle(childViewHolder).setText(interferenceItem.getTitle());
        // Status -1 hides everything except an invisible arrow slot, 0 shows only the spinning
        // loader, and 2 shows the result text without the arrow. Any other value shows both result
        // and arrow. Every branch except 0 calls stopLoading, so a reused row never keeps the
        // spinner running.
        if (interferenceItem.getStatus() == -1) {
            setRowVisibility(childViewHolder, 8, 8, 4);
            stopLoading(ChildViewHolder.getLoadingIcon(childViewHolder));
        } else if (interferenceItem.getStatus() == 0) {
            setRowVisibility(childViewHolder, 0, 8, 4);
            startLoading(ChildViewHolder.getLoadingIcon(childViewHolder));
        } else if (interferenceItem.getStatus() == 2) {
            setRowVisibility(childViewHolder, 8, 0, 4);
            stopLoading(ChildViewHolder.getLoadingIcon(childViewHolder));
            ChildViewHolder.getResult(childViewHolder).setText(interferenceItem.getResult());
        } else {
            setRowVisibility(childViewHolder, 8, 0, 0);
            stopLoading(ChildViewHolder.getLoadingIcon(childViewHolder));
            ChildViewHolder.getResult(childViewHolder).setText(interferenceItem.getResult());
        }
        return view;
    }

    @Override
    public int getChildrenCount(int i) {
        return this.groups.get(i).getItems().size();
    }

    @Override
    public Object getGroup(int i) {
        return this.groups.get(i);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R$layout.item_string, viewGroup, false);
            groupViewHolder = new GroupViewHolder();
            GroupViewHolder.setTitle(groupViewHolder, (TextView) view.findViewById(R$id.tv_title));
            GroupViewHolder.setIcon(groupViewHolder, (ImageView) view.findViewById(R$id.iv_icon));
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // z is the expanded flag: an expanded group shows row_down and a collapsed one shows
        // row_up.
        if (z) {
            GroupViewHolder.getIcon(groupViewHolder).setImageDrawable(ResourceUtil.getDrawable(R$mipmap.row_down, this.context));
        } else {
            GroupViewHolder.getIcon(groupViewHolder).setImageDrawable(ResourceUtil.getDrawable(R$mipmap.row_up, this.context));
        }
        // The RSSI is turned into text by concatenating an empty string and fills the the_th_test
        // template. A null or whitespace-only SSID leaves just that text. Otherwise the SSID is
        // appended directly after the formatted text, with no separator added here.
        if (this.groups.get(i).getSsid() == null || this.groups.get(i).getSsid().trim().isEmpty()) {
            GroupViewHolder.getTitle(groupViewHolder).setText(String.format(Locale.ROOT, ResourceUtil.getString(R$string.the_th_test, this.context), this.groups.get(i).getRssi() + ""));
        } else {
            GroupViewHolder.getTitle(groupViewHolder).setText(String.format(Locale.ROOT, ResourceUtil.getString(R$string.the_th_test, this.context), this.groups.get(i).getRssi() + "") + this.groups.get(i).getSsid());
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that ids stay tied to their data; here ids are computed from group and
        // child positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }
}

/*
 * Shows a grid of SSIDs in a drop-down popup, with a close button and a toggle that selects or
 * clears every entry. The popup and adapter are built once in the constructor and share ssidList,
 * so updateList refills that list in place and then notifies the adapter. Select-all changes go
 * both to the adapter and to the hosting activity, so the context must be a
 * SeeInterferenceActivity or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;

import java.util.ArrayList;
import java.util.List;

public class SsidPopup {
    private PopupWindow popupWindow;
    private final Context context;
    /**
     * The adapter holds this same list instance, so the list must be changed in place and never
     * reassigned.
     */
    private List<SsidInfo> ssidList = new ArrayList<>(16);
    private GridView gridView;
    private SsidListAdapter adapter;


    public SsidPopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.dialog_allssid, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Height is fixed at 300 dp converted to pixels, while the width stays wrap_content.
        popupWindow.setHeight(DensityUtil.dip2px(context, 300.0F));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        final ImageButton closeButton = inflate.findViewById(R.id.allssid_close);
        gridView = inflate.findViewById(R.id.allssid_content);
        final TextView selectAll = inflate.findViewById(R.id.selectall);
        // The tag holds the toggle state. "2" means everything is selected, so the next tap clears
        // all. "1" means everything is cleared, so the next tap selects all.
        selectAll.setTag("2");
        adapter = new SsidListAdapter(context, ssidList);
        gridView.setAdapter(adapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state "2" a tap clears every item, shows the select-all label and tells the
                // activity. In state "1" it does the reverse. Any other tag value does nothing.
                if ("2".equals(selectAll.getTag())) {
                    selectAll.setTag("1");
                    selectAll.setText(R.string.acceptance_history_select_all);
                    adapter.selectAll(false);
                    ((SeeInterferenceActivity) context).selectAllSsid(false);
                } else if ("1".equals(selectAll.getTag())) {
                    selectAll.setTag("2");
                    selectAll.setText(R.string.acceptance_seeinterfreence_unselectall);
                    adapter.selectAll(true);
                    ((SeeInterferenceActivity) context).selectAllSsid(true);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A single item is toggled only in the adapter; the activity is not told here.
                adapter.toggleItem(position, view);
            }
        });
    }


    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void updateList(List<SsidInfo> list) {
        ssidList.clear();
        // Copies the caller's items into the shared list, so later changes to the passed list are
        // not seen. A null list makes addAll throw.
        ssidList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void showAt(View view) {
        // With no anchor view, the call does nothing.
        if (popupWindow != null && view != null) {
            popupWindow.showAsDropDown(view);
        }
    }
}

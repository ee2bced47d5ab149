/*
 * Builds one page of a three-page project screen from the project's extras plus its own page
 * number. Each time the page resumes it reads every stored building and that building's floors,
 * sorts both by index, and flattens them into "building floor" names. Only names that hold the
 * lowercase keyword go into the list. The page's button opens a screen chosen by the page number
 * and, on page 0, hands that screen the loaded floors.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.history.BuildingDao;
import com.huawei.acceptance.database.history.FloorDao;
import com.huawei.acceptance.home.activity.WholeQuickActivity;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleplanner.ui.WlanProjectPreviewActivity;
import com.huawei.acceptance.moduleu.wlanplanner.ui.NewWlanPlannerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A page of WholeNetManagerActivity: the floors of the project that the survey stored (building
 * and floor, in their order), and the button that opens the page's job on them: the survey's
 * floor preview (page 0), the WLAN planner (1) or the acceptance (2).
 */
public class WholeNetPageFragment extends Fragment {
    /**
     * Key under which newInstance adds the page number to the copied extras.
     */
    private static final String PAGE = "page";

    /**
     * Indexed by page number; a page outside 0 to 2 throws in onCreateView.
     */
    private static final int[] TITLES = {R.string.acceptance_engineer_surver, R.string.acceptance_wlan_planner,
        R.string.oldmoduleu_whole_net_acceptance};

    /**
     * Backs the ArrayAdapter directly, so it is cleared and refilled in place and never replaced.
     */
    private final List<String> floorNames = new ArrayList<>(16);

    /**
     * Rebuilt from the database on every resume; the keyword filter works on this copy without
     * querying again.
     */
    private final List<BuildFloorBean> buildFloors = new ArrayList<>(16);

    private ArrayAdapter<String> floorAdapter;

    private TextView noFloorText;

    /**
     * Always lowercase; the empty default matches every name.
     */
    private String keyword = "";

    static WholeNetPageFragment newInstance(int page, Bundle extras) {
        // A fresh bundle per page, so adding the page number does not touch the caller's extras or
        // another page's arguments.
        Bundle args = new Bundle(extras);
        args.putInt(PAGE, page);
        WholeNetPageFragment fragment = new WholeNetPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_whole_net_page, container, false);
        ((TextView) root.findViewById(R.id.tv_page_title)).setText(TITLES[getPage()]);
        noFloorText = root.findViewById(R.id.tv_no_floor);
        floorAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, floorNames);
        ((ListView) root.findViewById(R.id.lv_floors)).setAdapter(floorAdapter);
        // The extras and floors are read when the button is tapped, not when the view is built.
        root.findViewById(R.id.btn_open_page).setOnClickListener(v -> openJob());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows floors added or removed on a screen this page opened.
        loadFloors();
    }

    /**
     * The acceptance runs on the screen this page opens, never on the page itself.
     */
    public boolean isTesting() {
        return false;
    }

    /**
     * Always true here, as isTesting returns false.
     */
    public boolean isStopped() {
        return !isTesting();
    }

    public void stopTest() {
    }

    void setKeyword(String keyword) {
        // Null becomes the empty keyword, which shows all floors.
        this.keyword = keyword == null ? "" : keyword.toLowerCase();
        // Before onCreateView the adapter is null, so the keyword is only stored; the first
        // onResume applies it.
        if (floorAdapter != null) {
            showFloors();
        }
    }

    private int getPage() {
        // newInstance always sets the arguments, so this is not null for pages it made.
        return getArguments().getInt(PAGE);
    }

    private void loadFloors() {
        buildFloors.clear();
        List<BuildingInfo> buildings = new BuildingDao(getContext()).queryAll();
        // Buildings are listed in their index order, and floors in theirs within each building.
        Collections.sort(buildings, Comparator.comparingInt(BuildingInfo::getIndex));
        FloorDao floorDao = new FloorDao(getContext());
        for (BuildingInfo building : buildings) {
            List<FloorInfo> floors = floorDao.getListByTitle(building);
            Collections.sort(floors, Comparator.comparingInt(FloorInfo::getIndex));
            BuildFloorBean buildFloor = new BuildFloorBean();
            buildFloor.setBuild(building);
            buildFloor.setFloorList(floors);
            buildFloors.add(buildFloor);
        }
        showFloors();
    }

    private void showFloors() {
        floorNames.clear();
        for (BuildFloorBean buildFloor : buildFloors) {
            for (FloorInfo floor : buildFloor.getFloorList()) {
                // Example: building "A" and floor "F2" give "A F2", which matches keyword "f2"
                // because both sides are lowercase.
                String name = buildFloor.getBuild().getBuildingName() + " " + floor.getFloorName();
                if (name.toLowerCase().contains(keyword)) {
                    // Trimmed so a blank building or floor name leaves no stray space, e.g. "" and
                    // "F1" show "F1".
                    floorNames.add(name.trim());
                }
            }
        }
        floorAdapter.notifyDataSetChanged();
        // The empty text shows both when no floors are stored and when none match the keyword.
        noFloorText.setVisibility(floorNames.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openJob() {
        Bundle args = getArguments();
        Intent intent;
        // Page 0 maps the extras onto the preview's own extra names and sends a copy of the loaded
        // floors.
        if (getPage() == 0) {
            intent = new Intent(getActivity(), WlanProjectPreviewActivity.class);
            intent.putExtra("projectName", args.getString("projectname"));
            intent.putExtra("projectID", args.getString("ProjectID"));
            intent.putExtra("userId", args.getString("userId"));
            intent.putExtra("username", args.getString("username"));
            intent.putExtra("type", 0);
            intent.putExtra("buildFloorList", new ArrayList<>(buildFloors));
        } else if (getPage() == 1) {
            intent = new Intent(getActivity(), NewWlanPlannerActivity.class);
            // Page 1 gets all the extras, including the page number.
            intent.putExtras(args);
        } else {
            // Page 2 opens the acceptance screen without extras.
            intent = new Intent(getActivity(), WholeQuickActivity.class);
        }
        startActivity(intent);
    }
}

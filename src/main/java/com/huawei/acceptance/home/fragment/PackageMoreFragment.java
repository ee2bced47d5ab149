/*
 * Shows the package-store entries returned by DealerUtils.getPackageStores in a list, and opens
 * PackageStoreInfoActivity for the tapped entry. onCreateView inflates the layout and keeps the
 * root view. onActivityCreated then stores the host activity as context and builds the list, so
 * initList needs both of these to have run, in that order.
 */
package com.huawei.acceptance.home.fragment;

import com.huawei.acceptance.home.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.modulestation.activity.PackageStoreInfoActivity;
import com.huawei.acceptance.modulestation.adapter.PackageStoreAdapter;
import com.huawei.acceptance.modulestation.bean.PackageStoreInfo;
import com.huawei.acceptance.modulestation.util.DealerUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageMoreFragment extends Fragment {
    private Context context;

    private List<PackageStoreInfo> packages;

    private PackageStoreAdapter adapter;

    private ListView listView;

    private View rootView;

    /**
     * Copies the stores into a new list that the adapter and the click handler both use, so a
     * click's position indexes straight into packages.
     */
    private void initList() {
        packages = new ArrayList<>();
        packages.addAll(DealerUtils.getPackageStores(context));
        listView = rootView.findViewById(R.id.scene_packages_inf);
        adapter = new PackageStoreAdapter(context, packages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent launchInfoIntent = new Intent(context, PackageStoreInfoActivity.class);
            // The info screen gets only the tapped entry's title and cloud flag, under these two
            // extra keys.
            launchInfoIntent.putExtra("packageStoreName", packages.get(position).getTitle());
            launchInfoIntent.putExtra("packageStoreCloud", packages.get(position).isCloud());
            startActivity(launchInfoIntent);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_packagemore, container, false);
        return rootView;
    }
}

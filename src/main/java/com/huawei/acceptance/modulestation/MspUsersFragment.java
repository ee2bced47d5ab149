/*
 * Inflates a layout for the fragment, then binds a string list to a ListView through a row
 * adapter. It shows either an "empty" view or a "detail" view, depending on whether that list is
 * empty. onCreateView stores the root view, and onActivityCreated later reads it, so the two share
 * the view field.
 */
package com.huawei.acceptance.modulestation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.CollectionUtils2;
import unnamed.CommonAdapter;
import unnamed.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MspUsersFragment extends Fragment {

    private View view;
    private Context mContext;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        List list = new ArrayList<String>();
        // onCreateView has already run when onActivityCreated is called, so view is non-null here
        // and all three lookups search the inflated fragment_users layout.
        ListView lvDetail = (ListView)view.findViewById(R.id.layoutDetail);
        ListView lvEmpty = (ListView)view.findViewById(R.id.layoutEmpty);
        ListView list2 = (ListView)view.findViewById(R.id.list);
        // Each row inflates item_users, and convert copies the row's string into that row's txt
        // TextView.
        list2.setAdapter(new CommonAdapter<String>(mContext,list, R.layout.item_users) {
            @Override
            public void convert(ViewHolder holder, String s) {
                ((TextView)holder.getView(R.id.txt)).setText(s);
            }
        });
        // The two calls use opposite results of the same test, so exactly one of lvEmpty and
        // lvDetail is visible and the other is removed from layout.
        lvEmpty.setVisibility( CollectionUtils2.isEmpty(list) ? View.VISIBLE : View.GONE);
        lvDetail.setVisibility( CollectionUtils2.isEmpty(list) ? View.GONE : View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment framework; the
        // reference is kept so onActivityCreated can look up child views.
        view = inflater.inflate(R.layout.fragment_users, container, false);
        return view;
    }
}

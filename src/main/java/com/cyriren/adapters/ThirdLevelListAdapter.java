/*
 * Supplies a three-level expandable list: each top-level group is a row whose title and checkbox
 * come from parentHeaders, and its single child is a newly built SecondLevelExpandableListView
 * driven by a SecondLevelListAdapter. The entry at the same index in secondLevel gives that nested
 * list's group titles. The map at that index in data supplies, in key order, one string array per
 * nested group. Checking or unchecking a header sends the header title and its new state to the
 * SellerRegistrationContract through setCategoryId. All three lists are read by group position, so
 * they must be index-aligned and at least as long as parentHeaders.
 */
package com.cyriren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyriren.R;
import com.cyriren.sellerRegistration.SecondLevelExpandableListView;
import com.cyriren.sellerRegistration.contract.SellerRegistrationContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ThirdLevelListAdapter extends BaseExpandableListAdapter {

    /**
     * Top-level titles; their count sets the number of groups, and each title is also the value
     * passed to setCategoryId.
     */
    String[] parentHeaders;
    List<String[]> secondLevel;
    /**
     * Per-group maps whose values, in insertion order, become the nested list's child arrays, so
     * the i-th value pairs with the i-th nested group title.
     */
    List<LinkedHashMap<String, String[]>> data;

    SellerRegistrationContract view;
    private Context context;

    public ThirdLevelListAdapter(Context context, String[] parentHeaders, List<String[]> secondLevel, List<LinkedHashMap<String, String[]>> data, SellerRegistrationContract view) {
        this.context = context;
        this.parentHeaders = parentHeaders;
        this.secondLevel = secondLevel;
        this.data = data;
        this.view = view;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are simply their positions, as returned by getGroupId and
        // getChildId.
        return true;
    }

    @Override
    public int getGroupCount() {
        return parentHeaders.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child, which is the whole nested list view returned by
        // getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled; title and checkbox listener are bound to
        // this header either way.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_row_seller_category, parent, false);
        }
        final String headerTitle = parentHeaders[groupPosition];
        TextView sellerCategoryTv = (TextView) convertView.findViewById(R.id.seller_category_tv);
        CheckBox sellerCategoryChk = (CheckBox) convertView.findViewById(R.id.seller_category_chk);
        ImageView sellerCategoryImg = (ImageView) convertView.findViewById(R.id.seller_category_iv);

        sellerCategoryTv.setText(headerTitle);

        // The listener is replaced on every bind, so a recycled row reports the title of the
        // header it now shows, not the one it was inflated for.
        sellerCategoryChk.setOnCheckedChangeListener((compoundButton, isChecked) -> view.setCategoryId(headerTitle, isChecked));

        if (getChildrenCount(groupPosition) == 0) {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // A new nested list is built on every call and convertView is ignored, so the nested
        // adapter always reflects the current data for this group.
        SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);


        String[] secondLevelGroup = secondLevel.get(groupPosition);

        List<String[]> thirdLevelChild = new ArrayList<>();
        LinkedHashMap<String, String[]> item = data.get(groupPosition);
        // Keys are dropped; only the arrays are passed on, in the map's iteration order.
        for (String key : item.keySet()) {
            thirdLevelChild.add(item.get(key));
        }

        SecondLevelListAdapter adapter = new SecondLevelListAdapter(context, secondLevelGroup, thirdLevelChild);
        secondLevelELV.setAdapter(adapter);
        secondLevelELV.setGroupIndicator(null);

        // keep only one second-level group expanded at a time
        secondLevelELV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // A field of this listener instance, so each nested list remembers its own expanded
            // group; -1 means none has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, expanding group 2 after group 0 collapses 0 and records 2;
                // re-expanding the recorded group skips the collapse.
                if (groupPosition != previousGroup) {
                    secondLevelELV.collapseGroup(previousGroup);

                }
                previousGroup = groupPosition;
            }
        });
        return secondLevelELV;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

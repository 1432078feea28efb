/*
 * Expandable list adapter that builds its groups from the headers array and its children from the
 * matching entry in data. Group and child rows use Android's built-in simple list layouts and show
 * one text line each. Views are reused whenever ExpandableListView passes a convertView.
 */
package com.cyriren.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Middle level of the three-level expandable list. headers[i] is a second-level name and data.get(i)
 * holds the third-level names shown under it, so both must have matching order.
 */
public class SecondLevelListAdapter extends BaseExpandableListAdapter {

    private Context context;
    String[] headers;
    List<String[]> data;

    public SecondLevelListAdapter(Context context, String[] headers, List<String[]> data) {
        this.context = context;
        this.headers = headers;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from headers alone. A data list longer than headers has its extra
        // entries ignored.
        return headers.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no third-level array has no children.
        if (groupPosition >= data.size() || data.get(groupPosition) == null) {
            return 0;
        }
        // For example, if data.get(1) is {"A","B","C"}, header 1 has 3 children.
        return data.get(groupPosition).length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is indexed directly. Callers are expected to pass positions below
        // getChildrenCount.
        return data.get(groupPosition)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child ID is the child position alone, so child 1 of group 0 and child 1 of group 2
        // both get ID 1.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Reporting stable IDs makes the list key its expansion state on the IDs returned above.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to reuse. The text is set on every call,
            // so a reused row always shows the header for this position.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(headers[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Children use a separate built-in layout from groups, so a reused child view never
            // comes from a group row.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(data.get(groupPosition)[childPosition]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list dispatch child click events for every row.
        return true;
    }
}

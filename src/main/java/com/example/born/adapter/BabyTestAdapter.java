/*
 * Expandable list of observation points (groups) and their options (children), one choice per
 * group, mirrored into MyApp's choose list. setData derives choose from each group's checked
 * child, and onChildClick updates both the Child flags and choose at that group's index.
 * getGroupView ticks a group when its choose entry is non-empty. choose must stay index-aligned
 * with groups, so setData must run for every new group list before clicks or redraws read it.
 */
package com.example.born.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.born.common.Child;
import com.example.born.common.Group;
import com.example.born.common.MyApp;
import com.example.mattrobotphone.R;

import java.util.ArrayList;

/**
 * 观察点（组）和选项（子项），每个观察点单选；MyApp的choose按观察点顺序保存所选OptionID，未选为""
 */
public class BabyTestAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
	private LayoutInflater inflater;
	private ArrayList<Group> groups;

	public BabyTestAdapter(Context context, ArrayList<Group> groups) {
		this.inflater = LayoutInflater.from(context);
		setData(groups);
	}

	public void setData(ArrayList<Group> groups) {
		// A null list becomes empty, and choose is rebuilt with one entry per group, in order.
		// Example: group A with no checked child and group B with its second option checked give
		// ["", B's second OptionID].
		this.groups = groups == null ? new ArrayList<Group>() : groups;
		ArrayList<String> choose = new ArrayList<String>();
		for (Group group : this.groups) {
			String id = "";
			for (Child child : group.getChildren()) {
				// If several children are checked, the last one in order wins.
				if (child.isChecked()) {
					id = child.getOptionID();
				}
			}
			choose.add(id);
		}
		MyApp.myApp.setChoose(choose);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		ArrayList<Child> children = groups.get(groupPosition).getChildren();
		for (int i = 0; i < children.size(); i++) {
			// Checking only the clicked index clears any earlier choice in the group, which gives
			// single selection.
			children.get(i).setChecked(i == childPosition);
		}
		// Clicking A's first option in the example above turns choose into [A's first OptionID,
		// B's second OptionID].
		MyApp.myApp.getChoose().set(groupPosition, children.get(childPosition).getOptionID());
		// Redraws so the child boxes and the group tick show the new choice; returning true marks
		// the click as handled.
		notifyDataSetChanged();
		return true;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they do not follow items when the data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvGroup)).setText(groups.get(groupPosition).getTitle());
		((CheckBox) convertView.findViewById(R.id.chbGroup)).setChecked(!MyApp.myApp.getChoose().get(groupPosition).equals(""));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_layout, parent, false);
		}
		Child child = groups.get(groupPosition).getChildren().get(childPosition);
		((TextView) convertView.findViewById(R.id.tvChild)).setText(child.getOptionName());
		((CheckBox) convertView.findViewById(R.id.chbChild)).setChecked(child.isChecked());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

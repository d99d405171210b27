/*
 * Splits an array of check details into two groups for an expandable list: abnormal first, then
 * normal. Each group is headed by a localized label with a trailing colon and the count of its
 * children. The constructor sorts everything once, filling the group labels and child lists in
 * matching order, so group index 0 pairs with the abnormal list and index 1 with the normal list.
 * Child rows show only the parameter name. Changes made to the array after construction are not
 * reflected, because the lists are built only at that point.
 */
package com.branoro.ai.airconditon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.branoro.api.model.AcCheckItemDetails;
import com.branoro.aircondition.R;

import java.util.ArrayList;
import java.util.List;

public class DetailAdatperOfExpandablelistview extends BaseExpandableListAdapter {
	LayoutInflater inflater;
	AcCheckItemDetails []details;
	/**
	 * group and child are parallel lists: entry i of group labels entry i of child.
	 */
	ArrayList<String> group=new ArrayList<String>();
	ArrayList<List<AcCheckItemDetails>> child=new ArrayList<List<AcCheckItemDetails>>();
	
	List<AcCheckItemDetails> abnormalitem=new ArrayList<AcCheckItemDetails>();
	List<AcCheckItemDetails> normalitem=new ArrayList<AcCheckItemDetails>();
	
	
	/**
	 * These fields hold whichever row or header was inflated last and are overwritten on each
	 * getChildView or getGroupView call.
	 */
	private TextView tv_detail_title;
	private TextView tv_detail_min;
	private TextView tv_detail_max;
	private TextView tv_detail_real;
	private TextView tv_detail_group;
	private TextView tv_detail_group_childitem_count;
	public DetailAdatperOfExpandablelistview(Context context ,AcCheckItemDetails []details){
		inflater=LayoutInflater.from(context);
		this.details=details;
		
		String Abnormal=context.getResources().getString(R.string.Abnormal);
		String Normal=context.getResources().getString(R.string.Normal);
		
		
		group.add(Abnormal+":");
		group.add(Normal+":");
		
		// Status 1 goes to the normal list and every other status to the abnormal list, so with
		// statuses 1, 0 and 3 the abnormal group gets two items and the normal group gets one.
		for(AcCheckItemDetails detail:details){
			if(detail.getStatus()==1){
				normalitem.add(detail);
			}else{
				abnormalitem.add(detail);
			}
		}
		
		// These are added in the same order as the labels above; swapping either pair would put
		// the items under the wrong heading.
		child.add(abnormalitem);
		child.add(normalitem);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {	
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are unique only within a group, which agrees with hasStableIds returning
		// false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view=inflater.inflate(R.layout.check_details_listview_item, null);
		
		tv_detail_title=(TextView)view.findViewById(R.id.detail_title);		
		
		String title=child.get(groupPosition).get(childPosition).getParameterName();
		String min="min:"+child.get(groupPosition).get(childPosition).getMinValue();
		String max="max:"+child.get(groupPosition).get(childPosition).getMaxValue();
		String real="real:"+child.get(groupPosition).get(childPosition).getRealValue();
		
		tv_detail_title.setText(title);
		
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return group.get(groupPosition);
	}

	@Override
	public int getGroupCount() {		
		return group.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view=inflater.inflate(R.layout.check_details_listview_group, null);
		tv_detail_group=(TextView)view.findViewById(R.id.detail_group);
		tv_detail_group_childitem_count=(TextView) view.findViewById(R.id.detail_group_childitem_count);
		tv_detail_group.setText(group.get(groupPosition));
		// Appending "" turns the int count into a String, so the text overload of setText is used
		// instead of the one that takes a resource id.
		tv_detail_group_childitem_count.setText(child.get(groupPosition).size()+"");
		return view;
		
	}

	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		// Returning false marks every child row as not selectable.
		return false;
	}


}

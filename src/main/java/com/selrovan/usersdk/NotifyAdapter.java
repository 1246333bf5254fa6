/*
 * Rows of the notifications page: title, content and time; a click on a row opens its delete popup.
 */
package com.selrovan.usersdk;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class NotifyAdapter extends BaseAdapter implements View.OnClickListener {
	private YYHAccountMsgNotifyFragment fragment;

	NotifyAdapter(YYHAccountMsgNotifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotifyItem item = (NotifyItem) fragment.items.get(position);
		View view = convertView != null ? convertView
				: LayoutInflater.from(fragment.mActivity).inflate(ResUtils.getLayout("yyh_item_msg"), parent, false);
		((TextView) view.findViewById(ResUtils.getId("yyh_item_title"))).setText(item.title);
		((TextView) view.findViewById(ResUtils.getId("yyh_item_content"))).setText(item.content);
		((TextView) view.findViewById(ResUtils.getId("yyh_item_time"))).setText(DateFormat.format("yyyy-MM-dd HH:mm", item.time));
		view.setTag(item);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		fragment.showPopup(v, (NotifyItem) v.getTag());
	}
}

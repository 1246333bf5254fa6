/*
 * Rows of the gift tab: name, content, remaining count and the code once claimed. The claim button
 * of a row keeps its position, marks the tab loading and asks for a code (119); one claim at a time.
 */
package com.selrovan.usersdk;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class GiftAdapter extends BaseAdapter implements View.OnClickListener {
	private YYHAccountGiftFragment fragment;

	GiftAdapter(YYHAccountGiftFragment fragment) {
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
		GiftEntry entry = (GiftEntry) fragment.items.get(position);
		View view = convertView != null ? convertView
				: LayoutInflater.from(fragment.mActivity).inflate(ResUtils.getLayout("yyh_item_gift"), parent, false);
		((TextView) view.findViewById(ResUtils.getId("yyh_item_title"))).setText(entry.name);
		((TextView) view.findViewById(ResUtils.getId("yyh_item_content"))).setText(entry.content);
		((TextView) view.findViewById(ResUtils.getId("yyh_gift_remain"))).setText("剩余：" + entry.remainCount);
		boolean claimed = !TextUtils.isEmpty(entry.giftCode);
		((TextView) view.findViewById(ResUtils.getId("yyh_gift_code"))).setText(claimed ? "礼包码：" + entry.giftCode : "");
		View claim = view.findViewById(ResUtils.getId("yyh_gift_claim"));
		claim.setEnabled(!claimed);
		claim.setTag(position);
		claim.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (fragment.loading) {
			return;
		}
		fragment.position = (Integer) v.getTag();
		fragment.loading = true;
		fragment.showDialog("领取中...");
		GiftEntry entry = (GiftEntry) fragment.items.get(fragment.position);
		fragment.mHttpService.claimGift(fragment.mHttpHandler, 119, fragment.ticket, entry.id);
	}
}

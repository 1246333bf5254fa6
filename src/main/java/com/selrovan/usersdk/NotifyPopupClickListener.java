/*
 * The delete popup of a notification: removes it from the store and the list.
 */
package com.selrovan.usersdk;

import android.view.View;
import android.widget.PopupWindow;

final class NotifyPopupClickListener implements View.OnClickListener {
	private YYHAccountMsgNotifyFragment fragment;
	private NotifyItem item;
	private PopupWindow popupWindow;

	NotifyPopupClickListener(YYHAccountMsgNotifyFragment fragment, NotifyItem item, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.item = item;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		MessageManager.getInstance(fragment.mActivity).deleteNotification(item);
		fragment.items.remove(item);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.items.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.emptyView.setText("暂无通知哦~");
		}
	}
}

/*
 * The delete popup of a letter: removes it from the store and the list.
 */
package com.selrovan.usersdk;

import android.view.View;
import android.widget.PopupWindow;

final class LetterPopupClickListener implements View.OnClickListener {
	private YYHAccountMsgLetterFragment fragment;
	private LetterItem item;
	private PopupWindow popupWindow;

	LetterPopupClickListener(YYHAccountMsgLetterFragment fragment, LetterItem item, PopupWindow popupWindow) {
		this.fragment = fragment;
		this.item = item;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		MessageManager.getInstance(fragment.mActivity).deleteLetter(item);
		fragment.items.remove(item);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.items.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.emptyView.setText("暂无私信哦~");
		}
	}
}

/*
 * A row of the account-list dialog: signs in with that account's ticket (263).
 */
package com.selrovan.usersdk;

import android.view.View;
import android.widget.AdapterView;

final class LittleNumItemClickListener implements AdapterView.OnItemClickListener {
	private YYHAccountAccountFragment fragment;

	LittleNumItemClickListener(YYHAccountAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GlobalUtils.showProgressDialog("切换中...", fragment.mActivity);
		fragment.mHttpService.loginByTicket(fragment.mHttpHandler, 263, fragment.littleNumDialogBuilder.getAccount(position).ticket);
	}
}

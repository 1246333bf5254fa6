/*
 * Switches password retrieval between phone and mail.
 */
package com.selrovan.usersdk;

import android.widget.RadioGroup;

final class RetrieveWayCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private YYHRetrieveFragment fragment;

	RetrieveWayCheckedListener(YYHRetrieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.mPasswordLayout.setUseType(checkedId == ResUtils.getId("rb_retrieve_mail")
				? WidgetSetPasswordLayout.USE_TYPE_RETRIEVE_WITH_MAIL : WidgetSetPasswordLayout.USE_TYPE_RETRIEVE_WITH_PHONE);
	}
}

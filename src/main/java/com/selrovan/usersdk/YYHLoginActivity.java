/*
 * Hosts the sign-in fragments: registration (startLogin) or, with the Intent extra "retrieve",
 * password retrieval. A registration (which signs the user in) or a retrieval closes it; so does back.
 */
package com.selrovan.usersdk;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class YYHLoginActivity extends YYHFragmentActivity implements RegistListener, RetrieveListener {
	public static final String EXTRA_RETRIEVE = "retrieve";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra(EXTRA_RETRIEVE, false)) {
			YYHRetrieveFragment fragment = YYHRetrieveFragment.newInstance(orientation());
			fragment.setOnRetrieveFragmentListener(this);
			show(fragment);
		} else {
			startLogin();
		}
	}

	public void startLogin() {
		YYHRegistFragment fragment = YYHRegistFragment.newInstance(orientation());
		fragment.setOnRegistFragmentListener(this);
		show(fragment);
	}

	/**
	 * The fragments' argument: 0 for landscape, 1 for portrait.
	 */
	private int orientation() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	@Override
	public void onRegistSuccess() {
		finish();
	}

	@Override
	public void onRetrieveSuccess() {
		finish();
	}

	@Override
	public void onBackClick() {
		finish();
	}
}

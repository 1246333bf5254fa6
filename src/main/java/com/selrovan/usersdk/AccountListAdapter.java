/*
 * Rows of the account-list dialog: the user name of each of the builder's accounts.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class AccountListAdapter extends BaseAdapter {
	private WidgetYYHLittleNumDialog$Builder builder;
	private Context context;

	AccountListAdapter(WidgetYYHLittleNumDialog$Builder builder, Context context) {
		this.builder = builder;
		this.context = context;
	}

	@Override
	public int getCount() {
		return builder.accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return builder.getAccount(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(ResUtils.getLayout("yyh_item_account"), parent, false));
		view.setText(builder.getAccount(position).userName);
		return view;
	}
}

/*
 * Builds the account-list dialog. create inflates the layout, attaches an AccountListAdapter given
 * this builder, wires the close icon and the optional item listener, and resets accounts to an
 * empty list. setDatas must therefore follow create; it swaps in a list and notifies the adapter,
 * and getAccount reads that list by position.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class WidgetYYHLittleNumDialog$Builder {
		private Context context;
		private AdapterView.OnItemClickListener itemClickListener;
		private AccountListAdapter accountAdapter;
		/**
		 * Holds Account objects; replaced by setDatas and emptied by each create.
		 */
		List accounts;

		public WidgetYYHLittleNumDialog$Builder(Context context) {
			this.context = context;
		}
		
		public WidgetYYHLittleNumDialog create(){
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final WidgetYYHLittleNumDialog dialog = new WidgetYYHLittleNumDialog(context, ResUtils.getStyle("YYHAlertDialog"));
			View layout = inflater.inflate(ResUtils.getLayout("yyh_widget_little_dialog"), null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			ImageView ivClose = (ImageView) layout
					.findViewById(ResUtils.getId("iv_close"));
			ListView lv = (ListView) layout.findViewById(ResUtils.getId("yyh_dialog_listview"));
			accountAdapter = new AccountListAdapter(this, context);
			accounts = new ArrayList();
			lv.setAdapter(accountAdapter);
			ivClose.setOnClickListener(new DismissDialogListener(this, dialog));
			// The item listener is attached only if it was set before create.
			if (itemClickListener != null) {
				lv.setOnItemClickListener(itemClickListener);
			}
			return dialog;
		}
		
		/**
		 * An index outside the current list throws IndexOutOfBoundsException.
		 */
		public Account getAccount(int idx){
			return (Account) accounts.get(idx);
		}
		
		public void setDatas(List currentAccounts){
			// A null list is ignored, and with no logged-in user the list is left as it was.
			// Otherwise entries whose ticket equals the current user's are removed from the
			// caller's own list, which is then kept without copying.
			if(currentAccounts != null){
				Account current = AccountManager.getCurrentUser();
				if(current != null){
					// 从列表中去掉当前登录的帐号
					for(int i = 0; i < currentAccounts.size(); i ++){
						if(TextUtils.equals(((Account)currentAccounts.get(i)).ticket, current.ticket)){
							currentAccounts.remove(i--);
						}
					}
					accounts = currentAccounts;
					accountAdapter.notifyDataSetChanged();
				}
			}
		}
		
		public WidgetYYHLittleNumDialog$Builder setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
			this.itemClickListener = onItemClickListener;
			return this;
		}
	}

/*
 * Shows a list of activity entries fetched from the server and updates one entry when a per-item
 * response arrives. onCreate reads the ticket, and onCreateView builds the list and adapter and
 * sends request 260 with the package name and the values 0 and 10. Responses come back through
 * mHttpHandler and the base class, which routes them to handleSuccessMessage or handleErrorMessage
 * by request id. A 119 response changes the entry at position, and it also resets the loading
 * flag.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包
 * 
 */
public class YYHAccountGiftFragment extends YYHFragment {

	private ListView listView;
	private TextView emptyView;
	private GiftAdapter adapter;
	/**
	 * Raw list that is only appended to by 260 responses and changed in place by 119 responses;
	 * the adapter is given this fragment and renders these items.
	 */
	List items;
	String ticket;
	/**
	 * Index into items that is read when a 119 response succeeds; it must still point at the entry
	 * that response belongs to.
	 */
	int position;

	/**
	 * Reset to false when a 119 response or any error arrives.
	 */
	boolean loading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: a current user exists, because the result is dereferenced directly.
		ticket = AccountManager.getCurrentUser().ticket;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(ResUtils.getLayout("yyh_fragment_acenter_gift"), container, false);
		listView = (ListView) contentView.findViewById(ResUtils.getId("yyh_lv_center_gift"));
		emptyView = (TextView) contentView.findViewById(ResUtils.getId("yyh_empty"));
		// Created before the adapter, so items is not null when the list first draws.
		items = new ArrayList();
		adapter = new GiftAdapter(this);
		listView.setAdapter(adapter);
		// 请求活动列表
		mHttpService.requestActivityList(mHttpHandler, 260, ticket, mActivity.getPackageName(), 0, 10);
		return contentView;
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		HttpManager$QueuedRequest qr = (HttpManager$QueuedRequest) msg.obj;
		switch (qr.requestId) {
		case 260:// 活动列表
			ActivityListResult result = ResponseParser.parseActivityListResult((String) qr.result);
			// A null or empty list shows the empty text. A non-empty list is appended, so a
			// repeated 260 response adds to the items rather than replacing them.
			if (result.list == null || result.list.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText("暂无活动哦~");
			} else {
				emptyView.setVisibility(View.GONE);
				items.addAll(result.list);
				adapter.notifyDataSetChanged();
			}
			break;

		case 119:// 更新礼包剩余数量
			loading = false;
			GiftResult r = ResponseParser.parseGiftResult((String) qr.result);
			if (r.status == 0) {
				// Status 0 with resultCode -1 leaves the entry unchanged and only refreshes the
				// list and shows the server message.
				if (r.resultCode == -1) {
					adapter.notifyDataSetChanged();
					GlobalUtils.showToast(mActivity, r.message);
				} else {
					GiftEntry entry = (GiftEntry) items.get(position);
					// The id check stops a response from changing a different entry if position
					// has moved. When the ids don't match, nothing changes, but the list is still
					// refreshed.
					if(entry.id == r.giftId){
						entry.remainCount--;
						entry.giftCode = r.giftCode;
						entry.giftState = r.giftState;
						// The entry was changed in place, so this writes the same object back into
						// its own slot.
						items.set(items.indexOf(entry), entry);
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				GlobalUtils.showToast(mActivity, r.message);
			}
			break;
		}
	}

	@Override
	protected void handleErrorMessage(Message msg) {
		LogUtils.e("YYHAccountGiftFragment", "handleErrorMessage...");
		// Reset before the switch, so a failure of any request clears it.
		loading = false;
		HttpManager$QueuedRequest qr = (HttpManager$QueuedRequest) msg.obj;
		switch (qr.requestId) {
		case 260:// 活动列表
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("暂无活动哦~");
			break;
		}
		GlobalUtils.showToast(mActivity, "网络错误");
	}

}

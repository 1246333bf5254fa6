/*
 * Lists private letters taken from MessageManager and shows empty-state text when there are none.
 * showPopup inflates a small popup for one LetterItem and places it over the anchor row, centred
 * using activityWidth. activityWidth comes from the arguments set by the parent, or from saved
 * state when there are no arguments. Network success is ignored, errors show a toast, and clicks
 * are not handled.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 我的--消息--私信
 * 
 */
public class YYHAccountMsgLetterFragment extends YYHFragment implements View.OnClickListener {

	private ListView listView;
	TextView emptyView;
	LetterAdapter adapter;

	/**
	 * Combined with pixel values from dip2px, so it is treated as a pixel width.
	 */
	int activityWidth;
	List items;;

	/**
	 * 在条目下方居中显示弹出菜单
	 */
	void showPopup(View anchor, LetterItem item) {
		int popupWidth = GlobalUtils.dip2px(mActivity, 100);
		int popupHeight = GlobalUtils.dip2px(mActivity, 40);
		View popupView = LayoutInflater.from(mActivity).inflate(ResUtils.getLayout("yyh_widget_popup"), null);
		// The fourth argument makes the popup focusable.
		PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
		popupWindow.setTouchable(true);
		// The listener receives both the item and the window it belongs to.
		popupView.setOnClickListener(new LetterPopupClickListener(this, item, popupWindow));
		popupWindow.setBackgroundDrawable(getResources().getDrawable(ResUtils.getDrawable("yyh_trans_bg")));
		// If dip2px scales by density 2: -35dp becomes -70px and the height is 80px, so yOffset is
		// -150 and the popup is lifted up over the anchor row.
		int yOffset = GlobalUtils.dip2px(mActivity, -35) - popupHeight;
		// Example: activityWidth 720, 30dp = 60px and popupWidth 200px give an x offset of (720 -
		// 60 - 200) / 2 = 230.
		popupWindow.showAsDropDown(anchor, (activityWidth - GlobalUtils.dip2px(mActivity, 30) - popupWidth) / 2, yOffset);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args == null) {
			if (savedInstanceState != null) {
				activityWidth = savedInstanceState.getInt("activityWidth");
			}
		} else {
			activityWidth = args.getInt("activityWidth");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the notify layout and its list id.
		View contentView = inflater.inflate(ResUtils.getLayout("yyh_fragment_acenter_msg_notify"), container, false);
		listView = (ListView) contentView.findViewById(ResUtils.getId("yyh_lv_center_msg_nofity"));
		emptyView = (TextView) contentView.findViewById(ResUtils.getId("yyh_empty"));
		// The letters are loaded once per view creation; nothing in this class reloads them. The
		// size check below requires a non-null list.
		items = MessageManager.getInstance(mActivity).getLetters();
		if(items.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("暂无私信哦~");
		}
		// The adapter is built after items is set, since it is given this fragment.
		adapter = new LetterAdapter(this);
		listView.setAdapter(adapter);
		return contentView;
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		HttpManager$QueuedRequest qr = (HttpManager$QueuedRequest) msg.obj;
		switch (qr.requestId) {
		}
	}

	@Override
	protected void handleErrorMessage(Message msg) {
		LogUtils.e("YYHAccountMsgFragment", "handleErrorMessage...");
		GlobalUtils.showToast(mActivity, "网络错误");
	}

	/**
	 * Clicks are ignored.
	 */
	@Override
	public void onClick(View v) {
	}

}

/*
 * Hosts two message pages, notifications and letters, in a ViewPager, with a radio group acting as
 * tabs. onCreate takes fromPage and activityWidth from the arguments, or from saved state when
 * there are no arguments. onCreateView creates both child fragments, passes activityWidth on to
 * them, shows unread badges from preference flags, wires the radio and page listeners, and selects
 * the starting tab and page. Success responses are ignored and errors only show a toast.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * 我的--消息
 * 
 */
public class YYHAccountMsgFragment extends YYHFragment implements View.OnClickListener {

	private RadioGroup radioGroup;
	RadioButton notifyRadio;
	RadioButton letterRadio;
	ViewPager pager;
	private MsgPagerAdapter pagerAdapter;
	private ImageView deleteButton;

	ImageView letterUnreadBadge;
	ImageView notifyUnreadBadge;
	
	/**
	 * The notify page sits at index 0 and the letter page at index 1; fromPage is interpreted
	 * against this order.
	 */
	ArrayList fragments;

	/**
	 * Starting page: 0 checks the notify tab, and any other value checks the letter tab.
	 */
	private int fromPage;

	/**
	 * Forwarded to both child fragments, which use it to centre their popups horizontally.
	 */
	private int activityWidth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments take precedence. If there are neither arguments nor saved state, both fields
		// stay 0, so the notify page opens.
		if (args == null) {
			if (savedInstanceState != null) {
				fromPage = savedInstanceState.getInt("fromPage");
				activityWidth = savedInstanceState.getInt("activityWidth");
			}
		} else {
			fromPage = args.getInt("fromPage");
			activityWidth = args.getInt("activityWidth");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(ResUtils.getLayout("yyh_fragment_acenter_msg"), container, false);
		pager = (ViewPager) contentView.findViewById(ResUtils.getId("yyh_center_msg_pagercontainer"));
		notifyRadio = (RadioButton) contentView.findViewById(ResUtils.getId("yyh_center_msg_notify"));
		letterRadio = (RadioButton) contentView.findViewById(ResUtils.getId("yyh_center_msg_letter"));
		radioGroup = (RadioGroup) contentView.findViewById(ResUtils.getId("yyh_center_msg_rg"));
		deleteButton = (ImageView) contentView.findViewById(ResUtils.getId("yyh_center_msg_delete"));
		letterUnreadBadge = (ImageView) contentView.findViewById(ResUtils.getId("yyh_center_msg_letter_unread"));
		notifyUnreadBadge = (ImageView) contentView.findViewById(ResUtils.getId("yyh_center_msg_notify_unread"));

		deleteButton.setOnClickListener(this);

		letterFragment = new YYHAccountMsgLetterFragment();
		notifyFragment = new YYHAccountMsgNotifyFragment();
		// One Bundle instance is given to both children as their arguments.
		Bundle args = new Bundle();
		args.putInt("activityWidth", activityWidth);
		notifyFragment.setArguments(args);
		letterFragment.setArguments(args);

		fragments = new ArrayList();
		fragments.add(notifyFragment);
		fragments.add(letterFragment);
		FragmentManager fragmentManager = getChildFragmentManager();
		// Uses the child fragment manager, so the pages are nested inside this fragment.
		pagerAdapter = new MsgPagerAdapter(this, fragmentManager);
		
		// Each badge is shown only when its preference flag is true (the default is false); this
		// code never hides a badge.
		if (PrefUtil.getBool("key_private_letter_unread", false)) {
			letterUnreadBadge.setVisibility(View.VISIBLE);
		}

		if (PrefUtil.getBool("key_cp_notification_unread", false)) {
			notifyUnreadBadge.setVisibility(View.VISIBLE);
		}

		radioGroup.setOnCheckedChangeListener(new MsgRadioCheckListener(this));
		pager.setAdapter(pagerAdapter);
		// The check listener is attached before setChecked, so it sees this initial selection. The
		// page listener is attached only after setCurrentItem, so it misses the first page.
		if (fromPage == 0) {
			notifyRadio.setChecked(true);
		} else {
			letterRadio.setChecked(true);
		}
		// fromPage is used directly as the pager index. For example, 1 opens the letter page,
		// matching the letter tab checked above.
		pager.setCurrentItem(fromPage);
		pager.setOnPageChangeListener(new MsgPageChangeListener(this));
		return contentView;
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		HttpManager$QueuedRequest qr = (HttpManager$QueuedRequest) msg.obj;
		// The switch has no cases, so every success response is ignored.
		switch (qr.requestId) {
		}
	}

	@Override
	protected void handleErrorMessage(Message msg) {
		LogUtils.e("YYHAccountMsgFragment", "handleErrorMessage...");
		GlobalUtils.showToast(mActivity, "网络错误");
	}

	@Override
	public void onClick(View v) {
		// The delete button only shows a toast.
		if (v.getId() == ResUtils.getId("yyh_center_msg_delete")) {
			GlobalUtils.showToast(mActivity, "删除");
		}
	}

	/**
	 * Null until setOnUnReadCallback is called.
	 */
	YYHAccountMsgFragment$OnUnReadCallback unReadCallback;
	private YYHAccountMsgLetterFragment letterFragment;
	private YYHAccountMsgNotifyFragment notifyFragment;

	public void setOnUnReadCallback(YYHAccountMsgFragment$OnUnReadCallback callback) {
		unReadCallback = callback;
	}

}

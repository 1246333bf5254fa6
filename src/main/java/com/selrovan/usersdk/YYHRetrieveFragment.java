/*
 * Resets an account password by phone captcha through a form in WidgetSetPasswordLayout. Asking
 * for a captcha goes through a phone status query (261). If the account exists, captchaType
 * chooses request 257 or 258. The confirm button then sends the encoded new password together with
 * the captcha in one change request (260), with no separate verify step. Replies reach
 * handleSuccessMessage by request id, and a successful change notifies the RetrieveListener; a
 * radio group handled by RetrieveWayCheckedListener offers other ways to retrieve.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;


public class YYHRetrieveFragment extends YYHFragment implements View.OnClickListener {

	private TextView backView;
	WidgetSetPasswordLayout mPasswordLayout;
	private RadioGroup wayRadioGroup;
	private Button confirmButton;

	private int orientation;
	private RetrieveListener listener;
	/**
	 * phoneNumber and captchaType are read when the status reply (261) arrives, to address and
	 * choose the captcha request.
	 */
	String phoneNumber;
	int captchaType;

	public static YYHRetrieveFragment newInstance(int orientation) {
		YYHRetrieveFragment fragment = new YYHRetrieveFragment();
		Bundle args = new Bundle();
		// This key differs from the one the registration fragment uses and is the one onCreateView
		// reads here.
		args.putInt("arg_param", orientation);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void handleErrorMessage(Message msg) {
		HttpManager$QueuedRequest req = (HttpManager$QueuedRequest) msg.obj;
		switch (req.requestId) {
		case 257:
		case 258:
			mPasswordLayout.setTimerClose();
			break;

		default:
			break;
		}
		// Any failed request ends in the network error toast; only 257 and 258 also call
		// setTimerClose.
		GlobalUtils.showToast(mActivity, "网络错误");
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		HttpManager$QueuedRequest req = (HttpManager$QueuedRequest) msg.obj;
		ApiResponse r;
		switch (req.requestId) {
		case 257:// 发送语音验证码
			r = ResponseParser.parse((String) req.result);
			// In this fragment 257 is the voice captcha and 258 the text or mail one, the opposite
			// pairing to the registration fragment.
			if (r != null && r.status == 0) {
				LogUtils.e("YYHRegistFragment", "voice captcha is send...");
				GlobalUtils.showToast(mActivity, "正在拨号中，请注意接听电话");
			} else {
				mPasswordLayout.setTimerClose();
				GlobalUtils.showToast(mActivity, r == null ? "获取语音验证码失败"
						: r.message);
			}
			break;
		case 258:// 发送验证码
			r = ResponseParser.parse((String) req.result);
			if (r != null && r.status == 0) {
				LogUtils.e("YYHRegistFragment", "common captcha is send...");
				// The success toast follows the form's current use type: phone, mail, or a generic
				// message for any other type.
				if (mPasswordLayout != null) {
					if (mPasswordLayout.getUseType() == WidgetSetPasswordLayout.USE_TYPE_RETRIEVE_WITH_PHONE) {
						GlobalUtils.showToast(mActivity, "验证码已发送至手机");
					} else if (mPasswordLayout.getUseType() == WidgetSetPasswordLayout.USE_TYPE_RETRIEVE_WITH_MAIL) {
						GlobalUtils.showToast(mActivity, "验证码已发送邮箱，请查收！");
					} else {
						GlobalUtils.showToast(mActivity, "验证码发送成功");
					}
				}
			} else {
				mPasswordLayout.setTimerClose();
				GlobalUtils.showToast(mActivity, r == null ? "获取验证码失败"
						: r.message);
			}
			break;
		case 260:// 发送修改密码请求
			r = ResponseParser.parse((String) req.result);
			if (r != null && r.status == 0) {
				LogUtils.e("YYHRegistFragment", "retrieve password success...");
				if (listener != null) {
					listener.onRetrieveSuccess();
				}
			} else {
				GlobalUtils.showToast(mActivity, r == null ? "修改密码失败"
						: r.message);
			}
			break;

		case 261:// 查询手机状态
			r = ResponseParser.parse((String) req.result);
			if (r == null) {
				GlobalUtils.showToast(mActivity, "服务器返回数据出错");
				return;
			}
			// Status 0 means the account exists, the reverse of the registration check, so a
			// captcha is sent only then; the third argument is 1 here, where registration passes
			// 0.
			if (r.status == 0) {
				if (captchaType == 257) {
					mHttpService.sendCaptcha(mHttpHandler, 257, 1,
							phoneNumber, true);
				} else if (captchaType == 258) {
					mHttpService.sendCaptcha(mHttpHandler, 258, 1,
							phoneNumber, false);
				}
			} else {
				// For an unknown account the dialog is dismissed and setTimerClose is called, and
				// no captcha is sent.
				GlobalUtils.dismissDialog();
				GlobalUtils.showToast(mActivity, "账号没有注册");
				mPasswordLayout.setTimerClose();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtils.getId("tv_header_back")) {
			if (listener != null) {
				listener.onBackClick();
			}
		} else if (v.getId() == ResUtils.getId("btn_confirm")) {

			// 第一步判断账号、密码合法性
			if (mPasswordLayout.checkRegistParams()) {
				// checkRegistParams is reused for this form, and account, encoded password and
				// captcha all go in the single request 260.
				Bundle params = mPasswordLayout.getParams();
				String account = params.getString("account");
				String password = params.getString("password");
				String captcha = params.getString("captcha");
				showDialog("密码修改中...");
				mHttpService.changePassword(mHttpHandler, 260, account,
						PrefUtil.encode(password), captcha);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Missing arguments leave orientation at 0 and select the landscape layout.
		if (getArguments() != null) {
			orientation = getArguments().getInt("arg_param");
		}
		View v = null;
		if (orientation == 0) {// 横屏
			v = inflater.inflate(ResUtils.getLayout("yyh_fragment_retrieve_l"),
					container, false);
		} else {
			v = inflater.inflate(ResUtils.getLayout("yyh_fragment_retrieve"),
					container, false);
		}
		backView = (TextView) v.findViewById(ResUtils.getId("tv_header_back"));
		backView.setOnClickListener(this);
		mPasswordLayout = (WidgetSetPasswordLayout) v
				.findViewById(ResUtils.getId("set_password_layout"));
		// The form starts in phone retrieval mode.
		mPasswordLayout.setUseType(WidgetSetPasswordLayout.USE_TYPE_RETRIEVE_WITH_PHONE);
		mPasswordLayout
				.setOnCaptchaClickListener(new RetrieveCaptchaClickListener(this));
		wayRadioGroup = (RadioGroup) v
				.findViewById(ResUtils.getId("rg_retrieve_way"));
		wayRadioGroup
				.setOnCheckedChangeListener(new RetrieveWayCheckedListener(this));
		confirmButton = (Button) v.findViewById(ResUtils.getId("btn_confirm"));
		confirmButton.setOnClickListener(this);
		return v;
	}

	public void setOnRetrieveFragmentListener(RetrieveListener listener) {
		this.listener = listener;
	}

}

/*
 * Drives phone-number registration through a form in WidgetSetPasswordLayout, chaining
 * asynchronous requests whose request ids send each reply back into handleSuccessMessage. Asking
 * for a captcha goes through a phone status query (261). Its reply uses the stored captchaType and
 * phoneNumber to send either request 257 or 258. The register button then verifies the captcha
 * (259), and only a successful check sends the register request (260). On success the login data
 * is saved and the RegistListener is told; failed captcha requests call setTimerClose.
 */
package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


public class YYHRegistFragment extends YYHFragment implements View.OnClickListener {

	private TextView backView;
	private WidgetSetPasswordLayout mPasswordLayout;
	private Button registButton;
	private TextView agreementView;

	private RegistListener listener;
	/**
	 * 0 selects the landscape layout; any other value selects the portrait one.
	 */
	private int orientation;
	/**
	 * phoneNumber and captchaType are read only when the phone status reply (261) arrives;
	 * captchaType must be 257 or 258, or no captcha request is sent.
	 */
	String phoneNumber;
	int captchaType;

	public static YYHRegistFragment newInstance(int orientation) {
		YYHRegistFragment fragment = new YYHRegistFragment();
		Bundle args = new Bundle();
		// This key must match the one onCreateView reads.
		args.putInt("arg_orientation", orientation);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void handleErrorMessage(Message msg) {
		// msg.obj is expected to be the queued request, and its requestId tells which call failed.
		HttpManager$QueuedRequest req = (HttpManager$QueuedRequest) msg.obj;
		switch (req.requestId) {
		case 257:
		case 258:
			mPasswordLayout.setTimerClose();
			break;

		default:
			break;
		}
		// Every failed request, whatever its id, ends with the same network error toast; only 257
		// and 258 also call setTimerClose.
		GlobalUtils.showToast(mActivity, "网络错误");
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		HttpManager$QueuedRequest req = (HttpManager$QueuedRequest) msg.obj;
		ApiResponse r;
		switch (req.requestId) {
		case 257:// 第一步发送验证码
			r = ResponseParser.parse((String) req.result);
			// A null parse result and a non-zero status both count as failure; the server's
			// message is shown when a response was parsed.
			if (r != null && r.status == 0) {
				LogUtils.e("YYHRegistFragment", "common captcha is send...");
				GlobalUtils.showToast(mActivity, "验证码已发送至手机");
			} else {
				mPasswordLayout.setTimerClose();
				GlobalUtils.showToast(mActivity, r == null ? "获取验证码失败"
						: r.message);
			}
			break;
		case 258:// 第一步发送语音验证码
			r = ResponseParser.parse((String) req.result);
			if (r != null && r.status == 0) {
				LogUtils.e("YYHRegistFragment", "voice captcha is send...");
				GlobalUtils.showToast(mActivity, "正在拨号中，请注意接听电话");
			} else {
				mPasswordLayout.setTimerClose();
				GlobalUtils.showToast(mActivity, r == null ? "获取语音验证码失败"
						: r.message);
			}
			break;
		case 259:// 第二步验证验证码
			r = ResponseParser.parse((String) req.result);
			if (r != null && r.status == 0) {
				LogUtils.e("YYHRegistFragment", "verify captcha success...");
				// The register request is sent only after the captcha check succeeds, and the
				// password is passed through PrefUtil.encode before sending.
				Bundle params = mPasswordLayout.getParams();
				String account = params.getString("account");
				String password = params.getString("password");
				showDialog("注册中...");
				mHttpService.register(account, PrefUtil.encode(password),
						mHttpHandler, 260);
			} else {
				GlobalUtils.showToast(mActivity, r == null ? "验证码不正确" : r.message);
			}
			break;
		case 260:
			r = ResponseParser.parse((String) req.result);
			if (r != null && r.status == 0) {
				LogUtils.e("YYHRegistFragment", "regist success...");
				// saveLoginInfo runs inside the listener check, so the saved data and the success
				// callback happen together.
				if (listener != null) {
					ResponseParser.saveLoginInfo(r.data, "way_login");
					listener.onRegistSuccess();
				}
			} else {
				GlobalUtils.showToast(mActivity, r == null ? "注册失败" : r.message);
			}
			break;

		case 261:// 查询手机状态
			r = ResponseParser.parse((String) req.result);
			if (r == null) {
				GlobalUtils.showToast(mActivity, "服务器返回数据出错");
				return;
			}
			// Status 0 here means the number is already in use, so no captcha is sent. Any other
			// status lets captchaType pick the voice request (258) or the text request (257).
			if (r.status == 0) {
				GlobalUtils.dismissDialog();
				String phoneTypeName = "手机号";
				GlobalUtils.showToast(mActivity, phoneTypeName + "已被占用");
				mPasswordLayout.setTimerClose();
			} else {
				// The third argument is 0 for both captcha types in this flow, where the retrieve
				// fragment passes 1.
				if (captchaType == 258) {
					mHttpService.sendCaptcha(mHttpHandler, 258, 0,
							phoneNumber, true);
				} else if (captchaType == 257) {
					mHttpService.sendCaptcha(mHttpHandler, 257, 0,
							phoneNumber, false);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by ids looked up by name through ResUtils on each click.
		if (v.getId() == ResUtils.getId("tv_header_back")) {
			if (listener != null) {
				listener.onBackClick();
			}
		} else if (v.getId() == ResUtils.getId("btn_regist")) {
			// 第一步判断账号、密码合法性
			if (mPasswordLayout.checkRegistParams()) {
				// Only the account and captcha are sent now; the password goes later, in request
				// 260, after request 259 succeeds.
				Bundle params = mPasswordLayout.getParams();
				String account = params.getString("account");
				String captcha = params.getString("captcha");
				showDialog("验证码验证...");
				mHttpService.verifyCaptcha(mHttpHandler, 259, account,
						String.valueOf(0), captcha);
			}
		} else if (v.getId() == ResUtils.getId("tv_registration_agreement")) {
			YYHWebActivity.launch(mActivity,
					"http://www.app-store.example/static/protocol-cli.html", "用户协议");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without arguments orientation stays 0, so the landscape layout is used.
		if (getArguments() != null) {
			orientation = getArguments().getInt("arg_orientation");
		}
		View v = null;
		if (orientation == 0) {// 横屏
			v = inflater.inflate(ResUtils.getLayout("yyh_fragment_regist_l"),
					container, false);
		} else {
			v = inflater.inflate(ResUtils.getLayout("yyh_fragment_regist"),
					container, false);
		}
		backView = (TextView) v.findViewById(ResUtils.getId("tv_header_back"));
		backView.setOnClickListener(this);
		mPasswordLayout = (WidgetSetPasswordLayout) v
				.findViewById(ResUtils.getId("set_password_layout"));
		mPasswordLayout.setUseType(WidgetSetPasswordLayout.USE_TYPE_PHONE_REGIST);
		mPasswordLayout.setOnCaptchaClickListener(new RegistCaptchaClickListener(this));
		registButton = (Button) v.findViewById(ResUtils.getId("btn_regist"));
		registButton.setOnClickListener(this);
		agreementView = (TextView) v
				.findViewById(ResUtils.getId("tv_registration_agreement"));
		// The agreement text is a format string resource filled with the agreement title and
		// rendered as HTML.
		agreementView.setText(Html.fromHtml(getResources().getString(
				ResUtils.getString("yyh_registration_agreement"),
				"《星河商店用户注册协议》")));
		agreementView.setOnClickListener(this);
		return v;
	}

	/**
	 * Back, success and saving login info all depend on this listener being set.
	 */
	public void setOnRegistFragmentListener(RegistListener listener) {
		this.listener = listener;
	}

}

/*
 * A reusable account form whose visible inputs and hints are set by setUseType, covering phone
 * registration, password recovery by phone or email, phone binding and rebinding, password change,
 * fast login and phone verification. The check*Params methods validate the fields a caller needs,
 * and getParams packs the entries into a Bundle. A captcha request starts from the button or the
 * voice-captcha link and goes through onClick to requestCaptcha. requestCaptcha sets
 * countdownSeconds to 60 and passes the account to the OnCaptchaClickListener. NoLineClickSpan
 * reads countdownSeconds and mContext directly, so those fields stay package-visible.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WidgetSetPasswordLayout extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Values accepted by setUseType; getUseType returns the last one set, and checkRegistParams
	 * tests it to choose email or phone validation.
	 */
	public static final int USE_TYPE_PHONE_REGIST = 0;
	public static final int USE_TYPE_RETRIEVE_WITH_PHONE = 1;
	public static final int USE_TYPE_RETRIEVE_WITH_MAIL = 2;
	public static final int USE_TYPE_BINDING_PHONE = 3;
	public static final int USE_TYPE_REBINDING_PHONE = 4;
	public static final int USE_TYPE_CHANGE_PWD = 5;
	public static final int USE_TYPE_FAST_LOGIN = 6;
	public static final int USE_TYPE_VERIFY_PHONE = 7;
	
	public EditText numberET;//帐号(手机号/邮箱)
	public EditText numberOldET;
	private EditText captchaET;//验证码
	Button captchaButton;
	public EditText pwdET;
	public EditText pwdAgainET;
	private EditText oldPasswordET;
	private TextView voiceCaptchaTV;
	
	Context mContext;
	
	/**
	 * Stays 0 until setUseType is called, so checkRegistParams validates a phone by default.
	 */
	private int useType = USE_TYPE_PHONE_REGIST;
	
	private RelativeLayout captchaLayout; 
	
	private WidgetSetPasswordLayout$OnCaptchaClickListener captchaClickListener;
	
	/**
	 * requestCaptcha sets this to 60 and setTimerClose sets it to 0; NoLineClickSpan refuses voice
	 * clicks while it is above 0.
	 */
	int countdownSeconds = 0;
	/**
	 * Receives message 0 as soon as a captcha request starts; what it does with it is handled by
	 * CountdownHandler, which holds this layout.
	 */
	Handler mHandler =  new CountdownHandler(this);
	
	public WidgetSetPasswordLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In a layout editor preview nothing is inflated, so every view field stays null there.
		if(!isInEditMode()){
			initViews(context);
		}
	}
	
	public WidgetSetPasswordLayout(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * 检测绑定手机输入参数
	 */
	public boolean checkBindingParams(){
		// As in every check method, the tests run in order, only the first failure shows a toast,
		// and the result is true only when all of them pass.
		boolean valid = false;
		if(!GlobalUtils.isValidPhone(numberET.getText().toString())){
			GlobalUtils.showToast(mContext, "请输入正确的手机号");
		}else if(TextUtils.isEmpty(captchaET.getText().toString())){
			GlobalUtils.showToast(mContext, "验证码不能为空");
		}else{
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 检测修改密码输入参数
	 */
	public boolean checkChangePwdParams(){
		boolean valid = false;
		String pwdString = pwdET.getText().toString();
		String pwdAgainString = pwdAgainET.getText().toString();
		// Emptiness of the old, new and confirm fields is tested before the comparison, so two
		// empty new fields get the empty-field message, not a match.
		if (TextUtils.isEmpty(oldPasswordET.getText().toString())) {
			GlobalUtils.showToast(mContext, "原密码不能为空");
		}else if (TextUtils.isEmpty(pwdString)) {
			GlobalUtils.showToast(mContext, "新密码不能为空");
		}else if (TextUtils.isEmpty(pwdAgainString)) {
			GlobalUtils.showToast(mContext, "确认新密码不能为空");
		}else if (!pwdAgainString.equals(pwdString)) {
			GlobalUtils.showToast(mContext, "输入密码不一致");
		}else {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 检测快速登陆输入参数
	 */
	public boolean checkFastLoginParams(){
		boolean valid = false;
		// Unlike checkChangePwdParams, the new password must pass isValidPassword, whose toast
		// asks for 6 to 18 characters; no phone or captcha is read.
		if (!GlobalUtils.isValidPassword(pwdET.getText().toString())) {
			GlobalUtils.showToast(mContext, "请填写6~18位密码");
		}else if (!pwdET.getText().toString().equals(pwdAgainET.getText().toString())) {
			GlobalUtils.showToast(mContext, "两次输入的密码不一致");
		}else{
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 检测重新绑定手机输入参数
	 */
	public boolean checkReBindingParams(){
		boolean valid = false;
		if(!GlobalUtils.isValidPhone(numberET.getText().toString())){
			GlobalUtils.showToast(mContext, "请输入新手机号");
		}else if(TextUtils.isEmpty(captchaET.getText().toString())){
			GlobalUtils.showToast(mContext, "验证码不能为空");
		}else{
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 检测注册输入参数
	 */
	public boolean checkRegistParams(){
		boolean valid = false;
		// Only the mail-retrieval type validates the account as an email; every other type
		// validates it as a phone and returns at once on failure.
		if(useType == USE_TYPE_RETRIEVE_WITH_MAIL){
			if(!GlobalUtils.isValidEmail(numberET.getText().toString())){
				GlobalUtils.showToast(mContext, "请输入正确的邮箱");
				return valid;
			}
		}else{
			if(!GlobalUtils.isValidPhone(numberET.getText().toString())){
				GlobalUtils.showToast(mContext, "请输入正确的手机号");
				return valid;
			}
		}
		// When the account and captcha pass, a password that isValidPassword accepts but that
		// differs from its confirmation yields the mismatch toast and false.
		if(TextUtils.isEmpty(captchaET.getText().toString())){
			GlobalUtils.showToast(mContext, "验证码不能为空");
		}else if(!GlobalUtils.isValidPassword(pwdET.getText().toString())){
			GlobalUtils.showToast(mContext, "请填写6~18位密码");
		}else if(!pwdET.getText().toString().equals(pwdAgainET.getText().toString())){
			GlobalUtils.showToast(mContext, "两次输入的密码不一致");
		}else{
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 检测验证旧手机输入参数
	 */
	public boolean checkVerifyOldPhoneParams(){
		boolean valid = false;
		// The entry must equal the current user's phone exactly before its format is checked, so
		// any mismatch reports the wrong-old-number message first.
		if(!AccountManager.getCurrentUser().phone.equals(numberET.getText().toString())){
			GlobalUtils.showToast(mContext, "原手机号不正确");
		}else if(!GlobalUtils.isValidPhone(numberET.getText().toString())){
			GlobalUtils.showToast(mContext, "请输入正确的原手机号");
		}else{
			valid = true;
		}
		return valid;
	}
	
	private void initViews(Context context){
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// With this as the root, the inflated views attach to this layout and inflate returns this
		// layout itself, which is why the LinearLayout cast holds.
		LinearLayout layout=(LinearLayout)inflater.inflate(ResUtils.getLayout("yyh_widget_reset_pwd"), this);
		numberET=(EditText) layout.findViewById(ResUtils.getId("number"));
		numberOldET = (EditText) layout.findViewById(ResUtils.getId("number_old"));
		captchaET=(EditText) layout.findViewById(ResUtils.getId("captcha"));
		captchaLayout = (RelativeLayout) layout.findViewById(ResUtils.getId("captcha_rl"));
		oldPasswordET = (EditText) layout.findViewById(ResUtils.getId("password_old"));
		pwdET=(EditText) layout.findViewById(ResUtils.getId("password"));
		pwdAgainET=(EditText) layout.findViewById(ResUtils.getId("password_again"));
		//获取语音验证码
		voiceCaptchaTV = (TextView) layout.findViewById(ResUtils.getId("voice_captcha"));
		// Must come after voiceCaptchaTV is found, since the span setup writes into that view.
		setClickableVoiceCaptcha();
		captchaButton=(Button) layout.findViewById(ResUtils.getId("get_captcha"));
		// Only the text button is registered here; the voice link reaches onClick through
		// NoLineClickSpan.
		captchaButton.setOnClickListener(this);
		
	}

	/**
	 * requestType 0 asks for a text captcha and 1 for a voice one. An empty account only shows a
	 * toast built from numberET's hint (for hint 手机号 the toast reads 手机号不能为空), except in
	 * rebinding, which has its own message.
	 */
	private void requestCaptcha(int requestType){
		String account= numberET.getText().toString();
		if (TextUtils.isEmpty(account)) {
			if (useType == USE_TYPE_REBINDING_PHONE) {
				GlobalUtils.showToast(getContext(), "请输入新手机号");
			}else {
				GlobalUtils.showToast(getContext(), numberET.getHint().toString()+"不能为空");
			}
		}else{
			// The countdown starts before the listener is called and even when no listener is set;
			// other requestType values start it but call nothing.
			countdownSeconds = 60;
			mHandler.sendEmptyMessageDelayed(0, 0);
			if(captchaClickListener != null){
				if(requestType == 0){
					captchaClickListener.getCaptcha(account);
				}else if(requestType == 1){
					captchaClickListener.getVoiceCaptcha(account);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Matches by resource id: the voice span forwards the TextView it was clicked in, whose id
		// is voice_captcha, so that click lands in the second branch.
		if(v.getId() == ResUtils.getId("get_captcha")){
			requestCaptcha(0);
		}else if(v.getId() == ResUtils.getId("voice_captcha")){
			requestCaptcha(1);
		}
	}
	public void setClickableVoiceCaptcha()
	{
		// The span covers characters 0 to 5, exactly the five characters of 语音验证码. Appending the
		// SpannableString keeps the span, which then sits between the prompt and the trailing
		// text.
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		SpannableString spannableString = new SpannableString("语音验证码");
		// 设置可以点击的部分
		spannableString.setSpan(new WidgetSetPasswordLayout$NoLineClickSpan(this, this), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what routes touches on the span to its onClick; without it the
		// text would not react.
		voiceCaptchaTV.setMovementMethod(LinkMovementMethod.getInstance());
		ssb.append("验证码没收到？试试").append(spannableString).append("吧");
		voiceCaptchaTV.setText(ssb);
		//去除点击时TextView的背景
		voiceCaptchaTV.setHighlightColor(Color.TRANSPARENT);
	}
	/**
	 * 获取参数
	 * @return 返回参数Bundle
	 * 	帐号:#account
	 * 	验证码:#captcha
	 * 	密码:#password
	 * 	确认密码:#password_again
	 * 	旧密码:#password_old
	 */
	public Bundle getParams(){
		// Reads all five fields whether they are visible or not; numberOldET is not included.
		Bundle b = new Bundle();
		b.putString("account", numberET.getText().toString());
		b.putString("captcha", captchaET.getText().toString());
		b.putString("password", pwdET.getText().toString());
		b.putString("password_again", pwdAgainET.getText().toString());
		b.putString("password_old", oldPasswordET.getText().toString());
		return b;
	}
	
	public int getUseType() {
		return useType;
	}
	
	public void setOnCaptchaClickListener(WidgetSetPasswordLayout$OnCaptchaClickListener l){
		captchaClickListener = l;
	}
	
	public void setTimerClose(){
		// Zeroing lets NoLineClickSpan accept the next voice request at once.
		countdownSeconds = 0;
	}
	
	/**
	 * 设置功能操作
	 * @param type 0:手机注册;1:找回登录密码;2:通过邮箱重置密码;3:绑定手机;4:重新绑定手机;5:修改密码;6:快速登录;7:验证手机;
	 */
	public void setUseType(int type){
		// Each branch only hides or shows the views it names and leaves the rest as they were; a
		// value outside 0 to 7 changes no view.
		useType = type;
		if(useType == USE_TYPE_PHONE_REGIST || useType == USE_TYPE_RETRIEVE_WITH_PHONE){
			numberET.setInputType(InputType.TYPE_CLASS_PHONE);
			numberET.setHint("手机号");
			voiceCaptchaTV.setVisibility(View.VISIBLE);
		}else if(useType == USE_TYPE_RETRIEVE_WITH_MAIL){
			numberET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			voiceCaptchaTV.setVisibility(View.GONE);
			numberET.setHint("邮箱");
		}else if(useType == USE_TYPE_BINDING_PHONE){
			pwdET.setVisibility(View.GONE);
			pwdAgainET.setVisibility(View.GONE);
			numberET.setInputType(InputType.TYPE_CLASS_PHONE);
			numberET.setHint("手机号");
		}else if(useType == USE_TYPE_REBINDING_PHONE){
			pwdET.setVisibility(View.GONE);
			pwdAgainET.setVisibility(View.GONE);
			numberET.setInputType(InputType.TYPE_CLASS_PHONE);
			numberOldET.setVisibility(View.GONE);
			numberET.setHint("新手机号");
		}else if(useType == USE_TYPE_CHANGE_PWD){//修改密码
			captchaLayout.setVisibility(View.GONE);
			oldPasswordET.setVisibility(View.VISIBLE);
			numberET.setVisibility(View.GONE);
			voiceCaptchaTV.setVisibility(View.GONE);
			oldPasswordET.setHint("请输入原密码");
			pwdET.setHint("请输入新密码");
			pwdAgainET.setHint("请确认新密码");
		}else if(useType == USE_TYPE_FAST_LOGIN){
			captchaLayout.setVisibility(View.GONE);
			oldPasswordET.setVisibility(View.GONE);
			voiceCaptchaTV.setVisibility(View.GONE);
			numberET.setHint("手机号");
			pwdET.setHint("设置密码");
			pwdAgainET.setHint("再次确认密码");
		}else if(useType == USE_TYPE_VERIFY_PHONE){
			pwdET.setVisibility(View.GONE);
			pwdAgainET.setVisibility(View.GONE);
			numberET.setInputType(InputType.TYPE_CLASS_PHONE);
			numberET.setHint("手机号");
		}
		// Runs for every type: the account, captcha and both password fields are cleared, while
		// the old-password and old-number fields keep their text.
		numberET.setText("");
		captchaET.setText("");
		pwdET.setText("");
		pwdAgainET.setText("");
	}
	
}

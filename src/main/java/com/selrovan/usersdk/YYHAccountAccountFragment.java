package com.selrovan.usersdk;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class YYHAccountAccountFragment extends YYHFragment
  implements View.OnClickListener
{
  private TextView bindingText;
  private TextView bindingTitle;
  private RelativeLayout bindingRow;
  private RelativeLayout passwordRow;
  private View passwordLine;

  private WidgetYYHCommitDialog commitDialog;
  WidgetYYHCommitDialog$Builder commitDialogBuilder;
  private WidgetYYHLittleNumDialog littleNumDialog;
  WidgetYYHLittleNumDialog$Builder littleNumDialogBuilder;
  String phoneNumber;
  String quickLoginPassword;
  int captchaType;
  private YYHAccountAccountFragment$OnAccountCallback accountCallback;

  // Sends the password change request, using the open name when the account has one
  static void requestModifyPassword(YYHAccountAccountFragment fragment, String oldPassword, String newPassword) {
    GlobalUtils.showProgressDialog("修改中...", fragment.mActivity);
    Account currentAccount = AccountManager.getCurrentUser();
    if (TextUtils.isEmpty(currentAccount.openName)) {
      fragment.mHttpService.modifyPassword(fragment.mHttpHandler, 261, PrefUtil.encode(oldPassword), PrefUtil.encode(newPassword),
          currentAccount.userName);
    } else {
      fragment.mHttpService.modifyPassword(fragment.mHttpHandler, 261, PrefUtil.encode(oldPassword), PrefUtil.encode(newPassword),
          currentAccount.openName);
    }
  }

  static void requestVerifyOriginalPhone(YYHAccountAccountFragment fragment, String phone, String captcha) {
    GlobalUtils.showProgressDialog("原手机号验证中...", fragment.mActivity);
    fragment.mHttpService.verifyCaptcha(fragment.mHttpHandler, 264, phone, String.valueOf(0), captcha);
  }

  private void showCommitDialog(int type) {
    commitDialogBuilder = new WidgetYYHCommitDialog$Builder(mActivity);
    commitDialog = commitDialogBuilder.setGetCodeListener(new GetCodeListener(this,type))
    		.setSubmitClickListener(new SubmitClickListener(this,type))
    		.create(type);
    commitDialog.setCanceledOnTouchOutside(false);
    commitDialog.show();
  }

  static void requestBindPhone(YYHAccountAccountFragment fragment, String phone, String captcha) {
    GlobalUtils.showProgressDialog("绑定手机中...", fragment.mActivity);
    fragment.mHttpService.bindPhone(fragment.mHttpHandler, 260, AccountManager.getCurrentUser().ticket, phone, captcha);
  }

  private void updateBindingView(Account account)
  {
    String bindingText = "";
    String bindingTitle = "";

    if ((account.phone == null) || (account.phone.equals("")) || (account.phone.equals("null"))) {
      bindingText = "绑定后更安全";
      bindingTitle = "绑定手机";
    } else {
      bindingText = String.format("手机号：%1$s", new StringBuilder(String.valueOf(account.phone.substring(0, 3))).append("****").append(account.phone.substring(account.phone.length() - 4, account.phone.length())).toString());

      bindingTitle = "修改手机号";
    }
    this.bindingText.setText(bindingText + "");
    this.bindingTitle.setText(bindingTitle);
  }

  private void updatePasswordRowVisibility() {
    Account currentAccount = AccountManager.getCurrentUser();
    if ((TextUtils.equals(currentAccount.ticket, SessionManager.getMainTicket())) && ("YYH_ACCOUNT".equals(currentAccount.accountType)))
    {
      this.passwordRow.setVisibility(View.VISIBLE);
      this.passwordLine.setVisibility(View.VISIBLE);
    } else {
      this.passwordRow.setVisibility(View.GONE);
      this.passwordLine.setVisibility(View.GONE);
    }
  }

  @Override
  protected void handleErrorMessage(Message msg) {
    LogUtils.e("YYHAccountAccountFragment", "handleErrorMessage...");
    HttpManager$QueuedRequest queuedRequest = (HttpManager$QueuedRequest)msg.obj;
    switch (queuedRequest.requestId) {
    case 257:
    case 258:
      this.commitDialogBuilder.setTimerClose();
    }

    GlobalUtils.dismissDialog();
    GlobalUtils.showToast(this.mActivity, "网络错误");
  }

  @Override
  protected void handleSuccessMessage(Message msg) {
    HttpManager$QueuedRequest queuedRequest = (HttpManager$QueuedRequest)msg.obj;
    ApiResponse response;
    String notSuccessMessage;
    switch (queuedRequest.requestId) {
    case 257:
      response = ResponseParser.parseResponse((String)queuedRequest.result);
      if ((response != null) && (response.status == 0)) {
        LogUtils.e("YYHAccountAccountFragment", "voice captcha is send...");
        notSuccessMessage = "正在拨号中，请注意接听电话";
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
      } else {
        notSuccessMessage = "获取语音验证码失败";
        this.commitDialogBuilder.setTimerClose();
        if (response != null) notSuccessMessage = response.message;
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
      }return;
    case 258:
      ApiResponse regResp = ResponseParser.parseResponse((String)queuedRequest.result);
      if ((regResp != null) && (regResp.status == 0)) {
        LogUtils.e("YYHAccountAccountFragment", "common captcha is send...");
        notSuccessMessage = "验证码已发送至手机";
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
      } else {
        notSuccessMessage = "获取验证码失败";
        this.commitDialogBuilder.setTimerClose();
        if (regResp != null) notSuccessMessage = regResp.message;
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
      }return;
    case 259:
      response = ResponseParser.parseResponse((String)queuedRequest.result);
      if (response == null) {
        notSuccessMessage = "服务器返回数据出错";
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
        return;
      }if (response.status == 0) {
        GlobalUtils.dismissDialog();
        GlobalUtils.showToast(this.mActivity, "账号已经存在");
        this.commitDialogBuilder.setTimerClose();
        return;
      }
      if (this.captchaType == 257)
        this.mHttpService.requestCaptcha(mHttpHandler, 257, 2, this.phoneNumber, true);
      else if (this.captchaType == 258)
        this.mHttpService.requestCaptcha(mHttpHandler, 258, 2, this.phoneNumber, false);
      return;
    case 260:
      GlobalUtils.dismissDialog();
      ApiResponse bindResp = ResponseParser.parseResponse((String)queuedRequest.result);
      if (bindResp == null) {
        notSuccessMessage = "服务器返回数据出错";
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
        return;
      }
      if (bindResp.status == 0) {
        GlobalUtils.showToast(this.mActivity, "绑定成功");
        AccountManager.getCurrentUser().phone = bindResp.account.phone;
        AccountManager.getCurrentUser().actived = true;
        updateBindingView(AccountManager.getCurrentUser());
        if (this.commitDialog == null) return;
        this.commitDialog.dismiss();
      }else{
    	  notSuccessMessage = bindResp.message;
          GlobalUtils.showToast(this.mActivity,notSuccessMessage);
      }return;
    case 261:
      GlobalUtils.dismissDialog();
      ApiResponse modifyResp = ResponseParser.parseResponse((String)queuedRequest.result);
      if (modifyResp == null) {
        notSuccessMessage = "服务器返回出错";
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
        return;
      }
      if (modifyResp.status == 0) {
        GlobalUtils.showToast(this.mActivity, "修改成功");
        if (!TextUtils.isEmpty(modifyResp.account.ticket)) {
          if ((AccountManager.getCurrentUser().loginWay == "way_quicklogin"))
          {
            PrefUtil.putString("yyh_quick_login_password", this.quickLoginPassword);
          }
          SessionManager.saveMainAccount(modifyResp.account);
          SessionManager.saveAccount(modifyResp.account);
        }
        if (this.commitDialog == null) return;
        this.commitDialog.dismiss();
      } else {
        notSuccessMessage = modifyResp.message;
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
      }return;
    case 262:
      ArrayList datas = new ArrayList();
      ApiResponse apiResp = ResponseParser.parseLittleNumList(datas, (String)queuedRequest.result);
      if (apiResp.status == 0) {
        this.littleNumDialogBuilder.setDatas(datas);
      } else {
        notSuccessMessage = apiResp.message;
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
      }
      return;
    case 263:
      ApiResponse loginResp = ResponseParser.parseResponse((String)queuedRequest.result);
      if (loginResp == null) {
        notSuccessMessage = "登录失败";
        GlobalUtils.showToast(this.mActivity,notSuccessMessage);
      } else if (loginResp.status == 0) {
        Account account = GlobalUtils.parseAccount(loginResp, null);
        account.openName = account.userName;
        account.loginWay = "way_ticket";
        account.ticket = loginResp.account.ticket;
        SessionManager.saveAccount(account);

        if ((AccountManager.getCurrentUser() != null) && (AccountManager.getAccountCallback() != null) && (AccountManager.isSwithAccount))
        {
          AccountManager.getAccountCallback().onSwitchAccount(AccountManager.getCurrentUser(), account);
        }

        AccountManager.setCurrentUser(account);
        GlobalUtils.showToast(this.mActivity,"切换成功");
        if (this.accountCallback != null) this.accountCallback.onUpdate();
        updatePasswordRowVisibility();
      } else {
        SessionManager.clearAccount();
        if ((this.mActivity instanceof YYHLoginActivity)) {
          ((YYHLoginActivity)this.mActivity).startLogin();
        }

      }

      GlobalUtils.dismissDialog();
      this.littleNumDialog.dismiss();
      return;
    case 264:
      GlobalUtils.dismissDialog();
      ApiResponse captchaResp = ResponseParser.parseResponse((String)queuedRequest.result);
      if ((captchaResp != null) && (captchaResp.status == 0)) {
        LogUtils.e("YYHAccountAccountFragment", "verify captcha success...");
        if (this.commitDialog != null) this.commitDialog.dismiss();
        showCommitDialog(WidgetSetPasswordLayout.USE_TYPE_REBINDING_PHONE);
      } else {
        notSuccessMessage = "验证码不正确";
        if (captchaResp != null) notSuccessMessage = captchaResp.message;
        GlobalUtils.showToast(this.mActivity, notSuccessMessage);
      }return;
    }
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == ResUtils.getId("yyh_center_rl_cz"))
    {
      String userName = AccountManager.getCurrentUser().userName;
      String url = "https://pay.example/income_list?username=" + userName + "&secret_key=" + RequestSigner.sign(new StringBuilder("username=").append(userName).append("&key=SECRET_KEY_PLACEHOLDER").toString());

      YYHWebActivity.launch(this.mActivity, url, "查看记录");
    }
    else if (v.getId() == ResUtils.getId("yyh_center_logout"))
    {
      if (this.accountCallback != null) this.accountCallback.onFinish(); 
    }
    else if (v.getId() == ResUtils.getId("yyh_center_rl_binding"))
    {
      if (TextUtils.isEmpty(AccountManager.getCurrentUser().phone))
        showCommitDialog(WidgetSetPasswordLayout.USE_TYPE_BINDING_PHONE);
      else
        showCommitDialog(WidgetSetPasswordLayout.USE_TYPE_VERIFY_PHONE);
    }
    else if (v.getId() == ResUtils.getId("yyh_center_rl_dj"))
    {
      String userName = AccountManager.getCurrentUser().userName;
      String url = "https://api.example/ticket/yyh_client/" + userName + "?token=" + RequestSigner.sign(new StringBuilder(String.valueOf(userName)).append("TOKEN_SALT_PLACEHOLDER").toString());

      YYHWebActivity.launch(this.mActivity, url, "豆券兑换");
    }
    else if (v.getId() == ResUtils.getId("yyh_center_rl_pwd"))
    {
      showCommitDialog(WidgetSetPasswordLayout.USE_TYPE_CHANGE_PWD);
    }
    else if (v.getId() == ResUtils.getId("yyh_center_rl_return"))
    {
      this.littleNumDialogBuilder = new WidgetYYHLittleNumDialog$Builder(this.mActivity);

      this.littleNumDialogBuilder.setOnItemClickListener(new LittleNumItemClickListener(this));

      this.littleNumDialog = this.littleNumDialogBuilder.create();
      this.littleNumDialog.show();
      this.mHttpService.requestLittleNumList(mHttpHandler, SessionManager.getMainTicket(), 262);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(ResUtils.getLayout("yyh_fragment_acenter_account"), container, false);

    this.passwordRow = ((RelativeLayout)v.findViewById(ResUtils.getId("yyh_center_rl_pwd")));
    this.passwordLine = v.findViewById(ResUtils.getId("yyh_center_line_pwd"));
    this.bindingRow = ((RelativeLayout)v.findViewById(ResUtils.getId("yyh_center_rl_binding")));
    this.bindingTitle = ((TextView)v.findViewById(ResUtils.getId("yyh_center_tv_bingding_title")));
    this.bindingText = ((TextView)v.findViewById(ResUtils.getId("yyh_center_tv_bingding")));

    this.passwordRow.setOnClickListener(this);
    this.bindingRow.setOnClickListener(this);
    v.findViewById(ResUtils.getId("yyh_center_rl_return")).setOnClickListener(this);
    v.findViewById(ResUtils.getId("yyh_center_rl_dj")).setOnClickListener(this);
    v.findViewById(ResUtils.getId("yyh_center_rl_cz")).setOnClickListener(this);
    v.findViewById(ResUtils.getId("yyh_center_logout")).setOnClickListener(this);

    if ((!AccountManager.getCurrentUser().accountType.equals("YYH_ACCOUNT")) && (TextUtils.isEmpty(AccountManager.getCurrentUser().phone)))
    {
      this.bindingRow.setVisibility(View.GONE);
      v.findViewById(ResUtils.getId("yyh_center_line_binding")).setVisibility(View.GONE);
    }
    updateBindingView(AccountManager.getCurrentUser());
    updatePasswordRowVisibility();
    return v;
  }

  public void setOnAccountCallback(YYHAccountAccountFragment$OnAccountCallback callback) {
    this.accountCallback = callback;
  }
}

package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.fentenix.interfaces.authentactor.AccountBean;
import com.fentenix.sdk.main.FenteNix;

import java.util.ArrayList;
import java.util.Locale;

public class YYHAccountCenterActivity extends YYHFragmentActivity implements
        View.OnClickListener,
        YYHFragmentActivity$HttpHandlerCallback {
    ViewPager viewPager;
    private WidgetCircleImageView avatarView;
    private ImageView closeButton;
    private Button chargeButton;
    private TextView nicknameText;
    private TextView accountText;
    private TextView balanceText;
    private ViewGroup.LayoutParams pageLayoutParams;
    private int startPage;
    private int msgFromPage;
    private int loginId;
    private String loginKey;
    private TextView[] tabViews;
    ImageView cursorImage;
    float cursorOffset;
    float tabWidth;
    private float cursorWidth;
    boolean payInProgress = false;
    private MainPagerAdapter pagerAdapter;
    private ImageView unreadImage;
    ArrayList fragments;

    private void initTabs() {
        this.tabViews = new TextView[3];
        this.tabViews[0] = ((TextView) findViewById(ResUtils.getId("yyh_center_tv_account")));
        this.tabViews[1] = ((TextView) findViewById(ResUtils.getId("yyh_center_tv_gift")));
        this.tabViews[2] = ((TextView) findViewById(ResUtils.getId("yyh_center_tv_msg")));
        for (TextView tabView : this.tabViews) {
            tabView.setTextColor(getResources().getColor(ResUtils.getColor("yyh_center_unselected")));
        }
        this.cursorImage = ((ImageView) findViewById(ResUtils.getId("yyh_center_cursor")));
        this.cursorWidth = BitmapFactory.decodeResource(getResources(), ResUtils.getDrawable("yyh_cursor")).getWidth();
        this.tabWidth = this.pageLayoutParams.width;
        this.cursorOffset = ((this.tabWidth / 3.0F - this.cursorWidth) / 2.0F);
        updateCurrentTab(this.startPage, true);
    }

    final void updateUnreadIndicator() {
        if ((PrefUtil.getBool("key_private_letter_unread", false)) || (PrefUtil.getBool("key_cp_notification_unread", false))) {
            this.unreadImage.setVisibility(View.VISIBLE);
        } else {
            this.unreadImage.setVisibility(View.GONE);
        }
    }

    // Moves the tab cursor while a page is being scrolled
    static void moveCursor(YYHAccountCenterActivity activity, int position, int offsetPixels) {
        Matrix matrix = new Matrix();
        matrix.postTranslate(activity.cursorOffset + activity.tabWidth / 3.0F * position + offsetPixels / 3, 0.0F);
        activity.cursorImage.setImageMatrix(matrix);
    }

    static void resetPayInProgress(YYHAccountCenterActivity activity, boolean value) {
        activity.payInProgress = false;
    }

    private void bindTabClicks() {
        for (int i = 0; i < this.tabViews.length; i++)
            this.tabViews[i].setOnClickListener(new TabClickListener(this,i));
    }

    final void loadUserInfo(Account account) {
        RequestQueue volleyQueue = Volley.newRequestQueue(this.mActivity);
        ImageLoader imageLoader = new ImageLoader(volleyQueue, new BitmapMemoryCache());
        String name = TextUtils.isEmpty(account.nickName) ? account.openName : account.nickName;
        this.nicknameText.setText(name);
        this.accountText.setText(account.userName);
        if (account.avatarUrl.startsWith("http")) {
            this.avatarView.setImageUrl(account.avatarUrl, imageLoader);
        }
    }

    @Override
    public void handleErrorMessage(Message msg) {
    }

    @Override
    public void handleSuccessMessage(Message msg) {
        HttpManager$QueuedRequest request = (HttpManager$QueuedRequest) msg.obj;
        switch (request.requestId) {
            case 218:
                ResponseParser balanceResult = ResponseParser.parseBalance((String) request.result);
                if (balanceResult.resultCode == 1) {
                    this.balanceText.setText("余额：" + Double.parseDouble(String.format(Locale.US, "%.2f", 10.0D * balanceResult.balance)) + "豆");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtils.getId("yyh_btn_chongzhi"))
            startPayYYHDou(this.mActivity);
        else if (v.getId() == ResUtils.getId("iv_close"))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean canShow = true;

        if (AccountManager.isLogin()) {
            Intent intent = getIntent();
            if (intent != null) {
                this.loginId = GlobalUtils.getLoginId();
                this.loginKey = GlobalUtils.getLoginKey();
                this.startPage = intent.getIntExtra("startPage", 0);
                this.msgFromPage = intent.getIntExtra("msgFromPage", 0);

                if ((this.loginId == 0) || (TextUtils.isEmpty(this.loginKey))) {
                    canShow = false;
                } else {
                    intent.getIntExtra("orientation", 1);
                    GlobalUtils.setupActivity(this.mActivity);
                    if (intent.getBooleanExtra("fullscreen", true))
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                canShow = false;
            }
            if (canShow) {
                initHttpHandler(this);
                setContentView(ResUtils.getLayout("yyh_activity_accountcenter"));

                this.pageLayoutParams = GlobalUtils.getScaledLayoutParams(this.mActivity, 0.9D, 0.9D);

                this.viewPager = ((ViewPager) findViewById(ResUtils.getId("yyh_center_pagercontainer")));
                this.closeButton = ((ImageView) findViewById(ResUtils.getId("iv_close")));
                this.avatarView = ((WidgetCircleImageView) findViewById(ResUtils.getId("niv_icon")));
                this.chargeButton = ((Button) findViewById(ResUtils.getId("yyh_btn_chongzhi")));
                this.nicknameText = ((TextView) findViewById(ResUtils.getId("yyh_tv_nickname")));
                this.accountText = ((TextView) findViewById(ResUtils.getId("yyh_tv_account")));
                this.balanceText = ((TextView) findViewById(ResUtils.getId("yyh_tv_sum")));
                this.unreadImage = ((ImageView) findViewById(ResUtils.getId("yyh_center_msg_unread")));
                this.closeButton.setOnClickListener(this);
                this.chargeButton.setOnClickListener(this);

                updateUnreadIndicator();

                this.fragments = new ArrayList();
                YYHAccountAccountFragment accountFragment = new YYHAccountAccountFragment();
                accountFragment.setOnAccountCallback(new AccountFragmentCallback(this));
                this.fragments.add(accountFragment);
                this.fragments.add(new YYHAccountGiftFragment());
                YYHAccountMsgFragment msgFragment = new YYHAccountMsgFragment();
                msgFragment.setOnUnReadCallback(new LetterReadCallback(this));
                Bundle args = new Bundle();
                args.putInt("fromPage", this.msgFromPage);
                args.putInt("activityWidth", this.pageLayoutParams.width);
                msgFragment.setArguments(args);
                this.fragments.add(msgFragment);

                this.pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

                this.viewPager.setAdapter(this.pagerAdapter);
                this.viewPager.setCurrentItem(0);
                this.viewPager.addOnPageChangeListener(new PageChangeListener(this));

                initTabs();

                this.viewPager = ((ViewPager) findViewById(ResUtils.getId("yyh_center_pagercontainer")));
                this.viewPager.setAdapter(this.pagerAdapter);
                this.viewPager.setCurrentItem(this.startPage);
                this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
                bindTabClicks();

                Account account = AccountManager.getCurrentUser();
                loadUserInfo(account);
                this.mHttpService.requestBalance(this.mHttpHandler, account.userName, 218);
                return;
            }
        }
        finish();
    }

    public void startPayYYHDou(Activity activity) {
        if (!this.payInProgress) {
            this.payInProgress = true;
            String userName = AccountManager.getCurrentUser().userName;
            String userId = AccountManager.getCurrentUser().userId + "";
            AccountBean accountBean = new AccountBean();

            if ((TextUtils.isEmpty(userName)) || (TextUtils.isEmpty(userId))) {
                GlobalUtils.showToast(activity, "请先登录");
                return;
            }
            accountBean.setLoginName(userName);
            accountBean.setUserID(userId);
            FenteNix.startCharge(activity, accountBean, new PayResultCallback(YYHAccountCenterActivity.this, activity));
        }
    }

    protected void updateCurrentTab(int selected, boolean updateCursor) {
        for (int i = 0; i < this.tabViews.length; i++) {
            if (i == selected) {
                this.tabViews[i].setTextColor(getResources().getColor(ResUtils.getColor("yyh_center_selected")));
                this.tabViews[i].invalidate();
                continue;
            }
            this.tabViews[i].setTextColor(getResources().getColor(ResUtils.getColor("yyh_center_unselected")));
            this.tabViews[i].invalidate();
        }
        if (updateCursor) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(this.cursorOffset + this.tabWidth / 3 * selected, 0.0F);
            this.cursorImage.setImageMatrix(matrix);
        }
    }
}

/*
 * Account page with a header and a list of entry rows. The header shows the user's name, account
 * id, avatar thumbnail and coin balance, or placeholder texts when nobody is logged in. It is
 * rewritten on every onResume, and NbChangeEvent updates only the balance text. Each row opens its
 * screen after AccountManager.checkLoginWithUi passes, except settings, which opens directly. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, and its two
 * onEventMainThread handlers receive events only between those calls.
 */
package com.fm1031.app.anbz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telbefen.app.image.NewImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.activity.member.MyPersonInfo;
import com.fm1031.app.activity.setting.Settings;
import com.fm1031.app.anbz.event.NbChangeEvent;
import com.fm1031.app.anbz.idea.GetPayListActivity;
import com.fm1031.app.anbz.my.MyCharityListActivity;
import com.fm1031.app.anbz.my.MyFaqsListActivity;
import com.fm1031.app.anbz.my.MyIdeaListActivity;
import com.fm1031.app.anbz.my.MyLoveListActivity;
import com.fm1031.app.anbz.my.MyNoticeListActivity;
import com.fm1031.app.anbz.my.MyOderAudioListActivity;
import com.fm1031.app.anbz.util.NbUtil;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.event.RefreshRedPointEvent;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;

import de.greenrobot.event.EventBus;

import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

public class Tab4Activity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = Tab4Activity.class.getSimpleName();
    @InjectView(R.id.my_avatar_sdv)
    SimpleDraweeView avatarSdv;
    @InjectView(R.id.my_name_tv)
    TextView uNameTv;
    @InjectView(R.id.my_account_tv)
    TextView myAccountTv;

    @InjectView(R.id.balance_icon)
    ImageView balanceIcon;
    @InjectView(R.id.my_money_tv)
    TextView myMoneyTv;
    @InjectView(R.id.put_money_btn)
    TextView putMoneyBtn;
    @InjectView(R.id.my_buy_idea_unread_tv)
    TextView myBuyIdeaUnreadTv;
    @InjectView(R.id.my_buy_idea_btn)
    RelativeLayout myBuyIdeaBtn;
    @InjectView(R.id.my_order_unread_tv)
    TextView myOrderUnreadTv;
    @InjectView(R.id.my_order_btn)
    RelativeLayout myOrderBtn;
    @InjectView(R.id.my_love_unread_tag)
    TextView myLoveUnreadTag;
    @InjectView(R.id.my_love_btn)
    RelativeLayout myLoveBtn;
    @InjectView(R.id.my_charity_unread_tag)
    TextView myCharityUnreadTag;
    @InjectView(R.id.my_charity_btn)
    RelativeLayout myCharityBtn;
    @InjectView(R.id.my_faqs_unread_tag)
    TextView myFaqsUnreadTag;
    @InjectView(R.id.my_faqs_btn)
    RelativeLayout myFaqsBtn;
    @InjectView(R.id.my_notice_unread_tag)
    TextView myNoticeUnreadTag;
    @InjectView(R.id.my_notice_btn)
    RelativeLayout myNoticeBtn;
    @InjectView(R.id.setting_unread_tag)
    TextView settingUnreadTag;
    @InjectView(R.id.setting_btn)
    RelativeLayout settingBtn;
    @InjectView(R.id.edit_cv_rl)
    RelativeLayout editCvRl;

    /**
     * Used for the user fields shown in the header. Other methods call
     * AccountManager.getInstance() directly.
     */
    private AccountManager mAccountManager = AccountManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFeature(FEATURE_DOUBLE_BACK_EXIT);
        setContentView(R.layout.nv_my_main);
        ButterKnife.inject(this);
        // The check skips register when this instance is already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Needs the views injected above, because initListener dereferences them.
        initListener();
        initData();
    }

    /**
     * Routes every row click to this activity's onClick, which tells the rows apart by view id.
     */
    public void initListener() {
        settingBtn.setOnClickListener(this);
        myBuyIdeaBtn.setOnClickListener(this);
        myLoveBtn.setOnClickListener(this);
        myOrderBtn.setOnClickListener(this);
        myCharityBtn.setOnClickListener(this);
        myFaqsBtn.setOnClickListener(this);
        myNoticeBtn.setOnClickListener(this);
        putMoneyBtn.setOnClickListener(this);
        editCvRl.setOnClickListener(this);

        // All unread tags and counters start hidden. Nothing in this class makes them visible
        // again.
        myBuyIdeaUnreadTv.setVisibility(View.GONE);
        myOrderUnreadTv.setVisibility(View.GONE);
        myLoveUnreadTag.setVisibility(View.GONE);
        myCharityUnreadTag.setVisibility(View.GONE);
        myFaqsUnreadTag.setVisibility(View.GONE);
        myNoticeUnreadTag.setVisibility(View.GONE);
        settingUnreadTag.setVisibility(View.GONE);
    }

    public void initData() {
        // The red-point setup runs only for a logged-in user.
        // onEventMainThread(RefreshRedPointEvent) calls the same method later.
        if (mAccountManager.isLogin()) {
            initRedPointInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so a login or logout done elsewhere shows up in the
        // header.
        updateHeadData();
        NbUtil.refreshNb();
    }

    private void initRedPointInfo() {

    }

    private void initMsgRedInfo() {
    }

    private void updateHeadData() {
        if (AccountManager.getInstance().isLogin()) {
            // Passes the name together with the fallback text "匿名" to StringUtil.getRealStr. The
            // account id is shown after the "账号:" prefix.
            uNameTv.setText(StringUtil.getRealStr(mAccountManager.getUserName(), "匿名"));
            myAccountTv.setText("账号:" + mAccountManager.getUserId());

            avatarSdv.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(mAccountManager.getUserAvatar())));
            // Shows the balance from the user object's coin field followed by "牛宝". NbChangeEvent
            // instead reads AccountManager.getNb().
            myMoneyTv.setText(mAccountManager.getUser().coin + "牛宝");
        } else {
            uNameTv.setText("未登录");
            myAccountTv.setText("账号:");
            // With no user, the avatar URI still goes through getPicThumUrl, called with null.
            avatarSdv.setImageURI(Uri.parse(NewImageHelper.getPicThumUrl(null)));
            myMoneyTv.setText("0牛宝");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.edit_cv_rl:
                // When checkLoginWithUi returns false, nothing is launched and the switch simply
                // breaks.
                if (AccountManager.getInstance().checkLoginWithUi(this)) {
                    SimpleActivityLauncher.of(this, MyPersonInfo.class).start();
                }
                break;
            case R.id.put_money_btn:
                if (AccountManager.getInstance().checkLoginWithUi(this)) {
                    SimpleActivityLauncher.of(this, GetPayListActivity.class).start();
                }
                break;
            case R.id.my_buy_idea_btn:
                if (AccountManager.getInstance().checkLoginWithUi(this)) {
                    SimpleActivityLauncher.of(this, MyIdeaListActivity.class).start();
                }
                break;
            case R.id.my_order_btn:
                if (AccountManager.getInstance().checkLoginWithUi(this)) {
                    SimpleActivityLauncher.of(this, MyOderAudioListActivity.class).start();
                }
                break;
            case R.id.my_love_btn:
                if (AccountManager.getInstance().checkLoginWithUi(this)) {
                    SimpleActivityLauncher.of(this, MyLoveListActivity.class).start();
                }
                break;
            case R.id.my_charity_btn:
                if (AccountManager.getInstance().checkLoginWithUi(this)) {
                    SimpleActivityLauncher.of(this, MyCharityListActivity.class).start();
                }
                break;
            case R.id.my_faqs_btn:
                if (AccountManager.getInstance().checkLoginWithUi(this)) {
                    SimpleActivityLauncher.of(this, MyFaqsListActivity.class).start();
                }
                break;
            case R.id.my_notice_btn:
                if (AccountManager.getInstance().checkLoginWithUi(this)) {
                    SimpleActivityLauncher.of(this, MyNoticeListActivity.class).start();
                }
                break;
            case R.id.setting_btn:
                // Uses BaseActivity's startActivity(Class) overload and runs no login check.
                startActivity(Settings.class);
                break;

        }
    }

    /**
     * EventBus delivers this on the main thread. It runs initRedPointInfo only when the event is
     * non-null and asks for a refresh.
     */
    public void onEventMainThread(RefreshRedPointEvent event) {
        if (event != null && event.getIsRefresh()) {
            initRedPointInfo();
        }
    }

    public void onEventMainThread(NbChangeEvent event) {
        // Changes only the balance text, reading the current value from AccountManager.getNb().
        // The other header fields wait for the next onResume.
        if (event != null && event.isChange()) {
            myMoneyTv.setText(AccountManager.getInstance().getNb() + "牛宝");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregister when this instance is not subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}

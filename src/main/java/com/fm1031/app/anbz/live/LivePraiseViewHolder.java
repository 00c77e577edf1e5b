/*
 * Shows a popup of six gifts below a view and sends the chosen one as a paid praise for the
 * teacher of a LiveDetailActivity. The popup is built on the first showPraiseMenu call and reused
 * after that. Each item's tag parses to a position, which requestPraise maps to an Nb cost, checks
 * against the account balance and then posts. Showing the popup dims the activity window to 0.4
 * alpha and the dismiss listener restores it to 1, so the two must stay paired. A separate button
 * opens the recharge list after a login check.
 */
package com.fm1031.app.anbz.live;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fm1031.app.anbz.idea.GetPayListActivity;
import com.fm1031.app.anbz.util.NbUtil;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;

import lx.af.dialog.DialogFactory;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ResourceUtils;

public class LivePraiseViewHolder {

    private BaseActivity mActivity;
    /**
     * Null until the first showPraiseMenu call; after that the same popup and listeners are
     * reused.
     */
    private PopupWindow mPraiseMenu;

    public LivePraiseViewHolder(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void showPraiseMenu(View v) {
        if (mPraiseMenu == null) {
            View popWindowView = View.inflate(mActivity, R.layout.nv_live_gift, null);
            // Focusable is true, so the popup takes key and touch focus.
            mPraiseMenu = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            View.OnClickListener cl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag comes from the layout and must be an integer string, or parseInt
                    // throws; the parsed position is also what doPraise sends.
                    String tag = (String) v.getTag();
                    int position = Integer.parseInt(tag);
                    // Dismissing first fires the dismiss listener, so the window is undimmed
                    // before any confirm dialog or toast appears.
                    mPraiseMenu.dismiss();
                    requestPraise(position);
                }
            };
            popWindowView.findViewById(R.id.ll_item_one).setOnClickListener(cl);
            popWindowView.findViewById(R.id.ll_item_two).setOnClickListener(cl);
            popWindowView.findViewById(R.id.ll_item_three).setOnClickListener(cl);
            popWindowView.findViewById(R.id.ll_item_four).setOnClickListener(cl);
            popWindowView.findViewById(R.id.ll_item_five).setOnClickListener(cl);
            popWindowView.findViewById(R.id.ll_item_six).setOnClickListener(cl);
            popWindowView.findViewById(R.id.pay_money_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recharge list opens only when the login check passes; the popup stays
                    // open either way.
                    if (AccountManager.getInstance().checkLoginWithUi(mActivity)) {
                        SimpleActivityLauncher.of(mActivity, GetPayListActivity.class).start();
                    }
                }
            });

            mPraiseMenu.setTouchable(true);
            // Returning false consumes nothing, so touches go on to the popup's normal handling,
            // including closing on an outside touch.
            mPraiseMenu.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mPraiseMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    mActivity.getWindow().setAttributes(lp);
                }
            });
            // A non-null background is what lets a PopupWindow close on outside touches and back
            // presses on older platforms.
            mPraiseMenu.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.transparent));
        }

        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        mActivity.getWindow().setAttributes(lp);
        // Offsets are taken from the anchor's lower-left corner; on a 1080x1920 screen the popup
        // shifts 540 px right and 320 px down.
        int xoff = ScreenUtil.getScreenWidth(mActivity) / 2;
        int yoff = ScreenUtil.getScreenHeight(mActivity) / 6;
        mPraiseMenu.showAsDropDown(v, xoff, yoff);

    }

    private void requestPraise(int position) {
        // Does nothing when the user isn't logged in or the host is another activity; the cast to
        // LiveDetailActivity below relies on this check.
        if (AccountManager.getInstance().checkLoginWithUi(mActivity) && mActivity instanceof LiveDetailActivity) {
            // Positions 0 to 5 cost 1, 6, 8, 8, 6 and 6 Nb; any other position keeps the starting
            // cost of 1.
            int needNb = 1;
            switch (position) {
                case 0:
                    needNb = 1;
                    break;
                case 1:
                    needNb = 6;
                    break;
                case 2:
                    needNb = 8;
                    break;
                case 3:
                    needNb = 8;
                    break;
                case 4:
                    needNb = 6;
                    break;
                case 5:
                    needNb = 6;
                    break;
            }
            // 判断牛宝是否足够
            if (AccountManager.getInstance().getNb() < needNb) {
                // The recharge list opens only if the user confirms; either way the return stops
                // the request from being sent.
                DialogFactory.showConfirmDialog(mActivity, "你的账户牛宝不足，请充值。", new Runnable() {
                    @Override
                    public void run() {
                        SimpleActivityLauncher.of(mActivity, GetPayListActivity.class).start();
                    }
                });
                return;
            }

            // On success the balance is refreshed, so the next cost check sees the new value;
            // failures go to the JSON error handler.
            RequestFactory.Live.doPraise(position, ((LiveDetailActivity) mActivity).getTeacherId()).requestAsync(new RequestCallback() {
                @Override
                public void onRequestComplete(DataHull d) {
                    if (d.isRequestSuccess()) {
                        ToastFactory.toast(mActivity, "送礼成功", "success");
                        NbUtil.refreshNb();
                    } else {
                        ErrorHandlerFactory.typeJsonHolder().handleError(d);
                    }
                }
            });

        }
    }

    /**
     * Maps a position to a chat line with a bracketed tag; any position outside 1 to 8 gets the
     * same text as position 1.
     */
    private static String getPraiseMessage(int position) {
        String s;
        switch (position) {
            case 7:
                s = "扔了一个鸡蛋 [f_109]";
                break;
            case 1:
                s = "送了一枝玫瑰 [f_058]";
                break;
            case 2:
                s = "送了一个吻 [f_060]";
                break;
            case 3:
                s = "送了一支棒棒糖 [f_106]";
                break;
            case 4:
                s = "送了一个掌声 [f_108]";
                break;
            case 5:
                s = "送了一杯清茶 [f_107]";
                break;
            case 6:
                s = "扔了一块板砖 [f_105]";
                break;
            case 8:
                s = "送了一摞钞票 [f_100]";
                break;
            default:
                s = "送了一枝玫瑰 [f_058]";
                break;
        }
        return s;
    }
}

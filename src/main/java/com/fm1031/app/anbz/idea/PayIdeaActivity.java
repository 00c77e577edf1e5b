/*
 * Confirms a recharge for one priced item and pays for it through Alipay. The item arrives as a
 * serializable intent extra. Pressing the buy button builds a PayModel and registers the order
 * with the server, and only on success hands the model and mHandler to Pay.readyAliPay. The
 * handler reads the payment result. On the success status it calls NbUtil to refresh and record
 * the purchase, closes GetPayListActivity, and finishes after a confirm dialog.
 */
package com.fm1031.app.anbz.idea;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.model.PayMoneyItemModel;
import com.fm1031.app.anbz.util.NbUtil;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.PayModel;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.pay.alipay.ALiPayActivity;
import com.fm1031.app.util.pay.alipay.Pay;
import com.fm1031.app.util.pay.alipay.Result;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import lx.af.dialog.DialogFactory;
import lx.af.manager.ActivityTaskManager;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

/**
 * 充值支付
 */
public class PayIdeaActivity extends BaseActivity implements ActionBar.Default.Callback, View.OnClickListener {


    public static final String EXTRA_PAY_ITEM = "extra_pay_item";
    @InjectView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @InjectView(R.id.buy_btn)
    Button buyBtn;
    private PayMoneyItemModel payMoneyItemModel;
    private PayModel paymodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an item there is nothing to pay for, so the screen shows a toast and closes
        // before inflating its layout.
        payMoneyItemModel = (PayMoneyItemModel) getIntent().getSerializableExtra(EXTRA_PAY_ITEM);
        if (payMoneyItemModel == null) {
            toastShort("数据异常");
            finish();
            return;
        }
        setContentView(R.layout.nv_idea_pay_v);
        ButterKnife.inject(this);
        initLisener();
        initData();
    }

    private void initLisener() {
        buyBtn.setOnClickListener(this);
    }

    private void initData() {

        payMoneyTv.setText("支付" + payMoneyItemModel.subtmoney + "元");

    }

    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
        right.setVisibility(View.GONE);
        title.setText("确认抢购");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_btn:
                // A new model is built on each press. It is kept in a field because the handler
                // later needs its orderCode.
                paymodel = new PayModel();
                paymodel.num = 1;
                paymodel.orderid = payMoneyItemModel.id;
                // A fresh trade number, sent to the server in makeOrder and used again to report
                // success.
                paymodel.orderCode = ALiPayActivity.getOutTradeNo();
                paymodel.orderTitle = "牛宝充值";
                // The quantity is one, so the total sum equals the unit price; both come from the
                // item's subtmoney.
                paymodel.sum = payMoneyItemModel.subtmoney;
                paymodel.orderPrice = payMoneyItemModel.subtmoney;
                paymodel.userId = AccountManager.getInstance().getUserId();
                paymodel.setNotifyUrl("http://pay.example:8888/Index.php/home/alipaynotify/Notify");
                showLoadingDialog();
                // The order is created on the server first. A failed request shows the error and
                // never opens Alipay.
                RequestFactory.My.makeOrder(paymodel.orderCode, paymodel.orderid).requestAsync(new RequestCallback() {
                    @Override
                    public void onRequestComplete(DataHull result) {
                        if (result.isRequestSuccess()) {
                            Pay.readyAliPay(PayIdeaActivity.this, paymodel, mHandler);
                        } else {
                            ErrorHandlerFactory.typeJsonHolder().handleError(result);
                        }
                        // Runs on both branches, so the loading dialog closes whether or not
                        // payment starts.
                        dismissLoadingDialog();
                    }
                });

                break;


        }
    }

    /**
     * Given to Pay.readyAliPay; msg.obj carries the raw result text that is parsed below.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 解析支付宝返回结果, resultStatus 由 Result 构造时设置
            String string = (String) msg.obj;
            // Only the side effect on the static field is needed, and the instance itself is
            // discarded.
            new Result(string);
            String resultStaus = Result.resultStatus;

            switch (msg.what) {
                // Only message code 1 is handled, and any other code is ignored.
                case 1:

                    // Only the status "9000" leads to the success branch; any other value,
                    // including null, shows a failure toast.
                    if (resultStaus != null && resultStaus.equals("9000")) {

                        NbUtil.refreshNb();//同步牛币
                        NbUtil.buyNbSuccess(paymodel.orderCode);

                        // Closes any open GetPayListActivity screens before the dialog appears.
                        ActivityTaskManager.finishActivities(GetPayListActivity.class);

                        // This screen finishes only after the user confirms the dialog.
                        DialogFactory.showConfirmDialog(PayIdeaActivity.this, "充值成功,到账时间为1-10分钟", new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } else {
                        toastShort("支付失败,请稍后再试");
                    }
                    break;
                default:
                    break;
            }

        }
    };
}

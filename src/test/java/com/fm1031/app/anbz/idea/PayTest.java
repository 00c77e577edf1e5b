/*
 * Robolectric tests of recharging: the amounts list and paying for one amount, checked against the
 * server's record of the balance. pay() takes the first amount from the server's list, opens
 * PayIdeaActivity with it and clicks buy; serverBalance() then reads the balance straight from the
 * server. ShadowPayTask.paid is static state shared with the payment task: a test sets it before
 * pay() to get a completed answer, and unpaid() clears it after every test so later tests take the
 * real payment path.
 */
package com.fm1031.app.anbz.idea;

import android.content.Intent;
import android.widget.ListView;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.model.NBNumModel;
import com.fm1031.app.anbz.model.PayMoneyItemModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @BeforeClass
    public static void server() {
        // Runs once for the whole class, before any test issues a request.
        LocalServer.start();
    }

    @After
    public void unpaid() {
        // paid is static, so without this reset one test's completed payment would carry into
        // every later test in the same run.
        ShadowPayTask.paid = false;
    }

    static int serverBalance() {
        // Issues the request and reads the parsed answer in place, so the balance comes from the
        // server rather than from the account cached in the app.
        return ((JsonHolder<NBNumModel>) RequestFactory.My.getMyNb().request().getParsedData()).data.balance;
    }

    /** Opens PayIdeaActivity for the first recharge amount (60 牛宝) and taps pay. */
    static PayIdeaActivity pay() {
        // Index 0 ties the expected balance of 60 in aPaidRechargeIsRecordedAndAddsTheCoins to the
        // order of the server's amount list.
        PayMoneyItemModel item = ((JsonHolder<ArrayList<PayMoneyItemModel>>) RequestFactory.My.getNbList().request().getParsedData()).data.get(0);
        // "extra_pay_item" is the same key the amounts list puts when it starts this screen, as
        // amountsListOpensPayForTheChosenOneAndTheRulesPage asserts.
        PayIdeaActivity a = Robolectric.buildActivity(PayIdeaActivity.class, new Intent().putExtra("extra_pay_item", item)).setup().get();
        a.findViewById(R.id.buy_btn).performClick();
        return a;
    }

    @Test
    public void amountsListOpensPayForTheChosenOneAndTheRulesPage() {
        Wait.login();
        GetPayListActivity a = Robolectric.buildActivity(GetPayListActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.pay_listview);
        Wait.until("amounts", () -> lv.getAdapter().getCount() == 3);
        // Position 1 selects the second amount, whose id "2" is checked on the started intent.
        lv.performItemClick(null, 1, 1);
        a.findViewById(R.id.confirm_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call reads the help
        // page's intent and not this one again.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayIdeaActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", ((PayMoneyItemModel) pay.getSerializableExtra("extra_pay_item")).id);
        a.findViewById(R.id.incharge_help_btn).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(RichWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app.example:8888/userknow.html", web.getStringExtra(RichWebActivity.WEB_URL_STR_INDEX));
    }

    @Test
    public void payEndsUnpaidAndAddsNoCoins() {
        Wait.newUser("abc123");
        pay();
        // With paid false, the real payment call runs and the screen shows the failure toast.
        Wait.until("pay answer", () -> "支付失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, serverBalance());
    }

    @Test
    public void aPaidRechargeIsRecordedAndAddsTheCoins() {
        Wait.newUser("abc123");
        // Must be set before pay(), because the buy click is what reaches the payment task.
        ShadowPayTask.paid = true;
        pay();
        Wait.until("paid", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("充值成功,到账时间为1-10分钟", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Polls because the coins reach the server after the success dialog; 60 is the first
        // amount of the list.
        Wait.until("coins", () -> serverBalance() == 60);
    }
}

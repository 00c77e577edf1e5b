/*
 * Robolectric tests of buying an idea with coins and then viewing it, against the local server.
 * paidRechargeOf60 gives the logged-in user 60 coins through requests. forSale picks the first
 * listed idea with isover above 1, and tab reads the text of a detail pager page. The tests buy
 * through the third tab and the buy screen, fall back to recharge when coins run short, and open a
 * bought idea's detail tabs. They also check that a detail opened after another has closed starts
 * without text.
 */
package com.fm1031.app.anbz.idea;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fm1031.app.anbz.Tab3Activity;
import com.fm1031.app.anbz.Tab3Test;
import com.fm1031.app.anbz.base.ZmFragment;
import com.fm1031.app.anbz.model.IdeaDetailModel;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.anbz.util.NbUtil;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.pay.alipay.ALiPayActivity;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdeaTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** Records a recharge of 60 as paid for the logged-in user and waits for the coins. */
    static void paidRechargeOf60() {
        // Places an order under a trade number from ALiPayActivity and marks it paid, both as
        // direct requests. It then refreshes the balance and waits for exactly 60.
        String no = ALiPayActivity.getOutTradeNo();
        RequestFactory.My.makeOrder(no, "1").request();
        RequestFactory.My.orderSuccess(no).request();
        NbUtil.refreshNb();
        Wait.until("coins", () -> AccountManager.getInstance().getNb() == 60);
    }

    static IdeaModel forSale() {
        // Requests page 1 synchronously and returns the first idea whose isover is above 1. If
        // none qualifies, it throws an AssertionError.
        JsonHolder<ArrayList<IdeaModel>> l = (JsonHolder<ArrayList<IdeaModel>>) RequestFactory.Idea.getIdeaList(1, 0, 10, 1).request().getParsedData();
        for (IdeaModel i : l.data) if (i.isover > 1) return i;
        throw new AssertionError("no idea for sale");
    }

    static String tab(IdeaDetailActivity d, int i) {
        // Pager pages are found by the tag form android:switcher:<pager id>:<position> that
        // FragmentPagerAdapter uses. A page not yet created, or one without a view, reads as an
        // empty string.
        Fragment f = d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
        // The text comes from the first child of the page's root view, which must be a TextView.
        return f == null || f.getView() == null ? "" : ((TextView) ((ViewGroup) f.getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void buyingTakesTheCoinsAndTheIdeaShowsAsBought() {
        Wait.newUser("abc123");
        paidRechargeOf60();
        Tab3Activity tab3 = Robolectric.buildActivity(Tab3Activity.class).setup().get();
        ZmFragment forSale = Tab3Test.shown(tab3);
        int i = 0;
        while (((IdeaModel) Tab3Test.adapter(forSale).getItem(i)).isover <= 1) i++;
        IdeaModel idea = (IdeaModel) Tab3Test.adapter(forSale).getItem(i);
        // The buy button of row i starts BuyIdeaActivity, and the started intent is replayed to
        // build that screen.
        Tab3Test.row(forSale, i).findViewById(R.id.idea_buy_btn).performClick();
        BuyIdeaActivity a = Robolectric.buildActivity(BuyIdeaActivity.class, shadowOf(tab3).getNextStartedActivity()).setup().get();
        assertEquals("60牛宝", ((TextView) a.findViewById(R.id.my_balance_tv)).getText().toString());
        a.findViewById(R.id.buy_idea_btn).performClick();
        // Buying first asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("bought", a::isFinishing);
        assertEquals("抢购成功", ShadowToast.getTextOfLatestToast());
        // The balance drops by the idea's price; for example, a price of 20 leaves 60 − 20 = 40.
        Wait.until("balance", () -> AccountManager.getInstance().getNb() == 60 - idea.price);

        tab3.findViewById(R.id.buy_idea_rb).performClick();
        ZmFragment bought = Tab3Test.shown(tab3);
        assertTrue(bought instanceof BuyIdeaListFragment);
        // The bought list must show the idea just bought as its first row.
        assertEquals(idea.sbid, ((IdeaModel) Tab3Test.adapter(bought).getItem(0)).sbid);
    }

    @Test
    public void tooFewCoinsLeadsToRecharge() {
        Wait.newUser("abc123");
        // A new user has no coins, so tapping buy shows the shortage dialog instead of a
        // confirmation.
        BuyIdeaActivity a = Robolectric.buildActivity(BuyIdeaActivity.class, new Intent().putExtra("extra_idea_info", forSale())).setup().get();
        a.findViewById(R.id.buy_idea_btn).performClick();
        assertEquals("你的牛宝不足，请充值。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        a.findViewById(R.id.nb_charge_tab_btn).performClick();
        assertEquals(GetPayListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoughtIdeaOpensItsDetailWithTabs() {
        Wait.newUser("abc123");
        paidRechargeOf60();
        IdeaModel idea = forSale();
        // Buys by request so that the test starts from the bought list.
        assertTrue(RequestFactory.Idea.buyIdea(idea.sbid).request().isRequestSuccess());
        Tab3Activity tab3 = Robolectric.buildActivity(Tab3Activity.class).setup().get();
        tab3.findViewById(R.id.buy_idea_rb).performClick();
        ZmFragment bought = Tab3Test.shown(tab3);
        Tab3Test.row(bought, 0).findViewById(R.id.idea_view_btn).performClick();
        Intent next = shadowOf(tab3).getNextStartedActivity();
        assertEquals(idea.sbid, next.getStringExtra("extra_idea_id"));

        IdeaDetailModel m = ((JsonHolder<IdeaDetailModel>) RequestFactory.Idea.getDetail(idea.sbid).request().getParsedData()).data;
        // Moving the pager to page 1 creates that page's fragment. The wait then compares its text
        // with the detail fetched straight from the server.
        IdeaDetailActivity d = Robolectric.buildActivity(IdeaDetailActivity.class, next).setup().get();
        ((ViewPager) d.findViewById(R.id.pager)).setCurrentItem(1);
        Wait.until("detail", () -> m.secrettext.equals(tab(d, 1)));
        assertEquals(m.stockencode, ((TextView) d.findViewById(R.id.stock_code_tv)).getText().toString());
        assertEquals(m.simpletext, tab(d, 0));
    }

    @Test
    public void aClosedDetailLeavesNoTextForTheNextOne() {
        ActivityController<IdeaDetailActivity> first = Robolectric.buildActivity(IdeaDetailActivity.class,
                new Intent().putExtra("extra_idea_id", forSale().sbid)).setup();
        Wait.until("detail", () -> !"".equals(tab(first.get(), 0)));
        // The first detail runs its full pause, stop and destroy before the second one is built.
        first.pause().stop().destroy();
        IdeaDetailActivity next = Robolectric.buildActivity(IdeaDetailActivity.class,
                new Intent().putExtra("extra_idea_id", "missing")).setup().get();
        // The second detail uses an id the server does not know. Once the loading background's
        // first child is hidden, its first tab must be empty rather than showing the first
        // detail's text.
        Wait.until("load failed", () -> next.mLoadingBkg.getChildAt(0).getVisibility() != View.VISIBLE);
        assertEquals("", tab(next, 0));
    }
}

/*
 * Robolectric tests of the fourth tab's account screen, run against a local server that is started
 * once per class. When logged in, the screen shows the user's name, account and refreshed balance.
 * Each entry opens its own screen, and a red-point refresh event hides the unread markers. When
 * logged out, the name shows the logged-out text and an entry opens Login instead of its list.
 */
package com.fm1031.app.anbz;

import android.view.View;

import com.fm1031.app.activity.setting.Settings;
import com.fm1031.app.act.member.Login;
import com.fm1031.app.activity.member.MyPersonInfo;
import com.fm1031.app.anbz.idea.GetPayListActivity;
import com.fm1031.app.anbz.my.MyCharityListActivity;
import com.fm1031.app.anbz.my.MyFaqsListActivity;
import com.fm1031.app.anbz.my.MyIdeaListActivity;
import com.fm1031.app.anbz.my.MyLoveListActivity;
import com.fm1031.app.anbz.my.MyNoticeListActivity;
import com.fm1031.app.anbz.my.MyOderAudioListActivity;
import com.fm1031.app.event.RefreshRedPointEvent;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;
import localserver.LocalServer;

import static com.ixsalix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Tab4Test {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    @Test
    public void showsTheUserAndOpensEachEntry() {
        Wait.login();
        // Puts a negative coin value on the cached user so the balance wait below cannot pass on
        // an old value, only after a non-negative balance has been loaded.
        AccountManager.getInstance().getUser().coin = -1;
        Tab4Activity a = Robolectric.buildActivity(Tab4Activity.class).setup().get();
        assertEquals("测试用户", text(a, R.id.my_name_tv));
        assertEquals("账号:1", text(a, R.id.my_account_tv));
        Wait.until("balance", () -> AccountManager.getInstance().getNb() >= 0);
        assertEquals(AccountManager.getInstance().getNb() + "牛宝", text(a, R.id.my_money_tv));

        // ids and opens are parallel arrays: the button at index i must start the class at index
        // i. A new entry therefore goes into both arrays at the same position.
        int[] ids = {R.id.edit_cv_rl, R.id.put_money_btn, R.id.my_buy_idea_btn, R.id.my_order_btn, R.id.my_love_btn,
                R.id.my_charity_btn, R.id.my_faqs_btn, R.id.my_notice_btn, R.id.setting_btn};
        Class<?>[] opens = {MyPersonInfo.class, GetPayListActivity.class, MyIdeaListActivity.class,
                MyOderAudioListActivity.class, MyLoveListActivity.class, MyCharityListActivity.class,
                MyFaqsListActivity.class, MyNoticeListActivity.class, Settings.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue of started
            // activities, so each pass sees only the activity its own click started.
            assertEquals(opens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        // A RefreshRedPointEvent carrying true is expected to leave all three unread markers GONE.
        EventBus.getDefault().post(new RefreshRedPointEvent(true));
        for (int id : new int[]{R.id.my_buy_idea_unread_tv, R.id.my_notice_unread_tag, R.id.setting_unread_tag})
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
    }

    @Test
    public void loggedOutEntriesAskForLogin() {
        // Logging out before the screen is built makes it render its logged-out state, so tapping
        // an entry starts Login rather than the entry's screen.
        AccountManager.getInstance().logout();
        Tab4Activity a = Robolectric.buildActivity(Tab4Activity.class).setup().get();
        assertEquals("未登录", text(a, R.id.my_name_tv));
        a.findViewById(R.id.my_love_btn).performClick();
        assertEquals(Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

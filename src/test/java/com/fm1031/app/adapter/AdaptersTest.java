package com.fm1031.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fm1031.app.activity.common.UserDetailActivity;
import com.fm1031.app.model.TopicDanmakuModel.DanmakuModel;
import com.fm1031.app.model.UserInfo;
import com.ixsalix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import lx.af.utils.Animation.interpolator.FlashHoverInterpolator;
import lx.af.widget.DanmakuLayout.DanmakuLayout;
import lx.af.widget.FlowLayout.FlowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private static DanmakuModel danmaku(int type, String content) {
        DanmakuModel m = new DanmakuModel();
        m.type = type;
        m.content = content;
        m.userName = "小明";
        m.avatar = "u1";
        return m;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void danmakuAdapterGivesPlainAndRewardViewsWithTheirTiming() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TopicListDanmakuAdapter adapter = new TopicListDanmakuAdapter(act);
        DanmakuLayout layout = new DanmakuLayout(act, null);

        DanmakuModel plain = danmaku(1, "早上好");
        View v1 = adapter.getView(plain, null, layout);
        assertEquals("早上好", text(v1, R.id.item_program_topic_danmaku_text));
        long d = adapter.getDuration(plain);
        assertTrue(d >= 4000 && d < 7000);
        assertTrue(adapter.getInterpolator(plain) instanceof LinearInterpolator);

        DanmakuModel reward = danmaku(2, "打赏了10牛宝");
        View v2 = adapter.getView(reward, null, layout);
        assertEquals("小明", text(v2, R.id.item_program_topic_danmaku_name));
        assertEquals(TopicListDanmakuAdapter.REWARD_DANMAKU_DURATION, adapter.getDuration(reward));
        assertTrue(adapter.getInterpolator(reward) instanceof FlashHoverInterpolator);

        View v3 = adapter.getView(danmaku(3, "大奖"), null, layout);
        assertTrue(v3 instanceof RelativeLayout);
        assertSame(v3, adapter.getView(danmaku(3, "再来"), v3, layout));
        assertEquals("再来", text(v3, R.id.item_program_topic_danmaku_text));
    }

    @Test
    public void praiseMembersShowTheirNamesAndOpenTheirPage() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo a = new UserInfo(), b = new UserInfo();
        a.userId = "7";
        a.userName = "甲";
        b.userName = "乙";
        PraiseMemberAdapter adapter = new PraiseMemberAdapter(act, Arrays.asList(a, b));
        FlowLayout flow = new FlowLayout(act);
        View first = adapter.getView(flow, 0, a), second = adapter.getView(flow, 1, b);
        assertEquals("甲", text(first, R.id.tv_praise_uname));
        assertNotNull(((TextView) first).getCompoundDrawables()[0]);
        assertNull(((TextView) second).getCompoundDrawables()[0]);

        first.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra(UserDetailActivity.EXTRA_USER_ID, 0));
    }
}

/*
 * Covers the profile screens against the local server, most tests starting with a newly registered
 * user. A child screen started for a result is built with open, which only peeks at the pending
 * request, and once the child has finished, back takes that same request and hands the child's
 * result code and intent to the caller; the pair is used in that order, once per child. serverUser
 * reads the user detail back so each edit is checked on the server as well as on screen. The tests
 * cover name and sex edits, a cropped avatar upload, trimming of the signature and binding a new
 * phone number with a verification code.
 */
package com.fm1031.app.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.fm1031.app.activity.member.my.BindPhone;
import com.fm1031.app.activity.member.my.BindVcodeCheck;
import com.fm1031.app.model.User;
import com.fm1031.app.util.account.AccountManager;
import com.ixsalix.app.R;
import com.ixsalix.app.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import localserver.LocalServer;
import lx.af.activity.ImageCropper.ImageCropperActivity;
import lx.af.activity.ImageSelector.ImageSelectorActivity;

import static com.ixsalix.app.Views.text;
import static com.ixsalix.app.Views.toastText;
import static com.ixsalix.app.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /** The user's detail read back from the server. */
    public static User serverUser() {
        // A one-slot array lets the callback from Wait.into fill in the user for the polling wait
        // below.
        User[] got = new User[1];
        AccountManager.getInstance().getUserDetail(Wait.into(got));
        Wait.until("user detail", () -> got[0] != null);
        return got[0];
    }

    /** Runs the screen the caller started for a result and hands its result back. */
    private static <T extends Activity> T open(Activity caller, Class<T> cls) {
        // Peeks rather than takes, leaving the request queued for back.
        IntentForResult it = shadowOf(caller).peekNextStartedActivityForResult();
        assertEquals(cls.getName(), it.intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, it.intent).setup().get();
    }

    private static void back(Activity caller, Activity done) {
        // Takes the queued request and delivers the finished child's result to the caller, as a
        // return from the child would.
        IntentForResult it = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(it.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void nameAndSexEditsAreSavedAndShownAfterReopening() {
        String phone = Wait.newUser("pass1234");
        MyPersonInfo info = Robolectric.buildActivity(MyPersonInfo.class).setup().get();
        // A new user shows "nbz" plus the phone number as the default name.
        assertEquals("nbz" + phone, text(info, R.id.username_Content));

        info.findViewById(R.id.username).performClick();
        ResetUserName rn = open(info, ResetUserName.class);
        EditText et = rn.findViewById(R.id.ruv_user_name_et);
        assertEquals("nbz" + phone, et.getText().toString());
        // A single space hits the length rule, while an empty string gets its own empty-name
        // toast, so the two checks give different messages.
        et.setText(" ");
        rn.findViewById(R.id.nav_right_btn).performClick();
        assertEquals(rn.getString(R.string.reg_uname_length_tag), toastText());
        et.setText("");
        rn.findViewById(R.id.nav_right_btn).performClick();
        assertEquals("用户名不能为空", toastText());
        et.setText("小牛ab");
        rn.findViewById(R.id.nav_right_btn).performClick();
        // A valid name finishes the screen at once; the success toast is awaited only after back
        // delivers the result to the caller.
        assertTrue(rn.isFinishing());
        back(info, rn);
        Wait.until("name saved", () -> "修改成功".equals(toastText()));

        // Clearing toasts keeps the next wait from matching the previous success toast.
        ShadowToast.reset();
        info.findViewById(R.id.gender).performClick();
        ResetUserInfo sex = open(info, ResetUserInfo.class);
        ((android.widget.RadioGroup) sex.findViewById(R.id.rusv_sex_rg)).check(R.id.rusv_femal_rb);
        // Checking a radio button alone finishes the sex screen, with no confirm step.
        assertTrue(sex.isFinishing());
        back(info, sex);
        Wait.until("sex saved", () -> "修改成功".equals(toastText()));

        User u = serverUser();
        assertEquals("小牛ab", u.userName);
        // The server stores the female choice as "2".
        assertEquals("2", u.sex);
        MyPersonInfo again = Robolectric.buildActivity(MyPersonInfo.class).setup().get();
        assertEquals("小牛ab", text(again, R.id.username_Content));
        assertEquals("女", text(again, R.id.genderContent));
        // Once the name has been changed, the name entry is no longer clickable.
        assertFalse(again.findViewById(R.id.username).isClickable());
    }

    @Test
    public void croppedAvatarIsUploadedAndSaved() throws Exception {
        Wait.newUser("pass1234");
        MyPersonInfo info = Robolectric.buildActivity(MyPersonInfo.class).setup().get();
        info.findViewById(R.id.headImage_Iv).performClick();
        ImageCropperActivity crop = open(info, ImageCropperActivity.class);

        // A 400 by 300 red PNG is written to the cache so the cropper has a real image to load.
        File png = new File(crop.getCacheDir(), "pick.png");
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper starts the image selector itself; the test answers with RESULT_OK and the
        // PNG path in EXTRA_RESULT instead of running the selector.
        IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                ImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Collections.singletonList(png.getPath()))));
        View root = crop.findViewById(android.R.id.content);
        // The loading dialog closing marks the image ready for the confirm button.
        Wait.until("image loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        withText(root, "确定").performClick();
        Wait.until("crop saved", crop::isFinishing);
        back(info, crop);

        // The avatar key stays empty until the upload is done, so the wait polls for a non-empty
        // value.
        Wait.until("avatar uploaded", () -> !"".equals(AccountManager.getInstance().getUserAvatar()));
        String key = AccountManager.getInstance().getUserAvatar();
        assertNotEquals(null, key);
        // The stored key must equal the avatar the server reports.
        assertEquals(key, serverUser().avatar);
    }

    @Test
    public void signatureEditReturnsTheTrimmedText() {
        ResetSignature rs = Robolectric.buildActivity(ResetSignature.class,
                new Intent().putExtra("signatureContent", "旧签名")).setup().get();
        EditText et = rs.findViewById(R.id.ruv_user_name_et);
        // "旧签名 " trims to the unchanged old signature and is refused with a toast; " 稳中求进 " is
        // returned with both ends trimmed.
        et.setText("旧签名 ");
        rs.findViewById(R.id.nav_right_btn).performClick();
        assertEquals(rs.getString(R.string.reg_signature_content_tag), toastText());
        et.setText(" 稳中求进 ");
        rs.findViewById(R.id.nav_right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rs).getResultCode());
        assertEquals("稳中求进", shadowOf(rs).getResultIntent().getStringExtra("signature"));
    }

    @Test
    public void bindPhoneSendsACodeThatBindsTheNumber() {
        Wait.newUser("pass1234");
        String phone = Wait.freshPhone();
        BindPhone bind = Robolectric.buildActivity(BindPhone.class).setup().get();
        ((EditText) bind.findViewById(R.id.cod_phone_et)).setText(phone);
        bind.findViewById(R.id.nav_right_btn).performClick();
        // The check screen is started for a result once the code request succeeds, so the test
        // waits for that request.
        Wait.until("code sent", () -> shadowOf(bind).peekNextStartedActivityForResult() != null);
        BindVcodeCheck check = open(bind, BindVcodeCheck.class);
        ((EditText) check.findViewById(R.id.vec_code_et)).setText("0000");
        check.findViewById(R.id.nav_right_btn).performClick();
        Wait.until("wrong code refused", () -> "验证码错误".equals(toastText()));
        ((EditText) check.findViewById(R.id.vec_code_et)).setText(LocalServer.get().lastCode(phone));
        check.findViewById(R.id.nav_right_btn).performClick();
        Wait.until("bound", check::isFinishing);
        assertEquals("绑定成功", toastText());
        back(bind, check);
        // Receiving the check result makes BindPhone finish with the phone in its own result.
        assertTrue(bind.isFinishing());
        assertEquals(phone, shadowOf(bind).getResultIntent().getStringExtra("phone"));

        // The server and a reopened profile screen must both show the new number.
        assertEquals(phone, serverUser().mobile);
        MyPersonInfo info = Robolectric.buildActivity(MyPersonInfo.class).setup().get();
        assertEquals(phone, text(info, R.id.phonenumberContent));
    }
}

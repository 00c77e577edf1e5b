/*
 * Shows the signed-in user's avatar, name, gender and bound phone from AccountManager and lets the
 * user change them. Tapping a label opens ResetUserName, ResetUserInfo or BindPhone for a result,
 * with the edit-type constant as request code. onActivityResult copies the returned name or gender
 * into myPersonInfo and the labels, then doMyPost sends only that field and updates AccountManager
 * when the server accepts it. Tapping the avatar opens a square cropper; the cropped image is
 * shown at once and uploaded, and the stored avatar changes only after a successful upload.
 */
package com.fm1031.app.activity.member;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbefen.app.image.NewImageHelper;
import com.fm1031.app.abase.APubActivity;
import com.fm1031.app.activity.member.my.BindPhone;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.model.UserDetailInfo;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.util.upload.UploadImageHelper;
import com.fm1031.app.util.upload.UploadListener;
import com.fm1031.app.util.upload.UploadResponse;
import com.fm1031.app.util.upload.UploadType;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.ActivityResultCallback;
import lx.af.utils.ActivityLauncher.ImageCropperLauncher;
import lx.af.utils.ResourceUtils;

public class MyPersonInfo extends APubActivity implements ActionBar.Default, View.OnClickListener {

    public static final String TAG = MyPersonInfo.class.getSimpleName();

    /**
     * Holds the result of the latest successful avatar upload.
     */
    ImageInfoModel headImg;
    private ProgressBar proBar;
    private View dataV;
    /**
     * Starts as an empty UserDetailInfo, not loaded from the server; it only carries the values
     * edited on this screen from onActivityResult to doMyPost and its callback.
     */
    private UserDetailInfo myPersonInfo;

    private ImageView headImage;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private TextView uNameTag, uNameTv, sexTag, sexTv, phoneTag, phoneTv;
    /**
     * These constants serve both as request codes for startActivityForResult and as the field
     * selector in doMyPost.
     */
    public static final int EDIT_TYPE_HEAD = 11;
    private static final int EDIT_TYPE_NAME = 12;
    private static final int EDIT_TYPE_SEX = 13;
    private static final int EDIT_TYPE_PHONE = 14;
    private int editType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_person_info_v);
    }

    @Override
    public void initUi() {
        super.initUi();
        proBar = (ProgressBar) findViewById(R.id.loading_pb);
        dataV = findViewById(R.id.data_v);
        headImage = (ImageView) findViewById(R.id.headImage_Iv);
        uNameTag = (TextView) findViewById(R.id.username);
        uNameTv = (TextView) findViewById(R.id.username_Content);
        sexTag = (TextView) findViewById(R.id.gender);
        sexTv = (TextView) findViewById(R.id.genderContent);
        phoneTag = (TextView) findViewById(R.id.phonenumber);
        phoneTv = (TextView) findViewById(R.id.phonenumberContent);

    }

    @Override
    public void initListener() {
        super.initListener();
        headImage.setOnClickListener(this);
        uNameTag.setOnClickListener(this);
        sexTag.setOnClickListener(this);
        phoneTag.setOnClickListener(this);
        // Both the phone label and its value listen for taps; showAccountInfo then decides which
        // of them stays clickable.
        phoneTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Every avatar shown on this screen uses these options: memory and disk caching, with
        // corners rounded by a radius of 10.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
        myPersonInfo = new UserDetailInfo();
        // The data comes from local account state with no network call, so setData can hide the
        // loading bar immediately.
        setData();

    }

    protected void setData() {
        showAccountInfo();
        proBar.setVisibility(View.GONE);
        dataV.setVisibility(View.VISIBLE);

    }

    private void showAccountInfo() {
        String tmpSexStr ;
        // 性别："1" 为男，其余为女
        if ("1".equals(AccountManager.getInstance().getUser().sex)) {
            tmpSexStr = "男";
        } else {
            tmpSexStr = "女";
        }
        sexTv.setText(tmpSexStr);

        if(!StringUtil.emptyAll(AccountManager.getInstance().getUserName())){
            uNameTv.setText(AccountManager.getInstance().getUserName());
            // The name label is clickable only while the username is "nbz" followed by the mobile
            // number, e.g. mobile 12345 gives "nbz12345"; any other name locks it, and an empty
            // name leaves its clickable state unchanged.
            String lockStr = "nbz" + AccountManager.getInstance().getUserMobile();
            if(lockStr.equals(AccountManager.getInstance().getUserName())){
                uNameTag.setClickable(true);
            }else{
                uNameTag.setClickable(false);
            }

        }else{
            uNameTv.setHint("匿名用户");
        }

        // With no stored avatar the image view keeps whatever the layout gave it.
        if(!StringUtil.empty(AccountManager.getInstance().getUser().avatar)){
            imageLoader.displayImage(NewImageHelper.getPicUrl(AccountManager.getInstance().getUser().avatar), headImage, options);
        }

        // Unbound: the text reads "未绑定" and the arrow marks the still-clickable label. Bound: the
        // number is greyed, both views become non-clickable and the arrow is removed.
        if(StringUtil.emptyAll(AccountManager.getInstance().getUser().mobile)){
            phoneTv.setText("未绑定");
            phoneTv.setClickable(false);
            phoneTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.second_arrow, 0);
        }else{
            phoneTv.setText("" + AccountManager.getInstance().getUser().mobile);
            phoneTv.setClickable(false);
            phoneTv.setTextColor(ResourceUtils.getColor(R.color.v3_font_l_content));
            phoneTag.setClickable(false);
            phoneTag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel, leaves the screen unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Only name and gender results are applied; a BindPhone result falls to default and
        // changes nothing shown here.
        switch (requestCode) {
            case EDIT_TYPE_NAME:
                String userName = null;
                if (data != null)
                    userName = data.getStringExtra("userName");
                if (userName != null) {
                    myPersonInfo.userName = userName;
                    uNameTv.setText(userName);
                    doMyPost(EDIT_TYPE_NAME);
                }
                break;

            case EDIT_TYPE_SEX:
                // -1 remains only when data is null; data without the extra yields 0, which is
                // stored as "0" and shown as female, and the 2 that ResetUserInfo sends for female
                // also shows female because only "1" means male.
                int sexIndex = -1;
                if (data != null) {
                    sexIndex = data.getIntExtra("sexSelect", 0);
                }

                if (sexIndex != -1) {
                    myPersonInfo.sex = String.valueOf(sexIndex);

                    sexTv.setText("1".equals(myPersonInfo.sex) ? "男" : "女");
                    doMyPost(EDIT_TYPE_SEX);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传头像
     * @param path 本地图片地址
     */
    private void uploadAvatar(String path) {
        // The path comes from the cropper's result URI; the loading dialog is dismissed before
        // either branch runs.
        showLoadingDialog("正在上传...");
        UploadImageHelper.upload(path, UploadType.AVATAR, new UploadListener() {
            @Override
            public void onUploadComplete(UploadResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    // The stored avatar changes only on success with a non-empty pic_url.
                    headImg = (ImageInfoModel) response.getResult();
                    if (headImg != null && !StringUtil.empty(headImg.pic_url)) {
                        myPersonInfo.avatar = headImg.pic_url;
                        AccountManager.getInstance().updateAvatar(headImg.pic_url);
                    }
                } else {
                    // A failed upload puts the stored avatar back in place of the cropped image.
                    String avatar = AccountManager.getInstance().getUser().avatar;
                    imageLoader.displayImage(StringUtil.empty(avatar) ? "drawable://" + R.drawable.default_head
                            : NewImageHelper.getPicUrl(avatar), headImage, options);
                    ToastFactory.toast(MyPersonInfo.this, "头像上传失败", "error");
                }
            }
        });
    }

    @Override
    public void doPost() {

    }

    @Override
    public void doConfig() {
        super.doConfig();
    }

    /**
     * Only the edited field is sent; the other argument stays null. AccountManager is updated only
     * on success. The label was already changed in onActivityResult, so after a failure it is set
     * back from AccountManager.
     */
    private void doMyPost(final int type) {
        postDataPgb.show();
        // For any type other than name or gender, both arguments stay null.
        String sex = null, userName = null;
        switch (type) {
            case EDIT_TYPE_NAME:
                userName = myPersonInfo.userName;
                break;
            case EDIT_TYPE_SEX:
                sex = myPersonInfo.sex;
                break;
            default:
                break;
        }

        RequestFactory.User.resetUser(sex, userName)
                .requestAsync(new RequestCallback() {
                    @Override
                    public void onRequestComplete(DataHull d) {
                        if (d.isRequestSuccess()) {
                            switch (type) {
                                case EDIT_TYPE_NAME:
                                    AccountManager.getInstance().updateUname(myPersonInfo.userName);
                                    break;
                                case EDIT_TYPE_SEX:
                                    AccountManager.getInstance().updateSex(myPersonInfo.sex);
                                    break;
                            }
                            ToastFactory.toast(MyPersonInfo.this, "修改成功", "info");
                        } else {
                            // AccountManager still holds the old values at this point, so
                            // re-reading it reverts the labels.
                            showAccountInfo();
                            ErrorHandlerFactory.typeJsonHolder().handleError(d);
                        }
                        // Dismissed after either branch, so the progress dialog always closes once
                        // the request completes.
                        postDataPgb.dismiss();
                    }
                });
    }

    @Override
    public boolean filter() {
        return false;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Views are compared by identity to tell which one was tapped.
        if (v == uNameTag) {
            editType = EDIT_TYPE_NAME;
            intent = new Intent(this, ResetUserName.class);
            intent.putExtra("userName", AccountManager.getInstance().getUserName());
            startActivityForResult(intent, editType);
        }
        // 头像
        else if (v == headImage) {
            editType = EDIT_TYPE_HEAD;
            // The cropper reports through its own callback rather than the onActivityResult
            // switch, and its result is a square of at most 300 by 300.
            ImageCropperLauncher.of(this)
                    .asSquare()
                    .maxSize(300, 300)
                    .start(new ActivityResultCallback<Uri>() {
                        @Override
                        public void onActivityResult(int resultCode, @NonNull Uri result) {
                            // Shows the local crop right away; the failure branch of uploadAvatar
                            // puts the stored avatar back.
                            imageLoader.displayImage(result.toString(), headImage, options);
                            uploadAvatar(result.getPath());
                        }
                    });
        } else if (v == sexTag) {
            editType = EDIT_TYPE_SEX;
            intent = new Intent(this, ResetUserInfo.class);
            startActivityForResult(intent, editType);
        } else if (v == phoneTag || v == phoneTv) {
            editType = EDIT_TYPE_PHONE;
            intent = new Intent(this, BindPhone.class);
            startActivityForResult(intent, editType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

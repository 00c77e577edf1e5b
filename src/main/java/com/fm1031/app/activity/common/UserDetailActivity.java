/*
 * Shows another user's (or the signed-in user's own) profile. A static start() puts an integer
 * user id in the Intent, and onCreate checks login and the id before initData fetches a
 * FriendDetail asynchronously. refreshViews then fills the screen from that shared mUser field,
 * which the click handlers read later. Following uses the action-bar menu and is optimistic: local
 * state flips at once and the request callback reverts it on failure. The voice introduction plays
 * through the shared VoiceManager, and its animation is started on play and stopped by the
 * playback callback.
 */
package com.fm1031.app.activity.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.lib_eco_im.voice.Voice;
import com.obrinex.lib_eco_im.voice.VoiceManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.activity.member.MyPersonInfo;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.FriendDetail;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.Log;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.image.ImageHelper;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import java.util.List;

import lx.af.adapter.AbsViewHolder;
import lx.af.adapter.AbsViewHolderAdapter;
import lx.af.adapter.IViewHolder;
import lx.af.base.AbsBaseActivity;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.ImageBrowserLauncher;
import lx.af.utils.ViewInject.ViewInject;
import lx.af.utils.ViewInject.ViewInjectUtils;
import lx.af.utils.ViewUtils.BufferedOnClickListener;
import lx.af.widget.LoadingBkgView;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener ,ActionBar.TextMenu.Callback {

    /**
     * Extra key for the user id. Both start overloads store an int, and onCreate reads it with a
     * default of 0.
     */
    public static final String EXTRA_USER_ID = "car_friend_id";

    @ViewInject(id = R.id.user_detail_gallery)
    private GridView mGalleryGrid;
    @ViewInject(id = R.id.user_detail_car)
    private TextView mCarTypeView;
    @ViewInject(id = R.id.user_detail_position)
    private TextView mPositionView;
    @ViewInject(id = R.id.user_detail_signature)
    private TextView mSignatureView;
    @ViewInject(id = R.id.user_detail_name)
    private TextView mNameView;
    @ViewInject(id = R.id.user_detail_voice_introduction)
    private ImageView mVoiceView;

    @ViewInject(click = "onClick", id = R.id.user_detail_car_row)
    private View mCarTypeRow;
    @ViewInject(id = R.id.user_detail_gallery_row)
    private View mGalleryRow;
    @ViewInject(id = R.id.user_detail_position_row)
    private View mPositionRow;
    @ViewInject(id = R.id.user_detail_signature_row)
    private View mSignatureRow;
    @ViewInject(id = R.id.user_detail_loading_bkg)
    private LoadingBkgView mLoadingView;
    @ViewInject(click = "onClick", id = R.id.user_detail_bkg_img)
    private ImageView mBkgImageView;

    @ViewInject(id = R.id.user_detail_bottom_bar)
    private View mBottomBar;
    @ViewInject(click = "onClick", id = R.id.user_detail_btn_send_msg)
    private TextView mBtnSendMsg;
    @ViewInject(click = "onClick", id = R.id.user_detail_btn_blacklist)
    private TextView mBtnBlackList;

    private FriendDetail mUser;
    private TextView mMenu;
    private TextView mTitle;

    /**
     * Singleton manager, initialised in onCreate and released in onDestroy with this activity.
     */
    private VoiceManager mVoiceManager = VoiceManager.getInstance();
    /**
     * Taken from the voice view's drawable in onCreate. Started whenever playback is requested and
     * stopped on stop, completion or error.
     */
    private AnimationDrawable mVoiceAnim;

    public static void start(Context context, int userId) {
        Intent i = new Intent(context, UserDetailActivity.class);
        i.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(i);
    }

    /**
     * @param userId formatted number
     */
    public static void start(Context context, String userId) {
        // Stays 0 when parsing fails; for example "12a" or null both throw NumberFormatException.
        // onCreate then rejects the id 0 and finishes.
        int userIdNum = 0;
        try {
            userIdNum = Integer.valueOf(userId);
        } catch (NumberFormatException ignored) {}
        Intent i = new Intent(context, UserDetailActivity.class);
        i.putExtra(EXTRA_USER_ID, userIdNum);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so a rejected visitor leaves without any views being
        // injected or data requested.
        if (!AccountManager.getInstance().checkLoginWithUi(this)) {
            toastShort("请先登录");
            finish();
            return;
        }

        final int userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        Log.d("devtag", "user detail sheet, userId=" + userId);
        // 0 covers both a missing extra and an id string that could not be parsed.
        if (userId == 0) {
            toastShort("无此用户");
            finish();
            return;
        }
        setContentView(R.layout.activity_user_detail);
        // Fills every @ViewInject field and binds its click handler. It must follow setContentView
        // and precede any use of mVoiceView or mLoadingView below.
        ViewInjectUtils.inject(AbsBaseActivity.class, this);

        mVoiceManager.init(this);
        // The cast requires the layout's drawable for this view to be an AnimationDrawable.
        // Stopping it leaves a still frame until playback starts.
        mVoiceAnim = (AnimationDrawable) mVoiceView.getDrawable();
        mVoiceAnim.stop();

        // Retry repeats the same request for the same id captured from the Intent.
        mLoadingView.setRetryClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(userId);
            }
        });
        initData(userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVoiceManager.release(this);
    }

    @Override
    public void onActionBarCreated(View actionBar, IconFontTextView leftBtn, TextView title, TextView menu) {
        // Kept so refreshViews can set the title and label, and so the follow callbacks can roll
        // the label back.
        mMenu = menu;
        mTitle = title;

        menu.setOnClickListener(new BufferedOnClickListener() {
            @Override
            public void onBufferedClick(View v, int clickCount) {
                // Flips state and label before the request is sent. For example, followed false
                // becomes true, the label becomes "取消关注" and requestFollow runs; if that request
                // fails, the label returns to "关注" and followed to false.
                mUser.setFollowed(!mUser.isFollowed());
                mMenu.setText(mUser.isFollowed() ? "取消关注" : "关注");
                if (mUser.isFollowed()) {
                    requestFollow();
                } else {
                    requestUnFollow();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The background image and blacklist button reach here through
        // their @ViewInject click binding.
        switch (v.getId()) {
            case R.id.user_detail_bkg_img:
                // Only the first background entry is ever opened, matching the single image shown
                // by refreshViews.
                if (mUser.background != null && mUser.background.size() != 0) {
                    ImageBrowserLauncher.of(this)
                            .currentView(v)
                            .currentUri(ImageHelper.getUrl(mUser.background.get(0).pic_url))
                            .tapExit(true)
                            .start();
                }
                break;

            case R.id.user_detail_avatar:
            // Your own profile opens the editable personal info screen; anyone else's shows the
            // avatar full screen when present.
            if (mUser.isSelf()) {
                startActivity(MyPersonInfo.class);
            } else {
                if (mUser.avatar != null) {
                    ImageBrowserLauncher.of(this)
                            .currentView(v)
                            .currentUri(ImageHelper.getUrl(mUser.avatar))
                            .tapExit(true)
                            .start();
                }
            }
            break;
            
            case R.id.user_detail_btn_blacklist:
                showBlackListDialog();
                break;
        }
    }

    /**
     * Puts the loading view into its loading state. A success replaces mUser and redraws
     * everything; a failure shows the retry state and passes the result to the shared error
     * handler.
     */
    private void initData(int userId) {
        mLoadingView.loading();
        RequestFactory.User.friendDetail(userId).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull d) {
                if (d.isRequestSuccess()) {
                    // Parsed data is assumed to be a JsonHolder wrapping a FriendDetail for this
                    // request type.
                    @SuppressWarnings("unchecked")
                    JsonHolder<FriendDetail> json = (JsonHolder<FriendDetail>) d.getParsedData();
                    mUser = json.data;
                    refreshViews();
                    mLoadingView.done();
                } else {
                    mLoadingView.fail();
                    ErrorHandlerFactory.typeJsonHolder().handleError(d);
                }
            }
        });
    }

    /**
     * Rebuilds every view from mUser. Each optional row is hidden when its field is null or empty
     * and shown otherwise, so a later reload can reveal it again.
     */
    private void refreshViews() {
        final boolean isSelf = mUser.isSelf();
        final int genderIcon = mUser.isMale() ? R.drawable.comment_male : R.drawable.comment_femal ;
        // The follow menu is hidden on your own profile, but its label is still set from the
        // followed flag.
        mMenu.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mMenu.setText(mUser.isFollowed() ? "取消关注" : "关注");
        mTitle.setText(isSelf ? "我的资料" : "个人资料");

        mSignatureView.setText(!TextUtils.isEmpty(mUser.signature) ? mUser.signature : "未填写");
        mNameView.setText(mUser.userName);
        mNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, genderIcon, 0);

        // The bottom bar is hidden for yourself or for role 2, and nothing here makes it visible
        // again on a later refresh.
        if (mUser.isSelf() || mUser.role == 2) {
            mBottomBar.setVisibility(View.GONE);
        }

        if (mUser.background != null && mUser.background.size() > 0) {
            // default_info_bg is passed to the image helper together with the first background
            // picture.
            ImageHelper.displayImage(mBkgImageView, mUser.background.get(0).pic_url, R.drawable.default_info_bg);
        }

        if (!TextUtils.isEmpty(mUser.seriesName)) {
            mCarTypeRow.setVisibility(View.VISIBLE);
            // The series value is stored on the row's tag, next to the displayed series name.
            mCarTypeRow.setTag(mUser.series);
            mCarTypeView.setText(mUser.seriesName);
        } else {
            mCarTypeRow.setVisibility(View.GONE);
        }

        if (mUser.pic == null || mUser.pic.size() == 0) {
            mGalleryRow.setVisibility(View.GONE);
        } else {
            mGalleryRow.setVisibility(View.VISIBLE);
            // A new adapter is built on each refresh from the current picture list.
            mGalleryGrid.setAdapter(new GalleryAdapter(this, mUser.pic));
        }

        if (!TextUtils.isEmpty(mUser.cityName)) {
            mPositionRow.setVisibility(View.VISIBLE);
            mPositionView.setText(mUser.cityName);
        } else {
            mPositionRow.setVisibility(View.GONE);
        }

        // Without audio or a voice key the icon is hidden; otherwise a click toggles playback of
        // the clip.
        if (mUser.audio == null || mUser.audio.voiceKey == null) {
            mVoiceView.setVisibility(View.GONE);
        } else {
            mVoiceView.setOnClickListener(new BufferedOnClickListener() {
                @Override
                public void onBufferedClick(View v, int clickCount) {
                    togglePlayVoice();
                }
            });
        }
    }

    /**
     * Three cases. If another clip is playing, this one is started instead. If this clip is
     * playing, it is stopped. If nothing is playing, this clip starts. The animation follows each
     * choice.
     */
    private void togglePlayVoice() {
        if (mVoiceManager.isPlaying()) {
            if (!mVoiceManager.isPlayingContent(mUser.audio.getPlayUrl())) {
                mVoiceAnim.start();
                mVoiceManager.playUrl(mUser.audio.getPlayUrl(), mPlayCallback);
            } else {
                mVoiceAnim.stop();
                mVoiceManager.stopPlay();
            }
        } else {
            mVoiceAnim.start();
            mVoiceManager.playUrl(mUser.audio.getPlayUrl(), mPlayCallback);
        }
    }

    /**
     * Only completion and error matter here. The load and start callbacks do nothing because the
     * animation was already started in togglePlayVoice.
     */
    private VoiceManager.PlayCallback mPlayCallback = new VoiceManager.PlayCallback() {
        @Override
        public void onPlayFileLoaded(Voice v) {

        }

        @Override
        public void onPlayStart(Voice v) {

        }

        @Override
        public void onPlayComplete(Voice v) {
            // Posted to the UI thread so the drawable is only touched there, whatever thread
            // delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVoiceAnim.stop();
                }
            });
        }

        @Override
        public void onPlayError(Voice v, int err) {
            // The animation is stopped for every error, including stop and pause, before deciding
            // whether to toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVoiceAnim.stop();
                }
            });
            // a stopped or paused clip is not reported to the user
            if (err != ERR_PLAY_STOPPED && err != ERR_PLAY_PAUSED) {
                toastShort(R.string.im_toast_voice_icon_play_fail);
            }

        }
    };

    /**
     * A confirmation dialog. Only the positive button sends the request; cancel just dismisses it.
     */
    private void showBlackListDialog() {
        new AlertDialog.Builder(this)
                .setMessage("屏蔽此人,你将不再看到对方的任何帖子和回复,也不再收到对方发来的私信")
                .setTitle("屏蔽此人")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestBlackList();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Only failure is handled: the label and flag go back to "not followed". A success keeps the
     * optimistic state set by the menu click.
     */
    private void requestFollow() {
        RequestFactory.User.friendFollow(mUser.userId).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull d) {
                if (!d.isRequestSuccess()) {
                    mMenu.setText("关注");
                    mUser.setFollowed(false);
                    ErrorHandlerFactory.typeJsonHolder().handleError(d);
                }
            }
        });
    }

    /**
     * Mirror of requestFollow. On failure it restores the followed state and the "取消关注" label.
     */
    private void requestUnFollow() {
        RequestFactory.User.friendUnFollow(mUser.userId).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull d) {
                if (!d.isRequestSuccess()) {
                    mMenu.setText("取消关注");
                    mUser.setFollowed(true);
                    ErrorHandlerFactory.typeJsonHolder().handleError(d);
                }
            }
        });
    }

    /**
     * Blocks the screen with a loading dialog until the reply arrives. On success the activity
     * closes; on failure it stays open and the error handler reports the problem.
     */
    private void requestBlackList() {
        showLoadingDialog();
        RequestFactory.User.friendUnFollow(mUser.userId).requestAsync(new RequestCallback() {
            @Override
            public void onRequestComplete(DataHull d) {
                dismissLoadingDialog();
                if (d.isRequestSuccess()) {
                    finish();
                } else {
                    ErrorHandlerFactory.typeJsonHolder().handleError(d);
                }
            }
        });
    }

    /**
     * A grid adapter over the user's pictures. Tapping a cell opens the URL image browser over the
     * whole list, starting at the tapped picture.
     */
    private static class GalleryAdapter extends AbsViewHolderAdapter<ImageInfoModel> {

        public GalleryAdapter(Context context, List<ImageInfoModel> data) {
            super(context, data);
        }

        @Override
        public IViewHolder<ImageInfoModel> createViewHolder(final Context context) {
            View root = View.inflate(context, R.layout.user_detail_car_img_item_v, null);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model comes from the tag that setData stores. A recycled root therefore
                    // always opens the picture it currently shows, not the one it was created for.
                    ImageInfoModel model = (ImageInfoModel) v.getTag();
                    ImageBrowserLauncher.of(context, UrlImageBrowserActivity.class)
                            .tapExit(true)
                            .currentView(v)
                            .currentUri(model.convert2url())
                            .uris(ImageInfoModel.convert2urls(getList()))
                            .start();
                }
            });
            // One listener is attached per inflated root at creation time, so binding data only
            // needs to update the tag and the image.
            return new ViewHolder(root);
        }

        private static class ViewHolder extends AbsViewHolder<ImageInfoModel> {

            @ViewInject(id = lx.af.R.id.image)
            SimpleDraweeView image;

            public ViewHolder(View root) {
                super(root);
            }

            @Override
            public void setData(ImageInfoModel data) {
                // This tag must be set before any click can happen, because the root's click
                // listener reads the model back from it.
                getRootView().setTag(data);
                ImageHelper.displayImage(image, data.pic_url);
            }
        }
    }

}

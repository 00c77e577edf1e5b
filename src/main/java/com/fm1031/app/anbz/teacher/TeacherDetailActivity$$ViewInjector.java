/*
 * Binds the views of TeacherDetailActivity's layout to its fields, and clears them again. inject
 * looks up each view by resource id in source through the ButterKnife Finder's findRequiredView,
 * casts it to the field's type and assigns it to target; reset sets those same fields back to
 * null. inject can only succeed after the activity's layout is in place, as
 * TeacherDetailActivity.onCreate arranges by calling setContentView first. Every injected field
 * must be read only between inject and reset.
 */
package com.fm1031.app.anbz.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class TeacherDetailActivity$$ViewInjector<T extends com.fm1031.app.anbz.teacher.TeacherDetailActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.sdv_teacher_avatar, "field 'teacherAvatarSdv'");
        target.teacherAvatarSdv = finder.castView(view, R.id.sdv_teacher_avatar, "field 'teacherAvatarSdv'");
        view = finder.findRequiredView(source, R.id.teach_name_tv, "field 'teachNameTv'");
        target.teachNameTv = finder.castView(view, R.id.teach_name_tv, "field 'teachNameTv'");
        view = finder.findRequiredView(source, R.id.teacher_type_tv, "field 'teacherTypeTv'");
        target.teacherTypeTv = finder.castView(view, R.id.teacher_type_tv, "field 'teacherTypeTv'");
        view = finder.findRequiredView(source, R.id.love_count_tv, "field 'loveCountTv'");
        target.loveCountTv = finder.castView(view, R.id.love_count_tv, "field 'loveCountTv'");
        view = finder.findRequiredView(source, R.id.praise_count_tv, "field 'praiseCountTv'");
        target.praiseCountTv = finder.castView(view, R.id.praise_count_tv, "field 'praiseCountTv'");
        view = finder.findRequiredView(source, R.id.teacher_des_tv, "field 'teacherDesTv'");
        target.teacherDesTv = finder.castView(view, R.id.teacher_des_tv, "field 'teacherDesTv'");
        view = finder.findRequiredView(source, R.id.love_tv, "field 'loveBtnTv'");
        target.loveBtnTv = finder.castView(view, R.id.love_tv, "field 'loveBtnTv'");
        // love_tv and love_btn are separate views: the activity writes the follow label into
        // loveBtnTv, while clicks are taken by the loveBtn container.
        view = finder.findRequiredView(source, R.id.love_btn, "field 'loveBtn'");
        target.loveBtn = finder.castView(view, R.id.love_btn, "field 'loveBtn'");
        view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentBtnTv'");
        target.commentBtnTv = finder.castView(view, R.id.comment_tv, "field 'commentBtnTv'");
        view = finder.findRequiredView(source, R.id.comment_btn, "field 'commentBtn'");
        target.commentBtn = finder.castView(view, R.id.comment_btn, "field 'commentBtn'");
        view = finder.findRequiredView(source, R.id.live_play_btn, "field 'livePlayBtn'");
        target.livePlayBtn = finder.castView(view, R.id.live_play_btn, "field 'livePlayBtn'");
        view = finder.findRequiredView(source, R.id.teacher_column_ll, "field 'teacherColumnLl'");
        target.teacherColumnLl = finder.castView(view, R.id.teacher_column_ll, "field 'teacherColumnLl'");
        // mLoadingBkg is the last binding and covers the whole list loading view; the activity
        // calls loading, done and fail on it.
        view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
        target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
    }

    @Override
    public void reset(T target) {
        target.indicator = null;
        target.mPager = null;
        target.teacherAvatarSdv = null;
        target.teachNameTv = null;
        target.teacherTypeTv = null;
        target.loveCountTv = null;
        target.praiseCountTv = null;
        target.teacherDesTv = null;
        target.loveBtnTv = null;
        target.loveBtn = null;
        target.commentBtnTv = null;
        target.commentBtn = null;
        target.livePlayBtn = null;
        target.teacherColumnLl = null;
        target.mLoadingBkg = null;
    }
}

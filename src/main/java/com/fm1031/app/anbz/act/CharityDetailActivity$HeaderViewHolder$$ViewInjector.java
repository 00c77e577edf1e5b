/*
 * Binds the twelve views that HeaderViewHolder declares with @InjectView. It looks them up in
 * whatever source it is given, which for the holder is the inflated list header rather than the
 * activity. inject fetches each required id through the finder, casts it to the field's type and
 * assigns it; reset nulls the same twelve fields in the same order.
 */
package com.fm1031.app.anbz.act;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class CharityDetailActivity$HeaderViewHolder$$ViewInjector<T extends com.fm1031.app.anbz.act.CharityDetailActivity.HeaderViewHolder>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView does not return null for a missing id; the finder raises an error
		// naming the field from the string argument. The header layout must therefore contain
		// every id looked up below.
		view = finder.findRequiredView(source, R.id.adv_vp, "field 'advVP'");
		{
			target.advVP = finder.castView(view, R.id.adv_vp,
					"field 'advVP'");
		}
		view = finder.findRequiredView(source, R.id.pic_indicator_v, "field 'indicator'");
		{
			target.indicator = finder.castView(view, R.id.pic_indicator_v,
					"field 'indicator'");
		}
		view = finder.findRequiredView(source, R.id.scroll_top_v, "field 'scrollTopV'");
		{
			target.scrollTopV = finder.castView(view, R.id.scroll_top_v, "field 'scrollTopV'");
		}
		view = finder.findRequiredView(source, R.id.charity_title_tv, "field 'charityTitleTv'");
		{
			target.charityTitleTv = finder.castView(view, R.id.charity_title_tv,
					"field 'charityTitleTv'");
		}
		view = finder.findRequiredView(source, R.id.charity_content_tv, "field 'charityContentTv'");
		{
			target.charityContentTv = finder.castView(view, R.id.charity_content_tv,
					"field 'charityContentTv'");
		}
		view = finder.findRequiredView(source, R.id.show_more_btn, "field 'showMoreBtn'");
		{
			target.showMoreBtn = finder.castView(view, R.id.show_more_btn, "field 'showMoreBtn'");
		}
		view = finder.findRequiredView(source, R.id.progress_rate_tv, "field 'progressRateTv'");
		{
			target.progressRateTv = finder.castView(view, R.id.progress_rate_tv,
					"field 'progressRateTv'");
		}
		view = finder.findRequiredView(source, R.id.charity_rate_pgb, "field 'charityRatePgb'");
		{
			target.charityRatePgb = finder.castView(view, R.id.charity_rate_pgb,
					"field 'charityRatePgb'");
		}
		view = finder.findRequiredView(source, R.id.in_people_tv, "field 'inPeopleTv'");
		{
			target.inPeopleTv = finder.castView(view, R.id.in_people_tv, "field 'inPeopleTv'");
		}
		view = finder.findRequiredView(source, R.id.dead_day_tv, "field 'deadDayTv'");
		{
			target.deadDayTv = finder.castView(view, R.id.dead_day_tv, "field 'deadDayTv'");
		}
		view = finder.findRequiredView(source, R.id.thank_tag_tv, "field 'thankTagTv'");
		{
			target.thankTagTv = finder.castView(view, R.id.thank_tag_tv, "field 'thankTagTv'");
		}
		// The activity's doReply also writes totalReply directly, so this binding must have run
		// before any reply is posted.
		view = finder.findRequiredView(source, R.id.total_reply_tv, "field 'totalReply'");
		{
			target.totalReply = finder.castView(view, R.id.total_reply_tv, "field 'totalReply'");
		}

	}

	@Override
	public void reset(T target) {

		target.advVP = null;

		target.indicator = null;

		target.scrollTopV = null;

		target.charityTitleTv = null;

		target.charityContentTv = null;

		target.showMoreBtn = null;

		target.progressRateTv = null;

		target.charityRatePgb = null;

		target.inPeopleTv = null;

		target.deadDayTv = null;

		target.thankTagTv = null;

		target.totalReply = null;

	}
}

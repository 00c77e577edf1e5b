/*
 * Connects each view field of IdeaDetailActivity to the view with the matching id inside the given
 * source, and later clears those same fields. ButterKnife.inject in the activity runs inject after
 * the layout is set, and reset puts all thirteen fields back to null.
 */
package com.fm1031.app.anbz.idea;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsalix.app.R;
import com.viewpagerindicator.TabPageIndicator;

import lx.af.widget.LoadingBkgView;

/**
 * T may be IdeaDetailActivity or a subclass, since every view is assigned through the target's
 * package-visible fields.
 */
public class IdeaDetailActivity$$ViewInjector<T extends IdeaDetailActivity> implements ButterKnife.Injector<T>
{
	/**
	 * Each field is found by id and then cast to its declared type. The quoted text names the
	 * field in the error raised when the view is missing or has the wrong type.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
		view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
		target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
		view = finder.findRequiredView(source, R.id.author_tv, "field 'authorTv'");
		target.authorTv = finder.castView(view, R.id.author_tv, "field 'authorTv'");
		view = finder.findRequiredView(source, R.id.stock_code_tv, "field 'stockCodeTv'");
		target.stockCodeTv = finder.castView(view, R.id.stock_code_tv, "field 'stockCodeTv'");
		view = finder.findRequiredView(source, R.id.stock_type_tv, "field 'stockTypeTv'");
		target.stockTypeTv = finder.castView(view, R.id.stock_type_tv, "field 'stockTypeTv'");
		view = finder.findRequiredView(source, R.id.stock_buy_time_tv, "field 'stockBuyTimeTv'");
		target.stockBuyTimeTv = finder.castView(view, R.id.stock_buy_time_tv, "field 'stockBuyTimeTv'");
		view = finder.findRequiredView(source, R.id.stock_sell_time_tv, "field 'stockSellTimeTv'");
		target.stockSellTimeTv = finder.castView(view, R.id.stock_sell_time_tv, "field 'stockSellTimeTv'");
		view = finder.findRequiredView(source, R.id.stock_buy_price_tv, "field 'stockBuyPriceTv'");
		target.stockBuyPriceTv = finder.castView(view, R.id.stock_buy_price_tv, "field 'stockBuyPriceTv'");
		view = finder.findRequiredView(source, R.id.stock_sell_price_tv, "field 'stockSellPriceTv'");
		target.stockSellPriceTv = finder.castView(view, R.id.stock_sell_price_tv, "field 'stockSellPriceTv'");
		view = finder.findRequiredView(source, R.id.stock_sell_income_tv, "field 'stockSellIncomeTv'");
		target.stockSellIncomeTv = finder.castView(view, R.id.stock_sell_income_tv, "field 'stockSellIncomeTv'");
		view = finder.findRequiredView(source, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
		target.mLoadingBkg = finder.castView(view, R.id.lbv_list_loading_view, "field 'mLoadingBkg'");
		view = finder.findRequiredView(source, R.id.stock_cur_price_tv, "field 'stockCurPriceTv'");
		target.stockCurPriceTv = finder.castView(view, R.id.stock_cur_price_tv, "field 'stockCurPriceTv'");
		view = finder.findRequiredView(source, R.id.float_income_tv, "field 'floatIncomeTv'");
		target.floatIncomeTv = finder.castView(view, R.id.float_income_tv, "field 'floatIncomeTv'");
	}
	
	/**
	 * Clears exactly the fields that inject set, so the activity keeps no view references
	 * afterwards.
	 */
	@Override public void reset(T target)
	{
		target.indicator = null;
		target.mPager = null;
		target.authorTv = null;
		target.stockCodeTv = null;
		target.stockTypeTv = null;
		target.stockBuyTimeTv = null;
		target.stockSellTimeTv = null;
		target.stockBuyPriceTv = null;
		target.stockSellPriceTv = null;
		target.stockSellIncomeTv = null;
		target.mLoadingBkg = null;
		target.stockCurPriceTv = null;
		target.floatIncomeTv = null;
	}
}

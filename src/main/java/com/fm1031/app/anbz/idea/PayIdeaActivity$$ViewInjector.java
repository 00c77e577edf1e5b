/*
 * Binds the pay-amount text and the buy button of PayIdeaActivity by id, and reset clears both
 * fields to null.
 */
package com.fm1031.app.anbz.idea;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class PayIdeaActivity$$ViewInjector<T extends PayIdeaActivity> implements ButterKnife.Injector<T>
{
	/**
	 * A missing or wrongly typed view raises an error that names the field.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'payMoneyTv'");
		target.payMoneyTv = finder.castView(view, R.id.pay_money_tv, "field 'payMoneyTv'");
		view = finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn'");
		target.buyBtn = finder.castView(view, R.id.buy_btn, "field 'buyBtn'");
	}
	
	@Override public void reset(T target)
	{
		target.payMoneyTv = null;
		target.buyBtn = null;
	}
}

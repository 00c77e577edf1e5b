/*
 * Binds the five views that BuyIdeaActivity uses to its fields, and clears them again. inject
 * looks up each id in source through the ButterKnife finder and casts it to the field's type;
 * reset nulls the same fields.
 */
package com.fm1031.app.anbz.idea;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class BuyIdeaActivity$$ViewInjector<T extends com.fm1031.app.anbz.idea.BuyIdeaActivity> extends Object implements ButterKnife.Injector<T> {
    public BuyIdeaActivity$$ViewInjector() {
    }

    /**
     * Each view is fetched with findRequiredView and then cast. The quoted field name only labels
     * the error raised when the id is absent or the cast fails.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.my_account_tv, "field \'myAccountTv\'");
        target.myAccountTv = finder.castView(view, R.id.my_account_tv, "field \'myAccountTv\'");
        view = finder.findRequiredView(source, R.id.my_balance_tv, "field \'myBalanceTv\'");
        target.myBalanceTv = finder.castView(view, R.id.my_balance_tv, "field \'myBalanceTv\'");
        view = finder.findRequiredView(source, R.id.idea_price_tv, "field \'ideaPriceTv\'");
        target.ideaPriceTv = finder.castView(view, R.id.idea_price_tv, "field \'ideaPriceTv\'");
        view = finder.findRequiredView(source, R.id.nb_charge_tab_btn, "field \'chargeBtn\'");
        target.chargeBtn = finder.castView(view, R.id.nb_charge_tab_btn, "field \'chargeBtn\'");
        view = finder.findRequiredView(source, R.id.buy_idea_btn, "field \'buyIdeaBtn\'");
        target.buyIdeaBtn = finder.castView(view, R.id.buy_idea_btn, "field \'buyIdeaBtn\'");
    }

    /**
     * Nulls exactly the fields that inject set, so the target keeps no view references afterwards.
     */
    public void reset(T target) {
        target.myAccountTv = null;
        target.myBalanceTv = null;
        target.ideaPriceTv = null;
        target.chargeBtn = null;
        target.buyIdeaBtn = null;
    }
}

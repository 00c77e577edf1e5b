/*
 * Binds the seven views that GetPayListActivity needs, among them the pay option list, the content
 * container and the loading background, and clears them on reset. Each id must be present in
 * source and castable to its field's type, or inject fails with an error naming the field.
 */
package com.fm1031.app.anbz.idea;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsalix.app.R;

public class GetPayListActivity$$ViewInjector<T extends com.fm1031.app.anbz.idea.GetPayListActivity> extends Object implements ButterKnife.Injector<T> {
    public GetPayListActivity$$ViewInjector() {
    }

    /**
     * Each pair of lines finds one required view and assigns it to its field after the cast.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.my_account_tv, "field \'myAccountTv\'");
        target.myAccountTv = finder.castView(view, R.id.my_account_tv, "field \'myAccountTv\'");
        view = finder.findRequiredView(source, R.id.my_balance_tv, "field \'myBalanceTv\'");
        target.myBalanceTv = finder.castView(view, R.id.my_balance_tv, "field \'myBalanceTv\'");
        view = finder.findRequiredView(source, R.id.pay_listview, "field \'payListview\'");
        target.payListview = finder.castView(view, R.id.pay_listview, "field \'payListview\'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field \'confirmBtn\'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field \'confirmBtn\'");
        view = finder.findRequiredView(source, R.id.main_cv, "field \'mainCv\'");
        target.mainCv = finder.castView(view, R.id.main_cv, "field \'mainCv\'");
        view = finder.findRequiredView(source, R.id.loading_view, "field \'mLoadingBkg\'");
        target.mLoadingBkg = finder.castView(view, R.id.loading_view, "field \'mLoadingBkg\'");
        view = finder.findRequiredView(source, R.id.incharge_help_btn, "field \'inchargeHelpBtn\'");
        target.inchargeHelpBtn = finder.castView(view, R.id.incharge_help_btn, "field \'inchargeHelpBtn\'");
    }

    /**
     * Clears all seven fields set by inject, so the activity holds no view references afterwards.
     */
    public void reset(T target) {
        target.myAccountTv = null;
        target.myBalanceTv = null;
        target.payListview = null;
        target.confirmBtn = null;
        target.mainCv = null;
        target.mLoadingBkg = null;
        target.inchargeHelpBtn = null;
    }
}

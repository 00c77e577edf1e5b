package com.fm1031.app.anbz.idea;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fm1031.app.widget.NoScrollListView;
import com.ixsalix.app.R;

import lx.af.widget.LoadingBkgView;

public class GetPayListActivity$$ViewInjector<T extends com.fm1031.app.anbz.idea.GetPayListActivity> extends Object implements ButterKnife.Injector<T> {
    public GetPayListActivity$$ViewInjector() {
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if any id is absent from the layout set before injection.
        // castView fails on a type mismatch, so pay_listview must be a NoScrollListView,
        // loading_view a LoadingBkgView, main_cv a LinearLayout and confirm_btn a Button.
        View view = (View)finder.findRequiredView(source, R.id.my_account_tv, "field \'myAccountTv\'");
        target.myAccountTv = (TextView)finder.castView(view, R.id.my_account_tv, "field \'myAccountTv\'");
        view = (View)finder.findRequiredView(source, R.id.my_balance_tv, "field \'myBalanceTv\'");
        target.myBalanceTv = (TextView)finder.castView(view, R.id.my_balance_tv, "field \'myBalanceTv\'");
        view = (View)finder.findRequiredView(source, R.id.pay_listview, "field \'payListview\'");
        target.payListview = (NoScrollListView)finder.castView(view, R.id.pay_listview, "field \'payListview\'");
        view = (View)finder.findRequiredView(source, R.id.confirm_btn, "field \'confirmBtn\'");
        target.confirmBtn = (Button)finder.castView(view, R.id.confirm_btn, "field \'confirmBtn\'");
        view = (View)finder.findRequiredView(source, R.id.main_cv, "field \'mainCv\'");
        target.mainCv = (LinearLayout)finder.castView(view, R.id.main_cv, "field \'mainCv\'");
        view = (View)finder.findRequiredView(source, R.id.loading_view, "field \'mLoadingBkg\'");
        target.mLoadingBkg = (LoadingBkgView)finder.castView(view, R.id.loading_view, "field \'mLoadingBkg\'");
        view = (View)finder.findRequiredView(source, R.id.incharge_help_btn, "field \'inchargeHelpBtn\'");
        target.inchargeHelpBtn = (TextView)finder.castView(view, R.id.incharge_help_btn, "field \'inchargeHelpBtn\'");
    }

    /**
     * Nulls every binding. Any view access after this finds null, including the retry callback and
     * the request callbacks that touch mLoadingBkg.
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

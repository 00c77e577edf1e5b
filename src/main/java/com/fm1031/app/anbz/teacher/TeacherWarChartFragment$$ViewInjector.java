/*
 * Binds the views of the war chart layout to the package-private fields of TeacherWarChartFragment
 * and clears them again. ButterKnife.inject in the fragment's onCreateView runs inject, and
 * ButterKnife.reset in its onDestroyView runs reset, so the fields are non-null only between those
 * two calls.
 */
package com.fm1031.app.anbz.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fm1031.app.anbz.view.DonutProgress;
import com.ixsalix.app.R;

import lx.af.widget.LoadingBkgView;

public class TeacherWarChartFragment$$ViewInjector<T extends TeacherWarChartFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id in source and then cast to its field's type. The quoted text
   * names the field in the exception thrown when the id is missing from the layout or the view has
   * another type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingBkg'");
    target.mLoadingBkg = finder.castView(view, R.id.loading_view, "field 'mLoadingBkg'");
    view = finder.findRequiredView(source, R.id.success_rate_pgb, "field 'successRatePgb'");
    target.successRatePgb = finder.castView(view, R.id.success_rate_pgb, "field 'successRatePgb'");
    view = finder.findRequiredView(source, R.id.success_rate_tv, "field 'successRateTv'");
    target.successRateTv = finder.castView(view, R.id.success_rate_tv, "field 'successRateTv'");
    view = finder.findRequiredView(source, R.id.week_income_rate_pgb, "field 'weekIncomeRatePgb'");
    target.weekIncomeRatePgb = finder.castView(view, R.id.week_income_rate_pgb, "field 'weekIncomeRatePgb'");
    view = finder.findRequiredView(source, R.id.week_income_rate_tv, "field 'weekIncomeRateTv'");
    target.weekIncomeRateTv = finder.castView(view, R.id.week_income_rate_tv, "field 'weekIncomeRateTv'");
    view = finder.findRequiredView(source, R.id.month_income_rate_pgb, "field 'monthIncomeRatePgb'");
    target.monthIncomeRatePgb = finder.castView(view, R.id.month_income_rate_pgb, "field 'monthIncomeRatePgb'");
    view = finder.findRequiredView(source, R.id.month_income_rate_tv, "field 'monthIncomeRateTv'");
    target.monthIncomeRateTv = finder.castView(view, R.id.month_income_rate_tv, "field 'monthIncomeRateTv'");
    view = finder.findRequiredView(source, R.id.war_main_cv, "field 'warMainCv'");
    target.warMainCv = finder.castView(view, R.id.war_main_cv, "field 'warMainCv'");
  }

  /**
   * Nulls every field set by inject, so the fragment's callbacks can test a field for null to tell
   * that the view is gone.
   */
  @Override public void reset(T target) {
    target.mLoadingBkg = null;
    target.successRatePgb = null;
    target.successRateTv = null;
    target.weekIncomeRatePgb = null;
    target.weekIncomeRateTv = null;
    target.monthIncomeRatePgb = null;
    target.monthIncomeRateTv = null;
    target.warMainCv = null;
  }
}

/*
 * Shows a teacher's success rate and weekly and monthly income rates as three donut charts with
 * numeric labels. newInstance stores the teacher id, onCreate reads it back, and onCreateView
 * injects the views, puts the loading view into its loading state and starts the request. A
 * successful response is kept in teacherWarModel, written into the views by refreshUi, and then
 * the chart container is shown. A failure switches the loading view to its failed state, whose
 * retry click repeats the request.
 */
package com.fm1031.app.anbz.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.model.TeacherWarModel;
import com.fm1031.app.anbz.view.DonutProgress;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.ixsalix.app.R;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.widget.LoadingBkgView;

public class TeacherWarChartFragment extends Fragment {

  @InjectView(R.id.loading_view)
  LoadingBkgView mLoadingBkg;

  @InjectView(R.id.success_rate_pgb)
  DonutProgress successRatePgb;

  @InjectView(R.id.success_rate_tv)
  TextView successRateTv;

  @InjectView(R.id.week_income_rate_pgb)
  DonutProgress weekIncomeRatePgb;

  @InjectView(R.id.week_income_rate_tv)
  TextView weekIncomeRateTv;

  @InjectView(R.id.month_income_rate_pgb)
  DonutProgress monthIncomeRatePgb;

  @InjectView(R.id.month_income_rate_tv)
  TextView monthIncomeRateTv;

  @InjectView(R.id.war_main_cv)
  LinearLayout warMainCv;

  private TeacherWarModel teacherWarModel;

  private String tid;

  private static final String ARG_TID = "tid";

  /**
   * tid is kept in the arguments Bundle, so an instance the framework re-creates with the no-arg
   * constructor reads it back in onCreate.
   */
  public static TeacherWarChartFragment newInstance(String tid) {
    TeacherWarChartFragment fragment = new TeacherWarChartFragment();
    fragment.tid = tid;
    Bundle args = new Bundle();
    args.putString(ARG_TID, tid);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on the arguments set by newInstance, since the field set there is lost when the
    // framework re-creates the fragment.
    tid = getArguments().getString(ARG_TID);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.nv_teacher_war_chart, container, false);
    ButterKnife.inject(this, view);
    initLoadingBkgView();
    initData();
    return view;
  }

  private void initLoadingBkgView() {
    mLoadingBkg.done();
    // A retry click shows the loading state again and reissues the same request for the current
    // tid.
    mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mLoadingBkg.loading();
        initData();
      }
    });

    mLoadingBkg.loading();
  }

  private void initData() {
    RequestFactory.Teacher.getTeacherWar(tid).requestAsync(new RequestCallback() {
      @Override
      public void onRequestComplete(DataHull d) {
        // ButterKnife.reset in onDestroyView nulls the injected fields, so a response arriving
        // after the view is gone is dropped here.
        if (mLoadingBkg == null) {
          return;
        }
        if (d.isRequestSuccess()) {
          JsonHolder<TeacherWarModel> data = (JsonHolder<TeacherWarModel>) d.getParsedData();
          teacherWarModel = data.data;
          refreshUi();
          // The container is made visible only after refreshUi has filled it.
          warMainCv.setVisibility(View.VISIBLE);
          mLoadingBkg.done();
        } else {
          mLoadingBkg.fail();
          ErrorHandlerFactory.typeJsonHolder().handleError(d);
        }
      }
    });
  }

  private void refreshUi() {
    // Any exception raised while filling the views is caught and ignored. Views set before it keep
    // their new values and the rest keep their old ones.
    try {
      successRateTv.setText("" + teacherWarModel.successrate);
      successRatePgb.setProgress(teacherWarModel.getSucProgress());
      weekIncomeRateTv.setText("" + teacherWarModel.getWeekProgress());
      weekIncomeRatePgb.setProgress(teacherWarModel.getWeekProgress());
      monthIncomeRateTv.setText("" + teacherWarModel.monthrate);
      monthIncomeRatePgb.setProgress(teacherWarModel.getMonthProgress());
    } catch (Exception e) {

    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }
}

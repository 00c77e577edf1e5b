/*
 * Top-up screen listing balance packages to choose from. onCreate binds views, puts the loading
 * background into its loading state with a retry handler, attaches the adapter over payList, and
 * calls initData. initData shows the account name and balance and requests the package list. The
 * content container becomes visible only after a non-empty list arrives. Tapping a row makes it
 * the only checked item and records its index; confirm opens PayIdeaActivity with the package at
 * that index.
 */
package com.fm1031.app.anbz.idea;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.anbz.adapter.PayMoneyListAdapter;
import com.fm1031.app.anbz.model.PayMoneyItemModel;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.NoScrollListView;
import com.ixsalix.app.R;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.widget.LoadingBkgView;

public class GetPayListActivity extends BaseActivity implements ActionBar.Default.Callback, View.OnClickListener {
	
	@InjectView(R.id.main_cv)
	LinearLayout mainCv;
	@InjectView(R.id.my_account_tv)
	TextView myAccountTv;
	@InjectView(R.id.my_balance_tv)
	TextView myBalanceTv;
	@InjectView(R.id.pay_listview)
	NoScrollListView payListview;
	@InjectView(R.id.confirm_btn)
	Button confirmBtn;
	@InjectView(R.id.loading_view)
	LoadingBkgView mLoadingBkg;
	@InjectView(R.id.incharge_help_btn)
	TextView inchargeHelpBtn;
	
	private PayMoneyListAdapter pAdapter;
	private ArrayList<PayMoneyItemModel> payList = new ArrayList<PayMoneyItemModel>();
	/**
	 * Index of the selected package; starting at 0 means the first package is preselected when the
	 * list loads.
	 */
	private int curPostion = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nv_pay_list_info);
		ButterKnife.inject(this);
		initLoadingBkgView();
		initListView();
		initLisener();
		initData();
	}
	
	private void initLoadingBkgView() {
        // Retry calls initData again, which re-reads the account values and repeats the request.
        mLoadingBkg.setRetryClickCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingBkg.loading();
                initData();
            }
        });
        mLoadingBkg.loading();
    }
	
	private void initLisener(){
		confirmBtn.setOnClickListener(this);
		inchargeHelpBtn.setOnClickListener(this);
	}
	
	private void initListView(){
		pAdapter = new PayMoneyListAdapter(this, payList);
		payListview.setAdapter(pAdapter);
		payListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				resetCheckItem(position);
				curPostion = position;
			}
		});
	}
	
	/**
	 * Exactly one item ends up checked: for position 2 in a list of four, items 0, 1 and 3 are
	 * cleared and item 2 is set, then the list redraws.
	 */
	private void resetCheckItem(int position) {
		int count = payList.size();
		for (int i=0; i<count; i++) {
			if (position == i) {
				payList.get(i).isChecked = true;
			} else {
				payList.get(i).isChecked = false;
			}
		}
		pAdapter.notifyDataSetChanged();
	}

	private void initData(){
		myAccountTv.setText(""+AccountManager.getInstance().getUserName());
		myBalanceTv.setText(AccountManager.getInstance().getNb() + "牛宝贝");
		inchargeHelpBtn.setText("?充值说明");
		
		RequestFactory.My.getNbList().requestAsync(new RequestCallback() {
			@Override
			public void onRequestComplete(DataHull hull) {
				if (hull.isRequestSuccess()) {
					JsonHolder<ArrayList<PayMoneyItemModel>> data = (JsonHolder<ArrayList<PayMoneyItemModel>>) hull.getParsedData();
					if (data.data != null && data.data.size() > 0) {
						// The item at curPostion is flagged before the items are copied into
						// payList, so the list first draws with that row checked. With curPostion
						// at its initial 0, the size check above guarantees the index exists.
						data.data.get(curPostion).isChecked = true;
						payList.addAll(data.data);
						pAdapter.notifyDataSetChanged();
						mainCv.setVisibility(View.VISIBLE);
						mLoadingBkg.done();
					} else {
						mLoadingBkg.empty();
					}
					
				} else {
					// On failure the loading view offers retry, and the error is also reported
					// through the JSON error handler.
					mLoadingBkg.fail();
					ErrorHandlerFactory.typeJsonHolder().handleError(hull);
				}
			}
		});
	}

	@Override
	public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
		right.setVisibility(View.GONE);
		title.setText("提交订单");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.incharge_help_btn:
			SimpleActivityLauncher.of(this, RichWebActivity.class).putExtra(RichWebActivity.WEB_URL_STR_INDEX, "http://www.app.example:8888/userknow.html").start();
			break;
		//确认提交支付
		case R.id.confirm_btn:
			// The bounds check keeps confirm from doing anything while payList is still empty.
			if (curPostion >= 0 && curPostion < payList.size()) {
				SimpleActivityLauncher.of(this, PayIdeaActivity.class).putExtra("extra_pay_item", payList.get(curPostion)).start();
			}
			break;
		}
	}
}

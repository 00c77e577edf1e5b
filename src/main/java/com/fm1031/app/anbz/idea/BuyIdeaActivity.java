/*
 * Screen for buying one idea with the user's in-app balance. onCreate reads the IdeaModel from the
 * launching intent and leaves at once if the model or its sbid is missing; otherwise it binds
 * views, wires the two buttons and shows the price. The buy button checks the balance and asks for
 * confirmation. doBuy then sends the purchase, and on success refreshes the balance, posts
 * IdeaFgRefreshEvent(true) so idea lists reload, and closes.
 */
package com.fm1031.app.anbz.idea;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.anbz.event.IdeaFgRefreshEvent;
import com.fm1031.app.anbz.model.IdeaModel;
import com.fm1031.app.anbz.util.NbUtil;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.IconFontTextView;
import com.ixsalix.app.R;

import de.greenrobot.event.EventBus;

import lx.af.dialog.DialogFactory;
import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;

public class BuyIdeaActivity extends BaseActivity implements ActionBar.Default.Callback , View.OnClickListener{
	
	/**
	 * Intent key under which the caller must put a Serializable IdeaModel; without it, onCreate
	 * finishes the screen.
	 */
	public static final String EXTRA_IDEA_INFO = "extra_idea_info";
	
	private IdeaModel ideaModel; // 锦囊信息bean;

	@InjectView(R.id.my_account_tv)
	TextView myAccountTv;
	@InjectView(R.id.my_balance_tv)
	TextView myBalanceTv;
	@InjectView(R.id.idea_price_tv)
	TextView ideaPriceTv;
	@InjectView(R.id.nb_charge_tab_btn)
	TextView chargeBtn;
	@InjectView(R.id.buy_idea_btn)
	Button buyIdeaBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ideaModel = (IdeaModel) getIntent().getSerializableExtra(EXTRA_IDEA_INFO);
		// Finishing before setContentView means no layout is bound and none of the setup below
		// runs for bad input.
		if (ideaModel == null || StringUtil.emptyAll(ideaModel.sbid)) {
			toastShort("数据异常");
			finish();
			return;
		}
		setContentView(R.layout.nv_buy_idea_v);
		ButterKnife.inject(this);
		initLisener();
		initData();
	}

	private void initLisener() {
		chargeBtn.setOnClickListener(this);
		buyIdeaBtn.setOnClickListener(this);
	}

	private void initData() {
		ideaPriceTv.setText("" + ideaModel.price + "牛宝");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Name and balance are set here rather than in initData so they are read again each time
		// the screen resumes, for example after returning from the top-up screen opened by the
		// charge button.
		myAccountTv.setText(""+AccountManager.getInstance().getUserName());
		myBalanceTv.setText(AccountManager.getInstance().getNb() + "牛宝");
	}

	@Override
	public void onActionBarCreated(View actionBar, IconFontTextView left, TextView title, IconFontTextView right) {
		right.setVisibility(View.GONE);
		title.setText("抢购锦囊");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//立即充值 
		case R.id.nb_charge_tab_btn:
			SimpleActivityLauncher.of(this, GetPayListActivity.class).start();
			break;
		//抢购锦囊
		case R.id.buy_idea_btn:
			// Buying is allowed when the balance equals or exceeds the price: with a price of 50,
			// a balance of 50 opens the confirm dialog while 49 shows the top-up message.
			if (AccountManager.getInstance().getNb() >= ideaModel.price) {
				DialogFactory.showConfirmDialog(this, "抢购此锦囊将耗费你" + ideaModel.price + "牛宝。", new Runnable() {
					@Override
					public void run() {
						doBuy();
					}
				});
			} else {
				DialogFactory.showMessageDialog(this, "你的牛宝不足，请充值。");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The loading dialog stays up until the request completes and is dismissed on both outcomes;
	 * failures go to the JSON error handler and the screen stays open.
	 */
	private void doBuy() {
		showLoadingDialog();
		RequestFactory.Idea.buyIdea(ideaModel.sbid).requestAsync(new RequestCallback() {
			
			@Override
			public void onRequestComplete(DataHull hull) {
				dismissLoadingDialog();
				if (hull.isRequestSuccess()) {
					toastShort("抢购成功");
					NbUtil.refreshNb();
					EventBus.getDefault().post(new IdeaFgRefreshEvent(true));
					finish();
				} else {
					ErrorHandlerFactory.typeJsonHolder().handleError(hull);
				}
			}
		});
	}
}

/*
 * Shows one charity item. The id from the launching intent drives a detail request that fills the
 * list header (pictures, title, progress, deadline) and the bottom praise and reply counters. The
 * paged reply list loads only after that request answers, whether it succeeds or fails. Replies
 * arrive in pages through loadList, whose shared callback tracks mPage, clears the list on page 1
 * and turns load-more off when a page comes back short. Praise and reply raise the counters
 * locally before their requests are sent, and both are ignored until the detail has loaded into
 * charityDetail.
 */
package com.fm1031.app.anbz.act;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fm1031.app.activity.web.RichWebActivity;
import com.fm1031.app.adapter.HeadAdvAdapter;
import com.fm1031.app.anbz.adapter.CharityReplyListAdapter;
import com.fm1031.app.anbz.model.CharityDetailModel;
import com.fm1031.app.anbz.model.CharityReplyModel;
import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.fm1031.app.model.ImageInfoModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.ScreenUtil;
import com.fm1031.app.util.ShareHelper;
import com.fm1031.app.util.StringUtil;
import com.fm1031.app.util.request.ErrorHandler.ErrorHandlerFactory;
import com.fm1031.app.util.request.RequestFactory;
import com.fm1031.app.widget.HackSwipe.NestedViewPager;
import com.fm1031.app.widget.IconFontTextView;
import com.fm1031.app.widget.ToastFactory;
import com.ixsalix.app.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;
import lx.af.utils.ActivityLauncher.ActivityResultCallback;
import lx.af.utils.ActivityLauncher.SimpleActivityLauncher;
import lx.af.utils.ActivityLauncher.SimpleStringLauncher;
import lx.af.utils.ScreenUtils;
import lx.af.utils.ViewUtils.ViewPagerAutoFlipper;
import lx.af.view.SwipeRefresh.ILoadMoreRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshLayout;
import lx.af.view.SwipeRefresh.SwipeRefreshListLayout;
import lx.af.widget.LoadingBkgView;

public class CharityDetailActivity extends BaseActivity
		 implements  SwipeRefreshLayout.OnRefreshListener,
				 							ILoadMoreRefreshLayout.OnLoadMoreListener,
											ActionBar.Default.Callback,
											View.OnClickListener
{
	/**
	 * Requested page length. A page holding PAGE_SIZE-2 or fewer replies, that is 8 or fewer, is
	 * treated as the last one.
	 */
	public static final int PAGE_SIZE = 10;
	
	public final String TAG = CharityDetailActivity.class.getSimpleName(); 
	/**
	 * Intent extra carrying the charity id; onCreate finishes the activity when
	 * StringUtil.emptyAll rejects it.
	 */
	public static final String EXTRA_CHARITY_ID = "extra_charity_id";
	
	@InjectView(R.id.swllist_refresh_layout) SwipeRefreshListLayout  mSwipeRefresh;
	@InjectView(R.id.lv_listview) ListView mListView;
	@InjectView(R.id.lbv_list_loading_view) LoadingBkgView mLoadingBkg;
	@InjectView(R.id.count_love_tv) TextView countLoveTv;
	@InjectView(R.id.count_reply_tv) TextView countReplyTv;
	@InjectView(R.id.donate_btn) Button donateBtn;
	
	private String charityId;
	protected CharityReplyListAdapter  mAdapter;
	/**
	 * Next page to request: set to 1 on refresh and incremented after each successful reply page.
	 * loadList and requestCallback share it.
	 */
	protected int mPage=1;
	protected int PRE_AUOT_LOAD_NUM = 0;
	
	private HeaderViewHolder headViewHold;
	private HeadAdvAdapter mAdvAdapter;
	private ViewPagerAutoFlipper mPagerAutoFlipper;
	/**
	 * Picture entries built from the detail's picurls; rebuilt on each detail response and handed
	 * to the header pager.
	 */
	private ArrayList<ImageInfoModel> imageInfoModels = new ArrayList<>();
	/**
	 * Set only when a detail response succeeds with data; while it stays null, onClick ignores
	 * praise and reply.
	 */
	private CharityDetailModel charityDetail;
	/**
	 * Backing list of the reply adapter; it is refilled in place so the adapter keeps the same
	 * reference.
	 */
	private ArrayList<CharityReplyModel> datas  = new ArrayList<>(12);
	
	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate (savedInstanceState);
		// Reading the id before setContentView lets a bad launch finish without inflating the
		// layout or binding any views.
		this.charityId = getIntent().getStringExtra(EXTRA_CHARITY_ID);
		if( StringUtil.emptyAll(charityId) ){  
			this.finish();
			return;
		}
		setContentView( R.layout.nv_charity_detail );
		// Binding must run before the init steps below, because every one of them touches the
		// injected views.
		ButterKnife.inject(this);
		initLoadingBkgView();
		initListView();
		initListener();
		// initData has to follow initListView, because the detail callback writes into
		// headViewHold, which initListView creates.
		initData();
	}
	
	@Override
	public void onActionBarCreated(View actionBar,IconFontTextView left,
				TextView title,IconFontTextView right)
	{
		title.setText( getString(R.string.charity_public) );
		right.setText( R.string.ic_share );
		right.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareHelper.invitFriends(CharityDetailActivity.this);
			}
		});
	}
	
	private void initLoadingBkgView(){
		// Retry shows the loading state again and repeats the whole sequence: the detail first,
		// then the replies.
		mLoadingBkg.setRetryClickCallback( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadingBkg.loading();
				initData();
			}
		} );
		mLoadingBkg.loading();
	}
	
	public void initListener(){
		donateBtn.setOnClickListener (this);
		countLoveTv.setOnClickListener (this);
		countReplyTv.setOnClickListener (this);
	}
	
	private void initListView(){
		mAdapter = new  CharityReplyListAdapter (this, datas );
		// The header is added before setAdapter; older Android ListView versions reject
		// addHeaderView once an adapter is set.
		mListView.addHeaderView( initCurHeadView() );
		mListView.setDivider( getResources().getDrawable( R.drawable.transparent ) );
		mListView.setDividerHeight( ScreenUtils.dip2px(1.0f) );
		mListView.setPadding (0, 0, 0, ScreenUtil.dip2px (this, 47f) );
		mListView.setAdapter( mAdapter );
		mSwipeRefresh.setLoadMorePreCount (1);
		mSwipeRefresh.setOnRefreshListener (this);
		mSwipeRefresh.setOnLoadMoreListener (this);
		mSwipeRefresh.setColorSchemeResources( R.color.telbefen_pcolor_one,
				R.color.telbefen_pcolor_two,
				R.color.telbefen_pcolor_three,
				R.color.telbefen_pcolor_foure );
	}
	
	protected View initCurHeadView(){
		View header = LayoutInflater.from(this).
				 				inflate( R.layout.nv_head_of_charity_detail,null );
		headViewHold = new HeaderViewHolder ( header );
		return header;
	}
	
	public void initData(){ 	
		initHeadData();
	}
	
	@Override
	protected void onResume(){
		super.onResume ();
		// The flipper exists only after the first successful detail response, hence the null
		// check.
		if( mPagerAutoFlipper!=null )
			mPagerAutoFlipper.reset();
	}
	
	@Override
	protected void onPause(){
		super.onPause ();
		// onResume starts the flipper again.
		if( mPagerAutoFlipper!=null )
			mPagerAutoFlipper.stop();
	}
	
	private void initHeadData(){
		mSwipeRefresh.setRefreshing(true);
		RequestFactory.Charity.getDetail(charityId)
				.requestAsync (new RequestCallback(){
			   @Override
			public void onRequestComplete(DataHull datahull) {
					if( datahull.isRequestSuccess () ){
						@SuppressWarnings("unchecked")
						JsonHolder<CharityDetailModel> jsonHolder = 
								(JsonHolder<CharityDetailModel>) datahull.getParsedData();
						if( jsonHolder.data!=null ){
							// The list is cleared first so a repeated load, such as a retry, does
							// not append the pictures twice. Index i records each picture's
							// position; for example, three urls give indexes 0, 1 and 2.
							imageInfoModels.clear();
							if( jsonHolder.data.picurls!=null && 
									jsonHolder.data.picurls.length>0){
								for (int i = 0; i < jsonHolder.data.picurls.length; i++) {
									ImageInfoModel iim = new ImageInfoModel();
									iim.index = i;
									iim.pic_url = jsonHolder.data.picurls[i];
									imageInfoModels.add(iim);
								}
							}
							charityDetail = jsonHolder.data;
							// setData receives imageInfoModels itself, so its placeholder for an
							// empty list is inserted into this shared list. The clear above
							// removes it on the next load.
							headViewHold.setData ( jsonHolder.data,imageInfoModels );
							refreshBottom();
						}
					}else{
						ErrorHandlerFactory.typeJsonHolder().handleError (datahull);
					}
					// Runs on success and failure alike, so the reply list still loads when the
					// detail fails; in that case charityDetail stays null.
					setHeadData();
			}
			   
		} );
	}
	
	private void setHeadData(){
		headViewHold.scrollTopV.setVisibility(View.VISIBLE);
		loadList(true);	
	}
	
	@Override
	public void onLoadMore () {
		loadList(false);
	}
	
	@Override
	public void onRefresh () {
		loadList(true);
	}

	
	private void loadList(boolean refresh){
		// A refresh restarts at page 1. Load-more reuses mPage, which the callback has already
		// moved one past the last loaded page.
		this.mPage = refresh ? 1 : this.mPage;
		RequestFactory.Charity.replyList(charityId, PAGE_SIZE, mPage)
				.requestAsync(requestCallback);
	}
	
	/**
	 * Shared by refresh and load-more. It tells the two apart only through mPage, so every page-1
	 * check must come before the increment below.
	 */
	private RequestCallback requestCallback = new RequestCallback(){
		@SuppressWarnings("unchecked")
		@Override
		public void onRequestComplete(DataHull d) {
			boolean hasMore = true;
			mSwipeRefresh.setLoading (false);
			if( d.isRequestSuccess () ){
				JsonHolder<ArrayList<CharityReplyModel>>  json = 
						(JsonHolder<ArrayList<CharityReplyModel>>) d.getParsedData ();
				// The loading background is dismissed only by a successful first page whose data
				// is non-null.
				if( mPage == 1 && json.data!=null ){
					if( mLoadingBkg.getVisibility() == View.VISIBLE )
						mLoadingBkg.done();
				}
				if( mPage==1  )  datas.clear();
				// mPage advances on every successful response, even an empty one.
				mPage++;
				if( json.data!=null && json.data.size()!=0 ){
					datas.addAll (json.data);
					// With PAGE_SIZE 10, a page of 10 or 9 replies keeps load-more on, a page of 8
					// or fewer turns it off, and an empty or null page turns it off too.
					if( json.data.size()<=PAGE_SIZE-2 )
						hasMore = false;
				}else hasMore = false;
				mSwipeRefresh.setLoadMoreEnabled (hasMore);
				mAdapter.notifyDataSetChanged();
			}else{
				// A failed first page shows the retry state. A failed later page leaves mPage
				// unchanged, so the next load-more asks for the same page again.
				if( mPage == 1 ) mLoadingBkg.fail();
				mSwipeRefresh.setLoadMoreFailed();
				ErrorHandlerFactory.typeJsonHolder().handleError (d);
			}
		}
	};
	
	@Override
	public void onClick (View v) {
		// Praise and reply need the loaded detail.
		if( charityDetail==null ) return;
		switch (v.getId()) {
		case R.id.count_love_tv:
			doPraise();
			break;
		case R.id.count_reply_tv:
			// Opens the reply editor and passes the returned text to doReply only when
			// StringUtil.emptyAll does not reject it.
			SimpleStringLauncher.of(this, PubCharityReplyActivity.class, 
					  "extra_charity_reply_content")
					.start(new ActivityResultCallback<String>(){
						@Override
						public void onActivityResult(int resultCode,
								 @NonNull String result) {
							if( !StringUtil.emptyAll(result) )
								doReply(result);
						}
			});
			break;
		}
	}
	
	/**
	 * Fills the bottom counters from charityDetail; it is called only right after charityDetail
	 * has been set.
	 */
	private void refreshBottom(){
		countLoveTv.setText( "" +charityDetail.praise );
		countReplyTv.setText( "" + charityDetail.replies );
	}
	
	private void doPraise(){
		// isPraise() allows one praise per loaded detail. A new detail response replaces
		// charityDetail with the server's state.
		if( !charityDetail.isPraise() ){
			// The count and the praised flag are set before the server answers. Nothing in the
			// callback changes them again.
			this.charityDetail.praise++;
			this.charityDetail.isPraise = 1;
			countLoveTv.setText( "" +charityDetail.praise );
			showLoadingDialog("正在提交");
			RequestFactory.Charity.praise(charityId)
				.requestAsync(new RequestCallback(){
				@Override
				public void onRequestComplete(DataHull d) {
					dismissLoadingDialog();
					if( d.isRequestSuccess () ){
						ToastFactory.toast(CharityDetailActivity.this, 
								"点赞成功", "info");
					}else{
						ErrorHandlerFactory.typeJsonHolder().handleError (d);
					} 
				}
			});
		}else{
			ToastFactory.toast(this, "你已经点赞", "info");
		}
	}
	
	private void doReply(String content){
		// The counters go up by one before the request is sent. The callback only dismisses the
		// dialog and reports, so the counters stay raised even if the request fails.
		this.charityDetail.replies+=1;
		countReplyTv.setText( "" +charityDetail.replies );
		headViewHold.totalReply.setText( charityDetail.replies+"条" );
		showLoadingDialog ("正在提交");
		RequestFactory.Charity.reply(charityId,content)
			.requestAsync (new RequestCallback(){
				@Override
				public void onRequestComplete(DataHull d) {
					dismissLoadingDialog();
					if( d.isRequestSuccess()  ){
						ToastFactory.toast(CharityDetailActivity.this, 
									 "评论成功", "info");
					}else{
						ErrorHandlerFactory.typeJsonHolder().handleError (d);
					}
				}
			});
	}
	
	/**
	 * Holds the list header's views, bound against the inflated header rather than the activity,
	 * and writes a detail model into them. As an inner class it sets the activity's mAdvAdapter
	 * and mPagerAutoFlipper fields directly.
	 */
	class  HeaderViewHolder {
		@InjectView(R.id.adv_vp)  NestedViewPager  advVP;
		@InjectView(R.id.pic_indicator_v) CirclePageIndicator indicator;
		@InjectView(R.id.scroll_top_v) FrameLayout scrollTopV;
		@InjectView(R.id.charity_title_tv) TextView charityTitleTv;
		@InjectView(R.id.charity_content_tv) TextView charityContentTv;
		@InjectView(R.id.show_more_btn)  TextView showMoreBtn;
		@InjectView(R.id.progress_rate_tv) TextView progressRateTv;
		@InjectView(R.id.charity_rate_pgb) ProgressBar charityRatePgb;
		@InjectView(R.id.in_people_tv)  TextView inPeopleTv;
		@InjectView(R.id.dead_day_tv) TextView deadDayTv;
		@InjectView(R.id.thank_tag_tv) TextView thankTagTv;
		@InjectView(R.id.total_reply_tv) TextView totalReply;
		
		HeaderViewHolder( View    view ){
			ButterKnife.inject(this,view);
			showMoreBtn.setOnClickListener (listener);
		}
		
		void setData( CharityDetailModel data,ArrayList<ImageInfoModel> pic ){
			// An empty picture list gets one blank ImageInfoModel so the pager has at least one
			// page. This adds to the caller's list, not to a copy.
			if( pic.size()==0 )
				pic.add( new ImageInfoModel() );
			mAdvAdapter = new HeadAdvAdapter(CharityDetailActivity.this, pic);
			advVP.setAdapter( mAdvAdapter );
			indicator.setViewPager( headViewHold.advVP );
			// The flipper is created once; later detail loads call reset on it instead of creating
			// another.
			if( mPagerAutoFlipper==null ){
				mPagerAutoFlipper = 
						new ViewPagerAutoFlipper(headViewHold.advVP);
				mPagerAutoFlipper.start();
 			}else mPagerAutoFlipper.reset();
			// The indicator is hidden for fewer than two pictures, which includes the lone
			// placeholder.
			if( pic.size()<2 )   indicator.setVisibility( View.GONE );
			scrollTopV.setVisibility (View.VISIBLE);
			charityTitleTv.setText( ""+data.title );
			charityContentTv.setText( ""+data.content );
			// The link is stored as the button's tag, and the listener below reads it back on
			// click.
			showMoreBtn.setTag ( ""+data.link );
			progressRateTv.setText( ""+data.progress );
			// If progress is fractional, the int cast truncates it for the bar; for example, 42.7
			// becomes 42 while the text above shows 42.7.
			charityRatePgb.setProgress( (int) data.progress );
			inPeopleTv.setText( ""+data.member );
			deadDayTv.setText( ""+data.deadday );
			totalReply.setText( data.replies + "条" );
		}
		
		View.OnClickListener listener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.show_more_btn:
					// Opens the stored link in RichWebActivity only when StringUtil.emptyAll does
					// not reject the tag.
					String url = (String) v.getTag();
					if( !StringUtil.emptyAll(url) )
						SimpleActivityLauncher.of(CharityDetailActivity.this, 
									RichWebActivity.class)
								.putExtra(RichWebActivity.WEB_URL_STR_INDEX,url)
								.start();
					break;
				}
			}
		};
		
	}

}

/*
 * List adapter for notices: getView inflates a row once, caches its child views in a ViewHolder
 * stored as the row's tag, and on reuse rebinds title, time, read count, thumbnail and optional
 * tag text from the notice at that position.
 */
package com.fm1031.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbefen.app.image.NewImageHelper;
import com.obrinex.lib_eco_im.util.IMTimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm1031.app.model.Notice;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.ArrayList;

public class MainPageNoticeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Notice> noticeList;
	
	public MainPageNoticeAdapter(Context context,ArrayList<Notice> _noticeList){
		this.mContext = context;
		this.noticeList = _noticeList;
	}
	
	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder itemHolder ;
		// Recycled rows skip inflation and findViewById, since the holder from the tag already
		// points at their child views.
		if(converView == null){
			converView = LayoutInflater.from(mContext).inflate(R.layout.nv_item_notice, null);
			itemHolder = new ViewHolder();
			converView.setTag(itemHolder);
			
			itemHolder.title = (TextView)converView.findViewById(R.id.nli_title_tv);
			itemHolder.time = (TextView)converView.findViewById(R.id.nli_time_tv);
			itemHolder.viewCountTv= (TextView)converView.findViewById(R.id.view_count_tv);
			itemHolder.tagTv= (TextView)converView.findViewById(R.id.item_tag_tv);
			
			itemHolder.coverIv = (SimpleDraweeView)converView.findViewById(R.id.nli_thum_iv);
		}else{
			itemHolder = (ViewHolder) converView.getTag();
		}
		
		final Notice data = noticeList.get(position);
		// A null entry returns the row unchanged, so a recycled row keeps what the previous notice
		// put there.
		if(data == null){
			return converView;
		}
		
		// Concatenating with an empty string turns a null title into the text "null" instead of
		// throwing.
		itemHolder.title.setText(""+data.title);
		// createtime is in seconds; multiplying by 1000L in long arithmetic gives milliseconds,
		// e.g. 2,000,000 seconds becomes 2,000,000,000, past the int range.
		itemHolder.time.setText(IMTimeUtils.getDisplayTime(data.createtime * 1000L));
		itemHolder.viewCountTv.setText("阅读量 " + data.view);
		itemHolder.coverIv.setImageURI(Uri.parse(NewImageHelper. getPicThumUrl(data.pic,R.drawable.default_gray_img_drawable)));
		// Both branches set visibility and text, so a reused row never shows the previous notice's
		// tag.
		if(StringUtil.emptyAll(data.extendWord)){
			itemHolder.tagTv.setVisibility(View.GONE);
			itemHolder.tagTv.setText("");
		}else{
			itemHolder.tagTv.setVisibility(View.VISIBLE);
			itemHolder.tagTv.setText(""+data.extendWord);
		}
		return converView;
	}

	private class ViewHolder{
		TextView title,time,viewCountTv,tagTv;
		SimpleDraweeView coverIv;
	}
}

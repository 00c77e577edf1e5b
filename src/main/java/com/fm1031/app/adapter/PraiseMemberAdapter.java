/*
 * Builds one flow-layout tag per user who praised. Each call inflates a fresh view showing the
 * user name, with a leading icon on the first entry only. Tapping a tag opens that user's detail
 * screen.
 */
package com.fm1031.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fm1031.app.model.UserInfo;
import com.fm1031.app.util.StringUtil;
import com.ixsalix.app.R;

import java.util.List;

import lx.af.widget.FlowLayout.FlowLayout;
import lx.af.widget.FlowLayout.TagAdapter;

public class PraiseMemberAdapter extends TagAdapter<UserInfo> {

	private static String TAG = PraiseMemberAdapter.class.getSimpleName(); 
	private Context context;
	public PraiseMemberAdapter(Context context,List<UserInfo> datas) {
		super(datas);
		this.context = context;
	}
	

	private ItemHolder holder;
	@Override
	public View getView(FlowLayout parent, int position, final UserInfo user) {
		// The parent is passed for layout params only; attachToRoot false leaves adding the view
		// to the caller.
		View itemView = LayoutInflater.from(context).inflate(R.layout.v_item_priase, parent,false);
		holder = new ItemHolder();
		itemView.setTag(holder);
		
		holder.uName = (TextView)itemView.findViewById(R.id.tv_praise_uname);
		// A missing user or name yields an empty tag, which still reacts to taps only when the
		// user is non-null.
		if(user == null || StringUtil.emptyAll(user.userName)){
			holder.uName.setText("");
		}else{
			// Position 0 gets the praise icon with 8 pixels of padding as a leading marker; later
			// entries are explicitly cleared to no drawable and no padding.
			if(position == 0){
				holder.uName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.topic_praise_start_icon, 0, 0, 0);
				holder.uName.setCompoundDrawablePadding(8);
			}else{
				holder.uName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.uName.setCompoundDrawablePadding(0);
			}
			
			holder.uName.setText(user.userName);
		}
		
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check covers users that rendered as empty tags.
				if(user != null){
					user.startUserDetailActivity(v.getContext());
				}
			}
		});
		return itemView;
	}

	private static class ItemHolder{
		static TextView uName;
	}
}

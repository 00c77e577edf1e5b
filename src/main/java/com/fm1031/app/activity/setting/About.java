/*
 * Shows the about page with two buttons that each open the dialer prefilled with a service number.
 * ACTION_DIAL only fills in the number, so the user still places the call and no call permission
 * is needed.
 */
package com.fm1031.app.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fm1031.app.base.ActionBar;
import com.fm1031.app.base.BaseActivity;
import com.ixsalix.app.R;

/**
 * 关于页面
 * 
 */
public class About extends BaseActivity implements ActionBar.Default, View.OnClickListener {
	
	Button teamworkButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_v);
		
		findViewById(R.id.about_service_tel_btn).setOnClickListener(this);
		teamworkButton = (Button) findViewById(R.id.about_teamwork_tel_btn);
		teamworkButton.setText("商务合作：400-1234567");
		teamworkButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than the two registered buttons are ignored.
		switch (v.getId()) {
		case R.id.about_service_tel_btn:
			Uri uri = Uri.parse("tel:400-1234567");
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
			break;
		case R.id.about_teamwork_tel_btn:
			uri = Uri.parse("tel:400-1234567");
			it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
			break;

		default:
			break;
		}
	}
}

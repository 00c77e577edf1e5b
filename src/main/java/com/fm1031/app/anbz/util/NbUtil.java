/*
 * Keeps the locally stored Nb balance in step with the server and reports completed purchases.
 * refreshNb stores the fetched balance in AccountManager and posts an NbChangeEvent so listeners
 * can reread it. buyNbSuccess sends the trade number and ignores the reply.
 */
package com.fm1031.app.anbz.util;

import com.fm1031.app.anbz.event.NbChangeEvent;
import com.fm1031.app.anbz.model.NBNumModel;
import com.fm1031.app.model.JsonHolder;
import com.fm1031.app.util.account.AccountManager;
import com.fm1031.app.util.request.RequestFactory;

import de.greenrobot.event.EventBus;

import lx.af.request.DataHull;
import lx.af.request.RequestCallback;

public class NbUtil {

	public final static void refreshNb() {
		RequestFactory.My.getMyNb()
		.requestAsync(new RequestCallback() {
			
			@Override
			public void onRequestComplete(DataHull d) {
				if (d.isRequestSuccess()) {
					JsonHolder<NBNumModel> data = (JsonHolder<NBNumModel>)d.getParsedData();
					if (data != null) {
						// A response without data counts as a zero balance. A failed request
						// leaves the stored value unchanged and posts nothing.
						if (data.data == null) {
							AccountManager.getInstance().updateNb(0);
				        } else {
				        	AccountManager.getInstance().updateNb(data.data.balance);
				        }
						EventBus.getDefault().post(new NbChangeEvent(true));
					}
				}
			}
		});
	}

	public static final void buyNbSuccess(String outTradeNo) {
		RequestFactory.My.orderSuccess(outTradeNo)
		.requestAsync(new RequestCallback() {
			
			@Override
			public void onRequestComplete(DataHull d) {
				
			}
		});
	}

}

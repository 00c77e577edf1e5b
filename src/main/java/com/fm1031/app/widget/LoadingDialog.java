/*
 * A Dialog in the loading_dialog style whose content is the loading_dialog_ll layout; setLoadText
 * changes its text, either from a string or from a string resource id.
 */
package com.fm1031.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsalix.app.R;

/**
 * Loading效果
 */
public class LoadingDialog extends Dialog {

    private LayoutInflater inflater;
    private WindowManager.LayoutParams lp;
    private TextView loadtext;
    
    private Context mContext;
    
    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.loading_dialog_ll, null);
        loadtext = (TextView)v.findViewById(R.id.loading_text);
        setContentView(v);
        
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window is centred, dims what lies behind it by half and stays fully opaque itself.
        lp.dimAmount = 0.5f;
        lp.alpha = 1.0f;
        
        getWindow().setAttributes(lp);
    }
    
    public void setLoadText(String c){
        loadtext.setText(c);
    }
    
    /**
     * The int form takes a resource id, as TextView.setText(int) does.
     */
    public void setLoadText(int c){
        loadtext.setText(c);
    }
}

// Stand-in for the zxing scanner's viewfinder overlay: a plain view.
package com.mining.app.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    public ViewfinderView(Context context, AttributeSet attrs) { super(context, attrs); }
}

// Stand-in for the Gensee webcast SDK's video renderer: a plain view.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context) { super(context); }
    public GSVideoView(Context context, AttributeSet attrs) { super(context, attrs); }
}

/*
 * Wraps an inflated list-footer view that shows a loading or end-of-list message, together with a
 * content area and a status area that callers can fill and toggle. setState sets the text and
 * progress bar for each State and skips a state that is already current. The delayed overload
 * posts the same change to the view's message queue.
 */
package com.telbefen.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalix.app.R;

public class LoadingFooter {
    /**
     * Starts at Idle, and setState compares against this to skip repeated states.
     */
    protected State mState = State.Idle;
    protected View mLoadingFooter;
    TextView mLoadingText;
    ProgressBar mProgress;
    /**
     * 动画时长
     */
    private long mAnimationDuration;

    public enum State {

        Idle,
        TheEnd,
        Loading,
        Custom
    }

    public LoadingFooter(Context context) {
        mLoadingFooter = LayoutInflater.from(context).inflate(R.layout.telbefen_loading_footer, null);
        // Setting a listener makes the footer clickable, so taps on it are consumed here and do
        // nothing.
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        contentRl = (RelativeLayout) mLoadingFooter.findViewById(R.id.content_v);
        statusV = (LinearLayout) mLoadingFooter.findViewById(R.id.status_v);

        mLoadingText = (TextView) mLoadingFooter
                .findViewById(R.id.telbefen_loading_footer_tv);

        mProgress = (ProgressBar) mLoadingFooter
                .findViewById(R.id.telbefen_loading_footer_pgb);

        // Stores the platform's short animation time in milliseconds.
        mAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Returns at once because mState already starts as Idle, so the layout's own initial text
        // and visibility stay in effect.
        setState(State.Idle);
    }

    public View getView() {
        return mLoadingFooter;
    }

    public State getState() {
        return mState;
    }

    /**
     * Runs setState on the UI thread after delay milliseconds through the footer view; the repeat
     * check happens when it runs, not when it is posted.
     */
    public void setState(final State state, long delay) {
        mLoadingFooter.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingFooter.this.setState(state);
            }
        }, delay);
    }

    public void setState(final State status) {
        // A repeated state returns at once and leaves the views untouched; any other state first
        // makes the footer visible.
        if (mState == status) {
            return;
        }
        mState = status;
        mLoadingFooter.setVisibility(View.VISIBLE);

        switch (status) {
            case Loading:
                mLoadingText.setText(R.string.aheady_view_loading);
                mLoadingText.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                mLoadingText.setText(R.string.aheady_view_end);
                mLoadingText.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                break;
            // Idle shows the same text and spinner as Loading.
            case Idle:
                mLoadingText.setText(R.string.aheady_view_loading);
                mLoadingText.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                break;
            // Custom only records the state and leaves the text and spinner as they were.
            case Custom:
                break;
            // Hides the footer for any State not listed above.
            default:
                mLoadingFooter.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 内容区域 start
     */
    private RelativeLayout contentRl;
    /**
     * Status part of the layout; setStatusVisible uses GONE, so it takes no space while hidden.
     */
    private LinearLayout statusV;

    public RelativeLayout getContentRl() {
        return contentRl;
    }

    public void setStatusVisible(boolean visible) {
        if (visible) {
            statusV.setVisibility(View.VISIBLE);
        } else {
            statusV.setVisibility(View.GONE);
        }
    }
    public void addContentV(View contentV) {

        // Added without layout params, so the view gets RelativeLayout's default params.
        contentRl.addView(contentV);
    }

    /**
     * 内容区域 end
     */
}

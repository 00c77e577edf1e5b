/*
 * One shared, mutable holder of the "my" tab's red-dot inputs; the dot shows when either input is
 * set.
 */
package com.fm1031.app.util;

/** Red-dot state of the "my" tab. */
public final class RedHint {

    private static final RedHint INSTANCE = new RedHint();

    public boolean isMyGoodShow;
    public int message;

    private RedHint() {
    }

    public static RedHint getInstance() {
        return INSTANCE;
    }

    public boolean isMyTagShow() {
        return isMyGoodShow || message > 0;
    }
}

/*
 * Picks an ActionBarAdapter from the ActionBar style interface the activity implements, checking
 * Default, then TextMenu, then FrameMenu; an activity implementing none of them gets null.
 */
package com.fm1031.app.base;

import lx.af.base.ActionBarAdapter;

final class ActionBarFactory {
    public static ActionBarAdapter getActionBarAdapter(BaseActivity activity) {
        // The outer ActionBar names no style, so implementing it directly is rejected at runtime.
        if (activity instanceof ActionBar) {
            throw new RuntimeException("ActionBar is not a valid interface for implements, should implements inner class of ActionBar");
        }
        // Callback and Overlay variants extend their style interface, so they land in the same
        // branch as the plain style.
        if (activity instanceof ActionBar.Default) {
            return new ActionBarAdapterDefault(activity);
        } else if (activity instanceof ActionBar.TextMenu) {
            return new ActionBarAdapterTextMenu(activity);
        } else if (activity instanceof ActionBar.FrameMenu) {
            return new ActionBarAdapterFrameMenu(activity);
        }

        return null;
    }
}

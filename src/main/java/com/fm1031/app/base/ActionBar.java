/*
 * Declares marker interfaces that an activity implements to choose its action bar style: Default,
 * TextMenu or FrameMenu. Each style has a Callback form, which receives the created views, and an
 * Overlay form that also mixes in OverlayInner.
 */
package com.fm1031.app.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fm1031.app.widget.IconFontTextView;

public interface ActionBar {
    public interface Default {
        interface Callback extends Default {
            /**
             * Receives the bar's root view with its left button, title and icon-font menu button
             * once the bar is built; the TextMenu and FrameMenu callbacks differ only in the menu
             * view type.
             */
            void onActionBarCreated(View view, IconFontTextView btnLeft, TextView tvTitle, IconFontTextView
                    btnMenu);

            interface Overlay extends Default.Callback, OverlayInner {

            }
        }

        interface Overlay extends Default, OverlayInner {

        }
    }

    public interface TextMenu {
        interface Callback extends TextMenu {
            void onActionBarCreated(View view, IconFontTextView btnLeft, TextView tvTitle, TextView btnMenu);

            interface Overlay extends TextMenu.Callback, OverlayInner {

            }
        }

        interface Overlay extends TextMenu, OverlayInner {

        }
    }

    public interface FrameMenu {
        interface Callback extends FrameMenu {
            void onActionBarCreated(View view, IconFontTextView btnLeft, TextView tvTitle, FrameLayout flMenu);

            interface Overlay extends FrameMenu.Callback, OverlayInner {

            }
        }

        interface Overlay extends FrameMenu, OverlayInner {

        }
    }

    /**
     * Empty tag shared by all six Overlay interfaces.
     */
    public interface OverlayInner {

    }
}

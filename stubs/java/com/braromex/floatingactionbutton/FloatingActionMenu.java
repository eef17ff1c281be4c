/*
 * Stand-in for the maker's floating action menu (com.braromex.floatingactionbutton), not the
 * original: the Clans FloatingActionMenu with the maker's own toggle listener type, which is
 * handed on to the Clans menu's toggle listener.
 */
package com.braromex.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionMenu extends com.github.clans.fab.FloatingActionMenu {

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    public FloatingActionMenu(Context context) {
        super(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuToggleListener(final OnMenuToggleListener listener) {
        if (listener == null) {
            setOnMenuToggleListener((com.github.clans.fab.FloatingActionMenu.OnMenuToggleListener) null);
            return;
        }
        setOnMenuToggleListener(new com.github.clans.fab.FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                listener.onMenuToggle(opened);
            }
        });
    }
}

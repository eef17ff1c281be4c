/*
 * Stand-in for the maker's floating action button (com.braromex.floatingactionbutton), not the
 * original: the Clans FloatingActionButton under the maker's package name.
 */
package com.braromex.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionButton extends com.github.clans.fab.FloatingActionButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

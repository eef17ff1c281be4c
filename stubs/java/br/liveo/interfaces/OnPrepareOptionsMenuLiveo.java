/*
 * Stand-in for the NavigationLiveo library (br.liveo), not the original: called from the
 * activity's onPrepareOptionsMenu with the current drawer position and whether the menu should
 * be visible (false while the drawer is open).
 */
package br.liveo.interfaces;

import android.view.Menu;

public interface OnPrepareOptionsMenuLiveo {
    void onPrepareOptionsMenu(Menu menu, int position, boolean visible);
}

/*
 * Stand-in for the NavigationLiveo library (br.liveo), not the original: told which drawer
 * position was picked.
 */
package br.liveo.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position);
}

/*
 * Stand-in for the NavigationLiveo library (br.liveo), not the original: one entry of the drawer
 * list, either an item (name and icon) or a sub header (name only).
 */
package br.liveo.Model;

public class HelpItem {
    private final String name;
    private final int icon;
    private final boolean header;

    HelpItem(String name, int icon, boolean header) {
        this.name = name;
        this.icon = icon;
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isHeader() {
        return header;
    }

    @Override
    public String toString() {
        return name;
    }
}

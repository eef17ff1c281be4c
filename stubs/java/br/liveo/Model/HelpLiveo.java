/*
 * Stand-in for the NavigationLiveo library (br.liveo), not the original: collects the drawer
 * entries in add order; an entry's index in getHelp() is its drawer position.
 */
package br.liveo.Model;

import java.util.ArrayList;
import java.util.List;

public class HelpLiveo {
    private final List<HelpItem> help = new ArrayList<>();

    public void add(String name, int iconRes) {
        help.add(new HelpItem(name, iconRes, false));
    }

    public void addSubHeader(String name) {
        help.add(new HelpItem(name, 0, true));
    }

    public List<HelpItem> getHelp() {
        return help;
    }
}

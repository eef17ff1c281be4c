/*
 * Holds the tab title string ids in tab order; getTabs returns this same array.
 */
package braromex.gpaddychat.customize;

import braromex.gpaddychat.R;

public class Tabs {
	
	//Index tab | Name tab 
	private static int[] tab = {
								R.string.tab_chat,
								R.string.tab_template
							};
	
	public static int[] getTabs(){
		return tab; 
	}
}

/*
 * Holds four more fixed int constants and four shortcut-icon values copied from R.drawable, all
 * public static final, with no methods or state.
 */
package pl.dorlelor.square.ui.view;

import pl.dorlelor.square.R;

public abstract class ResourceIdsExtra {
	/**
	 * These share names with ResourceIds fields but not values, so qualify them by class name;
	 * static-importing both classes makes the bare names ambiguous.
	 */
	public static final int ID_LOWER_A  = 2131689474;
	public static final int ID_LOWER_B  = 2131689475;
	public static final int ID_LOWER_C  = 2131689476;
	public static final int ID_LOWER_D  = 2131689477;

	/**
	 * The home-screen shortcut icons, one per quick action.
	 */
	public static final int blikIcon = R.drawable.ic_blik;
	public static final int contactIcon = R.drawable.ic_contact;
	public static final int transferIcon = R.drawable.ic_transfer;
	public static final int historyIcon = R.drawable.ic_history;
}

/*
 * Passes two system broadcasts to static MainActivity methods. A home key press, seen as
 * ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey", calls press_home, and every connectivity
 * change calls xiaxian. Any other reason for closing dialogs is ignored.
 */
package com.renvovio.Lancensapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Registered by MainActivity for ACTION_CLOSE_SYSTEM_DIALOGS and CONNECTIVITY_ACTION: the home
 * key leaves the live view (press_home), a network change reconnects every device (xiaxian).
 */
public class guangbo extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			// With the constant first, a missing reason extra gives false instead of an exception.
			if ("homekey".equals(intent.getStringExtra("reason"))) {
				MainActivity.press_home();
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			MainActivity.xiaxian();
		}
	}
}

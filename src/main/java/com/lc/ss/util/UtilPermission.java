package com.lc.ss.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class UtilPermission {

	/**
	 * Each permission is handled on its own, with its own request using request code 0.
	 */
	public static void Permission(Activity acitivty, String... permission) {

		for (String aPermission : permission) {

			Permission(acitivty, aPermission);
		}

	}

	public static void Permission(Activity acitivty, String permission) {

		// Below API 23 nothing is requested.
		if (Build.VERSION.SDK_INT >= 23) {

			if (ContextCompat.checkSelfPermission(acitivty, permission) != PackageManager.PERMISSION_GRANTED) {

				if (ContextCompat.checkSelfPermission(acitivty, permission) != PackageManager.PERMISSION_GRANTED) {

					// A request is sent only when the system reports that no rationale should be
					// shown.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(acitivty, permission)) {

						ActivityCompat.requestPermissions(acitivty, new String[]{permission}, 0);
					}
				}
			}
		}
	}


}

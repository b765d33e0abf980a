package com.lc.ss.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class UtilPermission {

	/**
	 * The permissions still missing (checked as the single form checks them) are asked for in one
	 * request using request code 0, since the system shows only one request at a time.
	 */
	public static void Permission(Activity activity, String... permissions) {

		List<String> missing = new ArrayList<>();
		for (String permission : permissions) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 0);
		}

	}

	public static void Permission(Activity activity, String permission) {

		// Below API 23 nothing is requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {

				if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {

					// A request is sent only when the system reports that no rationale should be
					// shown.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {

						ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
					}
				}
			}
		}
	}


}

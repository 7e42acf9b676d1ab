/*
 * Reports whether the device has a network: true whenever ConnectivityManager returns any active
 * NetworkInfo, without checking that it is connected.
 */
package sk.quarofen.DigiAlarmCommon;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonHelper
{
	public static boolean isNetworkAvailable(Activity activity)
	{  
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}
}

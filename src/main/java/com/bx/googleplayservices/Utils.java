/*
 * Asks the package manager for com.google.android.gms and stores whether it was found;
 * canUseServices gives false until checkAvaiability has run and found it.
 */
package com.bx.googleplayservices;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether Google Play services are installed on this device. */
public class Utils
{
	private static boolean _canUseServices = false;

	public static void checkAvaiability( Context context )
	{
		try
		{
			context.getPackageManager().getPackageInfo( "com.google.android.gms", 0 );
			_canUseServices = true;
		}
		catch( PackageManager.NameNotFoundException e )
		{
			_canUseServices = false;
		}
	}

	public static boolean canUseServices()
	{
		return _canUseServices;
	}
}

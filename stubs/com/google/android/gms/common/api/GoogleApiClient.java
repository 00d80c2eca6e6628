// Stand-in for Google Play services' client: connected once sign-in is accepted.
package com.google.android.gms.common.api;

public class GoogleApiClient
{
	private boolean mConnected = false;

	/**
	 * Connects at once here; Play services connect asynchronously.
	 */
	public void connect()
	{
		mConnected = true;
	}

	public void disconnect()
	{
		mConnected = false;
	}

	public boolean isConnected()
	{
		return mConnected;
	}
}

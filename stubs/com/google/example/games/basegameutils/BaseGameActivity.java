// Stand-in for the sign-in helper of Play games services: a sign-in screen answered for result.
package com.google.example.games.basegameutils;

import android.content.Intent;
import android.os.Bundle;

import com.cytelor.marmalade.LoaderActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends LoaderActivity
{
	public final static int CLIENT_GAMES = 1, CLIENT_PLUS = 2, CLIENT_APPSTATE = 4;
	public final static int RC_SIGN_IN = 9001;

	private int mRequestedClients = 0;
	private GoogleApiClient mClient = null;
	private boolean mSignedIn = false;

	protected void setRequestedClients( int requestedClients )
	{
		mRequestedClients = requestedClients;
	}

	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		if( mRequestedClients != 0 ) mClient = new GoogleApiClient();
	}

	protected void onStart()
	{
		super.onStart();
		// In this stub the client connects only after an accepted sign-in, whereas the real helper
		// tries to connect on every start.
		if( mSignedIn ) signedIn();
	}

	protected void onStop()
	{
		super.onStop();
		if( mSignedIn ) mClient.disconnect();
	}

	void signedIn()
	{
		mSignedIn = true;
		mClient.connect();
		onSignInSucceeded();
	}

	public GoogleApiClient getApiClient()
	{
		return mClient;
	}

	public void beginUserInitiatedSignIn()
	{
		startActivityForResult( new Intent( "com.google.android.gms.SIGN_IN" ), RC_SIGN_IN );
	}

	protected void onActivityResult( int requestCode, int resultCode, Intent intent )
	{
		super.onActivityResult( requestCode, resultCode, intent );
		if( requestCode != RC_SIGN_IN ) return;
		if( resultCode == RESULT_OK ) signedIn();
		else onSignInFailed();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}

/*
 * Bridges game code to Google Play sign-in, leaderboards, achievements and a +1 button, built on
 * the base game activity's sign-in flow. Show requests made while disconnected are stored in the
 * public request fields and start a user sign-in; onSignInSucceeded then replays the stored
 * request, and onSignInFailed discards it. Unlocks, increments and score submissions are sent only
 * while connected and are dropped otherwise. The +1 button is inflated at creation as an overlay
 * on the loader activity and toggled by the show and hide calls.
 */
package com.cytelor.marmalade.bxcustom;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bx.googleplayservices.RequestCodes;
import com.bx.googleplayservices.Utils;
import com.bxgoogle.IGooglePlayServices;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.cytelor.marmalade.LoaderActivity;

public class BxActivity extends BaseGameActivity implements IGooglePlayServices
{
	/**
	 * Assigned in onCreate before super.onCreate runs, so it is already set during the base
	 * class's creation.
	 */
	public static BxActivity singleton;

	private final static String URL = "https://market.android.com/details?id=com.zalvetor.glowhockey";
	private final static int PLUS_ONE_REQUEST_CODE = 0;
	public PlusOneButton _mPlusOneMediumButton;

	protected void onCreate( Bundle savedInstanceState )
	{
		Utils.checkAvaiability( this );
		if( Utils.canUseServices() )
		{
			// The requested clients must be set before super.onCreate, because the base activity
			// reads them when it builds its helper there.
			setRequestedClients( BaseGameActivity.CLIENT_PLUS | BaseGameActivity.CLIENT_APPSTATE | BaseGameActivity.CLIENT_GAMES );
		}
		
		singleton = this;

		super.onCreate( savedInstanceState );

		// Runs after super.onCreate, and must run before the first onResume, which calls
		// initialize on the button this creates.
		SetGooglePlusOne();
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	protected void onPause()
	{
		super.onPause();
	}
	
	protected void onStop()
	{
		// The base activity disconnects the client here.
		super.onStop();
		// Once cleared, show calls queue a sign-in and unlock, increment and submit calls are
		// ignored until the next onSignInSucceeded.
		_googlePlayConnected = false;
	}
	
	protected void onResume()
	{
		super.onResume();
		_mPlusOneMediumButton.initialize( URL, PLUS_ONE_REQUEST_CODE );
	}
	
	protected void onActivityResult( int requestCode, int resultCode, Intent intent )
	{
		super.onActivityResult( requestCode, resultCode, intent );
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged( boolean focus )
	{
		super.onWindowFocusChanged( focus );
	}

	@Override
	public boolean dispatchKeyEvent( KeyEvent e )
	{
		return super.dispatchKeyEvent(e) ;
	}
	
	@Override
	public void onSignInFailed()
    {
		// Pending show requests are dropped so that a later successful sign-in does not open a
		// screen the user asked for earlier.
		_googlePlayConnected = false;
		_googlePlayLeaderboardRequested = false;
		_googlePlayLeaderboardRequestedId = "";
		_googlePlayAchievementsRequested = false;
    }

	@Override
	public void onSignInSucceeded()
    {
		_googlePlayConnected = true;
		// At most one stored request is replayed, and a leaderboard request takes precedence. For
		// example, googleServicesShowLeaderboard("abc") while disconnected stores "abc", and after
		// sign-in that board opens; an empty id opens the list of all leaderboards.
		if( _googlePlayLeaderboardRequested )
		{
			if( !"".equals( _googlePlayLeaderboardRequestedId ) )
			{
				startActivityForResult( Games.Leaderboards.getLeaderboardIntent( getApiClient(), _googlePlayLeaderboardRequestedId ), RequestCodes.REQUEST_LEADERBOARDS );
			}
			else
			{
				startActivityForResult( Games.Leaderboards.getAllLeaderboardsIntent( getApiClient() ), RequestCodes.REQUEST_ALL_LEADERBOARDS );
			}
			_googlePlayLeaderboardRequested = false;
			_googlePlayLeaderboardRequestedId = "";
		}
		else if( _googlePlayAchievementsRequested )
		{
			startActivityForResult( Games.Achievements.getAchievementsIntent( getApiClient() ), RequestCodes.REQUEST_ACHIEVEMENTS );
			_googlePlayAchievementsRequested = false;
		}
    }

	public boolean _googlePlayConnected = false;
	public boolean _googlePlayLeaderboardRequested = false;
	/**
	 * The empty string stands for "all leaderboards", not for a specific board.
	 */
	public String _googlePlayLeaderboardRequestedId = "";
	public boolean _googlePlayAchievementsRequested = false;
	
    public GoogleApiClient _client = null;    
    
	/**
	 * Read only in SetGooglePlusOne, where false hides the button. Because it is false at
	 * creation, the button starts hidden.
	 */
	public boolean _googlePlayPlusOneVisible = false;
	
	//
	// Bx implementations
	//
	void SetGooglePlusOne()
	{
		// The overlay is attached to the loader activity, not to this instance.
		RelativeLayout layout = new RelativeLayout(LoaderActivity.m_Activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule( RelativeLayout.ALIGN_PARENT_TOP );
		params.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		
		LayoutInflater layoutInflater = (LayoutInflater)LoaderActivity.m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout and the button id are looked up by name at runtime, so resources named
		// fragment_main and plus_one_medium_button must be present in the package. getIdentifier
		// returns 0 when a name is missing.
		int fragMainId = LoaderActivity.m_Activity.getResources().getIdentifier( "fragment_main", "layout", LoaderActivity.m_Activity.getPackageName() );
		View view = layoutInflater.inflate( fragMainId, null );
		layout.addView( view, params );
		// addContentView adds the layout on top of the existing content, aligned to the top-left
		// corner.
		LoaderActivity.m_Activity.addContentView( layout, params );

		// Find the PlusOneButton
		int buttonId = LoaderActivity.m_Activity.getResources().getIdentifier( "plus_one_medium_button", "id", LoaderActivity.m_Activity.getPackageName() );
		_mPlusOneMediumButton = (PlusOneButton)LoaderActivity.m_Activity.findViewById(buttonId);
		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);

		// Only show if plus one activated
		if( !_googlePlayPlusOneVisible ) _mPlusOneMediumButton.setVisibility( View.INVISIBLE );
	}

	@Override
	public void googleServicesShowLeaderboard( String leaderboardId )
	{
		// When disconnected, the id is stored even if services are unusable and no sign-in starts,
		// so it waits for a later sign-in.
		if( _googlePlayConnected )
		{
			startActivityForResult( Games.Leaderboards.getLeaderboardIntent( getApiClient(), leaderboardId ), RequestCodes.REQUEST_LEADERBOARDS );
		}
		else
		{
			_googlePlayLeaderboardRequested = true;
			_googlePlayLeaderboardRequestedId = leaderboardId;

			if( Utils.canUseServices() )
			{
				beginUserInitiatedSignIn();
			}
		}
	}

	@Override
	public void googleServicesShowLeaderboards()
	{
		if( _googlePlayConnected )
		{
			startActivityForResult( Games.Leaderboards.getAllLeaderboardsIntent( getApiClient() ), RequestCodes.REQUEST_ALL_LEADERBOARDS );
		}
		else
		{
			_googlePlayLeaderboardRequested = true;
			_googlePlayLeaderboardRequestedId = "";

			if( Utils.canUseServices() )
			{
				beginUserInitiatedSignIn();
			}
		}
	}
	
	@Override
	public void googleServicesShowAchievements()
	{
		if( _googlePlayConnected )
		{
			startActivityForResult( Games.Achievements.getAchievementsIntent( getApiClient() ), RequestCodes.REQUEST_ACHIEVEMENTS );
		}
		else
		{
			_googlePlayAchievementsRequested = true;
			
			if( Utils.canUseServices() )
			{
				beginUserInitiatedSignIn();
			}
		}
	}
	
	@Override
	public void googleServicesUnlockAchievement( String achievementId )
	{
		// There is no queueing here. An unlock made while signed out is lost.
		if( _googlePlayConnected )
		{
			Games.Achievements.unlock( getApiClient(), achievementId );
		}
	}

	@Override
	public void googleServicesUnlockIncrementalAchievement( String achievementId, int count )
	{
		if( _googlePlayConnected )
		{
			Games.Achievements.increment( getApiClient(), achievementId, count );
		}
	}
	

	@Override
	public void googleServicesShowPlusOne()
	{
		// The button is re-initialized before its visibility changes, as in onResume.
		_mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
		_googlePlayPlusOneVisible = true;
		_mPlusOneMediumButton.setVisibility( View.VISIBLE );
	}
	
	@Override
	public void googleServicesHidePlusOne()
	{
		_mPlusOneMediumButton.initialize( URL, PLUS_ONE_REQUEST_CODE );
		_googlePlayPlusOneVisible = false;
		_mPlusOneMediumButton.setVisibility( View.INVISIBLE );
	}
	
	@Override
	public void googleServicesSignIn()
	{
		if( Utils.canUseServices() )
		{
			beginUserInitiatedSignIn();
		}
	}
	
	@Override
	public void googleServicesSubmitScore( String leaderboardId, long score )
	{
		if( _googlePlayConnected )
		{
			Games.Leaderboards.submitScore( getApiClient(), leaderboardId, score );
		}
	}
	
	@Override
	public boolean isGoogleServicesSignedIn()
	{
		// Reports only the local flag. onSignInSucceeded sets it, and onStop and onSignInFailed
		// clear it.
		return _googlePlayConnected;
	}
}

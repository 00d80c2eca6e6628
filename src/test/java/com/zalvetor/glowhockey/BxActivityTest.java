/*
 * Robolectric tests of Main, driven through its IGooglePlayServices calls, with the sign-in screen
 * answered by hand. The helpers share the fields set by start, and assertScreen pops started
 * screens in order, so each test must take them in the order Main starts them.
 */
package com.zalvetor.glowhockey;

import static android.app.Activity.*;
import static com.bx.googleplayservices.RequestCodes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytelor.marmalade.bxcustom.BxActivity;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith( RobolectricTestRunner.class )
public class BxActivityTest
{
	ActivityController<Main> controller;
	Main main;
	ShadowActivity shadow;

	void start( boolean services )
	{
		// Start.launch registers the com.google.android.gms package first when services is true,
		// then creates, starts and resumes Main.
		shadow = shadowOf( main = ( controller = Start.launch( services ) ).get() );
	}

	Intent assertScreen( int requestCode )
	{
		// Gives null when nothing is queued, so the next line then throws NullPointerException
		// rather than failing the assertion.
		var screen = shadow.getNextStartedActivityForResult();
		assertEquals( requestCode, screen.requestCode );
		return screen.intent;
	}

	void assertBoard( String leaderboardId )
	{
		assertEquals( leaderboardId, assertScreen( REQUEST_LEADERBOARDS ).getStringExtra( Games.EXTRA_LEADERBOARD_ID ) );
	}

	void answerSignIn( int resultCode )
	{
		shadow.receiveResult( assertScreen( Main.RC_SIGN_IN ), resultCode, null );
	}

	@Test
	public void startRequestsClientsAndLaysHiddenPlusOneOverTheGame()
	{
		start( false );
		// Without the package, Main holds no API client and signing in starts no screen.
		assertNull( main.getApiClient() );
		main.googleServicesSignIn();
		assertNull( shadow.getNextStartedActivityForResult() );
		// Relaunching replaces controller, main and shadow for the rest of the test.
		start( true );
		assertSame( main, BxActivity.singleton );
		assertSame( main._mPlusOneMediumButton, main.findViewById( R.id.plus_one_medium_button ) );
		assertFalse( main._mPlusOneMediumButton.isShown() );
		main._mPlusOneMediumButton.performClick();
		// A tap on the +1 button starts a screen with request code 0.
		assertScreen( 0 );
	}

	@Test
	public void signInAcceptedOrCancelledDroppingRequests()
	{
		start( true );
		main.googleServicesShowLeaderboard( "board_1" );
		main.googleServicesShowAchievements();
		// Each request made while signed out queued a sign-in screen; the first is cancelled, the
		// second accepted, and then neither the board nor achievements opens.
		answerSignIn( RESULT_CANCELED );
		assertFalse( main.isGoogleServicesSignedIn() );
		answerSignIn( RESULT_OK );
		assertTrue( main.isGoogleServicesSignedIn() );
		assertNull( shadow.getNextStartedActivityForResult() );
	}

	@Test
	public void leaderboardOpensOnceSignedIn()
	{
		start( true );
		main.googleServicesShowLeaderboard( "board_1" );
		answerSignIn( RESULT_OK );
		assertBoard( "board_1" );
		// Once signed in, a request opens its screen at once, with no sign-in screen first.
		main.googleServicesShowLeaderboard( "board_2" );
		assertBoard( "board_2" );
	}

	@Test
	public void allLeaderboardsOpenOnceSignedIn()
	{
		start( true );
		main.googleServicesShowLeaderboard( "board_1" );
		main.googleServicesShowLeaderboards();
		answerSignIn( RESULT_OK );
		// The first screen after sign-in is all leaderboards, not board_1's.
		assertScreen( REQUEST_ALL_LEADERBOARDS );
		main.googleServicesShowLeaderboards();
		assertScreen( REQUEST_ALL_LEADERBOARDS );
	}

	@Test
	public void achievementsOpenOnceSignedInAfterLeaderboard()
	{
		start( true );
		main.googleServicesShowAchievements();
		main.googleServicesShowLeaderboard( "board_1" );
		answerSignIn( RESULT_OK );
		assertBoard( "board_1" );
		// The second queued sign-in screen is still waiting; accepting it brings achievements.
		answerSignIn( RESULT_OK );
		assertScreen( REQUEST_ACHIEVEMENTS );
		main.googleServicesShowAchievements();
		assertScreen( REQUEST_ACHIEVEMENTS );
	}

	@Test
	public void achievementsAndScoresReachServicesOnlyWhileSignedIn()
	{
		start( true );
		main.googleServicesSignIn();
		answerSignIn( RESULT_OK );
		// Stopping disconnects the client, and the Games stub throws IllegalStateException on a
		// disconnected client, so the calls below pass only if Main drops them while stopped.
		controller.pause().stop();
		main.googleServicesUnlockAchievement( "dropped" );
		main.googleServicesUnlockIncrementalAchievement( "dropped", 2 );
		main.googleServicesSubmitScore( "dropped", 900 );
		// onStart reconnects the client because sign-in was accepted earlier.
		controller.restart().resume();
		main.googleServicesUnlockAchievement( "first_goal" );
		main.googleServicesUnlockIncrementalAchievement( "goals", 3 );
		main.googleServicesSubmitScore( "board_1", 500 );
		assertEquals( "[first_goal] {goals=3} {board_1=500}", Games.Achievements.unlocked + " " + Games.Achievements.steps + " " + Games.Leaderboards.scores );
	}

	@Test
	public void plusOneKeepsItsVisibilityOverResume()
	{
		start( true );
		main.googleServicesShowPlusOne();
		controller.pause().resume();
		assertTrue( main._mPlusOneMediumButton.isShown() );
		main.googleServicesHidePlusOne();
		controller.pause().resume();
		assertFalse( main._mPlusOneMediumButton.isShown() );
	}
}

/*
 * Launches Main, then replays a semicolon-separated script from the system property calls,
 * printing after each item the screen started, the sign-in state and whether +1 is shown. A word
 * naming an IGooglePlayServices method is invoked on BxActivity.singleton; ok or cancel answers
 * the awaited sign-in screen; resume pauses and resumes. An unknown word does nothing but is still
 * printed.
 */
package com.zalvetor.glowhockey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.bxgoogle.IGooglePlayServices;
import com.cytelor.marmalade.bxcustom.BxActivity;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The start (README): Android starts Main, then come the game's calls and the user's answers. */
@RunWith( RobolectricTestRunner.class )
public class Start
{
	static ActivityController<Main> launch( boolean services )
	{
		if( services )
		{
			PackageInfo gms = new PackageInfo();
			gms.packageName = "com.google.android.gms";
			// Registering this PackageInfo lets getPackageInfo find the package, which is what
			// Utils.checkAvaiability looks for.
			shadowOf( RuntimeEnvironment.getApplication().getPackageManager() ).installPackage( gms );
		}
		return Robolectric.buildActivity( Main.class ).setup();
	}

	@Test
	public void run() throws Exception
	{
		// Services are present unless the property services is exactly none, so an unset property
		// means present.
		var controller = launch( !"none".equals( System.getProperty( "services" ) ) );
		var shadow = shadowOf( controller.get() );
		var game = BxActivity.singleton;
		IntentForResult signIn = null;
		for( String item : System.getProperty( "calls", "googleServicesShowLeaderboard board_1;ok;googleServicesSubmitScore board_1 500" ).split( ";" ) )
		{
			String[] words = item.trim().split( " +" );
			if( words[0].equals( "resume" ) ) controller.pause().resume();
			// An answer with no awaited sign-in screen is ignored; clearing signIn makes a later
			// answer wait for a new one.
			if( words[0].matches( "ok|cancel" ) && signIn != null )
			{
				shadow.receiveResult( signIn.intent, words[0].equals( "ok" ) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null );
				signIn = null;
			}
			for( var m : IGooglePlayServices.class.getMethods() )
			{
				if( !m.getName().equals( words[0] ) ) continue;
				var types = m.getParameterTypes();
				Object[] args = new Object[types.length];
				// Words after the name become arguments by declared type, e.g.
				// googleServicesSubmitScore board_1 500 gives board_1 and 500L; too few words
				// throws ArrayIndexOutOfBoundsException.
				for( int i = 0; i < args.length; i++ ) args[i] = types[i] == int.class ? Integer.valueOf( words[i + 1] ) : types[i] == long.class ? (Object)Long.valueOf( words[i + 1] ) : words[i + 1];
				m.invoke( game, args );
			}
			var screen = shadow.getNextStartedActivityForResult();
			// Only one started screen is read per item; a sign-in screen is kept for the next ok
			// or cancel.
			if( screen != null && screen.requestCode == Main.RC_SIGN_IN ) signIn = screen;
			String id = screen == null ? null : screen.intent.getStringExtra( Games.EXTRA_LEADERBOARD_ID );
			System.out.println( item.trim() + " | screen: "
				+ ( screen == null ? "none" : screen.intent.getAction() + ( id != null ? " " + id : "" ) + " for " + screen.requestCode )
				+ " | signed in: " + game.isGoogleServicesSignedIn() + " | +1 shown: " + game._mPlusOneMediumButton.isShown() );
		}
		System.out.println( "scores " + Games.Leaderboards.scores + ", unlocked " + Games.Achievements.unlocked + ", steps " + Games.Achievements.steps );
	}
}

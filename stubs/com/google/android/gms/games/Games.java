// Stand-in for Google Play games services: screens are plain intents; what reaches it is kept here.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.*;

public class Games
{
	public final static String EXTRA_LEADERBOARD_ID = "leaderboardId";

	static void check( GoogleApiClient client )
	{
		if( !client.isConnected() ) throw new IllegalStateException( "not connected" );
	}

	static Intent screen( GoogleApiClient client, String name )
	{
		check( client );
		return new Intent( "com.google.android.gms.games." + name );
	}

	public static class Leaderboards
	{
		public final static Map<String, Long> scores = new TreeMap<>();

		public static Intent getLeaderboardIntent( GoogleApiClient client, String leaderboardId )
		{
			return screen( client, "SHOW_LEADERBOARD" ).putExtra( EXTRA_LEADERBOARD_ID, leaderboardId );
		}

		public static Intent getAllLeaderboardsIntent( GoogleApiClient client )
		{
			return screen( client, "SHOW_LEADERBOARDS" );
		}

		public static void submitScore( GoogleApiClient client, String leaderboardId, long score )
		{
			check( client );
			// Keeps the higher of the old and new score for each board in a local map; real
			// leaderboards can be set to rank lower scores as better.
			scores.merge( leaderboardId, score, Math::max );
		}
	}

	public static class Achievements
	{
		public final static Set<String> unlocked = new TreeSet<>();
		public final static Map<String, Integer> steps = new TreeMap<>();

		public static Intent getAchievementsIntent( GoogleApiClient client )
		{
			return screen( client, "SHOW_ACHIEVEMENTS" );
		}

		public static void unlock( GoogleApiClient client, String id )
		{
			check( client );
			unlocked.add( id );
		}

		public static void increment( GoogleApiClient client, String id, int numSteps )
		{
			check( client );
			steps.merge( id, numSteps, Integer::sum );
		}
	}
}

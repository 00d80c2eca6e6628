/*
 * Declares the Play games requests the game makes: opening one board, all boards or achievements,
 * unlocking achievements outright or by steps, submitting scores, signing in, toggling the +1
 * button and reading sign-in state.
 */
package com.bxgoogle;

/** The game engine's calls, made on BxActivity.singleton. */
public interface IGooglePlayServices
{
	void googleServicesShowLeaderboard( String leaderboardId );
	void googleServicesShowLeaderboards();
	void googleServicesShowAchievements();
	void googleServicesUnlockAchievement( String achievementId );
	void googleServicesUnlockIncrementalAchievement( String achievementId, int count );
	void googleServicesShowPlusOne();
	void googleServicesHidePlusOne();
	void googleServicesSignIn();
	void googleServicesSubmitScore( String leaderboardId, long score );
	boolean isGoogleServicesSignedIn();
}

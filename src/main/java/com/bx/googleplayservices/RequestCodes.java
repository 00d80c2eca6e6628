package com.bx.googleplayservices;

/** Request codes of the Play games screens. */
public class RequestCodes
{
	/**
	 * Tests match started screens by these codes; keep them distinct.
	 */
	public final static int REQUEST_LEADERBOARDS = 5001;
	public final static int REQUEST_ALL_LEADERBOARDS = 5002;
	public final static int REQUEST_ACHIEVEMENTS = 5003;
}

package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

// Stand-in for the analytics SDK: what its server would receive goes to the log under the tag FlurryAgent.
public final class FlurryAgent
{
	static String ApiKey;

	public static void setLogEnabled(boolean enabled)
	{
		// The stand-in writes no debug log.
	}

	public static void init(Context context, String apiKey)
	{
		ApiKey = apiKey;
	}

	public static void onStartSession(Context context)
	{
		Log.i("FlurryAgent", "session start " + ApiKey);
	}

	public static void onEndSession(Context context)
	{
		Log.i("FlurryAgent", "session end " + ApiKey);
	}

	public static void logEvent(String event, boolean timed)
	{
		logEvent(event, null, timed);
	}

	public static void logEvent(String event, Map<String, String> params, boolean timed)
	{
		Log.i("FlurryAgent", "event " + event + " " + params + (timed ? " timed" : ""));
	}

	public static void endTimedEvent(String event)
	{
		Log.i("FlurryAgent", "end " + event);
	}
}

package astral.worldstriall.activities;

import android.app.Activity;
import android.content.SharedPreferences;

import astral.worldstriall.RaterFragment;

/**
 * Counts launches and the days since the first launch in its own preferences ("apprater"). Once
 * both reach their thresholds it shows RaterFragment on every launch, until one of its answers has
 * stored "dontshowagain" through editor.
 */
public class AppRaterTime
{
	static final String PREFS_NAME = "apprater";
	static final int LAUNCHES_UNTIL_PROMPT = 7;
	static final int DAYS_UNTIL_PROMPT = 3;

	private final Activity activity;
	public SharedPreferences.Editor editor;

	public AppRaterTime(Activity activity)
	{
		this.activity = activity;
		editor = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit();
	}

	public void app_launched()
	{
		SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) return;

		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);

		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (firstLaunch == 0)
		{
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.apply();

		long days = (System.currentTimeMillis() - firstLaunch) / (24L * 60 * 60 * 1000);
		if (launchCount >= LAUNCHES_UNTIL_PROMPT && days >= DAYS_UNTIL_PROMPT)
		{
			RaterFragment rateFragment = new RaterFragment();
			rateFragment.setContext(activity);
			rateFragment.setEditor(editor);
			rateFragment.show(activity.getFragmentManager(), "rater");
		}
	}
}

/*
 * Hosts the main preference XML in a container with a generated id and opens nested screens as
 * fragments on the back stack. After the fragment has built its items, postPreferenceCreation
 * gives each "Download" item a click handler that opens a store page through a market: URI. Items
 * missing from the XML are skipped, and a missing store app is handled inside openURL.
 */
package astral.worldstriall.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import astral.worldstriall.R;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.utilities.PrefsFragment;

public class Preferences extends AppCompatActivity
	implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
		PrefsFragment.OnPreferenceCreated {

	private int m_fragmentID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SettingsHandlerAlien.currentActivity = 5;

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(
			new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The generated id is the single container into which both the root screen and the nested
		// screens are placed.
		m_fragmentID = View.generateViewId();
		layout.setId(m_fragmentID);

		setContentView(layout);

		getSupportFragmentManager().beginTransaction().replace(m_fragmentID,
			PrefsFragment.newInstance(R.xml.preferences)).commit();
	}

	/**
	 * Opens a nested screen as a PrefsFragment rooted at its key; addToBackStack lets Back return
	 * to the parent screen.
	 */
	@Override
	public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
		Log.i("LISTENER", "Preference Start screen");
		PrefsFragment fragment = new PrefsFragment();
		Bundle args = new Bundle();
		args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment, pref.getKey())
				.addToBackStack(null).commit();
		return true;
	}

	@Override
	public void postPreferenceCreation() {
		// The lambdas run only later, on click, so exceptions at click time are caught in openURL
		// rather than by this try.
		try {
			if (PrefsFragment.m_currentInstance == null) {
				return;
			}

			// findPreference returns null when the loaded XML has no item with this key; that item
			// then gets no handler.
			Preference myPref = PrefsFragment.m_currentInstance.findPreference("Download13");
			if (myPref != null) {
				myPref.setOnPreferenceClickListener(preference -> {
					openURL("market://details?id=morph.galaxytt"); //specified part indicates package name of the desired app

					return true;
				});
			}

			myPref = PrefsFragment.m_currentInstance.findPreference("Download");
			if (myPref != null) {
				myPref.setOnPreferenceClickListener(preference -> {
					openURL("market://details?id=com.visuals.mobile.shapeshifterlw"); //specified part indicates package name of the desired app

					return true;
				});
			}

			myPref = PrefsFragment.m_currentInstance.findPreference("Download2");
			if (myPref != null) {
				myPref.setOnPreferenceClickListener(preference -> {
					openURL("market://details?id=runner.ufof"); //specified part indicates package name of the desired app

					return true;
				});
			}

			myPref = PrefsFragment.m_currentInstance.findPreference("Download3");
			if (myPref != null) {
				myPref.setOnPreferenceClickListener(preference -> {
					openURL("market://details?id=lotus.tunnelf"); //specified part indicates package name of the desired app

					return true;
				});
			}

			myPref = PrefsFragment.m_currentInstance.findPreference("Download4");
			if (myPref != null) {
				myPref.setOnPreferenceClickListener(preference -> {
					openURL("market://details?id=cosmic.journey"); //specified part indicates package name of the desired app

					return true;
				});
			}

			myPref = PrefsFragment.m_currentInstance.findPreference("Download5");
			if (myPref != null) {
				myPref.setOnPreferenceClickListener(preference -> {
					openURL("market://details?id=tunnel.dimf"); //specified part indicates package name of the desired app

					return true;
				});
			}

			myPref = PrefsFragment.m_currentInstance.findPreference("Download6");
			if (myPref != null) {
				myPref.setOnPreferenceClickListener(preference -> {
					openURL("market://details?id=interstellar.flight"); //specified part indicates package name of the desired app

					return true;
				});
			}

			// Download9 opens the same store page as Download5.
			myPref = PrefsFragment.m_currentInstance.findPreference("Download9");
			if (myPref != null) {
				myPref.setOnPreferenceClickListener(preference -> {
					openURL("market://details?id=tunnel.dimf"); //specified part indicates package name of the desired app

					return true;
				});
			}
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts an ACTION_VIEW intent for the URI; if no installed app handles market: links, the
	 * ActivityNotFoundException is logged and the click has no other effect.
	 */
	private void openURL(String url) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		try {
			startActivity(myIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Builds a settings screen from an XML preference resource and wires a fixed set of download
 * entries so that a click opens a store page for one specific package. Each click handler reads
 * the shared static MainMenuActivity.appstore at click time to choose one of three URI forms, then
 * passes the string to openURL, which starts an ACTION_VIEW intent. The handlers share no state
 * besides that static field. onCreate must load the resource before any findPreference lookup,
 * since the lookups search the hierarchy it inflates.
 */
package astral.worldstriall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;

/**
 * Hosts the framework's preference list; all behaviour is set up in onCreate, and every click path
 * ends in openURL.
 */
public class Preferences extends PreferenceActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Stores this screen's number in the shared static currentActivity field before any
	    // preferences load, so code that reads that field sees 5 while this screen is being
	    // created.
	    SettingsHandlerAlien.currentActivity=5;

		// Inflates the hierarchy that every findPreference call below searches. Each key used here
		// must exist in this resource: findPreference returns null for a missing key, and the
		// chained setOnPreferenceClickListener would then throw and abort onCreate.
		addPreferencesFromResource(R.xml.preferences);


		// Every handler below has this shape: a click picks a URI by the appstore value and opens
		// it.
		findPreference("Download13").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=mobilevisuals.hypnosis.crystaltunnel");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/mobilevisuals.hypnosis.crystaltunnel");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=mobilevisuals.hypnosis.crystaltunnel");
            	// Returning true tells the framework the click was consumed, so no default click
            	// handling runs, even when no branch matched.
            	return true;
            }
        });
		

		
		
		
		
		
		findPreference("Download").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	// appstore is read on every click rather than once in onCreate, so a value changed
            	// after this screen opened still picks the scheme used here.
            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=star.fieldn");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/star.fieldn");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=star.field");
            	return true;
            }
        });
		
		
		// Keys are matched by exact string, so renaming an entry in the XML without renaming it
		// here makes onCreate fail at the matching lookup.
		findPreference("Download2").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=magic.spacef");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/magic.spacef");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=magic.space");
            	return true;
            }
        });
		
		

		
		
		findPreference("Download3").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=interstellar.flightf");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/interstellar.flightf");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=interstellar.flight");
            	return true;
            }
        });
		
		

		findPreference("Download4").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=star.clustersquadff");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/star.clustersquadff");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=star.clustersquadff");
            	return true;
            }
        });
			

		
		
		// The package id differs per entry and per scheme, so all three strings in a handler must
		// be changed together when a target package changes.
		findPreference("Download5").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=spiralcl.journeyf");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/spiralcl.journeyf");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=spiralcl.journey");
            	return true;
            }
        });
		
		
		
		
		findPreference("Download6").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=tunnel.astralf");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/tunnel.astralf");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=tunnel.astral");
            	return true;
            }
        });
		


		findPreference("Download7").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=spiral.gelpaf");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/spiral.gelpaf");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=spiral.gelpa");
            	return true;
            }
        });
		
		
		
		// Only the keys named in this method get a listener. An entry in the resource under any
		// other key, such as a Download8, keeps whatever click behaviour the XML gives it.
		findPreference("Download9").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=tunnel.dim");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/tunnel.dim");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=tunnel.dim");
            	return true;
            }
        });
		
		


		findPreference("Download12").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {


            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=mobile.visuals.stt");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/mobile.visuals.stt");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=mobile.visuals.stt");
            	return true;

            }
        });
		

		
		
		
		findPreference("Download14").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {


            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=fractal.tunnels");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/fractal.tunnels");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=fractal.tunnels");
            	return true;

            }
        });
		
		

		
		findPreference("Download15").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {


            	if (MainMenuActivity.appstore==0)
            		openURL("market://details?id=mobilevisuals.tunneltothementalplane");
            	else if (MainMenuActivity.appstore==1)
            		openURL("samsungapps://ProductDetail/mobilevisuals.tunneltothementalplane");
            	else   if (MainMenuActivity.appstore==2)
            		openURL("http://www.amazon.com/gp/mas/dl/android?p=mobilevisuals.tunneltothementalplane");
            	// As in the other handlers, true is returned whether or not a URI was opened.
            	return true;

            }
        });
		
		

		
		
		
	}

	/**
	 * Opens the URI with ACTION_VIEW and leaves the choice of app to the system. If no installed
	 * app handles the scheme, startActivity throws ActivityNotFoundException, which is caught
	 * here and nothing is opened.
	 */
	private void openURL(String URL)
	{
		// Uri.parse does not check that the target exists, so a URI that nothing on the device can
		// handle only fails here, at startActivity.
		try {
			// The intent starts from this activity, so the store or browser opens on top of the
			// settings screen, and Back returns to it.
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(URL)));	
		} catch (ActivityNotFoundException e) {
		}
	}
}

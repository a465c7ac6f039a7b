/*
 * Turns UI clicks into Android intents. Each click method either opens a fixed web address through
 * goInternet or builds a mail intent, and every intent is started from the Activity given to the
 * constructor.
 */
package astral.worldstriall.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the social pages, the homepage and an e-mail client through intents.
 */
public class SocialHandler {
	private final String URL_YOUTUBE="https://video.example/user/ExampleChannel/videos";
	private final String URL_TWITTER="https://social.example/ExampleStudio";
	private final String URL_GPLUS="https://community.example/communities/0000000000";
	private final String URL_HOMEPAGE="http://www.example-studio.example/";
	private final String URL_FB="https://pages.example/ExampleStudio";
	private final String APP_PNAME="Alien Worlds Music Visualizer";
	Activity activity;
	public SocialHandler(Activity activity){
		this.activity=activity;
	}
	public void emailIntent(){
    	Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type lets the chooser offer mail apps, and createChooser shows the
		// picker even when a default app is set.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Alien Worlds Music Visualizer Wallpaper");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi, I would like to tell you");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@example-studio.example"});
		activity.startActivity(Intent.createChooser(emailIntent, "Choose an Email client"));
    }
	
    private void goInternet(String url){
    	// If no installed app can view the URI, startActivity throws ActivityNotFoundException,
    	// which is not caught here.
    	Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
    	activity.startActivity(intent);
    }
	public void gplus_Click() {
		goInternet(URL_GPLUS);
		
	}
	public void youtube_Click() {
		goInternet(URL_YOUTUBE);
		
	}
	
	public void email_Click() {
		emailIntent();
	}
	public void twitter_Click() {
		goInternet(URL_TWITTER);
	}
	
	
	public void fb_Click() {
		goInternet(URL_FB);
	}

	public void browser_Click() {
		goInternet(URL_HOMEPAGE);
	}


}

/*
 * Builds and shows a promotion dialog for the full app. It has a randomly chosen title and text, a
 * fixed image, a "Yes!" button that opens a store page, and a "No, thanks." button that can also
 * finish the hosting activity. Both button listeners dismiss the shared static dialog.
 * showFullvDialog sets whiteColor before it calls the view helpers, so they read the colour
 * already parsed.
 */
package astral.worldstriall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;

public class PromotFullVers {
	/**
	 * Replaced on every showFullvDialog call, so each listener dismisses whichever dialog was
	 * created last.
	 */
	public static Dialog dialog = null;
	private static final String APP_PNAME = "astral.worldsf";
	private static int whiteColor;

	public static void showFullvDialog(final Context context, Random ran, final int finish){
		dialog = new Dialog(context);
		Color color = new Color();
		// Must be set before getTextView and getYESBUTTON run, because both read whiteColor when
		// they colour their views.
		whiteColor = color.parseColor("#FAFAFF");
		LinearLayout dialogLayout = new LinearLayout(context);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setBackgroundColor(Color.BLACK);
		dialogLayout.addView(getTextView(context, ran.nextInt(3)));
		dialogLayout.addView(getImageView(context, ran.nextInt(3)));
		dialogLayout.addView(getYESBUTTON(context));
		Button but1 = new Button(context);
		but1.setTextColor(whiteColor);
		but1.setText("No, thanks.");
		but1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// A finish of 1 casts context to MainMenuActivity and a finish of 2 casts it to
				// GLActivity. Any other value only dismisses the dialog. The context must match
				// the chosen type, or the cast throws ClassCastException.
				if(finish == 1) ((MainMenuActivity)context).finish();
				else if(finish == 2) ((GLActivity)context).finish();
				dialog.dismiss();
			}});
		dialogLayout.addView(but1);
		dialog.setTitle(getTitle(ran.nextInt(3)));
		dialog.setContentView(dialogLayout);
		dialog.show();
	}

	private static String getTitle(int i) {
		String title = "Experience the full version!";
		if(i == 0){
			title = "Experience the full version!";
			return title;
		}
		if(i == 1){
			title = "Enjoy the 3D music visualizer!";
			return title;
		}
		if(i == 2){
			title = "Enable music syncing!";
			return title;
		}return "Is ads annoying?";
	}

	private static String getDialogText(int i) {
		String dialogText = "The full version of this app is a visualizer, which syncs the visuals with your favorite music."+
				"It has no commercials. Enjoy the ultimate 3D music visualizer now!";
		if(i == 0){
			dialogText = "The full version of this app is a visualizer, which syncs the visuals with your favorite music."+
					"It has no commercials. Enjoy the ultimate 3D music visualizer now!";
			return dialogText;
		}
		if(i == 1){
			dialogText = "Enjoy your music in an amazing new way with Astral 3D Music visualizer! "+
					"It will sync the visual effects with your favorite music. "+
					"It has no commercials. Experience all this now!";
			return dialogText;
		}
		if(i == 2){
			dialogText = "Imagine your music interpreted visually with Astral 3D music visualizer. Upgrade to the full version now!";
			return dialogText;
		}
		return "Please support us by get the visualizer and you will never see an ads here again! Your cat will love it";
	}

	private static TextView getTextView(Context context, int i){
		TextView textView = new TextView(context);
		textView.setTextColor(whiteColor);
		textView.setBackgroundColor(Color.BLACK);
		textView.setText(getDialogText(i));
		textView.setWidth(480);
		textView.setPadding(4, 0, 4, 10);
		return textView;
	}
	private static ImageView getImageView(Context context, int i){
		ImageView img = new ImageView(context);
		img.setImageResource(R.drawable.dialog_2);
		return img;
	}
	private static Button getYESBUTTON(final Context context){
		Button yesButton = new Button(context);
		yesButton.setText("Yes!");
		yesButton.setTextColor(whiteColor);
		yesButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// An appstore of 1 opens a samsungapps URI, 0 opens a market URI and 2 opens an
				// Amazon web link. For other values no activity starts, but the dialog is still
				// dismissed.
				if(MainMenuActivity.appstore == 1) {
					context.startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("samsungapps://ProductDetail/"+APP_PNAME)));
				}else if(MainMenuActivity.appstore == 0){
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + APP_PNAME)));
				}else if(MainMenuActivity.appstore == 2){
					context.startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+APP_PNAME)));	
				}
				dialog.dismiss();
			}});
		return yesButton;
	}
}

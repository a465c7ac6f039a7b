/*
 * Builds and shows a promotional dialog entirely in code: a vertical black layout holding text and
 * an image selected by dialogChooser, followed by Yes and No buttons. Yes opens a store page for
 * the package in APP_PNAME, choosing the store from MainMenuActivity.appstore; No finishes the
 * calling activity when finish is 1 or 2. Both buttons then dismiss the shown dialog. When finish
 * is 1 mContext must be a MainMenuActivity, and when it is 2 a GLActivity, or the cast in the No
 * handler throws.
 */
package astral.worldstriall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;

/**
 * Class for showing a dialog to promote the full version.
 */
public class FullVpromoter
{

	public static Dialog dialog = null;
	private static final int colorBlack = 0xFF000000;
	/**
	 * Appended to each store link built by the Yes button.
	 */
	private static final String APP_PNAME = "astral.worldsf";
	private static final int colorWhite = 0xFFFFFFFF;

	/**
	 * Dialog to promote the full version
	 */
	public static void showFullvDialog(final Context mContext, final SharedPreferences.Editor editor, int dialogChooser, final int finish)
	{
		FullVpromoter.dialog = new Dialog(mContext);
		Dialog dialog = new Dialog(mContext);
		new MainMenuActivity();
		LinearLayout mLlayout = new LinearLayout(mContext);
		mLlayout.setOrientation(LinearLayout.VERTICAL);
		mLlayout.setBackgroundColor(colorBlack);

		TextView dialogText = new TextView(mContext);
		dialogText.setTextColor(colorWhite);
		dialogText.setBackgroundColor(colorBlack);
		// Fixed text width in pixels, independent of the screen size.
		dialogText.setWidth(480);
		dialogText.setPadding(4, 0, 4, 10);
		ImageView img = new ImageView(mContext);

		int select = dialogChooser;

		// Values outside 0 to 4 match no case, leaving the title, text and image unset while the
		// buttons still appear.
		switch (select)
		{
		case 0:
			dialog.setTitle("Enjoy the 3D music visualizer!");
			img.setImageResource(R.drawable.dialog_4);
			dialogText.setText("The full version of this app is a colorful visualizer, which syncs the visuals with your favorite music. Enjoy the ultimate 3D music visualizer now!");
			break;
		case 1:
			img.setImageResource(R.drawable.dialog_3);
			dialog.setTitle("Enable music syncing!");
			dialogText.setText("Enjoy your music in an amazing new way with Astral 3D Music visualizer! It will sync the visual effects with your favorite music. ");
			break;
		case 2:
			img.setImageResource(R.drawable.dialog_1);
			dialog.setTitle("The astral music experience.");
			dialogText.setText("Imagine your music interpreted visually with Astral 3D music visualizer. Experience the astral music experience now!");
			break;

		case 3:
			img.setImageResource(R.drawable.dialog_0);
			dialog.setTitle("Experience the full version!");
			dialogText.setText(" You will travel through infinity and beyond.");
			break;
		case 4:
			img.setImageResource(R.drawable.dialog_2);
			dialog.setTitle("Enable music visualizing!");
			dialogText.setText("All music syncing and playing features are available in the premium version. Upgrade to premium now!");
			break;
		}
		mLlayout.addView(dialogText);
		mLlayout.addView(img);

		Button buttonYES = new Button(mContext);
		buttonYES.setTextColor(colorBlack);
		buttonYES.setText("Yes!");
		buttonYES.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Each appstore value selects a different store link scheme; any other value opens
				// nothing but still dismisses.
				switch (MainMenuActivity.appstore)
				{
				case 0:
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
					break;
				case 1:
					mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("samsungapps://ProductDetail/" + APP_PNAME)));
					break;
				case 2:
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + APP_PNAME)));
					break;
				}
				// The listener captures the local dialog, which is the one shown below.
				dialog.dismiss();
			}
		});

		mLlayout.addView(buttonYES);

		Button buttonNO = new Button(mContext);
		buttonNO.setText("No");
		buttonNO.setTextColor(colorBlack);
		buttonNO.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// finish 1 closes a MainMenuActivity and 2 a GLActivity; any other value only
				// dismisses the dialog.
				if (finish == 1)
				{
					((MainMenuActivity) mContext).finish();
				}
				else if (finish == 2)
				{
					((GLActivity) mContext).finish();
				}
				dialog.dismiss();
			}
		});

		mLlayout.addView(buttonNO);

		dialog.setContentView(mLlayout);
		dialog.show();

	}
}

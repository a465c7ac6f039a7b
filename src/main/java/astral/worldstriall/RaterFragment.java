/*
 * Builds a full-screen rating dialog from R.layout.ratelayout with a Yes and a No button. Both
 * buttons record "dontshowagain" as true through the editor passed in by setEditor. Yes also opens
 * the app's store page using the context from setContext. If a setter is not called, its field
 * stays null and that step is skipped.
 */
package astral.worldstriall;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

public class RaterFragment extends DialogFragment
{
	SharedPreferences.Editor editor;
	
	Context context;
    public void setContext(Context context)
    {
    	this.context = context;
    }
    public void setEditor(SharedPreferences.Editor editor2) 
    {
    	this.editor = editor2;
	}
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) 
    {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        final LayoutInflater factory = getActivity().getLayoutInflater();
        
        // Inflated without a parent view; it is then handed to the builder, which places it in the
        // dialog.
        final View textEntryView = factory.inflate(R.layout.ratelayout, null);
        
        builder.setView(textEntryView);
        
        builder.setMessage(R.string.rate_message)
        .setTitle(Html.fromHtml("<font color='#111111'>Please support us with a review!</font>"));
        
		// The title and button labels are coloured through HTML font tags passed to Html.fromHtml.
		builder = builder.setPositiveButton (Html.fromHtml("<font color='#333333'>Yes</font>"), new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int id) 
            {
            	if(editor!=null)
				{
					editor.putBoolean("dontshowagain", true);
		        	// commit writes synchronously, so the flag is stored before the store page is
		        	// opened.
		        	editor.commit(); 
				}
            	if(context!=null)
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=astral.worldstriall")));
            	dialog.dismiss();
            }
        });
		builder.setNegativeButton(
				Html.fromHtml("<font color='#FF7F27'>No</font>"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(editor!=null)
						{
							editor.putBoolean("dontshowagain", true);
				        	editor.commit();
						}
					dialog.dismiss();
					}
                });
		return builder.create();
    }
}

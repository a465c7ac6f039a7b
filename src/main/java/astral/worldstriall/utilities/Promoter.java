/*
 * Shows a full-screen dialog promoting a purchase. setCurrentAd picks one of three layouts, with
 * its message and title, and setActivity supplies the activity whose in-app handler performs the
 * purchase. Both setters need to run before the dialog is shown, because onCreateDialog reads the
 * fields directly. Pressing Yes can start the purchase; pressing No just closes the dialog.
 */
package astral.worldstriall.utilities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import astral.worldstriall.R;
import astral.worldstriall.activities.MainMenuActivity;

public class Promoter extends DialogFragment {   //extending DialogFragment

    /**
     * Chooses the promotion variant; it stays 0 when setCurrentAd is never called.
     */
    private int currentAd;
    /**
     * Held in a plain field, not saved state, so it is null after the system recreates the dialog,
     * and Yes then does nothing.
     */
    private MainMenuActivity activity;

    public void setCurrentAd(int currentAd) {
        this.currentAd = currentAd;
    }

    public void setActivity(MainMenuActivity activity) {
        this.activity = activity;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {   //opening the dialog box
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Bundle params = new Bundle();

        params.putString("item_id", currentAd + "");
        params.putString("content_type", "Fullv promoter dialog");

        // Values other than 0, 1 and 2 match no case, leaving a dialog with only the two buttons.
        switch (currentAd)
        {
            case 0:
            {
                builder.setView(inflater.inflate(R.layout.dialog2, null));
                builder.setMessage(R.string.dialog_message2);
                // The title is wrapped in a font tag and parsed as HTML so it renders in black on
                // the light full-screen theme.
                builder.setTitle(HtmlCompat.fromHtml("<font color='#000000'>" + getText(R.string.fullc2)+"</font>",HtmlCompat.FROM_HTML_MODE_LEGACY));

            }
            break;
            case 1:
            {
                builder.setView(inflater.inflate(R.layout.dialog3, null));
                builder.setMessage(R.string.dialog_message3);
                builder.setTitle(HtmlCompat.fromHtml("<font color='#000000'>" + getText(R.string.fullc1)+"</font>",HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            break;
            case 2:
            {
                builder.setView(inflater.inflate(R.layout.dialog, null));
                builder.setMessage(R.string.dialog_message4);
                builder.setTitle(HtmlCompat.fromHtml("<font color='#000000'>" + getText(R.string.fullc3)+"</font>",HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            break;
        }
        // Yes starts a purchase only when an activity was set, MainMenuActivity.paid is false and
        // the activity's in-app handler exists. No has an empty handler, so its click only
        // dismisses the dialog.
        builder.setPositiveButton(HtmlCompat.fromHtml("<font color='#333333'>Yes</font>",HtmlCompat.FROM_HTML_MODE_LEGACY),  (dialog, id) ->
        {
           if (activity != null && !MainMenuActivity.paid)
               if (activity.inappHandler != null)
                   activity.inappHandler.purchaseRequest(activity);
        }).setNegativeButton(HtmlCompat.fromHtml("<font color='#FF7F27'>No</font>",HtmlCompat.FROM_HTML_MODE_LEGACY),  (dialog, id) ->
        {
        });
        return builder.create();
    }
}

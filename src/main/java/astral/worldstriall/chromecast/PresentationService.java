/*
 * Hosts the presentation shown on a Cast remote display: the Cast library calls
 * onCreatePresentation with the display and onDismissPresentation when it ends. MainMenuView reads
 * the current presentation through getmPresentation, which returns null whenever none is showing.
 */
package astral.worldstriall.chromecast;

import android.content.Intent;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public class PresentationService extends CastRemoteDisplayLocalService {

    private FirstScreenPresentation mPresentation;

    @Override
    public void onCreatePresentation(Display display) {
        createPresentation(display);
    }

    public FirstScreenPresentation getmPresentation() {
        return mPresentation;
    }

    @Override
    public void onDismissPresentation() {
        dismissPresentation();
    }

    private void dismissPresentation() {
        if (mPresentation != null) {
            mPresentation.dismiss();
            mPresentation = null;
        }
    }

    private void createPresentation(Display display) {
        // Any earlier presentation is dismissed first, so only one is held at a time.
        dismissPresentation();
        mPresentation = new FirstScreenPresentation(this, display);

        try {
            mPresentation.show();
        } catch (WindowManager.InvalidDisplayException e) {
            dismissPresentation();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}

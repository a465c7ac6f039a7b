/*
 * Exposes a Context from an implementing activity to code that needs one.
 */
package astral.worldstriall.utilities;

import android.content.Context;

public interface IBaseActivity
{
    public Context getContext();
}

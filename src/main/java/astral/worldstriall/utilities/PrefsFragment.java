/*
 * Shows a preferences screen built from an XML resource id passed to one of the factory methods.
 * The id is stored in the fragment's arguments and in a static fallback. After the preferences
 * load, the hosting activity, which must implement OnPreferenceCreated, is notified, and the
 * static m_currentInstance points at the most recently created fragment.
 */
package astral.worldstriall.utilities;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

public class PrefsFragment extends PreferenceFragmentCompat
{
    private static final String PAGE_ID = "Settings";
    private static final String XML_ID = "PrefsXml";
    /**
     * Shared by all instances; onCreatePreferences prefers the id in the arguments and uses this
     * only when XML_ID is absent.
     */
    private static int m_xmlToSet;
    public static PrefsFragment m_currentInstance = null;

    public static PrefsFragment newInstance(String strArg, int xmlToUse)
    {
        // Reuses the single-argument factory, then adds the page string under PAGE_ID to the same
        // argument Bundle.
        PrefsFragment prefsFragment = newInstance(xmlToUse);
        Bundle args = prefsFragment.requireArguments();
        args.putString(PAGE_ID, strArg);
        prefsFragment.setArguments(args);
        m_currentInstance = prefsFragment;
        return prefsFragment;
    }

    public static PrefsFragment newInstance(int xmlToUse)
    {
        m_xmlToSet = xmlToUse;
        PrefsFragment prefsFragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putInt(XML_ID, xmlToUse);
        prefsFragment.setArguments(args);
        m_currentInstance = prefsFragment;
        return prefsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey)
    {
        // Arguments survive fragment recreation, so the id is restored from there rather than from
        // the static field.
        if (getArguments() != null && getArguments().containsKey(XML_ID))
            m_xmlToSet = getArguments().getInt(XML_ID);
        try{
            // If loading with rootKey throws, for example when rootKey names no preference in the
            // XML, the whole resource is added instead; a missing resource is only logged.
            setPreferencesFromResource(m_xmlToSet, rootKey);
        }catch(Exception e){
            try {
                addPreferencesFromResource(m_xmlToSet);
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            }

        }

        // The cast throws ClassCastException unless the hosting activity implements
        // OnPreferenceCreated.
        OnPreferenceCreated activity = (OnPreferenceCreated) requireActivity();
        activity.postPreferenceCreation();
    }

    @Override
    public Fragment getCallbackFragment()
    {
        return this;
    }

    // Interface used to notify the hosting activity
    public interface OnPreferenceCreated
    {
        void postPreferenceCreation();
    }
}

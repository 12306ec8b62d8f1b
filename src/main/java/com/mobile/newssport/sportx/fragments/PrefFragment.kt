/*
 * Shows a preference screen built from an XML resource and forwards clicks on four keyed entries
 * to actions of the hosting PreferenceActivity, dispatching each click by its key.
 */
package com.mobile.newssport.sportx.fragments

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.mobile.newssport.R
import com.mobile.newssport.sportx.activity.PreferenceActivity

class PrefFragment: PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {
    companion object {
        private const val PREFERENCE_RATE = "rate"
        private const val PREFERENCE_PRIVACY = "privacy_police"
        private const val PREFERENCE_MAIL = "mail"
        private const val PREFERENCE_SHARE = "share"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref)
        // Each lookup is forced non-null, so removing or renaming any of these keys in the XML
        // makes screen creation throw.
        preferenceManager.findPreference<Preference>(PREFERENCE_RATE)!!.onPreferenceClickListener = this
        preferenceManager.findPreference<Preference>(PREFERENCE_PRIVACY)!!.onPreferenceClickListener = this
        preferenceManager.findPreference<Preference>(PREFERENCE_MAIL)!!.onPreferenceClickListener = this
        preferenceManager.findPreference<Preference>(PREFERENCE_SHARE)!!.onPreferenceClickListener = this
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            // The cast assumes the host is PreferenceActivity; any other host throws as soon as an
            // entry is clicked.
            PREFERENCE_RATE -> (activity as PreferenceActivity).rateClick()
            PREFERENCE_PRIVACY -> (activity as PreferenceActivity).privacyClick()
            PREFERENCE_MAIL -> (activity as PreferenceActivity).sendEmail()
            PREFERENCE_SHARE -> (activity as PreferenceActivity).shareApp()
        }
        // Returns true for every key, unmatched ones included, so each click counts as consumed.
        return true
    }
}

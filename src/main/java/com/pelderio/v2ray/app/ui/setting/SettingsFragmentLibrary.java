// Library code that SettingActivity.SettingsFragment.onCreatePreferences calls by name: androidx.preference's
// PreferenceFragmentCompat.addPreferencesFromResource, with PreferenceManager.inflateFromResource and setPreferenceScreen.
// A library copy, kept out of the build (pom.xml's list).
package com.pelderio.v2ray.app.ui.setting;

import A3.PreferenceManager;

import u0.PreferenceFragmentCompat;
import u0.PreferenceInflater;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

public abstract class SettingsFragmentLibrary extends PreferenceFragmentCompat {

        /**
         * Inflates the XML resource with the fixed id into the current screen and installs the
         * result as the root. It needs p0, so it must run after super.onCreate.
         */
        public final void U() {
            PreferenceManager preferenceManager = this.p0;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = O();
            PreferenceScreen preferenceScreen = (PreferenceScreen) this.p0.g;
            // c is true only while inflating and attaching, and it is set back to false
            // afterwards. The editor in f, when present, is applied in between, so changes made
            // during inflation are written once.
            preferenceManager.c = true;
            PreferenceInflater preferenceInflater = new PreferenceInflater(context, preferenceManager);
            XmlResourceParser xml = context.getResources().getXml(2132082691);
            PreferenceGroup inflated;
            try {
                // The parser is closed in finally, so it is released even when inflation throws.
                inflated = preferenceInflater.inflate(xml, preferenceScreen);
            } finally {
                xml.close();
            }
            // The cast assumes the inflated root is a PreferenceScreen.
            PreferenceScreen preferenceScreen2 = (PreferenceScreen) inflated;
            preferenceScreen2.onAttachedToHierarchy(preferenceManager);
            SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceManager.f;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.c = false;
            PreferenceManager preferenceManager2 = this.p0;
            PreferenceScreen preferenceScreen3 = (PreferenceScreen) preferenceManager2.g;
            // When the result is a different object, the old screen gets m() and is replaced. When
            // it is the same object, nothing more happens.
            if (preferenceScreen2 != preferenceScreen3) {
                if (preferenceScreen3 != null) {
                    preferenceScreen3.m();
                }
                preferenceManager2.g = preferenceScreen2;
                // r0 marks that a screen is set. If s0 is already true, message 1 is queued on
                // u0_3, and hasMessages stops repeated calls from queueing it twice.
                this.r0 = true;
                if (this.s0) {
                    Handler handler = this.u0_3;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
}

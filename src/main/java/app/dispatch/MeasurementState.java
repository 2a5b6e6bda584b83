/*
 * Keeps one package's stored measurement values, from identifiers and version strings to many
 * timestamps, as mutable fields behind checked accessors. Every getter and setter first verifies
 * the service's scheduler component and then checks that the caller runs on its worker thread, so
 * the object is read and written only from that thread. Setters compare the new value with the old
 * one and raise the changed flag only when they differ, which lets a caller tell whether anything
 * needs saving. Nothing in this class clears changed again.
 */
package app.dispatch;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementState
{

    /**
     * Supplies the scheduler that every accessor uses for its thread check.
     */
    public final MeasurementService appManager;
    /**
     * Fixed at construction and checked to be non-empty; no setter replaces it.
     */
    public final String packageName;
    /**
     * Dirty flag: each setter ORs in whether its value differed, so once it is true it stays true
     * here; only an outside write to this public field can reset it.
     */
    public boolean changed;
    public long lastStoredTime;
    public long firstSessionTime;
    public boolean measurementEnabled;
    public String adIdentifier;
    public String appManagerId;
    public String appLanguage;
    public long appStartTime;
    public long attributionTime;
    public String appVersionName;
    public boolean consentPending;
    public long lastFlushTime;
    public long lastOpenTime;
    public long lastScreenTime;
    public long lastTrackingStart;
    public long lastEventTime;
    public long lastDeepLinkTime;
    public long lastUpdateTime;
    public long dataCollectionTime;
    public long lastCompletedTime;
    public String firebaseInstanceId;
    public String googleAppId;
    public long lastLogTime;
    public String pendingDeepLink;
    public long currentSessionId;
    public long firstOpenTime;
    public long lastTimestamp;
    /**
     * Boxed, so null is possible as a third state besides true and false.
     */
    public Boolean tracksEnabled;
    public boolean dataCollectionEnabled;
    public String appDeviceId;
    /**
     * Holds a private copy made by setUserPropertyList, so later edits to the caller's list do not
     * show up here.
     */
    public ArrayList userPropertyList;
    public String fingerprint;

    /**
     * Read-and-clear: returns the pending deep link and then sets it to null, so a second call
     * returns null; the clear goes through setPendingDeepLink, so the dirty flag sees it.
     */
    public final String consumePendingDeepLink() {
        // In each accessor, checkComponent runs before checkOnWorkerThread, so the scheduler
        // component is validated before it is used for the thread check.
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        // Captured before the clear so that the old link is what gets returned.
        String deepLink = pendingDeepLink;
        setPendingDeepLink(null);
        return deepLink;
    }

    /**
     * Getters only read; they never touch changed.
     */
    public final boolean isMeasurementEnabled() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return measurementEnabled;
    }

    public final String getPackageName() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return packageName;
    }

    public final String getAppInstanceId() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        // The app instance id lives in appManagerId, the same field that setAppInstanceId writes.
        return appManagerId;
    }

    public final String getAdIdentifier() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return adIdentifier;
    }

    public final String getAppLanguage() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return appLanguage;
    }

    public final long getAppStartTime() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return appStartTime;
    }

    public final String getGoogleAppId() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return googleAppId;
    }

    public final long getLastLogTime() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return lastLogTime;
    }

    public final boolean isConsentPending() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return consentPending;
    }

    public final String getAppVersionName() {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        return appVersionName;
    }

    /**
     * Example: with firstSessionTime 0, setFirstSessionTime(10) sets changed; a later
     * setFirstSessionTime(0) assigns the field again but cannot clear the flag.
     */
    public final void setFirstSessionTime(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= firstSessionTime != v;
        firstSessionTime = v;
    }

    public final void setPendingDeepLink(String v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        // Object-valued setters decide whether anything changed through v0_2Equals, which forwards
        // to ObjectsHelper.equal; primitive setters compare with !=.
        changed |= !v0_2Equals(pendingDeepLink, v);
        pendingDeepLink = v;
    }

    /**
     * Accepts any id, negatives included; only setFirstOpenTime has a range check.
     */
    public final void setCurrentSessionId(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= currentSessionId != v;
        currentSessionId = v;
    }

    public final void setFirstOpenTime(long v) {
        // A negative time fails checkArgument with IllegalArgumentException before any thread
        // check runs, and nothing is stored.
        Preconditions.checkArgument(v >= 0);
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= firstOpenTime != v;
        firstOpenTime = v;
    }

    public final void setLastTimestamp(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= lastTimestamp != v;
        lastTimestamp = v;
    }

    /**
     * Boolean setters follow the same rule: changed rises only when the flag actually flips.
     */
    public final void setDataCollectionEnabled(boolean v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= dataCollectionEnabled != v;
        dataCollectionEnabled = v;
    }

    public final void setDataCollectionTime(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= dataCollectionTime != v;
        dataCollectionTime = v;
    }

    /**
     * Requires a non-null service and a non-empty package name, and must itself be called on the
     * worker thread; every other field starts at its Java default, with changed false.
     */
    public MeasurementState(MeasurementService service, String packageName) {
        Preconditions.checkNotNull(service);
        Preconditions.checkNotEmpty(packageName);
        appManager = service;
        this.packageName = packageName;
        TaskExecutor scheduler = service.scheduler;
        MeasurementService.checkComponent(scheduler);
        scheduler.checkOnWorkerThread();
    }

    public final void setLastStoredTime(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= lastStoredTime != v;
        lastStoredTime = v;
    }

    /**
     * The fingerprint is stored as given; unlike the version name and app id, an empty string is
     * not turned into null.
     */
    public final void setFingerprint(String fingerprint) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= !v0_2Equals(this.fingerprint, fingerprint);
        this.fingerprint = fingerprint;
    }

    public final void setAppVersionName(String appVersionName) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        // An empty name is stored as null, so setting "" while the field is null does not raise
        // changed, and this setter never stores an empty string.
        if (true == TextUtils.isEmpty(appVersionName)) appVersionName = null;
        changed |= !v0_2Equals(this.appVersionName, appVersionName);
        this.appVersionName = appVersionName;
    }

    public final void setAppInstanceId(String appInstanceId) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= !v0_2Equals(this.appManagerId, appInstanceId);
        this.appManagerId = appInstanceId;
    }

    public final void setAdIdentifier(String adIdentifier) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= !v0_2Equals(this.adIdentifier, adIdentifier);
        this.adIdentifier = adIdentifier;
    }

    public final void setAppLanguage(String appLanguage) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= !v0_2Equals(this.appLanguage, appLanguage);
        this.appLanguage = appLanguage;
    }

    public final void setAppStartTime(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= appStartTime != v;
        appStartTime = v;
    }

    /**
     * Timestamp setters store the long as given, with no clock or range check apart from
     * setFirstOpenTime's non-negative rule.
     */
    public final void setLastFlushTime(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= lastFlushTime != v;
        lastFlushTime = v;
    }

    public final void setLastOpenTime(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= lastOpenTime != v;
        lastOpenTime = v;
    }

    public final void setLastScreenTime(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= lastScreenTime != v;
        lastScreenTime = v;
    }

    public final void setLastTrackingStart(long v) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= lastTrackingStart != v;
        lastTrackingStart = v;
    }

    public final void setLastEventTime(long lastEventTime) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= this.lastEventTime != lastEventTime;
        this.lastEventTime = lastEventTime;
    }

    public final void setLastDeepLinkTime(long lastDeepLinkTime) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= this.lastDeepLinkTime != lastDeepLinkTime;
        this.lastDeepLinkTime = lastDeepLinkTime;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= this.lastUpdateTime != lastUpdateTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    public final void setAttributionTime(long attributionTime) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= this.attributionTime != attributionTime;
        this.attributionTime = attributionTime;
    }

    public final void setLastCompletedTime(long lastCompletedTime) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= this.lastCompletedTime != lastCompletedTime;
        this.lastCompletedTime = lastCompletedTime;
    }

    public final void setFirebaseInstanceId(String firebaseInstanceId) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= !v0_2Equals(this.firebaseInstanceId, firebaseInstanceId);
        this.firebaseInstanceId = firebaseInstanceId;
    }

    public final void setGoogleAppId(String googleAppId) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        // Follows the same empty-to-null rule as setAppVersionName, so both "" and null end up as
        // null.
        if (true == TextUtils.isEmpty(googleAppId)) googleAppId = null;
        changed |= !v0_2Equals(this.googleAppId, googleAppId);
        this.googleAppId = googleAppId;
    }

    /**
     * Example: with lastLogTime 100, setLastLogTime(100) leaves changed as it was, while
     * setLastLogTime(101) sets it to true.
     */
    public final void setLastLogTime(long lastLogTime) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        changed |= this.lastLogTime != lastLogTime;
        this.lastLogTime = lastLogTime;
    }

    public final void setUserPropertyList(List list) {
        MeasurementService.checkComponent(appManager.scheduler);
        appManager.scheduler.checkOnWorkerThread();
        // When ObjectsHelper.equal reports the lists equal, the stored list and its reference are
        // kept and changed is untouched; otherwise the field is replaced.
        if (!ObjectsHelper.equal(userPropertyList, list)) {
            changed = true;
            // A null argument clears the list; any other list is copied into a new ArrayList.
            userPropertyList =
                    list == null ? null : new ArrayList<>(list);
        }
    }

    /**
     * Serves as the single comparison point for every object-valued setter.
     */
    private static boolean v0_2Equals(Object first, Object second) {
        return ObjectsHelper.equal(first, second);
    }
}

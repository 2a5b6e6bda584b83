/*
 * Lists the consent storage types, each paired with its lowercase string value; ALL holds both in
 * declaration order.
 */
package app.dispatch;

/** Storage types that consent applies to. */
public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");
    public static final ConsentType[] ALL = { AD_STORAGE, ANALYTICS_STORAGE };
    public final String value;
    ConsentType(String value) {
        this.value = value;
    }
}

package app.api;

/**
 * The smart-connect ad settings inside AdvertiseResponse; an id may be null.
 */
public final class SmartAdConfig {
    /**
     * Each flag pairs with the id of the same state below; the id may be null.
     */
    public boolean connectedAdEnabled;
    public boolean disconnectedAdEnabled;
    public String connectedIntId;
    public String disconnectedIntId;
}

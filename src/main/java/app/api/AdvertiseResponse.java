package app.api;

/**
 * The backend's answer to the advertise info (POST api/v1/users/advertise); statusCode is the HTTP status.
 */
public final class AdvertiseResponse {
    /**
     * The HTTP status of the answer, kept beside the fields read from its body.
     */
    public int statusCode;
    public boolean iranianUser;
    public boolean smartConfigEnabled;
    /**
     * Smart-connect ad settings; either id inside may be null.
     */
    public SmartAdConfig adConfig;
    public boolean showNotice;
}

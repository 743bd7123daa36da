package requests;

import android.net.Uri;

/** Stand-in for AdServices' WebTriggerRegistrationRequest: the URI it is about. */
public final class TriggerRequest {
    public final Uri uri;

    public TriggerRequest(Uri uri) {
        this.uri = uri;
    }
}

package requests;

import android.net.Uri;

/** Stand-in for AdServices' WebSourceRegistrationRequest: the URI it is about. */
public final class SourceRequest {
    public final Uri uri;

    public SourceRequest(Uri uri) {
        this.uri = uri;
    }
}

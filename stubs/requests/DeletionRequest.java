package requests;

import android.net.Uri;

/** Stand-in for AdServices' DeletionRequest: the URI it is about. */
public final class DeletionRequest {
    public final Uri uri;

    public DeletionRequest(Uri uri) {
        this.uri = uri;
    }
}

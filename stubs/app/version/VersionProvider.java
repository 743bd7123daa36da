package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for firebase-common's GlobalLibraryVersionRegistrar: the library versions registered at run time. */
public class VersionProvider {
    public final Set<LibraryVersion> libraries = new HashSet<>();

    public Set<LibraryVersion> getVersions() {
        synchronized (libraries) {
            return Collections.unmodifiableSet(new HashSet<>(libraries));
        }
    }
}

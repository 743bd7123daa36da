/*
 * Builds a space-separated name/version string. Versions given at construction are joined once and
 * stored, and describe appends the provider's current versions whenever its library set is
 * non-empty.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Joins the library versions given at construction with those held by a {@link VersionProvider}.
 */
public final class LibraryVersionSet {
  public final String description;

  public final VersionProvider source;

  public LibraryVersionSet(Set<LibraryVersion> versions, VersionProvider provider) {
    description = joinVersions(versions);
    source = provider;
  }

  /**
   * Order follows the set's iterator; for example {a/1, b/2} yields "a/1 b/2" with no trailing
   * space.
   */
  public static String joinVersions(Set<LibraryVersion> xGVersions) {
    StringBuilder xGBuilder = new StringBuilder();
    Iterator<LibraryVersion> it = xGVersions.iterator();
    while (it.hasNext()) {
      LibraryVersion xGVersion = it.next();
      xGBuilder.append(xGVersion.libraryName);
      xGBuilder.append('/');
      xGBuilder.append(xGVersion.version);
      if (it.hasNext()) {
        xGBuilder.append(' ');
      }
    }
    return xGBuilder.toString();
  }

  public final String describe() {
    VersionProvider vVersionProvider = source;
    Set<LibraryVersion> copy;
    // Locks the provider's library set only while taking the emptiness snapshot; if that set is
    // empty, the stored description is returned unchanged.
    synchronized (vVersionProvider.libraries) {
      copy = Collections.unmodifiableSet(vVersionProvider.libraries);
    }
    String description =
        copy.isEmpty()
            ? this.description
            : this.description + " " + joinVersions(vVersionProvider.getVersions());
    return description;
  }
}

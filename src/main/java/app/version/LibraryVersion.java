/*
 * Immutable pair of a library name and a version string, both required to be non-null, with
 * equality and hashing over both fields.
 */
package app.version;

import support.OutlinedHelpers;

/**
 * A tuple that holds the version information for a library.
 */
public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // The checks run in field order, so a null name is reported before a null version.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      return libraryName.equals(other.libraryName) && version.equals(other.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplication binds tighter than XOR, so this is ((h(name) ^ 1000003) * 1000003) ^
    // h(version), with int overflow wrapping around.
    return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return OutlinedHelpers.appendAndToString(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
        version,
        "}");
  }
}

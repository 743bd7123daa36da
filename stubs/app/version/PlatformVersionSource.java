package app.version;

/** Stand-in for Firebase's LibraryVersionComponent.VersionExtractor type; LazyComponent only casts to it. */
public interface PlatformVersionSource {
}

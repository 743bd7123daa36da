package crashlytics;

/** Stand-in for Crashlytics' FileStore: filesDir is its files directory (a java.io.File). */
public class FileStore {
    public final Object filesDir;

    public FileStore(java.io.File filesDir) {
        this.filesDir = filesDir;
    }
}

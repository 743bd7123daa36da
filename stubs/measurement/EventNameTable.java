package measurement;

/** Stand-in for Firebase measurement's event name table: internal names and their public names, index by index. */
public final class EventNameTable {
    public static final String[] sourceNames = {"_cmp", "_f", "_v", "_s", "_e", "_ae", "_au"};
    public static final String[] targetNames = {"campaign_details", "first_open", "first_visit", "session_start", "user_engagement", "app_exception", "app_update"};
}

package urlmanager;

/** Stand-in for RetrofitUrlManager's singleton holder. */
public final class UrlManagerHolder {
    public static final UrlManager INSTANCE = new UrlManager();

    private UrlManagerHolder() {
    }
}

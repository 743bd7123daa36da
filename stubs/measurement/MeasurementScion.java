package measurement;

/**
 * Stand-in for Firebase measurement's scion (obfuscated in the real library): customAppId = the
 * custom app id, logger = its logger, isEnabled() = whether collection is enabled; checkCreated
 * checks that a component was created.
 */
public class MeasurementScion {
    public String customAppId;
    public MeasurementLogger logger = new MeasurementLogger();
    public boolean enabled = true;

    public static void checkCreated(MeasurementLogger component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}

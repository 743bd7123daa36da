/*
 * Describes the camera as four strings. equals and hashCode use all four, so two instances holding
 * the same values are interchangeable as map keys.
 */
package camera;

import java.util.Objects;

/**
 * The camera a live view opens: its TUTK UID (customId), its model code (entryKey), its MAC alias
 * and the options handed on to the connect (the camera password).
 */
public class CameraData {
    public final String customId;
    public final String entryKey;
    public final String alias;
    public final String options;

    public CameraData(String customId, String entryKey, String alias, String options) {
        this.customId = customId;
        this.entryKey = entryKey;
        this.alias = alias;
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof admits subclasses, so a PlaybackConfig equals a plain CameraData that holds
        // the same four values; a null other gives false here.
        if (!(other instanceof CameraData)) {
            return false;
        }
        CameraData that = (CameraData) other;
        return Objects.equals(customId, that.customId) && Objects.equals(entryKey, that.entryKey)
                && Objects.equals(alias, that.alias) && Objects.equals(options, that.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(customId, entryKey, alias, options);
    }

    @Override
    public String toString() {
        // Prints three fields; options is left out of the text.
        return "CameraData(customId=" + customId + ", entryKey=" + entryKey + ", alias=" + alias + ")";
    }
}

/*
 * Checks a model code against two fixed codes; calling equals on the literals makes a null code
 * simply false.
 */
package model;

/** Model-code rules. */
public final class ModelUtils {
    private ModelUtils() {
    }

    /** The models whose client entry keeps its alias and model code (see ConfigCache.putEntry). */
    public static boolean isSpecialModel(String modelCode) {
        return "011001".equals(modelCode) || "011002".equals(modelCode);
    }
}

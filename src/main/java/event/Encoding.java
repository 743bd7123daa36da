/*
 * Value object for a non-null encoding name: construction rejects null with NullPointerException,
 * and equality and hashing use only the name.
 */
package event;

import support.OutlinedHelpers;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        throw new NullPointerException("name is null");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // Equal names give equal hashes after the XOR with 1000003, so hashCode stays consistent
        // with equals.
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return OutlinedHelpers.appendAndToString(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}

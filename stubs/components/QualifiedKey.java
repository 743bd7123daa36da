package components;

import java.util.Objects;

/** Stand-in for firebase-components' Qualified: a type with an optional qualifier annotation. */
public final class QualifiedKey {
    public final Class qualifier;
    public final Class type;

    public QualifiedKey(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /**
     * Leaves the qualifier null, where firebase-components' Qualified.unqualified uses an
     * Unqualified marker class.
     */
    public static QualifiedKey of(Class type) {
        return new QualifiedKey(null, type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QualifiedKey && Objects.equals(qualifier, ((QualifiedKey) o).qualifier) && type.equals(((QualifiedKey) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualifier, type);
    }

    @Override
    public String toString() {
        return qualifier == null ? type.getName() : "@" + qualifier.getName() + " " + type.getName();
    }
}

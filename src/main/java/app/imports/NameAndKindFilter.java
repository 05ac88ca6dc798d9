/*
 * Predicate that accepts an Entry only when its name equals the spec's name, ignoring case, and
 * its kind equals the spec's kind; test casts each element to Entry.
 */
package app.imports;

import app.core.data.records.Entry;
import app.core.data.records.specs.Spec;

import java.util.function.Predicate;

final class NameAndKindFilter implements Predicate {
    public NameAndKindFilter(Spec spec) {
        this.spec = spec;
    }

    public boolean matches(Entry entry) {
        try {
            // Name is checked first; kind is read only for name matches.
            if (!entry.getName().equalsIgnoreCase(spec.getName())) {
                return false;
            }
        } catch (IllegalStateException e) {
            throw passThrough(e);
        }
        try {
            // Kinds are compared with != rather than equals.
            if (entry.getKind() != spec.getKind()) {
                return false;
            }
        } catch (IllegalStateException e) {
            throw passThrough(e);
        }
        return true;
    }

    private Spec spec;

    @Override
    public boolean test(Object element) {
        return matches((Entry)element);
    }

    /**
     * Returns the same exception, so the catches rethrow it unchanged.
     */
    private static IllegalStateException passThrough(IllegalStateException e) {
        return e;
    }
}

/*
 * Predicate that accepts a Record whose name equals the item's name, ignoring case; test casts
 * each element to Record.
 */
package app.imports;

import app.core.data.records.Record;
import app.core.data.records.specs.ItemSpec;

import java.util.function.Predicate;

final class NameFilter implements Predicate {
    public NameFilter(ItemSpec item) {
        this.item = item;
    }

    public boolean matches(Record record) {
        return record.getName().equalsIgnoreCase(item.getName());
    }

    private ItemSpec item;

    @Override
    public boolean test(Object element) {
        return matches((Record)element);
    }
}

/*
 * Abstract holder of an items array and its count, read through static accessors that take the
 * instance, or through protected ones for subclasses.
 */
package core.util;

public abstract class PresetContainer<S extends TypedKey<?>> {
    private S[] items;
    private int size;

    public static final int getSize(PresetContainer $this) {
        return $this.size;
    }

    public static final TypedKey[] getItems(PresetContainer $this) {
        return $this.items;
    }

    protected final int getSize() {
        return size;
    }

    protected final S[] getItems() {
        return items;
    }
}

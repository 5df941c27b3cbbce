package inject;

import supplier.ComponentSupplier;

/**
 * Creates the application's component once, on first use, and returns that same component afterwards.
 */
public final class ComponentHolder {
    private final ComponentSupplier supplier;
    private volatile Object component;

    public ComponentHolder(ComponentSupplier supplier) {
        this.supplier = supplier;
    }

    public Object getOrCreate() {
        if (this.component == null) {
            synchronized (this) {
                if (this.component == null) {
                    this.component = this.supplier.get();
                }
            }
        }
        return this.component;
    }
}

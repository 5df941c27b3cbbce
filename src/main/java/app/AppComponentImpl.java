/*
 * Creates the in-app-purchase repository on the first call through iapRepositoryProvider and hands
 * back that same instance on later calls.
 */
package app;

import android.content.Context;

import androidx.core.util.Supplier;

import billing.IapRepository;

/**
 * The application's component: one in-app-purchase repository for the whole process.
 */
public final class AppComponentImpl implements AppComponent {
    private final Context context;
    private IapRepository iapRepository;
    public final Supplier<IapRepository> iapRepositoryProvider = this::iapRepository;

    public AppComponentImpl(Context context) {
        this.context = context;
    }

    /**
     * The method is synchronized, so two threads calling at once cannot both see null and build
     * two repositories.
     */
    private synchronized IapRepository iapRepository() {
        if (this.iapRepository == null) {
            this.iapRepository = new IapRepository(this.context);
        }
        return this.iapRepository;
    }
}

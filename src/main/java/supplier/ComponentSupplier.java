/*
 * Keeps the application it was given so that each call to get() builds a new AppComponentImpl from
 * it, returned as a plain Object.
 */
package supplier;

import app.AppComponentImpl;

import com.pellalor.hoel.frequencygenerator.FrequencyGeneratorApplication;

/**
 * Builds the application's component; the holder calls it once.
 */
public final class ComponentSupplier {
    private final FrequencyGeneratorApplication application;

    public ComponentSupplier(FrequencyGeneratorApplication application) {
        this.application = application;
    }

    public Object get() {
        return new AppComponentImpl(this.application);
    }
}

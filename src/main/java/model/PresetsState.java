package model;

import app.generator.NonNullLiveData;

/**
 * The state of the binaural presets panel: whether its list is expanded.
 */
public final class PresetsState {
    private final NonNullLiveData<Boolean> expanded = new NonNullLiveData<>(false);

    public NonNullLiveData<Boolean> getExpanded() {
        return this.expanded;
    }
}

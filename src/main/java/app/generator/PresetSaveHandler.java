package app.generator;

/**
 * Told when the keyboard of a frequency field is closed with the back key, so the typed value is
 * committed.
 */
public interface PresetSaveHandler {
    void onSavePresetRequested();
}

package notes;

import app.generator.NonNullLiveData;
import app.generator.PitchMath;
import app.generator.RunnerViewModel;
import app.model.OscillatorState;
import app.model.ToneEngine;
import app.model.Waveform;

/**
 * The musical notes screen: the notes of a tuning, the chosen note's label and the oscillator that
 * plays it. Choosing a note plays it; the header's button stops it. Note 57 (A4) sounds at the base
 * frequency.
 */
public final class MusicalNotesViewModel extends RunnerViewModel {
    private final NonNullLiveData<String> label = new NonNullLiveData<>("");
    /** Raised when the base frequency changed, so the list shows the new frequencies. */
    private final NonNullLiveData<Boolean> frequencyChanged = new NonNullLiveData<>(false);
    private String[] noteNames = new String[0];
    private int baseFrequency = 440;
    private int selectedNote = -1;

    public NonNullLiveData<String> getLabel() {
        return this.label;
    }

    public NonNullLiveData<Boolean> getFrequencyChanged() {
        return this.frequencyChanged;
    }

    public String[] getNoteNames() {
        return this.noteNames;
    }

    public void setNoteNames(String[] noteNames) {
        this.noteNames = noteNames;
    }

    public int getBaseFrequency() {
        return this.baseFrequency;
    }

    /** The chosen note, playing or not, moves to the new tuning. */
    public void setBaseFrequency(int baseFrequency) {
        this.baseFrequency = baseFrequency;
        if (this.selectedNote >= 0) {
            getGeneratorState().getFrequency().setValue(frequencyOfNote(this.selectedNote));
        }
    }

    public double frequencyOfNote(int note) {
        return PitchMath.frequencyOfNote(note, this.baseFrequency);
    }

    public void selectNote(int note) {
        this.selectedNote = note;
        this.label.setValue(this.noteNames[note]);
        getGeneratorState().getFrequency().setValue(frequencyOfNote(note));
        getGeneratorState().setShouldBePlaying(true);
    }

    /** The tuning dialog applies each choice at once: nothing to prepare. */
    public void startEditingBaseFrequency() {
    }

    public void selectWaveform(int index) {
        getGeneratorState().getWaveform().setValue(Waveform.values()[index]);
    }

    public OscillatorState getGeneratorState() {
        return ToneEngine.instance.getAuxOscillator();
    }

    public void onPlayClick() {
        OscillatorState oscillator = getGeneratorState();
        if (oscillator.getShouldBePlaying().getValue()) {
            oscillator.stop();
        } else {
            oscillator.setShouldBePlaying(true);
        }
    }

    @Override
    public void stop() {
        getGeneratorState().stop();
    }
}

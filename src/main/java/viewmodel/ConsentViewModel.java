package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ads.ConsentChoice;

/**
 * Shared by the main activity and the consent dialog: whether the dialog is to be shown, and the
 * choice made in it.
 */
public final class ConsentViewModel extends ViewModel {
    private final MutableLiveData<Boolean> dialogVisible = new MutableLiveData<>(false);
    private final MutableLiveData<ConsentChoice> consentChoiceStore = new MutableLiveData<>();

    public MutableLiveData<Boolean> getDialogVisible() {
        return this.dialogVisible;
    }

    public void setDialogVisible(boolean visible) {
        this.dialogVisible.setValue(visible);
    }

    public MutableLiveData<ConsentChoice> getConsentChoiceStore() {
        return this.consentChoiceStore;
    }
}

/*
 * Shows a consent dialog built from a custom layout, with a privacy-policy link and three choice
 * buttons. Each button handler records a ConsentChoice in a field and then dismisses the dialog.
 * The two ad buttons also save a status in the ConsentInformation singleton first. onDismiss
 * writes the recorded choice into a view model scoped to the hosting activity, so the activity
 * reads the result from the same instance. The three supplier classes in this package give that
 * view model the activity's store, extras and factory.
 */
package com.pellalor.hoel.frequencygenerator.ui.consent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.pellalor.hoel.frequencygenerator.R;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.Lazy;

import viewmodel.ConsentViewModel;

import kotlin.jvm.internal.Reflection;

import ads.ConsentChoice;

public final class ConsentDialogFragment extends DialogFragment {

    // View model shared with the hosting activity
    private final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
        this,
        Reflection.getOrCreateKotlinClass(ConsentViewModel.class),
        new ViewModelStoreSupplier(this),
        new CreationExtrasSupplier(null, this),
        new ViewModelFactorySupplier(this)
    );
    /**
     * Stays NONE if the dialog is dismissed before any button runs, and that NONE is then what
     * onDismiss publishes.
     */
    private ConsentChoice consentChoice = ConsentChoice.NONE;

    /**
     * The view model is resolved lazily on the first call here, which needs the fragment to be
     * attached to an activity.
     */
    private final ConsentViewModel getViewModel() {
        return (ConsentViewModel) this.viewModel$delegate.getValue();
    }

    private static final void onPrivacyPolicyClick(ConsentDialogFragment this$0, View view) {
        Uri parse = Uri.parse("https://app-docs.example/privacy-policy.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
        // resolveActivity returns null when no installed app handles the view intent, and skipping
        // startActivity then avoids an ActivityNotFoundException.
        if (intent.resolveActivity(this$0.requireActivity().getPackageManager()) != null) {
            this$0.startActivity(intent);
        }
    }

    private static final void onPersonalizedClick(ConsentDialogFragment this$0, View view) {
        // The status is saved before dismiss, so it is already stored by the time onDismiss
        // publishes the choice.
        ConsentInformation.getInstance(this$0.getContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
        this$0.consentChoice = ConsentChoice.PERSONALIZED;
        this$0.dismiss();
    }

    private static final void onNonPersonalizedClick(ConsentDialogFragment this$0, View view) {
        ConsentInformation.getInstance(this$0.getContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        this$0.consentChoice = ConsentChoice.NON_PERSONALIZED;
        this$0.dismiss();
    }

    /**
     * Premium records only the choice and leaves the stored consent status unchanged.
     */
    private static final void onPremiumClick(ConsentDialogFragment this$0, View view) {
        this$0.consentChoice = ConsentChoice.PREMIUM;
        this$0.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity cannot be null");
        }

        // Sets the view model's dialog-visible flag to false whenever a dialog is built.
        getViewModel().setDialogVisible(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View customView = inflater.inflate(R.layout.fragment_consent, null);

        ConsentDialogFragment consentDialog = this;

        ((TextView) customView.findViewById(R.id.consent_privacy_policy_text)).setOnClickListener(
            clicked -> onPrivacyPolicyClick(consentDialog, clicked)
        );
        ((Button) customView.findViewById(R.id.consent_personalized_ads_button)).setOnClickListener(
            clicked -> onPersonalizedClick(consentDialog, clicked)
        );
        ((Button) customView.findViewById(R.id.consent_non_personalized_ads_button)).setOnClickListener(
            clicked -> onNonPersonalizedClick(consentDialog, clicked)
        );
        ((Button) customView.findViewById(R.id.consent_premium_button)).setOnClickListener(
            clicked -> onPremiumClick(consentDialog, clicked)
        );

        AlertDialog dialog = builder.setView(customView).create();
        // Back presses and outside touches won't close the dialog, and each button dismisses it
        // after recording its choice.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whichever path caused it, so the store receives PERSONALIZED,
        // NON_PERSONALIZED, PREMIUM or NONE.
        super.onDismiss(dialog);
        // Publish the chosen option to the shared view model
        getViewModel().getConsentChoiceStore().setValue(consentChoice);
    }
}

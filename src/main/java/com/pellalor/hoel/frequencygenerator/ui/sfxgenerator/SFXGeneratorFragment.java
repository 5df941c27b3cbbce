/*
 * Shows the SFX generator screen and saves the generated SFX sound as a WAV file. The constructor
 * wires a lazily created SfxViewModel through the supplier classes, with this fragment as its
 * owner. onCreateView binds that model to the layout and watches its playing flag, starting the
 * generator service when the flag turns true. The save button checks the API level and the storage
 * permission; saveAudio then writes through MediaStore from API 29, or to a file in the public
 * Downloads folder below that. Both save paths take samples from ToneEngine.instance, thin them
 * with getSamples and write them with writeWav.
 */
package com.pellalor.hoel.frequencygenerator.ui.sfxgenerator;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.pellalor.hoel.frequencygenerator.R;

import app.databinding.SfxBindingBase;

import app.generator.BaseGeneratorFragment;
import app.generator.MathUtils;
import app.generator.RunnerViewModel;
import app.generator.SignalType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Reflection;

import app.model.ToneEngine;

import app.audio.sfx.SfxViewModel;

public final class SFXGeneratorFragment extends BaseGeneratorFragment {
    /**
     * Holds the SfxViewModel once onCreateView has run; until then it stays null unless it is set
     * through setViewModel.
     */
    public RunnerViewModel viewModel;
    /**
     * Built by createViewModelLazy; the view model is created or fetched from the store only on
     * the first getValue.
     */
    private final Lazy viewModelLazy;
    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart from other
     * permission results.
     */
    private final int permissionRequestCode = 16;
    /**
     * Names the subfolder under Music for MediaStore saves and under Downloads for file saves.
     */
    private final String folderName = "FrequencyGenerator";

    public SFXGeneratorFragment() {
        OwnerFragmentSupplier ownerProducer = new OwnerFragmentSupplier(this);
        // NONE adds no locking, so this owner lazy expects to be read from a single thread; it
        // resolves once and is shared by the store, extras and factory suppliers.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerSupplier(ownerProducer));
        // Passing null as the extras producer makes CreationExtrasSupplier use the owner's default
        // extras.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SfxViewModel.class),
                new ViewModelStoreSupplier(ownerLazy), new CreationExtrasSupplier(null, ownerLazy),
                new DefaultFactoryProviderSupplier(this, ownerLazy));
    }

    private final SfxViewModel getSfxViewModel() {
        return (SfxViewModel) viewModelLazy.getValue();
    }

    @Override
    public RunnerViewModel getRunner() {
        return this.viewModel;
    }

    public void setViewModel(RunnerViewModel runnerViewModel) {
        this.viewModel = runnerViewModel;
    }

    @Override
    public void saveState() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Set before binding, so getRunner returns the SFX view model from this point on.
        setViewModel(getSfxViewModel());
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_sfx_generator, container, false);
        SfxBindingBase sfxBindingBase = (SfxBindingBase) binding;
        sfxBindingBase.setViewModel(getSfxViewModel());
        // Gives the binding a lifecycle, so LiveData used in the layout is observed and refreshes
        // the views.
        sfxBindingBase.setLifecycleOwner(this);
        // Below API 23 the save button is removed from the layout, so saving is offered only from
        // that level up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            sfxBindingBase.saveButton.setVisibility(View.GONE);
        }
        // Observed with the view's lifecycle, so the observer is dropped when the view is
        // destroyed and is not doubled when the view is recreated.
        getSfxViewModel().getPlaying().observe(getViewLifecycleOwner(), shouldStartService -> onPlayingChanged(this, shouldStartService));
        sfxBindingBase.saveButton.setOnClickListener(view -> onSaveClicked(this, view));
        return sfxBindingBase.getRoot();
    }

    private static final void onPlayingChanged(SFXGeneratorFragment fragment, Boolean shouldStartService) {
        // Only true acts; setting the flag back to false makes each true a single start, and the
        // observer's own call with that false does nothing.
        if (shouldStartService.booleanValue()) {
            Context context = fragment.requireContext();
            MathUtils.startGeneratorService(context, SignalType.SFX);
            fragment.getSfxViewModel().getPlaying().setValue(Boolean.FALSE);
        }
    }

    /**
     * From API 29, MediaStore inserts need no write permission. Below that, WRITE_EXTERNAL_STORAGE
     * must be granted, otherwise it is requested and the save resumes after the result.
     */
    private static final void onSaveClicked(SFXGeneratorFragment fragment, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            fragment.saveAudio();
            return;
        }
        // The answer arrives in onRequestPermissionsResult carrying this fragment's request code,
        // which is how it is matched there.
        fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, fragment.permissionRequestCode);
    }

    private final void saveAudio() {
        // With no SFX data, nothing is written and no message is shown.
        if (ToneEngine.instance.hasSfxData()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver contentResolver = requireContext().getApplicationContext().getContentResolver();
                // Inserting into the primary external audio collection creates the row with the
                // values below before any bytes exist.
                Uri contentUri = MediaStore.Audio.Media.getContentUri("external_primary");
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", buildFileName());
                contentValues.put("mime_type", "audio/wav");
                contentValues.put("relative_path", "Music/" + folderName + "/");
                Uri insert = contentResolver.insert(contentUri, contentValues);
                // A null Uri means no row was created, so there is nothing to delete.
                if (insert == null) {
                    String message = getString(R.string.sfx_generator_failed_to_save);
                    MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                    return;
                }
                OutputStream openOutputStream;
                try {
                    openOutputStream = contentResolver.openOutputStream(insert);
                } catch (FileNotFoundException e) {
                    // The row that can't be written is removed, as the older path below deletes its file.
                    String message = getString(R.string.sfx_generator_failed_to_save);
                    MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                    contentResolver.delete(insert, null, null);
                    return;
                }
                // Records a failure so that closeFinally adds any error from closing to it as
                // suppressed, rather than letting the close error replace it.
                Throwable failure = null;
                try {
                    short[] samples = getSamples();
                    // Each early return inside this try still runs the finally block, which closes
                    // the stream when it is not null.
                    if (openOutputStream == null) {
                        String message = getString(R.string.sfx_generator_failed_to_save);
                        MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                        contentResolver.delete(insert, null, null);
                        return;
                    }
                    try {
                        writeWav(samples, openOutputStream);
                    } catch (IOException e) {
                        String message = getString(R.string.sfx_generator_failed_to_save);
                        MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                        // Deleting the row removes the partly written entry, so no broken audio
                        // item stays in the collection.
                        contentResolver.delete(insert, null, null);
                        return;
                    }
                    try {
                        // Errors on close are ignored, so the save is reported as a success once
                        // the data has been written.
                        openOutputStream.close();
                    } catch (Exception ignored) {
                    }
                    String message = getString(R.string.sfx_generator_save_success);
                    MathUtils.showToast(message, Toast.LENGTH_SHORT, getContext());
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(openOutputStream, failure);
                }
            } else if (!isExternalStorageMounted()) {
                String message = getString(R.string.sfx_generator_failed_to_save);
                MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
            } else {
                // Points at Downloads/FrequencyGenerator/ with a timestamped name; the folder is
                // created if it is missing.
                File newAudioFile = createAudioFile();
                boolean created;
                try {
                    created = newAudioFile.createNewFile();
                } catch (IOException e) {
                    String message = getString(R.string.sfx_generator_failed_to_save);
                    MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                    try {
                        newAudioFile.delete();
                    } catch (Exception ignored) {
                    }
                    return;
                } catch (SecurityException e) {
                    String message = getString(R.string.sfx_generator_failed_to_save);
                    MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                    try {
                        newAudioFile.delete();
                    } catch (Exception ignored) {
                    }
                    return;
                }
                // False means a file with that name already exists, as happens when two saves fall
                // in the same millisecond; that file is not deleted because this save did not
                // create it.
                if (!created) {
                    String message = getString(R.string.sfx_generator_failed_to_save);
                    MathUtils.showToast(message, Toast.LENGTH_SHORT, getContext());
                    return;
                }
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(newAudioFile);
                } catch (FileNotFoundException e) {
                    String message = getString(R.string.sfx_generator_failed_to_save);
                    MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                    try {
                        newAudioFile.delete();
                    } catch (Exception ignored) {
                    }
                    return;
                } catch (SecurityException e) {
                    String message = getString(R.string.sfx_generator_failed_to_save);
                    MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                    try {
                        newAudioFile.delete();
                    } catch (Exception ignored) {
                    }
                    return;
                }
                try {
                    writeWav(getSamples(), fileOutputStream);
                } catch (IOException e) {
                    String message = getString(R.string.sfx_generator_failed_to_save);
                    MathUtils.showToast(message, Toast.LENGTH_LONG, getContext());
                    // The partial file is deleted so that a truncated WAV is not left in
                    // Downloads.
                    try {
                        newAudioFile.delete();
                    } catch (Exception ignored) {
                    }
                    try {
                        fileOutputStream.close();
                    } catch (Exception ignored) {
                    }
                    return;
                }
                String message = getString(R.string.sfx_generator_save_success_legacy);
                MathUtils.showToast(message, Toast.LENGTH_SHORT, getContext());
                String absolutePath = newAudioFile.getAbsolutePath();
                // The scan broadcast lets media apps index the new file without waiting for a
                // later media scan.
                scanFile(absolutePath);
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.permissionRequestCode) {
            // An empty results array, as when the request is interrupted, counts as a denial; only
            // the first result is read because only one permission is requested.
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveAudio();
                return;
            }
            String message = getString(R.string.sfx_generator_permission_denied_toast);
            MathUtils.showToast(message, Toast.LENGTH_SHORT, getContext());
        }
    }

    private final boolean isExternalStorageMounted() {
        // Only the fully mounted, writable state matches; a read-only mount fails the check.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    private final File getDownloadDir() {
        // Runs on every save; mkdirs creates the folder and any missing parents, and leaves an
        // existing folder as it is.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), this.folderName);
        file.mkdirs();
        return file;
    }

    private final File createAudioFile() {
        String buildFileName = buildFileName();
        File downloadDir = getDownloadDir();
        return new File(downloadDir, buildFileName);
    }

    private final String buildFileName() {
        // Names have millisecond resolution in the pattern WAV_yyyyMMdd_HHmmssSSS.wav, so they
        // differ unless two saves happen in the same millisecond.
        return "WAV_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".wav";
    }

    private final void scanFile(String path) {
        try {
            // Exceptions are swallowed because the success message has already been shown, and a
            // failed scan only delays indexing.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(path)));
            Context context = getContext();
            context.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }

    // Keeps every second sample of the generated buffer.
    private final short[] getSamples() {
        // Integer division drops an odd last sample: a buffer of 9 keeps 4, taken from indices 0,
        // 2, 4 and 6.
        int length = ToneEngine.instance.getSfxSamples().length / 2;
        short[] samples = new short[length];
        for (int i = 0; i < length; i++) {
            samples[i] = ToneEngine.instance.getSfxSamples()[i * 2];
        }
        return samples;
    }

    // Writes a 44-byte RIFF/WAVE header (PCM, mono, 16-bit) followed by little-endian samples.
    private final void writeWav(short[] samples, OutputStream outputStream) throws IOException {
        byte[] header = new byte[44];
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        // Size of everything after the first 8 bytes, that is 36 header bytes plus the data; 1000
        // samples give 2000 + 44 - 8 = 2036.
        int length = ((samples.length * 2) + 44) - 8;
        // Each int field is stored low byte first, so 2036 (0x07F4) becomes F4 07 00 00.
        header[4] = (byte) (length & 255);
        header[5] = (byte) ((length >> 8) & 255);
        header[6] = (byte) ((length >> 16) & 255);
        header[7] = (byte) ((length >> 24) & 255);
        header[8] = 87;
        header[9] = 65;
        header[10] = 86;
        header[11] = 69;
        header[12] = 102;
        header[13] = 109;
        header[14] = 116;
        header[15] = 32;
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;
        header[21] = 0;
        header[22] = 1;
        header[23] = 0;
        ToneEngine toneEngine = ToneEngine.instance;
        // The rate is read from ToneEngine.instance, the same source the samples come from.
        int sampleRate = toneEngine.getSampleRate();
        header[24] = (byte) (sampleRate & 255);
        header[25] = (byte) ((sampleRate >> 8) & 255);
        header[26] = (byte) ((sampleRate >> 16) & 255);
        header[27] = (byte) ((sampleRate >> 24) & 255);
        // Bytes per second for one channel of 2-byte samples, which is the rate times 2; a rate of
        // 48000 gives 96000.
        int byteRate = toneEngine.getSampleRate() * 2;
        header[28] = (byte) (byteRate & 255);
        header[29] = (byte) ((byteRate >> 8) & 255);
        header[30] = (byte) ((byteRate >> 16) & 255);
        header[31] = (byte) ((byteRate >> 24) & 255);
        header[32] = 2;
        header[33] = 0;
        header[34] = 16;
        header[35] = 0;
        header[36] = 100;
        header[37] = 97;
        header[38] = 116;
        header[39] = 97;
        // Size of the data chunk in bytes, two per sample, so it is also the length of the data
        // array below.
        int dataLength = samples.length * 2;
        header[40] = (byte) (dataLength & 255);
        header[41] = (byte) ((dataLength >> 8) & 255);
        header[42] = (byte) ((dataLength >> 16) & 255);
        header[43] = (byte) ((dataLength >> 24) & 255);
        outputStream.write(header);
        byte[] data = new byte[(samples.length * 2)];
        int count = samples.length;
        for (int i = 0; i < count; i++) {
            short sample = samples[i];
            int offset = i * 2;
            // Low byte first; a sample of -2 (0xFFFE) is written as FE FF, because the arithmetic
            // shift keeps the sign and & 255 keeps one byte.
            data[offset + 0] = (byte) (sample & 255);
            data[offset + 1] = (byte) ((sample >> 8) & 255);
        }
        outputStream.write(data);
    }

    // Rethrows a checked exception without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

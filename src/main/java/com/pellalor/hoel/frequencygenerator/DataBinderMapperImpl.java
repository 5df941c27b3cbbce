/*
 * Maps Android layout resources to the data-binding classes built for them. A layout resource id
 * goes through INTERNAL_LAYOUT_ID_LOOKUP to a small internal index, and the switch in
 * getDataBinder picks the binding class from that index and the root view's tag. getLayoutId maps
 * a tag string back to a resource id through InnerLayoutIdLookup, and convertBrIdToString turns a
 * binding-variable id into its name through InnerBrLookup. collectDependencies adds the
 * base-adapter mapper from androidx.databinding. All lookup tables are static, filled once when
 * their class loads, and only read afterwards.
 */
package com.pellalor.hoel.frequencygenerator;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BinauralBeatsBinding;
import app.databinding.BinauralPresetsBindingImpl;
import app.databinding.CustomPresetDialogBinding;
import app.databinding.DtmfKeypadBindingImpl;
import app.databinding.FragmentSubwooferTestBinding;
import app.databinding.GeneratorContentBindingImpl;
import app.databinding.ManagePresetsBinding;
import app.databinding.MultiOscPartBinding;
import app.databinding.MusicalNotesBinding;
import app.databinding.NoiseGeneratorBinding;
import app.databinding.OscillatorGroupBinding;
import app.databinding.MultiSweepPartBinding;
import app.databinding.SaveNewPresetMultiOscBinding;
import app.databinding.SaveNewPresetBinauralBinding;
import app.databinding.SaveNewPresetBinding;
import app.databinding.SfxBinding;
import app.databinding.SingleOscBinding;
import app.databinding.SpeakerRepairBinding;
import app.databinding.SweepGroupBindingImpl;
import app.databinding.VolumeControlBinauralBinding;
import app.databinding.VolumeControlBindingImpl;
import app.databinding.VolumeControlSwBindingImpl;
import app.databinding.SaveNewPresetSingleOscBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * means the layout is not handled here. Each index must stay unique and match one case in the
     * switch below.
     */
    private static final int LAYOUT_FRAGMENTBINAURALBEATS =1;
    private static final int LAYOUT_FRAGMENTBINAURALBEATSAPPPRESETSDIALOG =2;
    private static final int LAYOUT_FRAGMENTDTMF =3;
    private static final int LAYOUT_FRAGMENTMANAGEPRESETS =4;
    private static final int LAYOUT_FRAGMENTMULTIOSC =5;
    private static final int LAYOUT_FRAGMENTMULTISWEEP =6;
    private static final int LAYOUT_FRAGMENTMUSICALNOTES =7;
    private static final int LAYOUT_FRAGMENTNOISEGENERATOR =8;
    private static final int LAYOUT_FRAGMENTSAVENEWPRESET =9;
    private static final int LAYOUT_FRAGMENTSFXGENERATOR =10;
    private static final int LAYOUT_FRAGMENTSINGLEOSC =11;
    private static final int LAYOUT_FRAGMENTSPEAKERCLEANER =12;
    private static final int LAYOUT_FRAGMENTSUBWOOFERTEST =13;
    private static final int LAYOUT_FRAGMENTSWEEP =14;
    private static final int LAYOUT_FRAGMENTVOLUMECONTROL =15;
    private static final int LAYOUT_FRAGMENTVOLUMECONTROLBINAURAL =16;
    private static final int LAYOUT_MULTIOSCPART =17;
    private static final int LAYOUT_MULTISWEEPPART =18;
    private static final int LAYOUT_SAVENEWPRESETBINAURAL =19;
    private static final int LAYOUT_SAVENEWPRESETMULTIOSC =20;
    private static final int LAYOUT_SAVENEWPRESETSINGLEOSC =21;
    private static final int LAYOUT_SAVENEWPRESETSWEEP =22;
    // Maps layout resource ids to the internal layout indices above.
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);
    static {
        // Twenty-two entries, one per internal index. The volume-control layout has a single entry
        // here even though two tag variants exist, because the switch chooses the variant from the
        // tag.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_binaural_beats, LAYOUT_FRAGMENTBINAURALBEATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_binaural_beats_app_presets_dialog, LAYOUT_FRAGMENTBINAURALBEATSAPPPRESETSDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dtmf, LAYOUT_FRAGMENTDTMF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_presets, LAYOUT_FRAGMENTMANAGEPRESETS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multi_osc, LAYOUT_FRAGMENTMULTIOSC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multi_sweep, LAYOUT_FRAGMENTMULTISWEEP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_musical_notes, LAYOUT_FRAGMENTMUSICALNOTES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_noise_generator, LAYOUT_FRAGMENTNOISEGENERATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_new_preset, LAYOUT_FRAGMENTSAVENEWPRESET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sfx_generator, LAYOUT_FRAGMENTSFXGENERATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_osc, LAYOUT_FRAGMENTSINGLEOSC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speaker_cleaner, LAYOUT_FRAGMENTSPEAKERCLEANER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subwoofer_test, LAYOUT_FRAGMENTSUBWOOFERTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sweep, LAYOUT_FRAGMENTSWEEP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_volume_control, LAYOUT_FRAGMENTVOLUMECONTROL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_volume_control_binaural, LAYOUT_FRAGMENTVOLUMECONTROLBINAURAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_osc_part, LAYOUT_MULTIOSCPART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_sweep_part, LAYOUT_MULTISWEEPPART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_new_preset_binaural, LAYOUT_SAVENEWPRESETBINAURAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_new_preset_multi_osc, LAYOUT_SAVENEWPRESETMULTIOSC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_new_preset_single_osc, LAYOUT_SAVENEWPRESETSINGLEOSC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_new_preset_sweep, LAYOUT_SAVENEWPRESETSWEEP);
    }
    /**
     * Builds the binding for one inflated root view. The root's tag names the layout folder and
     * file, so a resource id that maps to an index must come with the matching tag or the call
     * throws. For example, R.layout.fragment_dtmf maps to 3, and the tag layout/fragment_dtmf_0
     * then yields DtmfKeypadBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layoutId gives 0, which skips the whole block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A mapped layout whose root has no tag cannot be matched to a binding class, so this
            // fails at once instead of picking one.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every index from 1 to 22 has a case, and each case either returns a binding or
            // throws. So the final return null is reached only for unmapped layout ids.
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTBINAURALBEATS: {
                    // The constant string is on the left, so a tag of any type is compared without
                    // a cast. A tag that is not an equal String never matches and falls through to
                    // the exception.
                    if ("layout/fragment_binaural_beats_0".equals(tag)) {
                        return new BinauralBeatsBinding(component, view);
                    }
                    // Each case accepts only its own tag, so a root inflated from a layout other
                    // than the one layoutId names is rejected, with the received tag in the
                    // message.
                    throw new IllegalArgumentException("The tag for fragment_binaural_beats is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBINAURALBEATSAPPPRESETSDIALOG: {
                    if ("layout/fragment_binaural_beats_app_presets_dialog_0".equals(tag)) {
                        return new BinauralPresetsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_binaural_beats_app_presets_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDTMF: {
                    if ("layout/fragment_dtmf_0".equals(tag)) {
                        return new DtmfKeypadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dtmf is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMANAGEPRESETS: {
                    if ("layout/fragment_manage_presets_0".equals(tag)) {
                        return new ManagePresetsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_manage_presets is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMULTIOSC: {
                    if ("layout/fragment_multi_osc_0".equals(tag)) {
                        return new OscillatorGroupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_multi_osc is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMULTISWEEP: {
                    if ("layout/fragment_multi_sweep_0".equals(tag)) {
                        return new SweepGroupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_multi_sweep is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMUSICALNOTES: {
                    if ("layout/fragment_musical_notes_0".equals(tag)) {
                        return new MusicalNotesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_musical_notes is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOISEGENERATOR: {
                    if ("layout/fragment_noise_generator_0".equals(tag)) {
                        return new NoiseGeneratorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_noise_generator is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSAVENEWPRESET: {
                    if ("layout/fragment_save_new_preset_0".equals(tag)) {
                        return new SaveNewPresetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_save_new_preset is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSFXGENERATOR: {
                    if ("layout/fragment_sfx_generator_0".equals(tag)) {
                        return new SfxBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sfx_generator is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSINGLEOSC: {
                    if ("layout/fragment_single_osc_0".equals(tag)) {
                        return new SingleOscBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_single_osc is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPEAKERCLEANER: {
                    if ("layout/fragment_speaker_cleaner_0".equals(tag)) {
                        return new SpeakerRepairBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_speaker_cleaner is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSUBWOOFERTEST: {
                    if ("layout/fragment_subwoofer_test_0".equals(tag)) {
                        return new FragmentSubwooferTestBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_subwoofer_test is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSWEEP: {
                    if ("layout/fragment_sweep_0".equals(tag)) {
                        return new GeneratorContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sweep is invalid. Received: " + tag);
                }
                // This layout has two variants: the default folder gives VolumeControlBindingImpl
                // and the layout-v23 folder (API 23 and above) gives VolumeControlSwBindingImpl.
                // So the concrete binding class depends on which resource was inflated.
                case  LAYOUT_FRAGMENTVOLUMECONTROL: {
                    if ("layout/fragment_volume_control_0".equals(tag)) {
                        return new VolumeControlBindingImpl(component, view);
                    }
                    if ("layout-v23/fragment_volume_control_0".equals(tag)) {
                        return new VolumeControlSwBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_volume_control is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVOLUMECONTROLBINAURAL: {
                    if ("layout/fragment_volume_control_binaural_0".equals(tag)) {
                        return new VolumeControlBinauralBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_volume_control_binaural is invalid. Received: " + tag);
                }
                case  LAYOUT_MULTIOSCPART: {
                    if ("layout/multi_osc_part_0".equals(tag)) {
                        return new MultiOscPartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multi_osc_part is invalid. Received: " + tag);
                }
                case  LAYOUT_MULTISWEEPPART: {
                    if ("layout/multi_sweep_part_0".equals(tag)) {
                        return new MultiSweepPartBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for multi_sweep_part is invalid. Received: " + tag);
                }
                case  LAYOUT_SAVENEWPRESETBINAURAL: {
                    if ("layout/save_new_preset_binaural_0".equals(tag)) {
                        return new SaveNewPresetBinauralBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for save_new_preset_binaural is invalid. Received: " + tag);
                }
                case  LAYOUT_SAVENEWPRESETMULTIOSC: {
                    if ("layout/save_new_preset_multi_osc_0".equals(tag)) {
                        return new SaveNewPresetMultiOscBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for save_new_preset_multi_osc is invalid. Received: " + tag);
                }
                case  LAYOUT_SAVENEWPRESETSINGLEOSC: {
                    if ("layout/save_new_preset_single_osc_0".equals(tag)) {
                        return new SaveNewPresetSingleOscBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for save_new_preset_single_osc is invalid. Received: " + tag);
                }
                // The sweep preset dialog maps to CustomPresetDialogBinding, whose class name
                // differs from the layout name; the tag string still uses the layout name.
                case  LAYOUT_SAVENEWPRESETSWEEP: {
                    if ("layout/save_new_preset_sweep_0".equals(tag)) {
                        return new CustomPresetDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for save_new_preset_sweep is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Overload for bindings that span several root views. Null or empty input returns null. For a
     * mapped layout, a missing tag on the first root throws; otherwise null is returned, as no
     * case here builds a binding from an array.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Same index check as the single-view overload, but only the first root's tag is
        // inspected.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // DataBindingUtil.bind(View) finds the layout of an already inflated view by its root tag.
        if (tag == null) {
            return 0;
        }
        // Tags follow the pattern folder/name_0, and both volume-control tags resolve to
        // R.layout.fragment_volume_control. An unknown tag gives 0, the same value that stands for
        // an unmapped layout elsewhere in this class.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The bounds check turns out-of-range ids, including negatives, into null instead of an
        // ArrayIndexOutOfBoundsException. For example, id 10 gives viewModel and id 11 gives null.
        return localId >= 0 && localId < InnerBrLookup.sKeys.length ? InnerBrLookup.sKeys[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a new list on each call, holding the androidx.databinding base-adapter mapper as
        // its only dependency.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Reverse table from tag string to layout resource id. It sits in a nested class, so it is
     * built only when getLayoutId first reads it.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Twenty-three entries: one per layout plus the second volume-control variant. Every tag
         * accepted in the switch above must also appear here, or getLayoutId returns 0 for it.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

        static {
            sKeys.put("layout/fragment_binaural_beats_0", R.layout.fragment_binaural_beats);
            sKeys.put("layout/fragment_binaural_beats_app_presets_dialog_0", R.layout.fragment_binaural_beats_app_presets_dialog);
            sKeys.put("layout/fragment_dtmf_0", R.layout.fragment_dtmf);
            sKeys.put("layout/fragment_manage_presets_0", R.layout.fragment_manage_presets);
            sKeys.put("layout/fragment_multi_osc_0", R.layout.fragment_multi_osc);
            sKeys.put("layout/fragment_multi_sweep_0", R.layout.fragment_multi_sweep);
            sKeys.put("layout/fragment_musical_notes_0", R.layout.fragment_musical_notes);
            sKeys.put("layout/fragment_noise_generator_0", R.layout.fragment_noise_generator);
            sKeys.put("layout/fragment_save_new_preset_0", R.layout.fragment_save_new_preset);
            sKeys.put("layout/fragment_sfx_generator_0", R.layout.fragment_sfx_generator);
            sKeys.put("layout/fragment_single_osc_0", R.layout.fragment_single_osc);
            sKeys.put("layout/fragment_speaker_cleaner_0", R.layout.fragment_speaker_cleaner);
            sKeys.put("layout/fragment_subwoofer_test_0", R.layout.fragment_subwoofer_test);
            sKeys.put("layout/fragment_sweep_0", R.layout.fragment_sweep);
            sKeys.put("layout/fragment_volume_control_0", R.layout.fragment_volume_control);
            // Both volume-control tags map to the same resource id, since the variants share one
            // layout name and differ only in resource folder.
            sKeys.put("layout-v23/fragment_volume_control_0", R.layout.fragment_volume_control);
            sKeys.put("layout/fragment_volume_control_binaural_0", R.layout.fragment_volume_control_binaural);
            sKeys.put("layout/multi_osc_part_0", R.layout.multi_osc_part);
            sKeys.put("layout/multi_sweep_part_0", R.layout.multi_sweep_part);
            sKeys.put("layout/save_new_preset_binaural_0", R.layout.save_new_preset_binaural);
            sKeys.put("layout/save_new_preset_multi_osc_0", R.layout.save_new_preset_multi_osc);
            sKeys.put("layout/save_new_preset_single_osc_0", R.layout.save_new_preset_single_osc);
            sKeys.put("layout/save_new_preset_sweep_0", R.layout.save_new_preset_sweep);
        }
    }

    /**
     * Names looked up by convertBrIdToString. Reordering or removing an entry shifts the name
     * returned for every later id.
     */
    private static class InnerBrLookup {
        // indexed by the ids of BR
        static final String[] sKeys = {"_all", "startValue", "endValue", "firstChannel", "secondChannel",
                "thirdChannel", "oscillatorIndex", "oscillator", "outputState", "index", "viewModel"};
    }
}

/*
 * Synthesizes stereo 16-bit PCM in fixed-size blocks from shared oscillator, sweep and noise
 * state, and streams each block to one AudioTrack. initialize must run before any render call: it
 * sizes the interleaved buffer, derives the per-sample phase increment, and builds and starts the
 * track. Each render method fills the frames of the buffer, advancing phases modulo 2π, and then
 * writes it. Oscillators that share a frequency get their steps bent toward a common phase.
 * runSequence drives a fixed 7000-block program and publishes progress and completion. All state
 * is static, so every caller shares one buffer and one track.
 */
package app.model;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import app.generator.NonNullLiveData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import noise.NoiseGenerator;
import sfx.SfxGenerator;
import sfx.SfxGenerator.SfxType;
import stereo.Channel;
import sweep.SweepGroup;

/**
 * The private constructor and the static initializer leave instance as the only object, and every
 * getter hands out the shared static state, so a change made through one caller is seen by all.
 */
public final class ToneEngine {
   public static final ToneEngine instance;
   /**
    * Read by initialize for the track format and for radiansPerSample, so setSampleRate must come
    * first to change the played rate. A later change still reaches computeStep's correction
    * divisor and playSfx, but not the track already built.
    */
   private static int sampleRate = 44100;
   private static int blockSize = 256;
   /**
    * Track buffer size in bytes; releaseTrack also uses it as the length of its silence array.
    */
   private static int minBufferBytes = 20000;
   /**
    * Frames per block, -1 until initialize; every render loop runs this many frames, and the
    * buffer holds twice as many shorts.
    */
   private static int frameCount = -1;
   /**
    * 2π / sampleRate, multiplied by a frequency to get radians per sample: at 44100 Hz a 441 Hz
    * tone advances about 0.0628 rad per sample, which is one cycle per 100 samples.
    */
   private static double radiansPerSample = -1.0D;
   private static final OscillatorState oscillatorA;
   /**
    * Always three entries: computeBeatAngle indexes 0, 1 and 2 directly, while isAnyActive and
    * mixOscillators loop over them.
    */
   private static final OscillatorState[] oscillators;
   private static final OscillatorState auxOscillator;
   private static final OscillatorState leftOscillator;
   private static final OscillatorState rightOscillator;
   /**
    * Together with bandWidth, the input from which updateBandRange derives the left and right
    * oscillator frequencies.
    */
   private static final NonNullLiveData<Double> centerFrequency;
   private static final NonNullLiveData<Double> bandWidth;
   /**
    * Null until initialize; every use goes through a null check, and releaseTrack releases it
    * without clearing the field.
    */
   private static AudioTrack track;
   private static final OutputState sweepA;
   private static final NoiseGenerator noiseGenerator;
   private static final SweepGroup sweepGroup;
   private static final OutputState sweepB;
   private static final OscillatorState leftTrack;
   private static final OscillatorState rightTrack;
   /**
    * Interleaved block: frame f holds left at index 2f and right at 2f + 1. It is null until
    * initialize, and every render access made while it is null throws the uninitialized-property
    * exception named mBuffer.
    */
   private static short[] buffer;
   /**
    * Per-mille position of runSequence, from 0 to 999.
    */
   private static NonNullLiveData<Integer> progress;
   /**
    * Posted true only when runSequence runs all 7000 blocks without a stop request.
    */
   private static NonNullLiveData<Boolean> finished;
   /**
    * Volatile, so a request set from another thread is seen by the runSequence loop at its next
    * block; the loop clears it when it consumes it.
    */
   private static volatile boolean stopRequested;
   private static final OscillatorState auxOscillatorA;
   private static final OscillatorState auxOscillatorB;
   /**
    * Last samples generated or stored for playSfx; the REPLAY type writes them again.
    */
   public static short[] sfxSamples;
   public static SfxType sfxType;
   /**
    * Three sweeps are built, but renderSweeps reads only indices 0 and 1.
    */
   private static final OutputState[] sweepArray;

   private ToneEngine() {
   }

   public final OutputState[] getSweepArray() {
      return sweepArray;
   }

   public final OscillatorState getAuxOscillator() {
      return auxOscillator;
   }

   public final NoiseGenerator getNoiseGenerator() {
      return noiseGenerator;
   }

   public final OscillatorState getOscillatorA() {
      return oscillatorA;
   }

   public final OscillatorState getLeftTrack() {
      return leftTrack;
   }

   public final OscillatorState getRightTrack() {
      return rightTrack;
   }

   public final NonNullLiveData<Boolean> getFinished() {
      return finished;
   }

   public final NonNullLiveData<Integer> getProgress() {
      return progress;
   }

   public final OutputState getSweepB() {
      return sweepB;
   }

   public final SweepGroup getSweepGroup() {
      return sweepGroup;
   }

   public final OutputState getSweepA() {
      return sweepA;
   }

   /**
    * Sets frameCount and allocates the buffer before building the track, so later render calls
    * fill blocks of the new size. Example: frameCount 512 gives a 1024-short buffer, about 11.6 ms
    * of audio per block at 44100 Hz.
    */
   public final void initialize(int blockSize, float volume, int frameCount) {
      ToneEngine.blockSize = blockSize;
      // Stereo 16-bit PCM matches the short[] left/right layout written by the render methods. A
      // result of zero or below is an error code, not a size.
      minBufferBytes = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
      ToneEngine.frameCount = frameCount;
      buffer = new short[frameCount * 2];
      radiansPerSample = 6.283185307179586D / sampleRate;
      if (minBufferBytes <= 0) {
         int retries = 0;

         // ask again a few times before falling back to a fixed size
         for (; minBufferBytes <= 0 && retries < 10; ++retries) {
            minBufferBytes = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
         }

         // 20000 is the same default the field starts with.
         if (minBufferBytes <= 0) {
            minBufferBytes = 20000;
         }
      }

      AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
      AudioFormat format = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build();
      // From API 26 the builder path also requests a low-latency performance mode; older versions
      // use the constructor with a generated session id.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         AudioTrack.Builder builder = new AudioTrack.Builder().setAudioAttributes(attrs).setAudioFormat(format)
               .setBufferSizeInBytes(minBufferBytes).setTransferMode(AudioTrack.MODE_STREAM);
         Intrinsics.checkNotNullExpressionValue(builder, "Builder()\n              \u2026e(AudioTrack.MODE_STREAM)");

         AudioTrack created;
         try {
            created = TrackBuilderCompat.configure(builder, AudioTrack.PERFORMANCE_MODE_LOW_LATENCY).build();
         } catch (UnsupportedOperationException unsupported) {
            // On UnsupportedOperationException, the original builder is built directly instead of
            // the one returned by TrackBuilderCompat.configure.
            created = builder.build();
         }

         track = created;
      } else {
         track = new AudioTrack(attrs, format, minBufferBytes, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
      }

      AudioTrack output = track;
      if (output != null) {
         // Volume is set before play(); both calls are skipped while track is null.
         output.setVolume(volume);
      }

      // An IllegalStateException from play() is ignored, so initialize returns normally even when
      // the track did not start.
      try {
         output = track;
         if (output != null) {
            output.play();
         }
      } catch (IllegalStateException ignored) {
      }

   }

   /**
    * True as soon as one of the three shared oscillators has its playing flag set; audibility is
    * not checked.
    */
   public final boolean isAnyActive() {
      int count = oscillators.length;
      for (int index = 0; index < count; ++index) {
         if (oscillators[index].getShouldBePlaying().getValue()) {
            return true;
         }
      }

      return false;
   }

   /**
    * Reads the field rather than getSfxSamples, so it answers false instead of throwing before any
    * samples exist; an empty array also counts as no data.
    */
   public final boolean hasSfxData() {
      return sfxSamples != null && sfxSamples.length != 0;
   }

   public final void setSfxSamples(short[] samples) {
      Intrinsics.checkNotNullParameter(samples, "<set-?>");
      sfxSamples = samples;
   }

   public final void setSfxType(SfxType type) {
      Intrinsics.checkNotNullParameter(type, "<set-?>");
      sfxType = type;
   }

   public final void setSampleRate(int rate) {
      sampleRate = rate;
   }

   /**
    * Checked only between blocks in runSequence, so a stop takes effect once the block being
    * written is finished.
    */
   public final void setStopRequested(boolean requested) {
      stopRequested = requested;
   }

   /**
    * Queues a silence array and then stops the track. An IllegalStateException from either call is
    * ignored, and release() still runs afterwards because it sits outside the try.
    */
   public final void releaseTrack() {
      try {
         int size = minBufferBytes;
         // The length is minBufferBytes taken as a count of shorts, since this write overload
         // takes a short array.
         short[] silence = new short[size];
         AudioTrack output = track;
         if (output != null) {
            output.write(silence, 0, size);
         }

         output = track;
         if (output != null) {
            output.stop();
         }
      } catch (IllegalStateException ignored) {
      }

      AudioTrack output = track;
      if (output != null) {
         output.release();
      }
   }

   /**
    * Splits bandWidth evenly around centerFrequency: the defaults 350 and 4 give 348 Hz on the
    * left and 352 Hz on the right, the values the two oscillators start with.
    */
   public final void updateBandRange() {
      leftOscillator.getFrequency().setValue(centerFrequency.getValue().doubleValue() - bandWidth.getValue().doubleValue() / 2.0D);
      rightOscillator.getFrequency().setValue(centerFrequency.getValue().doubleValue() + bandWidth.getValue().doubleValue() / 2.0D);
   }

   /**
    * Fills the left channel from leftOscillator and the right channel from rightOscillator, so
    * each side carries its own tone, then writes the block.
    */
   public final void renderStereoOscillators() {
      OscillatorState left = leftOscillator;
      double leftFrequency = left.getFrequency().getValue().doubleValue();
      OscillatorState right = rightOscillator;
      double targetPhase;
      // With equal frequencies, both steps are bent toward the midpoint of the two phases so the
      // oscillators drift into line. Different frequencies pass -1, which turns the correction
      // off, and midpointAngle also returns -1 once the phases are within 0.01 rad.
      if (leftFrequency == right.getFrequency().getValue().doubleValue()) {
         targetPhase = this.midpointAngle(left, right);
      } else {
         targetPhase = -1.0D;
      }

      // Steps stay fixed for the whole block, so a change of frequency or target takes effect at
      // the next call.
      double leftStep = this.computeStep(left, targetPhase);
      double rightStep = this.computeStep(right, targetPhase);
      int frames = frameCount;

      for (int frame = 0; frame < frames; ++frame) {
         double leftSample = leftOscillator.currentSample();
         double rightSample = rightOscillator.currentSample();
         left.step();
         right.step();
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         // Scaling to 16 bits: a sample of 0.5 with gain 1 gives 16383.5, which is truncated
         // toward zero to 16383.
         samples[frame * 2] = (short) (leftSample * left.channelGain(Channel.LEFT) * Short.MAX_VALUE);
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2 + 1] = (short) (rightSample * right.channelGain(Channel.RIGHT) * Short.MAX_VALUE);
         // The remainder keeps a phase advanced by a positive step inside the range 0 to 2π.
         left.setPhase((left.getPhase() + leftStep) % 6.283185307179586D);
         right.setPhase((right.getPhase() + rightStep) % 6.283185307179586D);
      }

      AudioTrack output = track;
      if (output != null) {
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         // In streaming mode this short-array write blocks until the data is queued, which paces
         // callers to playback.
         output.write(samples, 0, samples.length);
      }

   }

   /**
    * Mixes two oscillators into one mono value written to both channels. Each is weighted by its
    * amplitude and the sum is halved, with no per-channel gain and no phase correction.
    */
   public final void renderPair(OscillatorState osc0, OscillatorState osc1) {
      Intrinsics.checkNotNullParameter(osc0, "osc0");
      Intrinsics.checkNotNullParameter(osc1, "osc1");
      // Steps are taken from the frequencies once per block.
      double step0 = osc0.getFrequency().getValue().doubleValue() * radiansPerSample;
      double step1 = osc1.getFrequency().getValue().doubleValue() * radiansPerSample;
      int frames = frameCount;

      for (int frame = 0; frame < frames; ++frame) {
         double sample0 = osc0.currentSample();
         double sample1 = osc1.currentSample();
         // both oscillators are mixed down to the same mono value on each channel
         double mixed = (sample0 * osc0.getAmplitude() + sample1 * osc1.getAmplitude()) / 2.0D;
         osc0.step();
         osc1.step();
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         // Example: samples 1.0 and 0.6 with amplitudes 1 and 0.5 give (1.0 + 0.3) / 2 = 0.65,
         // which scales to 21298.
         short value = (short) (mixed * Short.MAX_VALUE);
         samples[frame * 2] = value;
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2 + 1] = value;
         osc0.setPhase((osc0.getPhase() + step0) % 6.283185307179586D);
         osc1.setPhase((osc1.getPhase() + step1) % 6.283185307179586D);
      }

      AudioTrack output = track;
      if (output != null) {
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         output.write(samples, 0, samples.length);
      }

   }

   /**
    * Sums every playing oscillator of the three into the block, each with its own left and right
    * gain, and bends all their steps toward the single target from computeBeatAngle. When none is
    * playing the sums stay zero and a silent block is written.
    */
   public final void mixOscillators() {
      double targetPhase = this.computeBeatAngle();
      short[] samples = buffer;
      if (samples == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
      }

      // Per-slot accumulators the same length as the buffer: sums collects gain-weighted samples
      // and weights collects amplitudes, for both channels of every frame.
      double[] sums = new double[samples.length];
      samples = buffer;
      if (samples == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
      }

      double[] weights = new double[samples.length];
      int count = oscillators.length;

      for (int index = 0; index < count; ++index) {
         if (oscillators[index].getShouldBePlaying().getValue()) {
            // One step per oscillator for the whole block; with target -1 it is just frequency
            // times radiansPerSample.
            double step = this.computeStep(oscillators[index], targetPhase);
            int frames = frameCount;

            for (int frame = 0; frame < frames; ++frame) {
               OscillatorState osc = oscillators[index];
               double sample = osc.currentSample();
               osc.step();
               weights[frame * 2] += osc.getAmplitude();
               weights[frame * 2 + 1] += osc.getAmplitude();
               sums[frame * 2] += osc.channelGain(Channel.LEFT) * sample;
               sums[frame * 2 + 1] += sample * osc.channelGain(Channel.RIGHT);
               osc.setPhase((osc.getPhase() + step) % 6.283185307179586D);
            }
         }
      }

      int frames = frameCount;

      // normalize by the summed amplitudes, but never scale the signal up
      for (int frame = 0; frame < frames; ++frame) {
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         // Example: two oscillators of amplitude 1 give a weight of 2, which halves their summed
         // output. One oscillator of amplitude 0.4 gives a weight of 0.4, which is raised to 1, so
         // its output is not boosted.
         samples[frame * 2] = (short) (sums[frame * 2] / RangesKt.coerceAtLeast(weights[frame * 2], 1.0D) * Short.MAX_VALUE);
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2 + 1] = (short) (sums[frame * 2 + 1] / RangesKt.coerceAtLeast(weights[frame * 2 + 1], 1.0D) * Short.MAX_VALUE);
      }

      AudioTrack output = track;
      if (output != null) {
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         output.write(samples, 0, samples.length);
      }

   }

   /**
    * Mixes the first two sweeps into a mono block with identical channels, moving each sweep's
    * frequency along after every frame.
    */
   public final void renderSweeps() {
      int frames = frameCount;

      for (int frame = 0; frame < frames; ++frame) {
         OutputState[] sweeps = sweepArray;
         // Steps are read from currentFrequency before advanceSweep, so each frame uses the
         // frequency the sweep had at its start.
         double step0 = sweeps[0].currentFrequency() * radiansPerSample;
         double step1 = sweeps[1].currentFrequency() * radiansPerSample;
         // A plain average, with no amplitude or channel gain applied.
         double mixed = (sweeps[0].getOscillator().currentSample() + sweeps[1].getOscillator().currentSample()) / 2.0D;
         sweeps[0].getOscillator().step();
         sweeps[1].getOscillator().step();
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         short value = (short) (mixed * Short.MAX_VALUE);
         samples[frame * 2] = value;
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2 + 1] = value;
         sweeps[0].getOscillator().setPhase((sweeps[0].getOscillator().getPhase() + step0) % 6.283185307179586D);
         sweeps[1].getOscillator().setPhase((sweeps[1].getOscillator().getPhase() + step1) % 6.283185307179586D);
         sweeps[0].advanceSweep();
         sweeps[1].advanceSweep();
      }

      AudioTrack output = track;
      if (output != null) {
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         output.write(samples, 0, samples.length);
      }

   }

   /**
    * Writes the noise generator's output to both channels, each scaled by its own channel gain.
    */
   public final void renderNoise() {
      int frames = frameCount;

      for (int frame = 0; frame < frames; ++frame) {
         NoiseGenerator noise = noiseGenerator;
         // Scales raw values by 0.01 and clips them: a value of 50 becomes 0.5, while 250 becomes
         // 2.5 and is clipped to 1.0.
         double value = RangesKt.coerceIn(noise.currentValue() * 0.01D, -1.0D, 1.0D);
         noise.step();
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2] = (short) (noise.channelGain(Channel.LEFT) * value * Short.MAX_VALUE);
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2 + 1] = (short) (value * noise.channelGain(Channel.RIGHT) * Short.MAX_VALUE);
      }

      AudioTrack output = track;
      if (output != null) {
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         output.write(samples, 0, samples.length);
      }

   }

   /**
    * Writes a sound effect straight to the track instead of filling the block buffer; getSfxType
    * throws if no type has been set.
    */
   public final void playSfx() {
      // REPLAY writes the stored samples again, or writes nothing when none exist yet.
      if (this.getSfxType() == SfxType.REPLAY) {
         if (this.hasSfxData()) {
            AudioTrack output = track;
            if (output != null) {
               output.write(this.getSfxSamples(), 0, this.getSfxSamples().length);
            }
         }
      } else {
         // Other types generate fresh samples at the current sampleRate and store them first, so a
         // later REPLAY repeats this effect.
         this.setSfxSamples(SfxGenerator.INSTANCE.generateSamples(this.getSfxType(), sampleRate, radiansPerSample));
         AudioTrack output = track;
         if (output != null) {
            output.write(this.getSfxSamples(), 0, this.getSfxSamples().length);
         }
      }

   }

   /**
    * Renders one oscillator with per-channel gain. Unlike renderPair, the step is recomputed from
    * the frequency on every frame, so a change made mid-block is picked up at the next frame.
    */
   public final void renderSingle(OscillatorState oscillator) {
      Intrinsics.checkNotNullParameter(oscillator, "oscillator");
      int frames = frameCount;

      for (int frame = 0; frame < frames; ++frame) {
         double step = oscillator.getFrequency().getValue().doubleValue() * radiansPerSample;
         double sample = oscillator.currentSample();
         oscillator.step();
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2] = (short) (oscillator.channelGain(Channel.LEFT) * sample * Short.MAX_VALUE);
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2 + 1] = (short) (sample * oscillator.channelGain(Channel.RIGHT) * Short.MAX_VALUE);
         oscillator.setPhase((oscillator.getPhase() + step) % 6.283185307179586D);
      }

      AudioTrack output = track;
      if (output != null) {
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         output.write(samples, 0, samples.length);
      }

   }

   /**
    * Runs a fixed program of 7000 blocks on the calling thread, rendering one block per tick. Each
    * tick renders either the sweep or the two tracks, and the schedule below changes the sources
    * at set ticks.
    */
   public final void runSequence() {
      boolean wasStopped = false;

      for (int tick = 0; tick < 7000; ++tick) {
         // A stop request is consumed and ends the loop before the next block; finishSequence
         // still runs afterwards.
         if (stopRequested) {
            stopRequested = false;
            wasStopped = true;
            break;
         }

         // the sweep gives way to the two tracks, whose right side then rises in steps
         if (tick == 4000) {
            sweepB.stop();
            leftTrack.setShouldBePlaying(true);
            rightTrack.setShouldBePlaying(true);
         } else {
            // From tick 4500, the right track is set to 185 Hz and raised by 1 Hz every 500 ticks,
            // reaching 189 Hz at tick 6500.
            if (tick == 4500) {
               rightTrack.getFrequency().postValue(185.0D);
            } else if (tick == 5000) {
               rightTrack.getFrequency().postValue(186.0D);
            } else if (tick == 5500) {
               rightTrack.getFrequency().postValue(187.0D);
            } else if (tick == 6000) {
               rightTrack.getFrequency().postValue(188.0D);
            } else if (tick == 6500) {
               rightTrack.getFrequency().postValue(189.0D);
            }
         }

         OutputState sweep = sweepB;
         // The source is chosen per block: the sweep while its oscillator reports playing,
         // otherwise the two tracks as a mono pair.
         if (sweep.getOscillator().getShouldBePlaying().getValue()) {
            this.renderSweep(sweep);
         } else {
            this.renderPair(leftTrack, rightTrack);
         }

         // Progress in per-mille: tick 3500 posts 500, and the last tick, 6999, posts 999 after
         // truncation.
         progress.postValue((int) ((double) tick / 7000 * 1000));
      }

      // Runs after a stop as well, so the tail is rendered either way; finished then reports true
      // only for a full run.
      this.finishSequence();
      finished.postValue(!wasStopped);
   }

   /**
    * Picks one source for this block: an audible, playing sweep first, then an audible single,
    * then an audible pair. If none is audible, playing sources still render in the same order of
    * sweep, single and pair. If nothing plays, the method returns without writing anything.
    */
   public final void renderActive() {
      SweepGroup group = sweepGroup;
      if (!group.getSweep().getOscillator().getShouldBePlaying().getValue() || !group.getSweep().getOscillator().isAudible()) {
         if (group.getSingle().getShouldBePlaying().getValue() && group.getSingle().isAudible()) {
            this.renderSingle(group.getSingle());
            return;
         }

         if (group.getFirst().getShouldBePlaying().getValue() && group.getSecond().getShouldBePlaying().getValue() && group.getFirst().isAudible() && group.getSecond().isAudible()) {
            this.renderPair(group.getFirst(), group.getSecond());
            return;
         }

         // Nothing both audible and playing was found, so this falls back to whichever source is
         // playing and skips the audibility test.
         if (!group.getSweep().getOscillator().getShouldBePlaying().getValue()) {
            if (!group.getSingle().getShouldBePlaying().getValue()) {
               if (!group.getFirst().getShouldBePlaying().getValue() || !group.getSecond().getShouldBePlaying().getValue()) {
                  // No source plays, so no block is written and the call returns at once.
                  return;
               }

               this.renderPair(group.getFirst(), group.getSecond());
               return;
            }

            this.renderSingle(group.getSingle());
            return;
         }
      }

      // Reached when the sweep plays and is audible, or when it plays inaudibly while no other
      // source is both playing and audible.
      this.renderSweep(group.getSweep());
   }

   /**
    * Renders one sweep with per-channel gain, taking the step from currentFrequency and advancing
    * the sweep after every frame.
    */
   public final void renderSweep(OutputState curSweep) {
      Intrinsics.checkNotNullParameter(curSweep, "curSweep");
      int frames = frameCount;

      for (int frame = 0; frame < frames; ++frame) {
         double step = curSweep.currentFrequency() * radiansPerSample;
         double sample = curSweep.getOscillator().currentSample();
         curSweep.getOscillator().step();
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2] = (short) (curSweep.getOscillator().channelGain(Channel.LEFT) * sample * Short.MAX_VALUE);
         samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         samples[frame * 2 + 1] = (short) (sample * curSweep.getOscillator().channelGain(Channel.RIGHT) * Short.MAX_VALUE);
         curSweep.getOscillator().setPhase((curSweep.getOscillator().getPhase() + step) % 6.283185307179586D);
         curSweep.advanceSweep();
      }

      // the shown current frequency follows the sweep, posted once per block
      curSweep.getOscillator().getFrequency().postValue(curSweep.currentFrequency());
      AudioTrack output = track;
      if (output != null) {
         short[] samples = buffer;
         if (samples == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuffer");
         }

         output.write(samples, 0, samples.length);
      }

   }

   /**
    * Only acts on an initialized track. flush() follows pause() so data already
    * queued is dropped rather than played on resume. An IllegalStateException from either call is
    * ignored.
    */
   public final void pauseTrack() {
      AudioTrack output = track;
      if (output != null) {
         try {
            if (AudioTrack.STATE_INITIALIZED == output.getState()) {
               AudioTrack current = track;
               if (current != null) {
                  current.pause();
               }

               current = track;
               if (current != null) {
                  current.flush();
               }
            }
         } catch (IllegalStateException ignored) {
         }
      }

   }

   public final NonNullLiveData<Double> getBandWidth() {
      return bandWidth;
   }

   public final NonNullLiveData<Double> getCenterFrequency() {
      return centerFrequency;
   }

   public final OscillatorState getLeftOscillator() {
      return leftOscillator;
   }

   public final OscillatorState getRightOscillator() {
      return rightOscillator;
   }

   // Phase step for one sample; with a target phase the step is nudged so the oscillator drifts toward it.
   private final double computeStep(OscillatorState osc, double targetPhase) {
      double step = osc.getFrequency().getValue().doubleValue() * radiansPerSample;
      if (targetPhase != -1.0D) {
         double diff = Math.abs(osc.getPhase() - targetPhase);
         double correction;
         // When the phases are more than π apart, the shorter way crosses the 0/2π wrap, so the
         // direction flips: a lower phase steps down past 0 and a higher one steps up past 2π.
         if (diff > Math.PI) {
            // The correction is capped at π/16 and spread over sampleRate/100 samples, so at 44100
            // Hz the step changes by at most about 0.000445 rad per sample.
            correction = RangesKt.coerceAtMost(6.283185307179586D - diff, Math.PI / 16.0D);
            if (!(osc.getPhase() > targetPhase)) {
               return step - correction / (sampleRate / 100.0D);
            }
         } else {
            correction = RangesKt.coerceAtMost(diff, Math.PI / 16.0D);
            if (osc.getPhase() > targetPhase) {
               return step - correction / (sampleRate / 100.0D);
            }
         }

         // Example: phase 1.0 with target 1.1 gives a diff of 0.1, so at 44100 Hz the step grows
         // by 0.1/441, about 0.000227 rad.
         step += correction / (sampleRate / 100.0D);
      }

      return step;
   }

   /**
    * Midpoint of two phases along the shorter arc, or -1 when they are within 0.01 rad of each
    * other.
    */
   private final double midpointAngle(OscillatorState osc0, OscillatorState osc1) {
      double diff = Math.abs(osc0.getPhase() - osc1.getPhase());
      if (diff > Math.PI) {
         double wrapped = 6.283185307179586D - diff;
         if (wrapped >= 0.01D) {
            // Example: phases 6.0 and 0.2 are 5.8 apart directly but 0.483 the short way, so the
            // midpoint is 6.0 + 0.242 = 6.242.
            return (Math.max(osc0.getPhase(), osc1.getPhase()) + wrapped / 2.0D) % 6.283185307179586D;
         }
      } else if (diff >= 0.01D) {
         // Example: phases 1.0 and 2.0 give a midpoint of 1.5.
         return Math.min(osc0.getPhase(), osc1.getPhase()) + diff / 2.0D;
      }

      return -1.0D;
   }

   // Target phase for the active oscillators of equal frequency, or -1 when there is none.
   private final double computeBeatAngle() {
      OscillatorState[] oscs = oscillators;
      OscillatorState first;
      OscillatorState second;
      if (oscs[0].getShouldBePlaying().getValue()) {
         if (oscs[1].getShouldBePlaying().getValue()) {
            // All three play: a target exists only if all three frequencies match, and two
            // matching while the third differs still yields -1.
            if (oscs[2].getShouldBePlaying().getValue()) {
               if (oscs[0].getFrequency().getValue().doubleValue() == oscs[1].getFrequency().getValue().doubleValue()
                     && oscs[0].getFrequency().getValue().doubleValue() == oscs[2].getFrequency().getValue().doubleValue()) {
                  double d01 = this.angularDistance(oscs[0], oscs[1]);
                  double d02 = this.angularDistance(oscs[0], oscs[2]);
                  double d12 = this.angularDistance(oscs[1], oscs[2]);
                  // All pairs are already within 0.01 rad of each other, so no correction is
                  // applied.
                  if (!(d01 >= 0.01D) && !(d02 >= 0.01D) && !(d12 >= 0.01D)) {
                     return -1.0D;
                  }

                  // These branches select the pair with the largest angular distance, and all
                  // three oscillators aim at its midpoint.
                  if (d01 > d02) {
                     if (d01 > d12) {
                        first = oscs[0];
                        second = oscs[1];
                     } else {
                        first = oscs[1];
                        second = oscs[2];
                     }

                     return this.midpointAngle(first, second);
                  }

                  if (d02 > d12) {
                     first = oscs[0];
                     second = oscs[2];
                  } else {
                     first = oscs[1];
                     second = oscs[2];
                  }

                  return this.midpointAngle(first, second);
               }

               return -1.0D;
            }

            // Only the first two play, and they must share a frequency.
            if (oscs[0].getFrequency().getValue().doubleValue() != oscs[1].getFrequency().getValue().doubleValue()) {
               return -1.0D;
            }

            first = oscs[0];
            second = oscs[1];
         } else {
            // Only the first and third may play, and they must share a frequency.
            if (!oscs[2].getShouldBePlaying().getValue()
                  || oscs[0].getFrequency().getValue().doubleValue() != oscs[2].getFrequency().getValue().doubleValue()) {
               return -1.0D;
            }

            first = oscs[0];
            second = oscs[2];
         }
      } else {
         // The first is silent, so fewer than two playing gives -1; otherwise the second and third
         // must share a frequency.
         if (!oscs[1].getShouldBePlaying().getValue()) {
            return -1.0D;
         }

         if (!oscs[2].getShouldBePlaying().getValue()
               || oscs[1].getFrequency().getValue().doubleValue() != oscs[2].getFrequency().getValue().doubleValue()) {
            return -1.0D;
         }

         first = oscs[1];
         second = oscs[2];
      }

      return this.midpointAngle(first, second);
   }

   /**
    * Shortest distance around the circle, between 0 and π: phases 0.1 and 6.2 are 6.1 apart
    * directly but 0.183 the short way.
    */
   private final double angularDistance(OscillatorState osc0, OscillatorState osc1) {
      double diff = Math.abs(osc0.getPhase() - osc1.getPhase());
      return diff > Math.PI ? 6.283185307179586D - diff : diff;
   }

   /**
    * Renders the tail after the main loop: five more blocks of whichever source was playing, with
    * fades started on the tracks.
    */
   private final void finishSequence() {
      OutputState sweep = sweepB;
      if (sweep.getOscillator().getShouldBePlaying().getValue()) {
         // The sweep is stopped and rendered for five more blocks; afterwards fades are only
         // started on the tracks, and no pair block is rendered in this branch.
         sweep.stop();

         // render a few more blocks after stopping the sweep
         for (int block = 0; block < 5; ++block) {
            this.renderSweep(sweepB);
         }

         ChannelState left = leftTrack;
         if (left.getShouldBePlaying().getValue() || rightTrack.getShouldBePlaying().getValue()) {
            left.fadeOut();
            rightTrack.fadeOut();
         }
      } else {
         ChannelState left = leftTrack;
         if (left.getShouldBePlaying().getValue() || rightTrack.getShouldBePlaying().getValue()) {
            // The tracks are faded first, and then five pair blocks follow.
            left.fadeOut();
            rightTrack.fadeOut();

            for (int block = 0; block < 5; ++block) {
               this.renderPair(leftTrack, rightTrack);
            }
         }
      }

   }

   static {
      // Runs once at class load, building the single instance and all shared state with its
      // defaults.
      instance = new ToneEngine();
      oscillatorA = new OscillatorState();
      oscillators = new OscillatorState[]{new OscillatorState(), new OscillatorState(), new OscillatorState()};
      auxOscillator = new OscillatorState();
      leftOscillator = new OscillatorState(348.0D, -1.0D);
      rightOscillator = new OscillatorState(352.0D, 1.0D);
      centerFrequency = new NonNullLiveData<>(350.0D);
      bandWidth = new NonNullLiveData<>(4.0D);
      sweepA = new OutputState(300.0D, 450.0D, 5.0D, true, new OscillatorState());
      noiseGenerator = new NoiseGenerator();
      sweepGroup = new SweepGroup();
      sweepB = new OutputState(150.0D, 300.0D, 5.0D, true, new OscillatorState());
      leftTrack = new OscillatorState();
      rightTrack = new OscillatorState();
      progress = new NonNullLiveData<>(0);
      finished = new NonNullLiveData<>(Boolean.FALSE);
      auxOscillatorA = new OscillatorState();
      auxOscillatorB = new OscillatorState();
      sweepArray = new OutputState[]{new OutputState(300.0D, 350.0D, 5.0D, true, new OscillatorState()), new OutputState(200.0D, 300.0D, 5.0D, true, new OscillatorState()), new OutputState(300.0D, 450.0D, 5.0D, true, new OscillatorState())};
   }

   /**
    * Throws the uninitialized-property exception named curSFXArray when nothing has been stored;
    * hasSfxData is the check that does not throw.
    */
   public final short[] getSfxSamples() {
      short[] samples = sfxSamples;
      if (samples != null) {
         return samples;
      }

      Intrinsics.throwUninitializedPropertyAccessException("curSFXArray");
      return null;
   }

   /**
    * Throws the uninitialized-property exception named curSFXType until setSfxType has been
    * called.
    */
   public final SfxType getSfxType() {
      SfxType type = sfxType;
      if (type != null) {
         return type;
      }

      Intrinsics.throwUninitializedPropertyAccessException("curSFXType");
      return null;
   }

   public final int getSampleRate() {
      return sampleRate;
   }

   public final OscillatorState getAuxOscillatorA() {
      return auxOscillatorA;
   }

   public final OscillatorState getAuxOscillatorB() {
      return auxOscillatorB;
   }

   public final OscillatorState[] getOscillators() {
      return oscillators;
   }

}

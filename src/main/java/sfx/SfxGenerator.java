/*
 * Builds interleaved stereo 16-bit samples for one of several game-style sound effects.
 * generateSamples first draws each per-type setting from the helpers: envelope times and level,
 * start frequency, per-sample slide, carrier waveform, and an Arpeggio and a Vibrato. It then
 * walks every sample, changing the sliding base frequency with both effects and scaling the
 * waveform by the envelope. Each call writes the static sampleRate and random fields, which every
 * helper reads, so the helpers must run after those two assignments.
 */
package sfx;

import java.util.Random;

import app.generator.WaveformFunctions;

import app.model.Waveform;

/**
 * Mixer that generates sound effect samples.
 */
public final class SfxGenerator {
	
	/**
	 * The constructor is private, so this is the only instance and all callers share its static
	 * state.
	 */
	public static final SfxGenerator INSTANCE = new SfxGenerator();
	
	/**
	 * All per-type random choices draw from this field; generateSamples replaces it before any
	 * helper runs.
	 */
	private static Random random = new Random();

	/**
	 * The number of samples per second
	 */
	private static int sampleRate = 44100;
	

	/**
	 * REPLAY has no case in any helper, so it takes every default: Math.random() envelope values,
	 * 350 Hz, no slide, SINE and both effects disabled.
	 */
	public static enum SfxType {
		COIN, LASER, EXPLOSION, JUMP, ONEUP, LOSE, REPLAY
	}
	
	private SfxGenerator() {}
	
	/**
	 * Only COIN, ONEUP and LOSE can get an enabled arpeggio, each half the time, at 10 changes per
	 * second.
	 */
	private Arpeggio createEffect(SfxType sfxType) {
		Arpeggio effect;
		switch (sfxType) {
		case COIN:
			// steps is scoped to the whole switch block, so the ONEUP and LOSE cases assign this
			// same variable.
			int steps = 2;
			// COIN uses the non-wrapping arpeggio, so half the time its pitch rises 5% at 0.1 s
			// and again at 0.2 s.
			effect = new Arpeggio(random.nextBoolean(), true, 10f, steps, false);
			break;
		case JUMP:
			effect = new Arpeggio(false);
			break;
		case LASER:
			effect = new Arpeggio(false);
			break;
		case EXPLOSION:
			effect = new Arpeggio(false);
			break;
		case ONEUP:
			// nextInt(2) + 3 gives 3 or 4 steps; with wrap and 3 steps the factor cycles 1, 1.05,
			// 1.1025 every 0.3 s.
			steps = random.nextInt(2) + 3;
			effect = new Arpeggio(random.nextBoolean(), true, 10f, steps, true);
			break;
		case LOSE:
			steps = random.nextInt(2) + 3;
			// LOSE steps downward, multiplying by 0.95 per change.
			effect = new Arpeggio(random.nextBoolean(), false, 10f, steps, true);
			break;
		default:
			effect = new Arpeggio(false);
			break;
		}
		return effect;
	}
	
	/**
	 * Generate a sound effect of the given type with the given stats.
	 * 
	 * @param sfxType The kind of sound effect to generate
	 * @param sampleRate The number of samples per second
	 * @param radiansPerSample The phase step of each sample for 1 Hz, in radians
	 * @return The sample data for the specified sound
	 */
	public short[] generateSamples(SfxType sfxType, int sampleRate, double radiansPerSample) {
		// slide() reads this static field to count samples, so it must be set before slide runs.
		SfxGenerator.sampleRate = sampleRate;
		random = new Random();

		/* frequencies:
		 * Start with random frequency from range and (possibly) slide/vibrato. */
		// also arpeggiator and oscillator, which establish other frequencies
		// or frequency modifiers over time

		/* ADSR
		 * Set the ADSR parameters, as well as the period of time between
		 * samples, which is constant for all samples.  */
		float attackTime = attackTime(sfxType);
		float decayTime = decayTime(sfxType);
		float sustainVolume = sustainVolume(sfxType);
		float sustainTime = sustainTime(sfxType);
		float releaseTime = releaseTime(sfxType);
		/* The gap in time between samples. */
		float measuredIncrease = 1f / sampleRate;

		/* The frequency the sound starts at, before slide and effects. */
		float originalFrequency;

		/* Effects */
		Arpeggio arpeggio = createEffect(sfxType);
		Vibrato oscillator = createOscillator(sfxType);
		
		float time = 0f;
		// For COIN, attack 0 + decay 0.006 + sustain 0.05–0.09 + release 0.15–0.4 gives a sound
		// between 0.206 and 0.496 s long.
		float sampleLength =
				attackTime + decayTime + sustainTime + releaseTime;
		float attackEnd = attackTime;
		float decayEnd = attackTime + decayTime;
		float sustainEnd = decayEnd + sustainTime;
		float releaseEnd = sampleLength;
		
		originalFrequency = startFrequency(sfxType);
		float frequency = originalFrequency;
		float slide = slide(sfxType, originalFrequency, sampleLength);

		Waveform waveform = pickWaveform(sfxType);

		// The cast truncates, so 0.3 s at 44100 gives 13230 samples and arrays of 26460 entries,
		// two per sample.
		int totalSamples = (int) (sampleLength * sampleRate);
		double[] sampleData = new double[totalSamples * 2];
		short[] sampleDataInt = new short[totalSamples * 2];
		
		/*
		 * While there are still samples to collect, determine the appropriate
		 * value for each entry in the left and right arrays.
		 */
		double angle = 0d;
		int position = 0;
		while (position < totalSamples) {
			/* The time point of this sample, used by the effects. */
			float sampleTime = position * measuredIncrease;
			// frequency already holds the slide added by all earlier iterations; the effects only
			// change this per-sample copy.
			float calcFreq = frequency; // the base frequency
			/* Local wave modifiers:
			 * vibrato etc */
			calcFreq = arpeggio.apply(calcFreq, sampleTime);
			calcFreq = oscillator.apply(calcFreq, sampleTime);
			
			/* A fractional factor for how much the ADSR stage has progressed. */
			float multiplier = 0;
			// Every named type has attack 0, so the first sample computes 0/0 = NaN, and the cast
			// to short turns that sample into 0.
			if (time <= attackEnd) {
				multiplier = time / attackTime;
			} else if (time <= decayEnd) {
				// Falls linearly from 1 at attackEnd to sustainVolume at decayEnd; with sustain
				// 0.5 and decay 0.02, it is 0.75 after 0.01 s.
				multiplier = 1 - ((time - attackEnd) * ((1 - sustainVolume) / decayTime));
			} else if (time <= sustainEnd) {
				multiplier = sustainVolume;
			} else if (time <= releaseEnd) {
				// Falls linearly from sustainVolume to 0 at releaseEnd. time is summed step by
				// step, so it can drift past releaseEnd; the multiplier then stays 0.
				multiplier = sustainVolume - ((time - sustainEnd) * (sustainVolume / releaseTime));
			}
			// Explosions are made quieter by scaling their envelope to 60%.
			if (sfxType == SfxType.EXPLOSION) { multiplier *= 0.6f; }
			
			// fill the left and right channel entries for this sample
			sampleData[position*2] = WaveformFunctions.sample(waveform, angle);
			sampleData[(position*2)+1] = WaveformFunctions.sample(waveform, angle);
			// The raw sample times the envelope is scaled to the short range, and the cast
			// truncates toward zero.
			sampleDataInt[position*2] = 
					(short) (sampleData[position*2] * multiplier * Short.MAX_VALUE);
			sampleDataInt[(position*2)+1] = 
					(short) (sampleData[(position*2)+1] * multiplier * Short.MAX_VALUE);
			
			
			/* Slide the base frequency. */
			frequency += slide;
			
			/* Prepare for next loop iteration. */
			time += measuredIncrease;
			position++;
			// The phase step is calcFreq times radiansPerSample. This sample already used the
			// previous angle, so effects take hold one sample late. The modulo keeps the angle from
			// growing.
			angle = (angle + (radiansPerSample * calcFreq)) % (Math.PI * 2d);
		}
		
		return sampleDataInt;
	}

	/**
	 * Every named type starts at full level with no attack; only the default case draws a random
	 * attack from Math.random().
	 */
	private float attackTime(SfxType sfxType) {
		float attackTime;
		switch (sfxType) {
		case COIN:
			attackTime = 0.0f;
			break;
		case JUMP:
			attackTime = 0.0f;
			break;
		case LASER:
			attackTime = 0.0f;
			break;
		case EXPLOSION:
			attackTime = 0.0f;
			break;
		case ONEUP:
			attackTime = 0.0f;
			break;
		case LOSE:
			attackTime = 0.0f;
			break;
		default:
			attackTime = (float) Math.random();
			break;
		}
		return attackTime;
	}

	private float decayTime(SfxType sfxType) {
		float decayTime;
		switch (sfxType) {
		case COIN:
			decayTime = 0.006f;
			break;
		case JUMP:
			// JUMP decay falls between 0.01 and 0.05 s.
			decayTime = (0.04f * random.nextFloat()) + 0.01f;
			break;
		case LASER:
			decayTime = 0.05f;
			break;
		case EXPLOSION:
			decayTime = (0.044f * random.nextFloat()) + 0.006f;
			break;
		case ONEUP:
			decayTime = (0.04f * random.nextFloat()) + 0.01f;
			break;
		case LOSE:
			decayTime = (0.04f * random.nextFloat()) + 0.01f;
			break;
		default:
			decayTime = (float) Math.random();
			break;
		}
		return decayTime;
	}

	/**
	 * Returns the amount added to the base frequency each sample, so the pitch ends baseFreqChange
	 * percent away from the start. For example, JUMP at 500 Hz with +50% and a 0.2 s sound: (750 -
	 * 500) / 8820 ≈ 0.0283 Hz per sample. LASER, EXPLOSION and LOSE draw negative percentages, so
	 * they fall. COIN and the default do not slide.
	 */
	private float slide(SfxType sfxType, float originalFrequency, float sampleLength) {
		float slide = 0f;
		// This is the untruncated sample count, so after totalSamples steps the pitch reaches very
		// nearly the target.
		float numberOfSlides = sampleLength * sampleRate;
		float baseFreqChange;
		switch (sfxType) {
		case COIN:
			break;
		case JUMP:
			baseFreqChange = (45f * random.nextFloat()) + 30f;
			slide = ((1 + (baseFreqChange / 100)) * originalFrequency - originalFrequency)
					/ numberOfSlides;
			break;
		case LASER:
			baseFreqChange = (45f * random.nextFloat()) - 75f;
			slide = ((1 + (baseFreqChange / 100)) * originalFrequency - originalFrequency)
					/ numberOfSlides;
			break;
		case EXPLOSION:
			baseFreqChange = (40f * random.nextFloat()) - 75f;
			slide = ((1 + (baseFreqChange / 100)) * originalFrequency - originalFrequency)
					/ numberOfSlides;
			break;
		case ONEUP:
			baseFreqChange = (25f * random.nextFloat()) + 15f;
			slide = ((1 + (baseFreqChange / 100)) * originalFrequency - originalFrequency)
					/ numberOfSlides;
			break;
		case LOSE:
			baseFreqChange = (10f * random.nextFloat()) - 40f;
			slide = ((1 + (baseFreqChange / 100)) * originalFrequency - originalFrequency)
					/ numberOfSlides;
			break;
		default:
			break;
		}
		return slide;
	}

	/**
	 * Every named type sustains at half level.
	 */
	private float sustainVolume(SfxType sfxType) {
		float sustainVolume;
		switch (sfxType) {
		case COIN:
			sustainVolume = 0.5f;
			break;
		case JUMP:
			sustainVolume = 0.5f;
			break;
		case LASER:
			sustainVolume = 0.5f;
			break;
		case EXPLOSION:
			sustainVolume = 0.5f;
			break;
		case ONEUP:
			sustainVolume = 0.5f;
			break;
		case LOSE:
			sustainVolume = 0.5f;
			break;
		default:
			sustainVolume = (float) Math.random();
			break;
		}
		return sustainVolume;
	}

	private float sustainTime(SfxType sfxType) {
		float sustainTime;
		switch (sfxType) {
		case COIN:
			// COIN sustains between 0.05 and 0.09 s.
			sustainTime = 0.05f + (0.040000003f * random.nextFloat());
			break;
		case JUMP:
			sustainTime = 0.05f + (random.nextFloat() * 0.05f);
			break;
		case LASER:
			sustainTime = 0.08f + (0.17f * random.nextFloat());
			break;
		case EXPLOSION:
			sustainTime = 0.05f + (0.040000003f * random.nextFloat());
			break;
		case ONEUP:
			sustainTime = 0.05f + (0.040000003f * random.nextFloat());
			break;
		case LOSE:
			sustainTime = 0.05f + (random.nextFloat() * 0.05f);
			break;
		default:
			sustainTime = (float) Math.random();
			break;
		}
		return sustainTime;
	}

	/**
	 * Release is the longest stage for most types; LOSE is 0.8–1.2 s and EXPLOSION 0.4–1.5 s.
	 */
	private float releaseTime(SfxType sfxType) {
		float releaseTime;
		switch (sfxType) {
		case COIN:
			releaseTime = 0.15f + (0.25f * random.nextFloat());
			break;
		case JUMP:
			releaseTime = 0.015f + (0.28500003f * random.nextFloat());
			break;
		case LOSE:
			releaseTime = 0.8f + (0.40000004f * random.nextFloat());
			break;
		case ONEUP:
			releaseTime = 0.7f + (0.40000004f * random.nextFloat());
			break;
		case EXPLOSION:
			releaseTime = 0.4f + (1.1f * random.nextFloat());
			break;
		case LASER:
			releaseTime = 0.12f + (0.16f * random.nextFloat());
			break;
		default:
			releaseTime = (float) Math.random();
			break;
		}
		return releaseTime;
	}

	/**
	 * The exponent is drawn uniformly between the two logarithms, so the frequency is log-uniform.
	 * Each octave of the range is equally likely, for example 520–1600 Hz for COIN.
	 */
	private float startFrequency(SfxType sfxType) {
		float frequency;
		double exponent;
		double logA;
		double logMax;
		switch (sfxType) {
		case COIN:
			logMax = Math.log(1600);
			logA = Math.log(520);
			exponent = logA + (logMax - logA) * random.nextFloat();
			frequency = (float) Math.exp(exponent);
			break;
		case JUMP:
			logMax = Math.log(1200);
			logA = Math.log(231.71);
			exponent = logA + (logMax - logA) * random.nextFloat();
			frequency = (float) Math.exp(exponent);
			break;
		case LASER:
			logMax = Math.log(3000);
			logA = Math.log(520);
			exponent = logA + (logMax - logA) * random.nextFloat();
			frequency = (float) Math.exp(exponent);
			break;
		case EXPLOSION:
			logMax = Math.log(1200);
			logA = Math.log(150);
			exponent = logA + (logMax - logA) * random.nextFloat();
			frequency = (float) Math.exp(exponent);
			break;
		case ONEUP:
			logMax = Math.log(1100);
			logA = Math.log(300);
			exponent = logA + (logMax - logA) * random.nextFloat();
			frequency = (float) Math.exp(exponent);
			break;
		case LOSE:
			logMax = Math.log(1200);
			logA = Math.log(230.81);
			exponent = logA + (logMax - logA) * random.nextFloat();
			frequency = (float) Math.exp(exponent);
			break;
		default:
			frequency = 350f;
			break;
		}
		return frequency;
	}
	
	/**
	 * Vibrato multiplies the frequency by 1 + depth times the modulator value. So LOSE, with depth
	 * up to 0.8, can swing the pitch between 0.2 and 1.8 times its value, while ONEUP always gets
	 * a deep vibrato of 0.6 to 0.9.
	 */
	private Vibrato createOscillator(SfxType sfxType) {
		Vibrato vibrato;
		boolean enabled;
		Waveform oscWaveform;
		float oscDepth;
		float oscRate;
		switch (sfxType) {
		case LOSE:
			enabled = random.nextBoolean();
			oscWaveform = (new Waveform[] { Waveform.SINE, Waveform.SAWTOOTH, Waveform.TRIANGLE,
					Waveform.SQUARE, })[random.nextInt(4)];
			oscDepth = ((0.25f * random.nextFloat()) + 0.55f);
			oscRate = ((11f * random.nextFloat()) + 4f);
			vibrato = new Vibrato(enabled, oscWaveform, oscDepth, oscRate);
			break;
		case JUMP:
			vibrato = new Vibrato(false);
			break;
		case LASER:
			// LASER enables vibrato only when nextInt(3) returns 2, about one time in three.
			enabled = (random.nextInt(3) == 2) ? true : false;
			oscWaveform = (new Waveform[] { Waveform.SINE, Waveform.SAWTOOTH, Waveform.TRIANGLE,
					Waveform.SQUARE, })[random.nextInt(4)];
			oscDepth = ((0.14999999f * random.nextFloat()) + 0.2f);
			oscRate = ((10f * random.nextFloat()) + 20f);
			vibrato = new Vibrato(enabled, oscWaveform, oscDepth, oscRate);
			break;
		case EXPLOSION:
			enabled = random.nextBoolean();
			oscWaveform = (new Waveform[] { Waveform.SINE, Waveform.SAWTOOTH, Waveform.TRIANGLE,
					Waveform.SQUARE, })[random.nextInt(4)];
			oscDepth = ((0.14f * random.nextFloat()) + 0.08f);
			oscRate = ((8f * random.nextFloat()) + 4f);
			vibrato = new Vibrato(enabled, oscWaveform, oscDepth, oscRate);
			break;
		case ONEUP:
			enabled = true;
			oscWaveform = (new Waveform[] { Waveform.SINE, Waveform.SAWTOOTH,
					Waveform.TRIANGLE, Waveform.SQUARE, })[random.nextInt(4)];
			oscDepth = ((0.29999995f * random.nextFloat()) + 0.6f);
			oscRate = ((9f * random.nextFloat()) + 7f);
			vibrato = new Vibrato(enabled, oscWaveform, oscDepth, oscRate);
			break;
		case COIN:
			vibrato =  new Vibrato(false);
			break;
		default:
			vibrato = new Vibrato(false);
			break;
		}
		return vibrato;
	}
	
	/**
	 * EXPLOSION picks only from the three noise waveforms, and LASER never picks plain SINE.
	 */
	private Waveform pickWaveform(SfxType sfxType) {
		Waveform waveform;
		switch (sfxType) {
		case LOSE:
			waveform = (new Waveform[] { Waveform.SINE, Waveform.SAWTOOTH, Waveform.TRIANGLE,
					Waveform.SQUARE, Waveform.SFX_SINE_IN_SINE, })[random.nextInt(5)];
			break;
		case LASER:
			waveform = (new Waveform[] { Waveform.SAWTOOTH, Waveform.TRIANGLE,
					Waveform.SQUARE, Waveform.SFX_SINE_IN_SINE, })[random.nextInt(4)];
			break;
		case JUMP:
			waveform = (new Waveform[] { Waveform.SINE, Waveform.SAWTOOTH, Waveform.TRIANGLE,
					Waveform.SQUARE, Waveform.SFX_SINE_IN_SINE, })[random.nextInt(5)];
			break;
		case EXPLOSION:
			waveform = (new Waveform[] { Waveform.SFX_NOISE, Waveform.SFX_NOISE_BIS,
					Waveform.SFX_NOISE_TER, })[random.nextInt(3)];
			break;
		case COIN:
			waveform = (new Waveform[] { Waveform.SINE, Waveform.SAWTOOTH, Waveform.TRIANGLE,
					Waveform.SQUARE, Waveform.SFX_SINE_IN_SINE, })[random.nextInt(5)];
			break;
		case ONEUP:
			waveform = (new Waveform[] { Waveform.SINE, Waveform.SAWTOOTH, Waveform.TRIANGLE,
					Waveform.SQUARE, Waveform.SFX_SINE_IN_SINE, })[random.nextInt(5)];
			break;
		default:
			waveform = Waveform.SINE;
			break;
	}
	return waveform;
	}
}

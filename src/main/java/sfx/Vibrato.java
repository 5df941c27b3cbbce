package sfx;

import app.model.Waveform;

/**
 * Frequency oscillator/vibrato modulator.
 */
public final class Vibrato {

	/**
	 * Waveform to use for modulation.
	 */
	private Waveform waveform = Waveform.SINE;
	
	/**
	 * Whether or not oscillation is enabled.
	 */
	private boolean enabled = false;
	
	/**
	 * Depth of vibrato/oscillation (0 = no vibrato)
	 */
	private float depth = 0f;

	/**
	 * Oscillation rate; its reciprocal is the waveform period in seconds.
	 */
	private float rate;

	public Vibrato(boolean enabled) {
		this.enabled = enabled;
	}
	
	public Vibrato(boolean enabled, Waveform waveform, float depth,
			float rate) {
		this.enabled = enabled;
		this.waveform = waveform;
		this.depth = depth;
		this.rate = rate;
	}

	/**
	 * Maps a phase in [0, 2π) to a value in [-1, 1]. Square is +1 for the first half and -1 after.
	 * Sawtooth ramps 0 to 1, jumps to -1, then ramps back to 0.
	 */
	private double sampleWaveform(Waveform waveform, double phase) {
		double modFactor = 0d;
		switch (waveform) {
		case SINE:
			modFactor = Math.sin(phase);
			break;
		case SQUARE:
			modFactor = phase < Math.PI ? 1 : -1;
			break;
		case TRIANGLE:
			// first third of unit-wave for rise, second third for down, and so forth
			double doublePhase = phase * 2;
			// The triangle works in quarters: it rises 0 to 1, falls to -1 by three quarters, then
			// climbs back to 0.
			if (doublePhase < Math.PI) { modFactor = doublePhase / Math.PI; }
			else {
				modFactor = doublePhase / Math.PI;
				if (doublePhase < Math.PI * 3) { modFactor = 2 - modFactor; }
				else { modFactor = modFactor - 4; }
			}
			break;
		case SAWTOOTH:
			modFactor =  phase / Math.PI;
			if (phase < Math.PI) {} // modFactor = modFactor
			else { modFactor = modFactor - 2; }
			break;
		default:
			modFactor = Math.sin(phase);
		}
		return modFactor;
	}
	
	/**
	 * Apply whatever vibrato is specified in the default settings to the 
	 * provided frequency.
	 * 
	 * @param frequency -- The frequency to apply the vibrato effect to.
	 * @param currentTimePoint -- The current time (in seconds) to modulate.
	 * @return a new frequency
	 */
	public final float apply(float frequency, float currentTimePoint) {
		if (!this.enabled) { return frequency; }
		
		// The rate is in cycles per second, and effectivePeriod is one cycle in seconds.
		// Example: rate 5 gives 0.2 s, so t = 0.3 s lands half way through the cycle at phase π.
		// With rate 0 the phase stays 0.
		float effectivePeriod = 1f/this.rate;
		float periodPassed = currentTimePoint % effectivePeriod;
		float positionInWaveform = periodPassed / effectivePeriod;
		double finalWaveformPos = 
				positionInWaveform * (Math.PI * 2d);
		
		// Depth scales the swing. Depth 0.6 moves the frequency between 0.4 and 1.6 times its
		// input.
		return frequency * (1 + this.depth
				* (float) this.sampleWaveform(this.waveform, finalWaveformPos));
		
	}
	
}

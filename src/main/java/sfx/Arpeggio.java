package sfx;

/**
 * Arpeggiator - Offers functionality for creating arpeggios.
 */
public final class Arpeggio {

	/**
	 * Whether or not the arpeggiator is enabled.
	 */
	private boolean enabled = false;
	
	/**
	 * Arpeggiate up or down?
	 */
	private boolean up;
	
	/**
	 * Rate of arpeggio. The greater the number, the faster the notes change.
	 */
	private float rate = 0f;
	
	/**
	 * The number of "steps" or times the frequency will be affected.
	 */
	private int steps;

	/**
	 * Whether arpeggio will wrap around again and again, or just to its peak
	 * point.
	 */
	private boolean wrap = false;

	/**
	 * Initializes this newly created Arpeggiator with its enabled state.
	 * 
	 * @param enabled Whether or not the arpeggiator is enabled
	 */
	public Arpeggio(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Initializes this newly created Arpeggiator.
	 * 
	 * @param enabled Whether or not the arpeggiator is enabled
	 * @param up Whether arpeggio will move up or down
	 * @param rate Rate of arpeggio
	 * @param steps The number of "steps" or times the frequency will be
	 *              affected
	 * @param wrap Whether arpeggio will wrap around again and again, or just to
	 *             its peak point
	 */
	public Arpeggio(boolean enabled, boolean up, float rate, int steps,
			boolean wrap) {
		this.enabled = enabled;
		this.up = up;
		this.rate = rate;
		this.steps = steps;
		this.wrap = wrap;
	}
	
	/**
	 * Apply arpeggio to a given frequency and a given current time point.
	 * 
	 * @param frequency A frequency
	 * @param currentTimePoint The current time passed since sample began (in
	 *                         seconds)
	 * @return The resulting frequency after the arpeggiator is applied
	 */
	public final float apply(float frequency, float currentTimePoint) {
		// A disabled arpeggio passes the frequency through, so the other fields can stay at their
		// defaults.
		if (!this.enabled) { return frequency; }
		
		float calcFreq = frequency;
		/* How many frequency changes have occurred up to this time point. */
		int changes = (int) Math.floor(currentTimePoint * this.rate);
		// With wrap the multiplier cycles through steps values, so steps must be nonzero or the %
		// throws ArithmeticException. Example: rate 10, steps 3, up, t = 0.25 s gives 2 changes
		// and a factor of 1.05^2 = 1.1025. At t = 0.3 s it is back to 1.
		if (this.wrap) {
			/* Which frequency change we are now in. */
			int changePos = changes % this.steps;
			calcFreq = calcFreq
					* (float) Math.pow(this.up ? 1.05 : 0.95, changePos);
		} else {
			// Without wrap the frequency moves once per change up to its peak after steps changes
			// and stays there. Rate 10, steps 2, up: 1.05 from 0.1 s, 1.1025 from 0.2 s on.
			calcFreq = calcFreq
					* (float) Math.pow(this.up ? 1.05 : 0.95, Math.min(changes, this.steps));
		}
		
		
		return calcFreq;
	}

}

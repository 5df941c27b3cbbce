/*
 * Lists the eleven signal kinds, including all four GeneratorMode names.
 */
package app.generator;

public enum SignalType {
   SINGLEOSC,
   MULTIOSC,
   MUSICALNOTES,
   BINAURAL,
   SWEEP,
   NOISE,
   SUBWOOFERTEST,
   SPEAKERCLEANER,
   DTMF,
   SFX,
   MULTISWEEP
}

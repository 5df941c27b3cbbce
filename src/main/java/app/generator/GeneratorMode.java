/*
 * Lists the four generator modes, whose names also appear in SignalType.
 */
package app.generator;

public enum GeneratorMode {
   SINGLEOSC,
   MULTIOSC,
   BINAURAL,
   SWEEP
}

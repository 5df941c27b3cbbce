/*
 * Empty abstract base; PresetContainer bounds its element type by it.
 */
package core.util;

public abstract class TypedKey<F> {
}

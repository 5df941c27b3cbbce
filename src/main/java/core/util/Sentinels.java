/*
 * Defines three marker Symbols; each is a separate instance, so they are told apart by identity.
 */
package core.util;

import kotlinx.coroutines.internal.Symbol;

public final class Sentinels {
    public static final Symbol NULL = new Symbol("NULL");
    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED");
    public static final Symbol DONE = new Symbol("DONE");
}

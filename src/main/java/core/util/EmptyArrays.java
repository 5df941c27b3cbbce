/*
 * Holds one shared zero-length array typed as d_2<s_2>[].
 */
package core.util;

import g6.s_2;
import coroutine.context.d_2;

public final class EmptyArrays {
    public static final d_2<s_2>[] EMPTY = new d_2[0];
}

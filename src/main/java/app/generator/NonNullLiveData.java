/*
 * MutableLiveData whose getValue never returns null; if a null was stored, it throws a
 * NullPointerException instead.
 */
package app.generator;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class NonNullLiveData<T> extends MutableLiveData<T> {
    @NonNull
    @Override
    public T getValue() {
        T value = super.getValue();
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, "super.getValue()!!");
        return value;
    }

    public NonNullLiveData(T initialValue) {
        super(initialValue);
        // The check runs after super has already stored the value, so a null initial value still
        // throws here.
        Intrinsics.checkNotNullParameter(initialValue, "initialValue");
    }
}

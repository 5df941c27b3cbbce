/*
 * Subclasses pass views in the order key0 to key9, keyA to keyD, keyHash, headerTitle, keyStar.
 * Sixteen of these are Buttons, so a shifted or swapped argument still compiles but wires the
 * wrong key. The listener is null until setListener, which a subclass implements, is called.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import keypad.KeypadListener;

/**
 * Abstract binding of the DTMF keypad: sixteen key buttons, the header title and the listener the
 * keys report to. Each field is final and set once in the constructor.
 */
public abstract class KeypadBinding extends ViewDataBinding {
    public final Button key0;
    public final Button key1;
    public final Button key2;
    public final Button key3;
    public final Button key4;
    public final Button key5;
    public final Button key6;
    public final Button key7;
    public final Button key8;
    public final Button key9;
    public final Button keyA;
    public final Button keyB;
    public final Button keyC;
    public final Button keyD;
    public final Button keyHash;
    public final TextView headerTitle;
    /**
     * keyStar comes after headerTitle in both the fields and the constructor, not next to keyHash.
     */
    public final Button keyStar;
    /**
     * This class never reads the listener, so a subclass decides how it reaches the keys.
     */
    protected KeypadListener listener;

    protected KeypadBinding(Object bindingComponent, View root, int localFieldCount, Button key0, Button key1,
                            Button key2, Button key3, Button key4, Button key5, Button key6, Button key7, Button key8,
                            Button key9, Button keyA, Button keyB, Button keyC, Button keyD, Button keyHash,
                            TextView headerTitle, Button keyStar) {
        // localFieldCount sizes the observer slots a subclass can register.
        super(bindingComponent, root, localFieldCount);
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyA = keyA;
        this.keyB = keyB;
        this.keyC = keyC;
        this.keyD = keyD;
        this.keyHash = keyHash;
        this.headerTitle = headerTitle;
        this.keyStar = keyStar;
    }

    /**
     * Until this is called, the protected listener stays null.
     */
    public abstract void setListener(KeypadListener listener);
}

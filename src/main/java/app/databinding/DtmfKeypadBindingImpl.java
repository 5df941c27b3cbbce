/*
 * Connects a sixteen-key DTMF keypad layout to a KeypadListener. The constructor maps the layout's
 * views into slots and builds one TouchListener per key, each with this object as callback and a
 * grid id. It then calls invalidateAll so the first executeBindings pass attaches those listeners
 * to the keys. onTouch switches on a key's grid id and hands the view, the event and that key's
 * two tone frequencies to the listener most recently given to setListener. A dirty-flag word,
 * guarded by the object's lock, records which binding work is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.TouchListener;
import keypad.KeypadListener;

import com.pellalor.hoel.frequencygenerator.BR;

public class DtmfKeypadBindingImpl extends KeypadBinding implements TouchListener.TouchCallback {

    /**
     * No included layouts, so sIncludes stays null. sViewsWithIds adds the header title, which
     * mapBindings finds by its resource id and places in slot 17, the last of the 18 slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pellalor.hoel.frequencygenerator.R.id.dtmf_header_title_textview, 17);
    }

    /**
     * Each listener pairs this object with one key's grid id. They are never replaced, so
     * executeBindings can attach the same instances again on every full refresh.
     */
    private final View.OnTouchListener touchListenerKey0;
    private final View.OnTouchListener touchListenerKey1;
    private final View.OnTouchListener touchListenerKey2;
    private final View.OnTouchListener touchListenerKey3;
    private final View.OnTouchListener touchListenerKey4;
    private final View.OnTouchListener touchListenerKey5;
    private final View.OnTouchListener touchListenerKey6;
    private final View.OnTouchListener touchListenerKey7;
    private final View.OnTouchListener touchListenerKey8;
    private final View.OnTouchListener touchListenerKey9;
    private final View.OnTouchListener touchListenerKeyA;
    private final View.OnTouchListener touchListenerKeyB;
    private final View.OnTouchListener touchListenerKeyC;
    private final View.OnTouchListener touchListenerKeyD;
    private final View.OnTouchListener touchListenerKeyHash;
    /**
     * Bit 1 marks a new listener and bit 2 a full refresh. Starting at -1 sets every bit, so
     * hasPendingBindings reports true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    private final View.OnTouchListener touchListenerKeyStar;
    private final ConstraintLayout rootLayout;

    public DtmfKeypadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root layout, slots 1 to 16 are the key buttons and slot 17 is the header
        // title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private DtmfKeypadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[14], (Button) bindings[1], (Button) bindings[2], (Button) bindings[3], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7], (Button) bindings[9], (Button) bindings[10], (Button) bindings[11], (Button) bindings[4], (Button) bindings[8], (Button) bindings[12], (Button) bindings[16], (Button) bindings[15], (TextView) bindings[17], (Button) bindings[13]);
        // Clears the tag each key carried in the layout, the marker mapBindings used to place it
        // in its slot. The root layout is cleared the same way below.
        this.key0.setTag(null);
        this.key1.setTag(null);
        this.key2.setTag(null);
        this.key3.setTag(null);
        this.key4.setTag(null);
        this.key5.setTag(null);
        this.key6.setTag(null);
        this.key7.setTag(null);
        this.key8.setTag(null);
        this.key9.setTag(null);
        this.keyA.setTag(null);
        this.keyB.setTag(null);
        this.keyC.setTag(null);
        this.keyD.setTag(null);
        this.keyHash.setTag(null);
        this.keyStar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);

        // Ids run row by row across a 4x4 grid: 1 to 4 are keys 1, 2, 3, A; 5 to 8 are 4, 5, 6, B;
        // 9 to 12 are 7, 8, 9, C; 13 to 16 are star, 0, hash, D. onTouch depends on this
        // numbering.
        touchListenerKeyB = new TouchListener(this, 8);
        touchListenerKey5 = new TouchListener(this, 6);
        touchListenerKeyA = new TouchListener(this, 4);
        touchListenerKeyD = new TouchListener(this, 16);
        touchListenerKeyStar = new TouchListener(this, 13);
        touchListenerKey3 = new TouchListener(this, 3);
        touchListenerKey9 = new TouchListener(this, 11);
        touchListenerKey1 = new TouchListener(this, 1);
        touchListenerKey7 = new TouchListener(this, 9);
        touchListenerKey6 = new TouchListener(this, 7);
        touchListenerKeyHash = new TouchListener(this, 15);
        touchListenerKey4 = new TouchListener(this, 5);
        touchListenerKey2 = new TouchListener(this, 2);
        touchListenerKey0 = new TouchListener(this, 14);
        touchListenerKeyC = new TouchListener(this, 12);
        touchListenerKey8 = new TouchListener(this, 10);

        // Placed after all sixteen listeners exist, because the pass it schedules reads those
        // fields when bit 2 is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a bit set by invalidateAll or setListener has not yet been consumed by
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 2 alone makes executeBindings attach every key
            // listener, and a pending bit 1 can be dropped because that pass does no work for it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0 and nothing is registered, so there is no field
        // change to react to.
        return false;
    }

    @Override
    public void setListener(KeypadListener listener) {
        // The field is set before the flag and the rebind. executeBindings does nothing for bit 1,
        // because onTouch reads this field afresh on every event.
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the listener variable is accepted, and any other id returns false. A value of
        // another type fails at the cast.
        if (BR.listener == variableId) {
            setListener((KeypadListener) variable);
        } else {
            return false;
        }
        return true;
    }

    // Each key plays its DTMF row frequency together with its column frequency.
    @Override
    public final boolean onTouch(int viewId, View view, MotionEvent event) {
        // Example: touching key 0 gives id 14, which passes 941 Hz and 1336 Hz. Touching B gives
        // id 8, which passes 770 Hz and 1633 Hz.
        switch (viewId) {
            case 1: {
                // Copied into a local so the null check and the call see the same listener even if
                // setListener runs in between. With no listener the method returns false.
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 697.0d, 1209.0d);
            }
            case 2: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 697.0d, 1336.0d);
            }
            case 3: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 697.0d, 1477.0d);
            }
            case 4: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 697.0d, 1633.0d);
            }
            case 5: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 770.0d, 1209.0d);
            }
            case 6: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 770.0d, 1336.0d);
            }
            case 7: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 770.0d, 1477.0d);
            }
            case 8: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 770.0d, 1633.0d);
            }
            case 9: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 852.0d, 1209.0d);
            }
            case 10: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 852.0d, 1336.0d);
            }
            case 11: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 852.0d, 1477.0d);
            }
            case 12: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 852.0d, 1633.0d);
            }
            case 13: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 941.0d, 1209.0d);
            }
            case 14: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 941.0d, 1336.0d);
            }
            case 15: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 941.0d, 1477.0d);
            }
            case 16: {
                KeypadListener listener = this.listener;
                return listener != null && listener.onKeyTouch(view, event, 941.0d, 1633.0d);
            }
            default:
                // Ids outside 1 to 16 are never given to the listeners built in the constructor,
                // and such an id is reported as unhandled.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so bits set while the views are being
            // updated survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full refresh touches the views. A new listener alone needs no view work.
        if ((dirtyFlags & 2L) != 0) {
            this.key0.setOnTouchListener(touchListenerKey0);
            this.key1.setOnTouchListener(touchListenerKey1);
            this.key2.setOnTouchListener(touchListenerKey2);
            this.key3.setOnTouchListener(touchListenerKey3);
            this.key4.setOnTouchListener(touchListenerKey4);
            this.key5.setOnTouchListener(touchListenerKey5);
            this.key6.setOnTouchListener(touchListenerKey6);
            this.key7.setOnTouchListener(touchListenerKey7);
            this.key8.setOnTouchListener(touchListenerKey8);
            this.key9.setOnTouchListener(touchListenerKey9);
            this.keyA.setOnTouchListener(touchListenerKeyA);
            this.keyB.setOnTouchListener(touchListenerKeyB);
            this.keyC.setOnTouchListener(touchListenerKeyC);
            this.keyD.setOnTouchListener(touchListenerKeyD);
            this.keyHash.setOnTouchListener(touchListenerKeyHash);
            this.keyStar.setOnTouchListener(touchListenerKeyStar);
        }
    }
}

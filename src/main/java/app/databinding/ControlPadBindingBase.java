/*
 * Declares the shared shape of a keypad screen binding. It holds final references to the root
 * layout, twelve key buttons (digits 0 to 9, hash and star), clear and enter buttons and four text
 * views, plus the view model a concrete subclass binds against. The constructor hands the binding
 * component, root view and local field count to ViewDataBinding and stores each view once, leaving
 * setViewModel to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import controlpad.ControlPadViewModel;

public abstract class ControlPadBindingBase extends ViewDataBinding {

    public final Button clearButton;
    public final TextView displayText;
    public final Button enterButton;
    public final Button key0Button;
    public final Button key1Button;
    public final Button key2Button;
    public final Button key3Button;
    public final Button key4Button;
    public final Button key5Button;
    public final Button key6Button;
    public final Button key7Button;
    public final Button key8Button;
    public final Button key9Button;
    public final Button keyHashButton;
    public final Button keyStarButton;
    public final ConstraintLayout rootLayout;
    public final TextView inputText;
    public final TextView statusText;
    public final TextView subtitleText;

    /**
     * Starts null and is read by subclasses when they evaluate bindings.
     */
    protected ControlPadViewModel mViewModel;

    /**
     * Parameters arrive in a different order from the field declarations: root layout, keys 0 to
     * 9, hash, star, the four text views, then clear and enter. Each is stored unchanged in its
     * matching field, so a subclass must pass views in exactly this positional order.
     */
    protected ControlPadBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, Button key0Button1, Button key1Button1, Button key2Button1, Button key3Button1, Button key4Button1, Button key5Button1, Button key6Button1, Button key7Button1, Button key8Button1, Button key9Button1, Button keyHashButton1, Button keyStarButton1, TextView displayText1, TextView inputText1, TextView statusText1, TextView subtitleText1, Button clearButton, Button enterButton1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.key0Button = key0Button1;
        this.key1Button = key1Button1;
        this.key2Button = key2Button1;
        this.key3Button = key3Button1;
        this.key4Button = key4Button1;
        this.key5Button = key5Button1;
        this.key6Button = key6Button1;
        this.key7Button = key7Button1;
        this.key8Button = key8Button1;
        this.key9Button = key9Button1;
        this.keyHashButton = keyHashButton1;
        this.keyStarButton = keyStarButton1;
        this.displayText = displayText1;
        this.inputText = inputText1;
        this.statusText = statusText1;
        this.subtitleText = subtitleText1;
        this.clearButton = clearButton;
        this.enterButton = enterButton1;
    }

    public abstract void setViewModel(ControlPadViewModel viewModel);
}

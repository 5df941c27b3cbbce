package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.pellalor.hoel.frequencygenerator.MainActivity;
import com.pellalor.hoel.frequencygenerator.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app from its launcher activity, as a user who already answered the consent question finds it.
 */
public final class App {
    private App() {
    }

    public static ActivityController<MainActivity> launch() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** Picks a screen from the options menu. */
    public static void open(MainActivity activity, int menuItemId) {
        shadowOf(activity).clickMenuItem(menuItemId);
        idle();
    }

    /** The fragment the navigation host shows on top (a dialog when one is open). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T top(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        java.util.List<Fragment> fragments = host.getChildFragmentManager().getFragments();
        return (T) fragments.get(fragments.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T binding(Fragment fragment) {
        return (T) DataBindingUtil.getBinding(fragment.requireView());
    }

    /** Runs the main looper, data-binding rebinds included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

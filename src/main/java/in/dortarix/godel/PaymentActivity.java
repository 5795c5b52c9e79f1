/*
 * Hosts the browser fragment in a frame layout built in code, and adds the fragment only on a
 * fresh start.
 */
package in.dortarix.godel;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import in.dortarix.godel.ui.DortarixBrowserFragment;

/** The secure browser's screen: it holds the browser fragment that shows the payment page. */
public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs a view id so the fragment manager can find it again after the
        // activity is recreated.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy. commitNow attaches the fragment before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new DortarixBrowserFragment()).commitNow();
        }
    }
}

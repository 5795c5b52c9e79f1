/*
 * Builds MyDuesActivity and lays its list out. It then checks that ticking dues shows their sum in
 * the total bar and that unticking them all hides the bar again.
 */
package com.tornetro.oxigenwallet.addmoney;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.MyDuesActivity;
import com.tornetro.oxigenwallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version of the dues screen (MyDuesActivity, opened by its intent): its dues and the total of those checked. */
@RunWith(RobolectricTestRunner.class)
public class MyDuesTest {

    private static View row(RecyclerView list, int position) {
        // This is null for a row that is not laid out, which is why the list is measured and laid
        // out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void checkedDuesAddUpToTheTotal() {
        MyDuesActivity screen = Robolectric.buildActivity(MyDuesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recylerview_paylater);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("\u20b9 1988", ((TextView) row(list, 1).findViewById(R.id.txv_due_amount)).getText().toString());
        View total = screen.findViewById(R.id.rltDueAmount);
        // No row is ticked yet, so the total bar stays hidden.
        assertEquals(View.GONE, total.getVisibility());

        ((CheckBox) row(list, 0).findViewById(R.id.checkbox_mydues)).setChecked(true);
        ((CheckBox) row(list, 1).findViewById(R.id.checkbox_mydues)).setChecked(true);
        assertEquals(View.VISIBLE, total.getVisibility());
        // Rows 0 and 1 together come to 3200; with row 1 at 1988, row 0 holds 1212.
        assertEquals("3200", ((TextView) screen.findViewById(R.id.txvTotalDueAmount)).getText().toString());

        ((CheckBox) row(list, 0).findViewById(R.id.checkbox_mydues)).setChecked(false);
        ((CheckBox) row(list, 1).findViewById(R.id.checkbox_mydues)).setChecked(false);
        // Unticking every row hides the total bar again rather than showing 0.
        assertEquals(View.GONE, total.getVisibility());
    }
}

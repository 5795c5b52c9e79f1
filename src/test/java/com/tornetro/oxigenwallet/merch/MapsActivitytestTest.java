/*
 * Builds MapsActivitytest through setup and checks that the fragment in R.id.map is a
 * SupportMapFragment, so the layout and map library both load under Robolectric.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.SupportMapFragment;
import com.tornetro.oxigenwallet.MapsActivitytest;
import com.tornetro.oxigenwallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map test screen opens with its map, which it asks to be told about when ready. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivitytestTest {
    @Test
    public void opensWithItsMap() {
        MapsActivitytest screen = Robolectric.buildActivity(MapsActivitytest.class).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
    }
}

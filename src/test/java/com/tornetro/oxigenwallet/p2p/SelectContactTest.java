/*
 * Fills ContactBook with two phone-book entries, opens SelectContactActivity with social_flag 5
 * and waits for its progress bar to hide, then checks that the list holds just those two. It types
 * into the toolbar's SearchView to narrow the list and lays the RecyclerView out so a row view
 * exists. It then clicks that row and reads the result. All data is put in place before the
 * activity is built.
 */
package com.tornetro.oxigenwallet.p2p;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.SelectContactActivity;
import com.tornetro.oxigenwallet.models.ContactBook;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.models.PersonDetailsVasMobile;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The contact picker: the phone book's contacts are listed, without the social friends, the search narrows them, a tap returns one. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactTest {

    /**
     * The entry's socialId is the phone number, and its social flag is 5, the same flag the picker
     * is started with.
     */
    private static PersonDetailsVasMobile person(String name, String number) {
        PersonDetailsVasMobile p = new PersonDetailsVasMobile();
        p.setName(name);
        p.setSocialId(number);
        p.setSocialFlag(5);
        return p;
    }

    @Test
    public void pickingAContactReturnsIt() {
        // Called for its effect only; the returned server is not kept.
        StandIn.server();
        OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication()).setString("MobileNo", "919811100009");
        ArrayList<PersonDetailsVasMobile> book = new ArrayList<>();
        book.add(person("Arjun", "9812345678"));
        book.add(person("Zoya", "9876543210"));
        ContactBook.getInstance().setContactBookList(book);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class).putExtra("social_flag", 5);
        SelectContactActivity screen = Robolectric.buildActivity(SelectContactActivity.class, start).setup().visible().get();
        StandIn.idleUntil(() -> screen.findViewById(R.id.progress_horizontal).getVisibility() == View.GONE);
        RecyclerView list = screen.findViewById(R.id.recyclerViewContact);
        // The phone book's two only: the social friends that the stand-in's network holds are not mixed in
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        ((SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery("zo", false);
        // setQuery with submit false filters as text is typed: "zo" matches only the second name,
        // so one row is left.
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no row views until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The click sets RESULT_OK and returns the chosen person under person_detail; its socialId
        // is the second entry's number.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PersonDetails picked = shadowOf(screen).getResultIntent().getParcelableExtra("person_detail");
        assertEquals("9876543210", picked.getSocialId());
    }
}

/*
 * Builds each page from netone_card_page and keeps its amount field, so amount(page) can read it
 * later. Each page's error view goes to the screen through a page-specific message handler. Submit
 * hides the old error and passes the trimmed value to screen.validateAndSubmit, which decides what
 * to show next. Pages are plain views, so each view serves as its own key object.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.tornetro.oxigenwallet.R;

/**
 * The two pages of the new card screen, a single-use and a multi-use card: each takes the card
 * value and submits it; its errors show under the value.
 */
class cardPagerAdapter extends PagerAdapter {

	private static final String[] TITLES = {"Single Use Card", "Multi Use Card"};

	private final NewVirturalCard screen;
	/**
	 * Indexed by page position; a slot stays null until that page is instantiated, and amount()
	 * then returns an empty string.
	 */
	private final EditText[] amounts = new EditText[2];

	cardPagerAdapter(NewVirturalCard screen, FragmentManager manager) {
		this.screen = screen;
	}

	/** The value typed on a page (rupees). */
	String amount(int page) {
		return amounts[page] == null ? "" : amounts[page].getText().toString().trim();
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, final int position) {
		View page = LayoutInflater.from(screen).inflate(R.layout.netone_card_page, container, false);
		((TextView) page.findViewById(R.id.card_page_title)).setText(TITLES[position]);
		final EditText amount = page.findViewById(R.id.card_amount);
		final TextView error = page.findViewById(R.id.card_error);
		// A page that is inflated again overwrites this slot and the screen's messenger, so both
		// follow the latest view of that position.
		amounts[position] = amount;
		if (position == 0) {
			screen.singleUseMessenger = new singleUseMessageHandler(error);
		} else {
			screen.multiUseMessenger = new multiUseMessageHandler(error);
		}
		((Button) page.findViewById(R.id.card_submit)).setOnClickListener(v -> {
			error.setVisibility(View.GONE);
			screen.validateAndSubmit(amount.getText().toString().trim());
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The removed view's field stays in amounts until the page is instantiated again.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}
}

/*
 * Checks that theme widgets built from XML attribute sets take their colours from the
 * ThemeProvider theme, and that stateOnColor and stateOffColor attributes win over it. setUp gives
 * every theme colour its own value so each assertion shows which entry a widget used.
 */
package com.tortevex.uielements;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tortevex.SevenRacing.R;
import com.tortevex.bean.ThemeBean;
import com.tortevex.theme.ThemeProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Widgets inflated from XML take the theme's colours, or the state colours the XML gives. */
@RunWith(RobolectricTestRunner.class)
public class ThemeWidgetsTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Widgets read the theme while they are built, as the assertions check them straight after
		// construction, so the colours must be set first.
		ThemeBean theme = ThemeProvider.getInstance().getTheme();
		theme.setBackgroundColor("#010101");
		theme.setTextColor("#020202");
		theme.setButtonTextColor("#030303");
		theme.setButtonBackgroundColor("#040404");
		theme.setButtonBuyTextColor("#050505");
		theme.setButtonBuyBackgroundColor("#060606");
		theme.setButtonFreeTextColor("#070707");
		theme.setButtonFreeBackgroundColor("#080808");
		theme.setEditTextTextColor("#090909");
		theme.setEditTextBackground("#0a0a0a");
		theme.setEmailTextColor("#0b0b0b");
	}

	/**
	 * The current text colour is the one for the view's present state; the background must be a
	 * plain ColorDrawable or the cast throws.
	 */
	private static void assertColours(String text, String background, TextView view) {
		assertEquals(Color.parseColor(text), view.getCurrentTextColor());
		assertBackground(background, view);
	}

	private static void assertBackground(String background, View view) {
		assertEquals(Color.parseColor(background), ((ColorDrawable) view.getBackground()).getColor());
	}

	@Test
	public void withoutStateColoursWidgetsTakeThemeColours() {
		// An empty attribute set, so every widget falls back to the theme.
		AttributeSet xml = Robolectric.buildAttributeSet().build();
		assertColours("#030303", "#040404", new ThemeButton(context, xml));
		assertColours("#050505", "#060606", new ThemeBuyButton(context, xml));
		assertColours("#070707", "#080808", new ThemeFreeButton(context, xml));
		assertColours("#090909", "#0a0a0a", new ThemeEditText(context, xml));
		assertEquals(Color.parseColor("#020202"), new ThemeTextView(context, xml).getCurrentTextColor());
		assertEquals(Color.parseColor("#0b0b0b"), new EmailTextView(context, xml).getCurrentTextColor());
		assertBackground("#010101", new ThemeLinearLayout(context, xml));
		assertBackground("#010101", new ThemeRelativeLayout(context, xml));
	}

	@Test
	public void stateColoursFromXmlOverrideTheme() {
		// stateOnColor becomes the text colour and stateOffColor the background.
		AttributeSet xml = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.stateOffColor, "#102030")
				.addAttribute(R.attr.stateOnColor, "#405060").build();
		assertColours("#405060", "#102030", new ThemeButton(context, xml));
		assertColours("#405060", "#102030", new ThemeBuyButton(context, xml));
		assertColours("#405060", "#102030", new ThemeFreeButton(context, xml));
		assertEquals(Color.parseColor("#405060"), new ThemeTextView(context, xml).getCurrentTextColor());
		// EmailTextView keeps the theme's email colour even with state colours given;
		// ThemeEditText is not checked with them.
		assertEquals(Color.parseColor("#0b0b0b"), new EmailTextView(context, xml).getCurrentTextColor());
	}
}

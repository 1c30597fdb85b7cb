/*
 * Checks the banner's 24-hour hiding. A tap on the banner hides it and stores the click time under
 * the "Data" preference, and each new MainActivity compares that stored time with the clock to
 * decide whether the banner shows. Both tests work through the application's default shared
 * preferences, so what one start writes carries into the next start in the same test.
 */
package welvalor.krzysztof.falloutmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

	private final SharedPreferences preferences =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	/**
	 * This must match the format of the stored text, which keeps only whole seconds.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss");

	private View startAndGetBanner() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.idle();
		return activity.findViewById(R.id.adView);
	}

	@Test
	public void tapOnTheBannerHidesItAndItStaysHiddenOnTheNextStart() throws Exception {
		View banner = startAndGetBanner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The value is rounded down to a whole second because the stored time loses its
		// milliseconds. At 12,345,678 ms, before becomes 12,345,000, which the parsed time cannot
		// fall below.
		long before = System.currentTimeMillis() / 1000 * 1000;
		MainActivityTest.tap(banner, 10, 10);
		assertEquals(View.GONE, banner.getVisibility());
		long stored = format.parse(preferences.getString("Data", "")).getTime();
		assertTrue(stored >= before && stored <= System.currentTimeMillis());

		// A fresh activity reads the stored click, so its banner starts hidden.
		assertEquals(View.GONE, startAndGetBanner().getVisibility());
	}

	@Test
	public void storedClickHidesTheBannerUnderTwentyFourHoursAndNotAfter() {
		// A click 23 hours ago must still hide the banner and one 25 hours ago must not, which
		// brackets the 24-hour limit from both sides.
		long hour = 3600 * 1000;
		preferences.edit().putString("Data", format.format(new Date(System.currentTimeMillis() - 23 * hour))).commit();
		assertEquals(View.GONE, startAndGetBanner().getVisibility());
		preferences.edit().putString("Data", format.format(new Date(System.currentTimeMillis() - 25 * hour))).commit();
		assertEquals(View.VISIBLE, startAndGetBanner().getVisibility());
	}
}

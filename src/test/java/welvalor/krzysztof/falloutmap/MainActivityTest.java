/*
 * Drives MainActivity under Robolectric with synthetic touches and checks the start map, panning
 * limits, door taps that switch maps, spot taps that open a text dialog, the back-button history
 * and exit, and rotation. Each test starts a fresh activity in start(), and AdBannerTest reuses
 * the static helpers idle and tap. Maps are told apart by comparing the top-left pixel of the
 * shown bitmap with the expected drawable's. Taps are given in bitmap pixels and converted to
 * screen points through the image matrix and the scroll.
 */
package welvalor.krzysztof.falloutmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * The main looper runs after setup so that work the activity posted at startup has finished
	 * before each test checks the screen.
	 */
	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends one event with a zero meta state straight to the view, recycles it, then idles so any
	 * work the handler posted runs before the caller checks.
	 */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private void drag(float fromX, float fromY, float toX, float toY) {
		touch(mapView(), MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(mapView(), MotionEvent.ACTION_MOVE, toX, toY);
		touch(mapView(), MotionEvent.ACTION_UP, toX, toY);
	}

	private RelativeLayout holder() {
		return (RelativeLayout) activity.findViewById(R.id.imHolder);
	}

	/**
	 * Returns the first holder child that is not an ad banner, or null when there is none. It is
	 * looked up on every call because rotation replaces the map view.
	 */
	private ImageView mapView() {
		for (int i = 0; i < holder().getChildCount(); i++)
			if (!(holder().getChildAt(i) instanceof com.google.ads.AdView))
				return (ImageView) holder().getChildAt(i);
		return null;
	}

	/** Taps the map where the bitmap pixel (x, y) is on the screen. */
	private void tapMap(int x, int y) {
		float[] values = new float[9];
		// For example, with MTRANS_X 100 and scroll X 200, bitmap x 450 lands at screen x 350.
		mapView().getImageMatrix().getValues(values);
		tap(mapView(), x + values[Matrix.MTRANS_X] - mapView().getScrollX(),
				y + values[Matrix.MTRANS_Y] - mapView().getScrollY());
	}

	private void assertShows(String mapName) {
		// Comparing one corner pixel relies on each map checked here differing from the others at
		// that pixel.
		int shown = ((BitmapDrawable) mapView().getDrawable()).getBitmap().getPixel(0, 0);
		int expected = BitmapFactory.decodeResource(activity.getResources(),
				Helpers.GetMapDrawableID(mapName)).getPixel(0, 0);
		assertEquals(mapName, Integer.toHexString(expected), Integer.toHexString(shown));
	}

	@Test
	public void startShowsMainmapCentredFullScreenWithGreetingAndBannerInFront() {
		assertShows("mainmap");
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("TIP: Tapping an Advertisment banner removes Ads for 24 hours...",
				ShadowToast.getTextOfLatestToast());
		float[] values = new float[9];
		mapView().getImageMatrix().getValues(values);
		// The mainmap bitmap is taken as 1000 by 800 and centred, so its offset is half the space
		// left over on each axis.
		assertEquals((mapView().getWidth() - 1000) / 2, (int) values[Matrix.MTRANS_X]);
		assertEquals((mapView().getHeight() - 800) / 2, (int) values[Matrix.MTRANS_Y]);
		View banner = activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Being the holder's last child puts the banner in front of the map in drawing order.
		assertSame(banner, holder().getChildAt(holder().getChildCount() - 1));
	}

	@Test
	public void dragPansUpToTheBitmapEdgesAndATapThenHitsThePannedSpot() {
		// Panning may go until a bitmap edge meets the view edge: half the 1000 width less half
		// the view width, and likewise 400 less half the view height.
		int maxX = 500 - mapView().getWidth() / 2;
		int maxY = 400 - mapView().getHeight() / 2;
		// Moving the finger 200 left and 100 up scrolls by +200 and +100.
		drag(300, 400, 100, 300);
		assertEquals(200, mapView().getScrollX());
		assertEquals(100, mapView().getScrollY());
		// This drag asks for 2300 and 2400 more and is clamped to maxX and maxY. The next drag
		// moves 3000 back and clamps at the negative limits.
		drag(300, 400, -2000, -2000);
		assertEquals(maxX, mapView().getScrollX());
		assertEquals(maxY, mapView().getScrollY());
		drag(0, 0, 3000, 3000);
		assertEquals(-maxX, mapView().getScrollX());
		assertEquals(-maxY, mapView().getScrollY());

		// tapMap subtracts the scroll, so the tap still hits bitmap pixel (200, 170) at the far
		// pan.
		tapMap(200, 170);
		assertShows("bone1");
	}

	@Test
	@Config(qualifiers = "w1200dp-h600dp")
	public void noPanOnAnAxisWhereTheBitmapIsSmallerThanTheScreen() {
		// At 1200 wide the view is wider than the 1000-pixel bitmap, so X stays 0, while the
		// 800-pixel upward drag stops at the Y limit of 100.
		drag(600, 300, 100, -500);
		assertEquals(0, mapView().getScrollX());
		assertEquals(100, mapView().getScrollY());
	}

	@Test
	public void doorTapShowsTheNamedMapWithTheBannerStillInFront() {
		// A door tap replaces the map, and the banner must still be the last child so it stays in
		// front.
		tapMap(600, 340);
		assertShows("junk1");
		assertSame(activity.findViewById(R.id.adView), holder().getChildAt(holder().getChildCount() - 1));
		tapMap(420, 400);
		assertShows("junk2");
	}

	@Test
	public void spotTapWithinFiftyPixelsOpensItsTextAndAFartherTapNothing() {
		// Measured from (400, 340), 51 pixels on X alone opens nothing, while 50 on both axes
		// opens the text. The limit therefore applies per axis, because the straight-line distance
		// there is about 70.7.
		tapMap(400 + 51, 340);
		assertNull(ShadowDialog.getLatestDialog());
		tapMap(400 + 50, 340 - 50);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals("Crossroads in the desert", ((TextView) dialog.findViewById(R.id.text)).getText());
		// A spot tap opens the dialog without changing the map.
		assertShows("mainmap");
	}

	@Test
	public void backShowsThePreviousMapAndASecondPressWithinTwoSecondsExits() {
		tapMap(200, 340);
		tapMap(420, 400);
		assertShows("hub2");
		// Each back press returns to the previous map, here from hub2 to hub1, and shows the exit
		// hint.
		activity.onBackPressed();
		assertShows("hub1");
		assertEquals("Please click BACK again to exit main menu", ShadowToast.getTextOfLatestToast());
		// Waiting past two seconds makes the next press count as a first press again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
		activity.onBackPressed();
		assertShows("mainmap");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
		activity.onBackPressed();
		assertShows("mainmap");
		// At mainmap a first press leaves the activity running, and a second press within two
		// seconds finishes it.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rotationKeepsTheActivityAndMapAndBackLeadsToTheMapBefore() {
		tapMap(800, 340);
		ImageView before = mapView();
		// In landscape the same activity instance survives, but a new map view is built that still
		// shows military0.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		idle();
		assertSame(activity, controller.get());
		assertNotSame(before, mapView());
		assertShows("military0");
		drag(300, 300, -2000, -2000);
		// The pan limit now follows the landscape view's height.
		assertEquals(400 - mapView().getHeight() / 2, mapView().getScrollY());
		activity.onBackPressed();
		// The map history survives rotation, so back still returns to mainmap.
		assertShows("mainmap");
	}
}

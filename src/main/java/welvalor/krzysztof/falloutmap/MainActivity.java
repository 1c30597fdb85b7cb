/*
 * Runs the single full-screen screen: it shows one map bitmap at a time, pans it by dragging, and
 * treats a short touch as a tap. On creation it loads every map from R.xml.maps and opens
 * "mainmap". ViewMap replaces the image view and installs a touch listener, and that listener
 * keeps its own scroll offset within the bitmap's edges. On release, OnMapClicked receives the tap
 * in bitmap coordinates and either opens the door's target map or shows a popup. The History stack
 * of map names drives the back button, and two presses within 2 s finish the activity.
 */
package welvalor.krzysztof.falloutmap;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.util.Hashtable;
import java.util.Stack;

public class MainActivity extends Activity {

	private Hashtable<String, Map> allMaps;
	private ImageView img;
	private Bitmap bitmap;
	private int left;
	private int top;
	/**
	 * Alias for this, used where an Activity reference is needed.
	 */
	private MainActivity act = this;
	private String currentMapName;
	/**
	 * The top of the stack is the current map's name. ViewMap pushes a name unless the map is
	 * being redrawn from history.
	 */
	private Stack<String> History = new Stack<String>();
	private boolean doubleBackToExitPressedOnce;
	private AdView adView;
	/**
	 * onCreate only runs its setup while this is true; onConfigurationChanged sets it to false.
	 */
	private boolean orientationFlag = true;
	/**
	 * True when the bitmap is narrower than the screen, which turns off horizontal panning.
	 */
	private boolean isImageSmallX;
	private boolean isImageSmallY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (orientationFlag)
		{
			super.onCreate(savedInstanceState);
			// The window feature must be requested before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.main_view);
			Helpers.ShowGreetingMessage(getApplicationContext());
			adView = (AdView) this.findViewById(R.id.adView);
			Helpers.InitializeComTimer(act, adView);
			// The maps must be loaded before "mainmap" is looked up. That key must exist in the
			// XML, or ViewMap receives null.
			allMaps = Helpers.GenerateMapsFromXml(getResources().getXml(R.xml.maps));
			Map map = allMaps.get("mainmap");
			ViewMap(map, false);
			
		}
	}

	private void ViewMap(final Map map, boolean isFromHistory) {
		currentMapName = map.Name;

		if (!isFromHistory)
			History.push(map.Name);

		RelativeLayout imgHolder = (RelativeLayout) findViewById(R.id.imHolder);
		
		// Recycles the previous bitmap and removes its view before decoding the next one, so only
		// one map bitmap is held at a time.
		if (bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}
		if (img != null)
		{
			imgHolder.removeView(img);
			img = null;
		}

		bitmap = BitmapFactory.decodeResource(getResources(),
				Helpers.GetMapDrawableID(map.Name));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		img = new ImageView(this);
		img.setScaleType(ImageView.ScaleType.CENTER);
		img.setImageBitmap(bitmap);
		img.setLayoutParams(params);
		imgHolder.addView(img);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		int screenWidth = size.x;
		int screenHeight = size.y;

		// CENTER scale type centres the bitmap, so the scroll offset may range from -maxX to maxX.
		// For example, a bitmap 2000 wide on an 800-wide screen gives 1000 - 400 = 600. The value
		// is negative when the bitmap is smaller, which is why the isImageSmall flags turn panning
		// off.
		int maxX = (bitmap.getWidth() / 2) - (screenWidth / 2);
		int maxY = (bitmap.getHeight() / 2) - (screenHeight / 2);
		
		if (bitmap.getWidth() < screenWidth)
			isImageSmallX = true;
		else
			isImageSmallX = false;
		
		if (bitmap.getHeight() < screenHeight)
			isImageSmallY = true;
		else
			isImageSmallY = false;

		final int maxLeft = maxX * -1;
		final int maxRight = maxX;
		final int maxTop = maxY * -1;
		final int maxBottom = maxY;

		img.setOnTouchListener(new View.OnTouchListener() {
			// downX/downY hold the previous event's position and are updated on every move, so
			// each move scrolls by the change since the last event. totalX/totalY hold the
			// accumulated scroll and persist across gestures for the life of this view.
			float downX;
			float downY;
			int totalX;
			int totalY;
			int scrollByX;
			int scrollByY;

			final float SCROLL_THRESHOLD = 30.0f;
			boolean isOnClick;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					downX = event.getX();
					downY = event.getY();
					isOnClick = true;
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (isOnClick) {
						// The 30 px test compares against the previous event's position, not the
						// first touch. Once it is exceeded, the gesture counts as a drag and will
						// not open anything on release.
						if (Math.abs(downX - event.getX()) > SCROLL_THRESHOLD
								|| Math.abs(downY - event.getY()) > SCROLL_THRESHOLD)
							isOnClick = false;
					}
					float currentX = event.getX();
					float currentY = event.getY();
					// The value is positive when the finger moves left or up, which scrolls the
					// content right or down.
					scrollByX = (int) (downX - currentX);
					scrollByY = (int) (downY - currentY);

					// clamp horizontal scrolling to the bitmap's edges
					if (!isImageSmallX)
					{
						// Moving right makes scrollByX negative, so totalX moves toward maxLeft.
						// For example, with maxLeft -600, totalX -590 and scrollByX -20, totalX
						// would reach -610. Instead scrollByX is cut to -600 - (-590) = -10 and
						// totalX is pinned at -600.
						if (currentX > downX) {
							if (totalX == maxLeft)
								scrollByX = 0;
							if (totalX > maxLeft)
								totalX += scrollByX;
							if (totalX < maxLeft) {
								scrollByX = maxLeft - (totalX - scrollByX);
								totalX = maxLeft;
							}
						}

						if (currentX < downX) {
							if (totalX == maxRight)
								scrollByX = 0;
							if (totalX < maxRight)
								totalX += scrollByX;
							if (totalX > maxRight) {
								scrollByX = maxRight - (totalX - scrollByX);
								totalX = maxRight;
							}
						}
					}

					// clamp vertical scrolling to the bitmap's edges
					if (!isImageSmallY)
					{
						if (currentY > downY) {
							if (totalY == maxTop)
								scrollByY = 0;
							if (totalY > maxTop)
								totalY += scrollByY;
							if (totalY < maxTop) {
								scrollByY = maxTop - (totalY - scrollByY);
								totalY = maxTop;
							}
						}

						if (currentY < downY) {
							if (totalY == maxBottom)
								scrollByY = 0;
							if (totalY < maxBottom)
								totalY += scrollByY;
							if (totalY > maxBottom) {
								scrollByY = maxBottom - (totalY - scrollByY);
								totalY = maxBottom;
							}
						}
					}

					// An axis with a small image never scrolls, whatever was computed above.
					if (isImageSmallX)					
						scrollByX = 0;

					if (isImageSmallY)					
						scrollByY = 0;
					

					img.scrollBy(scrollByX, scrollByY);
					downX = currentX;
					downY = currentY;
					break;
				}
				case MotionEvent.ACTION_UP: {
					if (isOnClick) {

						float[] values = new float[9];
						Matrix m = img.getImageMatrix();
						m.getValues(values);

						left = (int) values[Matrix.MTRANS_X];
						top = (int) values[Matrix.MTRANS_Y];

						// Converts the view point to bitmap pixels. It subtracts the matrix
						// translation that CENTER applied and adds the accumulated scroll. For
						// example, a 2000-wide bitmap in an 800-wide view has MTRANS_X of -600, so
						// a tap at x=100 with totalX 0 maps to 700.
						OnMapClicked((int) downX - left + totalX, (int) downY - top + totalY);
					}
					break;
				}

				} // end of switch
				// Returning true consumes ACTION_DOWN, so MOVE and UP events keep arriving at this
				// listener.
				return true;
			}
		});
		img.invalidate();
		// The new image view was added on top, so the ad is raised above it again.
		adView.bringToFront();
	}

	protected void OnMapClicked(int downX, int downY) {

		Chunk chunk = Helpers.TryFindMapChunk(downX, downY, allMaps.get(currentMapName));

		if (chunk != null) {
			// For a door, Description is the name of the target map, which is opened and pushed
			// onto History. Any other area shows its text in an untitled popup dialog.
			if (chunk.IsDoor)
			{
				Map map = allMaps.get(chunk.Description);
				ViewMap(map, false);
			}else
			{
				Dialog dialog = new Dialog(act);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.popupview);
				TextView txt = (TextView) dialog.findViewById(R.id.text);
				txt.setText(chunk.Description);
				dialog.show();
			}
		}
	}

	/**
	 * The first press goes back one map if History holds more than one, then arms the flag and
	 * shows a toast. A second press within 2000 ms finishes the activity. With only the current
	 * map in History, the press just arms the flag.
	 */
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			finish();
		} else {
			if (!History.empty() && History.size() > 1) {
				History.pop();
				Map m = allMaps.get(History.peek());
				ViewMap(m, true);
			}
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit main menu",
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;

				}
			}, 2000);
		}
	}

	/**
	 * Redraws the current map so the pan limits and small-image flags use the new screen size.
	 * Passing true keeps the map from being pushed onto History a second time.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientationFlag = false;
		Map map = allMaps.get(currentMapName);
		ViewMap(map, true);
	}
}

/*
 * Gathers static helpers used by the main activity. These map a map name to its bitmap resource,
 * build the table of maps and their clickable areas from an XML pull parser, and find the area
 * nearest a tapped bitmap point. They also wire a single ComerTimer to the ad view's listener so
 * ad clicks and loads drive its visibility, show a startup toast, and sum view offsets up the
 * hierarchy.
 */
package welvalor.krzysztof.falloutmap;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Helpers {

	/**
	 * Compares mapName case-sensitively against each known name in turn and returns the matching
	 * drawable id, or 0 if none matches. A null mapName throws NullPointerException at the first
	 * equals call.
	 */
	public static int GetMapDrawableID(String mapName) {
		return mapName.equals("bone1") ? R.drawable.fl_bone1 
				: mapName.equals("bone10") ? R.drawable.fl_bone10
				: mapName.equals("bone2") ? R.drawable.fl_bone2
				: mapName.equals("bone3") ? R.drawable.fl_bone3
				: mapName.equals("bone4") ? R.drawable.fl_bone4
				: mapName.equals("bone5") ? R.drawable.fl_bone5
				: mapName.equals("bone6") ? R.drawable.fl_bone6
				: mapName.equals("bone7") ? R.drawable.fl_bone7
				: mapName.equals("bone8") ? R.drawable.fl_bone8
				: mapName.equals("bone9") ? R.drawable.fl_bone9
				: mapName.equals("bos0") ? R.drawable.fl_bos0
				: mapName.equals("bos1") ? R.drawable.fl_bos1
				: mapName.equals("bos2") ? R.drawable.fl_bos2
				: mapName.equals("bos3") ? R.drawable.fl_bos3
				: mapName.equals("bos4") ? R.drawable.fl_bos4
				: mapName.equals("catedral1") ? R.drawable.fl_catedral1
				: mapName.equals("catedral2") ? R.drawable.fl_catedral2
				: mapName.equals("catedral3") ? R.drawable.fl_catedral3
				: mapName.equals("catedral4") ? R.drawable.fl_catedral4
				: mapName.equals("catedral5") ? R.drawable.fl_catedral5
				: mapName.equals("catedral6") ? R.drawable.fl_catedral6
				: mapName.equals("catedral7") ? R.drawable.fl_catedral7
				: mapName.equals("catedral8") ? R.drawable.fl_catedral8
				: mapName.equals("catedral9") ? R.drawable.fl_catedral9
				: mapName.equals("glow1") ? R.drawable.fl_glow1
				: mapName.equals("glow2") ? R.drawable.fl_glow2
				: mapName.equals("glow3") ? R.drawable.fl_glow3
				: mapName.equals("glow4") ? R.drawable.fl_glow4
				: mapName.equals("glow5") ? R.drawable.fl_glow5
				: mapName.equals("glow6") ? R.drawable.fl_glow6
				: mapName.equals("glow7") ? R.drawable.fl_glow7
				: mapName.equals("hub1") ? R.drawable.fl_hub1
				: mapName.equals("hub2") ? R.drawable.fl_hub2
				: mapName.equals("hub3") ? R.drawable.fl_hub3
				: mapName.equals("hub4") ? R.drawable.fl_hub4
				: mapName.equals("hub5") ? R.drawable.fl_hub5
				: mapName.equals("hub6") ? R.drawable.fl_hub6
				: mapName.equals("hub7") ? R.drawable.fl_hub7
				: mapName.equals("hub8") ? R.drawable.fl_hub8
				: mapName.equals("junk1") ? R.drawable.fl_junk1
				: mapName.equals("junk2") ? R.drawable.fl_junk2
				: mapName.equals("junk3") ? R.drawable.fl_junk3
				: mapName.equals("junkbasement") ? R.drawable.fl_junkbasement
				: mapName.equals("mainmap") ? R.drawable.fl_mainmap
				: mapName.equals("military0") ? R.drawable.fl_military0
				: mapName.equals("military1") ? R.drawable.fl_military1
				: mapName.equals("military2") ? R.drawable.fl_military2
				: mapName.equals("military3") ? R.drawable.fl_military3
				: mapName.equals("military4") ? R.drawable.fl_military4
				: mapName.equals("necro1") ? R.drawable.fl_necro1
				: mapName.equals("necro2") ? R.drawable.fl_necro2
				: mapName.equals("necro3") ? R.drawable.fl_necro3
				: mapName.equals("necroserv1") ? R.drawable.fl_necroserv1
				: mapName.equals("necroserv2") ? R.drawable.fl_necroserv2
				: mapName.equals("necroserv3") ? R.drawable.fl_necroserv3
				: mapName.equals("necrovault1") ? R.drawable.fl_necrovault1
				: mapName.equals("necrovault3") ? R.drawable.fl_necrovault3
				: mapName.equals("necrovaultenter") ? R.drawable.fl_necrovaultenter
				: mapName.equals("raiders") ? R.drawable.fl_raiders
				: mapName.equals("shady0") ? R.drawable.fl_shady0
				: mapName.equals("shady1") ? R.drawable.fl_shady1
				: mapName.equals("shady2") ? R.drawable.fl_shady2
				: mapName.equals("v13cave") ? R.drawable.fl_v13cave
				: mapName.equals("v13comandc") ? R.drawable.fl_v13comandc
				: mapName.equals("v13f1") ? R.drawable.fl_v13f1
				: mapName.equals("v13f2") ? R.drawable.fl_v13f2
				: mapName.equals("v15caveentrance") ? R.drawable.fl_v15caveentrance
				: mapName.equals("v15desertentrance") ? R.drawable.fl_v15desertentrance
				: mapName.equals("v15f1") ? R.drawable.fl_v15f1
				: mapName.equals("v15f2") ? R.drawable.fl_v15f2
				: 0;
	}
	
	/**
	 * Walks pull-parser events until END_DOCUMENT. A "map" tag adds a Map keyed by its name
	 * attribute, and a repeated name keeps the first Map so later areas merge into it. An "area"
	 * tag appends a Chunk to the map named by the most recent "map" tag, so areas must follow
	 * their map. If the parser throws XmlPullParserException or IOException, the loop stops and
	 * the maps built so far are returned.
	 */
	public static Hashtable<String, Map> GenerateMapsFromXml(XmlPullParser xpp)
	{
		Hashtable<String, Map> result = new Hashtable<String, Map>();
		String lastMapName = null;
	
		try {
		  while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) 
		  {
				if(xpp.getEventType() == XmlPullParser.START_TAG)
				{
					String tag = xpp.getName();
					// A start tag without a name is skipped by moving to the next event.
					if (tag == null)
					{
						xpp.next();
						continue;
					}
					if (tag.equals("map")) {
						String name = xpp.getAttributeValue(null, "name");
						lastMapName = name;
						if (!result.containsKey(name)) {
							Map m = new Map();
							m.Name = name;
							result.put(name, m);
						}
	
					}
					else if (tag.equals("area"))
					{
							Chunk ch = new Chunk();
							ch.Description = xpp.getAttributeValue(null, "name");
							// The coords attribute holds "x,y" in bitmap pixels. For example,
							// "120,340" gives X=120 and Y=340. If coords or isDoor is missing, the
							// null attribute throws NullPointerException, and that exception is
							// not caught here.
							String[] split = xpp.getAttributeValue(null, "coords").split(",");
							ch.X = Integer.parseInt(split[0]);
							ch.Y = Integer.parseInt(split[1]);
							// Only the exact string "true" marks a door; any other value gives
							// false.
							ch.IsDoor = xpp.getAttributeValue(null, "isDoor").equals("true") ? true : false;  
							// An area before any "map" tag leaves lastMapName null, and
							// Hashtable.get(null) throws NullPointerException.
							result.get(lastMapName).Chunks.add(ch);
					}
					// Every branch advances exactly one event, which is what lets the while loop
					// make progress.
					xpp.next();
				}else
				{
					xpp.next();
				}
			}
		} catch (XmlPullParserException e) {
			
		} catch (IOException e) {
			
		}
		return result;
	}
	
	public static void ShowGreetingMessage(Context context)
	{
		CharSequence text = "TIP: Tapping an Advertisment banner removes Ads for 24 hours...";
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}
	
	/**
	 * Creates one ComerTimer shared by both callbacks. On each ad load, Check decides whether the
	 * ad stays hidden. When the user leaves the app through the ad, ReklamaClicked records the
	 * time and hides it. The other callbacks do nothing.
	 */
	public static void InitializeComTimer(Activity act, final AdView adView)
	{
		final ComerTimer ct = new ComerTimer(act);
		adView.setAdListener(new AdListener() {

			@Override
			public void onReceiveAd(Ad arg0) {
				ct.Check(adView);
			}

			@Override
			public void onPresentScreen(Ad arg0) {

			}

			@Override
			public void onLeaveApplication(Ad arg0) {
				ct.ReklamaClicked(adView);
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

			}

			@Override
			public void onDismissScreen(Ad arg0) {

			}

		});
	}
	
	/**
	 * Expects bitmap-space coordinates. Returns the first chunk, in list order, whose X and Y are
	 * both within 50 px of the point, which is a 101×101 square around the chunk, so where areas
	 * overlap the earlier one wins. For example, a chunk at (200,300) matches a tap at (240,260)
	 * because the differences are 40 and -40. Returns null if nothing matches.
	 */
	public static Chunk TryFindMapChunk(int downX, int downY, Map map)
	{
		for (Chunk ch : map.Chunks)
		{			
			int diffX = downX - ch.X;
			int diffY = downY - ch.Y;
			
			if (Math.abs(diffX) <= 50 && Math.abs(diffY) <= 50)
			{
				return ch;
			}
		}
		
		return null;
	}
	
	/**
	 * Adds the view's left to each ancestor's left until it reaches the child directly under the
	 * root view, giving the offset from the root. For example, 10 inside a parent at 30 gives 40.
	 */
	public static int getRelativeLeft(View myView) {
	    if (myView.getParent() == myView.getRootView())
	        return myView.getLeft();
	    else
	        return myView.getLeft() + getRelativeLeft((View) myView.getParent());
	}

	/**
	 * Works the same way as getRelativeLeft, but on the vertical axis using getTop.
	 */
	public static int getRelativeTop(View myView) {
	    if (myView.getParent() == myView.getRootView())
	        return myView.getTop();
	    else
	        return myView.getTop() + getRelativeTop((View) myView.getParent());
	}
}

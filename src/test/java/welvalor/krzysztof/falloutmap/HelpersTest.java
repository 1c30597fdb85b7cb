/*
 * Checks Helpers in three ways: building the map table from R.xml.maps and from hand-written XML,
 * looking up a map's picture by name, and summing a view's offsets through its parents.
 */
package welvalor.krzysztof.falloutmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Xml;
import android.view.View;
import android.widget.FrameLayout;

import java.io.StringReader;
import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void everyMapHasItsPictureAndAPlainSpotAndEveryDoorLeadsToAMap() {
		Hashtable<String, Map> maps = Helpers.GenerateMapsFromXml(
				RuntimeEnvironment.getApplication().getResources().getXml(R.xml.maps));
		// The bundled XML defines 70 distinct map names. Each map needs a drawable and at least
		// one non-door area, and each door's Description must name another key of the table.
		assertEquals(70, maps.size());
		for (Map map : maps.values()) {
			assertNotEquals(map.Name, 0, Helpers.GetMapDrawableID(map.Name));
			boolean hasPlainSpot = false;
			for (Chunk chunk : map.Chunks) {
				if (chunk.IsDoor)
					assertTrue(chunk.Description, maps.containsKey(chunk.Description));
				else
					hasPlainSpot = true;
			}
			assertTrue(map.Name, hasPlainSpot);
		}
		// The lookup is case-sensitive, so the capitalised name finds no drawable and gives 0.
		assertEquals(0, Helpers.GetMapDrawableID("Mainmap"));
	}

	@Test
	public void mapXmlRulesRepeatedNamesDoorTextAndAParseErrorKeepsWhatWasRead() throws Exception {
		XmlPullParser xpp = Xml.newPullParser();
		// The document is truncated inside map c's area, so parsing stops with an error after a, b
		// and c have already been added.
		xpp.setInput(new StringReader("<maps><map name=\"a\"><area name=\"b\" coords=\"1,2,9\" isDoor=\"true\"/></map>"
				+ "<map name=\"a\"><area name=\"Note\" coords=\"3,4\" isDoor=\"TRUE\"/></map>"
				+ "<map name=\"b\"></map><map name=\"c\"><area</maps>"));
		Hashtable<String, Map> maps = Helpers.GenerateMapsFromXml(xpp);
		assertEquals(3, maps.size());
		assertTrue(maps.get("c").Chunks.isEmpty());
		Map a = maps.get("a");
		// The second map named a adds to the first instead of replacing it, which gives two
		// chunks.
		assertEquals(2, a.Chunks.size());
		// X and Y come from the first two numbers of coords, and the extra third number, 9, does
		// not stop the area from loading.
		assertEquals(1, a.Chunks.get(0).X);
		assertEquals(2, a.Chunks.get(0).Y);
		assertTrue(a.Chunks.get(0).IsDoor);
		// Only the exact lowercase "true" marks a door, so "TRUE" does not.
		assertFalse(a.Chunks.get(1).IsDoor);
		assertEquals("Note", a.Chunks.get(1).Description);
	}

	@Test
	public void relativeOffsetsAddUpEveryParentBelowTheRoot() {
		FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
		FrameLayout middle = new FrameLayout(RuntimeEnvironment.getApplication());
		View view = new View(RuntimeEnvironment.getApplication());
		root.addView(middle);
		middle.addView(view);
		middle.layout(10, 20, 200, 200);
		view.layout(3, 4, 50, 50);
		// The view's 3 plus middle's 10 gives 13, and 4 plus 20 gives 24; the unlaid root adds
		// nothing.
		assertEquals(13, Helpers.getRelativeLeft(view));
		assertEquals(24, Helpers.getRelativeTop(view));
	}
}

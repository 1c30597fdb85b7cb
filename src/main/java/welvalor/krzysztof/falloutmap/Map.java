/*
 * A named map and its clickable areas, filled by Helpers.GenerateMapsFromXml.
 */
package welvalor.krzysztof.falloutmap;

import java.util.ArrayList;

public class Map {
	public String Name;
	public ArrayList<Chunk> Chunks = new ArrayList<Chunk>();
}

/*
 * Simple XML binding for a chest with an optional Item list and an optional Coord element.
 */
package Biznes;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Chest {

	@ElementList(required=false)
	public List<Item> Items;
	
	@Element(required = false)
	public Coord Coord;
}

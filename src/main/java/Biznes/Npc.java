/*
 * Simple XML binding with a required Coord element, an optional Item list, and optional Nazwa and
 * Opis attributes, so a missing Coord makes the whole read fail.
 */
package Biznes;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class Npc {

	@ElementList(required=false)
	public List<Item> Items;
	
	@Element
	public Coord Coord;
	
	@Attribute(required = false)
	public String Nazwa;
	
	@Attribute(required = false)
	public String Opis;

}

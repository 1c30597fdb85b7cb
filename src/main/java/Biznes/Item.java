/*
 * Simple XML binding with required Nazwa and Opis attributes and an optional Coord element.
 */
package Biznes;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class Item {
	
	@Attribute
	public String Nazwa;

	@Element(required = false)
	public Coord Coord;
	
	@Attribute
	public String Opis;

}

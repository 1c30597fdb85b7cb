/*
 * Simple XML binding for a point read from two required integer attributes, X and Y.
 */
package Biznes;

import org.simpleframework.xml.Attribute;

public class Coord {

	@Attribute
	public int X;
	
	@Attribute
	public int Y;
}

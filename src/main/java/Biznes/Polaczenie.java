/*
 * Simple XML binding with a required Coord element and an optional MapaId attribute, which is left
 * null when absent.
 */
package Biznes;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class Polaczenie  {

	@Element
	public Coord Coord;
	
	@Attribute(required = false) //moze byc nullem
	public String MapaId;
	
	

}

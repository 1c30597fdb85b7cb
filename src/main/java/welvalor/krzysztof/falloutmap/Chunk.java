/*
 * One clickable map area: a point in bitmap pixels, its text or target map name, and a door flag.
 */
package welvalor.krzysztof.falloutmap;

public class Chunk
{
	public Chunk()
	{}
	
	public String Description;
	public int X;
	public int Y;
	public Boolean IsDoor;
	

}

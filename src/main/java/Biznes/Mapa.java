/*
 * Simple XML root binding with optional Nazwa, ID, Szerokosc and Wysokosc attributes and optional
 * lists of Polaczenie, Chest, Npc and Item children. Because strict is false, elements and
 * attributes in the document that have no matching field are skipped instead of failing the read.
 */
package Biznes;

import java.io.InputStream;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(strict = false)
public class Mapa {

	@Attribute(required = false)
	public String Nazwa;
	
	@Attribute (required = false)
	public String ID;
	
	@Attribute (required= false)
	public int Szerokosc;
	
	@Attribute (required= false)
	public int Wysokosc;
	
	@ElementList(required=false)
	public List<Polaczenie> Polaczenia;
	
	@ElementList(required=false)
	public List<Chest> Chests;
	
	@ElementList(required=false)
	public List<Npc> Npcs;
	
	@ElementList(required=false)
	public List<Item> Items;

	/**
	 * Builds a new Persister for each call. Any exception from the read, such as malformed XML or
	 * a nested Coord without X or Y, is caught here, so the caller gets null instead of an
	 * exception.
	 */
	public static Mapa Deserialize(InputStream is)
	{
		Serializer serializer = new Persister();

		Mapa mapa = null;
		try {
			mapa = serializer.read(Mapa.class, is);
		} catch (Exception e) { }

		return mapa;
	}

}

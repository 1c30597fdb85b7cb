/*
 * Checks that Mapa.Deserialize turns a map XML document into a Mapa whose public fields and nested
 * lists (connections, chests, npcs and items, each with its Coord) hold the document's values. It
 * also checks that input it cannot read yields null rather than an exception.
 */
package Biznes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class MapaTest {

	/**
	 * The string is encoded with the platform default charset, which is harmless here because
	 * every test document is plain ASCII.
	 */
	private static Mapa read(String xml) {
		return Mapa.Deserialize(new ByteArrayInputStream(xml.getBytes()));
	}

	@Test
	public void documentWithEveryPartIsReadIntoAFilledMapa() {
		Mapa mapa = read("<mapa Nazwa=\"Farm\" ID=\"farm\" Szerokosc=\"1000\" Wysokosc=\"800\">"
				+ "<Polaczenia><polaczenie MapaId=\"mainmap\"><Coord X=\"10\" Y=\"20\"/></polaczenie>"
				+ "<polaczenie><Coord X=\"30\" Y=\"40\"/></polaczenie></Polaczenia>"
				+ "<Chests><chest><Coord X=\"50\" Y=\"60\"/><Items><item Nazwa=\"Rope\" Opis=\"Long\"/></Items></chest></Chests>"
				+ "<Npcs><npc Nazwa=\"Farmer\" Opis=\"Busy\"><Coord X=\"70\" Y=\"80\"/>"
				+ "<Items><item Nazwa=\"Hoe\" Opis=\"Old\"/></Items></npc></Npcs>"
				+ "<Items><item Nazwa=\"Shovel\" Opis=\"Rusty\"><Coord X=\"90\" Y=\"99\"/></item></Items></mapa>");
		assertEquals("Farm", mapa.Nazwa);
		assertEquals("farm", mapa.ID);
		assertEquals(1000, mapa.Szerokosc);
		assertEquals(800, mapa.Wysokosc);
		assertEquals("mainmap", mapa.Polaczenia.get(0).MapaId);
		assertEquals(20, mapa.Polaczenia.get(0).Coord.Y);
		// A polaczenie without a MapaId attribute still loads with that field left null, so the
		// attribute is optional.
		assertNull(mapa.Polaczenia.get(1).MapaId);
		assertEquals(30, mapa.Polaczenia.get(1).Coord.X);
		assertEquals(50, mapa.Chests.get(0).Coord.X);
		assertEquals("Rope", mapa.Chests.get(0).Items.get(0).Nazwa);
		assertEquals("Busy", mapa.Npcs.get(0).Opis);
		assertEquals(80, mapa.Npcs.get(0).Coord.Y);
		assertEquals("Old", mapa.Npcs.get(0).Items.get(0).Opis);
		assertEquals("Shovel", mapa.Items.get(0).Nazwa);
		assertEquals(99, mapa.Items.get(0).Coord.Y);
	}

	@Test
	public void unreadableDocumentGivesNull() {
		// An npc with neither Coord nor Opis makes the whole document unreadable, not just that
		// npc, so the result is null.
		assertNull(read("<mapa><Npcs><npc Nazwa=\"Lost\"/></Npcs></mapa>"));
		assertNull(read("not xml"));
	}
}

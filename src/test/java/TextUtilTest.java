/*
 * Checks the text helpers: wrapping text into lines for a given width, and grouping the thousands
 * of money amounts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class TextUtilTest {

	@Test
	public void calcularLineasWrapsToTheBoxKeepingEveryWord() {
		String texto = "Los dos tienen BlackJack, jugada empatada. Primero tenes que realizar una apuesta. ";
		Vector lineas = TextUtil.calcularLineas(texto, 220);
		assertTrue(lineas.size() > 1);
		StringBuffer juntas = new StringBuffer();
		for (int k = 0; k < lineas.size(); k++) {
			String linea = (String) lineas.elementAt(k);
			// Each line is assumed to take at most 9 units per character, and joining the lines
			// must give back the exact text, spaces included.
			assertTrue(linea, 9 * linea.length() <= 220);
			juntas.append(linea);
		}
		assertEquals(texto, juntas.toString());
	}

	/**
	 * The timeout fails the test if wrapping an overlong word never ends; TextUtil and Util must
	 * both give the same three lines.
	 */
	@Test(timeout = 5000)
	public void calcularLineasPutsAWordWiderThanTheBoxOnItsOwnLine() {
		String texto = "Ganaste Superextraordinariamentelarguisima jugada ";
		Vector[] resultados = {TextUtil.calcularLineas(texto, 220), Util.calcularLineas(texto, 220)};
		for (int k = 0; k < resultados.length; k++) {
			assertEquals("[Ganaste , Superextraordinariamentelarguisima , jugada ]", resultados[k].toString());
		}
	}

	@Test
	public void puntosPlataGroupsThousands() {
		// Groups of three digits are separated by dots, and 99 has no group to split.
		assertEquals("2.000", TextUtil.puntosPlata(2000));
		assertEquals("1.234.567", TextUtil.puntosPlata(1234567));
		assertEquals("99", TextUtil.puntosPlata(99));
	}
}

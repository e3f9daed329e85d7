/*
 * Shared screen size, 0xRRGGBB colours for Graphics.setColor, and static helpers that crop part of
 * an image, word-wrap text for a fixed-width font, and format amounts with dot thousand
 * separators.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class Util {

    /**
     * Screen size in pixels, used for layout by the game screen and the message box.
     */
    public static final int ANCHO = 240;
    public static final int ALTO = 320;
    public static final int ROJO = 0xcc0033;
    public static final int BLANCO = 0xFFFFFF;
    public static final int NEGRO = 0x000000;
    public static final int NARANJACLARO = 0xFFEDA4;
    public static final int NARANAJA = 0xff9900;
    public static final int VERDEOBSCURO = 0xcc33;
    public static final int VERDECLARO = 0xf23d;
    public static final int GRISCLARO = 0xCCCCCC;
    public static final int GRISOBSCURO = 0x666666;
    public static final int GRISMEDIO = 0x999999;
    public static final int NARANJAOBSCURO = 0xFF3300;

    /**
     * Copies the ancho x alto region whose top-left corner is (inicio, fin) into a new image that
     * keeps the source alpha.
     */
    public static Image convertirATransparente(Image sinTransparente, int ancho, int alto, int inicio, int fin) throws IOException {
        int pixels[] = new int[ancho * alto];
        sinTransparente.getRGB(pixels, 0, ancho, inicio, fin, ancho, alto);
        for (int i = 0; i < pixels.length; i++) {
        }
        return Image.createRGBImage(pixels, ancho, alto, true);
    }

    /**
     * Wraps on spaces at 9 px per character, so width 220 allows 24 characters. Each word is taken
     * with its trailing space. A word that does not fit closes the line and is retried on an empty
     * line, which always accepts it, so an over-long word gets a line of its own. Text with no
     * space gives no lines, and a leftover line of at most one character is dropped.
     */
    public static Vector calcularLineas(String texto, int width) {
        Vector lineas = new Vector();
        String restante = texto;
        String entraEnLinea = "";
        int ancho = width;
        String test = "";
        int posEspacio = 0;

        posEspacio = restante.indexOf((int) ' ');

        do {
            test = entraEnLinea + restante.substring(0, posEspacio + 1);

            if (9 * test.length() <= ancho || entraEnLinea.length() == 0) {
                entraEnLinea = test;
                restante = restante.substring(posEspacio + 1);
            } else {
                lineas.addElement(entraEnLinea);
                entraEnLinea = "";
            }

            posEspacio = restante.indexOf((int) ' ');

        } while (posEspacio >= 0);


        if (entraEnLinea.length() > 1) {
            lineas.addElement(entraEnLinea);
        }
        return lineas;
    }

    /**
     * Groups digits from the right in threes: for 2000 the loop takes .000, then 2, and returns
     * 2.000. Values with three digits or fewer come back unchanged.
     */
    public static String puntosPlata(int n) {
        String s = Integer.toString(n),
                s2 = "";
        boolean c = false;
        int p, i = s.length();
        while (!c) {
            p = i - 3;
            if (p <= 0) {
                s2 = s.substring(0, i) + s2;
                c = true;
            } else {
                s2 = "." + s.substring(p, i) + s2;
                i -= 3;
            }
        }
        return s2;
    }

    public Util() {
    }
}

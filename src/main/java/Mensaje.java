/*
 * Text box for game messages. setMensaje word-wraps the text to 220 px and sizes the box from its
 * line count, and dibujar paints it only while the visible flag is set.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Mensaje {

    private Typo typoRoja;
    private int ancho, alto, indice;
    /**
     * These colours carry a full alpha byte, unlike the 0xRRGGBB values in Util.
     */
    public final static int NEGRO = 0xFF000000,
            BLANCO = 0xFFFFFFFF,
            ROJO = 0xFFCC0000;
    private Vector vector; //vector para calcular lineas
    private boolean visible = false;

    public Mensaje() {
        typoRoja = new Typo("typo1", 9, 12, 0xFFFF9900, 0xFF000000);
        vector = new Vector();
    }

    public void setMensaje(String Mensaje) {
        // The trailing space lets the wrapper take in the last word. Lines are 12 px high, so
        // three lines give alto 36.
        vector = Util.calcularLineas(Mensaje + " ", 220);
        alto = vector.size() * 12;
        ancho = 12;
    }

    public void dibujar(Graphics grafico1, int fondo, int altura) {
        int margenX = 10;
        if (visible) {

            grafico1.setColor(Util.NEGRO);
            // A black rectangle 3 px lower acts as a shadow under the grey box, which is 220 px
            // wide to match the wrap width.
            grafico1.fillRect(margenX, altura+3, Util.ANCHO-margenX*2, alto + 30);

            grafico1.setColor(Util.GRISCLARO);
            grafico1.fillRect(margenX, altura, Util.ANCHO - margenX*2, alto + 30);

            grafico1.setColor(Util.NEGRO);
            grafico1.drawRect(margenX, altura, Util.ANCHO - margenX*2, alto + 30);


            grafico1.setColor(Util.BLANCO);
            
            for (indice = 0; indice < vector.size(); indice++) {
                typoRoja.drawString(vector.elementAt(indice).toString(), grafico1, margenX + 3, altura + 12 * (indice + 1));
            }
        }
    }

    void setVisible(boolean b) {
        visible = b;
    }
}

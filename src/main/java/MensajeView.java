/*
 * Message box with a dark green panel and a white border. It wraps text to 220 px through TextUtil
 * and draws it with a bitmap font; setVisible decides whether dibujar paints anything.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MensajeView {

    private BitmapFont typo;
    private int indice, alto;
    private Vector vector; //vector para calcular lineas
    private boolean visible = false;

    public MensajeView() {
        typo = new BitmapFont("typo1", 9, 12, 0xFF000000, 0xFFFFFFFF);                 //Instancio a la fuente de Texto
        vector = new Vector();
    }

    public final void setMensaje(String Mensaje) {
        vector = TextUtil.calcularLineas(Mensaje + " ", 220);
        // Lines are 12 px tall, the same as the font height passed to the constructor.
        alto = vector.size() * 12;
    }

    public final void dibujar(Graphics grafico1, int altura) {
        if (visible) {
            grafico1.setColor(0);
            grafico1.fillRect(10, altura + 3, 220, alto + 30);

            grafico1.setColor(0x24451E);
            grafico1.fillRect(10, altura, 220, alto + 30);
            grafico1.setColor(0xFFFFFF);
            grafico1.drawRect(10, altura, 220, alto + 30);
            grafico1.setColor(0xFFFFFF);

            for (indice = 0; indice < vector.size(); indice++) {
                // Text starts 3 px inside the panel's left edge, with the first line one line
                // below the top.
                typo.drawText(vector.elementAt(indice).toString(), grafico1, 13, altura + 12 * (indice + 1));
            }
        }
    }

    final void setVisible(boolean b) {
        visible = b;
    }
}

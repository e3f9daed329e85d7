/*
 * Playing card that holds its rank (1-13), suit (1-4) and owner (0 dealer, 1 player), and crops
 * its own image from the shared sprite sheet when it is built.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Carta {

    private int num;
    private int palo;
    private int player;
    private BlackMidlet midlet;
    private Image imCarta; //imagen de la carta

    public Carta(int player, Image imMazo, int num, int palo) {
        this.num = num;//de 1 a 13
        this.palo = palo;//de 1 a 4
        this.player = player;//0 la banca 1 jugador1

        try {
            // Cells are 36x47 on a 37x48 grid, so rank 3 of suit 2 starts at x 74, y 48.
            imCarta = Util.convertirATransparente(imMazo, 36, 47, (num - 1) * 37, (palo - 1) * 48);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public int getNum() {
        return num;
    }

    public int getPalo() {
        return palo;
    }

    public int getPlayer() {
        return player;
    }

    public Image getImCarta() {
        return imCarta;
    }
}

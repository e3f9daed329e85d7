/*
 * Records the cards dealt in the current round in a 52-slot array, in deal order, with indiceCarta
 * as the count. Cards are drawn at random, and a draw is repeated until its rank and suit pair is
 * not already in the array, so a card appears at most once per round. levantar starts a new round
 * by resetting the count.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Mazo {

    private BlackMidlet midlet;
    /**
     * Slots 0 to indiceCarta-1 hold the dealt cards, and every lookup reads only those slots.
     */
    private Carta[] cartas = new Carta[52];
    private int indiceCarta = 0;
    private int cantidadJugadores;
    private Image cartaBlanca; //imagen de la carta en blanco
    private RandomCreator r;

    public Mazo(BlackMidlet midlet1, int cantJugadores) {
        midlet = midlet1;
        cantidadJugadores = cantJugadores;

        try {
            cartaBlanca = Image.createImage("/img/cartaBlanca.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        r = new RandomCreator();
    }

    public void darCarta(int jugador) {//saca una carta del mazo y le asigna 1 numero y 1 palo
        int paloAzar, numeroAzar;

        // Each retry scans all dealt cards, and retries become more frequent as the round uses up
        // the deck.
        do {
            numeroAzar = r.getRandomInt(1, 13);
            paloAzar = r.getRandomInt(1, 4);

        } while (buscarSiFueDada(numeroAzar, paloAzar));

        cartas[indiceCarta] = new Carta(jugador, midlet.getImMazo(), numeroAzar, paloAzar);
        indiceCarta++;
    }

    public void manoInicial() {
        // Dealer cards are dealt before player cards; the owner tag, not the position, tells the
        // hands apart.
        for (int i = 0; i < 2; i++) {
            darCarta(0);
        }
        for (int i = 0; i < 2; i++) {
            darCarta(1);
        }
    }

    public Image getImCartaBlanca() {
        return cartaBlanca;
    }

    public int getCantidadCartasDadas() {
        return indiceCarta;
    }

    public Carta getCarta(int indice) {
        return cartas[indice];
    }

    public void levantar() {//levanta todas las cartas
        indiceCarta = 0;
        for (int i = 0; i < indiceCarta; i++) {
            cartas[i] = null;
        }

    }

    private boolean buscarSiFueDada(int numero, int palo) {
        for (int i = 0; i < indiceCarta; i++) {
            if (cartas[i].getNum() == numero && cartas[i].getPalo() == palo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the cards owned by jugador; Game uses this to recognise a two-card blackjack.
     */
    public int cantidadCartasTiradas(int jugador) {
        int c = 0;
        for (int i = 0; i < indiceCarta; i++) {
            if (cartas[i].getPlayer() == jugador) {
                c++;
            }
        }
        return c;
    }
}

/*
 * Single-hand blackjack table screen. A background thread calls control every 150 ms and then
 * repaints, while key presses move a pointer, place chips, or choose hit or stand. The field
 * estado drives both sides: keyPressed sets the state the player asked for, and control does that
 * state's work on the next tick, ending each hand in FIN_MANO with resultado set. Both hands live
 * in one Mazo whose cards are tagged with owner 0 for the dealer or 1 for the player.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {

    private BlackMidlet midlet;
    private Mazo mazo;
    private Typo typoRoja, typoNegra;
    private Mensaje mensaje;
    private Image fondo, estrella, botDeal, botJuego;
    /**
     * indicePuntero is the button under the star: 0 deal and 1-4 chips while betting, 0-2 options
     * while playing. pozo is the bet of the current hand; balance starts at 2000.
     */
    private int indicePuntero = 1, estado = APOSTANDO, pozo = 0,
            balance = 2000, resultado;
    private boolean isPlay = true;
    private long delay = 150;
    /**
     * States and results share numeric values but live in separate fields, estado and resultado,
     * so a result constant must only be compared with resultado.
     */
    public static final int APOSTANDO = 1, MANO_INICIAL = 2, EN_ESPERA = 3,
            JUGANDO = 4, FIN_MANO = 5, MANO_DEALER = 6,
            GANA = 0, EMPATA = 1, PIERDE = 2;
    /**
     * apuesta is the last chip value picked; limitePozo caps the bet at 200.
     */
    private int apuesta = 0,
            limitePozo = 200;
    private boolean repartir = false;

    public Game(BlackMidlet midlet1) {
        setFullScreenMode(true);
        midlet = midlet1;

        try {
            fondo = Image.createImage("/img/fondo.png");
            botDeal = Image.createImage("/img/bot/deal.png");
            botJuego = Image.createImage("/img/bot/juego.png");
            estrella = Image.createImage("/img/estrella.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Both fonts cut the same glyph sheet; in typoRoja opaque black glyph pixels become red,
        // in typoNegra they stay black.
        typoRoja = new Typo("typo1", 9, 12, 0xFF000000, 0xFFCC0000);
        typoNegra = new Typo("typo1", 9, 12, 0xFF000000, 0xFF000000);
        mazo = new Mazo(midlet1, 1);//creo el mazo
        mensaje = new Mensaje();


        // The loop starts inside the constructor, so every field it reads must already be set
        // above this point.
        Thread hilo = new Thread(this);
        hilo.start();
    }

    /**
     * Draws jugador's cards left to right from (mx, my), 20 px apart so they overlap. cantCartas
     * counts only that owner's cards, so with ocultarSegunda the owner's second card shows the
     * blank image. The score circle goes just right of the last card. With no cards dealt, nothing
     * is drawn, score included.
     */
    private void dibujarMano(Graphics grafico1, int jugador, boolean ocultarSegunda, boolean mostrarPuntaje, int mx, int my) {
        int cantCartas = 0;
        if (mazo.getCantidadCartasDadas() > 0) {
            for (int i = 0; i < mazo.getCantidadCartasDadas(); i++) {
                if (mazo.getCarta(i).getPlayer() == jugador) {//dibujo las cartas del jugador
                    if (ocultarSegunda && cantCartas == 1) {
                        grafico1.drawImage(mazo.getImCartaBlanca(), mx + cantCartas * 20, my, 20);
                    } else {
                        grafico1.drawImage(mazo.getCarta(i).getImCarta(), mx + cantCartas * 20, my, 20);
                    }
                    cantCartas++;
                }
            }
            if (mostrarPuntaje) {
                grafico1.setColor(Util.BLANCO);
                grafico1.fillRoundRect(mx + cantCartas * 20, my + 30, 40, 40, 100, 100);
                grafico1.setColor(Util.NEGRO);
                grafico1.drawRoundRect(mx + cantCartas * 20, my + 30, 40, 40, 100, 100);
                typoNegra.drawString(Integer.toString(verificarPuntaje(jugador)), grafico1, mx + cantCartas * 20 + 10, my + 43);
            }
        }
    }

    /**
     * Keeps two totals: valor2 counts every ace as 1, and valor1 counts the first ace as 11. Ranks
     * 2-9 count face value and 10-13 count 10. Ace then 7 gives 18/8 and returns 18; adding a 9
     * gives 27/17, so the soft total is over 21 and 17 is returned.
     */
    private int verificarPuntaje(int jugador) {
        int valor1 = 0,//puntaje contando un as como 11
                valor2 = 0;//puntaje contando los ases como 1

        for (int i = 0; i < mazo.getCantidadCartasDadas(); i++) {
            if (mazo.getCarta(i).getPlayer() == jugador) {
                if (mazo.getCarta(i).getNum() > 1 && mazo.getCarta(i).getNum() < 10) {
                    valor1 += mazo.getCarta(i).getNum();
                    valor2 += mazo.getCarta(i).getNum();
                } else if (mazo.getCarta(i).getNum() == 1) {
                    valor2++;
                    // valor2 was just incremented, so this is true only while valor1 still
                    // equalled valor2 before this ace, meaning no ace has been counted as 11 yet.
                    valor1 += (valor1 == valor2 - 1) ? 11 : 1;//solo el primer as vale 11
                } else if (mazo.getCarta(i).getNum() >= 10) {
                    valor1 += 10;
                    valor2 += 10;
                }
            }
        }

        if (valor2 == 0) {
            return valor1;
        }

        if (valor1 >= valor2 && valor1 <= 21) {
            return valor1;
        }
        return valor2;
    }

    protected void paint(Graphics grafico1) {
        grafico1.setColor(Util.NEGRO);
        grafico1.fillRect(0, 0, Util.ANCHO, Util.ALTO);
        // Anchor 17 is TOP|HCENTER, so the background is centred on the 240 px wide screen.
        grafico1.drawImage(fondo, 120, 0, 17);

        // During the deal and the player's turn, the dealer's second card is hidden and no dealer
        // score is shown.
        if (estado != MANO_INICIAL && estado != JUGANDO) {
            dibujarMano(grafico1, 0, false, true, 80, 80);
        } else {
            dibujarMano(grafico1, 0, true, false, 80, 80);
        }        

        dibujarMano(grafico1, 1, false, true, 80, 160);

        // puntosPlata adds dot separators, so 2000 shows as $2.000.
        typoNegra.drawString("$" + Util.puntosPlata(balance), grafico1, 170, 265);
        typoRoja.drawString("Pozo- $" + pozo, grafico1, 145, 300);

        mensaje.dibujar(grafico1, Mensaje.NEGRO, 20);

        if (estado == APOSTANDO) {
            grafico1.drawImage(botDeal, 11, 255, 20);
            switch (indicePuntero) {
                case 0:
                    grafico1.drawImage(estrella, 25, 270, 20);
                    break;
                case 1:
                    grafico1.drawImage(estrella, 68, 270, 20);
                    break;
                case 2:
                    grafico1.drawImage(estrella, 92, 270, 20);
                    break;
                case 3:
                    grafico1.drawImage(estrella, 120, 270, 20);
                    break;
                case 4:
                    grafico1.drawImage(estrella, 145, 270, 20);
                    break;
            }
        } else if (estado == JUGANDO) {
            grafico1.drawImage(botJuego, 11, 252, 20);
            switch (indicePuntero) {
                case 0:
                    grafico1.drawImage(estrella, 50, 250, 20);
                    break;
                case 1:
                    grafico1.drawImage(estrella, 50, 260, 20);
                    break;
                case 2:
                    grafico1.drawImage(estrella, 50, 270, 20);
                    break;
            }
        }

        grafico1.setColor(0xCC0000);
        grafico1.drawRect(1, 1, 238, 318);

    }

    public void run() {
        while (isPlay) {
            control();
            repaint();
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void keyPressed(int c) {
        // Any key hides the current message before it is handled.
        mensaje.setVisible(false);
        if (estado == APOSTANDO) {
            switch (getGameAction(c)) {
                case LEFT:
                    indicePuntero--;
                    if (indicePuntero < 0) {
                        indicePuntero = 4;
                    }
                    break;
                case RIGHT:
                    indicePuntero++;
                    if (indicePuntero > 4) {
                        indicePuntero = 0;
                    }
                    break;
                case FIRE:
                    switch (indicePuntero) {
                        // Index 0 only requests the deal; on the next tick control checks that a
                        // bet was placed.
                        case 0:
                            estado = MANO_INICIAL;
                            break;
                        case 1:
                            apuesta = 1;
                            break;
                        case 2:
                            apuesta = 5;
                            break;
                        case 3:
                            apuesta = 25;
                            break;
                        case 4:
                            apuesta = 100;
                            break;
                    }
                    // A chip is added only while the bet stays within limitePozo: with pozo 180, a
                    // 25 chip (205) is ignored but a 5 chip makes 185. The pointer check stops the
                    // deal button from adding the last chip again.
                    if ((pozo + apuesta <= limitePozo) && indicePuntero > 0) {
                        pozo += apuesta;
                    }
                    break;
            }


        } else if (estado == JUGANDO) {
            switch (getGameAction(c)) {
                case UP:
                    indicePuntero--;
                    if (indicePuntero < 0) {
                        indicePuntero = 2;
                    }
                    break;
                case DOWN:
                    indicePuntero++;
                    if (indicePuntero > 2) {
                        indicePuntero = 0;
                    }
                    break;
                case FIRE:
                    switch (indicePuntero) {
                        case 0:
                            // Hit gives the player one card; control checks for a bust on the next
                            // tick.
                            mazo.darCarta(1);
                            break;
                        case 1:
                            estado = MANO_DEALER;
                            break;
                    }
                    break;
            }
        } else if (estado == FIN_MANO) {
            // Settles on the first key after a hand: a win adds pozo, a loss subtracts it, and a
            // push leaves balance as it was. The deck is then collected and betting restarts with
            // the pointer on the 1 chip.
            if (resultado == GANA) {
                balance += pozo;
            } else if (resultado == PIERDE) {
                balance -= pozo;
            }
            pozo = 0;
            indicePuntero = 1;
            mazo.levantar();
            estado = APOSTANDO;
        }
    }

    private void control() {
        if (estado == MANO_INICIAL) {
            // Dealing with an empty bet is refused, and the game goes back to betting with a
            // message.
            if (pozo == 0) {
                mensaje.setMensaje("Primero tenes que realizar una apuesta. ");
                mensaje.setVisible(true);
                estado = APOSTANDO;
            } else {
                mazo.manoInicial();
                estado = JUGANDO;
            }
        } else if (estado == JUGANDO) {
            //verifico que el jugador no se haya pasado            
            if (verificarPuntaje(1) > 21) {
                // A player total above 21 ends the hand as a loss and the dealer does not play.
                mensaje.setMensaje("El dealer gana!");
                mensaje.setVisible(true);
                resultado = PIERDE;
                estado = FIN_MANO;
            }
        } else if (estado == MANO_DEALER) {
            // Scores and counts are read again on every tick, because the draw branch below may
            // have added a dealer card on the previous tick. A blackjack is 21 with exactly two
            // cards.
            int puntajeDealer = verificarPuntaje(0),
                    puntajeJugador = verificarPuntaje(1),
                    cartasDealer = mazo.cantidadCartasTiradas(0),
                    cartasJugador = mazo.cantidadCartasTiradas(1);
            // Dealer 21 is settled first: a two-card 21 beats a longer 21 on either side, two 21s
            // of the same kind push, and any other player total loses.
            if (puntajeDealer == 21) {
                if (puntajeJugador == 21) {
                    if (cartasDealer == 2 && cartasJugador == 2) {//si los dos tienen BJ
                        resultado = EMPATA;
                        mensaje.setMensaje("Los dos tienen BlackJack, jugada empatada.");
                    } else if (cartasDealer == 2 && cartasJugador > 2) {
                        resultado = PIERDE;
                        mensaje.setMensaje("El dealer tiene BlackJack");
                    } else if (cartasDealer > 2 && cartasJugador == 2) {
                        resultado = GANA;
                        mensaje.setMensaje("Ganaste con BlackJack");
                    } else {
                        resultado = EMPATA;
                        mensaje.setMensaje("Jugada empatada");
                    }
                } else {//si el player no tiene 21, gana la casa
                    resultado = PIERDE;
                    if (cartasDealer == 2) {
                        mensaje.setMensaje("El dealer tiene BlackJack");
                    } else {
                        mensaje.setMensaje("El dealer gana con 21");
                    }
                }
                mensaje.setVisible(true);
                estado = FIN_MANO;

            } else if (puntajeDealer < 17 && puntajeJugador > puntajeDealer) {
                mazo.darCarta(0);
            } else if (puntajeJugador == puntajeDealer) {
                resultado = EMPATA;
                estado = FIN_MANO;
                mensaje.setMensaje("Jugada Empatada");
                mensaje.setVisible(true);
            } else if (puntajeJugador < puntajeDealer && puntajeDealer <= 21) {
                resultado = PIERDE;
                estado = FIN_MANO;
                mensaje.setMensaje("El dealer gana con " + puntajeDealer);
                mensaje.setVisible(true);
                System.out.println("esta aca");
            } else if (puntajeDealer > 21 || puntajeDealer < puntajeJugador) {
                resultado = GANA;
                estado = FIN_MANO;
                mensaje.setMensaje("El dealer pierde");
                mensaje.setVisible(true);
            }
        }
    }
}

/*
 * Entry point that loads the shared card sprite sheet once and swaps the display between an intro
 * screen and a game screen. The constructor shows the intro, iniciarJuego and volverIntro switch
 * screens and drop the reference to the one being left, and salir ends the MIDlet.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BlackMidlet extends MIDlet {

    public Image imMazo;//imagen de todo el mazo
    private BlackjackCanvas blackjackCanvas;
    private IntroCanvas introCanvas;
    /**
     * The display is fetched when the field is initialised, before the constructor body runs, so
     * the constructor can already set the intro screen.
     */
    private Display display = Display.getDisplay(this);

    public BlackMidlet() {
        try {
            // If loading fails, the trace is printed and imMazo stays null; Mazo passes this same
            // reference to every card it builds.
            imMazo = Image.createImage("/img/mazo.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        introCanvas = new IntroCanvas(this);
        display.setCurrent(introCanvas);
    }

    public Image getImMazo() {
        return imMazo;
    }

    public void iniciarJuego() {
        introCanvas = null;
        blackjackCanvas = new BlackjackCanvas(this);
        display.setCurrent(blackjackCanvas);
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    final void salir() {
        notifyDestroyed();
        destroyApp(true);
    }

    final void volverIntro() {
        blackjackCanvas = null;
        introCanvas = new IntroCanvas(this);
        display.setCurrent(introCanvas);
    }
}

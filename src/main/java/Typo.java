/*
 * Bitmap font that cuts a one-row glyph sheet into 85 fixed-size images, recolours them, and draws
 * strings with a fixed advance per character. The constructor builds all glyphs once, and
 * drawString maps each character to a glyph index through calcularCaracter.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Typo {

    /**
     * Glyph i is the sheet cell that starts at x = i * anchoTypo.
     */
    public Image[] letras = new Image[85];
    private int ancho, alto, colorFondoBuscado, colorLetraBuscada, colorLetraFinal;
    //constructor de texto. Orden en la imagen: a-z, A-Z, áéíóú, 0-9, ñÑ y signos

    public Typo(String nombreImagen, int anchoTypo, int altoTypo, int colorFondo, int colorLetra) {

        ancho = anchoTypo;
        alto = altoTypo;
        colorLetraBuscada = colorFondo;
        colorLetraFinal = colorLetra;
        Image todasLasLetras;

        try {
            todasLasLetras = Image.createImage("/img/" + nombreImagen + ".png");
            for (int i = 0; i < letras.length; i++) {
                letras[i] = Image.createImage(anchoTypo, altoTypo);
                Graphics g = letras[i].getGraphics();
                // Shifting the sheet left by i cells puts glyph i at the origin of the blank
                // glyph-sized image, which clips away the rest.
                g.drawImage(todasLasLetras, i * -anchoTypo, 0, 20);
                letras[i] = convertirATransparente(letras[i]);
            }
        } catch (IOException ex) {            
        }
    }

    public void drawString(String texto, Graphics grafico, int mx, int my) {
        char carActual;
        for (int i = 0; i < texto.length(); i++) {
            carActual = texto.charAt(i);
            // A space draws nothing but still takes a cell, because x comes from the character
            // position: for "$2.000" at x 170 with 9 px cells, the 2 sits at 179.
            if (carActual != ' ') {//dibujo solo si no es ESPACIO
                int cualCaracter = calcularCaracter(carActual);
                grafico.drawImage(letras[cualCaracter], mx + i * ancho, my, 20);
            }
        }
    }

    /**
     * Lower case maps to 0-25, upper case to 26-51 ('A' is 65, minus 39), and digits to 57-66 ('0'
     * is 48, plus 9). The listed signs have fixed cells, and any other character falls back to the
     * '?' cell, 76.
     */
    private int calcularCaracter(char carActual) {//en base al caracter retorna el index del array
        if (carActual >= 'a' && carActual <= 'z') {//si son minusculas
            return carActual - 'a';
        }

        if (carActual >= 'A' && carActual <= 'Z') {//si son mayusculas
            return carActual - 39;
        }

        if (carActual >= '0' && carActual <= '9') {//si son numeros
            return carActual + 9;
        }

        switch (carActual) {
            case 'Ñ':
                return 68;
            case 'ñ':
                return 67;
            case '!':
                return 79;
            case '.':
                return 71;
            case '-':
                return 69;
            case '¿':
                return 77;
            case '?':
                return 76;
            case '$':
                return 83;
            case 'á':
                return 52;
            case 'é':
                return 53;
            case 'í':
                return 54;
            case 'ó':
                return 55;
            case 'ú':
                return 56;

        }
        return 76;//la ? si no es ninguno

    }

    /**
     * White pixels become fully transparent before the colour swap, and createRGBImage with
     * processAlpha true keeps that alpha. Pixels equal to the constructor's colorFondo argument
     * become colorLetra.
     */
    private Image convertirATransparente(Image sinTransparente) throws IOException {
        int pixels[] = new int[sinTransparente.getWidth() * sinTransparente.getHeight()];
        sinTransparente.getRGB(pixels, 0, sinTransparente.getWidth(), 0, 0, sinTransparente.getWidth(), sinTransparente.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == 0xFFFFFFFF) {
                pixels[i] = 0x00FFFFFF;
            }
            if (pixels[i] == colorLetraBuscada) {
                pixels[i] = colorLetraFinal;
            }
        }
        return Image.createRGBImage(pixels, sinTransparente.getWidth(), sinTransparente.getHeight(), true);
    }
}

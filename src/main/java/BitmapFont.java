import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

	private Image[] glyphs;
	private int charSpacing;
	//primer color
	private int fromColor;
	private int toColor;
	/**
	 * Crea una nueva fuente de bitmap a partir de /img/ + fontName + .png,
	 * cortando glifos de 9x12 ubicados en una sola fila, y recoloreando
	 * fromColor por toColor.
	 */
	public BitmapFont(String fontName, int charWidth, int charHeight,
			int fromColor, int toColor) {
		glyphs = new Image[85];
		charSpacing = 9;
		this.fromColor = fromColor;
		this.toColor = toColor;

		try {
			String filename = "/img/" + fontName + ".png";
			Image sheet = Image.createImage(filename);

			for (int i = 0; i < glyphs.length; i++) {
				glyphs[i] = Image.createImage(9, 12);
				Graphics g = glyphs[i].getGraphics();
				g.drawImage(sheet, i * -9, 0, Graphics.TOP | Graphics.LEFT);

				glyphs[i] = recolor(glyphs[i]);
			}
		} catch (IOException ex) {
		}
	}

	/**
	 * Dibuja texto para el Graphics deseado.
	 */
	public final void drawText(String text, Graphics surface, int offsetx,
			int offsety) {
		int glyphIndex = 0;
		for (int k = 0; k < text.length(); k++) {
			char glyph = text.charAt(k);

			if (glyph == 32) { // ES un espacio blanco
				continue;
			}
			if (glyph >= 97 && glyph <= 122) {
				// ES una letra minúscula
				glyphIndex = glyph - 97;
			} else if (glyph >= 65 && glyph <= 90) {
				// ES una letra mayúscula
				glyphIndex = glyph - 65 + 26;
			} else if (glyph >= 48 && glyph <= 57) {
				// Es un numero
				glyphIndex = glyph + 9;
			} else {
				// ES un signo raro
				switch (glyph) {
				case '!': {
					glyphIndex = 79;
					break;
				}
				case '.': {
					glyphIndex = 71;
					break;
				}
				case '?': {
					glyphIndex = 76;
					break;
				}
				case '-': {
					glyphIndex = 69;
					break;
				}
				case '$': {
					glyphIndex = 83;
					break;
				}
				case 241: { //ñ	
					glyphIndex = 67;
					break;
				}
				case 225: { //á
					glyphIndex = 52;
					break;
				}
				case 233: { //é
					glyphIndex = 53;
					break;
				}
				case 237: { //í
					glyphIndex = 54;
					break;
				}
				case 243: { //ó
					glyphIndex = 55;
					break;
				}
				case 250: { //ú
					glyphIndex = 56;
					break;
				}
				case 191: { //¿
					glyphIndex = 77;
					break;
				}
				case 209: { //Ñ
					glyphIndex = 68;
					break;

				}
				default: {
					glyphIndex = 76;
				}
				}
			}
			surface.drawImage(glyphs[glyphIndex], offsetx + (k * charSpacing),
					offsety, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Recolorea la fuente.
	 * 
	 * @param source
	 *            El glifo a recolorear. El blanco opaco pasa a ser
	 *            transparente y fromColor se reemplaza por toColor.
	 */
	private Image recolor(Image source) {
		// aca toma la imagen en pixeles
		int[] pixels = new int[source.getWidth() * source.getHeight()];
		 source.getRGB(pixels, 0, source.getWidth(), 0, 0,
		 source.getWidth(), source.getHeight());

		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] == 0xFFFFFFFF)
				pixels[i] = 0xFFFFFF;
			if (pixels[i] == fromColor) {
				pixels[i] = toColor;
			}
		}

		return Image.createRGBImage(pixels, source.getWidth(), source
				.getHeight(), true);
	}
}

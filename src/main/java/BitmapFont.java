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
	 * cortando glifos de charWidth x charHeight ubicados en una sola fila, y recoloreando
	 * fromColor por toColor.
	 */
	public BitmapFont(String fontName, int charWidth, int charHeight,
			int fromColor, int toColor) {
		// Glyph slots 0 to 84. drawText uses indexes up to 83, so every character it maps has a
		// slot.
		glyphs = new Image[85];
		// Text advances exactly one glyph width per character, with no gap between glyphs.
		charSpacing = charWidth;
		this.fromColor = fromColor;
		this.toColor = toColor;

		try {
			String filename = "/img/" + fontName + ".png";
			Image sheet = Image.createImage(filename);

			for (int i = 0; i < glyphs.length; i++) {
				glyphs[i] = Image.createImage(charWidth, charHeight);
				Graphics g = glyphs[i].getGraphics();
				// Shifting the sheet left by i glyph widths puts cell i at the origin. With width
				// 9, glyph 3 draws the sheet at x = -27.
				g.drawImage(sheet, i * -charWidth, 0, Graphics.TOP | Graphics.LEFT);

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

			// A skipped space still moves the following text right, because x comes from k and not
			// from a count of drawn glyphs.
			if (glyph == ' ') { // ES un espacio blanco
				continue;
			}
			// Lowercase uses 0-25, uppercase 26-51, accented vowels 52-56 and digits 57-66 ('0' is
			// 48, and 48 + 9 = 57).
			if (glyph >= 'a' && glyph <= 'z') {
				// ES una letra minúscula
				glyphIndex = glyph - 'a';
			} else if (glyph >= 'A' && glyph <= 'Z') {
				// ES una letra mayúscula
				glyphIndex = glyph - 'A' + 26;
			} else if (glyph >= '0' && glyph <= '9') {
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
				case 'ñ': {
					glyphIndex = 67;
					break;
				}
				case 'á': {
					glyphIndex = 52;
					break;
				}
				case 'é': {
					glyphIndex = 53;
					break;
				}
				case 'í': {
					glyphIndex = 54;
					break;
				}
				case 'ó': {
					glyphIndex = 55;
					break;
				}
				case 'ú': {
					glyphIndex = 56;
					break;
				}
				case '¿': {
					glyphIndex = 77;
					break;
				}
				case 'Ñ': {
					glyphIndex = 68;
					break;

				}
				// Any other character reuses the '?' glyph at 76.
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
			// Opaque white becomes 0x00FFFFFF. Its zero alpha makes it transparent because
			// createRGBImage is told to keep alpha.
			if (pixels[i] == 0xFFFFFFFF)
				pixels[i] = 0xFFFFFF;
			// This test runs after the white test, so a pixel that was opaque white no longer
			// matches fromColor.
			if (pixels[i] == fromColor) {
				pixels[i] = toColor;
			}
		}

		return Image.createRGBImage(pixels, source.getWidth(), source
				.getHeight(), true);
	}
}

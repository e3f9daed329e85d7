/*
 * Holds one card's rank, suit and seat, and cuts its picture from the shared card sheet, with rank
 * choosing the column and suit the row.
 */
import javax.microedition.lcdui.Image;

public final class Card {

	private Image image;
	private int rank;
	private int suit;
	private int seat;
	
	public Card(int seat, Image cardsheet, int rank, int suit) {
		this.rank = rank;
		this.suit = suit;
		this.seat = seat;
		// Recorta la carta de la hoja: cada celda ocupa 37x48 pixeles.
		int Y = (suit - 1) * 48;
		int X = (rank - 1) * 37;
		// Copies one pixel less than the cell each way; rank 3, suit 2 starts at (74, 48).
		int HEIGHT = 47;
		int WIDTH = 36;
		int[] pixels = new int[HEIGHT * WIDTH];
		cardsheet.getRGB(pixels, 0, WIDTH, X, Y, WIDTH, HEIGHT);
		image = Image.createRGBImage(pixels, WIDTH, HEIGHT, true);
		
		
	}
	
	public final int getRank() {
		return rank;
	}

	public final int getSuit() {
		return suit;
	}
	
	public final int getSeat() {
		return seat;
	}
	
	public final Image getImage(){
		return image;
	}
}

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Holds every card dealt this round to both seats, in deal order. Card.getSeat tells the seats
 * apart.
 */
public final class CardHand {
	private BlackMidlet midlet;
	/**
	 * Conjunto de cartas tiradas.
	 */
	private Card[] cards = new Card[52];
	/**
	 * Número total de cartas tiradas.
	 */
	private int cardCount = 0;
	private Image cardBack;
	private DiceRoller rng;



	public CardHand(BlackMidlet midlet, int cardNumber) {
		this.midlet = midlet;
		try{	
			cardBack = Image.createImage("/img/cartaBlanca.png");
		} catch(IOException e){
			e.printStackTrace();
		}
		
		rng = new DiceRoller();
	}

	/**
	 * Agrega una carta al conjunto, chequeando antes que no se haya tirado ya.
	 * @param owner El índice de la persona que recibe la carta.
	 * Vale 0 para la IA y 1 para el jugador.
	 */
	public final void addCard(int owner) {
		boolean already;
		int rank;
		int suit;

		// Rerolls until the rank/suit pair is unseen, so it ends only while fewer than 52 cards
		// are dealt. clear() must run between rounds.
		do {
			already = false;
			rank = rng.roll(1, 13);
			suit = rng.roll(1, 4);
			// Chequear que la carta generada no haya sido ya tirada.
			for (int i = 0; i < cardCount; i++) {
				if (cards[i].getRank() == rank && cards[i].getSuit() == suit) {
					already = true;
					break;
				}
			}
		} while (already);

		cards[cardCount++] = new Card(owner, this.midlet.getImMazo(), rank, suit);
	}

	public final Image getCardBack() {
		return cardBack;
	}
	
	public final int getCardCount(){
		return cardCount;
	}
	public final Card getCard(int index) {
		return this.cards[index];
	
	}
	public final void clear() {
		// Setting the count to zero empties the hand, since every reader looks only below
		// cardCount.
		cardCount = 0;
		for (int i = 0; i < cardCount; i++) {
			cards[i] = null;
		}
	}
	public final int countCardsForSeat(int seat) {
		int counter = 0;
		for (int i = 0; i < cardCount; i++) {
			if (cards[i].getSeat() == seat) {
				counter++;
			}
		}
		return counter;
	}

	
}

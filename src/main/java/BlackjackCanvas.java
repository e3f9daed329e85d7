/*
 * Runs one blackjack table on a 240x320 screen. A background thread steps a game state machine
 * every frameDelay milliseconds and repaints, while keyPressed moves the cursor, places bets and
 * picks hit, stand or double. Both paths read and write gameState, bet, result and the shared
 * CardHand, whose cards carry seat 0 for the dealer and 1 for the player. The states used are 1
 * betting, 2 deal, 4 player's turn, 6 dealer draws and 7 double, plus 5, which shows the outcome
 * until a key settles the chips and starts a new round.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BlackjackCanvas extends Canvas implements Runnable {

	private BlackMidlet midlet;
	private CardHand hand;
	private BitmapFont redFont, blackFont, menuFont;
	private MensajeView messageBox;
	private Image background;
	private Image starImage;
	private Image dealImage;
	private Image gameImage;
	/**
	 * Cursor index. In state 1 it is 0 for deal and 1 to 4 for chips of 1, 5, 25 and 100; in state
	 * 4 it is 0 hit, 1 stand and 2 double.
	 */
	private int menuSelection = 1;
	private int gameState = 1;
	private int bet = 0;
	private int chips = 2000;
	private boolean running = true;
	private long frameDelay = 150;
	private boolean menuOpen = false;
	/**
	 * Outcome read in state 5: 0 player wins, 1 tie, 2 dealer wins.
	 */
	private int result;
	private int betAmount = 0;
	/**
	 * Upper limit on bet while betting; a chip that would push bet past it is ignored.
	 */
	private int maxBet = 200;

	/** Constructor del BlackjackCanvas */
	public BlackjackCanvas(BlackMidlet midlet1) {
		setFullScreenMode(true);
		midlet = midlet1;
		try {
			background = Image.createImage("/img/fondo.png");
			dealImage = Image.createImage("/img/bot/deal.png");
			gameImage = Image.createImage("/img/bot/juego.png");
			starImage = Image.createImage("/img/estrella.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// All three fonts cut the same sheet and differ only in the color its black pixels become:
		// red, black or white.
		redFont = new BitmapFont("typo1", 9, 12, 0xFF000000, 0xFFCC0000);
		blackFont = new BitmapFont("typo1", 9, 12, 0xFF000000, 0xFF000000);
		menuFont = new BitmapFont("typo1", 9, 12, 0xFF000000, 0xFFFFFFFF);
		hand = new CardHand(midlet, 1);
		messageBox = new MensajeView();

		// The loop starts here, so the canvas begins ticking as soon as it is built.
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * Lays out each card of one seat left to right, 20 pixels apart, in deal order; with
	 * hideSecond the seat's second card shows the back image. With showScore a white round badge
	 * holding handValue is drawn after the last card, 30 pixels lower. Nothing is drawn when the
	 * hand is empty.
	 */
	private void drawHand(Graphics g, int owner, boolean hideSecond,
			boolean showScore, int X, int Y) {

		int shown = 0;
		if (hand.getCardCount() > 0) {
			for (int i = 0; i < hand.getCardCount(); i++) {
				if (hand.getCard(i).getSeat() == owner) {
					if (hideSecond && shown == 1) {
						g.drawImage(hand.getCardBack(), X + shown * 20, Y, Graphics.TOP
								| Graphics.LEFT);
					} else {
						g.drawImage(hand.getCard(i).getImage(), X + shown * 20, Y,
								Graphics.TOP | Graphics.LEFT);
					}
					shown++;
				}
			}
			if (showScore) {
				g.setColor(0xFFFFFF);
				g.fillRoundRect(X + shown * 20, Y + 30, 40, 40, 100, 100);
				g.setColor(0x000000);
				g.drawRoundRect(X + shown * 20, Y + 30, 40, 40, 100, 100);
				blackFont.drawText(Integer.toString(handValue(owner)), g, X + 10
						+ (shown * 20), Y + 43);
			}
		}

	}

	// This method returns the hand value of a given participant.
	private int handValue(int owner) {
		// min counts every ace as 1; max counts the first ace as 11 and later ones as 1.
		int min = 0, max = 0;
		for (int i = 0; i < hand.getCardCount(); i++) {
			if (hand.getCard(i).getSeat() == owner) {
				if (hand.getCard(i).getRank() > 1 && hand.getCard(i).getRank() < 10) {
					max += hand.getCard(i).getRank();
					min += hand.getCard(i).getRank();
				} else if (hand.getCard(i).getRank() == 1) {
					min += 1;
					// min was just raised, so max == min - 1 holds only while no ace has been
					// counted as 11; A then A gives min 2, max 12.
					max += (max == min - 1) ? 11 : 1;
				} else if (hand.getCard(i).getRank() >= 10) {
					max += 10;
					min += 10;
				}
			}
		}
		// With no cards for this seat both totals are 0. Otherwise max is used unless it busts:
		// A,7 gives 18, while A,7,9 gives max 27 and falls back to min 17.
		if (min == 0) {
			return max;
		} else {
			if (max <= 21 && max >= min) {
				return max;
			} else {
				return min;
			}
		}
	}

	/** renderiza el jueguito */
	protected final void paint(Graphics g) {

		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(background, 120, 0, Graphics.HCENTER | Graphics.TOP);
		// The dealer's second card stays face down, and the dealer total hidden, while dealing and
		// during the player's turn.
		if (gameState == 2 || gameState == 4) {
			drawHand(g, 0, true, false, 80, 80);
		} else {
			drawHand(g, 0, false, true, 80, 80);
		}
		drawHand(g, 1, false, true, 80, 160);
		blackFont.drawText("$" + TextUtil.puntosPlata(chips), g, 170, 265);
		redFont.drawText("Pozo- $" + bet, g, 145, 300);

		messageBox.dibujar(g,20);
		// Betting state draws the deal and chip strip with a star over the current menuSelection.
		if (gameState == 1) {
			g.drawImage(dealImage, 11, 255, Graphics.TOP | Graphics.LEFT);
			switch (menuSelection){
			case 0:
				g.drawImage(starImage, 25, 270, Graphics.TOP | Graphics.LEFT);
				break;
			case 1:
				g.drawImage(starImage, 68, 270, Graphics.TOP | Graphics.LEFT);
				break;
			case 2:
				g.drawImage(starImage, 92, 270, Graphics.TOP | Graphics.LEFT);
				break;
			case 3:
				g.drawImage(starImage, 120, 270, Graphics.TOP | Graphics.LEFT);
				break;
			case 4:
				g.drawImage(starImage, 145, 270, Graphics.TOP | Graphics.LEFT);
				break;

			}

		} else if (gameState == 4) {
			// Player's turn draws the action strip; the star steps down 10 pixels per option.
			g.drawImage(gameImage, 11, 252, Graphics.TOP | Graphics.LEFT);
			switch (menuSelection) {
				case 0:
					g.drawImage(starImage, 50, 250, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					g.drawImage(starImage, 50, 260, Graphics.TOP | Graphics.LEFT);
					break;
				case 2:
					g.drawImage(starImage, 50, 270, Graphics.TOP | Graphics.LEFT);
					break;
			}
		}

		// A closed exit menu shows a small red triangle as a hint; an open one shows the SALIR
		// box.
		if (!menuOpen) {
			g.setColor(0xCC0000);
			g.drawLine(5, 310, 21, 310);
			g.drawLine(5, 310, 13, 317);
			g.drawLine(13, 317, 21, 310);
		} else {
			g.setColor(0x24451E);
			g.fillRect(3, 305, 50, 15);
			menuFont.drawText("SALIR", g, 4, 305);
			g.setColor(0xFFFFFF);
			g.drawRect(3, 305, 50, 20);
		}
		g.setColor(0xCC0000);
		g.drawRect(1, 1, 238, 318);
	}

	public final void run() {

		// Each tick handles the current state once, then repaints and sleeps; states 1 and 5 do
		// nothing here and wait for keys.
		while (running) {
			if (gameState == 2) {
				// A deal with no bet is refused, with a message, and play returns to betting.
				if (bet == 0)
				{
					messageBox.setMensaje("Primero tenes que realizar una apuesta. ");
					messageBox.setVisible(true);
					gameState = 1;
				} else
				{
					// The dealer, seat 0, gets two cards before the player, seat 1.
					for (int i = 0; i < 2; i++) {
						hand.addCard(0);
					}
					for (int i = 0; i < 2; i++) {
						hand.addCard(1);
					}
					gameState = 4;
				}
			} else if (gameState == 4) {
				// Hits are added by keyPressed; this tick only checks whether they busted the
				// player.
				if (handValue(1) > 21) {
					messageBox.setMensaje("El dealer gana!");
					messageBox.setVisible(true);
					result = 2;
					gameState = 5;
				}
			} else if (gameState == 6) {
				// The dealer draws one card per tick while under 17 and behind the player, so this
				// block re-runs until a branch sets state 5. For example, with dealer 15 and
				// player 18 the dealer draws; if that card brings the dealer to 20, the next tick
				// reports a dealer win with 20.
				int dealerScore = this.handValue(0);
				int playerScore = this.handValue(1);
				int dealerCards = hand.countCardsForSeat(0);
				int playerCards = hand.countCardsForSeat(1);
				// A 21 made with exactly two cards counts as blackjack and beats a 21 made with
				// more cards.
				if (dealerScore == 21) {
					if (playerScore == 21) {
						if (dealerCards == 2 && playerCards == 2) {
							result = 1;
							messageBox.setMensaje("Los dos tienen BlackJack, jugada empatada.");
						} else if (dealerCards == 2 && playerCards > 2) {
							result = 2;
							messageBox.setMensaje("El dealer tiene BlackJack");
						} else if (dealerCards > 2 && playerCards == 2) {
							result = 0;
							messageBox.setMensaje("Ganaste con BlackJack");
						} else {
							result = 1;
							messageBox.setMensaje("Jugada empatada");
						}
					} else {
						result = 2;
						System.out.println("tiene " + dealerCards);
						if (dealerCards == 2) {
							messageBox.setMensaje("El dealer tiene BlackJack");
						} else {
							messageBox.setMensaje("El dealer gana con 21");
						}
					}
					messageBox.setVisible(true);
					gameState = 5;
				} else if (dealerScore < 17 && playerScore > dealerScore) {
					hand.addCard(0);
				} else if (playerScore == dealerScore) {
						result = 1;
						gameState = 5;
						messageBox.setMensaje("Jugada Empatada");
						messageBox.setVisible(true);
				} else if (playerScore < dealerScore && dealerScore <= 21) {
					result = 2;
					gameState = 5;
					messageBox.setMensaje("El dealer gana con " + dealerScore);
					messageBox.setVisible(true);
					System.out.println("esta aca");
				} else if (dealerScore > 21 || dealerScore < playerScore) {
					result = 0;
					gameState = 5;
					messageBox.setMensaje("El dealer pierde");
					messageBox.setVisible(true);
				}
			} else if (gameState == 7) {
				// On a double the bet doubles and the player takes exactly one card, then either
				// busts or hands over to the dealer.
				bet = bet * 2;
				hand.addCard(1);
				if (handValue(1) > 21) {
					messageBox.setMensaje("El dealer gana!");
					messageBox.setVisible(true);
					result = 2;
					gameState = 5;
				} else {
					gameState = 6;
				}
			}
			this.repaint();
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	protected final void keyPressed(int keycode) {

		// Any key hides the current message before it is handled, so the press that settles a
		// round also clears its result message.
		messageBox.setVisible(false);

		// Tecla soft: abre o cierra el menu de salida.
		if (keycode == -6) {
			if (menuOpen) {
				menuOpen = false;
			} else {
				menuOpen = true;
			}
		}
		// While the exit menu is open only FIRE acts: it stops the game loop and calls
		// midlet.volverIntro.
		if (menuOpen) {
			int action = getGameAction(keycode);
			switch (action) {
				case Canvas.FIRE:
					running = false;
					midlet.volverIntro();
			}
		} else {
			if (gameState == 1)
			{
				int action = getGameAction(keycode);
				switch (action) {
				case Canvas.LEFT:
					menuSelection -= 1;
					// LEFT and RIGHT wrap the cursor around the five betting options.
					if (menuSelection < 0) {
						menuSelection = 4;
					}
					break;
				case Canvas.RIGHT:
					menuSelection += 1;
					if (menuSelection > 4) {
						menuSelection = 0;
					}
					break;
				case Canvas.FIRE:
					switch (menuSelection) {
					
					case 0:
						gameState = 2;
						break;
					case 1:
						betAmount = 1;
						break;
					case 2:
						betAmount = 5;
						break;
					case 3:
						betAmount = 25;
						break;
					case 4:
						betAmount = 100;
						break;
					}
					// menuSelection > 0 keeps the deal option from adding the previous betAmount.
					// With bet 180, a 25 chip would make 205 > 200, so the bet stays 180.
					if (bet + betAmount <= maxBet && menuSelection > 0) {
						bet += betAmount;
					}
					break;
				}
			} else if (gameState == 4) {
				int action = getGameAction(keycode);
				switch (action) {
				case Canvas.UP:
					menuSelection -= 1;
					if (menuSelection < 0) {
						menuSelection = 2;
					}
					break;
				case Canvas.DOWN:
					menuSelection += 1;
					if (menuSelection > 2) {
						menuSelection = 0;
					}
					break;
				case Canvas.FIRE:
					switch (menuSelection) {
					case 0:
						// A hit only adds the card; the bust check runs on the next loop tick.
						hand.addCard(1);
						break;
					case 1:
						gameState = 6;
						break;
					case 2:
						gameState = 7;
						break;
					}
					break;
				}
			} else if (gameState == 5) {
				// A win pays the bet, or one and a half times it for a two-card 21, so bet 100
				// adds 150. A loss takes the bet, and a tie leaves chips unchanged; then the round
				// resets to betting.
				if (result == 0) {
					boolean blackjack = (hand.countCardsForSeat(1) == 2 && handValue(1) == 21);
					if (blackjack) {
						chips += bet + (bet / 2);
					} else {
						chips += bet;
					}
				} else if (result == 2) {
					chips -= bet;
				}
				bet = 0;
				menuSelection = 1;
				hand.clear();
				gameState = 1;
			}
		}
	}
	
}

/*
 * Starts BlackMidlet in a headless MicroEmulator before each test, drives it by injecting phone
 * key presses, and checks its screens and game state. Private fields of BlackjackCanvas, CardHand,
 * Game and Mazo are read and overwritten by reflection, so a test can plant a known hand, bet or
 * state and then let the game react. Each key press waits for the display's event queue to catch
 * up, and waitFor polls for up to five seconds, so assertions run only after the emulator threads
 * have acted. In the result field, as these tests use it, 0 is a player win, 1 a tie and 2 a
 * dealer win.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** Arranca BlackMidlet como lo arranca MicroEmulator y juega con las teclas del telefono. */
public class BlackMidletTest {

	/**
	 * Shared by all tests and filled from emulator threads, so it uses the synchronized Vector; it
	 * is never cleared, so messages from earlier tests remain in it.
	 */
	private static final List<String> mensajes = new Vector<String>();
	static {
		// Registered once when the class loads; only the message text is kept, while level, title
		// and throwable are dropped.
		Message.addListener((level, title, text, throwable) -> mensajes.add(text));
	}

	private BlackMidlet midlet;

	@Before
	public void start() throws Exception {
		// Launches a fresh emulator each time; tests also call start again after the MIDlet has
		// exited, to get a new instance.
		Headless.main(new String[] {"--usesystemclassloader", "BlackMidlet"});
		midlet = (BlackMidlet) MIDletBridge.getCurrentMIDlet();
		// Key presses sent before the intro canvas is current would reach another screen, so setup
		// waits for it.
		waitFor(() -> screen() instanceof IntroCanvas);
	}

	@After
	public void stop() {
		// Tests that leave the MIDlet have already replaced the current one, so salir is called
		// only on a MIDlet that is still current.
		if (MIDletBridge.getCurrentMIDlet() == midlet) {
			midlet.salir();
		}
	}

	@Test
	public void startShowsIntroWithDeckLoaded() {
		assertNotNull(midlet.getImMazo());
		assertTrue(screen() instanceof IntroCanvas);
	}

	@Test
	public void introMenuPlaysExitsAndAsksForMoreGames() throws Exception {
		// From the intro menu, DOWN then FIRE opens the table; UP then FIRE, and a plain FIRE,
		// each end the MIDlet, and the plain FIRE also posts the message checked below.
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		waitFor(() -> screen() instanceof BlackjackCanvas);

		// start relaunches the emulator and reassigns midlet, so the following waits compare
		// against the new instance.
		start();
		press(Canvas.UP);
		press(Canvas.FIRE);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);

		start();
		press(Canvas.FIRE);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
		waitFor(() -> mensajes.toString().contains("http://www.juegos.example"));
	}

	@Test
	public void bettingNeedsPotAndCapsItAt200() throws Exception {
		BlackjackCanvas table = openTable();
		CardHand hand = hand(table);
		// LEFT then FIRE starts a new round: state 1, with no cards and no bet.
		press(Canvas.LEFT);
		press(Canvas.FIRE);
		waitFor(() -> intField(table, "gameState") == 1);
		assertEquals(0, hand.getCardCount());
		assertEquals(0, intField(table, "bet"));

		// Each RIGHT moves to the next chip, worth 1, 5, 25 and 100, so the bet grows to 1, 6, 31
		// and 131.
		int[] pots = {1, 6, 31, 131};
		for (int pot : pots) {
			press(Canvas.RIGHT);
			press(Canvas.FIRE);
			assertEquals(pot, intField(table, "bet"));
		}
		// Another 100 would make 231, which is over the 200 cap, so the bet stays at 131.
		press(Canvas.FIRE);
		assertEquals(131, intField(table, "bet"));
		// The next option deals: state 4, with two cards for the dealer (seat 0) and two for the
		// player (seat 1).
		press(Canvas.RIGHT);
		press(Canvas.FIRE);
		waitFor(() -> intField(table, "gameState") == 4);
		assertEquals(2, hand.countCardsForSeat(0));
		assertEquals(2, hand.countCardsForSeat(1));
	}

	@Test
	public void playingHitStandAndDouble() throws Exception {
		BlackjackCanvas table = openTable();
		CardHand hand = hand(table);
		// The player holds 10 + 10 + 11 = 31, so a hit adds a fourth card and the dealer wins
		// (result 2).
		setHand(table, new int[] {10, 7}, new int[] {13, 12, 1});
		set(table, "gameState", 4);
		press(Canvas.UP); // pedir
		press(Canvas.FIRE);
		waitFor(() -> intField(table, "gameState") == 5);
		assertEquals(4, hand.countCardsForSeat(1));
		assertEquals(2, intField(table, "result"));

		press(Canvas.FIRE);
		// The dealer has 16 and no ace, so exactly one card ends the dealer's turn: the lowest
		// card gives 18, and an ace counted as 11 gives 27; the result then compares that total
		// with the player's 20.
		setHand(table, new int[] {10, 6}, new int[] {10, 10});
		set(table, "gameState", 4);
		press(Canvas.FIRE); // plantarse
		waitFor(() -> intField(table, "gameState") == 5);
		int dealer = value(table, 0);
		assertEquals(3, hand.countCardsForSeat(0));
		assertEquals(dealer > 21 || dealer < 20 ? 0 : dealer == 20 ? 1 : 2, intField(table, "result"));

		press(Canvas.FIRE);
		// Doubling turns the 50 bet into 100 and gives the player one card; 2 + 3 plus any card is
		// at most 16, below the dealer's 20, so the dealer keeps two cards and wins.
		setHand(table, new int[] {10, 10}, new int[] {2, 3});
		set(table, "bet", 50);
		set(table, "gameState", 4);
		press(Canvas.DOWN); // doblar
		press(Canvas.FIRE);
		waitFor(() -> intField(table, "gameState") == 5);
		assertEquals(100, intField(table, "bet"));
		assertEquals(3, hand.countCardsForSeat(1));
		assertEquals(2, hand.countCardsForSeat(0));
		assertEquals(2, intField(table, "result"));
	}

	@Test
	public void payoutSettlesThePotAndClearsTheTable() throws Exception {
		BlackjackCanvas table = openTable();
		// A player win pays the bet (+100), a win with ace and king pays 150 on a 100 bet, a
		// dealer win takes the bet, and a tie leaves the chips unchanged.
		int[][] cases = { // resultado, cartas del jugador, cambio de saldo
				{0, 10, 9, 100}, {0, 1, 13, 150}, {2, 10, 9, -100}, {1, 10, 9, 0}};
		for (int[] c : cases) {
			setHand(table, new int[] {10, 7}, new int[] {c[1], c[2]});
			set(table, "bet", 100);
			set(table, "result", c[0]);
			set(table, "gameState", 5);
			// FIRE in state 5 settles the hand: chips change, bet and hand are cleared, and the
			// round restarts in state 1.
			int chips = intField(table, "chips");
			press(Canvas.FIRE);
			assertEquals(chips + c[3], intField(table, "chips"));
			assertEquals(0, intField(table, "bet"));
			assertEquals(0, hand(table).getCardCount());
			assertEquals(1, intField(table, "gameState"));
		}
	}

	@Test
	public void olderTableBustLosesThePot() throws Exception {
		// The first three deck slots become tens and indiceCarta is set to 3; estado JUGANDO with
		// a pot of 100 then lets the Game reach FIN_MANO on its own.
		Game game = new Game(midlet);
		Mazo mazo = (Mazo) get(game, "mazo");
		Carta[] cartas = (Carta[]) get(mazo, "cartas");
		for (int k = 0; k < 3; k++) {
			cartas[k] = new Carta(1, midlet.getImMazo(), 10, k + 1);
		}
		set(mazo, "indiceCarta", 3);
		set(game, "pozo", 100);
		set(game, "estado", Game.JUGANDO);
		waitFor(() -> intField(game, "estado") == Game.FIN_MANO);
		// The Game is made current so that the FIRE press reaches it; after that press isPlay is
		// cleared, and the balance must be 1900.
		Display.getDisplay(midlet).setCurrent(game);
		waitFor(() -> screen() == game);
		press(Canvas.FIRE);
		field(game, "isPlay").setBoolean(game, false);
		assertEquals(1900, intField(game, "balance"));
	}

	@Test
	public void salirMenuGoesBackToIntro() throws Exception {
		BlackjackCanvas table = openTable();
		// The raw key code -6 goes straight to key instead of through getKeyCode; FIRE then
		// confirms, which clears the canvas's running flag and returns to the intro.
		key(-6);
		press(Canvas.FIRE);
		assertFalse((Boolean) field(table, "running").get(table));
		waitFor(() -> screen() instanceof IntroCanvas);
	}

	@Test
	public void handValueCountsOnlyTheFirstAceAsEleven() throws Exception {
		BlackjackCanvas table = openTable();
		// Face cards count 10 and only the first ace counts 11, with no lowering on a bust:
		// {1,1,9} is 11 + 1 + 9 = 21, {1,5,1} is 11 + 5 + 1 = 17, and {13,12,5} stays at 25.
		int[][] hands = {{1, 13}, {1, 1}, {1, 1, 9}, {1, 5, 1}, {13, 12, 5}};
		int[] values = {21, 12, 21, 17, 25};
		for (int k = 0; k < hands.length; k++) {
			setHand(table, new int[0], hands[k]);
			assertEquals(values[k], value(table, 1));
		}
	}

	@Test
	public void dealerEndDecidesTheHand() throws Exception {
		BlackjackCanvas table = openTable();
		// A two-card 21 ties a two-card 21 but beats a three-card 21, a dealer bust at 25 loses to
		// 19, and 18 against 18 ties.
		assertEquals(1, dealerEnd(table, new int[] {1, 13}, new int[] {1, 12}));
		assertEquals(2, dealerEnd(table, new int[] {1, 13}, new int[] {7, 7, 7}));
		assertEquals(0, dealerEnd(table, new int[] {7, 7, 7}, new int[] {1, 13}));
		assertEquals(2, dealerEnd(table, new int[] {7, 7, 7}, new int[] {10, 9}));
		assertEquals(1, dealerEnd(table, new int[] {10, 8}, new int[] {12, 8}));
		assertEquals(0, dealerEnd(table, new int[] {10, 12, 5}, new int[] {10, 9}));
		assertEquals(2, dealerEnd(table, new int[] {10, 5}, new int[] {10, 3}));
		// The dealer's 15 already beats the player's 13, so in that last case the dealer draws
		// nothing and keeps two cards.
		assertEquals(2, hand(table).countCardsForSeat(0));
	}

	/**
	 * Setting state 6 lets the table finish the hand from the planted cards; the result is read
	 * once the state reaches 5.
	 */
	private int dealerEnd(BlackjackCanvas table, int[] dealer, int[] player) throws Exception {
		setHand(table, dealer, player);
		set(table, "gameState", 6);
		waitFor(() -> intField(table, "gameState") == 5);
		return intField(table, "result");
	}

	private BlackjackCanvas openTable() throws Exception {
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		waitFor(() -> screen() instanceof BlackjackCanvas);
		return (BlackjackCanvas) screen();
	}

	/**
	 * Dealer cards fill the first slots with seat 0, then player cards follow with seat 1, and
	 * suits cycle from 1 to 4; cardCount is set to the total, so leftover entries past it stay in
	 * the array.
	 */
	private void setHand(BlackjackCanvas table, int[] dealer, int[] player) throws Exception {
		CardHand hand = hand(table);
		Card[] cards = (Card[]) get(hand, "cards");
		for (int k = 0; k < dealer.length + player.length; k++) {
			boolean isDealer = k < dealer.length;
			int rank = isDealer ? dealer[k] : player[k - dealer.length];
			cards[k] = new Card(isDealer ? 0 : 1, midlet.getImMazo(), rank, k % 4 + 1);
		}
		set(hand, "cardCount", dealer.length + player.length);
	}

	private static CardHand hand(BlackjackCanvas table) throws Exception {
		return (CardHand) get(table, "hand");
	}

	/** handValue en el hilo del display, como lo llama paint. */
	private int value(BlackjackCanvas table, int seat) throws Exception {
		// handValue is private, so it is fetched by reflection and run on the display thread
		// through callSerially; get throws if it has not run within five seconds.
		Method handValue = BlackjackCanvas.class.getDeclaredMethod("handValue", int.class);
		handValue.setAccessible(true);
		FutureTask<Object> done = new FutureTask<Object>(() -> handValue.invoke(table, seat));
		Display.getDisplay(midlet).callSerially(done);
		return (Integer) done.get(5, TimeUnit.SECONDS);
	}

	private Displayable screen() {
		return Display.getDisplay(midlet).getCurrent();
	}

	private void press(int action) throws Exception {
		// The current screen maps the action to a key code, so it must be a Canvas or the cast
		// fails.
		key(((Canvas) screen()).getKeyCode(action));
	}

	/** La tecla entra por la cola de eventos de MicroEmulator: espera a que se atienda o a que el MIDlet termine. */
	private void key(int keyCode) throws Exception {
		Display display = Display.getDisplay(midlet);
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
		FutureTask<Object> done = new FutureTask<Object>(() -> null);
		display.callSerially(done);
		// The wait also ends when the MIDlet is replaced, so a press that exits the MIDlet does
		// not time out.
		waitFor(() -> done.isDone() || MIDletBridge.getCurrentMIDlet() != midlet);
	}

	private interface Condition {
		boolean holds() throws Exception;
	}

	private static void waitFor(Condition condition) throws Exception {
		// Polls every 10 ms and fails with a "timed out" assertion once five seconds have passed;
		// an exception from the condition propagates to the test.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	private static Field field(Object owner, String name) throws Exception {
		// getDeclaredField looks only in the runtime class itself, not its superclasses, so each
		// name must be declared by that class.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static Object get(Object owner, String name) throws Exception {
		return field(owner, name).get(owner);
	}

	private static int intField(Object owner, String name) throws Exception {
		// getInt fails for a field that is not an int and cannot be widened to one.
		return field(owner, name).getInt(owner);
	}

	private static void set(Object owner, String name, int value) throws Exception {
		field(owner, name).setInt(owner, value);
	}
}

import java.util.Random;

public final class SpareDiceRoller {
	private Random random;

	public SpareDiceRoller() {
		this.random = new Random(
				System.currentTimeMillis());
	}

	/**
	 * Retorna un numero entre min e max.
	 * 
	 * @param min
	 *            El limite inferior.
	 * @param max
	 *            El limite superior.
	 * @return int entre ambos limites.
	 */
	public final int roll(int min, int max) {
		// Both bounds are inclusive, because nextInt(n) yields 0 to n-1: roll(1, 4) gives 1 to 4.
		return random.nextInt(max - min + 1) + min;
	}
}

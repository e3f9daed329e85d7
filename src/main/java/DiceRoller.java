import java.util.Random;

public final class DiceRoller {
	private Random random;

	public DiceRoller() {
		this.random = new Random(
				System.currentTimeMillis());
	}

	/**
	 * Retorna un número entre min e max.
	 * 
	 * @param min
	 *            The lower bound.
	 * @param max
	 *            the upper bound.
	 * @return int entre ambos bounds.
	 */
	public final int roll(int min, int max) {
		// Both bounds are inclusive: roll(1, 13) gives 1 to 13. max must not be below min.
		return random.nextInt(max - min + 1) + min;
	}
}

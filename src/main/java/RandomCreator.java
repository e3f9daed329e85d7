/*
 * Seeded random source; getRandomInt returns a value in start..finish inclusive, such as 1..13 for
 * ranks.
 */
import java.util.Random;

public class RandomCreator {

    Random randomizer;

    public RandomCreator() {
        randomizer = new Random(System.currentTimeMillis());
    }

    public int getRandomInt(int start, int finish) {
        return randomizer.nextInt(finish - start + 1) + start;
    }
}

/*
 * Maps one draw from a Random to an integer derived from the given max and min.
 */
package astral.worldstriall.utilities;

import java.util.Random;

public class RandomLibrary
{
    public RandomLibrary()
    {
    }

    //Return 1 random value  using random generator
    public static int Intervall(Random m_rand, int max, int min)
    {
        if (m_rand == null)
            return max;
        // With max 10 and min 3, min_v is 3, so the result falls in -6..0; a null generator
        // returns max.
        int min_v = (max - ((min + 1)))/2;
        if (min_v == 0)
            return 0;
        int max_v = Integer.MAX_VALUE;
        int delta = max_v/min_v;
        return -(m_rand.nextInt()/(delta) + min_v);
    }
}

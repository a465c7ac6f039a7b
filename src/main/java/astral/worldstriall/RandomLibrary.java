package astral.worldstriall;

import java.util.Random;

public class RandomLibrary 
{

	static public int Intervall(Random r, int Min, int Max)
	{
		// Returns a value from Min to Max. Min 0 and Max 10 give Intervall -5 and a result of 5
		// minus a quotient in -5..5. Min equal to Max gives Intervall 0, and then Min.
		int Intervall = (Min - (Max + 1)) / 2; 
		if (Intervall == 0)
			return Min;
		int Koeff = (Integer.MAX_VALUE / Intervall);
		return Min - (r.nextInt() / Koeff + Intervall);
	}
	
}

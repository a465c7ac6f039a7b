/*
 * Sorts quads in ascending order by the third float, index 2, of their position array.
 */
package astral.worldstriall;

public class Quadhtc implements Comparable<Object>{

	public float[] positionsQuad = new float[12];
	
	@Override
	public int compareTo(Object arg0) {
		float compare1 = ((Quadhtc)arg0).positionsQuad[2];
	    float compare2 = positionsQuad[2];
	    return compare2 < compare1 ? -1 : compare2 == compare1 ? 0 : 1;
	}

}

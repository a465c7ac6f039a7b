/*
 * Fills the arrays that describe one drawable shape: `texels` holds interleaved u,v pairs (pair p
 * at floats 2p and 2p+1) and `colors` holds four floats per cell, red, green, blue and alpha. The
 * texel methods lay down fixed repeating patterns in rows of 10, 20, 40 or 80 pairs, where v is
 * constant along a row and u steps along it. `ccreateTexels20RowsWith3`, `ccreateTexelsSmoothest`,
 * `createTexelsReal_10` and `createBigTexelsReal` first replace `texels` with a new array of N * 2
 * floats and return it, while the other texel methods write into whatever array `texels` already
 * is. No method here allocates `colors`, so it must already hold k * l * 4 floats before a colour
 * method runs. Each colour method writes its alpha from the shared field `alfa`, which
 * `createColors_1` sets to 1 and `createColors_2` sets to 0, so the order of colour calls decides
 * the alpha the other colour methods produce.
 */
package astral.worldstriall.graphics;

public class AstralShape {

	/**
	 * No method here fills this array; only getVertices reads it.
	 */
	float vertices[];
	/**
	 * Cell (i, j) of a k by l colour pass sits at floats (i * l + j) * 4 through (i * l + j) * 4 +
	 * 3, in the order red, green, blue, alpha.
	 */
	float colors[];
	/**
	 * Count of texel pairs. Every texel method uses N * 2 as its float count, and the allocating
	 * ones size `texels` to exactly that.
	 */
	int N;
	/**
	 * Interleaved u,v values. Allocating methods swap in a new array here, so a reference obtained
	 * before such a call no longer matches the field afterwards.
	 */
	float texels[];
	/**
	 * Alpha written into every colour cell. It starts at 255, createColors_1 leaves it at 1 and
	 * createColors_2 leaves it at 0, and createColors_2jkfix, _3jkfix, _3jk, _4jk and _4jk52 only
	 * read it, so their alpha is whichever value was set last.
	 */
	int alfa = 255;

	/**
	 * One pair per grid step, with x in the outer loop and y in the inner loop, so all pairs for
	 * one u come before the next u. u = i / sizeX and v = j / sizeY both lie in [0, 1). Example:
	 * sizeX = 2, sizeY = 2 gives (0,0), (0,0.5), (0.5,0), (0.5,0.5). Nothing is allocated, so
	 * `texels` must already hold 2 * ceil(sizeX) * ceil(sizeY) floats; with a size of 0 or less
	 * nothing is written.
	 */
	public void createTexelsForSingleBig(float sizeX, float sizeY) {
		// Write cursor: it advances by 2 for each pair, so pair number n lands at floats 2n and 2n
		// + 1.
		int k = 0;
		// The counters are floats, so a fractional size still runs whole steps: sizeX = 2.5 runs i
		// = 0, 1, 2, giving three columns whose last u is 2 / 2.5 = 0.8.
		for (float i = 0; i < sizeX; i += 1) {
			for (float j = 0; j < sizeY; j += 1) {
				texels[k + 0] = i / sizeX;
				texels[k + 1] = j / sizeY;
				k += 2;
			}
		}
	}

	/**
	 * Builds a new array of N * 2 floats, discarding the old one. It fills blocks of 160 floats,
	 * which are four rows of 20 pairs with v = 0, 0.5, 1, 0.5. In every row u repeats 0, 0.5, 1,
	 * 0.5. It returns the same array it stored in the field.
	 */
	public float[] ccreateTexels20RowsWith3() {
		
		
		// A new float array starts all zero, so any float the loop does not reach stays (0, 0).
		texels = new float[N * 2];
		int len = (N) * 2;
		// A block starts at i only while i < len - 80, and that block writes floats i to i + 159.
		// With len = 240 only the block at 0 runs, and floats 160 to 239 keep their 0. With len =
		// 320 the blocks at 0 and 160 fill every float.
		for (int i = 0; i < len - 80; i += 160) {
			// First row, pairs 0 to 19: v = 0, and u runs 0, 0.5, 1, 0.5 five times over.
			texels[i + 0] = 0; //left square
			texels[i + 1] = 0;
			texels[i + 2] = 0.5f;
			texels[i + 3] = 0;
			texels[i + 4] = 1;
			texels[i + 5] = 0;
			texels[i + 6] = 0.5f;
			texels[i + 7] = 0;
		
			texels[i + 8] = 0;
			texels[i + 9] = 0;
			texels[i + 10] = 0.5f;
			texels[i + 11] = 0;
			texels[i + 12] = 1;
			texels[i + 13] = 0;
			texels[i + 14] = 0.5f;
			texels[i + 15] = 0;
			
			texels[i + 16] = 0;
			texels[i + 17] = 0;
			texels[i + 18] = 0.5f;
			texels[i + 19] = 0;
			texels[i + 20] = 1;
			texels[i + 21] = 0;
			texels[i + 22] = 0.5f;
			texels[i + 23] = 0;

			texels[i + 24] = 0;
			texels[i + 25] = 0;
			texels[i + 26] = 0.5f;
			texels[i + 27] = 0;
			texels[i + 28] = 1;
			texels[i + 29] = 0;
			texels[i + 30] = 0.5f;
			texels[i + 31] = 0;

			texels[i + 32] = 0;
			texels[i + 33] = 0;
			texels[i + 34] = 0.5f;
			texels[i + 35] = 0;
			texels[i + 36] = 1;
			texels[i + 37] = 0;
			texels[i + 38] = 0.5f;
			texels[i + 39] = 0;
			
			//center-----------

			texels[i + 40] = 0;
			// Second row, from float 40: the same u cycle with v = 0.5.
			texels[i + 41] = 0.5f;
			texels[i + 42] = 0.5f;
			texels[i + 43] = 0.5f;
			texels[i + 44] = 1;
			texels[i + 45] = 0.5f;
			texels[i + 46] = 0.5f;
			texels[i + 47] = 0.5f;

			texels[i + 48] = 0;
			texels[i + 49] = 0.5f;
			texels[i + 50] = 0.5f;
			texels[i + 51] = 0.5f;
			texels[i + 52] = 1;
			texels[i + 53] = 0.5f;
			texels[i + 54] = 0.5f;
			texels[i + 55] = 0.5f;
			
			texels[i + 56] = 0;
			texels[i + 57] = 0.5f;
			texels[i + 58] = 0.5f;
			texels[i + 59] = 0.5f;
			texels[i + 60] = 1;
			texels[i + 61] = 0.5f;
			texels[i + 62] = 0.5f;
			texels[i + 63] = 0.5f;

			texels[i + 64] = 0;
			texels[i + 65] = 0.5f;
			texels[i + 66] = 0.5f;
			texels[i + 67] = 0.5f;
			texels[i + 68] = 1;
			texels[i + 69] = 0.5f;
			texels[i + 70] = 0.5f;
			texels[i + 71] = 0.5f;

			texels[i + 72] = 0;
			texels[i + 73] = 0.5f;
			texels[i + 74] = 0.5f;
			texels[i + 75] = 0.5f;
			texels[i + 76] = 1;
			texels[i + 77] = 0.5f;
			texels[i + 78] = 0.5f;
			texels[i + 79] = 0.5f;
			
			

			texels[i + 80] = 0;
			// Third row, from float 80: v = 1, the top of the row sequence.
			texels[i + 81] = 1;
			texels[i + 82] = 0.5f;
			texels[i + 83] = 1;
			texels[i + 84] = 1;
			texels[i + 85] = 1;
			texels[i + 86] = 0.5f;
			texels[i + 87] = 1;

			texels[i + 88] = 0;
			texels[i + 89] = 1;
			texels[i + 90] = 0.5f;
			texels[i + 91] = 1;
			texels[i + 92] = 1;
			texels[i + 93] = 1;
			texels[i + 94] = 0.5f;
			texels[i + 95] = 1;
			
			texels[i + 96] = 0;
			texels[i + 97] = 1;
			texels[i + 98] = 0.5f;
			texels[i + 99] = 1;
			texels[i + 100] = 1;
			texels[i + 101] = 1;
			texels[i + 102] = 0.5f;
			texels[i + 103] = 1;

			texels[i + 104] = 0;
			texels[i + 105] = 1;
			texels[i + 106] = 0.5f;
			texels[i + 107] = 1;
			texels[i + 108] = 1;
			texels[i + 109] = 1;
			texels[i + 110] = 0.5f;
			texels[i + 111] = 1;

			texels[i + 112] = 0;
			texels[i + 113] = 1;
			texels[i + 114] = 0.5f;
			texels[i + 115] = 1;
			texels[i + 116] = 1;
			texels[i + 117] = 1;
			texels[i + 118] = 0.5f;
			texels[i + 119] = 1;
			
			texels[i + 120] = 0;
			// Fourth row, from float 120: v falls back to 0.5. The next block restarts at v = 0,
			// so v runs 0, 0.5, 1, 0.5, 0 and onward across rows without a jump from 1 to 0.
			texels[i + 121] = 0.5f;
			texels[i + 122] = 0.5f;
			texels[i + 123] = 0.5f;
			texels[i + 124] = 1;
			texels[i + 125] = 0.5f;
			texels[i + 126] = 0.5f;
			texels[i + 127] = 0.5f;

			texels[i + 128] = 0;
			texels[i + 129] = 0.5f;
			texels[i + 130] = 0.5f;
			texels[i + 131] = 0.5f;
			texels[i + 132] = 1;
			texels[i + 133] = 0.5f;
			texels[i + 134] = 0.5f;
			texels[i + 135] = 0.5f;
			
			texels[i + 136] = 0;
			texels[i + 137] = 0.5f;
			texels[i + 138] = 0.5f;
			texels[i + 139] = 0.5f;
			texels[i + 140] = 1;
			texels[i + 141] = 0.5f;
			texels[i + 142] = 0.5f;
			texels[i + 143] = 0.5f;

			texels[i + 144] = 0;
			texels[i + 145] = 0.5f;
			texels[i + 146] = 0.5f;
			texels[i + 147] = 0.5f;
			texels[i + 148] = 1;
			texels[i + 149] = 0.5f;
			texels[i + 150] = 0.5f;
			texels[i + 151] = 0.5f;

			texels[i + 152] = 0;
			texels[i + 153] = 0.5f;
			texels[i + 154] = 0.5f;
			texels[i + 155] = 0.5f;
			texels[i + 156] = 1;
			texels[i + 157] = 0.5f;
			texels[i + 158] = 0.5f;
			texels[i + 159] = 0.5f;

		}

		// Returns the field's own array, so the caller and any later texel method that does not
		// allocate work on the same floats.
		return texels;

	}

	/**
	 * Writes into the existing array in blocks of 80 floats, which are two rows of 20 pairs, v = 0
	 * then v = 1, with u alternating 0 and 1. The loop runs while i < N * 2 and each pass writes
	 * 80 floats, so the array must reach the end of the last block. With N = 100 (len 200) the
	 * blocks start at 0, 80 and 160, and the last one reaches float 239.
	 */
	void createTexels20() {

		int len = (N)*2;
		for (int i = 0; i < len; i += 80) {
			// Row with v = 0: the pairs alternate (0,0) and (1,0) for 20 pairs.
			texels[i + 0] = 0; //cells
			texels[i + 1] = 0;
			texels[i + 2] = 1;
			texels[i + 3] = 0;
			texels[i + 4] = 0;
			texels[i + 5] = 0;
			texels[i + 6] = 1;
			texels[i + 7] = 0;

			texels[i + 8] = 0;
			texels[i + 9] = 0;
			texels[i + 10] = 1;
			texels[i + 11] = 0;
			texels[i + 12] = 0;
			texels[i + 13] = 0;
			texels[i + 14] = 1;
			texels[i + 15] = 0;

			texels[i + 16] = 0;
			texels[i + 17] = 0;
			texels[i + 18] = 1;
			texels[i + 19] = 0;
			texels[i + 20] = 0;
			texels[i + 21] = 0;
			texels[i + 22] = 1;
			texels[i + 23] = 0;

			texels[i + 24] = 0;
			texels[i + 25] = 0;
			texels[i + 26] = 1;
			texels[i + 27] = 0;
			texels[i + 28] = 0;
			texels[i + 29] = 0;
			texels[i + 30] = 1;
			texels[i + 31] = 0;

			texels[i + 32] = 0;
			texels[i + 33] = 0;
			texels[i + 34] = 1;
			texels[i + 35] = 0;
			texels[i + 36] = 0;
			texels[i + 37] = 0;
			texels[i + 38] = 1;
			texels[i + 39] = 0;

			texels[i + 40] = 0;
			// From float 40 the second row has v = 1, with pairs alternating (0,1) and (1,1).
			texels[i + 41] = 1;
			texels[i + 42] = 1;
			texels[i + 43] = 1;
			texels[i + 44] = 0;
			texels[i + 45] = 1;
			texels[i + 46] = 1;
			texels[i + 47] = 1;

			texels[i + 48] = 0;
			texels[i + 49] = 1;
			texels[i + 50] = 1;
			texels[i + 51] = 1;
			texels[i + 52] = 0;
			texels[i + 53] = 1;
			texels[i + 54] = 1;
			texels[i + 55] = 1;

			texels[i + 56] = 0;
			texels[i + 57] = 1;
			texels[i + 58] = 1;
			texels[i + 59] = 1;
			texels[i + 60] = 0;
			texels[i + 61] = 1;
			texels[i + 62] = 1;
			texels[i + 63] = 1;

			texels[i + 64] = 0;
			texels[i + 65] = 1;
			texels[i + 66] = 1;
			texels[i + 67] = 1;
			texels[i + 68] = 0;
			texels[i + 69] = 1;
			texels[i + 70] = 1;
			texels[i + 71] = 1;

			texels[i + 72] = 0;
			texels[i + 73] = 1;
			texels[i + 74] = 1;
			texels[i + 75] = 1;
			texels[i + 76] = 0;
			texels[i + 77] = 1;
			texels[i + 78] = 1;
			texels[i + 79] = 1;
		}

	}

	/**
	 * The same scheme as createTexels20, but with rows of 40 pairs, so each block is 160 floats:
	 * 40 pairs at v = 0, then 40 at v = 1. A block starting at any i < N * 2 writes up to i + 159,
	 * so the array must reach that far.
	 */
	public void createTexels40() {

		int len = (N)*2;
		for (int i = 0; i < len; i += 160) {
			// Floats 0 to 79 of the block are pairs 0 to 39, all with v = 0 and u alternating 0
			// and 1.
			texels[i + 0] = 0; //cells
			texels[i + 1] = 0;
			texels[i + 2] = 1;
			texels[i + 3] = 0;
			texels[i + 4] = 0;
			texels[i + 5] = 0;
			texels[i + 6] = 1;
			texels[i + 7] = 0;

			texels[i + 8] = 0;
			texels[i + 9] = 0;
			texels[i + 10] = 1;
			texels[i + 11] = 0;
			texels[i + 12] = 0;
			texels[i + 13] = 0;
			texels[i + 14] = 1;
			texels[i + 15] = 0;

			texels[i + 16] = 0;
			texels[i + 17] = 0;
			texels[i + 18] = 1;
			texels[i + 19] = 0;
			texels[i + 20] = 0;
			texels[i + 21] = 0;
			texels[i + 22] = 1;
			texels[i + 23] = 0;

			texels[i + 24] = 0;
			texels[i + 25] = 0;
			texels[i + 26] = 1;
			texels[i + 27] = 0;
			texels[i + 28] = 0;
			texels[i + 29] = 0;
			texels[i + 30] = 1;
			texels[i + 31] = 0;

			texels[i + 32] = 0;
			texels[i + 33] = 0;
			texels[i + 34] = 1;
			texels[i + 35] = 0;
			texels[i + 36] = 0;
			texels[i + 37] = 0;
			texels[i + 38] = 1;
			texels[i + 39] = 0;
			
			texels[i + 40] = 0;
			texels[i + 41] = 0;
			texels[i + 42] = 1;
			texels[i + 43] = 0;
			texels[i + 44] = 0;
			texels[i + 45] = 0;
			texels[i + 46] = 1;
			texels[i + 47] = 0;

			texels[i + 48] = 0;
			texels[i + 49] = 0;
			texels[i + 50] = 1;
			texels[i + 51] = 0;
			texels[i + 52] = 0;
			texels[i + 53] = 0;
			texels[i + 54] = 1;
			texels[i + 55] = 0;
			
			texels[i + 56] = 0;
			texels[i + 57] = 0;
			texels[i + 58] = 1;
			texels[i + 59] = 0;
			texels[i + 60] = 0;
			texels[i + 61] = 0;
			texels[i + 62] = 1;
			texels[i + 63] = 0;

			texels[i + 64] = 0;
			texels[i + 65] = 0;
			texels[i + 66] = 1;
			texels[i + 67] = 0;
			texels[i + 68] = 0;
			texels[i + 69] = 0;
			texels[i + 70] = 1;
			texels[i + 71] = 0;

			texels[i + 72] = 0;
			texels[i + 73] = 0;
			texels[i + 74] = 1;
			texels[i + 75] = 0;
			texels[i + 76] = 0;
			texels[i + 77] = 0;
			texels[i + 78] = 1;
			texels[i + 79] = 0;
			
			texels[i + 80] = 0;
			// From float 80, pairs 40 to 79 repeat the u alternation with v = 1.
			texels[i + 81] = 1;
			texels[i + 82] = 1;
			texels[i + 83] = 1;
			texels[i + 84] = 0;
			texels[i + 85] = 1;
			texels[i + 86] = 1;
			texels[i + 87] = 1;

			texels[i + 88] = 0;
			texels[i + 89] = 1;
			texels[i + 90] = 1;
			texels[i + 91] = 1;
			texels[i + 92] = 0;
			texels[i + 93] = 1;
			texels[i + 94] = 1;
			texels[i + 95] = 1;

			texels[i + 96] = 0;
			texels[i + 97] = 1;
			texels[i + 98] = 1;
			texels[i + 99] = 1;
			texels[i + 100] = 0;
			texels[i + 101] = 1;
			texels[i + 102] = 1;
			texels[i + 103] = 1;

			texels[i + 104] = 0;
			texels[i + 105] = 1;
			texels[i + 106] = 1;
			texels[i + 107] = 1;
			texels[i + 108] = 0;
			texels[i + 109] = 1;
			texels[i + 110] = 1;
			texels[i + 111] = 1;

			texels[i + 112] = 0;
			texels[i + 113] = 1;
			texels[i + 114] = 1;
			texels[i + 115] = 1;
			texels[i + 116] = 0;
			texels[i + 117] = 1;
			texels[i + 118] = 1;
			texels[i + 119] = 1;

			texels[i + 120] = 0;
			texels[i + 121] = 1;
			texels[i + 122] = 1;
			texels[i + 123] = 1;
			texels[i + 124] = 0;
			texels[i + 125] = 1;
			texels[i + 126] = 1;
			texels[i + 127] = 1;
			
			texels[i + 128] = 0;
			texels[i + 129] = 1;
			texels[i + 130] = 1;
			texels[i + 131] = 1;
			texels[i + 132] = 0;
			texels[i + 133] = 1;
			texels[i + 134] = 1;
			texels[i + 135] = 1;

			texels[i + 136] = 0;
			texels[i + 137] = 1;
			texels[i + 138] = 1;
			texels[i + 139] = 1;
			texels[i + 140] = 0;
			texels[i + 141] = 1;
			texels[i + 142] = 1;
			texels[i + 143] = 1;

			texels[i + 144] = 0;
			texels[i + 145] = 1;
			texels[i + 146] = 1;
			texels[i + 147] = 1;
			texels[i + 148] = 0;
			texels[i + 149] = 1;
			texels[i + 150] = 1;
			texels[i + 151] = 1;

			texels[i + 152] = 0;
			texels[i + 153] = 1;
			texels[i + 154] = 1;
			texels[i + 155] = 1;
			texels[i + 156] = 0;
			texels[i + 157] = 1;
			texels[i + 158] = 1;
			texels[i + 159] = 1;

		}
		
	}
	
/**
 * Rows of 80 pairs: each 320-float block holds 80 pairs at v = 0, then 80 at v = 1, with u
 * alternating 0 and 1. As in the other unguarded versions, a block that starts below N * 2 writes
 * all 320 floats, so the array must reach i + 319.
 */
public void createTexels80() {
		
		int len = (N)*2;
		for (int i = 0; i < len; i += 320) {
			// j only names the block start; it equals i for the whole pass.
			int j = i;
			texels[j + 0] = 0; //cells
			texels[j + 1] = 0;
			texels[j + 2] = 1;
			texels[j + 3] = 0;
			texels[j + 4] = 0;
			texels[j + 5] = 0;
			texels[j + 6] = 1;
			texels[j + 7] = 0;

			texels[j + 8] = 0;
			texels[j + 9] = 0;
			texels[j + 10] = 1;
			texels[j + 11] = 0;
			texels[j + 12] = 0;
			texels[j + 13] = 0;
			texels[j + 14] = 1;
			texels[j + 15] = 0;

			texels[j + 16] = 0;
			texels[j + 17] = 0;
			texels[j + 18] = 1;
			texels[j + 19] = 0;
			texels[j + 20] = 0;
			texels[j + 21] = 0;
			texels[j + 22] = 1;
			texels[j + 23] = 0;

			texels[j + 24] = 0;
			texels[j + 25] = 0;
			texels[j + 26] = 1;
			texels[j + 27] = 0;
			texels[j + 28] = 0;
			texels[j + 29] = 0;
			texels[j + 30] = 1;
			texels[j + 31] = 0;

			texels[j + 32] = 0;
			texels[j + 33] = 0;
			texels[j + 34] = 1;
			texels[j + 35] = 0;
			texels[j + 36] = 0;
			texels[j + 37] = 0;
			texels[j + 38] = 1;
			texels[j + 39] = 0;
			
			texels[j + 40] = 0;
			texels[j + 41] = 0;
			texels[j + 42] = 1;
			texels[j + 43] = 0;
			texels[j + 44] = 0;
			texels[j + 45] = 0;
			texels[j + 46] = 1;
			texels[j + 47] = 0;

			texels[j + 48] = 0;
			texels[j + 49] = 0;
			texels[j + 50] = 1;
			texels[j + 51] = 0;
			texels[j + 52] = 0;
			texels[j + 53] = 0;
			texels[j + 54] = 1;
			texels[j + 55] = 0;
			
			texels[j + 56] = 0;
			texels[j + 57] = 0;
			texels[j + 58] = 1;
			texels[j + 59] = 0;
			texels[j + 60] = 0;
			texels[j + 61] = 0;
			texels[j + 62] = 1;
			texels[j + 63] = 0;

			texels[j + 64] = 0;
			texels[j + 65] = 0;
			texels[j + 66] = 1;
			texels[j + 67] = 0;
			texels[j + 68] = 0;
			texels[j + 69] = 0;
			texels[j + 70] = 1;
			texels[j + 71] = 0;

			texels[j + 72] = 0;
			texels[j + 73] = 0;
			texels[j + 74] = 1;
			texels[j + 75] = 0;
			texels[j + 76] = 0;
			texels[j + 77] = 0;
			texels[j + 78] = 1;
			texels[j + 79] = 0;

			texels[j + 80] = 0;
			texels[j + 81] = 0;
			texels[j + 82] = 1;
			texels[j + 83] = 0;
			texels[j + 84] = 0;
			texels[j + 85] = 0;
			texels[j + 86] = 1;
			texels[j + 87] = 0;

			texels[j + 88] = 0;
			texels[j + 89] = 0;
			texels[j + 90] = 1;
			texels[j + 91] = 0;
			texels[j + 92] = 0;
			texels[j + 93] = 0;
			texels[j + 94] = 1;
			texels[j + 95] = 0;
			
			texels[j + 96] = 0;
			texels[j + 97] = 0;
			texels[j + 98] = 1;
			texels[j + 99] = 0;
			texels[j + 100] = 0;
			texels[j + 101] = 0;
			texels[j + 102] = 1;
			texels[j + 103] = 0;

			texels[j + 104] = 0;
			texels[j + 105] = 0;
			texels[j + 106] = 1;
			texels[j + 107] = 0;
			texels[j + 108] = 0;
			texels[j + 109] = 0;
			texels[j + 110] = 1;
			texels[j + 111] = 0;

			texels[j + 112] = 0;
			texels[j + 113] = 0;
			texels[j + 114] = 1;
			texels[j + 115] = 0;
			texels[j + 116] = 0;
			texels[j + 117] = 0;
			texels[j + 118] = 1;
			texels[j + 119] = 0;

			texels[j + 120] = 0;
			texels[j + 121] = 0;
			texels[j + 122] = 1;
			texels[j + 123] = 0;
			texels[j + 124] = 0;
			texels[j + 125] = 0;
			texels[j + 126] = 1;
			texels[j + 127] = 0;
			
			texels[j + 128] = 0;
			texels[j + 129] = 0;
			texels[j + 130] = 1;
			texels[j + 131] = 0;
			texels[j + 132] = 0;
			texels[j + 133] = 0;
			texels[j + 134] = 1;
			texels[j + 135] = 0;

			texels[j + 136] = 0;
			texels[j + 137] = 0;
			texels[j + 138] = 1;
			texels[j + 139] = 0;
			texels[j + 140] = 0;
			texels[j + 141] = 0;
			texels[j + 142] = 1;
			texels[j + 143] = 0;

			texels[j + 144] = 0;
			texels[j + 145] = 0;
			texels[j + 146] = 1;
			texels[j + 147] = 0;
			texels[j + 148] = 0;
			texels[j + 149] = 0;
			texels[j + 150] = 1;
			texels[j + 151] = 0;

			texels[j + 152] = 0;
			texels[j + 153] = 0;
			texels[j + 154] = 1;
			texels[j + 155] = 0;
			texels[j + 156] = 0;
			texels[j + 157] = 0;
			texels[j + 158] = 1;
			texels[j + 159] = 0;
			
			texels[j + 160] = 0;
			// Float 160 opens the second half of the block: pairs 80 to 159 with v = 1.
			texels[j + 161] = 1;
			texels[j + 162] = 1;
			texels[j + 163] = 1;
			texels[j + 164] = 0;
			texels[j + 165] = 1;
			texels[j + 166] = 1;
			texels[j + 167] = 1;

			texels[j + 168] = 0;
			texels[j + 169] = 1;
			texels[j + 170] = 1;
			texels[j + 171] = 1;
			texels[j + 172] = 0;
			texels[j + 173] = 1;
			texels[j + 174] = 1;
			texels[j + 175] = 1;

			texels[j + 176] = 0;
			texels[j + 177] = 1;
			texels[j + 178] = 1;
			texels[j + 179] = 1;
			texels[j + 180] = 0;
			texels[j + 181] = 1;
			texels[j + 182] = 1;
			texels[j + 183] = 1;

			texels[j + 184] = 0;
			texels[j + 185] = 1;
			texels[j + 186] = 1;
			texels[j + 187] = 1;
			texels[j + 188] = 0;
			texels[j + 189] = 1;
			texels[j + 190] = 1;
			texels[j + 191] = 1;

			texels[j + 192] = 0;
			texels[j + 193] = 1;
			texels[j + 194] = 1;
			texels[j + 195] = 1;
			texels[j + 196] = 0;
			texels[j + 197] = 1;
			texels[j + 198] = 1;
			texels[j + 199] = 1;

			texels[j + 200] = 0;
			texels[j + 201] = 1;
			texels[j + 202] = 1;
			texels[j + 203] = 1;
			texels[j + 204] = 0;
			texels[j + 205] = 1;
			texels[j + 206] = 1;
			texels[j + 207] = 1;
			
			texels[j + 208] = 0;
			texels[j + 209] = 1;
			texels[j + 210] = 1;
			texels[j + 211] = 1;
			texels[j + 212] = 0;
			texels[j + 213] = 1;
			texels[j + 214] = 1;
			texels[j + 215] = 1;

			texels[j + 216] = 0;
			texels[j + 217] = 1;
			texels[j + 218] = 1;
			texels[j + 219] = 1;
			texels[j + 220] = 0;
			texels[j + 221] = 1;
			texels[j + 222] = 1;
			texels[j + 223] = 1;

			texels[j + 224] = 0;
			texels[j + 225] = 1;
			texels[j + 226] = 1;
			texels[j + 227] = 1;
			texels[j + 228] = 0;
			texels[j + 229] = 1;
			texels[j + 230] = 1;
			texels[j + 231] = 1;

			texels[j + 232] = 0;
			texels[j + 233] = 1;
			texels[j + 234] = 1;
			texels[j + 235] = 1;
			texels[j + 236] = 0;
			texels[j + 237] = 1;
			texels[j + 238] = 1;
			texels[j + 239] = 1;
			
			texels[j + 240] = 0;
			texels[j + 241] = 1;
			texels[j + 242] = 1;
			texels[j + 243] = 1;
			texels[j + 244] = 0;
			texels[j + 245] = 1;
			texels[j + 246] = 1;
			texels[j + 247] = 1;

			texels[j + 248] = 0;
			texels[j + 249] = 1;
			texels[j + 250] = 1;
			texels[j + 251] = 1;
			texels[j + 252] = 0;
			texels[j + 253] = 1;
			texels[j + 254] = 1;
			texels[j + 255] = 1;

			texels[j + 256] = 0;
			texels[j + 257] = 1;
			texels[j + 258] = 1;
			texels[j + 259] = 1;
			texels[j + 260] = 0;
			texels[j + 261] = 1;
			texels[j + 262] = 1;
			texels[j + 263] = 1;

			texels[j + 264] = 0;
			texels[j + 265] = 1;
			texels[j + 266] = 1;
			texels[j + 267] = 1;
			texels[j + 268] = 0;
			texels[j + 269] = 1;
			texels[j + 270] = 1;
			texels[j + 271] = 1;

			texels[j + 272] = 0;
			texels[j + 273] = 1;
			texels[j + 274] = 1;
			texels[j + 275] = 1;
			texels[j + 276] = 0;
			texels[j + 277] = 1;
			texels[j + 278] = 1;
			texels[j + 279] = 1;

			texels[j + 280] = 0;
			texels[j + 281] = 1;
			texels[j + 282] = 1;
			texels[j + 283] = 1;
			texels[j + 284] = 0;
			texels[j + 285] = 1;
			texels[j + 286] = 1;
			texels[j + 287] = 1;
			
			texels[j + 288] = 0;
			texels[j + 289] = 1;
			texels[j + 290] = 1;
			texels[j + 291] = 1;
			texels[j + 292] = 0;
			texels[j + 293] = 1;
			texels[j + 294] = 1;
			texels[j + 295] = 1;

			texels[j + 296] = 0;
			texels[j + 297] = 1;
			texels[j + 298] = 1;
			texels[j + 299] = 1;
			texels[j + 300] = 0;
			texels[j + 301] = 1;
			texels[j + 302] = 1;
			texels[j + 303] = 1;

			texels[j + 304] = 0;
			texels[j + 305] = 1;
			texels[j + 306] = 1;
			texels[j + 307] = 1;
			texels[j + 308] = 0;
			texels[j + 309] = 1;
			texels[j + 310] = 1;
			texels[j + 311] = 1;

			texels[j + 312] = 0;
			texels[j + 313] = 1;
			texels[j + 314] = 1;
			texels[j + 315] = 1;
			texels[j + 316] = 0;
			texels[j + 317] = 1;
			texels[j + 318] = 1;
			texels[j + 319] = 1;

		}
		
	}

	/**
	 * Writes into the existing array in 80-float blocks of two rows of 20 pairs, v = 0 then v = 1.
	 * In each row u repeats 0, 0.5, 1, 0.5. Every block that starts below N * 2 writes all 80
	 * floats.
	 */
	void createBigTexels20() {
		int len = N * 2;
		for (int i = 0; i < len; i += 80) {
			texels[i + 0] = 0; //left square
			texels[i + 1] = 0;
			texels[i + 2] = 0.5f;
			texels[i + 3] = 0;
			texels[i + 4] = 1;
			texels[i + 5] = 0;
			texels[i + 6] = 0.5f;
			texels[i + 7] = 0;
		
			texels[i + 8] = 0;
			texels[i + 9] = 0;
			texels[i + 10] = 0.5f;
			texels[i + 11] = 0;
			texels[i + 12] = 1;
			texels[i + 13] = 0;
			texels[i + 14] = 0.5f;
			texels[i + 15] = 0;
			
			texels[i + 16] = 0;
			texels[i + 17] = 0;
			texels[i + 18] = 0.5f;
			texels[i + 19] = 0;
			texels[i + 20] = 1;
			texels[i + 21] = 0;
			texels[i + 22] = 0.5f;
			texels[i + 23] = 0;

			texels[i + 24] = 0;
			texels[i + 25] = 0;
			texels[i + 26] = 0.5f;
			texels[i + 27] = 0;
			texels[i + 28] = 1;
			texels[i + 29] = 0;
			texels[i + 30] = 0.5f;
			texels[i + 31] = 0;

			texels[i + 32] = 0;
			texels[i + 33] = 0;
			texels[i + 34] = 0.5f;
			texels[i + 35] = 0;
			texels[i + 36] = 1;
			texels[i + 37] = 0;
			texels[i + 38] = 0.5f;
			texels[i + 39] = 0;

			texels[i + 40] = 0;
			// Second row from float 40: the same u cycle with v = 1.
			texels[i + 41] = 1;
			texels[i + 42] = 0.5f;
			texels[i + 43] = 1;
			texels[i + 44] = 1;
			texels[i + 45] = 1;
			texels[i + 46] = 0.5f;
			texels[i + 47] = 1;

			texels[i + 48] = 0;
			texels[i + 49] = 1;
			texels[i + 50] = 0.5f;
			texels[i + 51] = 1;
			texels[i + 52] = 1;
			texels[i + 53] = 1;
			texels[i + 54] = 0.5f;
			texels[i + 55] = 1;
			
			texels[i + 56] = 0;
			texels[i + 57] = 1;
			texels[i + 58] = 0.5f;
			texels[i + 59] = 1;
			texels[i + 60] = 1;
			texels[i + 61] = 1;
			texels[i + 62] = 0.5f;
			texels[i + 63] = 1;

			texels[i + 64] = 0;
			texels[i + 65] = 1;
			texels[i + 66] = 0.5f;
			texels[i + 67] = 1;
			texels[i + 68] = 1;
			texels[i + 69] = 1;
			texels[i + 70] = 0.5f;
			texels[i + 71] = 1;

			texels[i + 72] = 0;
			texels[i + 73] = 1;
			texels[i + 74] = 0.5f;
			texels[i + 75] = 1;
			texels[i + 76] = 1;
			texels[i + 77] = 1;
			texels[i + 78] = 0.5f;
			texels[i + 79] = 1;

		}
		
	}
	
	
	/**
	 * Blocks of 120 floats, which are three rows of 20 pairs with v = 0, 0.5 and 1, and u
	 * repeating 0, 0.5, 1, 0.5. The next block restarts at v = 0, so v jumps from 1 straight to 0
	 * between blocks, unlike the 160-float versions, which pass back through 0.5. The loop allows
	 * any start below N * 2 and writes 120 floats from it.
	 */
	void createTexels20_3() {
		int len = (N ) * 2;
		for (int i = 0; i < len; i += 120) {
			texels[i + 0] = 0; //left square
			texels[i + 1] = 0;
			texels[i + 2] = 0.5f;
			texels[i + 3] = 0;
			texels[i + 4] = 1;
			texels[i + 5] = 0;
			texels[i + 6] = 0.5f;
			texels[i + 7] = 0;
		
			texels[i + 8] = 0;
			texels[i + 9] = 0;
			texels[i + 10] = 0.5f;
			texels[i + 11] = 0;
			texels[i + 12] = 1;
			texels[i + 13] = 0;
			texels[i + 14] = 0.5f;
			texels[i + 15] = 0;
			
			texels[i + 16] = 0;
			texels[i + 17] = 0;
			texels[i + 18] = 0.5f;
			texels[i + 19] = 0;
			texels[i + 20] = 1;
			texels[i + 21] = 0;
			texels[i + 22] = 0.5f;
			texels[i + 23] = 0;

			texels[i + 24] = 0;
			texels[i + 25] = 0;
			texels[i + 26] = 0.5f;
			texels[i + 27] = 0;
			texels[i + 28] = 1;
			texels[i + 29] = 0;
			texels[i + 30] = 0.5f;
			texels[i + 31] = 0;

			texels[i + 32] = 0;
			texels[i + 33] = 0;
			texels[i + 34] = 0.5f;
			texels[i + 35] = 0;
			texels[i + 36] = 1;
			texels[i + 37] = 0;
			texels[i + 38] = 0.5f;
			texels[i + 39] = 0;
			
			//center-----------

			texels[i + 40] = 0;
			// Middle row, floats 40 to 79, with v = 0.5.
			texels[i + 41] = 0.5f;
			texels[i + 42] = 0.5f;
			texels[i + 43] = 0.5f;
			texels[i + 44] = 1;
			texels[i + 45] = 0.5f;
			texels[i + 46] = 0.5f;
			texels[i + 47] = 0.5f;

			texels[i + 48] = 0;
			texels[i + 49] = 0.5f;
			texels[i + 50] = 0.5f;
			texels[i + 51] = 0.5f;
			texels[i + 52] = 1;
			texels[i + 53] = 0.5f;
			texels[i + 54] = 0.5f;
			texels[i + 55] = 0.5f;
			
			texels[i + 56] = 0;
			texels[i + 57] = 0.5f;
			texels[i + 58] = 0.5f;
			texels[i + 59] = 0.5f;
			texels[i + 60] = 1;
			texels[i + 61] = 0.5f;
			texels[i + 62] = 0.5f;
			texels[i + 63] = 0.5f;

			texels[i + 64] = 0;
			texels[i + 65] = 0.5f;
			texels[i + 66] = 0.5f;
			texels[i + 67] = 0.5f;
			texels[i + 68] = 1;
			texels[i + 69] = 0.5f;
			texels[i + 70] = 0.5f;
			texels[i + 71] = 0.5f;

			texels[i + 72] = 0;
			texels[i + 73] = 0.5f;
			texels[i + 74] = 0.5f;
			texels[i + 75] = 0.5f;
			texels[i + 76] = 1;
			texels[i + 77] = 0.5f;
			texels[i + 78] = 0.5f;
			texels[i + 79] = 0.5f;
			
			

			texels[i + 80] = 0;
			// Third row, floats 80 to 119, with v = 1; the block ends here.
			texels[i + 81] = 1;
			texels[i + 82] = 0.5f;
			texels[i + 83] = 1;
			texels[i + 84] = 1;
			texels[i + 85] = 1;
			texels[i + 86] = 0.5f;
			texels[i + 87] = 1;

			texels[i + 88] = 0;
			texels[i + 89] = 1;
			texels[i + 90] = 0.5f;
			texels[i + 91] = 1;
			texels[i + 92] = 1;
			texels[i + 93] = 1;
			texels[i + 94] = 0.5f;
			texels[i + 95] = 1;
			
			texels[i + 96] = 0;
			texels[i + 97] = 1;
			texels[i + 98] = 0.5f;
			texels[i + 99] = 1;
			texels[i + 100] = 1;
			texels[i + 101] = 1;
			texels[i + 102] = 0.5f;
			texels[i + 103] = 1;

			texels[i + 104] = 0;
			texels[i + 105] = 1;
			texels[i + 106] = 0.5f;
			texels[i + 107] = 1;
			texels[i + 108] = 1;
			texels[i + 109] = 1;
			texels[i + 110] = 0.5f;
			texels[i + 111] = 1;

			texels[i + 112] = 0;
			texels[i + 113] = 1;
			texels[i + 114] = 0.5f;
			texels[i + 115] = 1;
			texels[i + 116] = 1;
			texels[i + 117] = 1;
			texels[i + 118] = 0.5f;
			texels[i + 119] = 1;
			

		}
		
	}

	/**
	 * Writes into the existing array with the same row layout and loop bound as
	 * ccreateTexels20RowsWith3 (four rows of 20 pairs, v = 0, 0.5, 1, 0.5). Within each row,
	 * though, u climbs from 0 to 1 in steps of 0.2 and falls back, with a period of 10 pairs.
	 * Floats after the last block keep whatever the array held before.
	 */
	public void createTexels20RowsWith4() {
		
		int len = (N) * 2;
		// A block starts only while i < len - 80 and writes 160 floats; len = 240 gives one block
		// and leaves floats 160 to 239 untouched.
		for (int i = 0; i < len - 80; i += 160) {
			// Row v = 0: pair 5 (float 10) reaches u = 1, pair 10 (float 20) is back at u = 0, and
			// pair 15 (float 30) peaks again.
			texels[i + 0] = 0;
			texels[i + 1] = 0;
			texels[i + 2] = 0.2f;
			texels[i + 3] = 0;
			texels[i + 4] = 0.4f;
			texels[i + 5] = 0;
			texels[i + 6] = 0.6f;  //sloh-dolu
			texels[i + 7] = 0;
		
			texels[i + 8] = 0.8f;
			texels[i + 9] = 0;
			texels[i + 10] = 1; //dol`t
			texels[i + 11] = 0;
			texels[i + 12] = 0.8f;
			texels[i + 13] = 0;
			texels[i + 14] = 0.6f;
			texels[i + 15] = 0;
			
			texels[i + 16] = 0.4f;//sloh- gorn
			texels[i + 17] = 0;
			texels[i + 18] = 0.2f;
			texels[i + 19] = 0;
			texels[i + 20] = 0;   //ughol v gor
			texels[i + 21] = 0;
			texels[i + 22] = 0.2f;
			texels[i + 23] = 0;

			texels[i + 24] = 0.4f;
			texels[i + 25] = 0;
			texels[i + 26] = 0.6f;
			texels[i + 27] = 0;
			texels[i + 28] = 0.8f;
			texels[i + 29] = 0;
			texels[i + 30] = 1;
			texels[i + 31] = 0; //dol`t

			
			texels[i + 32] = 0.8f; //gor`t!!!
			texels[i + 33] = 0;
			texels[i + 34] = 0.6f;
			texels[i + 35] = 0;
			texels[i + 36] = 0.4f;//sloh- gorn
			texels[i + 37] = 0;
			texels[i + 38] = 0.2f;
			texels[i + 39] = 0;
			
			//center----- "sloy"

			texels[i + 40] = 0;
			// Second row, from float 40: the same 0.2-step u wave with v = 0.5.
			texels[i + 41] = 0.5f;
			texels[i + 42] = 0.2f;
			texels[i + 43] = 0.5f;
			texels[i + 44] = 0.4f;
			texels[i + 45] = 0.5f;
			texels[i + 46] = 0.6f;
			texels[i + 47] = 0.5f;

			texels[i + 48] = 0.8f;
			texels[i + 49] = 0.5f;
			texels[i + 50] = 1;
			texels[i + 51] = 0.5f;
			texels[i + 52] = 0.8f;
			texels[i + 53] = 0.5f;
			texels[i + 54] = 0.6f;
			texels[i + 55] = 0.5f;
			
			texels[i + 56] = 0.4f;
			texels[i + 57] = 0.5f;
			texels[i + 58] = 0.2f;
			texels[i + 59] = 0.5f;
			texels[i + 60] = 0;
			texels[i + 61] = 0.5f;
			texels[i + 62] = 0.2f;
			texels[i + 63] = 0.5f;

			texels[i + 64] = 0.4f;
			texels[i + 65] = 0.5f;
			texels[i + 66] = 0.6f;
			texels[i + 67] = 0.5f;
			texels[i + 68] = 0.8f;
			texels[i + 69] = 0.5f;
			texels[i + 70] = 1;
			texels[i + 71] = 0.5f;

			texels[i + 72] = 0.8f;
			texels[i + 73] = 0.5f;
			texels[i + 74] = 0.6f;
			texels[i + 75] = 0.5f;
			texels[i + 76] = 0.4f;
			texels[i + 77] = 0.5f;
			texels[i + 78] = 0.2f;
			texels[i + 79] = 0.5f;
			
			

			texels[i + 80] = 0;
			// Third row, from float 80: v = 1.
			texels[i + 81] = 1;
			texels[i + 82] = 0.2f;
			texels[i + 83] = 1;
			texels[i + 84] = 0.4f;
			texels[i + 85] = 1;
			texels[i + 86] = 0.6f;
			texels[i + 87] = 1;

			texels[i + 88] = 0.8f;
			texels[i + 89] = 1;
			texels[i + 90] = 1;
			texels[i + 91] = 1;
			texels[i + 92] = 0.8f;
			texels[i + 93] = 1;
			texels[i + 94] = 0.6f;
			texels[i + 95] = 1;
			
			texels[i + 96] = 0.4f;
			texels[i + 97] = 1;
			texels[i + 98] = 0.2f;
			texels[i + 99] = 1;
			texels[i + 100] = 0;
			texels[i + 101] = 1;
			texels[i + 102] = 0.2f;
			texels[i + 103] = 1;

			texels[i + 104] = 0.4f;
			texels[i + 105] = 1;
			texels[i + 106] = 0.6f;
			texels[i + 107] = 1;
			texels[i + 108] = 0.8f;
			texels[i + 109] = 1;
			texels[i + 110] = 1;
			texels[i + 111] = 1;

			texels[i + 112] = 0.8f;
			texels[i + 113] = 1;
			texels[i + 114] = 0.6f;
			texels[i + 115] = 1;
			texels[i + 116] = 0.4f;
			texels[i + 117] = 1;
			texels[i + 118] = 0.2f;
			texels[i + 119] = 1;
	
			//------------sloy----------
			
			
			texels[i + 120] = 0;
			// Fourth row, from float 120: v = 0.5, so the next block's v = 0 row follows without a
			// jump.
			texels[i + 121] = 0.5f;
			texels[i + 122] = 0.2f;
			texels[i + 123] = 0.5f;
			texels[i + 124] = 0.4f;
			texels[i + 125] = 0.5f;
			texels[i + 126] = 0.6f;
			texels[i + 127] = 0.5f;

			texels[i + 128] = 0.8f;
			texels[i + 129] = 0.5f;
			texels[i + 130] = 1;
			texels[i + 131] = 0.5f;
			texels[i + 132] = 0.8f;
			texels[i + 133] = 0.5f;
			texels[i + 134] = 0.6f;
			texels[i + 135] = 0.5f;
			
			texels[i + 136] = 0.4f;
			texels[i + 137] = 0.5f;
			texels[i + 138] = 0.2f;
			texels[i + 139] = 0.5f;
			texels[i + 140] = 0;
			texels[i + 141] = 0.5f;
			texels[i + 142] = 0.2f;
			texels[i + 143] = 0.5f;

			texels[i + 144] = 0.4f;
			texels[i + 145] = 0.5f;
			texels[i + 146] = 0.6f;
			texels[i + 147] = 0.5f;
			texels[i + 148] = 0.8f;
			texels[i + 149] = 0.5f;
			texels[i + 150] = 1;
			texels[i + 151] = 0.5f;

			texels[i + 152] = 0.8f;
			texels[i + 153] = 0.5f;
			texels[i + 154] = 0.6f;
			texels[i + 155] = 0.5f;
			texels[i + 156] = 0.4f;
			texels[i + 157] = 0.5f;
			texels[i + 158] = 0.2f;
			texels[i + 159] = 0.5f;
			
		}

		
	}
	
	/**
	 * Same layout as createTexels20RowsWith4 (four rows of 20 pairs, v = 0, 0.5, 1, 0.5, the same
	 * loop bound, no allocation), but each row's u runs in two parts. The first 8 pairs are 0,
	 * 0.25, 0.5, 0.75, 1, 0.75, 0.5, 0.25. The last 12 pairs are 0, 0.33, 0.66, 1, 0.66, 0.33
	 * twice.
	 */
	public void createTexels20RowsWith6() {
		
		int len = (N) * 2;
		for (int i = 0; i < len - 80; i += 160) {
			// Pairs 0 to 7 of the row move in quarter steps; pair 4 (float 8) is u = 1.
			texels[i + 0] = 0;
			texels[i + 1] = 0;
			texels[i + 2] = 0.25f;
			texels[i + 3] = 0;
			texels[i + 4] = 0.5f;
			texels[i + 5] = 0;
			texels[i + 6] = 0.75f;  //sloh-dolu
			texels[i + 7] = 0;
		
			texels[i + 8] = 1;
			texels[i + 9] = 0;
			texels[i + 10] = 0.75f; //dol`t
			texels[i + 11] = 0;
			texels[i + 12] = 0.5f;
			texels[i + 13] = 0;
			texels[i + 14] = 0.25f;
			texels[i + 15] = 0;
			
			// From pair 8 (float 16) u moves in steps of 0.33 and 0.66 as written, so it reaches 1
			// at pairs 11 and 17.
			texels[i + 16] = 0;//sloh- gorn
			texels[i + 17] = 0;
			texels[i + 18] = 0.33f;
			texels[i + 19] = 0;
			texels[i + 20] = 0.66f;   //ughol v gor
			texels[i + 21] = 0;
			texels[i + 22] = 1;
			texels[i + 23] = 0;

			texels[i + 24] = 0.66f;
			texels[i + 25] = 0;
			texels[i + 26] = 0.33f;
			texels[i + 27] = 0;
			texels[i + 28] = 0;
			texels[i + 29] = 0;
			texels[i + 30] = 0.33f;
			texels[i + 31] = 0; //dol`t

			
			texels[i + 32] = 0.66f; //gor`t!!!
			texels[i + 33] = 0;
			texels[i + 34] = 1;
			texels[i + 35] = 0;
			texels[i + 36] = 0.66f;//sloh- gorn
			texels[i + 37] = 0;
			texels[i + 38] = 0.33f;
			texels[i + 39] = 0;
			
			//center-----

			texels[i + 40] = 0;
			// Second row, from float 40: the same two-part u sequence at v = 0.5.
			texels[i + 41] = 0.5f;
			texels[i + 42] = 0.25f;
			texels[i + 43] = 0.5f;
			texels[i + 44] = 0.5f;
			texels[i + 45] = 0.5f;
			texels[i + 46] = 0.75f;
			texels[i + 47] = 0.5f;

			texels[i + 48] = 1;
			texels[i + 49] = 0.5f;
			texels[i + 50] = 0.75f;
			texels[i + 51] = 0.5f;
			texels[i + 52] = 0.5f;
			texels[i + 53] = 0.5f;
			texels[i + 54] = 0.25f;
			texels[i + 55] = 0.5f;
			
			texels[i + 56] = 0;
			texels[i + 57] = 0.5f;
			texels[i + 58] = 0.33f;
			texels[i + 59] = 0.5f;
			texels[i + 60] = 0.66f;
			texels[i + 61] = 0.5f;
			texels[i + 62] = 1;
			texels[i + 63] = 0.5f;

			texels[i + 64] = 0.66f;
			texels[i + 65] = 0.5f;
			texels[i + 66] = 0.33f;
			texels[i + 67] = 0.5f;
			texels[i + 68] = 0;
			texels[i + 69] = 0.5f;
			texels[i + 70] = 0.33f;
			texels[i + 71] = 0.5f;

			texels[i + 72] = 0.66f;
			texels[i + 73] = 0.5f;
			texels[i + 74] = 1;
			texels[i + 75] = 0.5f;
			texels[i + 76] = 0.66f;
			texels[i + 77] = 0.5f;
			texels[i + 78] = 0.33f;
			texels[i + 79] = 0.5f;
			


			texels[i + 80] = 0;
			// Third row, from float 80: v = 1.
			texels[i + 81] = 1;
			texels[i + 82] = 0.25f;
			texels[i + 83] = 1;
			texels[i + 84] = 0.5f;
			texels[i + 85] = 1;
			texels[i + 86] = 0.75f;  //sloh-dolu
			texels[i + 87] = 1;
		
			texels[i + 88] = 1;
			texels[i + 89] = 1;
			texels[i + 90] = 0.75f; //dol`t
			texels[i + 91] = 1;
			texels[i + 92] = 0.5f;
			texels[i + 93] = 1;
			texels[i + 94] = 0.25f;
			texels[i + 95] = 1;
			
			texels[i + 96] = 0;
			texels[i + 97] = 1;
			texels[i + 98] = 0.33f;
			texels[i + 99] = 1;
			texels[i + 100] = 0.66f;   //ughol v gor
			texels[i + 101] = 1;
			texels[i + 102] = 1;
			texels[i + 103] = 1;

			texels[i + 104] = 0.66f;
			texels[i + 105] = 1;
			texels[i + 106] = 0.33f;
			texels[i + 107] = 1;
			texels[i + 108] = 0;
			texels[i + 109] = 1;
			texels[i + 110] = 0.33f;
			texels[i + 111] = 1;

			
			texels[i + 112] = 0.66f; //gor`t!!!
			texels[i + 113] = 1;
			texels[i + 114] = 1;
			texels[i + 115] = 1;
			texels[i + 116] = 0.66f;
			texels[i + 117] = 1;
			texels[i + 118] = 0.33f;
			texels[i + 119] = 1;
	
			//------------sloy----------
			
			
			texels[i + 120] = 0;
			// Fourth row, from float 120: v = 0.5 again.
			texels[i + 121] = 0.5f;
			texels[i + 122] = 0.25f;
			texels[i + 123] = 0.5f;
			texels[i + 124] = 0.5f;
			texels[i + 125] = 0.5f;
			texels[i + 126] = 0.75f;
			texels[i + 127] = 0.5f;

			texels[i + 128] = 1;
			texels[i + 129] = 0.5f;
			texels[i + 130] = 0.75f;
			texels[i + 131] = 0.5f;
			texels[i + 132] = 0.5f;
			texels[i + 133] = 0.5f;
			texels[i + 134] = 0.25f;
			texels[i + 135] = 0.5f;
			
			texels[i + 136] = 0;
			texels[i + 137] = 0.5f;
			texels[i + 138] = 0.33f;
			texels[i + 139] = 0.5f;
			texels[i + 140] = 0.66f;
			texels[i + 141] = 0.5f;
			texels[i + 142] = 1;
			texels[i + 143] = 0.5f;

			texels[i + 144] = 0.66f;
			texels[i + 145] = 0.5f;
			texels[i + 146] = 0.33f;
			texels[i + 147] = 0.5f;
			texels[i + 148] = 0;
			texels[i + 149] = 0.5f;
			texels[i + 150] = 0.33f;
			texels[i + 151] = 0.5f;

			texels[i + 152] = 0.66f;
			texels[i + 153] = 0.5f;
			texels[i + 154] = 1;
			texels[i + 155] = 0.5f;
			texels[i + 156] = 0.66f;
			texels[i + 157] = 0.5f;
			texels[i + 158] = 0.33f;
			texels[i + 159] = 0.5f;
			
		}

		
	}
	
	/**
	 * Produces the same values and block bound as ccreateTexels20RowsWith3, but it writes into the
	 * current array without allocating or returning it. Floats after the last block therefore keep
	 * their earlier contents instead of being 0.
	 */
	public void createTexels20RowsWith3() {
		
		int len = (N) * 2;
		for (int i = 0; i < len - 80; i += 160) {
			// Row v = 0, with u cycling 0, 0.5, 1, 0.5.
			texels[i + 0] = 0; //left square
			texels[i + 1] = 0;
			texels[i + 2] = 0.5f;
			texels[i + 3] = 0;
			texels[i + 4] = 1;
			texels[i + 5] = 0;
			texels[i + 6] = 0.5f;
			texels[i + 7] = 0;
		
			texels[i + 8] = 0;
			texels[i + 9] = 0;
			texels[i + 10] = 0.5f;
			texels[i + 11] = 0;
			texels[i + 12] = 1;
			texels[i + 13] = 0;
			texels[i + 14] = 0.5f;
			texels[i + 15] = 0;
			
			texels[i + 16] = 0;
			texels[i + 17] = 0;
			texels[i + 18] = 0.5f;
			texels[i + 19] = 0;
			texels[i + 20] = 1;
			texels[i + 21] = 0;
			texels[i + 22] = 0.5f;
			texels[i + 23] = 0;

			texels[i + 24] = 0;
			texels[i + 25] = 0;
			texels[i + 26] = 0.5f;
			texels[i + 27] = 0;
			texels[i + 28] = 1;
			texels[i + 29] = 0;
			texels[i + 30] = 0.5f;
			texels[i + 31] = 0;

			texels[i + 32] = 0;
			texels[i + 33] = 0;
			texels[i + 34] = 0.5f;
			texels[i + 35] = 0;
			texels[i + 36] = 1;
			texels[i + 37] = 0;
			texels[i + 38] = 0.5f;
			texels[i + 39] = 0;
			
			//center-----

			texels[i + 40] = 0;
			// Row v = 0.5.
			texels[i + 41] = 0.5f;
			texels[i + 42] = 0.5f;
			texels[i + 43] = 0.5f;
			texels[i + 44] = 1;
			texels[i + 45] = 0.5f;
			texels[i + 46] = 0.5f;
			texels[i + 47] = 0.5f;

			texels[i + 48] = 0;
			texels[i + 49] = 0.5f;
			texels[i + 50] = 0.5f;
			texels[i + 51] = 0.5f;
			texels[i + 52] = 1;
			texels[i + 53] = 0.5f;
			texels[i + 54] = 0.5f;
			texels[i + 55] = 0.5f;
			
			texels[i + 56] = 0;
			texels[i + 57] = 0.5f;
			texels[i + 58] = 0.5f;
			texels[i + 59] = 0.5f;
			texels[i + 60] = 1;
			texels[i + 61] = 0.5f;
			texels[i + 62] = 0.5f;
			texels[i + 63] = 0.5f;

			texels[i + 64] = 0;
			texels[i + 65] = 0.5f;
			texels[i + 66] = 0.5f;
			texels[i + 67] = 0.5f;
			texels[i + 68] = 1;
			texels[i + 69] = 0.5f;
			texels[i + 70] = 0.5f;
			texels[i + 71] = 0.5f;

			texels[i + 72] = 0;
			texels[i + 73] = 0.5f;
			texels[i + 74] = 0.5f;
			texels[i + 75] = 0.5f;
			texels[i + 76] = 1;
			texels[i + 77] = 0.5f;
			texels[i + 78] = 0.5f;
			texels[i + 79] = 0.5f;
			
			

			texels[i + 80] = 0;
			// Row v = 1.
			texels[i + 81] = 1;
			texels[i + 82] = 0.5f;
			texels[i + 83] = 1;
			texels[i + 84] = 1;
			texels[i + 85] = 1;
			texels[i + 86] = 0.5f;
			texels[i + 87] = 1;

			texels[i + 88] = 0;
			texels[i + 89] = 1;
			texels[i + 90] = 0.5f;
			texels[i + 91] = 1;
			texels[i + 92] = 1;
			texels[i + 93] = 1;
			texels[i + 94] = 0.5f;
			texels[i + 95] = 1;
			
			texels[i + 96] = 0;
			texels[i + 97] = 1;
			texels[i + 98] = 0.5f;
			texels[i + 99] = 1;
			texels[i + 100] = 1;
			texels[i + 101] = 1;
			texels[i + 102] = 0.5f;
			texels[i + 103] = 1;

			texels[i + 104] = 0;
			texels[i + 105] = 1;
			texels[i + 106] = 0.5f;
			texels[i + 107] = 1;
			texels[i + 108] = 1;
			texels[i + 109] = 1;
			texels[i + 110] = 0.5f;
			texels[i + 111] = 1;

			texels[i + 112] = 0;
			texels[i + 113] = 1;
			texels[i + 114] = 0.5f;
			texels[i + 115] = 1;
			texels[i + 116] = 1;
			texels[i + 117] = 1;
			texels[i + 118] = 0.5f;
			texels[i + 119] = 1;
			
			texels[i + 120] = 0;
			// Row v = 0.5, which leads into the next block's v = 0 row.
			texels[i + 121] = 0.5f;
			texels[i + 122] = 0.5f;
			texels[i + 123] = 0.5f;
			texels[i + 124] = 1;
			texels[i + 125] = 0.5f;
			texels[i + 126] = 0.5f;
			texels[i + 127] = 0.5f;

			texels[i + 128] = 0;
			texels[i + 129] = 0.5f;
			texels[i + 130] = 0.5f;
			texels[i + 131] = 0.5f;
			texels[i + 132] = 1;
			texels[i + 133] = 0.5f;
			texels[i + 134] = 0.5f;
			texels[i + 135] = 0.5f;
			
			texels[i + 136] = 0;
			texels[i + 137] = 0.5f;
			texels[i + 138] = 0.5f;
			texels[i + 139] = 0.5f;
			texels[i + 140] = 1;
			texels[i + 141] = 0.5f;
			texels[i + 142] = 0.5f;
			texels[i + 143] = 0.5f;

			texels[i + 144] = 0;
			texels[i + 145] = 0.5f;
			texels[i + 146] = 0.5f;
			texels[i + 147] = 0.5f;
			texels[i + 148] = 1;
			texels[i + 149] = 0.5f;
			texels[i + 150] = 0.5f;
			texels[i + 151] = 0.5f;

			texels[i + 152] = 0;
			texels[i + 153] = 0.5f;
			texels[i + 154] = 0.5f;
			texels[i + 155] = 0.5f;
			texels[i + 156] = 1;
			texels[i + 157] = 0.5f;
			texels[i + 158] = 0.5f;
			texels[i + 159] = 0.5f;
			
		}

		
	}

	/**
	 * Writes into the existing array in 40-float blocks, which are two rows of 10 pairs, v = 0
	 * then v = 1, with u alternating 0 and 1. Any block that starts below N * 2 writes all 40
	 * floats.
	 */
	void createTexels_10() {

		int len = (N)*2;
		for (int i = 0; i < len; i += 40) {
			// Pairs 0 to 9, floats 0 to 19: (0,0), (1,0) alternating.
			texels[i + 0] = 0; //cells
			texels[i + 1] = 0;
			texels[i + 2] = 1;
			texels[i + 3] = 0;
			texels[i + 4] = 0;
			texels[i + 5] = 0;
			texels[i + 6] = 1;
			texels[i + 7] = 0;

			texels[i + 8] = 0;
			texels[i + 9] = 0;
			texels[i + 10] = 1;
			texels[i + 11] = 0;
			texels[i + 12] = 0;
			texels[i + 13] = 0;
			texels[i + 14] = 1;
			texels[i + 15] = 0;

			texels[i + 16] = 0;
			texels[i + 17] = 0;
			texels[i + 18] = 1;
			texels[i + 19] = 0;
			// Pair 10 starts at float 20, so the v = 1 row starts here, midway through this group
			// of eight floats.
			texels[i + 20] = 0;
			texels[i + 21] = 1;
			texels[i + 22] = 1;
			texels[i + 23] = 1;

			texels[i + 24] = 0;
			texels[i + 25] = 1;
			texels[i + 26] = 1;
			texels[i + 27] = 1;
			texels[i + 28] = 0;
			texels[i + 29] = 1;
			texels[i + 30] = 1;
			texels[i + 31] = 1;

			texels[i + 32] = 0;
			texels[i + 33] = 1;
			texels[i + 34] = 1;
			texels[i + 35] = 1;
			texels[i + 36] = 0;
			texels[i + 37] = 1;
			texels[i + 38] = 1;
			texels[i + 39] = 1;
		}
		
	}
	
	
	
	/**
	 * Allocates a new array and fills 320-float blocks, which are eight rows of 20 pairs. u in
	 * each row follows the same two-part sequence as createTexels20RowsWith6. v per row is 0,
	 * 0.25, 0.5, 0.75, 1, 0.75, 0.5, 0.25, so consecutive blocks make v rise and fall without a
	 * jump.
	 */
	float[] ccreateTexelsSmoothest() {
		
		
		texels = new float[N * 2];
		int len = (N) * 2;
		// A 320-float block starts only when it fits. With len = 720 or 800, two blocks are
		// filled and the rest stays 0.
		for (int i = 0; i + 320 <= len; i += 320) {
			// Row 0 of the block: v = 0.
			texels[i + 0] = 0;
			texels[i + 1] = 0;
			texels[i + 2] = 0.25f;
			texels[i + 3] = 0;
			texels[i + 4] = 0.5f;
			texels[i + 5] = 0;
			texels[i + 6] = 0.75f;  //sloh-dolu
			texels[i + 7] = 0;
		
			texels[i + 8] = 1;
			texels[i + 9] = 0;
			texels[i + 10] = 0.75f; //dol`t
			texels[i + 11] = 0;
			texels[i + 12] = 0.5f;
			texels[i + 13] = 0;
			texels[i + 14] = 0.25f;
			texels[i + 15] = 0;
			
			texels[i + 16] = 0;//sloh- gorn
			texels[i + 17] = 0;
			texels[i + 18] = 0.33f;
			texels[i + 19] = 0;
			texels[i + 20] = 0.66f;   //ughol v gor
			texels[i + 21] = 0;
			texels[i + 22] = 1;
			texels[i + 23] = 0;

			texels[i + 24] = 0.66f;
			texels[i + 25] = 0;
			texels[i + 26] = 0.33f;
			texels[i + 27] = 0;
			texels[i + 28] = 0;
			texels[i + 29] = 0;
			texels[i + 30] = 0.33f;
			texels[i + 31] = 0; //dol`t

			
			texels[i + 32] = 0.66f; //gor`t!!!
			texels[i + 33] = 0;
			texels[i + 34] = 1;
			texels[i + 35] = 0;
			texels[i + 36] = 0.66f;//sloh- gorn
			texels[i + 37] = 0;
			texels[i + 38] = 0.33f;
			texels[i + 39] = 0;
			
			//-----------------------------tret rjad

			texels[i + 40] = 0;
			// Row 1, from float 40: v = 0.25.
			texels[i + 41] = 0.25f;
			texels[i + 42] = 0.25f;
			texels[i + 43] = 0.25f;
			texels[i + 44] = 0.5f;
			texels[i + 45] = 0.25f;
			texels[i + 46] = 0.75f;
			texels[i + 47] = 0.25f;

			texels[i + 48] = 1;
			texels[i + 49] = 0.25f;
			texels[i + 50] = 0.75f;
			texels[i + 51] = 0.25f;
			texels[i + 52] = 0.5f;
			texels[i + 53] = 0.25f;
			texels[i + 54] = 0.25f;
			texels[i + 55] = 0.25f;
			
			texels[i + 56] = 0;
			texels[i + 57] = 0.25f;
			texels[i + 58] = 0.33f;
			texels[i + 59] = 0.25f;
			texels[i + 60] = 0.66f;
			texels[i + 61] = 0.25f;
			texels[i + 62] = 1;
			texels[i + 63] = 0.25f;

			texels[i + 64] = 0.66f;
			texels[i + 65] = 0.25f;
			texels[i + 66] = 0.33f;
			texels[i + 67] = 0.25f;
			texels[i + 68] = 0;
			texels[i + 69] = 0.25f;
			texels[i + 70] = 0.33f;
			texels[i + 71] = 0.25f;

			texels[i + 72] = 0.66f;
			texels[i + 73] = 0.25f;
			texels[i + 74] = 1;
			texels[i + 75] = 0.25f;
			texels[i + 76] = 0.66f;
			texels[i + 77] = 0.25f;
			texels[i + 78] = 0.33f;
			texels[i + 79] = 0.25f;
			


			texels[i + 80] = 0;
			// Row 2, from float 80: v = 0.5.
			texels[i + 81] = 0.5f;
			texels[i + 82] = 0.25f;
			texels[i + 83] = 0.5f;
			texels[i + 84] = 0.5f;
			texels[i + 85] = 0.5f;
			texels[i + 86] = 0.75f;  //sloh-dolu
			texels[i + 87] = 0.5f;
		
			texels[i + 88] = 1;
			texels[i + 89] = 0.5f;
			texels[i + 90] = 0.75f; //dol`t
			texels[i + 91] = 0.5f;
			texels[i + 92] = 0.5f;
			texels[i + 93] = 0.5f;
			texels[i + 94] = 0.25f;
			texels[i + 95] = 0.5f;
			
			texels[i + 96] = 0;
			texels[i + 97] = 0.5f;
			texels[i + 98] = 0.33f;
			texels[i + 99] = 0.5f;
			texels[i + 100] = 0.66f;   //ughol v gor
			texels[i + 101] = 0.5f;
			texels[i + 102] = 1;
			texels[i + 103] = 0.5f;

			texels[i + 104] = 0.66f;
			texels[i + 105] = 0.5f;
			texels[i + 106] = 0.33f;
			texels[i + 107] = 0.5f;
			texels[i + 108] = 0;
			texels[i + 109] = 0.5f;
			texels[i + 110] = 0.33f;
			texels[i + 111] = 0.5f;

			
			texels[i + 112] = 0.66f; //gor`t!!!
			texels[i + 113] = 0.5f;
			texels[i + 114] = 1;
			texels[i + 115] = 0.5f;
			texels[i + 116] = 0.66f;
			texels[i + 117] = 0.5f;
			texels[i + 118] = 0.33f;
			texels[i + 119] = 0.5f;
	
			//-----------------------------------------tret rjad----------
			
			
			texels[i + 120] = 0;
			// Row 3, from float 120: v = 0.75.
			texels[i + 121] = 0.75f;
			texels[i + 122] = 0.25f;
			texels[i + 123] = 0.75f;
			texels[i + 124] = 0.5f;
			texels[i + 125] = 0.75f;
			texels[i + 126] = 0.75f;
			texels[i + 127] = 0.75f;

			texels[i + 128] = 1;
			texels[i + 129] = 0.75f;
			texels[i + 130] = 0.75f;
			texels[i + 131] = 0.75f;
			texels[i + 132] = 0.5f;
			texels[i + 133] = 0.75f;
			texels[i + 134] = 0.25f;
			texels[i + 135] = 0.75f;
			
			texels[i + 136] = 0;
			texels[i + 137] = 0.75f;
			texels[i + 138] = 0.33f;
			texels[i + 139] = 0.75f;
			texels[i + 140] = 0.66f;
			texels[i + 141] = 0.75f;
			texels[i + 142] = 1;
			texels[i + 143] = 0.75f;

			texels[i + 144] = 0.66f;
			texels[i + 145] = 0.75f;
			texels[i + 146] = 0.33f;
			texels[i + 147] = 0.75f;
			texels[i + 148] = 0;
			texels[i + 149] = 0.75f;
			texels[i + 150] = 0.33f;
			texels[i + 151] = 0.75f;

			texels[i + 152] = 0.66f;
			texels[i + 153] = 0.75f;
			texels[i + 154] = 1;
			texels[i + 155] = 0.75f;
			texels[i + 156] = 0.66f;
			texels[i + 157] = 0.75f;
			texels[i + 158] = 0.33f;
			texels[i + 159] = 0.75f;
			
			//------------------------------eto dolni bok-3---------------
			
			texels[i + 160] = 0;
			// Row 4, from float 160: v = 1, the peak of the block.
			texels[i + 161] = 1;
			texels[i + 162] = 0.25f;
			texels[i + 163] = 1;
			texels[i + 164] = 0.5f;
			texels[i + 165] = 1;
			texels[i + 166] = 0.75f;  //sloh-dolu
			texels[i + 167] = 1;
		
			texels[i + 168] = 1;
			texels[i + 169] = 1;
			texels[i + 170] = 0.75f; //dol`t
			texels[i + 171] = 1;
			texels[i + 172] = 0.5f;
			texels[i + 173] = 1;
			texels[i + 174] = 0.25f;
			texels[i + 175] = 1;
			
			texels[i + 176] = 0;
			texels[i + 177] = 1;
			texels[i + 178] = 0.33f;
			texels[i + 179] = 1;
			texels[i + 180] = 0.66f;   //ughol v gor
			texels[i + 181] = 1;
			texels[i + 182] = 1;
			texels[i + 183] = 1;

			texels[i + 184] = 0.66f;
			texels[i + 185] = 1;
			texels[i + 186] = 0.33f;
			texels[i + 187] = 1;
			texels[i + 188] = 0;
			texels[i + 189] = 1;
			texels[i + 190] = 0.33f;
			texels[i + 191] = 1;

			
			texels[i + 192] = 0.66f; //gor`t!!!
			texels[i + 193] = 1;
			texels[i + 194] = 1;
			texels[i + 195] = 1;
			texels[i + 196] = 0.66f;
			texels[i + 197] = 1;
			texels[i + 198] = 0.33f;
			texels[i + 199] = 1;
	
			//-----------------------------------------tret bok----------

			
			texels[i + 200] = 0;
			// Row 5, from float 200: v = 0.75 on the way down.
			texels[i + 201] = 0.75f;
			texels[i + 202] = 0.25f;
			texels[i + 203] = 0.75f;
			texels[i + 204] = 0.5f;
			texels[i + 205] = 0.75f;
			texels[i + 206] = 0.75f;
			texels[i + 207] = 0.75f;

			texels[i + 208] = 1;
			texels[i + 209] = 0.75f;
			texels[i + 210] = 0.75f;
			texels[i + 211] = 0.75f;
			texels[i + 212] = 0.5f;
			texels[i + 213] = 0.75f;
			texels[i + 214] = 0.25f;
			texels[i + 215] = 0.75f;
			
			texels[i + 216] = 0;
			texels[i + 217] = 0.75f;
			texels[i + 218] = 0.33f;
			texels[i + 219] = 0.75f;
			texels[i + 220] = 0.66f;
			texels[i + 221] = 0.75f;
			texels[i + 222] = 1;
			texels[i + 223] = 0.75f;

			texels[i + 224] = 0.66f;
			texels[i + 225] = 0.75f;
			texels[i + 226] = 0.33f;
			texels[i + 227] = 0.75f;
			texels[i + 228] = 0;
			texels[i + 229] = 0.75f;
			texels[i + 230] = 0.33f;
			texels[i + 231] = 0.75f;

			texels[i + 232] = 0.66f;
			texels[i + 233] = 0.75f;
			texels[i + 234] = 1;
			texels[i + 235] = 0.75f;
			texels[i + 236] = 0.66f;
			texels[i + 237] = 0.75f;
			texels[i + 238] = 0.33f;
			texels[i + 239] = 0.75f;
			
			//---------------------------------4 bok----------
			


			texels[i + 240] = 0;
			// Row 6, from float 240: v = 0.5.
			texels[i + 241] = 0.5f;
			texels[i + 242] = 0.25f;
			texels[i + 243] = 0.5f;
			texels[i + 244] = 0.5f;
			texels[i + 245] = 0.5f;
			texels[i + 246] = 0.75f;  //sloh-dolu
			texels[i + 247] = 0.5f;
		
			texels[i + 248] = 1;
			texels[i + 249] = 0.5f;
			texels[i + 250] = 0.75f; //dol`t
			texels[i + 251] = 0.5f;
			texels[i + 252] = 0.5f;
			texels[i + 253] = 0.5f;
			texels[i + 254] = 0.25f;
			texels[i + 255] = 0.5f;
			
			texels[i + 256] = 0;
			texels[i + 257] = 0.5f;
			texels[i + 258] = 0.33f;
			texels[i + 259] = 0.5f;
			texels[i + 260] = 0.66f;   //ughol v gor
			texels[i + 261] = 0.5f;
			texels[i + 262] = 1;
			texels[i + 263] = 0.5f;

			texels[i + 264] = 0.66f;
			texels[i + 265] = 0.5f;
			texels[i + 266] = 0.33f;
			texels[i + 267] = 0.5f;
			texels[i + 268] = 0;
			texels[i + 269] = 0.5f;
			texels[i + 270] = 0.33f;
			texels[i + 271] = 0.5f;

			
			texels[i + 272] = 0.66f; //gor`t!!!
			texels[i + 273] = 0.5f;
			texels[i + 274] = 1;
			texels[i + 275] = 0.5f;
			texels[i + 276] = 0.66f;
			texels[i + 277] = 0.5f;
			texels[i + 278] = 0.33f;
			texels[i + 279] = 0.5f;
	
			//-----------------------------------------5 rjad----------
			
			
			texels[i + 280] = 0;
			// Row 7, from float 280: v = 0.25. The next block's row 0 is v = 0, one quarter step
			// lower.
			texels[i + 281] = 0.25f;
			texels[i + 282] = 0.25f;
			texels[i + 283] = 0.25f;
			texels[i + 284] = 0.5f;
			texels[i + 285] = 0.25f;
			texels[i + 286] = 0.75f;
			texels[i + 287] = 0.25f;

			texels[i + 288] = 1;
			texels[i + 289] = 0.25f;
			texels[i + 290] = 0.75f;
			texels[i + 291] = 0.25f;
			texels[i + 292] = 0.5f;
			texels[i + 293] = 0.25f;
			texels[i + 294] = 0.25f;
			texels[i + 295] = 0.25f;
			
			texels[i + 296] = 0;
			texels[i + 297] = 0.25f;
			texels[i + 298] = 0.33f;
			texels[i + 299] = 0.25f;
			texels[i + 300] = 0.66f;
			texels[i + 301] = 0.25f;
			texels[i + 302] = 1;
			texels[i + 303] = 0.25f;

			texels[i + 304] = 0.66f;
			texels[i + 305] = 0.25f;
			texels[i + 306] = 0.33f;
			texels[i + 307] = 0.25f;
			texels[i + 308] = 0;
			texels[i + 309] = 0.25f;
			texels[i + 310] = 0.33f;
			texels[i + 311] = 0.25f;

			texels[i + 312] = 0.66f;
			texels[i + 313] = 0.25f;
			texels[i + 314] = 1;
			texels[i + 315] = 0.25f;
			texels[i + 316] = 0.66f;
			texels[i + 317] = 0.25f;
			texels[i + 318] = 0.33f;
			texels[i + 319] = 0.25f;
			
		}
		// The returned array is the field itself; any floats beyond the last whole block are 0.
		return texels;

	}
	
	
	
	/**
	 * Writes k * l cells, each holding color1's first three values and alpha 1. The `alfa` field
	 * is set to 1 first, and it keeps that value for every later colour method that reads it. With
	 * k or l at 0 or less no cell is written, but `alfa` still changes.
	 */
	void createColors_1(float[] color1, float[] color2, int alfaGlob, int k, int l) {

		// This changes shared state: after this call, createColors_2jkfix and the other methods
		// that read `alfa` write alpha 1 until createColors_2 sets it to 0.
		alfa = 1;
		// Cell cursor: it advances by 4 per cell, row after row, so cell (i, j) begins at (i * l +
		// j) * 4.
		int m = 0;
		for (int i = 0; i < k; i++)
			for (int j = 0; j < l; j++) {
				colors[m + 0] = color1[0];
				colors[m + 1] = color1[1];
				colors[m + 2] = color1[2];
				// The int `alfa` widens to the float 1.0 here.
				colors[m + 3] = alfa;
				m += 4;
			}
		
	}

	/**
	 * One-color form of the above: k * l cells of color1, alpha 1.
	 */
	void createColors_1(float[] color1, int k, int l) {
		// Through the call above, this also leaves the shared `alfa` field at 1.
		createColors_1(color1, color1, 1, k, l);
	}

	/**
	 * Pairs with u alternating 0, 1 and v stepping 0, 0.5, 1, 0.5 over successive runs of 10
	 * pairs. texels must hold N * 2 floats.
	 */
	void createTexels_10Smooth2() {
		// Lookup for v: each run of 10 pairs takes the next entry, so v goes 0, 0.5, 1, 0.5 and
		// then repeats.
		float[] v = {0, 0.5f, 1, 0.5f};
		for (int p = 0; p < N; p++) {
			// Even pairs get u = 0 and odd pairs get u = 1.
			texels[2 * p] = p % 2;
			// Example: p = 25 gives u = 1 and v = v[(25 / 10) % 4] = v[2] = 1; p = 37 gives u = 1
			// and v = v[3] = 0.5; p = 40 returns to v[0] = 0.
			texels[2 * p + 1] = v[(p / 10) % 4];
		}
	}

	/**
	 * Picks one colour per cell from the row i and column j. Even rows alternate color1 and color2
	 * by column, and odd rows alternate color3 and color1. Any row with i % 5 == 2 (rows 2, 7, 12
	 * and so on) is then overwritten with color2 throughout. Alpha comes from the shared `alfa`
	 * field.
	 */
	void createColors_2jkfix(float[] color1, float[] color2, float[] color3, 
			int k, int l) {

		int m = 0;
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < l; j++) {
						
				// Even row: even columns color1, odd columns color2.
				if (i % 2 == 0) {
					if (j % 2 == 0) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					} else {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					// This runs after the parity choice and replaces it, so the order matters.
					// Example: cell (2, 0) first gets color1, then ends as color2.
					if (i % 5 == 2) {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}

				} else {
					// Odd row: even columns color3, odd columns color1.
					if (j % 2 == 0) {
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					} 
					else {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;

					}
					// The same override appears in the odd branch. Row 7 is odd and 7 % 5 == 2, so
					// the whole row also becomes color2.
					if (i % 5 == 2) {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}


				}

				// The cursor moves on even though each cell was written one or two times, so every
				// cell keeps its own four slots.
				m += 4;
			}
			
		}
		
		
	}
	
	/**
	 * Writes the same values as createTexels_10, but first allocates a new array of N * 2 floats
	 * and returns it. Each pass writes floats i to i + 39 of an array exactly N * 2 long, so every
	 * block fits only when N is a multiple of 20.
	 */
	float[] createTexelsReal_10() {

		texels = new float[N * 2];
		int len = (N) * 2;
		for (int i = 0; i < len; i += 40) {
			// Row v = 0, pairs 0 to 9, with u alternating 0 and 1.
			texels[i + 0] = 0f; //cells
			texels[i + 1] = 0f;
			texels[i + 2] = 1f;
			texels[i + 3] = 0f;
			texels[i + 4] = 0f;
			texels[i + 5] = 0f;
			texels[i + 6] = 1f;
			texels[i + 7] = 0f;

			texels[i + 8] = 0f;
			texels[i + 9] = 0f;
			texels[i + 10] = 1f;
			texels[i + 11] = 0f;
			texels[i + 12] = 0f;
			texels[i + 13] = 0f;
			texels[i + 14] = 1f;
			texels[i + 15] = 0f;

			texels[i + 16] = 0f;
			texels[i + 17] = 0f;
			texels[i + 18] = 1f;
			texels[i + 19] = 0f;
			// Float 20 is pair 10, the start of the v = 1 row.
			texels[i + 20] = 0f;
			texels[i + 21] = 1f;
			texels[i + 22] = 1f;
			texels[i + 23] = 1f;

			texels[i + 24] = 0f;
			texels[i + 25] = 1f;
			texels[i + 26] = 1f;
			texels[i + 27] = 1f;
			texels[i + 28] = 0f;
			texels[i + 29] = 1f;
			texels[i + 30] = 1f;
			texels[i + 31] = 1f;

			texels[i + 32] = 0f;
			texels[i + 33] = 1f;
			texels[i + 34] = 1f;
			texels[i + 35] = 1f;
			texels[i + 36] = 0f;
			texels[i + 37] = 1f;
			texels[i + 38] = 1f;
			texels[i + 39] = 1f;
		}
		// Returns the new array, which is also the field from now on.
		return texels;

	}
	
	/**
	 * Allocates a new array and fills 80-float blocks, which are four rows of 10 pairs, v = 0,
	 * 0.5, 1, 0.5. In each row u runs 0, 0.5, 1, 0.5, 0, 0.5, 1, 0.5, 0, 1. Every write is guarded
	 * by its index being below len, so a last block is cut off at the array end. Example: N = 50
	 * (len 100) lets the block at 80 write only floats 80 to 99, the first row.
	 */
	float[] createBigTexelsReal() {

		texels = new float[N * 2];
		int len = (N) * 2;
		for (int i = 0; i < len; i += 80) {
			// Guard on every store: an index at or past len is skipped, never written.
			if (i + 0 < len)
				texels[i + 0] = 0f; //left square
			if (i + 1 < len)
				texels[i + 1] = 0f;
			if (i + 2 < len)
				texels[i + 2] = 0.5f;
			if (i + 3 < len)
				texels[i + 3] = 0f;
			if (i + 4 < len)
				texels[i + 4] = 1f;
			if (i + 5 < len)
				texels[i + 5] = 0f;
			if (i + 6 < len)
				texels[i + 6] = 0.5f;
			if (i + 7 < len)
				texels[i + 7] = 0f;

			if (i + 8 < len)
				texels[i + 8] = 0f;
			if (i + 9 < len)
				texels[i + 9] = 0f;
			if (i + 10 < len)
				texels[i + 10] = 0.5f;
			if (i + 11 < len)
				texels[i + 11] = 0f;
			if (i + 12 < len)
				texels[i + 12] = 1f;
			if (i + 13 < len)
				texels[i + 13] = 0f;
			if (i + 14 < len)
				texels[i + 14] = 0.5f;
			if (i + 15 < len)
				texels[i + 15] = 0f;

			if (i + 16 < len)
				texels[i + 16] = 0f;
			if (i + 17 < len)
				texels[i + 17] = 0f;
			// Pair 9 ends the row at u = 1 instead of continuing the 0.5 cycle. Each of the four
			// rows ends this way (floats 18, 38, 58, 78).
			if (i + 18 < len)
				texels[i + 18] = 1f;
			if (i + 19 < len)
				texels[i + 19] = 0f;
			// Float 20 begins pair 10, the second row, with v = 0.5.
			if (i + 20 < len)
				texels[i + 20] = 0f;
			if (i + 21 < len)
				texels[i + 21] = 0.5f;
			if (i + 22 < len)
				texels[i + 22] = 0.5f;
			if (i + 23 < len)
				texels[i + 23] = 0.5f;

			if (i + 24 < len)
				texels[i + 24] = 1f;
			if (i + 25 < len)
				texels[i + 25] = 0.5f;
			if (i + 26 < len)
				texels[i + 26] = 0.5f;
			if (i + 27 < len)
				texels[i + 27] = 0.5f;
			if (i + 28 < len)
				texels[i + 28] = 0f;
			if (i + 29 < len)
				texels[i + 29] = 0.5f;
			if (i + 30 < len)
				texels[i + 30] = 0.5f;
			if (i + 31 < len)
				texels[i + 31] = 0.5f;

			if (i + 32 < len)
				texels[i + 32] = 1f;
			if (i + 33 < len)
				texels[i + 33] = 0.5f;
			if (i + 34 < len)
				texels[i + 34] = 0.5f;
			if (i + 35 < len)
				texels[i + 35] = 0.5f;
			if (i + 36 < len)
				texels[i + 36] = 0f;
			if (i + 37 < len)
				texels[i + 37] = 0.5f;
			if (i + 38 < len)
				texels[i + 38] = 1f;
			if (i + 39 < len)
				texels[i + 39] = 0.5f;
			
			// Float 40 begins pair 20, the third row, with v = 1.
			if (i + 40 < len)
				texels[i + 40] = 0f;
			if (i + 41 < len)
				texels[i + 41] = 1f;
			if (i + 42 < len)
				texels[i + 42] = 0.5f;
			if (i + 43 < len)
				texels[i + 43] = 1f;
			if (i + 44 < len)
				texels[i + 44] = 1f;
			if (i + 45 < len)
				texels[i + 45] = 1f;
			if (i + 46 < len)
				texels[i + 46] = 0.5f;
			if (i + 47 < len)
				texels[i + 47] = 1f;

			if (i + 48 < len)
				texels[i + 48] = 0f;
			if (i + 49 < len)
				texels[i + 49] = 1f;
			if (i + 50 < len)
				texels[i + 50] = 0.5f;
			if (i + 51 < len)
				texels[i + 51] = 1f;
			if (i + 52 < len)
				texels[i + 52] = 1f;
			if (i + 53 < len)
				texels[i + 53] = 1f;
			if (i + 54 < len)
				texels[i + 54] = 0.5f;
			if (i + 55 < len)
				texels[i + 55] = 1f;

			if (i + 56 < len)
				texels[i + 56] = 0f;
			if (i + 57 < len)
				texels[i + 57] = 1f;
			if (i + 58 < len)
				texels[i + 58] = 1f;
			if (i + 59 < len)
				texels[i + 59] = 1f;
			// Float 60 begins pair 30, the fourth row, where v returns to 0.5.
			if (i + 60 < len)
				texels[i + 60] = 0f;
			if (i + 61 < len)
				texels[i + 61] = 0.5f;
			if (i + 62 < len)
				texels[i + 62] = 0.5f;
			if (i + 63 < len)
				texels[i + 63] = 0.5f;

			if (i + 64 < len)
				texels[i + 64] = 1f;
			if (i + 65 < len)
				texels[i + 65] = 0.5f;
			if (i + 66 < len)
				texels[i + 66] = 0.5f;
			if (i + 67 < len)
				texels[i + 67] = 0.5f;
			if (i + 68 < len)
				texels[i + 68] = 0f;
			if (i + 69 < len)
				texels[i + 69] = 0.5f;
			if (i + 70 < len)
				texels[i + 70] = 0.5f;
			if (i + 71 < len)
				texels[i + 71] = 0.5f;

			if (i + 72 < len)
				texels[i + 72] = 1f;
			if (i + 73 < len)
				texels[i + 73] = 0.5f;
			if (i + 74 < len)
				texels[i + 74] = 0.5f;
			if (i + 75 < len)
				texels[i + 75] = 0.5f;
			if (i + 76 < len)
				texels[i + 76] = 0f;
			if (i + 77 < len)
				texels[i + 77] = 0.5f;
			if (i + 78 < len)
				texels[i + 78] = 1f;
			if (i + 79 < len)
				texels[i + 79] = 0.5f;

		}

		for (int k = 0; k < len; k++) {
			if (texels[k] == 0)
				texels[k] = 0f;
		}
		// Returns the new array, which the field now also holds.
		return texels;

	}
	
	
	
	/**
	 * Even rows cycle color1, color2, color3 by j % 3, and even rows with i % 5 == 2 (rows 2, 12,
	 * 22 and so on) are then overwritten with color4. Odd rows alternate color3 and color2 by j %
	 * 2 and have no override, so row 7 keeps that alternation. Alpha comes from `alfa`.
	 */
	void createColors_3jkfix(float[] color1, float[] color2, float[] color3, float[] color4, int k, int l) {

		int m = 0;
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < l; j++) {
						
				if (i % 2 == 0) {
					if (j % 3 == 0) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					} else if (j % 3 == 1){
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					else {
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					}
					// The override sits only in the even branch, so it reaches only rows where i
					// is even and i % 5 == 2.
					if (i % 5 == 2) {
						colors[m + 0] = color4[0];
						colors[m + 1] = color4[1];
						colors[m + 2] = color4[2];
						colors[m + 3] = alfa;
					}

				} else {
					// Odd row: even columns color3, odd columns color2.
					if (j % 2 == 0) {
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					} 
					else if(j % 2 == 1) {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;

					}
					else {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;

					}


				}

				m += 4;
			}
			
		}


		
	}
	
	/**
	 * Sets `alfa` to 0, so every cell here gets alpha 0 and later colour methods that read `alfa`
	 * also write 0 until createColors_1 runs. invert picks the pattern: 0, 1 or 2. Any other value
	 * writes nothing, but m still advances, so those cells keep their earlier contents.
	 */
	void createColors_2(float[] color1, float[] color2, int invert, int k, int l) {

		alfa = 0;
		int m = 0;
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < l; j++) {
						
				// invert 0: by j % 3 the columns go color1, color2, color1, so every third column
				// starting at j = 1 is color2. Example: j = 4 gives r = 1, so color2.
				if (invert == 0) {
					int r = j % 3;
					if (r == 0) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					}
					else if (r == 1) {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					else {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					}

				} 
				else if (invert == 1) {
					// invert 1: by j % 5, r = 0 and r = 4 give color1 and r = 3 gives color2. r =
					// 1 takes red and blue from color2 with green from color1, and r = 2 takes red
					// and blue from color1 with green from color2.
					int r = j % 5;
					if (r == 0) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					} 
					else if (r == 1) {
						colors[m + 0] = color2[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					else if (r == 2) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					}
					else if (r == 3) {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					else {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					}

				} 
				else if (invert == 2) {
					// invert 2: even rows match invert 0. Odd rows swap the two colours, giving
					// color2, color1, color2, so the single-colour column moves to the other
					// colour on alternate rows.
					if (i % 2 == 0) {
					int r = j % 3;
					if (r == 0) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					}
					else if (r == 1) {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					else {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					}
					}
					else {
						int r = j % 3;
						if (r == 0) {
							colors[m + 0] = color2[0];
							colors[m + 1] = color2[1];
							colors[m + 2] = color2[2];
							colors[m + 3] = alfa;
						}
						else if (r == 1) {
							colors[m + 0] = color1[0];
							colors[m + 1] = color1[1];
							colors[m + 2] = color1[2];
							colors[m + 3] = alfa;
						}
						else {
							colors[m + 0] = color2[0];
							colors[m + 1] = color2[1];
							colors[m + 2] = color2[2];
							colors[m + 3] = alfa;
						}
					}

				} 
				// The cursor advances for every cell, including cells that no branch wrote.
				m += 4;
			}
			
		}


		
	}
	
	/**
	 * Even rows cycle color1, color2, color3 by j % 3, and odd rows cycle color3, color1, color2.
	 * Each odd row is the even pattern moved one column right, so each colour steps diagonally.
	 * Example: cell (1, 1) has j % 3 = 1, giving color1, the same colour as (0, 0). Alpha comes
	 * from `alfa`, with no row override.
	 */
	void createColors_3jk(float[] color1, float[] color2, float[] color3, int k, int l) {

		int m = 0;
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < l; j++) {
						
				if (i % 2 == 0) {
					if (j % 3 == 0) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					} else if (j % 3 == 1){
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					else {
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					}
				} else {
					// Odd row: j % 3 == 0 gives color3, the colour that even rows place at j % 3
					// == 2.
					if (j % 3 == 0) {
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					} 
					else if(j % 3 == 1) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;

					}
					else {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;

					}


				}

				m += 4;
			}
			
		}


		
	}
	
	
	/**
	 * The same layout as createColors_3jk, except that odd rows use color4 where that method uses
	 * color3: odd rows run color4, color1, color2 and even rows color1, color2, color3. No row
	 * override is applied, and alpha comes from `alfa`.
	 */
	void createColors_4jk(float[] color1, float[] color2, float[] color3, float[] color4, int k, int l) {

		int m = 0;
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < l; j++) {
						
				if (i % 2 == 0) {
					if (j % 3 == 0) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					} else if (j % 3 == 1){
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					else {
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					}
				} else {
					// Odd row: j % 3 == 0 gives color4; the rest of the row is the even pattern
					// moved one column right.
					if (j % 3 == 0) {
						colors[m + 0] = color4[0];
						colors[m + 1] = color4[1];
						colors[m + 2] = color4[2];
						colors[m + 3] = alfa;
					} 
					else if(j % 3 == 1) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;

					}
					else {
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;

					}


				}

				m += 4;
			}
			
		}


		
	}
	
	/**
	 * Columns repeat with period 5. Even rows run color1, color2, color3, color4, color4, and odd
	 * rows run color3, color1, color4, color2, color2. Even rows with i % 5 == 2 (2, 12 and so on)
	 * are then overwritten entirely with color3. Example: cell (3, 7) is in an odd row with p = 2,
	 * so it is color4. Alpha comes from `alfa`.
	 */
	void createColors_4jk52(float[] color1, float[] color2, float[] color3, float[] color4, int k, int l) {

		int m = 0;
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < l; j++) {
						
				if (i % 2 == 0) {
					
					// p picks the column's place in the 5-wide repeat; p = 3 and p = 4 both give
					// color4 in even rows.
					int p = j % 5; 
					if (p == 0){					
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
					} else if (p == 1){
						colors[m + 0] = color2[0];
						colors[m + 1] = color2[1];
						colors[m + 2] = color2[2];
						colors[m + 3] = alfa;
					}
					else if (p == 2){
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					}
					else if (p == 3){
						colors[m + 0] = color4[0];
						colors[m + 1] = color4[1];
						colors[m + 2] = color4[2];
						colors[m + 3] = alfa;
					}
					else {
						colors[m + 0] = color4[0];
						colors[m + 1] = color4[1];
						colors[m + 2] = color4[2];
						colors[m + 3] = alfa;
					}
					// This runs after the column choice and only in the even branch, so row 2 ends
					// up all color3 while row 7 keeps its odd pattern.
					if (i % 5 == 2) {
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					}
				} else {

					// Odd row: p = 3 and p = 4 both give color2.
					int p = j % 5; 
					if (p == 0){			
						
						colors[m + 0] = color3[0];
						colors[m + 1] = color3[1];
						colors[m + 2] = color3[2];
						colors[m + 3] = alfa;
					} 
					else if(p == 1) {
						colors[m + 0] = color1[0];
						colors[m + 1] = color1[1];
						colors[m + 2] = color1[2];
						colors[m + 3] = alfa;
						}
					else if (p == 2){
								colors[m + 0] = color4[0];
								colors[m + 1] = color4[1];
								colors[m + 2] = color4[2];
								colors[m + 3] = alfa;
							}
					else if (p == 3){
								colors[m + 0] = color2[0];
								colors[m + 1] = color2[1];
								colors[m + 2] = color2[2];
								colors[m + 3] = alfa;
							}
					else {
								colors[m + 0] = color2[0];
								colors[m + 1] = color2[1];
								colors[m + 2] = color2[2];
								colors[m + 3] = alfa;
							}

					}


				

				m += 4;
			}
			
		}


		
	}
	
	
	
	
	/**
	 * Returns the field's own array, so changes the caller makes show up here; it is null while
	 * the field is unassigned.
	 */
	public float[] getVertices() {
		return vertices;
	}
	/**
	 * Returns the live `colors` array that the colour methods write into, not a copy.
	 */
	public float[] getColors() {
		return colors;
	}
	/**
	 * Returns the current `texels` field. After an allocating texel method runs, this is the new
	 * array, and a reference taken earlier no longer matches it.
	 */
	public float[] getTexels() {
		return texels;
	}

}

/*
 * Builds short index arrays for triangle meshes and float texel and color arrays for quads. The
 * two ring methods build one template of two triangles per ring vertex, joining ring k to ring k+1
 * and wrapping the last quad back to the ring's first vertex. They then repeat that template,
 * shifting each copy by one more ring size. The quad methods repeat a fixed pattern, and index
 * values past 32767 wrap when cast to short.
 */
package astral.worldstriall;

/**
* 
* Index, texel and color array helpers for meshes.
*
*/
public class TheLibrary {

	/**
	 * Returns vCount*6 indices. With sCount=4 the template holds 24 entries ending in the quad
	 * (3,7,4),(3,4,0), and the second copy adds 4 to every entry.
	 */
	static public short[] 		createIndicesTunnel(int vCount, int sCount) {
		short[] indices = new short[vCount * 6];

		int[] mpArray = new int[sCount * 6];
		for (int i = 0, si = 0; i < sCount; i++, si += 6) {
			mpArray[si + 0] = i;
			mpArray[si + 1] = i + sCount;
			mpArray[si + 2] = i + sCount + 1;

			mpArray[si + 3] = i;
			mpArray[si + 4] = i + sCount + 1;
			mpArray[si + 5] = i + 1;
		}
		// close the ring back to the first vertex
		mpArray[mpArray.length - 1] = 0;// 0
		// These replace the last quad's references to 2*sCount with sCount, so its triangles close
		// on the next ring's first vertex.
		mpArray[mpArray.length - 2] = sCount;// sCount
		mpArray[mpArray.length - 4] = sCount;// sCount
		int skipNum = 0;
		// copy mpArray repeatedly, offset by sCount for each copy
		for (int i = 0; i < indices.length; i++) {
			if (i < indices.length)
				indices[i] = (short) (mpArray[(i % mpArray.length)] + skipNum
						* sCount);
			// skipNum advances only after the slot at each block boundary is written, so that slot
			// still carries the previous block's offset until the loop below sets it.
			if (i % mpArray.length == 0 && i != 0) {// if something is divisible
													// by the size of solve add
				skipNum++;
				skipNum = (short) skipNum;
			}
		}
		// Writes sCount, 2*sCount, ... into positions len, 2*len, ..., the first slot of each
		// later copy. The i += len-1 plus the loop's i++ step one whole block, so with 48 indices
		// and len 24 only position 24 is set, to sCount.
		int counts = sCount;
		for (int i = 0; i < indices.length - (mpArray.length); i ++) {

			int count = mpArray.length;
			int ii = i + count  ;
			indices[ii] = (short) counts;
			counts += sCount;
			i += mpArray.length - 1;
			 
		}

		return indices;
	}

	// create indices for all sides
	static public short[] 		createIndices(int numVertices, int stride) {
		// the indices of each side translated to all other sides
		// solve for all main sides
		short[] indices = new short[numVertices * 3];

		// Same template and copying as createIndicesTunnel, with stride as the ring size, but the
		// result holds numVertices*3 entries.
		int[] mpArray = new int[stride * 6];
		for (int i = 0, si = 0; i < stride; i++, si += 6) {
			mpArray[si + 0] = i;
			mpArray[si + 1] = i + stride;
			mpArray[si + 2] = i + stride + 1;

			mpArray[si + 3] = i;
			mpArray[si + 4] = i + stride + 1;
			mpArray[si + 5] = i + 1;
		}
		// close the ring back to the first vertex
		mpArray[mpArray.length - 1] = 0;// 0
		mpArray[mpArray.length - 2] = stride;// stride
		mpArray[mpArray.length - 4] = stride;// stride
		int skipNum = 0;
		// copy mpArray repeatedly, offset by stride for each copy
		for (int i = 0; i < indices.length; i++) {
			if (i < indices.length)
				indices[i] = (short) (mpArray[(i % mpArray.length)] + skipNum
						* stride);
			if (i % mpArray.length == 0 && i != 0) {// if something is divisible
													// by the size of solve add
				skipNum++;
				skipNum = (short) skipNum;
			}
		}
		int counts = stride;
		for (int i = 0; i < indices.length - (mpArray.length); i++) {

			int count = mpArray.length;
			int ii = i + count ;
			indices[ii] = (short) counts;
			counts += stride;
			i += mpArray.length - 1;

		}

		return indices;
	}

	 static public short[] 		createQuadIndices(int numElements) {
        short[] indices;
        int skipNum;
        
        skipNum = 0;
        short[] mpArray = {0,1,2, 0,2,3};

        indices = new short[numElements * 3];
        
        int bsi = 6;
        int i;
        // Each pass writes quad k's triangles (4k,4k+1,4k+2) and (4k,4k+2,4k+3), so numElements=4
        // gives 0,1,2,0,2,3,4,5,6,4,6,7. The bounds checks cut the last pass short when
        // numElements is odd.
        for (i = 0; i < indices.length; i += bsi) {
        	
        	if (i + 0 < indices.length) indices[i + 0] = (short)( (skipNum * 4) + mpArray[0]);
        	if (i + 1 < indices.length) indices[i + 1] = (short)( (skipNum * 4)+ mpArray[1]);
        	if (i + 2 < indices.length) indices[i + 2] = (short)( (skipNum * 4)+ mpArray[2]);
        	if (i + 3 < indices.length) indices[i + 3] = (short)( (skipNum * 4)+ mpArray[3]);
        	
        	if (i + 4 < indices.length) indices[i + 4] = (short)( (skipNum * 4)+ mpArray[4]);
        	if (i + 5 < indices.length) indices[i + 5] = (short)( (skipNum * 4)+ mpArray[5]);
        	skipNum++;skipNum = (short)skipNum;
		}
         
        return indices;
    }
	
	 static public float[] 			createQuadTexels(int numElements) {
	        float[] texels;
	        
	        float[] mpArray = {0,1, 0,0, 1,0, 1,1};
	        texels = new float[numElements * 2];
	        
	        int bsi = 8;
	        int  i = 0;
	        // Each pass writes (0,1),(0,0),(1,0),(1,1) with no bounds check, so numElements must
	        // be a multiple of 4 or the last pass throws ArrayIndexOutOfBoundsException.
	        for (i = 0; i < texels.length; i += bsi) {
	        	
	        	texels[i + 0] = mpArray[0];
	        	texels[i + 1] = mpArray[1];
	        	
	        	texels[i + 2] = mpArray[2];
	        	texels[i + 3] = mpArray[3];
	        	
	        	texels[i + 4] = mpArray[4];
	        	texels[i + 5] = mpArray[5];
	        	
	        	texels[i + 6] = mpArray[6];
	        	texels[i + 7] = mpArray[7];
			}

	        return texels;
	    }
 static public float[] 			createQuadColors(int numElements) {
	        float[] colors;
	        colors = new float[numElements * 4];
	        
	        int bsi = 4;
	        int  i = 0;
	        // Every vertex gets RGBA (1.0, 0.5, 0.5, 0.5).
	        for (i = 0; i < colors.length; i += bsi) {
	        	if ((i + 0) < colors.length) colors[(i + 0)] = 0.5f * 2;
	        	
	        	if ((i + 1) < colors.length) colors[(i + 1)]  = 0.5f * 1;
	        	
	        	if ((i + 2) < colors.length) colors[(i + 2)]  = 0.5f * 1;
	        	
	        	if ((i + 3) < colors.length) colors[(i + 3)]  = 0.5f * 1;
			}

	        return colors;
	    }
}

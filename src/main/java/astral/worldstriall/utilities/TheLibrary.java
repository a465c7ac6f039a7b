package astral.worldstriall.utilities;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class TheLibrary {
    // generate indices for tunnel element
    public static short[] createIndicesTunnel(int vertexCount, int sides) {
        // Builds two triangles per side for each ring of sides vertices, returning vertexCount*6
        // indices. With sides=4 and vertexCount=8 that is 48 indices, or two rings.
        short[] tmp = new short[vertexCount * 6];
        int counter = 0;
        // One ring template of six indices per side, linking vertex i to i+sides on the next ring.
        // sides must be at least 1; with 0 the fixes below index -1 and throw.
        int[] basicInfo = new int[sides * 2 * 3];

        // generate trianlges
        for (int i = 0, j = 0; i < sides; i++, j += 6) {
            basicInfo[j] = i;
            basicInfo[j + 1] = i + sides;
            basicInfo[j + 2] = i + 1 + sides;
            basicInfo[j + 3] = i;
            basicInfo[j + 4] = i + 1 + sides;
            basicInfo[j + 5] = i + 1;
        }
        // refix values that cause indexes out of bounds
        basicInfo[basicInfo.length-1] = 0;
        // With the line above, this wraps the last side back to vertex 0. For sides=4 its
        // 3,7,8,3,8,4 becomes 3,7,4,3,4,0, so no index reaches 2*sides.
        basicInfo[basicInfo.length-2] = sides;
        basicInfo[basicInfo.length-4] = sides;

        // generating the coordinates for the given space required
        short face_num =0;
        for (int i=0;i<tmp.length;i++){
            // Each ring repeats the template shifted by face_num*sides. The short cast wraps
            // indices above 32767.
            tmp[i] = (short)(basicInfo[i % basicInfo.length] + (face_num) * sides);
            // face_num rises after index i is written, so the first entry of each later ring keeps
            // the previous ring's offset. The while loop below rewrites exactly those entries.
            if (i % basicInfo.length == 0 && i != 0) face_num++;
        }

        // finally generate triangles going along the tunnel

        int vert=sides;

        while(counter < tmp.length-sides*6){
            counter += sides*6;
            // Sets the first entry of ring k to k*sides. For sides=4 and vertexCount=8, tmp[24]
            // goes from 0 to 4.
            tmp[counter] = (short)vert;
            vert+=sides;
        }

        return tmp;
    }

    // generate consecutive indices, slow
    public static ShortBuffer GetIndices( int start, int end ) {
        // end must not be below start, or the array size is negative and this throws.
        short[] indices = new short[end - start];
        for ( int i = 0; i < indices.length; i++ ) {
            indices[i] = (short)(i + start);
        }
        // Two bytes per short, in a direct buffer in native byte order as GLES reads it.
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        ShortBuffer buffer = ibb.asShortBuffer();
        buffer.put(indices);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * This method generates an indices array for a tunnel sceneView
     * algorithm: per side i -> i, sides+i, sides+i+1, i, sides+i+1, i+1,
     *             repeated with an offset of sides for each following ring
     * @param vertexCount the returned array holds vertexCount * 3 indices
     * @param sides number of sides that the Worldstriall Scene
     * @return an indices array for accessing the vertives array
     */
    public static short[] createIndices(int vertexCount, int sides) {
        // Same steps as createIndicesTunnel but with vertexCount*3 indices. sides=4 and
        // vertexCount=8 give 24 indices, a single ring, so the while loop below never runs.
        short[] tmp = new short[vertexCount * 3];
        int counter = 0;
        int[] basicInfo = new int[sides * 2 * 3];

        // generate trianlges
        for (int i = 0, j = 0; i < sides; i++, j += 6) {
            basicInfo[j] = i;
            basicInfo[j + 1] = i + sides;
            basicInfo[j + 2] = i + 1 + sides;
            basicInfo[j + 3] = i;
            basicInfo[j + 4] = i + 1 + sides;
            basicInfo[j + 5] = i + 1;
        }
        // refix values that cause indexes out of bounds
        basicInfo[basicInfo.length-1] = 0;
        basicInfo[basicInfo.length-2] = sides;
        basicInfo[basicInfo.length-4] = sides;

        // generating the coordinates for the given space required
        short face_num =0;
        for (int i=0;i<tmp.length;i++){
            tmp[i] = (short)(basicInfo[i % basicInfo.length] + (face_num) * sides);
            if (i % basicInfo.length == 0 && i != 0) face_num++;
        }

        // finally generate triangles going along the tunnel

        int vert=sides;

        while(counter < tmp.length-sides*6){
            counter += sides*6;
            tmp[counter] = (short)vert;
            vert+=sides;
        }

        return tmp;
    }

    // generate indices in quad format
    public static short[] createQuadIndices(int count) {
        // Two triangles per quad, 0,1,2 and 0,2,3, over four vertices; each group of six is
        // shifted by 4.
        short[] basicInfo = {0, 1, 2, 0, 2, 3};
        // Holds count*3 entries. A length that is not a multiple of 6 leaves the last quad
        // partial, hence the bounds checks; count=3 gives 0,1,2,0,2,3,4,5,6.
        short[] arr = new short[count * 6 / 2];
        short offset = 0;
        for ( int i = 0; i < arr.length; i += 6 ) {
            arr[i] = (short)(basicInfo[0] + offset);
            if ( i + 1 < arr.length ) {
                arr[i + 1] = (short)(basicInfo[1] + offset);
            }
            if ( i + 2 < arr.length ) {
                arr[i + 2] = (short)(basicInfo[2] + offset);
            }
            if ( i + 3 < arr.length ) {
                arr[i + 3] = (short)(basicInfo[3] + offset);
            }
            if ( i + 4 < arr.length ) {
                arr[i + 4] = (short)(basicInfo[4] + offset);
            }
            if ( i + 5 < arr.length ) {
                arr[i + 5] = (short)(basicInfo[5] + offset);
            }
            offset += 4;
        }
        return arr;
    }
    public static float[] createQuadTexels(int count) {
        // Eight floats are written per step with no bounds check, so count must be a multiple of 4
        // or the last step overruns.
        float[] arr = new float[count * 2];

        // Texel pairs (0,1),(0,0),(1,0),(1,1) for the four corners of each quad.
        float[] basicInfo = {0, 1,  0, 0,  1, 0,  1, 1};

        for ( int i = 0; i < arr.length; i+=8 ) {
            arr[i] = basicInfo[0];
            arr[i + 1] = basicInfo[1];
            arr[i + 2] = basicInfo[2];
            arr[i + 3] = basicInfo[3];
            arr[i + 4] = basicInfo[4];
            arr[i + 5] = basicInfo[5];
            arr[i + 6] = basicInfo[6];
            arr[i + 7] = basicInfo[7];
        }
        return arr;
    }
}

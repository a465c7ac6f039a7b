/*
 * Holds the per-vertex arrays of a shape: a vertex count N, RGBA colors, two-float texture
 * coordinates and a vertex array that is only handed out by its getter. The texel generators fill
 * texels with fixed (u, v) patterns laid out as rows of texels repeated in blocks; some allocate a
 * fresh N*2 array and return it, while the others write into whatever array texels already holds,
 * so that array must be assigned and large enough first. The color generators walk a rows by cols
 * grid in row-major order and write four floats per cell into colors, choosing a color by row
 * parity and column modulo. Every color cell takes its alpha from the shared alfa field, which
 * createColors_1 and createColors_2 overwrite, so the order of color calls decides the alpha later
 * calls write. The getters return the field arrays themselves rather than copies.
 */
package astral.worldstriall.graphics;

/**
 * AstralShapeAlien - holds the vertex data of a shape.
 * <p>
 * <li>vertices - position of the vertex coordinates</li>
 * <li>colors - Red, Green, Blue, Alpha for each vertex</li>
 * <li>texels - texture map coordinates (u, v) for the corresponding <i>vertex</i> in the vertex array</li>
 * <p>
 * The texel generators fill repeating texture coordinate patterns, the color generators fill
 * repeating color patterns over a grid of rows and columns.
 */
public class AstralShapeAlien {

    // number of vertices; texel arrays hold two floats per vertex
    int N;

    /**
     * Four floats per grid cell in row-major order, R, G, B, then alpha; no color generator
     * allocates it, so it must already hold at least rows*cols*4 floats, for example 2 rows of 3
     * columns need 24.
     */
    float[] colors;
    /**
     * The allocating generators replace this array with a new N*2 array; the others write into the
     * current one, so a reference taken earlier can point at a different array after an allocating
     * call.
     */
    float[] texels;
    
    private float[] vertices;
    /**
     * Written as the fourth float of every color cell; it starts at 255, createColors_1 sets it to
     * 1 and createColors_2 sets it to 0, and that value stays for every later color call.
     */
    private int alfa = 255;

    /**
     * Writes one texel per grid cell in x-major order, since the outer loop is x and y varies
     * fastest, with u = x/xcells and v = y/ycells, so both run from 0 up to just below 1. For
     * xcells = 2 and ycells = 2 it writes (0, 0), (0, 0.5), (0.5, 0), (0.5, 0.5) into floats 0..7.
     * It uses the existing texels array, which needs 2*xcells*ycells floats for whole-number
     * counts.
     */
    public void createTexelsForSingleBig(float xcells, float ycells) {
    int j = 0;
    for(float x=0.0f; x < xcells; x+=1.0f) {
        for(float y=0.0f; y < ycells; y+=1.0f) {
            texels[j] = x/xcells;
            texels[j+1] = y/ycells;
            j+=2;
        }
    }
    }

    /**
     * Allocates texels as N*2 floats, then fills blocks of 160 floats, each four rows of 20
     * texels; within a row the four-entry u pattern repeats five times, and every texel of row r
     * gets rowV[r] as its v.
     */
    public float[] ccreateTexels20RowsWith3() {
        int coordinatesPerTexel = 2;
        int texelCount = N * coordinatesPerTexel;
    
        texels = new float[texelCount];
    
        // u repeats 0, 0.5, 1, 0.5 along a row of 20 texels; v per row is 0, 0.5, 1, 0.5
        float[] rowU = {0.0f, 0.5f, 1.0f, 0.5f};
        float[] rowV = {0.0f, 0.5f, 1.0f, 0.5f};
    
        // A block starts while k is below N*2 - 80 and always writes k..k+159, so N*2 must reach
        // k+160 for each start. For N = 160 (320 floats) blocks start at 0 and 160 and fill
        // everything; for N = 120 (240 floats) only k = 0 starts, since 160 is not below 160, and
        // floats 160..239 stay zero from the allocation.
        for (int k = 0; k < texelCount - 80; k += 160) {
            // i moves two floats per texel, so 4 rows of 5 cells of 4 texels bring it to k+160,
            // exactly where the next block starts.
            int i = k;
            for (int row = 0; row < rowV.length; row++) {
                for (int cell = 0; cell < 5; cell++) {
                    for (int u = 0; u < rowU.length; u++) {
                        texels[i] = rowU[u]; i++;
                        texels[i] = rowV[row]; i++;
                    }
                }
            }
        }
    
        // Returns the array now held by the field, so the caller and getTexels see the same array.
        return texels;
    }
    
    // rows of 20 texels: u alternates 0 and 1, v is 0 on the first row and 1 on the second
    void createTexels20() {
        // Each pass writes 80 floats from k, two rows of 20 texels, into the existing array;
        // passes run while k < N*2, so the array length must be a multiple of 80 for the last pass
        // to fit, for example N = 80 gives 160 floats and passes at 0 and 80.
        int k=0;
        for(k=0; k < N*2;k+=80) {
        texels[0+k] =  0.0f;
        texels[0+1+k] = 0.0f;
        texels[0+2+k] = 1.0f;
        texels[0+3+k] = 0.0f;
        texels[0+4+k] = 0.0f;
        texels[0+5+k] = 0.0f;
        texels[0+6+k] = 1.0f;
        texels[0+7+k] = 0.0f;
        texels[0+8+k] = 0.0f;
        texels[0+9+k] = 0.0f;
        texels[0+10+k] = 1.0f;
        texels[0+11+k] = 0.0f;
        texels[0+12+k] = 0.0f;
        texels[0+13+k] = 0.0f;
        texels[0+14+k] = 1.0f;
        texels[0+15+k] = 0.0f;
        texels[0+16+k] = 0.0f;
        texels[0+17+k] = 0.0f;
        texels[0+18+k] = 1.0f;
        texels[0+19+k] = 0.0f;
        texels[0+20+k] = 0.0f;
        texels[0+21+k] = 0.0f;
        texels[0+22+k] = 1.0f;
        texels[0+23+k] = 0.0f;
        texels[0+24+k] = 0.0f;
        texels[0+25+k] = 0.0f;
        texels[0+26+k] = 1.0f;
        texels[0+27+k] = 0.0f;
        texels[0+28+k] = 0.0f;
        texels[0+29+k] = 0.0f;
        texels[0+30+k] = 1.0f;
        texels[0+31+k] = 0.0f;
        texels[0+32+k] = 0.0f;
        texels[0+33+k] = 0.0f;
        texels[0+34+k] = 1.0f;
        texels[0+35+k] = 0.0f;
        texels[0+36+k] = 0.0f;
        texels[0+37+k] = 0.0f;
        texels[0+38+k] = 1.0f;
        texels[0+39+k] = 0.0f;

        // Floats 40..79 are the second row: u keeps alternating 0 and 1 while v becomes 1.
        texels[0+40+k] = 0.0f;
        texels[0+41+k] = 1.0f;
        texels[0+42+k] = 1.0f;
        texels[0+43+k] = 1.0f;
        texels[0+44+k] = 0.0f;
        texels[0+45+k] = 1.0f;
        texels[0+46+k] = 1.0f;
        texels[0+47+k] = 1.0f;
        texels[0+48+k] = 0.0f;
        texels[0+49+k] = 1.0f;
        texels[0+50+k] = 1.0f;
        texels[0+51+k] = 1.0f;
        texels[0+52+k] = 0.0f;
        texels[0+53+k] = 1.0f;
        texels[0+54+k] = 1.0f;
        texels[0+55+k] = 1.0f;
        texels[0+56+k] = 0.0f;
        texels[0+57+k] = 1.0f;
        texels[0+58+k] = 1.0f;
        texels[0+59+k] = 1.0f;
        texels[0+60+k] = 0.0f;
        texels[0+61+k] = 1.0f;
        texels[0+62+k] = 1.0f;
        texels[0+63+k] = 1.0f;
        texels[0+64+k] = 0.0f;
        texels[0+65+k] = 1.0f;
        texels[0+66+k] = 1.0f;
        texels[0+67+k] = 1.0f;
        texels[0+68+k] = 0.0f;
        texels[0+69+k] = 1.0f;
        texels[0+70+k] = 1.0f;
        texels[0+71+k] = 1.0f;
        texels[0+72+k] = 0.0f;
        texels[0+73+k] = 1.0f;
        texels[0+74+k] = 1.0f;
        texels[0+75+k] = 1.0f;
        texels[0+76+k] = 0.0f;
        texels[0+77+k] = 1.0f;
        texels[0+78+k] = 1.0f;
        texels[0+79+k] = 1.0f;
        }
    }

    /**
     * Fills blocks of 160 floats, four rows of 20 texels: the first two rows have v = 0 and the
     * last two v = 1, and u alternates 0 and 1 in every row. It writes into the existing array
     * while k < N*2, so the length must be a multiple of 160; N = 160 gives 320 floats and passes
     * at 0 and 160.
     */
    public void createTexels40() {
        int k=0;
        for(k=0; k < N*2;k+=160) {
        texels[0+k] =  0.0f;
        texels[0+1+k] = 0.0f;
        texels[0+2+k] = 1.0f;
        texels[0+3+k] = 0.0f;
        texels[0+4+k] = 0.0f;
        texels[0+5+k] = 0.0f;
        texels[0+6+k] = 1.0f;
        texels[0+7+k] = 0.0f;
        texels[0+8+k] = 0.0f;
        texels[0+9+k] = 0.0f;
        texels[0+10+k] = 1.0f;
        texels[0+11+k] = 0.0f;
        texels[0+12+k] = 0.0f;
        texels[0+13+k] = 0.0f;
        texels[0+14+k] = 1.0f;
        texels[0+15+k] = 0.0f;
        texels[0+16+k] = 0.0f;
        texels[0+17+k] = 0.0f;
        texels[0+18+k] = 1.0f;
        texels[0+19+k] = 0.0f;
        texels[0+20+k] = 0.0f;
        texels[0+21+k] = 0.0f;
        texels[0+22+k] = 1.0f;
        texels[0+23+k] = 0.0f;
        texels[0+24+k] = 0.0f;
        texels[0+25+k] = 0.0f;
        texels[0+26+k] = 1.0f;
        texels[0+27+k] = 0.0f;
        texels[0+28+k] = 0.0f;
        texels[0+29+k] = 0.0f;
        texels[0+30+k] = 1.0f;
        texels[0+31+k] = 0.0f;
        texels[0+32+k] = 0.0f;
        texels[0+33+k] = 0.0f;
        texels[0+34+k] = 1.0f;
        texels[0+35+k] = 0.0f;
        texels[0+36+k] = 0.0f;
        texels[0+37+k] = 0.0f;
        texels[0+38+k] = 1.0f;
        texels[0+39+k] = 0.0f;

        // The second row repeats the first exactly, v still 0, so the block holds two rows at the
        // bottom of the texture.
        texels[0+40+k] =  0.0f;
        texels[0+41+k] = 0.0f;
        texels[0+42+k] = 1.0f;
        texels[0+43+k] = 0.0f;
        texels[0+44+k] = 0.0f;
        texels[0+45+k] = 0.0f;
        texels[0+46+k] = 1.0f;
        texels[0+47+k] = 0.0f;
        texels[0+48+k] = 0.0f;
        texels[0+49+k] = 0.0f;
        texels[0+50+k] = 1.0f;
        texels[0+51+k] = 0.0f;
        texels[0+52+k] = 0.0f;
        texels[0+53+k] = 0.0f;
        texels[0+54+k] = 1.0f;
        texels[0+55+k] = 0.0f;
        texels[0+56+k] = 0.0f;
        texels[0+57+k] = 0.0f;
        texels[0+58+k] = 1.0f;
        texels[0+59+k] = 0.0f;
        texels[0+60+k] = 0.0f;
        texels[0+61+k] = 0.0f;
        texels[0+62+k] = 1.0f;
        texels[0+63+k] = 0.0f;
        texels[0+64+k] = 0.0f;
        texels[0+65+k] = 0.0f;
        texels[0+66+k] = 1.0f;
        texels[0+67+k] = 0.0f;
        texels[0+68+k] = 0.0f;
        texels[0+69+k] = 0.0f;
        texels[0+70+k] = 1.0f;
        texels[0+71+k] = 0.0f;
        texels[0+72+k] = 0.0f;
        texels[0+73+k] = 0.0f;
        texels[0+74+k] = 1.0f;
        texels[0+75+k] = 0.0f;
        texels[0+76+k] = 0.0f;
        texels[0+77+k] = 0.0f;
        texels[0+78+k] = 1.0f;
        texels[0+79+k] = 0.0f;

        // From float 80 the third and fourth rows switch v to 1 with the same alternating u.
        texels[0+80+k] = 0.0f;
        texels[0+81+k] = 1.0f;
        texels[0+82+k] = 1.0f;
        texels[0+83+k] = 1.0f;
        texels[0+84+k] = 0.0f;
        texels[0+85+k] = 1.0f;
        texels[0+86+k] = 1.0f;
        texels[0+87+k] = 1.0f;
        texels[0+88+k] = 0.0f;
        texels[0+89+k] = 1.0f;
        texels[0+90+k] = 1.0f;
        texels[0+91+k] = 1.0f;
        texels[0+92+k] = 0.0f;
        texels[0+93+k] = 1.0f;
        texels[0+94+k] = 1.0f;
        texels[0+95+k] = 1.0f;
        texels[0+96+k] = 0.0f;
        texels[0+97+k] = 1.0f;
        texels[0+98+k] = 1.0f;
        texels[0+99+k] = 1.0f;
        texels[0+100+k] = 0.0f;
        texels[0+101+k] = 1.0f;
        texels[0+102+k] = 1.0f;
        texels[0+103+k] = 1.0f;
        texels[0+104+k] = 0.0f;
        texels[0+105+k] = 1.0f;
        texels[0+106+k] = 1.0f;
        texels[0+107+k] = 1.0f;
        texels[0+108+k] = 0.0f;
        texels[0+109+k] = 1.0f;
        texels[0+110+k] = 1.0f;
        texels[0+111+k] = 1.0f;
        texels[0+112+k] = 0.0f;
        texels[0+113+k] = 1.0f;
        texels[0+114+k] = 1.0f;
        texels[0+115+k] = 1.0f;
        texels[0+116+k] = 0.0f;
        texels[0+117+k] = 1.0f;
        texels[0+118+k] = 1.0f;
        texels[0+119+k] = 1.0f;

        texels[0+120+k] = 0.0f;
        texels[0+121+k] = 1.0f;
        texels[0+122+k] = 1.0f;
        texels[0+123+k] = 1.0f;
        texels[0+124+k] = 0.0f;
        texels[0+125+k] = 1.0f;
        texels[0+126+k] = 1.0f;
        texels[0+127+k] = 1.0f;
        texels[0+128+k] = 0.0f;
        texels[0+129+k] = 1.0f;
        texels[0+130+k] = 1.0f;
        texels[0+131+k] = 1.0f;
        texels[0+132+k] = 0.0f;
        texels[0+133+k] = 1.0f;
        texels[0+134+k] = 1.0f;
        texels[0+135+k] = 1.0f;
        texels[0+136+k] = 0.0f;
        texels[0+137+k] = 1.0f;
        texels[0+138+k] = 1.0f;
        texels[0+139+k] = 1.0f;
        texels[0+140+k] = 0.0f;
        texels[0+141+k] = 1.0f;
        texels[0+142+k] = 1.0f;
        texels[0+143+k] = 1.0f;
        texels[0+144+k] = 0.0f;
        texels[0+145+k] = 1.0f;
        texels[0+146+k] = 1.0f;
        texels[0+147+k] = 1.0f;
        texels[0+148+k] = 0.0f;
        texels[0+149+k] = 1.0f;
        texels[0+150+k] = 1.0f;
        texels[0+151+k] = 1.0f;
        texels[0+152+k] = 0.0f;
        texels[0+153+k] = 1.0f;
        texels[0+154+k] = 1.0f;
        texels[0+155+k] = 1.0f;
        texels[0+156+k] = 0.0f;
        texels[0+157+k] = 1.0f;
        texels[0+158+k] = 1.0f;
        texels[0+159+k] = 1.0f;
        }
    }

    /**
     * Fills blocks of 320 floats, eight rows of 20 texels: four rows with v = 0 followed by four
     * rows with v = 1, u alternating 0 and 1 throughout. Passes run at k = 0, 320, ... while k <
     * N*2 on the existing array, so the length must be a multiple of 320; N = 320 gives 640 floats
     * and two passes.
     */
    public void createTexels80() {
        int k=0;
        for(k=0; k < N*2;k+=320) {

        texels[0+k] =  0.0f;
        texels[0+1+k] = 0.0f;
        texels[0+2+k] = 1.0f;
        texels[0+3+k] = 0.0f;
        texels[0+4+k] = 0.0f;
        texels[0+5+k] = 0.0f;
        texels[0+6+k] = 1.0f;
        texels[0+7+k] = 0.0f;
        texels[0+8+k] = 0.0f;
        texels[0+9+k] = 0.0f;
        texels[0+10+k] = 1.0f;
        texels[0+11+k] = 0.0f;
        texels[0+12+k] = 0.0f;
        texels[0+13+k] = 0.0f;
        texels[0+14+k] = 1.0f;
        texels[0+15+k] = 0.0f;
        texels[0+16+k] = 0.0f;
        texels[0+17+k] = 0.0f;
        texels[0+18+k] = 1.0f;
        texels[0+19+k] = 0.0f;
        texels[0+20+k] = 0.0f;
        texels[0+21+k] = 0.0f;
        texels[0+22+k] = 1.0f;
        texels[0+23+k] = 0.0f;
        texels[0+24+k] = 0.0f;
        texels[0+25+k] = 0.0f;
        texels[0+26+k] = 1.0f;
        texels[0+27+k] = 0.0f;
        texels[0+28+k] = 0.0f;
        texels[0+29+k] = 0.0f;
        texels[0+30+k] = 1.0f;
        texels[0+31+k] = 0.0f;
        texels[0+32+k] = 0.0f;
        texels[0+33+k] = 0.0f;
        texels[0+34+k] = 1.0f;
        texels[0+35+k] = 0.0f;
        texels[0+36+k] = 0.0f;
        texels[0+37+k] = 0.0f;
        texels[0+38+k] = 1.0f;
        texels[0+39+k] = 0.0f;
        texels[0+40+k] =  0.0f;
        texels[0+41+k] = 0.0f;
        texels[0+42+k] = 1.0f;
        texels[0+43+k] = 0.0f;
        texels[0+44+k] = 0.0f;
        texels[0+45+k] = 0.0f;
        texels[0+46+k] = 1.0f;
        texels[0+47+k] = 0.0f;
        texels[0+48+k] = 0.0f;
        texels[0+49+k] = 0.0f;
        texels[0+50+k] = 1.0f;
        texels[0+51+k] = 0.0f;
        texels[0+52+k] = 0.0f;
        texels[0+53+k] = 0.0f;
        texels[0+54+k] = 1.0f;
        texels[0+55+k] = 0.0f;
        texels[0+56+k] = 0.0f;
        texels[0+57+k] = 0.0f;
        texels[0+58+k] = 1.0f;
        texels[0+59+k] = 0.0f;
        texels[0+60+k] = 0.0f;
        texels[0+61+k] = 0.0f;
        texels[0+62+k] = 1.0f;
        texels[0+63+k] = 0.0f;
        texels[0+64+k] = 0.0f;
        texels[0+65+k] = 0.0f;
        texels[0+66+k] = 1.0f;
        texels[0+67+k] = 0.0f;
        texels[0+68+k] = 0.0f;
        texels[0+69+k] = 0.0f;
        texels[0+70+k] = 1.0f;
        texels[0+71+k] = 0.0f;
        texels[0+72+k] = 0.0f;
        texels[0+73+k] = 0.0f;
        texels[0+74+k] = 1.0f;
        texels[0+75+k] = 0.0f;
        texels[0+76+k] = 0.0f;
        texels[0+77+k] = 0.0f;
        texels[0+78+k] = 1.0f;
        texels[0+79+k] = 0.0f;
        texels[0+80+k] =  0.0f;
        texels[0+81+k] = 0.0f;
        texels[0+82+k] = 1.0f;
        texels[0+83+k] = 0.0f;
        texels[0+84+k] = 0.0f;
        texels[0+85+k] = 0.0f;
        texels[0+86+k] = 1.0f;
        texels[0+87+k] = 0.0f;
        texels[0+88+k] = 0.0f;
        texels[0+89+k] = 0.0f;
        texels[0+90+k] = 1.0f;
        texels[0+91+k] = 0.0f;
        texels[0+92+k] = 0.0f;
        texels[0+93+k] = 0.0f;
        texels[0+94+k] = 1.0f;
        texels[0+95+k] = 0.0f;
        texels[0+96+k] = 0.0f;
        texels[0+97+k] = 0.0f;
        texels[0+98+k] = 1.0f;
        texels[0+99+k] = 0.0f;
        texels[0+100+k] = 0.0f;
        texels[0+101+k] = 0.0f;
        texels[0+102+k] = 1.0f;
        texels[0+103+k] = 0.0f;
        texels[0+104+k] = 0.0f;
        texels[0+105+k] = 0.0f;
        texels[0+106+k] = 1.0f;
        texels[0+107+k] = 0.0f;
        texels[0+108+k] = 0.0f;
        texels[0+109+k] = 0.0f;
        texels[0+110+k] = 1.0f;
        texels[0+111+k] = 0.0f;
        texels[0+112+k] = 0.0f;
        texels[0+113+k] = 0.0f;
        texels[0+114+k] = 1.0f;
        texels[0+115+k] = 0.0f;
        texels[0+116+k] = 0.0f;
        texels[0+117+k] = 0.0f;
        texels[0+118+k] = 1.0f;
        texels[0+119+k] = 0.0f;
        texels[0+120+k] = 0.0f;
        texels[0+121+k] = 0.0f;
        texels[0+122+k] = 1.0f;
        texels[0+123+k] = 0.0f;
        texels[0+124+k] = 0.0f;
        texels[0+125+k] = 0.0f;
        texels[0+126+k] = 1.0f;
        texels[0+127+k] = 0.0f;
        texels[0+128+k] = 0.0f;
        texels[0+129+k] = 0.0f;
        texels[0+130+k] = 1.0f;
        texels[0+131+k] = 0.0f;
        texels[0+132+k] = 0.0f;
        texels[0+133+k] = 0.0f;
        texels[0+134+k] = 1.0f;
        texels[0+135+k] = 0.0f;
        texels[0+136+k] = 0.0f;
        texels[0+137+k] = 0.0f;
        texels[0+138+k] = 1.0f;
        texels[0+139+k] = 0.0f;
        texels[0+140+k] = 0.0f;
        texels[0+141+k] = 0.0f;
        texels[0+142+k] = 1.0f;
        texels[0+143+k] = 0.0f;
        texels[0+144+k] = 0.0f;
        texels[0+145+k] = 0.0f;
        texels[0+146+k] = 1.0f;
        texels[0+147+k] = 0.0f;
        texels[0+148+k] = 0.0f;
        texels[0+149+k] = 0.0f;
        texels[0+150+k] = 1.0f;
        texels[0+151+k] = 0.0f;
        texels[0+152+k] = 0.0f;
        texels[0+153+k] = 0.0f;
        texels[0+154+k] = 1.0f;
        texels[0+155+k] = 0.0f;
        texels[0+156+k] = 0.0f;
        texels[0+157+k] = 0.0f;
        texels[0+158+k] = 1.0f;
        texels[0+159+k] = 0.0f;

        // From float 160, texel 80 of the block, the remaining four rows use v = 1.
        texels[0+160+k] = 0.0f;
        texels[0+161+k] = 1.0f;
        texels[0+162+k] = 1.0f;
        texels[0+163+k] = 1.0f;
        texels[0+164+k] = 0.0f;
        texels[0+165+k] = 1.0f;
        texels[0+166+k] = 1.0f;
        texels[0+167+k] = 1.0f;
        texels[0+168+k] = 0.0f;
        texels[0+169+k] = 1.0f;
        texels[0+170+k] = 1.0f;
        texels[0+171+k] = 1.0f;
        texels[0+172+k] = 0.0f;
        texels[0+173+k] = 1.0f;
        texels[0+174+k] = 1.0f;
        texels[0+175+k] = 1.0f;
        texels[0+176+k] = 0.0f;
        texels[0+177+k] = 1.0f;
        texels[0+178+k] = 1.0f;
        texels[0+179+k] = 1.0f;
        texels[0+180+k] = 0.0f;
        texels[0+181+k] = 1.0f;
        texels[0+182+k] = 1.0f;
        texels[0+183+k] = 1.0f;
        texels[0+184+k] = 0.0f;
        texels[0+185+k] = 1.0f;
        texels[0+186+k] = 1.0f;
        texels[0+187+k] = 1.0f;
        texels[0+188+k] = 0.0f;
        texels[0+189+k] = 1.0f;
        texels[0+190+k] = 1.0f;
        texels[0+191+k] = 1.0f;
        texels[0+192+k] = 0.0f;
        texels[0+193+k] = 1.0f;
        texels[0+194+k] = 1.0f;
        texels[0+195+k] = 1.0f;
        texels[0+196+k] = 0.0f;
        texels[0+197+k] = 1.0f;
        texels[0+198+k] = 1.0f;
        texels[0+199+k] = 1.0f;
        texels[0+200+k] = 0.0f;
        texels[0+201+k] = 1.0f;
        texels[0+202+k] = 1.0f;
        texels[0+203+k] = 1.0f;
        texels[0+204+k] = 0.0f;
        texels[0+205+k] = 1.0f;
        texels[0+206+k] = 1.0f;
        texels[0+207+k] = 1.0f;
        texels[0+208+k] = 0.0f;
        texels[0+209+k] = 1.0f;
        texels[0+210+k] = 1.0f;
        texels[0+211+k] = 1.0f;
        texels[0+212+k] = 0.0f;
        texels[0+213+k] = 1.0f;
        texels[0+214+k] = 1.0f;
        texels[0+215+k] = 1.0f;
        texels[0+216+k] = 0.0f;
        texels[0+217+k] = 1.0f;
        texels[0+218+k] = 1.0f;
        texels[0+219+k] = 1.0f;
        texels[0+220+k] = 0.0f;
        texels[0+221+k] = 1.0f;
        texels[0+222+k] = 1.0f;
        texels[0+223+k] = 1.0f;
        texels[0+224+k] = 0.0f;
        texels[0+225+k] = 1.0f;
        texels[0+226+k] = 1.0f;
        texels[0+227+k] = 1.0f;
        texels[0+228+k] = 0.0f;
        texels[0+229+k] = 1.0f;
        texels[0+230+k] = 1.0f;
        texels[0+231+k] = 1.0f;
        texels[0+232+k] = 0.0f;
        texels[0+233+k] = 1.0f;
        texels[0+234+k] = 1.0f;
        texels[0+235+k] = 1.0f;
        texels[0+236+k] = 0.0f;
        texels[0+237+k] = 1.0f;
        texels[0+238+k] = 1.0f;
        texels[0+239+k] = 1.0f;

        texels[0+240+k] = 0.0f;
        texels[0+241+k] = 1.0f;
        texels[0+242+k] = 1.0f;
        texels[0+243+k] = 1.0f;
        texels[0+244+k] = 0.0f;
        texels[0+245+k] = 1.0f;
        texels[0+246+k] = 1.0f;
        texels[0+247+k] = 1.0f;
        texels[0+248+k] = 0.0f;
        texels[0+249+k] = 1.0f;
        texels[0+250+k] = 1.0f;
        texels[0+251+k] = 1.0f;
        texels[0+252+k] = 0.0f;
        texels[0+253+k] = 1.0f;
        texels[0+254+k] = 1.0f;
        texels[0+255+k] = 1.0f;
        texels[0+256+k] = 0.0f;
        texels[0+257+k] = 1.0f;
        texels[0+258+k] = 1.0f;
        texels[0+259+k] = 1.0f;
        texels[0+260+k] = 0.0f;
        texels[0+261+k] = 1.0f;
        texels[0+262+k] = 1.0f;
        texels[0+263+k] = 1.0f;
        texels[0+264+k] = 0.0f;
        texels[0+265+k] = 1.0f;
        texels[0+266+k] = 1.0f;
        texels[0+267+k] = 1.0f;
        texels[0+268+k] = 0.0f;
        texels[0+269+k] = 1.0f;
        texels[0+270+k] = 1.0f;
        texels[0+271+k] = 1.0f;
        texels[0+272+k] = 0.0f;
        texels[0+273+k] = 1.0f;
        texels[0+274+k] = 1.0f;
        texels[0+275+k] = 1.0f;
        texels[0+276+k] = 0.0f;
        texels[0+277+k] = 1.0f;
        texels[0+278+k] = 1.0f;
        texels[0+279+k] = 1.0f;
        texels[0+280+k] = 0.0f;
        texels[0+281+k] = 1.0f;
        texels[0+282+k] = 1.0f;
        texels[0+283+k] = 1.0f;
        texels[0+284+k] = 0.0f;
        texels[0+285+k] = 1.0f;
        texels[0+286+k] = 1.0f;
        texels[0+287+k] = 1.0f;
        texels[0+288+k] = 0.0f;
        texels[0+289+k] = 1.0f;
        texels[0+290+k] = 1.0f;
        texels[0+291+k] = 1.0f;
        texels[0+292+k] = 0.0f;
        texels[0+293+k] = 1.0f;
        texels[0+294+k] = 1.0f;
        texels[0+295+k] = 1.0f;
        texels[0+296+k] = 0.0f;
        texels[0+297+k] = 1.0f;
        texels[0+298+k] = 1.0f;
        texels[0+299+k] = 1.0f;
        texels[0+300+k] = 0.0f;
        texels[0+301+k] = 1.0f;
        texels[0+302+k] = 1.0f;
        texels[0+303+k] = 1.0f;
        texels[0+304+k] = 0.0f;
        texels[0+305+k] = 1.0f;
        texels[0+306+k] = 1.0f;
        texels[0+307+k] = 1.0f;
        texels[0+308+k] = 0.0f;
        texels[0+309+k] = 1.0f;
        texels[0+310+k] = 1.0f;
        texels[0+311+k] = 1.0f;
        texels[0+312+k] = 0.0f;
        texels[0+313+k] = 1.0f;
        texels[0+314+k] = 1.0f;
        texels[0+315+k] = 1.0f;
        texels[0+316+k] = 0.0f;
        texels[0+317+k] = 1.0f;
        texels[0+318+k] = 1.0f;
        texels[0+319+k] = 1.0f;
        }
    }

    /**
     * Fills blocks of 80 floats, two rows of 20 texels; u cycles 0, 0.5, 1, 0.5 five times per
     * row, v is 0 on the first row and 1 on the second. It writes into the existing array while k
     * < N*2, so the length must be a multiple of 80; N = 40 gives exactly one pass.
     */
    void createBigTexels20() {
        int k=0;

        for(k=0; k < N*2;k+=80) {
        texels[0+k] = 0.0f;
        texels[0+1+k] = 0.0f;
        texels[0+2+k] = 0.5f;
        texels[0+3+k] = 0.0f;
        texels[0+4+k] = 1.0f;
        texels[0+5+k] = 0.0f;
        texels[0+6+k] = 0.5f;
        texels[0+7+k] = 0.0f;
        texels[0+8+k] = 0.0f;
        texels[0+9+k] = 0.0f;
        texels[0+10+k] = 0.5f;
        texels[0+11+k] = 0.0f;
        texels[0+12+k] = 1.0f;
        texels[0+13+k] = 0.0f;
        texels[0+14+k] = 0.5f;
        texels[0+15+k] = 0.0f;
        texels[0+16+k] = 0.0f;
        texels[0+17+k] = 0.0f;
        texels[0+18+k] = 0.5f;
        texels[0+19+k] = 0.0f;
        texels[0+20+k] = 1.0f;
        texels[0+21+k] = 0.0f;
        texels[0+22+k] = 0.5f;
        texels[0+23+k] = 0.0f;
        texels[0+24+k] = 0.0f;
        texels[0+25+k] = 0.0f;
        texels[0+26+k] = 0.5f;
        texels[0+27+k] = 0.0f;
        texels[0+28+k] = 1.0f;
        texels[0+29+k] = 0.0f;
        texels[0+30+k] = 0.5f;
        texels[0+31+k] = 0.0f;
        texels[0+32+k] = 0.0f;
        texels[0+33+k] = 0.0f;
        texels[0+34+k] = 0.5f;
        texels[0+35+k] = 0.0f;
        texels[0+36+k] = 1.0f;
        texels[0+37+k] = 0.0f;
        texels[0+38+k] = 0.5f;
        texels[0+39+k] = 0.0f;
        // Floats 40..79 are the second row, same u cycle with v = 1.
        texels[0+40+k] = 0.0f;
        texels[0+41+k] = 1.0f;
        texels[0+42+k] = 0.5f;
        texels[0+43+k] = 1.0f;
        texels[0+44+k] = 1.0f;
        texels[0+45+k] = 1.0f;
        texels[0+46+k] = 0.5f;
        texels[0+47+k] = 1.0f;
        texels[0+48+k] = 0.0f;
        texels[0+49+k] = 1.0f;
        texels[0+50+k] = 0.5f;
        texels[0+51+k] = 1.0f;
        texels[0+52+k] = 1.0f;
        texels[0+53+k] = 1.0f;
        texels[0+54+k] = 0.5f;
        texels[0+55+k] = 1.0f;
        texels[0+56+k] = 0.0f;
        texels[0+57+k] = 1.0f;
        texels[0+58+k] = 0.5f;
        texels[0+59+k] = 1.0f;
        texels[0+60+k] = 1.0f;
        texels[0+61+k] = 1.0f;
        texels[0+62+k] = 0.5f;
        texels[0+63+k] = 1.0f;
        texels[0+64+k] = 0.0f;
        texels[0+65+k] = 1.0f;
        texels[0+66+k] = 0.5f;
        texels[0+67+k] = 1.0f;
        texels[0+68+k] = 1.0f;
        texels[0+69+k] = 1.0f;
        texels[0+70+k] = 0.5f;
        texels[0+71+k] = 1.0f;
        texels[0+72+k] = 0.0f;
        texels[0+73+k] = 1.0f;
        texels[0+74+k] = 0.5f;
        texels[0+75+k] = 1.0f;
        texels[0+76+k] = 1.0f;
        texels[0+77+k] = 1.0f;
        texels[0+78+k] = 0.5f;
        texels[0+79+k] = 1.0f;
        }
    }

    /**
     * Fills blocks of 120 floats, three rows of 20 texels, with u cycling 0, 0.5, 1, 0.5 and v set
     * to 0, then 0.5, then 1, so v climbs once per block and drops back to 0 where the next block
     * starts. It writes into the existing array while k < N*2, so the length must be a multiple of
     * 120; N = 120 gives 240 floats and passes at 0 and 120.
     */
    void createTexels20_3() {
        int k=0;
        for(k=0; k < N*2;k+=120) {
        texels[0+k] = 0.0f;
        texels[0+1+k] = 0.0f;
        texels[0+2+k] = 0.5f;
        texels[0+3+k] = 0.0f;
        texels[0+4+k] = 1.0f;
        texels[0+5+k] = 0.0f;
        texels[0+6+k] = 0.5f;
        texels[0+7+k] = 0.0f;
        texels[0+8+k] = 0.0f;
        texels[0+9+k] = 0.0f;
        texels[0+10+k] = 0.5f;
        texels[0+11+k] = 0.0f;
        texels[0+12+k] = 1.0f;
        texels[0+13+k] = 0.0f;
        texels[0+14+k] = 0.5f;
        texels[0+15+k] = 0.0f;
        texels[0+16+k] = 0.0f;
        texels[0+17+k] = 0.0f;
        texels[0+18+k] = 0.5f;
        texels[0+19+k] = 0.0f;
        texels[0+20+k] = 1.0f;
        texels[0+21+k] = 0.0f;
        texels[0+22+k] = 0.5f;
        texels[0+23+k] = 0.0f;
        texels[0+24+k] = 0.0f;
        texels[0+25+k] = 0.0f;
        texels[0+26+k] = 0.5f;
        texels[0+27+k] = 0.0f;
        texels[0+28+k] = 1.0f;
        texels[0+29+k] = 0.0f;
        texels[0+30+k] = 0.5f;
        texels[0+31+k] = 0.0f;
        texels[0+32+k] = 0.0f;
        texels[0+33+k] = 0.0f;
        texels[0+34+k] = 0.5f;
        texels[0+35+k] = 0.0f;
        texels[0+36+k] = 1.0f;
        texels[0+37+k] = 0.0f;
        texels[0+38+k] = 0.5f;
        texels[0+39+k] = 0.0f;
        // Floats 40..79 are the middle row, v = 0.5.
        texels[0+40+k] = 0.0f;
        texels[0+41+k] = 0.5f;
        texels[0+42+k] = 0.5f;
        texels[0+43+k] = 0.5f;
        texels[0+44+k] = 1.0f;
        texels[0+45+k] = 0.5f;
        texels[0+46+k] = 0.5f;
        texels[0+47+k] = 0.5f;
        texels[0+48+k] = 0.0f;
        texels[0+49+k] = 0.5f;
        texels[0+50+k] = 0.5f;
        texels[0+51+k] = 0.5f;
        texels[0+52+k] = 1.0f;
        texels[0+53+k] = 0.5f;
        texels[0+54+k] = 0.5f;
        texels[0+55+k] = 0.5f;
        texels[0+56+k] = 0.0f;
        texels[0+57+k] = 0.5f;
        texels[0+58+k] = 0.5f;
        texels[0+59+k] = 0.5f;
        texels[0+60+k] = 1.0f;
        texels[0+61+k] = 0.5f;
        texels[0+62+k] = 0.5f;
        texels[0+63+k] = 0.5f;
        texels[0+64+k] = 0.0f;
        texels[0+65+k] = 0.5f;
        texels[0+66+k] = 0.5f;
        texels[0+67+k] = 0.5f;
        texels[0+68+k] = 1.0f;
        texels[0+69+k] = 0.5f;
        texels[0+70+k] = 0.5f;
        texels[0+71+k] = 0.5f;
        texels[0+72+k] = 0.0f;
        texels[0+73+k] = 0.5f;
        texels[0+74+k] = 0.5f;
        texels[0+75+k] = 0.5f;
        texels[0+76+k] = 1.0f;
        texels[0+77+k] = 0.5f;
        texels[0+78+k] = 0.5f;
        texels[0+79+k] = 0.5f;
        // Floats 80..119 are the top row, v = 1.
        texels[0+80+k] = 0.0f;
        texels[0+81+k] = 1.0f;
        texels[0+82+k] = 0.5f;
        texels[0+83+k] = 1.0f;
        texels[0+84+k] = 1.0f;
        texels[0+85+k] = 1.0f;
        texels[0+86+k] = 0.5f;
        texels[0+87+k] = 1.0f;
        texels[0+88+k] = 0.0f;
        texels[0+89+k] = 1.0f;
        texels[0+90+k] = 0.5f;
        texels[0+91+k] = 1.0f;
        texels[0+92+k] = 1.0f;
        texels[0+93+k] = 1.0f;
        texels[0+94+k] = 0.5f;
        texels[0+95+k] = 1.0f;
        texels[0+96+k] = 0.0f;
        texels[0+97+k] = 1.0f;
        texels[0+98+k] = 0.5f;
        texels[0+99+k] = 1.0f;
        texels[0+100+k] = 1.0f;
        texels[0+101+k] = 1.0f;
        texels[0+102+k] = 0.5f;
        texels[0+103+k] = 1.0f;
        texels[0+104+k] = 0.0f;
        texels[0+105+k] = 1.0f;
        texels[0+106+k] = 0.5f;
        texels[0+107+k] = 1.0f;
        texels[0+108+k] = 1.0f;
        texels[0+109+k] = 1.0f;
        texels[0+110+k] = 0.5f;
        texels[0+111+k] = 1.0f;
        texels[0+112+k] = 0.0f;
        texels[0+113+k] = 1.0f;
        texels[0+114+k] = 0.5f;
        texels[0+115+k] = 1.0f;
        texels[0+116+k] = 1.0f;
        texels[0+117+k] = 1.0f;
        texels[0+118+k] = 0.5f;
        texels[0+119+k] = 1.0f;
        }
    }

    /**
     * Uses the same 160-float block of four rows with v 0, 0.5, 1, 0.5 as
     * ccreateTexels20RowsWith3, but writes into the existing array instead of allocating, and each
     * row takes the ten-entry u ramp 0 to 1 and back twice.
     */
    void createTexels20RowsWith4() {
        int coordinatesPerTexel = 2;
        int texelCount = N * coordinatesPerTexel;

        // u runs 0..1..0 in fifths twice per row of 20 texels; v per row is 0, 0.5, 1, 0.5
        float[] rowU = {0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f, 0.8f, 0.6f, 0.4f, 0.2f};
        float[] rowV = {0.0f, 0.5f, 1.0f, 0.5f};

        // Blocks start while k < N*2 - 80 and write k..k+159; for N = 200 (400 floats) starts are
        // 0 and 160, since 320 is not below 320, so floats 320..399 keep whatever the array held
        // before.
        for (int k = 0; k < texelCount - 80; k += 160) {
            int i = k;
            for (int row = 0; row < rowV.length; row++) {
                // Two halves of 10 texels make the 20 texels of a row, so i moves 40 floats per
                // row and 160 per block.
                for (int half = 0; half < 2; half++) {
                    for (int u = 0; u < rowU.length; u++) {
                        texels[i] = rowU[u]; i++;
                        texels[i] = rowV[row]; i++;
                    }
                }
            }
        }
    }

    /**
     * Fills 160-float blocks of four rows with v 0, 0.5, 1, 0.5 in the existing array; each row's
     * u goes 0 to 1 and back in quarters over its first 8 texels, then sweeps twice in thirds (0,
     * 0.33, 0.66, 1, 0.66, 0.33) over the other 12. Blocks start while k < N*2 - 80, the same rule
     * as createTexels20RowsWith4, and each writes k..k+159.
     */
    void createTexels20RowsWith6() {
        int k=0;
        for(k=0; k < N*2 - 80;k+=80*2) {
        texels[0+k] = 0.0f;
        texels[0+1+k] = 0.0f;
        texels[0+2+k] = 0.25f;
        texels[0+3+k] = 0.0f;
        texels[0+4+k] = 0.5f;
        texels[0+5+k] = 0.0f;
        texels[0+6+k] = 0.75f;
        texels[0+7+k] = 0.0f;
        texels[0+8+k] = 1.0f;
        texels[0+9+k] = 0.0f;
        texels[0+10+k] = 0.75f;
        texels[0+11+k] = 0.0f;
        texels[0+12+k] = 0.5f;
        texels[0+13+k] = 0.0f;
        texels[0+14+k] = 0.25f;
        texels[0+15+k] = 0.0f;
        // At float 16, texel 8 of the row, u restarts at 0 and climbs in thirds; this six-texel
        // sweep runs twice to finish the row at texel 19.
        texels[0+16+k] = 0.0f;
        texels[0+17+k] = 0.0f;
        texels[0+18+k] = 0.33f;
        texels[0+19+k] = 0.0f;
        texels[0+20+k] = 0.66f;
        texels[0+21+k] = 0.0f;
        texels[0+22+k] = 1.0f;
        texels[0+23+k] = 0.0f;
        texels[0+24+k] = 0.66f;
        texels[0+25+k] = 0.0f;
        texels[0+26+k] = 0.33f;
        texels[0+27+k] = 0.0f;
        texels[0+28+k] = 0.0f;
        texels[0+29+k] = 0.0f;
        texels[0+30+k] = 0.33f;
        texels[0+31+k] = 0.0f;
        texels[0+32+k] = 0.66f;
        texels[0+33+k] = 0.0f;
        texels[0+34+k] = 1.0f;
        texels[0+35+k] = 0.0f;
        texels[0+36+k] = 0.66f;
        texels[0+37+k] = 0.0f;
        texels[0+38+k] = 0.33f;
        texels[0+39+k] = 0.0f;

        // Floats 40..79 repeat the same u sequence with v = 0.5.
        texels[0+40+k] = 0.0f;
        texels[0+41+k] = 0.5f;
        texels[0+42+k] = 0.25f;
        texels[0+43+k] = 0.5f;
        texels[0+44+k] = 0.5f;
        texels[0+45+k] = 0.5f;
        texels[0+46+k] = 0.75f;
        texels[0+47+k] = 0.5f;
        texels[0+48+k] = 1.0f;
        texels[0+49+k] = 0.5f;
        texels[0+50+k] = 0.75f;
        texels[0+51+k] = 0.5f;
        texels[0+52+k] = 0.5f;
        texels[0+53+k] = 0.5f;
        texels[0+54+k] = 0.25f;
        texels[0+55+k] = 0.5f;
        texels[0+56+k] = 0.0f;
        texels[0+57+k] = 0.5f;
        texels[0+58+k] = 0.33f;
        texels[0+59+k] = 0.5f;
        texels[0+60+k] = 0.66f;
        texels[0+61+k] = 0.5f;
        texels[0+62+k] = 1.0f;
        texels[0+63+k] = 0.5f;
        texels[0+64+k] = 0.66f;
        texels[0+65+k] = 0.5f;
        texels[0+66+k] = 0.33f;
        texels[0+67+k] = 0.5f;
        texels[0+68+k] = 0.0f;
        texels[0+69+k] = 0.5f;
        texels[0+70+k] = 0.33f;
        texels[0+71+k] = 0.5f;
        texels[0+72+k] = 0.66f;
        texels[0+73+k] = 0.5f;
        texels[0+74+k] = 1.0f;
        texels[0+75+k] = 0.5f;
        texels[0+76+k] = 0.66f;
        texels[0+77+k] = 0.5f;
        texels[0+78+k] = 0.33f;
        texels[0+79+k] = 0.5f;

        // Floats 80..119 are the third row, v = 1.
        texels[0+80+k] = 0.0f;
        texels[0+81+k] = 1.0f;
        texels[0+82+k] = 0.25f;
        texels[0+83+k] = 1.0f;
        texels[0+84+k] = 0.5f;
        texels[0+85+k] = 1.0f;
        texels[0+86+k] = 0.75f;
        texels[0+87+k] = 1.0f;
        texels[0+88+k] = 1.0f;
        texels[0+89+k] = 1.0f;
        texels[0+90+k] = 0.75f;
        texels[0+91+k] = 1.0f;
        texels[0+92+k] = 0.5f;
        texels[0+93+k] = 1.0f;
        texels[0+94+k] = 0.25f;
        texels[0+95+k] = 1.0f;
        texels[0+96+k] = 0.0f;
        texels[0+97+k] = 1.0f;
        texels[0+98+k] = 0.33f;
        texels[0+99+k] = 1.0f;
        texels[0+100+k] = 0.66f;
        texels[0+101+k] = 1.0f;
        texels[0+102+k] = 1.0f;
        texels[0+103+k] = 1.0f;
        texels[0+104+k] = 0.66f;
        texels[0+105+k] = 1.0f;
        texels[0+106+k] = 0.33f;
        texels[0+107+k] = 1.0f;
        texels[0+108+k] = 0.0f;
        texels[0+109+k] = 1.0f;
        texels[0+110+k] = 0.33f;
        texels[0+111+k] = 1.0f;
        texels[0+112+k] = 0.66f;
        texels[0+113+k] = 1.0f;
        texels[0+114+k] = 1.0f;
        texels[0+115+k] = 1.0f;
        texels[0+116+k] = 0.66f;
        texels[0+117+k] = 1.0f;
        texels[0+118+k] = 0.33f;
        texels[0+119+k] = 1.0f;

        // Floats 120..159 are the fourth row with v back at 0.5, so v reads 0, 0.5, 1, 0.5 across
        // the block before the next block restarts at 0.
        texels[0+120+k] = 0.0f;
        texels[0+121+k] = 0.5f;
        texels[0+122+k] = 0.25f;
        texels[0+123+k] = 0.5f;
        texels[0+124+k] = 0.5f;
        texels[0+125+k] = 0.5f;
        texels[0+126+k] = 0.75f;
        texels[0+127+k] = 0.5f;
        texels[0+128+k] = 1.0f;
        texels[0+129+k] = 0.5f;
        texels[0+130+k] = 0.75f;
        texels[0+131+k] = 0.5f;
        texels[0+132+k] = 0.5f;
        texels[0+133+k] = 0.5f;
        texels[0+134+k] = 0.25f;
        texels[0+135+k] = 0.5f;
        texels[0+136+k] = 0.0f;
        texels[0+137+k] = 0.5f;
        texels[0+138+k] = 0.33f;
        texels[0+139+k] = 0.5f;
        texels[0+140+k] = 0.66f;
        texels[0+141+k] = 0.5f;
        texels[0+142+k] = 1.0f;
        texels[0+143+k] = 0.5f;
        texels[0+144+k] = 0.66f;
        texels[0+145+k] = 0.5f;
        texels[0+146+k] = 0.33f;
        texels[0+147+k] = 0.5f;
        texels[0+148+k] = 0.0f;
        texels[0+149+k] = 0.5f;
        texels[0+150+k] = 0.33f;
        texels[0+151+k] = 0.5f;
        texels[0+152+k] = 0.66f;
        texels[0+153+k] = 0.5f;
        texels[0+154+k] = 1.0f;
        texels[0+155+k] = 0.5f;
        texels[0+156+k] = 0.66f;
        texels[0+157+k] = 0.5f;
        texels[0+158+k] = 0.33f;
        texels[0+159+k] = 0.5f;
        }
    }

    /**
     * Spells out the same values ccreateTexels20RowsWith3 computes: four rows per 160-float block,
     * u cycling 0, 0.5, 1, 0.5, and v per row 0, 0.5, 1, 0.5. It writes into the existing array
     * rather than allocating one and returns nothing.
     */
    void createTexels20RowsWith3() {
        int k=0;
        // Same start rule as the loop-built versions: a pass starts while k < N*2 - 80 and writes
        // k..k+159, so N = 160 gives passes at 0 and 160.
        for(k=0; k < N*2 - 80;k+=80*2) {
        texels[0+k] = 0.0f;
        texels[0+1+k] = 0.0f;
        texels[0+2+k] = 0.5f;
        texels[0+3+k] = 0.0f;
        texels[0+4+k] = 1.0f;
        texels[0+5+k] = 0.0f;
        texels[0+6+k] = 0.5f;
        texels[0+7+k] = 0.0f;
        texels[0+8+k] = 0.0f;
        texels[0+9+k] = 0.0f;
        texels[0+10+k] = 0.5f;
        texels[0+11+k] = 0.0f;
        texels[0+12+k] = 1.0f;
        texels[0+13+k] = 0.0f;
        texels[0+14+k] = 0.5f;
        texels[0+15+k] = 0.0f;
        texels[0+16+k] = 0.0f;
        texels[0+17+k] = 0.0f;
        texels[0+18+k] = 0.5f;
        texels[0+19+k] = 0.0f;
        texels[0+20+k] = 1.0f;
        texels[0+21+k] = 0.0f;
        texels[0+22+k] = 0.5f;
        texels[0+23+k] = 0.0f;
        texels[0+24+k] = 0.0f;
        texels[0+25+k] = 0.0f;
        texels[0+26+k] = 0.5f;
        texels[0+27+k] = 0.0f;
        texels[0+28+k] = 1.0f;
        texels[0+29+k] = 0.0f;
        texels[0+30+k] = 0.5f;
        texels[0+31+k] = 0.0f;
        texels[0+32+k] = 0.0f;
        texels[0+33+k] = 0.0f;
        texels[0+34+k] = 0.5f;
        texels[0+35+k] = 0.0f;
        texels[0+36+k] = 1.0f;
        texels[0+37+k] = 0.0f;
        texels[0+38+k] = 0.5f;
        texels[0+39+k] = 0.0f;

        // Floats 40..79 are the second row, v = 0.5.
        texels[0+40+k] = 0.0f;
        texels[0+41+k] = 0.5f;
        texels[0+42+k] = 0.5f;
        texels[0+43+k] = 0.5f;
        texels[0+44+k] = 1.0f;
        texels[0+45+k] = 0.5f;
        texels[0+46+k] = 0.5f;
        texels[0+47+k] = 0.5f;
        texels[0+48+k] = 0.0f;
        texels[0+49+k] = 0.5f;
        texels[0+50+k] = 0.5f;
        texels[0+51+k] = 0.5f;
        texels[0+52+k] = 1.0f;
        texels[0+53+k] = 0.5f;
        texels[0+54+k] = 0.5f;
        texels[0+55+k] = 0.5f;
        texels[0+56+k] = 0.0f;
        texels[0+57+k] = 0.5f;
        texels[0+58+k] = 0.5f;
        texels[0+59+k] = 0.5f;
        texels[0+60+k] = 1.0f;
        texels[0+61+k] = 0.5f;
        texels[0+62+k] = 0.5f;
        texels[0+63+k] = 0.5f;
        texels[0+64+k] = 0.0f;
        texels[0+65+k] = 0.5f;
        texels[0+66+k] = 0.5f;
        texels[0+67+k] = 0.5f;
        texels[0+68+k] = 1.0f;
        texels[0+69+k] = 0.5f;
        texels[0+70+k] = 0.5f;
        texels[0+71+k] = 0.5f;
        texels[0+72+k] = 0.0f;
        texels[0+73+k] = 0.5f;
        texels[0+74+k] = 0.5f;
        texels[0+75+k] = 0.5f;
        texels[0+76+k] = 1.0f;
        texels[0+77+k] = 0.5f;
        texels[0+78+k] = 0.5f;
        texels[0+79+k] = 0.5f;

        // Floats 80..119 are the third row, v = 1.
        texels[0+80+k] = 0.0f;
        texels[0+81+k] = 1.0f;
        texels[0+82+k] = 0.5f;
        texels[0+83+k] = 1.0f;
        texels[0+84+k] = 1.0f;
        texels[0+85+k] = 1.0f;
        texels[0+86+k] = 0.5f;
        texels[0+87+k] = 1.0f;
        texels[0+88+k] = 0.0f;
        texels[0+89+k] = 1.0f;
        texels[0+90+k] = 0.5f;
        texels[0+91+k] = 1.0f;
        texels[0+92+k] = 1.0f;
        texels[0+93+k] = 1.0f;
        texels[0+94+k] = 0.5f;
        texels[0+95+k] = 1.0f;
        texels[0+96+k] = 0.0f;
        texels[0+97+k] = 1.0f;
        texels[0+98+k] = 0.5f;
        texels[0+99+k] = 1.0f;
        texels[0+100+k] = 1.0f;
        texels[0+101+k] = 1.0f;
        texels[0+102+k] = 0.5f;
        texels[0+103+k] = 1.0f;
        texels[0+104+k] = 0.0f;
        texels[0+105+k] = 1.0f;
        texels[0+106+k] = 0.5f;
        texels[0+107+k] = 1.0f;
        texels[0+108+k] = 1.0f;
        texels[0+109+k] = 1.0f;
        texels[0+110+k] = 0.5f;
        texels[0+111+k] = 1.0f;
        texels[0+112+k] = 0.0f;
        texels[0+113+k] = 1.0f;
        texels[0+114+k] = 0.5f;
        texels[0+115+k] = 1.0f;
        texels[0+116+k] = 1.0f;
        texels[0+117+k] = 1.0f;
        texels[0+118+k] = 0.5f;
        texels[0+119+k] = 1.0f;

        // Floats 120..159 are the fourth row, v = 0.5 again.
        texels[0+120+k] = 0.0f;
        texels[0+121+k] = 0.5f;
        texels[0+122+k] = 0.5f;
        texels[0+123+k] = 0.5f;
        texels[0+124+k] = 1.0f;
        texels[0+125+k] = 0.5f;
        texels[0+126+k] = 0.5f;
        texels[0+127+k] = 0.5f;
        texels[0+128+k] = 0.0f;
        texels[0+129+k] = 0.5f;
        texels[0+130+k] = 0.5f;
        texels[0+131+k] = 0.5f;
        texels[0+132+k] = 1.0f;
        texels[0+133+k] = 0.5f;
        texels[0+134+k] = 0.5f;
        texels[0+135+k] = 0.5f;
        texels[0+136+k] = 0.0f;
        texels[0+137+k] = 0.5f;
        texels[0+138+k] = 0.5f;
        texels[0+139+k] = 0.5f;
        texels[0+140+k] = 1.0f;
        texels[0+141+k] = 0.5f;
        texels[0+142+k] = 0.5f;
        texels[0+143+k] = 0.5f;
        texels[0+144+k] = 0.0f;
        texels[0+145+k] = 0.5f;
        texels[0+146+k] = 0.5f;
        texels[0+147+k] = 0.5f;
        texels[0+148+k] = 1.0f;
        texels[0+149+k] = 0.5f;
        texels[0+150+k] = 0.5f;
        texels[0+151+k] = 0.5f;
        texels[0+152+k] = 0.0f;
        texels[0+153+k] = 0.5f;
        texels[0+154+k] = 0.5f;
        texels[0+155+k] = 0.5f;
        texels[0+156+k] = 1.0f;
        texels[0+157+k] = 0.5f;
        texels[0+158+k] = 0.5f;
        texels[0+159+k] = 0.5f;
        }
    }

    /**
     * Fills blocks of 40 floats, two rows of 10 texels, with u alternating 0 and 1, v = 0 on the
     * first row and v = 1 on the second. It writes into the existing array while k < N*2, so the
     * length must be a multiple of 40; N = 40 gives 80 floats and passes at 0 and 40.
     */
    void createTexels_10() {
        for(int k=0; k < N*2;k+=40) {
        texels[0+k] =  0.0f;
        texels[0+1+k] = 0.0f;
        texels[0+2+k] = 1.0f;
        texels[0+3+k] = 0.0f;
        texels[0+4+k] = 0.0f;
        texels[0+5+k] = 0.0f;
        texels[0+6+k] = 1.0f;
        texels[0+7+k] = 0.0f;
        texels[0+8+k] = 0.0f;
        texels[0+9+k] = 0.0f;
        texels[0+10+k] = 1.0f;
        texels[0+11+k] = 0.0f;
        texels[0+12+k] = 0.0f;
        texels[0+13+k] = 0.0f;
        texels[0+14+k] = 1.0f;
        texels[0+15+k] = 0.0f;
        texels[0+16+k] = 0.0f;
        texels[0+17+k] = 0.0f;
        texels[0+18+k] = 1.0f;
        texels[0+19+k] = 0.0f;
        // Floats 20..39 are the second ten-texel row, v = 1.
        texels[0+20+k] = 0.0f;
        texels[0+21+k] = 1.0f;
        texels[0+22+k] = 1.0f;
        texels[0+23+k] = 1.0f;
        texels[0+24+k] = 0.0f;
        texels[0+25+k] = 1.0f;
        texels[0+26+k] = 1.0f;
        texels[0+27+k] = 1.0f;
        texels[0+28+k] = 0.0f;
        texels[0+29+k] = 1.0f;
        texels[0+30+k] = 1.0f;
        texels[0+31+k] = 1.0f;
        texels[0+32+k] = 0.0f;
        texels[0+33+k] = 1.0f;
        texels[0+34+k] = 1.0f;
        texels[0+35+k] = 1.0f;
        texels[0+36+k] = 0.0f;
        texels[0+37+k] = 1.0f;
        texels[0+38+k] = 1.0f;
        texels[0+39+k] = 1.0f;
        }        
    }

    /**
     * Allocates texels as N*2 floats, then fills whole 320-float blocks of 8 rows by 20 texels;
     * rowU gives the u values of one row and each row takes a single v from rowV, so v rises over
     * the first four rows and falls over the next four.
     */
    public float[] ccreateTexelsSmoothest() {
        int coordinatesPerTexel = 2;
        int texelCount = N * coordinatesPerTexel;

        texels = new float[texelCount];

        // u sweeps 0..1..0 in quarters, then twice in thirds, per row of 20 texels;
        // v rises to 1 and falls back over 8 rows
        float[] rowU = {0.0f, 0.25f, 0.5f, 0.75f, 1.0f, 0.75f, 0.5f, 0.25f,
                0.0f, 0.33f, 0.66f, 1.0f, 0.66f, 0.33f,
                0.0f, 0.33f, 0.66f, 1.0f, 0.66f, 0.33f};
        float[] rowV = {0.0f, 0.25f, 0.5f, 0.75f, 1.0f, 0.75f, 0.5f, 0.25f};

        // Each pass writes 8 rows of 20 texels, 320 floats, and a block starts only when all 320
        // fit. A remainder after whole blocks stays zero, for example N = 200 gives 400 floats:
        // one block, and floats 320..399 stay 0.
        for (int k = 0; k + 160 * 2 <= texelCount; k += 160 * 2) {
            // i moves two floats per texel, so 8 rows of 20 texels bring it to k+320, matching the
            // loop step.
            int i = k;
            for (int row = 0; row < rowV.length; row++) {
                for (int u = 0; u < rowU.length; u++) {
                    texels[i] = rowU[u]; i++;
                    texels[i] = rowV[row]; i++;
                }
            }
        }

        // Returns the newly allocated array, which is also the one getTexels now returns.
        return texels;
    }

    /**
     * Paints every cell of a rows by cols grid with the RGB of color1, writing R, G, B, alpha from
     * float 0 onward; rows = 2 and cols = 3 write floats 0..23, so colors must hold at least that
     * many.
     */
    void createColors_1(float[] color1, float[] color2, int rows, int cols) {
        // Sets the shared alpha to 1 before the loop, so this call and every later color call that
        // does not reset alfa write alpha 1.
        this.alfa = 1;
        int c=0;
        for(int row=0; row<rows; row++) {
        for(int col=0; col<cols; col++) {
        colors[c] = color1[0];
        c++;
        colors[c] = color1[1];
        c++;
        colors[c] = color1[2];
        c++;
        colors[c] = this.alfa;
        c++;
        }
        }
    }

    /**
     * Even rows alternate color1 and color2 by column, odd rows alternate color3 and color1, and
     * rows with row % 5 == 2 are then overwritten with color2 in every column. For rows = 3 and
     * cols = 2 the cells read color1, color2 / color3, color1 / color2, color2. The alpha is
     * whatever alfa holds, 255 unless an earlier call changed it.
     */
    void createColors_2jkfix(float[] color1, float[] color2, float[] color3, int rows, int cols) {
        int c=0;
        for(int row=0; row<rows; row++) {
        for(int col=0; col<cols; col++) {
        // Row parity picks the color pair and column parity picks within it, so a column's color
        // changes between neighbouring rows.
        if(row%2==0) {
        if(col%2==0) {
        colors[c] = color1[0];
        colors[c+1] = color1[1];
        colors[c+2] = color1[2];
        colors[c+3] = this.alfa;
        } else {
        colors[c] = color2[0];
        colors[c+1] = color2[1];
        colors[c+2] = color2[2];
        colors[c+3] = this.alfa;
        }

        // rows 2, 7, 12, ... overwrite the same cell with color2
        if (row % 5 == 2) {
            colors[c] = color2[0];
            colors[c+1] = color2[1];
            colors[c+2] = color2[2];
            colors[c+3] = this.alfa;
        }
        } else {
        if(col%2==0) {
        colors[c] = color3[0];
        colors[c+1] = color3[1];
        colors[c+2] = color3[2];
        colors[c+3] = this.alfa;
        } else {
        colors[c] = color1[0];
        colors[c+1] = color1[1];
        colors[c+2] = color1[2];
        colors[c+3] = this.alfa;
        }

        // Odd rows take the same override, so for example row 7 ends up color2 across, replacing
        // its color3 and color1 cells.
        if (row % 5 == 2) {
            colors[c] = color2[0];
            colors[c+1] = color2[1];
            colors[c+2] = color2[2];
            colors[c+3] = this.alfa;
        }
        }
        // c moves once per cell after any overwrite, so both writes to a cell land on floats
        // c..c+3 and the next cell starts 4 floats on.
        c += 4;
        }
        }
    }

    /**
     * Produces the same 40-float two-row pattern as createTexels_10 but first allocates a new N*2
     * array and returns it. Each pass writes j..j+39 while j < N*2, so N*2 must be a multiple of
     * 40 for the last pass to fit; N = 20 gives one pass filling floats 0..39.
     */
    float[] createTexelsReal_10() {
        texels = new float[N * 2];    
        for(int j=0; j < N*2;j+=40) {
        texels[0+j] = 0.0f;
        texels[0+1+j] = 0.0f;
        texels[0+2+j] = 1.0f;
        texels[0+3+j] = 0.0f;
        texels[0+4+j] = 0.0f;
        texels[0+5+j] = 0.0f;
        texels[0+6+j] = 1.0f;
        texels[0+7+j] = 0.0f;
        texels[0+8+j] = 0.0f;
        texels[0+9+j] = 0.0f;
        texels[0+10+j] = 1.0f;
        texels[0+11+j] = 0.0f;
        texels[0+12+j] = 0.0f;
        texels[0+13+j] = 0.0f;
        texels[0+14+j] = 1.0f;
        texels[0+15+j] = 0.0f;
        texels[0+16+j] = 0.0f;
        texels[0+17+j] = 0.0f;
        texels[0+18+j] = 1.0f;
        texels[0+19+j] = 0.0f;
        texels[0+20+j] = 0.0f;
        texels[0+21+j] = 1.0f;
        texels[0+22+j] = 1.0f;
        texels[0+23+j] = 1.0f;
        texels[0+24+j] = 0.0f;
        texels[0+25+j] = 1.0f;
        texels[0+26+j] = 1.0f;
        texels[0+27+j] = 1.0f;
        texels[0+28+j] = 0.0f;
        texels[0+29+j] = 1.0f;
        texels[0+30+j] = 1.0f;
        texels[0+31+j] = 1.0f;
        texels[0+32+j] = 0.0f;
        texels[0+33+j] = 1.0f;
        texels[0+34+j] = 1.0f;
        texels[0+35+j] = 1.0f;
        texels[0+36+j] = 0.0f;
        texels[0+37+j] = 1.0f;
        texels[0+38+j] = 1.0f;
        texels[0+39+j] = 1.0f;
        }        

        // Returns the new array, which the texels field now also holds.
        return texels;

    }

    // like createBigTexels20, but allocates the array and skips writes past its end
    float[] createBigTexelsReal() {
        // Each 80-float pass holds four rows of 10 texels with v 0, 0.5, 1, 0.5 in turn, and u in
        // each row runs 0, 0.5, 1, 0.5, 0, 0.5, 1, 0.5, then 0, 1.
        texels = new float[N * 2];
        int l=0;
        for(int j=0; j < N*2;j+=80) {
        // Every write checks the array length first, so a final partial pass fills only what fits:
        // N = 50 gives 100 floats, passes start at 0 and 80, and the second pass writes floats
        // 80..99 only.
        if(j < N*2) texels[j] = 0.0f;
        if(0+1+j < N*2) texels[0+1+j] = 0.0f;
        if(0+2+j < N*2) texels[0+2+j] = 0.5f;
        if(0+3+j < N*2) texels[0+3+j] = 0.0f;
        if(0+4+j < N*2) texels[0+4+j] = 1.0f;
        if(0+5+j < N*2) texels[0+5+j] = 0.0f;
        if(0+6+j < N*2) texels[0+6+j] = 0.5f;
        if(0+7+j < N*2) texels[0+7+j] = 0.0f;
        if(0+8+j < N*2) texels[0+8+j] = 0.0f;
        if(0+9+j < N*2) texels[0+9+j] = 0.0f;
        if(0+10+j < N*2) texels[0+10+j] = 0.5f;
        if(0+11+j < N*2) texels[0+11+j] = 0.0f;
        if(0+12+j < N*2) texels[0+12+j] = 1.0f;
        if(0+13+j < N*2) texels[0+13+j] = 0.0f;
        if(0+14+j < N*2) texels[0+14+j] = 0.5f;
        if(0+15+j < N*2) texels[0+15+j] = 0.0f;
        if(0+16+j < N*2) texels[0+16+j] = 0.0f;
        if(0+17+j < N*2) texels[0+17+j] = 0.0f;
        if(0+18+j < N*2) texels[0+18+j] = 1.0f;
        if(0+19+j < N*2) texels[0+19+j] = 0.0f;
        // Floats 20..39 are the second ten-texel row, v = 0.5.
        if(0+20+j < N*2) texels[0+20+j] = 0.0f;
        if(0+21+j < N*2) texels[0+21+j] = 0.5f;
        if(0+22+j < N*2) texels[0+22+j] = 0.5f;
        if(0+23+j < N*2) texels[0+23+j] = 0.5f;
        if(0+24+j < N*2) texels[0+24+j] = 1.0f;
        if(0+25+j < N*2) texels[0+25+j] = 0.5f;
        if(0+26+j < N*2) texels[0+26+j] = 0.5f;
        if(0+27+j < N*2) texels[0+27+j] = 0.5f;
        if(0+28+j < N*2) texels[0+28+j] = 0.0f;
        if(0+29+j < N*2) texels[0+29+j] = 0.5f;
        if(0+30+j < N*2) texels[0+30+j] = 0.5f;
        if(0+31+j < N*2) texels[0+31+j] = 0.5f;
        if(0+32+j < N*2) texels[0+32+j] = 1.0f;
        if(0+33+j < N*2) texels[0+33+j] = 0.5f;
        if(0+34+j < N*2) texels[0+34+j] = 0.5f;
        if(0+35+j < N*2) texels[0+35+j] = 0.5f;
        if(0+36+j < N*2) texels[0+36+j] = 0.0f;
        if(0+37+j < N*2) texels[0+37+j] = 0.5f;
        if(0+38+j < N*2) texels[0+38+j] = 1.0f;
        if(0+39+j < N*2) texels[0+39+j] = 0.5f;
        // Floats 40..59 are the third row, v = 1.
        if(0+40+j < N*2) texels[0+40+j] = 0.0f;
        if(0+41+j < N*2) texels[0+41+j] = 1.0f;
        if(0+42+j < N*2) texels[0+42+j] = 0.5f;
        if(0+43+j < N*2) texels[0+43+j] = 1.0f;
        if(0+44+j < N*2) texels[0+44+j] = 1.0f;
        if(0+45+j < N*2) texels[0+45+j] = 1.0f;
        if(0+46+j < N*2) texels[0+46+j] = 0.5f;
        if(0+47+j < N*2) texels[0+47+j] = 1.0f;
        if(0+48+j < N*2) texels[0+48+j] = 0.0f;
        if(0+49+j < N*2) texels[0+49+j] = 1.0f;
        if(0+50+j < N*2) texels[0+50+j] = 0.5f;
        if(0+51+j < N*2) texels[0+51+j] = 1.0f;
        if(0+52+j < N*2) texels[0+52+j] = 1.0f;
        if(0+53+j < N*2) texels[0+53+j] = 1.0f;
        if(0+54+j < N*2) texels[0+54+j] = 0.5f;
        if(0+55+j < N*2) texels[0+55+j] = 1.0f;
        if(0+56+j < N*2) texels[0+56+j] = 0.0f;
        if(0+57+j < N*2) texels[0+57+j] = 1.0f;
        if(0+58+j < N*2) texels[0+58+j] = 1.0f;
        if(0+59+j < N*2) texels[0+59+j] = 1.0f;
        // Floats 60..79 are the fourth row, v back at 0.5.
        if(0+60+j < N*2) texels[0+60+j] = 0.0f;
        if(0+61+j < N*2) texels[0+61+j] = 0.5f;
        if(0+62+j < N*2) texels[0+62+j] = 0.5f;
        if(0+63+j < N*2) texels[0+63+j] = 0.5f;
        if(0+64+j < N*2) texels[0+64+j] = 1.0f;
        if(0+65+j < N*2) texels[0+65+j] = 0.5f;
        if(0+66+j < N*2) texels[0+66+j] = 0.5f;
        if(0+67+j < N*2) texels[0+67+j] = 0.5f;
        if(0+68+j < N*2) texels[0+68+j] = 0.0f;
        if(0+69+j < N*2) texels[0+69+j] = 0.5f;
        if(0+70+j < N*2) texels[0+70+j] = 0.5f;
        if(0+71+j < N*2) texels[0+71+j] = 0.5f;
        if(0+72+j < N*2) texels[0+72+j] = 1.0f;
        if(0+73+j < N*2) texels[0+73+j] = 0.5f;
        if(0+74+j < N*2) texels[0+74+j] = 0.5f;
        if(0+75+j < N*2) texels[0+75+j] = 0.5f;
        if(0+76+j < N*2) texels[0+76+j] = 0.0f;
        if(0+77+j < N*2) texels[0+77+j] = 0.5f;
        if(0+78+j < N*2) texels[0+78+j] = 1.0f;
        if(0+79+j < N*2) texels[0+79+j] = 0.5f;
        }
        for(; l < N*2; l++) {
        if(texels[l]==0.0f) {
        texels[l] = 0.0f;
        }
        }
        return texels;
    }

    /**
     * Paints a rows by cols grid in one of three column patterns chosen by way, writing four
     * floats per cell from float 0. Any way other than 0, 1 or 2 matches no case, so that call
     * writes no cells but still leaves alfa at 0.
     */
    void createColors_2(float[] color1, float[] color2, int way, int rows, int cols) {
        // Sets the shared alpha to 0 before the loop, so every cell written here, and every later
        // color call that does not reset alfa, gets alpha 0.
        this.alfa = 0;
        int c=0;
        for(int row=0; row<rows; row++) {
        for(int col=0; col<cols; col++) {
        switch(way) {

        // way 0 ignores the row: every row takes color1, color2, color1 by col % 3, so columns
        // 0..5 give color1, color2, color1, color1, color2, color1.
        case 0:
            if(col%3==0) {
            colors[c] = color1[0];
            c++;
            colors[c] = color1[1];
            c++;
            colors[c] = color1[2];
            c++;
            colors[c] = alfa;
            c++;
            } else if(col%3==1) {
                colors[c] = color2[0];
                c++;
                colors[c] = color2[1];
                c++;
                colors[c] = color2[2];
                c++;
                colors[c] = alfa;
                c++;
            } else {
            colors[c] = color1[0];
            c++;
            colors[c] = color1[1];
            c++;
            colors[c] = color1[2];
            c++;
            colors[c] = alfa;
            c++;
            }
        break;
        // way 1 runs a five-column cycle, color1, a mix, a mix, color2, then color1, where the two
        // mixed columns take channels from both colors.
        case 1:
        if(col%5==0) {
            colors[c] = color1[0];
            c++;
            colors[c] = color1[1];
            c++;
            colors[c] = color1[2];
            c++;
            colors[c] = alfa;
            c++;
        } else if(col%5==1) {
            // Red and blue come from color2 and green from color1.
            colors[c] = color2[0];
            c++;
            colors[c] = color1[1];
            c++;
            colors[c] = color2[2];
            c++;
            colors[c] = alfa;
            c++;
        } else if(col%5==2) {
            // Red and blue come from color1 and green from color2.
            colors[c] = color1[0];
            c++;
            colors[c] = color2[1];
            c++;
            colors[c] = color1[2];
            c++;
            colors[c] = alfa;
            c++;
        } else if(col%5==3) {
            colors[c] = color2[0];
            c++;
            colors[c] = color2[1];
            c++;
            colors[c] = color2[2];
            c++;
            colors[c] = alfa;
            c++;
        } else {
            colors[c] = color1[0];
            c++;
            colors[c] = color1[1];
            c++;
            colors[c] = color1[2];
            c++;
            colors[c] = alfa;
            c++;
        }
        break;
        // way 2 uses the way 0 order on even rows and the swapped order color2, color1, color2 on
        // odd rows, so every column switches color from one row to the next.
        case 2:
        if(row%2==0) {

        if(col%3==0) {
            colors[c] = color1[0];
            c++;
            colors[c] = color1[1];
            c++;
            colors[c] = color1[2];
            c++;
            colors[c] = alfa;
            c++;
            } else if(col%3==1) {
                colors[c] = color2[0];
                c++;
                colors[c] = color2[1];
                c++;
                colors[c] = color2[2];
                c++;
                colors[c] = alfa;
                c++;
            } else {
            colors[c] = color1[0];
            c++;
            colors[c] = color1[1];
            c++;
            colors[c] = color1[2];
            c++;
            colors[c] = alfa;
            c++;
            }

        } else {
            if(col%3==0) {
                colors[c] = color2[0];
                c++;
                colors[c] = color2[1];
                c++;
                colors[c] = color2[2];
                c++;
                colors[c] = alfa;
                c++;
                } else if(col%3==1) {
                    colors[c] = color1[0];
                    c++;
                    colors[c] = color1[1];
                    c++;
                    colors[c] = color1[2];
                    c++;
                    colors[c] = alfa;
                    c++;
                } else {
                colors[c] = color2[0];
                c++;
                colors[c] = color2[1];
                c++;
                colors[c] = color2[2];
                c++;
                colors[c] = alfa;
                c++;
                }
        }
        break;

        }

        
        }
        }
    }

    
    /**
     * Three-color grid: even rows take color1, color2, color3 by col % 3 and odd rows take color3,
     * color1, color2, so each odd row is the even-row cycle shifted one column to the right. Alpha
     * is whatever alfa holds when called; rows = 2 and cols = 3 write 24 floats.
     */
    void createColors_3jk(float[] color1, float[] color2, float[] color3, int rows, int cols) {
        int c=0;
        for(int row=0; row<rows; row++) {
        for(int col=0; col<cols; col++) {
        if(row%2==0) {
            if(col%3==0) {
                colors[c] = color1[0];
                c++;
                colors[c] = color1[1];
                c++;
                colors[c] = color1[2];
                c++;
                colors[c] = this.alfa;
                c++;
                } else if(col%3==1) {
                    colors[c] = color2[0];
                    c++;
                    colors[c] = color2[1];
                    c++;
                    colors[c] = color2[2];
                    c++;
                    colors[c] = this.alfa;
                    c++;
                } else {
                colors[c] = color3[0];
                c++;
                colors[c] = color3[1];
                c++;
                colors[c] = color3[2];
                c++;
                colors[c] = this.alfa;
                c++;
                }
        } else {
            // The odd-row cycle starts with color3, so column 0 reads color1 on even rows and
            // color3 on odd rows.
            if(col%3==0) {
            colors[c] = color3[0];
            c++;
            colors[c] = color3[1];
            c++;
            colors[c] = color3[2];
            c++;
            colors[c] = this.alfa;
            c++;
            } else if(col%3==1) {
                colors[c] = color1[0];
                c++;
                colors[c] = color1[1];
                c++;
                colors[c] = color1[2];
                c++;
                colors[c] = this.alfa;
                c++;
            } else {
            colors[c] = color2[0];
            c++;
            colors[c] = color2[1];
            c++;
            colors[c] = color2[2];
            c++;
            colors[c] = this.alfa;
            c++;
            }
        }
        }
        }
    }

    
    /**
     * Even rows take color1, color2, color3 by col % 3 and are replaced by colorHigh across the
     * row when row % 5 == 2; odd rows alternate color3 on even columns and color2 on odd columns.
     * Row 0 with cols = 4 reads color1, color2, color3, color1, and row 2 reads colorHigh in every
     * column.
     */
    void createColors_3jkfix(float[] color1, float[] color2, float[] color3, float[] colorHigh, int rows, int cols) {
        int c=0;
        for(int row=0; row<rows; row++) {
        for(int col=0; col<cols; col++) {
        if(row%2==0) {
            if(col%3==0) {
                colors[c] = color1[0];
                colors[c+1] = color1[1];
                colors[c+2] = color1[2];
                colors[c+3] = this.alfa;
                } else if(col%3==1) {
                    colors[c] = color2[0];
                    colors[c+1] = color2[1];
                    colors[c+2] = color2[2];
                    colors[c+3] = this.alfa;
                } else {
                colors[c] = color3[0];
                colors[c+1] = color3[1];
                colors[c+2] = color3[2];
                colors[c+3] = this.alfa;
                }

        // rows 2, 12, 22, ... overwrite the same cell with colorHigh
        if (row % 5 == 2) {
            colors[c] = colorHigh[0];
            colors[c+1] = colorHigh[1];
            colors[c+2] = colorHigh[2];
            colors[c+3] = this.alfa;
        }
        } else {
            if(col%2==0) {
            colors[c] = color3[0];
            colors[c+1] = color3[1];
            colors[c+2] = color3[2];
            colors[c+3] = this.alfa;
            } else if(col%2==1) {
                colors[c] = color2[0];
                colors[c+1] = color2[1];
                colors[c+2] = color2[2];
                colors[c+3] = this.alfa;
            } else {
            colors[c] = color1[0];
            colors[c+1] = color1[1];
            colors[c+2] = color1[2];
            colors[c+3] = this.alfa;
            }
        }
        // c advances once per cell after the override, so the colorHigh write replaces the cell
        // just written instead of the next one.
        c += 4;
        }
        }
    }

    /**
     * Even rows take color1, color2, color3 by col % 3 as in createColors_3jk, but odd rows start
     * with color4, giving color4, color1, color2. For rows = 2 and cols = 3 the grid reads color1,
     * color2, color3 / color4, color1, color2, 24 floats in all.
     */
    void createColors_4jk(float[] color1, float[] color2, float[] color3, float[] color4, int rows, int cols) {
        int c=0;
        for(int row=0; row<rows; row++) {
        for(int col=0; col<cols; col++) {
        if(row%2==0) {
            if(col%3==0) {
                colors[c] = color1[0];
                c++;
                colors[c] = color1[1];
                c++;
                colors[c] = color1[2];
                c++;
                colors[c] = this.alfa;
                c++;
                } else if(col%3==1) {
                    colors[c] = color2[0];
                    c++;
                    colors[c] = color2[1];
                    c++;
                    colors[c] = color2[2];
                    c++;
                    colors[c] = this.alfa;
                    c++;
                } else {
                colors[c] = color3[0];
                c++;
                colors[c] = color3[1];
                c++;
                colors[c] = color3[2];
                c++;
                colors[c] = this.alfa;
                c++;
                }
        } else {
            if(col%3==0) {
            colors[c] = color4[0];
            c++;
            colors[c] = color4[1];
            c++;
            colors[c] = color4[2];
            c++;
            colors[c] = this.alfa;
            c++;
            } else if(col%3==1) {
                colors[c] = color1[0];
                c++;
                colors[c] = color1[1];
                c++;
                colors[c] = color1[2];
                c++;
                colors[c] = this.alfa;
                c++;
            } else {
            colors[c] = color2[0];
            c++;
            colors[c] = color2[1];
            c++;
            colors[c] = color2[2];
            c++;
            colors[c] = this.alfa;
            c++;
            }
        }
        }
        }
    }

    
    /**
     * Five-column cycle: even rows give color1, color2, color3, color4, color4 by col % 5, and odd
     * rows give color3, color1, color4, color2, color2. Even rows with row % 5 == 2 are then
     * overwritten with color3 across, so row 2 of any width is a solid color3 band.
     */
    void createColors_4jk52(float[] color1, float[] color2, float[] color3, float[] color4, int rows, int cols) {
        int c=0;
        for(int row=0; row<rows; row++) {
        for(int col=0; col<cols; col++) {
        if(row%2==0) {
            if(col%5==0) {
                colors[c] = color1[0];
                colors[c+1] = color1[1];
                colors[c+2] = color1[2];
                colors[c+3] = this.alfa;
            } else if(col%5==1) {
                colors[c] = color2[0];
                colors[c+1] = color2[1];
                colors[c+2] = color2[2];
                colors[c+3] = this.alfa;
                } else if(col%5==2) {
                    colors[c] = color3[0];
                    colors[c+1] = color3[1];
                    colors[c+2] = color3[2];
                    colors[c+3] = this.alfa;
                } else if(col%5==3) {
                    colors[c] = color4[0];
                    colors[c+1] = color4[1];
                    colors[c+2] = color4[2];
                    colors[c+3] = this.alfa;
                } else {
                colors[c] = color4[0];
                colors[c+1] = color4[1];
                colors[c+2] = color4[2];
                colors[c+3] = this.alfa;
                }

                // rows 2, 12, 22, ... overwrite the same cell with color3
                if (row % 5 == 2) {
                    colors[c] = color3[0];
                    colors[c+1] = color3[1];
                    colors[c+2] = color3[2];
                    colors[c+3] = this.alfa;
                }
        } else {
            // The odd-row order puts color3 at columns 0, 5, 10, ..., so those columns repeat
            // color3 on every odd row and on each overwritten even row.
            if(col%5==0) {
            colors[c] = color3[0];
            colors[c+1] = color3[1];
            colors[c+2] = color3[2];
            colors[c+3] = this.alfa;
            } else if(col%5==1) {
                colors[c] = color1[0];
                colors[c+1] = color1[1];
                colors[c+2] = color1[2];
                colors[c+3] = this.alfa;
            } else if(col%5==2) {
                colors[c] = color4[0];
                colors[c+1] = color4[1];
                colors[c+2] = color4[2];
                colors[c+3] = this.alfa;
            } else if(col%5==3) {
                colors[c] = color2[0];
                colors[c+1] = color2[1];
                colors[c+2] = color2[2];
                colors[c+3] = this.alfa;
            } else {
            colors[c] = color2[0];
            colors[c+1] = color2[1];
            colors[c+2] = color2[2];
            colors[c+3] = this.alfa;
            }
        }
        // c moves by 4 once per cell after the branches and the override, keeping each cell on
        // floats c..c+3.
        c += 4;
        }
        }
    }

    /**
     * Returns the field reference itself, so writes through the result change this shape's vertex
     * array.
     */
    public float[] getVertices() {
        return vertices;
    }

    /**
     * Returns the array the color generators fill in place, so a caller sees later color calls
     * without fetching it again.
     */
    public float[] getColors() {
        return colors;
    }

    /**
     * Returns the array the field holds at call time; an allocating texel generator called later
     * replaces the field, and a reference fetched before that keeps pointing at the old array.
     */
    public float[] getTexels() {
        return texels;
    }
}

/*
 * Wraps a byte array of FFT output, kept by reference, not copied.
 */
package astral.worldstriall.music_visualization;

public class FFTData {

    public FFTData(byte bytes[]) {
        this.bytes = bytes;
    }
    public byte bytes[];
}

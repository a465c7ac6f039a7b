package astral.worldstriall;

public class FFTData {

    public FFTData(byte bytes[]) {
        this.bytes = bytes;
    }
    public byte bytes[];
}

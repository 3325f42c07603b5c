package rsdriver;

/**
 * Part of the RenderScript driver stand-in: an allocation's store as scripts see it, X by Y cells
 * of vectorSize 32-bit components each. Floats are kept as their bits, bytes as unsigned values.
 */
public final class Cells {
    public final int sizeX;
    public final int sizeY;
    final int vectorSize;
    final int[] data;

    Cells(int sizeX, int sizeY, int vectorSize) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.vectorSize = vectorSize;
        this.data = new int[sizeX * sizeY * vectorSize];
    }

    public int get(int x, int y) {
        return get(x, y, 0);
    }

    public int get(int x, int y, int component) {
        return data[(y * sizeX + x) * vectorSize + component];
    }

    public void set(int x, int y, int value) {
        set(x, y, 0, value);
    }

    public void set(int x, int y, int component, int value) {
        data[(y * sizeX + x) * vectorSize + component] = value;
    }

    public void setFloat(int x, int y, float value) {
        set(x, y, Float.floatToIntBits(value));
    }
}

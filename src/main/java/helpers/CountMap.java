package helpers;

import java.util.Map;
import java.util.TreeMap;

/**
 * Counts the pixels of each color (ARGB int) of an image and sums their channels for the averages
 */
public class CountMap {

    // keys in ascending order
    private final Map<Integer, Integer> counts = new TreeMap<>();

    private long pixels;
    private long sumR;
    private long sumG;
    private long sumB;

    /**
     * Count one pixel
     *
     * @param argb the color of the pixel
     */
    public void add(int argb) {
        counts.merge(argb, 1, Integer::sum);
        pixels++;
        sumR += (argb >> 16) & 0xff;
        sumG += (argb >> 8) & 0xff;
        sumB += argb & 0xff;
    }

    public Map<Integer, Integer> getCounts() {
        return counts;
    }

    /**
     * @return the number of distinct colors
     */
    public int getSize() {
        return counts.size();
    }

    public int getAvgR() {
        return (int) (sumR / pixels);
    }

    public int getAvgG() {
        return (int) (sumG / pixels);
    }

    public int getAvgB() {
        return (int) (sumB / pixels);
    }

}

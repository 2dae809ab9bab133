/*
 * Adds four pixels, blue twice, and checks the distinct count, the sorted keys, the counts per key
 * and the truncated channel averages.
 */
package helpers;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.ArrayList;

import org.junit.Test;

public class CountMapTest {

    @Test
    public void countsAndAverages() {
        CountMap countMap = new CountMap();
        for (int argb : new int[]{0xffff0000, 0xff0000ff, 0xff00ff00, 0xff0000ff}) {
            countMap.add(argb);
        }
        assertEquals(3, countMap.getSize());
        // All keys have alpha ff, so TreeMap orders them by their lower bytes: blue, then green,
        // then red.
        assertEquals(Arrays.asList(0xff0000ff, 0xff00ff00, 0xffff0000), new ArrayList<>(countMap.getCounts().keySet()));
        assertEquals(Arrays.asList(2, 1, 1), new ArrayList<>(countMap.getCounts().values()));
        // Red totals 255 over 4 pixels, 63 after truncation; blue totals 510, giving 127.
        assertEquals(63, countMap.getAvgR());
        assertEquals(63, countMap.getAvgG());
        assertEquals(127, countMap.getAvgB());
    }

}

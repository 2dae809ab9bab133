/*
 * Stand-in for the JAI (Java Advanced Imaging) interface of the same name, whose core jar no
 * registry serves: only the member that helpers.ImageHelper calls.
 */
package javax.media.jai.iterator;

/**
 * Reads the pixels of an image at any position
 */
public interface RandomIter {

    /**
     * Fill pixel with the bands of the pixel at (x, y)
     *
     * @return pixel
     */
    double[] getPixel(int x, int y, double[] pixel);

}

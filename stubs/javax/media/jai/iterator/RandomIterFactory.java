/*
 * Stand-in for the JAI (Java Advanced Imaging) class of the same name, whose core jar no registry
 * serves: only the member that helpers.ImageHelper calls, reading through java.awt's Raster.
 */
package javax.media.jai.iterator;

import java.awt.Rectangle;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

public class RandomIterFactory {

    private RandomIterFactory() {
    }

    /**
     * @param im     the image to read
     * @param bounds the part of the image to read, or null for all of it
     * @return a {@link RandomIter} over the pixels of im
     */
    public static RandomIter create(RenderedImage im, Rectangle bounds) {
        Raster raster = bounds == null ? im.getData() : im.getData(bounds);
        return raster::getPixel;
    }

}

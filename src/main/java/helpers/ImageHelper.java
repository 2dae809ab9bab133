package helpers;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.media.jai.iterator.RandomIter;
import javax.media.jai.iterator.RandomIterFactory;

import models.Color;
import models.Image;
import models.ImageColor;

import play.Logger;

/**
 * Static helpers that derive thumbnail, reference, Sobel and color data from an Image and write
 * results next to it in sibling directories.
 */
@SuppressWarnings("restriction")
public class ImageHelper {

	// max size of thumbnails
	private static final int MAX_HEIGHT = 600;
	private static final int MAX_WIDTH  = 600;
	private static final int MAX_SOBEL_HEIGHT = 1024;
	private static final int MAX_SOBEL_WIDTH  = 1024;
	private static final int REF_DIM = 300;
	// minimum pixel count for a color to be stored
	private static final int COLOR_COUNT_LIMIT = 100;
	
	public static File thumbnail(Image image) {
		File inputFile = new File(image.getImagePath());
		// Derives the output path by swapping ".ext" for the suffix and the files directory for
		// the target directory. Both replaces act on every occurrence in the path.
		File thumbnail = new File(image.getImagePath()
				.replace("."+image.getExtension(), "_small.png")
				.replace(FileHelper.FILE_DIRECTORY, FileHelper.THUMBS_DIRECTORY));
		try {
			BufferedImage bimg = ImageIO.read(inputFile);
			if (bimg == null) {
				throw new IOException("cannot read image " + inputFile);
			}
			// On IOException the intended File is still returned, even though it may not exist on
			// disk.
			thumbnail = resizeImage(bimg, thumbnail, MAX_WIDTH, MAX_HEIGHT);
		} catch (IOException e) {
			Logger.error(e.getLocalizedMessage());
		}
		return thumbnail;
	}
	
	public static File referenceImage(Image image) {
		File inputFile  = new File(image.getImagePath());
		File refImage = new File(image.getImagePath()
				.replace("."+image.getExtension(), "_ref.png")
				.replace(FileHelper.FILE_DIRECTORY, FileHelper.REFS_DIRECTORY));
		try {
			BufferedImage bimg = ImageIO.read(inputFile);
			if (bimg == null) {
				throw new IOException("cannot read image " + inputFile);
			}
			Logger.info("sizing {} from {}/{} to {}/{}", inputFile.getAbsolutePath(),
					bimg.getWidth(), bimg.getHeight(), REF_DIM, REF_DIM);
			// The output is forced to REF_DIM x REF_DIM whatever the input aspect ratio, so
			// signatures are always comparable. TYPE_INT_RGB drops any alpha.
			BufferedImage scaledBI = new BufferedImage(REF_DIM, REF_DIM, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = scaledBI.createGraphics();
	        // Src replaces destination pixels outright instead of blending with the empty canvas.
	        g.setComposite(AlphaComposite.Src);
	        g.drawImage(bimg, 0, 0, REF_DIM, REF_DIM, null); 
	        g.dispose();
	        ImageIO.write(scaledBI, "png", refImage);
			
		} catch (IOException e) {
			Logger.error(e.getLocalizedMessage());
		}
		return refImage;
	}

	

	
	/******************************************************/
	// edge sobel
	
	public static File edgeImage(Image image) {
		File inputFile = new File(image.getImagePath());
		File sobelImage = new File(image.getImagePath()
				.replace("."+image.getExtension(), "_sobel.png")
				.replace(FileHelper.FILE_DIRECTORY, FileHelper.SOBEL_DIRECTORY));
		// create the image in /sobel directory
		sobelImage = createSobel(inputFile, sobelImage);
		return sobelImage;
	}
	
	/**
	 * Get all the colors from a given image
	 * @param image
	 */
	public static void countColors(Image image) {
		// Counts are taken on the thumbnail (at most 600 per side), so COLOR_COUNT_LIMIT is
		// relative to that size, not the original.
		File imgFile = new File(image.getThumbnailPath());
		try {
			BufferedImage bimg = ImageIO.read(imgFile);
			CountMap cm = getColorsCount(bimg);
			addColors(image, cm);
		} catch (IOException e) {
			Logger.error(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Sets the different colors that can be extracted with countMap
	 * @param img
	 * @param countMap
	 */
	public static void setImageColors(Image img, CountMap countMap) {
		// Retrieve image model from DB
		Image image = Image.Find.where().eq("checksum", img.getChecksum()).findUnique();
		// Retrieve the main color from DB
		ImageColor ic = image != null && image.getColors().size() > 0? image.getColors().get(0):null;
		// Defines the main color
		if (ic != null) {
			image.setMainColor(ic.getColor().toString());
			Logger.info("image {}: main color is {}", image.getId(), image.getMainColor());
			// Defines the average color
			Color avgColor = Color.findOrCreate(countMap.getAvgR(), countMap.getAvgG(), countMap.getAvgB());
			image.setAvgColor(avgColor.toString());
			Logger.info("image {}: avg color is {}", image.getId(), image.getAvgColor());
			// Defines the median color
			int medKey = getMedianColorKey(countMap.getCounts().keySet(), (countMap.getSize() + 1) / 2);
			Logger.info("image {}: median key is {}", image.getId(), medKey);
			java.awt.Color realMedColor = new java.awt.Color(medKey, true);
			Color medColor = Color.findOrCreate(realMedColor.getRed(), realMedColor.getGreen(), realMedColor.getBlue());
			image.setMedColor(medColor.toString());
			Logger.info("image {}: med color is {}", image.getId(), image.getMedColor());
			image.save();
		}
	}
	
	/**
	 * Creates a 5x5 signature from the reference image to compare with another image
	 * @param img {@link Image}
	 * @return Color[][] with arbitrary size (chosen 5x5), or null if there is no reference image
	 */
	public static java.awt.Color[][] createSignature(Image img) {
		// check ref file existence
		try {
			File reference = new File(img.getRefImagePath());
			// A missing reference file yields null rather than an exception; callers must handle
			// null.
			if (reference.exists()) {
				RenderedImage ref = ImageIO.read(reference);
				java.awt.Color[][] sig = calcSignature(ref);
				Logger.info("image {}: sig {}", img.getId(), sig);
				return sig;
			}
		} catch (IOException e) {
			Logger.error(e.getLocalizedMessage());
		}
		return null;
	}

	
	/**
	 * Returns the key at the given (1-based) position of the set
	 * @param keys
	 * @param index
	 * @return the key, or null if the set has fewer elements
	 */
	private static Integer getMedianColorKey(Set<Integer> keys, int index) {
		// Positions are 1-based: index 1 returns the first key, and index 0 or below never
		// matches.
		int count = 0;
		for (Integer k : keys) {
			count++;
			if (count == index) {
				return k;
			}
		}
		return null;
	}

	
	
	/**
	 * Returns a CountMap based on java Color.RGB(), counting for each color
	 * how many pixels they represent.
	 * @param image
	 * @return
	 */
	private static CountMap getColorsCount(BufferedImage image) {
		CountMap cm = new CountMap();
		int w = image.getWidth();
		int h = image.getHeight();
		for (int y = 0 ; y < h; y++) {
			for (int x = 0 ; x < w; x++) {
				cm.add(image.getRGB(x, y));
			}
		}
		return cm;
	}
	
	private static void addColors(Image image, CountMap countMap) {
		Logger.info("image {}: adding {} colors", image.getId(), countMap.getSize());
		for (Integer rgb : countMap.getCounts().keySet()) {
			// only add color if it's more than COLOR_COUNT_LIMIT pixels
			if (countMap.getCounts().get(rgb) > COLOR_COUNT_LIMIT) {
				// The alpha flag keeps the high byte of the ARGB value; only red, green and blue
				// go to the Color model.
				java.awt.Color rgbColor = new java.awt.Color(rgb, true);
				Color c = Color.findOrCreate(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue());
				// findOrCreate lets a recount update the existing link's count instead of adding a
				// duplicate.
				ImageColor ic = ImageColor.findOrCreate(image, c);
				ic.setCount(countMap.getCounts().get(rgb));
				ic.save();
			}
		}
		Logger.info("image {}: done!", image.getId());
		Logger.info("image {}: stats {} ColorCounts", image.getId(), countMap.getSize());
		// Set colors for the image
		setImageColors(image, countMap);
	}
	
	private static File createSobel(File inputFile, File outputFile) {
		int pixelMatrix[][] = new int[3][3];
		try {
			BufferedImage img = ImageIO.read(inputFile); 
			if (img == null) {
				throw new IOException("cannot read image " + inputFile);
			}
		    double c = 0;
		    BufferedImage outputImg = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
		    
		    // Loops start at 1 and stop one short of each edge so all eight neighbours exist;
		    // border pixels are never set and stay black.
		    for(int i = 1; i < img.getWidth() - 1; i++) {
		        for(int j = 1; j < img.getHeight() - 1; j++) {
		        	// we only need the 8 pixels around the current one
		        	// = pixels around (i, j)
		        	pixelMatrix[0][0] = new java.awt.Color(img.getRGB(i - 1, j - 1)).getRed();
		            pixelMatrix[0][1] = new java.awt.Color(img.getRGB(i - 1, j)).getRed();
		            pixelMatrix[0][2] = new java.awt.Color(img.getRGB(i - 1, j + 1)).getRed();
		            
		            pixelMatrix[1][0] = new java.awt.Color(img.getRGB(i, j - 1)).getRed();
		            pixelMatrix[1][2] = new java.awt.Color(img.getRGB(i, j + 1)).getRed();
		            
		            pixelMatrix[2][0] = new java.awt.Color(img.getRGB(i + 1, j - 1)).getRed();
		            pixelMatrix[2][1] = new java.awt.Color(img.getRGB(i + 1, j)).getRed();
		            pixelMatrix[2][2] = new java.awt.Color(img.getRGB(i + 1, j + 1)).getRed();
		            // now we have our 8 pixel values
		            c = convolution(pixelMatrix);
		            // we set the RGB to d, clamped to 255 so it stays within one byte
		            int d = Math.min((int)c, 255);
		            // Packs the single magnitude into red, green and blue so the edge image is
		            // gray, e.g. d = 100 gives 0x646464.
		            d = d << 16 | d << 8 | d;
		            // puts the new pixel in the image
		            outputImg.setRGB(i, j, d);
		        }
		    }
		    outputFile = resizeImage(outputImg, outputFile, MAX_SOBEL_WIDTH, MAX_SOBEL_HEIGHT);
		} catch (IOException e) {
			Logger.error(e.getLocalizedMessage());
		}
		return outputFile;
	}
	private static double convolution(int[][] pixelMatrix) {
		// Vertical gradient: the row above is weighted -1,-2,-1 and the row below +1,+2,+1. The
		// centre pixel has weight zero, which is why pixelMatrix[1][1] is never filled.
		int gy = pixelMatrix[0][0] * -1 + pixelMatrix[0][1] * -2 + pixelMatrix[0][2] * -1 
				+ pixelMatrix[2][0]	 + pixelMatrix[2][1] *  2 + pixelMatrix[2][2] *  1;
		int gx = pixelMatrix[0][0] + pixelMatrix[0][2] *  -1 
				+ pixelMatrix[1][0] *  2 + pixelMatrix[1][2] * -2
				+ pixelMatrix[2][0] + pixelMatrix[2][2] *  -1;
		// Gradient magnitude; on a flat area gx = gy = 0, so the result is 0 (black).
		return Math.sqrt(Math.pow(gy, 2) + Math.pow(gx, 2));
	}
	
	private static java.awt.Color[][] calcSignature(RenderedImage img) {
		java.awt.Color[][] sig = new java.awt.Color[5][5];
		// Sample centres at 10%..90% of REF_DIM, i.e. 30, 90, 150, 210, 270. With the ±15 window
		// the extreme window spans 255..284, so it stays inside a 300-pixel reference image. This
		// relies on the reference being REF_DIM square, as referenceImage writes it.
		float[] prop  = {.1f, .3f, .5f, .7f, .9f};	
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 5; y++) {
				sig[x][y] = averageAround(img, prop[x], prop[y]);
			}
		}
		return sig;
	}

	/**
	 * Sum of 25 Euclidean RGB distances. Each term is at most about 441.7 (black vs white), so the
	 * total is at most about 11042; 0 means identical signatures.
	 */
	private static double calcDistance(RenderedImage otherImg, java.awt.Color[][] signature) {
		// create otherImg sig
		java.awt.Color[][] sigOther = calcSignature(otherImg);
		double dist = 0;
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 5; y++) {
				int r1 = signature[x][y].getRed();
				int g1 = signature[x][y].getGreen();
				int b1 = signature[x][y].getBlue();
				int r2 = sigOther[x][y].getRed();
				int g2 = sigOther[x][y].getGreen();
				int b2 = sigOther[x][y].getBlue();
				double tempDist = Math.sqrt((r1 - r2) * (r1 - r2) 
						+ (g1 - g2) * (g1 - g2) + (b1 - b2) * (b1 - b2));
				dist += tempDist;
			}
		}
		// we return the sum of distances from signature to otherImg 
		return dist;
	}
	
	private static java.awt.Color averageAround(RenderedImage img, double px, double py) {
		// Random access lets each window be read without scanning the whole image; bands 0..2 are
		// read as R, G, B.
		RandomIter iterator = RandomIterFactory.create(img, null);
		double[] pixel = new double[3];
		double[] accum = new double[3];
		int sampleSize = 15;
		int numPixels = 0;
		// do 30x30 average around the point
		for (double x = px*REF_DIM - sampleSize; x < px*REF_DIM + sampleSize; x++) {
			for (double y = py*REF_DIM - sampleSize; y < py*REF_DIM + sampleSize; y++) {
				iterator.getPixel((int)x, (int)y, pixel);
				accum[0] += pixel[0];
				accum[1] += pixel[1];
				accum[2] += pixel[2];
				numPixels++;
			}
		}
		// calc average
		accum[0] /= numPixels;
		accum[1] /= numPixels;
		accum[2] /= numPixels;
		return new java.awt.Color((int)accum[0], (int)accum[1], (int)accum[2]);
	}
	

	private static File resizeImage(BufferedImage bimg, File output, int maxWidth, int maxHeight) {
		try {
			int originalH = bimg.getHeight();
			int originalW = bimg.getWidth();
			// Find out size of output image
	        int scaledH;
	        int scaledW;
	        // Square images take the else branch and fill the whole box.
	        if (originalH > originalW) {
	        	// keep the max height, adjust width
	        	scaledH = maxHeight;
	        	// Scales the width by the aspect ratio, e.g. 800x1600 with a 600 box gives
	        	// 300x600. A 1200x800 landscape image takes the else branch and becomes 600x400.
	        	scaledW = (int) ((float)maxWidth*originalW/originalH);
	        } else {
	        	// keep the max width, adjust height
	        	scaledW = maxWidth;
	        	scaledH = (int) ((float)maxHeight*originalH/originalW);
	        }
	        Logger.info("sizing {} from {}/{} to {}/{}", output.getAbsolutePath(), originalW, originalH, scaledW, scaledH);
	        BufferedImage scaledBI = new BufferedImage(scaledW, scaledH, BufferedImage.TYPE_INT_RGB);
	        Graphics2D g = scaledBI.createGraphics();
	        g.setComposite(AlphaComposite.Src);
	        g.drawImage(bimg, 0, 0, scaledW, scaledH, null); 
	        g.dispose();
	        // save on disk
	        ImageIO.write(scaledBI, "png", output);
			
		} catch (IOException e) {
			Logger.error(e.getLocalizedMessage());
		}
		return output;
	}
	
}

package controllers;

import helpers.FileHelper;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import models.Color;

import play.Logger;
import play.mvc.Controller;
import play.mvc.Result;

import views.html.Colors.index;

/**
 * The Colors controller renders the view to display all colors found in the system
 * and provides rendered sample images for single colors.
 */
public class Colors extends Controller {

    // largest width and height of a sample image
    private static final int MAX_SAMPLE_SIZE = 1024;

    /**
     * Search the {@link models.Color#Find} object for all colors found in the system and return them to the index page
     *
     * @return a {@link play.mvc.Result} object with all the colors
     */
    public Result index() {

        List<Color> colors = Color.Find.where().order("hex DESC").findList();
        return ok(index.render(colors));

    }

    /**
     * For a particular color represented by a hex value provide a rendered sample color image with the provided dimensions
     *
     * @param hex    the hex value of the {@link models.Color} object to search for
     * @param width  the width to use for the sample image
     * @param height the height to use for the sample image
     * @return a {@link play.mvc.Result} with the sample png image in bytes
     */
    public Result sample(String hex, Integer width, Integer height) {

        Color colorModel = Color.Find.where().eq("hex", hex).findUnique();

        if (colorModel == null) {
            return notFound("color not found!");
        }

        if (width < 1 || height < 1 || width > MAX_SAMPLE_SIZE || height > MAX_SAMPLE_SIZE) {
            return badRequest("width and height must be between 1 and " + MAX_SAMPLE_SIZE + "!");
        }

        File image = new File(FileHelper.COLORS_DIRECTORY + File.separator + colorModel.getHex() + "_" + width + "_" + height + ".png");

        if (!image.exists()) {

            BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = bi.createGraphics();

            graphics.setPaint(new java.awt.Color(colorModel.getR(), colorModel.getG(), colorModel.getB()));
            graphics.fillRect(0, 0, bi.getWidth(), bi.getHeight());

            try {
                ImageIO.write(bi, "png", image);
            } catch (IOException e) {
                Logger.error(e.getLocalizedMessage(), e);
                return internalServerError("could not write the sample!");
            }
        }

        return ok(image);

    }


}

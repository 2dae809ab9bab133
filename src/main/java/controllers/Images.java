package controllers;

import helpers.FileHelper;

import java.io.File;
import java.util.List;

import models.Image;

import play.Logger;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;

import views.html.Images.index;
import views.html.Images.show;

/**
 * The Images controller handles the views for {@link controllers.Images#index()} (shows a list of the uploaded images),
 * and each view that represents a particular image like {@link controllers.Images#thumbnail(String)}, {@link controllers.Images#sobel(String)} and {@link controllers.Images#reference(String)}
 */
public class Images extends Controller {

    /**
     * When a valid image was uploaded to the server this method handles the saving request
     * File error handling if there is no image in the request
     *
     * @return a {@link play.mvc.Result} object with a redirect to the newly saved image or an error
     */
    public Result save() {

        Http.MultipartFormData<File> body = request().body().asMultipartFormData();

        Http.MultipartFormData.FilePart<File> picture = body == null ? null : body.getFile("file");

        if (picture != null) {

            String fileName = picture.getFilename();
            String contentType = picture.getContentType();
            Logger.info("contentType: " + contentType);
            Image image = FileHelper.save(picture.getFilename(), picture.getFile(), contentType);

            if (image == null) {
                flash("error", "could not save the image!");
                return badRequest();
            }

            Logger.info("saving file: " + fileName + " to " + image.getImagePath());

            return redirect(routes.Images.thumbnail(image.getChecksum()));
        } else {
            flash("error", "Missing file");
            return badRequest();
        }
    }


    /**
     * Show a detail view for the selected image
     *
     * @param checksum the search key is the checksum of the image
     * @return a {@link play.mvc.Result} object that shows the details of the selected image
     */
    public Result show(String checksum) {

        Image image = Image.Find.where().eq("checksum", checksum).findUnique();

        if (image == null) {
            return notFound("image " + checksum + " not found!");
        }

        return ok(show.render(image));

    }

    /**
     * Get all images in the system that have been uploaded, newest first
     *
     * @return a {@link play.mvc.Result} containing all uploaded images
     */
    public Result index() {

        List<Image> images = Image.Find.where().order("created DESC").findList();
        return ok(index.render(images));

    }


    /**
     * Display thumbnail image for an uploaded file. The caller is using the {@link models.Image#getChecksum()} to get the correct thumbnail
     *
     * @param checksum the {@link models.Image#checksum} to get the correct file
     * @return a {@link play.mvc.Result} containing the rendered image in bytes
     */
    public Result thumbnail(String checksum) {

        Image image = Image.findOrCreate(checksum);
        File imageFile = new File(image.getThumbnailPath() == null ? "" : image.getThumbnailPath());

        if (image != null && imageFile.exists()) {
            return ok(imageFile);
        } else {
            return notFound("thumbnail with checksum " + checksum + " could not be found!");
        }
    }

    /**
     * Display sobel transformed image for an uploaded file. The caller is using the {@link models.Image#getChecksum()} to get the correct image
     *
     * @param checksum the {@link models.Image#checksum} to get the correct file
     * @return a {@link play.mvc.Result} containing the rendered sobel image if it exists
     */
    public Result sobel(String checksum) {

        Image image = Image.findOrCreate(checksum);
        File imageFile = new File(image.getSobelImagePath() == null ? "" : image.getSobelImagePath());

        if (image != null && imageFile.exists()) {
            return ok(imageFile);
        } else {
            return notFound("sobel with checksum " + checksum + " could not be found!");
        }

    }

    /**
     * Display the reference image for an uploaded file. The caller is using the {@link models.Image#getChecksum()} to get the correct image
     *
     * @param checksum the {@link models.Image#checksum} to get the correct file
     * @return a {@link play.mvc.Result} containing the rendered reference image if it exists
     */
    public Result reference(String checksum) {

        Image image = Image.findOrCreate(checksum);
        File imageFile = new File(image.getRefImagePath() == null ? "" : image.getRefImagePath());

        if (image != null && imageFile.exists()) {
            return ok(imageFile);
        } else {
            return notFound("referenceImage with checksum " + checksum + " could not be found!");
        }

    }


}

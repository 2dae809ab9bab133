package helpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import models.Image;

import play.Logger;

/**
 * Use this class for heavy IO methods and if you interact with files
 * FileHelper implements methods that process uploaded image files, e.g. signature build up or resizing of an image to a thumbnail
 *
 */
public class FileHelper {

    public static final String FILE_DIRECTORY = "data" + File.separator + "pictures";
    public static final String THUMBS_DIRECTORY = "data" + File.separator + "thumbnails";
    public static final String REFS_DIRECTORY = "data" + File.separator + "refs";
    public static final String SOBEL_DIRECTORY = "data" + File.separator + "sobel";
    public static final String COLORS_DIRECTORY = "data" + File.separator + "colors";


    private FileHelper() {
    }

    /**
     * Save the uploaded files to disk and also create the correspoding {@link Image} model object
     *
     * @param filename    the name of the file that was uploaded
     * @param file        the reference to the {@link java.io.File} object pointing to the uploaded file in its temporary location which will be copied
     * @param contentType {@link String} the mime type of the uploaded file
     * @return an instance of the {@link Image} model, or null if the file could not be saved
     */
    public static Image save(String filename, File file, String contentType) {

        //just to be sure
        checkFolders();

        String checksum = null;

        try {
            checksum = getChecksum(MessageDigest.getInstance("SHA-256"), file);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e.getLocalizedMessage(), e);
        } catch (IOException e) {
            Logger.error(e.getLocalizedMessage(), e);
        }

        if (checksum != null && file != null && contentType != null && contentType.contains("image")) {
            //keep the extension from leaving the pictures folder
            String ext = contentType.replace("image/", "").trim().replaceAll("[^A-Za-z0-9.+-]", "").replace("..", "");

            File newFile = new File(FILE_DIRECTORY + File.separator + checksum + "." + ext);

            try {
                Files.copy(file.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                Logger.error(e.getLocalizedMessage(), e);
                return null;
            }

            Image img = Image.findOrCreate(checksum);
            img.setExtension(ext);
            img.setImagePath(newFile.getAbsolutePath());
            img.setName(filename);

            //thumbnail
            File thumbnail = ImageHelper.thumbnail(img);
            if (thumbnail != null) {
                img.setThumbnailPath(thumbnail.getAbsolutePath());
            }
            //sobel
            File sobel = ImageHelper.edgeImage(img);
            if (sobel != null) {
                img.setSobelImagePath(sobel.getAbsolutePath());
            }

            try {
                List<Integer> dims = getDims(newFile);
                if (dims.size() == 2) {
                    Iterator<Integer> iter = dims.iterator();
                    img.setImageHeight(iter.next());
                    img.setImageWidth(iter.next());
                }
                dims = getDims(thumbnail);
                if (dims.size() == 2) {
                    Iterator<Integer> iter = dims.iterator();
                    img.setThumbnailHeight(iter.next());
                    img.setThumbnailWidth(iter.next());
                }

                //create the reference image and the signature for the signature method
                File refImage = ImageHelper.referenceImage(img);
                if (refImage != null) {
                    img.setRefImagePath(refImage.getAbsolutePath());
                    //create the signature model
                    Color[][] signature = ImageHelper.createSignature(img);
                    img.setSignature(signature);
                }

            } catch (IOException e) {
                Logger.error(e.getLocalizedMessage(), e);
                return null;
            }

            img.save();

            //count the colors of the image
            ImageHelper.countColors(img);

            return img;
        } else {
            return null;
        }

    }

    /**
     * Get the size of the image, returned as List of Ints, where height is the first integer in the list, and width the second
     *
     * @param file the java.io.File pointing to the image
     * @return a java.util.List of Integer values with the first item being the height of the image, and the second item being the width of the image
     * @throws IOException in case we cannot read the image
     */
    private static List<Integer> getDims(File file) throws IOException {
        List<Integer> dims = new ArrayList<>();

        if (file != null && file.exists()) {
            BufferedImage bimg = ImageIO.read(file);
            if (bimg == null) {
                throw new IOException("cannot read image " + file);
            }

            dims.add(bimg.getHeight());
            dims.add(bimg.getWidth());
        }

        return dims;
    }

    /**
     * Get the checksum for the provided file
     *
     * @param digest the instance of the message digest with SHA-256
     * @param file   the File object which needs to be checked, its contents will be read
     * @return the hex representation of the checksum
     * @throws IOException in case we cannot read the file
     */
    private static String getChecksum(MessageDigest digest, File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        byte[] byteArray = new byte[1024];
        int bytesCount = 0;
        try {
            while ((bytesCount = fis.read(byteArray)) != -1) {

                digest.update(byteArray, 0, bytesCount);
            }
        } finally {
            //close the stream
            fis.close();
        }
        byte[] bytes = digest.digest();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Will check if the folders where we store all information exist and attempt to create them if they don't
     */
    private static void checkFolders() {
        String[] folders = {FILE_DIRECTORY, THUMBS_DIRECTORY, COLORS_DIRECTORY, REFS_DIRECTORY, SOBEL_DIRECTORY};

        for (String folder : folders) {
            File f = new File(folder);
            if (!f.exists()) {
                f.mkdirs();
            }
        }

    }


}

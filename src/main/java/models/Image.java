package models;

import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.CreatedTimestamp;

/**
 * An uploaded image, found by the checksum of its file, with the paths of its derived images,
 * its sizes, its colors and its 5x5 signature
 */
@Entity
public class Image extends Model {

    public static Finder<Long, Image> Find = new Finder<>(Image.class);

    @Id
    private Long id;

    private String checksum;
    private String name;
    private String extension;

    private String imagePath;
    private String thumbnailPath;
    private String sobelImagePath;
    private String refImagePath;

    private Integer imageHeight;
    private Integer imageWidth;
    private Integer thumbnailHeight;
    private Integer thumbnailWidth;

    // hex values of stored colors
    private String mainColor;
    private String avgColor;
    private String medColor;

    /**
     * five lines (the rows of the picture) of five comma-separated hex values
     */
    private String signature;

    @CreatedTimestamp
    private Date created;

    @OneToMany(mappedBy = "image")
    @OrderBy("count desc")
    private List<ImageColor> colors;

    /**
     * Find the stored image with this checksum, or a new unsaved one carrying it
     *
     * @param checksum the checksum of the image file
     * @return the {@link Image}
     */
    public static Image findOrCreate(String checksum) {
        Image image = Find.where().eq("checksum", checksum).findUnique();
        if (image == null) {
            image = new Image();
            image.checksum = checksum;
        }
        return image;
    }

    /**
     * Keep the signature as hex values of stored colors
     *
     * @param sig the signature, sig[x][y] with x the column, or null
     */
    public void setSignature(java.awt.Color[][] sig) {
        if (sig == null) {
            signature = null;
            return;
        }
        StringBuilder matrix = new StringBuilder();
        for (int y = 0; y < sig[0].length; y++) {
            matrix.append(y > 0 ? "\n" : "");
            for (int x = 0; x < sig.length; x++) {
                matrix.append(x > 0 ? "," : "");
                matrix.append(Color.findOrCreate(sig[x][y].getRed(), sig[x][y].getGreen(), sig[x][y].getBlue()).getHex());
            }
        }
        signature = matrix.toString();
    }

    /**
     * @return the signature as lines of comma-separated hex values
     */
    public String signatureAsMatrix() {
        return signature;
    }

    public Long getId() {
        return id;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getSobelImagePath() {
        return sobelImagePath;
    }

    public void setSobelImagePath(String sobelImagePath) {
        this.sobelImagePath = sobelImagePath;
    }

    public String getRefImagePath() {
        return refImagePath;
    }

    public void setRefImagePath(String refImagePath) {
        this.refImagePath = refImagePath;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setThumbnailHeight(Integer thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public void setThumbnailWidth(Integer thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public String getMainColor() {
        return mainColor;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public String getAvgColor() {
        return avgColor;
    }

    public void setAvgColor(String avgColor) {
        this.avgColor = avgColor;
    }

    public String getMedColor() {
        return medColor;
    }

    public void setMedColor(String medColor) {
        this.medColor = medColor;
    }

    public List<ImageColor> getColors() {
        return colors;
    }

}

package models;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import com.avaje.ebean.Model;

/**
 * Links an {@link Image} to one of its {@link Color}s with the number of pixels of that color
 */
@Entity
public class ImageColor extends Model {

    public static Finder<Long, ImageColor> Find = new Finder<>(ImageColor.class);

    @Id
    private Long id;

    @ManyToOne
    private Image image;

    @ManyToOne
    private Color color;

    private int count;

    /**
     * Find the stored link between image and color, or a new unsaved one
     *
     * @param image the {@link Image}
     * @param color the {@link Color}
     * @return the {@link ImageColor}
     */
    public static ImageColor findOrCreate(Image image, Color color) {
        ImageColor imageColor = Find.where().eq("image", image).eq("color", color).findUnique();
        if (imageColor == null) {
            imageColor = new ImageColor();
            imageColor.image = image;
            imageColor.color = color;
        }
        return imageColor;
    }

    public Color getColor() {
        return color;
    }

    public void setCount(int count) {
        this.count = count;
    }

}

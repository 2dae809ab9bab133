package models;

import javax.persistence.Entity;
import javax.persistence.Id;

import com.avaje.ebean.Model;

/**
 * A color found in the uploaded images, kept once per hex value
 */
@Entity
public class Color extends Model {

    public static Finder<Long, Color> Find = new Finder<>(Color.class);

    @Id
    private Long id;

    private int r;
    private int g;
    private int b;

    /**
     * six lowercase hex digits without '#', e.g. ff8000
     */
    private String hex;

    /**
     * Find the stored color with these channels, or store a new one
     *
     * @param r red
     * @param g green
     * @param b blue
     * @return the stored {@link Color}
     */
    public static Color findOrCreate(int r, int g, int b) {
        String hex = String.format("%02x%02x%02x", r, g, b);
        Color color = Find.where().eq("hex", hex).findUnique();
        if (color == null) {
            color = new Color();
            color.r = r;
            color.g = g;
            color.b = b;
            color.hex = hex;
            color.save();
        }
        return color;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public String getHex() {
        return hex;
    }

    @Override
    public String toString() {
        return getHex();
    }

}

/*
 * Runs the application's web jobs end to end against one test server backed by an in-memory
 * database. Each test builds a PNG in memory and uploads it as a hand-written multipart POST to
 * /images. It reads the new image's checksum from the 303 redirect, then checks the stored rows
 * through the Ebean finders and the pages and derived PNGs over HTTP. The server and database are
 * static and shared by every test in the class, so rows stored by one test stay visible to the
 * others.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static play.test.Helpers.fakeApplication;
import static play.test.Helpers.inMemoryDatabase;
import static play.test.Helpers.testServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import models.Color;
import models.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import play.test.TestServer;

/**
 * The jobs of the application, run against a test server with an in-memory database
 */
public class ApplicationTest {

    /**
     * A fixed port, so the tests fail to start if another process already holds it.
     */
    private static final int PORT = 19001;
    /**
     * Plain RGB values with no alpha byte; comparisons mask getRGB results with 0xffffff because
     * getRGB returns the alpha in the top byte.
     */
    private static final int BLUE = 0x0000ff, RED = 0xff0000, GREEN = 0x00ff00;
    private static TestServer server;

    @BeforeClass
    public static void start() {
        // Started once before all tests, so the in-memory database lives until stop runs after the
        // last test.
        server = testServer(PORT, fakeApplication(inMemoryDatabase()));
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * A PNG of vertical bands of equal width, one for each color
     */
    private static byte[] picture(int width, int height, int... colors) throws IOException {
        // TYPE_INT_RGB has no alpha channel, so every pixel is opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The band index is x * colors.length / width, multiplied before dividing; for
                // width 40 and four colors, columns 0-9 use colors[0], 10-19 colors[1], 20-29
                // colors[2] and 30-39 colors[3].
                image.setRGB(x, y, colors[x * colors.length / width]);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static HttpURLConnection get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + path).openConnection();
        // Redirects are not followed, so callers can read the 303 status and its Location header.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    private static String body(HttpURLConnection connection) throws IOException {
        // The status is checked first, because getInputStream throws an IOException on error
        // statuses.
        assertEquals(200, connection.getResponseCode());
        // The \A delimiter makes the whole stream a single token; next throws if the body is
        // empty.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private static BufferedImage png(String path) throws IOException {
        HttpURLConnection connection = get(path);
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());
        return ImageIO.read(connection.getInputStream());
    }

    /**
     * POST a multipart form with one file part, as a browser's upload form does
     */
    private static HttpURLConnection upload(String field, byte[] file, String contentType) throws IOException {
        HttpURLConnection connection = get("/images");
        // Asking for output makes HttpURLConnection send the request as a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = connection.getOutputStream()) {
            // The part header, a blank line, the file bytes and the closing boundary ending in
            // "--" form a single-part multipart body; field lets a test send the file under
            // another name.
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"upload.png\"\r\n"
                    + "Content-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
            out.write(file);
            out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        }
        return connection;
    }

    /**
     * Upload a PNG and return its checksum, taken from the redirect to its thumbnail
     */
    private static String uploaded(byte[] png) throws IOException {
        HttpURLConnection connection = upload("file", png, "image/png");
        assertEquals(303, connection.getResponseCode());
        String location = connection.getHeaderField("Location");
        // The location is the failure message, so a mismatch shows what the server sent.
        assertTrue(location, location.matches("/images/[0-9a-f]{64}/thumbnail"));
        // Splitting "/images/<checksum>/thumbnail" on "/" gives "", "images", the checksum and
        // "thumbnail", so index 2 is the checksum.
        return location.split("/")[2];
    }

    private static String threeColors() throws IOException {
        // A 40x20 picture with 10 columns blue, 20 red and 10 green, because the two middle bands
        // are both red.
        return uploaded(picture(40, 20, BLUE, RED, RED, GREEN));
    }

    @Test
    public void homePageHoldsTheUploadForm() throws IOException {
        String page = body(get("/"));
        assertTrue(page.contains("enctype=\"multipart/form-data\""));
        assertTrue(page.contains("name=\"file\""));
        // The form must carry a CSRF token field.
        assertTrue(page.contains("name=\"csrfToken\""));
    }

    @Test
    public void uploadStoresTheImageAndItsColors() throws IOException {
        String checksum = threeColors();
        Image image = Image.Find.where().eq("checksum", checksum).findUnique();
        for (String path : new String[]{image.getImagePath(), image.getThumbnailPath(), image.getSobelImagePath(), image.getRefImagePath()}) {
            assertTrue(path, new File(path).exists());
        }
        // A 40x20 upload gives a 600x300 thumbnail, keeping the 2:1 ratio.
        assertEquals(1, Image.Find.where().eq("checksum", checksum).eq("imageWidth", 40).eq("imageHeight", 20)
                .eq("thumbnailWidth", 600).eq("thumbnailHeight", 300).findCount());
        String[] rows = image.signatureAsMatrix().split("\n");
        assertEquals(5, rows.length);
        for (String row : rows) {
            String[] cells = row.split(",");
            assertEquals(5, cells.length);
            for (String hex : cells) {
                assertNotNull(hex, Color.Find.where().eq("hex", hex).findUnique());
            }
        }
        // Every picture row is the same, so the first signature row shows the bands from left to
        // right: blue, red three times, green.
        assertEquals("0000ff,ff0000,ff0000,ff0000,00ff00", rows[0]);
        // the thumbnail is 150 columns blue, 300 red and 150 green
        assertEquals(3, image.getColors().size());
        // Red covers half the thumbnail, more than blue or green.
        assertEquals("ff0000", image.getMainColor());
        // Averaging 150 blue, 300 red and 150 green columns gives red 255 * 300 / 600 = 127.5 and
        // green and blue 63.75, truncated to 127 (7f) and 63 (3f).
        assertEquals("7f3f3f", image.getAvgColor());
        assertEquals("00ff00", image.getMedColor());
    }

    @Test
    public void uploadWithoutAnImageIsRefused() throws IOException {
        // Refused in three ways: a PNG under a field other than "file", a text part, and text
        // bytes labelled as image/png.
        assertEquals(400, upload("other", picture(4, 4, RED), "image/png").getResponseCode());
        assertEquals(400, upload("file", "text".getBytes("UTF-8"), "text/plain").getResponseCode());
        assertEquals(400, upload("file", "text".getBytes("UTF-8"), "image/png").getResponseCode());
    }

    @Test
    public void medianOfAOneColorPicture() throws IOException {
        String checksum = uploaded(picture(30, 30, 0x336699));
        // The median of a picture with one color is that color.
        assertEquals("336699", Image.Find.where().eq("checksum", checksum).findUnique().getMedColor());
    }

    @Test
    public void imagesListAndImagePage() throws IOException {
        String checksum = threeColors();
        assertTrue(body(get("/images")).contains(checksum));
        assertTrue(body(get("/images/" + checksum)).contains(checksum));
        // A checksum with no stored image gives 404.
        assertEquals(404, get("/images/unknown").getResponseCode());
    }

    @Test
    public void derivedImagesOrNotFound() throws IOException {
        String checksum = threeColors();
        for (String image : new String[]{"thumbnail", "sobel", "reference"}) {
            assertNotNull(image, png("/images/" + checksum + "/" + image));
            assertEquals(image, 404, get("/images/unknown/" + image).getResponseCode());
        }
        BufferedImage reference = png("/images/" + checksum + "/reference");
        // The reference image is square, 300x300, even though the upload is 40x20.
        assertEquals(300, reference.getWidth());
        assertEquals(300, reference.getHeight());
    }

    @Test
    public void thumbnailKeepsTheAspectRatio() throws IOException {
        BufferedImage landscape = png("/images/" + threeColors() + "/thumbnail");
        assertEquals(600, landscape.getWidth());
        assertEquals(300, landscape.getHeight());
        // A 20x40 upload gives a 300x600 thumbnail, so the longer side is 600 whatever the
        // orientation.
        BufferedImage portrait = png("/images/" + uploaded(picture(20, 40, RED)) + "/thumbnail");
        assertEquals(300, portrait.getWidth());
        assertEquals(600, portrait.getHeight());
    }

    @Test
    public void sobelIsGrayAndBlackOnAFlatPictureOnly() throws IOException {
        BufferedImage flat = png("/images/" + uploaded(picture(30, 30, 0x336699)) + "/sobel");
        BufferedImage edges = png("/images/" + threeColors() + "/sobel");
        int flatPixels = 0, edgePixels = 0;
        // Reads a 1024x512 area of both Sobel images, so each must be at least that large or
        // getRGB throws.
        for (int x = 0; x < 1024; x++) {
            for (int y = 0; y < 512; y++) {
                // Counts pixels that are not black, ignoring alpha.
                flatPixels += (flat.getRGB(x, y) & 0xffffff) == 0 ? 0 : 1;
                edgePixels += (edges.getRGB(x, y) & 0xffffff) == 0 ? 0 : 1;
                // The red and blue bytes of every edge pixel must match, as they do in a gray
                // pixel.
                assertEquals(edges.getRGB(x, y) & 0xff, edges.getRGB(x, y) >> 16 & 0xff);
            }
        }
        // A picture with one color has no edges, so its Sobel image is all black.
        assertEquals(0, flatPixels);
        assertTrue(edgePixels > 0);
    }

    @Test
    public void colorsListAndSamples() throws IOException {
        threeColors();
        assertTrue(body(get("/colors")).contains("ff0000"));
        BufferedImage sample = png("/colors/00ff00/30/20");
        assertEquals(30, sample.getWidth());
        assertEquals(20, sample.getHeight());
        // Checks the bottom-right pixel, so the sample must be filled to its last row and column.
        assertEquals(GREEN, sample.getRGB(29, 19) & 0xffffff);
        // abcdef is never uploaded by these tests, so it has no stored color and gives 404.
        assertEquals(404, get("/colors/abcdef/30/20").getResponseCode());
        // A zero width is refused with 400.
        assertEquals(400, get("/colors/00ff00/0/20").getResponseCode());
    }

}

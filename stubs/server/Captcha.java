// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/** Draws a picture code as a PNG data URL (Glide loads those), with a 3x5 pixel font so no system fonts are needed. */
class Captcha {
    /** Rows of each digit, 3 bits a row from the top. */
    private static final int[] FONT = {
            0b111101101101111, 0b010110010010111, 0b111001111100111, 0b111001111001111, 0b101101111001001,
            0b111100111001111, 0b111100111101111, 0b111001010010010, 0b111101111101111, 0b111101111001111};
    private static final int SCALE = 6;

    static String dataUrl(String code) throws IOException {
        BufferedImage image = new BufferedImage(code.length() * 4 * SCALE + 2 * SCALE, 7 * SCALE, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xffffff);
        for (int i = 0; i < code.length(); i++) {
            int glyph = FONT[code.charAt(i) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if ((glyph >> (14 - bit) & 1) == 0) continue;
                int left = (1 + i * 4 + bit % 3) * SCALE;
                int top = (1 + bit / 3) * SCALE;
                for (int x = left; x < left + SCALE; x++)
                    for (int y = top; y < top + SCALE; y++) image.setRGB(x, y, 0x3050a0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
    }
}

// A stand-in for the app's cloud backend, written for this project: small generated media (JPEG
// thumbnails drawn with javax.imageio, a tiny HLS playlist and its MPEG-TS segment).
package com.meltelin.backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

final class Media {

    private Media() {
    }

    /** A plain 160x90 JPEG: one solid colour chosen from the key, a lighter band for the time. */
    static byte[] jpeg(String key, long timeSec) {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int hash = key == null ? 0 : key.hashCode();
        g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.5f, 0.6f));
        g.fillRect(0, 0, 160, 90);
        g.setColor(new Color(255, 255, 255, 160));
        int x = (int) (Math.floorMod(timeSec, 60L) * 160 / 60);
        g.fillRect(x, 80, 6, 10);
        g.dispose();
        return encode(image);
    }

    /** A 256x256 floor-plan tile: a light solid colour from the key with a darker frame. */
    static byte[] tile(String key) {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int hash = key == null ? 0 : key.hashCode();
        g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.15f, 0.95f));
        g.fillRect(0, 0, 256, 256);
        g.setColor(Color.GRAY);
        g.drawRect(0, 0, 255, 255);
        g.dispose();
        return encode(image);
    }

    /** The mean colour of an image as {r, g, b}, or null when the bytes are no image. */
    static double[] meanColour(byte[] bytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) return null;
        double[] sum = new double[3];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                sum[0] += (rgb >> 16) & 0xff;
                sum[1] += (rgb >> 8) & 0xff;
                sum[2] += rgb & 0xff;
            }
        }
        double n = (double) image.getWidth() * image.getHeight();
        return new double[]{sum[0] / n, sum[1] / n, sum[2] / n};
    }

    private static byte[] encode(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A VOD playlist of one-second segments covering [start, end] (at least one, at most 60). */
    static byte[] playlist(String segmentBase, long startSec, long endSec) {
        long count = Math.max(1, Math.min(60, endSec - startSec));
        StringBuilder sb = new StringBuilder()
                .append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (long i = 0; i < count; i++) {
            sb.append("#EXTINF:1.0,\n").append(segmentBase).append("/media/segment/").append(startSec + i).append(".ts\n");
        }
        sb.append("#EXT-X-ENDLIST\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An MPEG-TS segment of null packets (sync byte, PID 0x1FFF): valid framing, no tracks. */
    static byte[] segment() {
        byte[] ts = new byte[188 * 7];
        for (int p = 0; p < 7; p++) {
            int o = p * 188;
            ts[o] = 0x47;
            ts[o + 1] = 0x1F;
            ts[o + 2] = (byte) 0xFF;
            ts[o + 3] = 0x10;
            for (int i = 4; i < 188; i++) ts[o + i] = (byte) 0xFF;
        }
        return ts;
    }
}

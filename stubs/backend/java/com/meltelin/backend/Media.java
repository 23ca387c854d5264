// A stand-in for the app's cloud backend, written for this project: small generated media (JPEG
// thumbnails drawn with javax.imageio, a tiny HLS playlist and its MPEG-TS segments).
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

    /**
     * A playlist of one-second segments covering [start, end] (at least one, at most 60): a VOD
     * playlist (ENDLIST) for history, a live one (sliding, no ENDLIST) for live; the first segment's
     * wall-clock time is its PROGRAM-DATE-TIME, from which the player tells the time it shows.
     */
    static byte[] playlist(String segmentBase, long startSec, long endSec, boolean live) {
        long count = Math.max(1, Math.min(60, endSec - startSec));
        StringBuilder sb = new StringBuilder()
                .append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:")
                .append(live ? startSec : 0).append('\n')
                .append("#EXT-X-PROGRAM-DATE-TIME:").append(java.time.Instant.ofEpochSecond(startSec)).append('\n');
        for (long i = 0; i < count; i++) {
            sb.append("#EXTINF:1.0,\n").append(segmentBase).append("/media/segment/").append(startSec + i).append(".ts\n");
        }
        if (!live) sb.append("#EXT-X-ENDLIST\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static final int PMT_PID = 0x1000, VIDEO_PID = 0x100, FRAMES = 5;

    /**
     * A one-second MPEG-TS segment starting at timeSec: PAT, PMT and one H.264 stream of FRAMES
     * tiny 16x16 frames (access unit delimiter, SPS, PPS, IDR slice), each one PES with its PTS
     * (90 kHz clock from timeSec), so a player's extractor finds a track and timed samples.
     */
    static byte[] segment(long timeSec) {
        return clip(timeSec, timeSec + 1);
    }

    /** The seconds startSec..endSec as one MPEG-TS file (an export's download), its continuity counters running on. */
    static byte[] clip(long startSec, long endSec) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[0x2000];
        for (long timeSec = startSec; timeSec < endSec; timeSec++) second(out, cc, timeSec);
        return out.toByteArray();
    }

    private static void second(ByteArrayOutputStream out, int[] cc, long timeSec) {
        packet(out, cc, 0, true, -1, section(new byte[]{0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}));
        packet(out, cc, PMT_PID, true, -1, section(new byte[]{0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00,
                0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00}));
        byte[] frame = {0, 0, 0, 1, 0x09, (byte) 0xF0,                                  // access unit delimiter
                0, 0, 0, 1, 0x67, 0x42, 0x00, 0x0A, (byte) 0xDA, 0x79,                 // SPS: baseline, 16x16
                0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80,                      // PPS
                0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x33, (byte) 0xFF};  // IDR slice
        for (int f = 0; f < FRAMES; f++) {
            long pts = (timeSec * 90_000L + f * (90_000L / FRAMES)) & 0x1FFFFFFFFL;
            byte[] pes = new byte[14 + frame.length];
            pes[2] = 1;
            pes[3] = (byte) 0xE0;
            int length = 8 + frame.length;
            pes[4] = (byte) (length >> 8);
            pes[5] = (byte) length;
            pes[6] = (byte) 0x80;
            pes[7] = (byte) 0x80;
            pes[8] = 5;
            pes[9] = (byte) (0x21 | (pts >> 29) & 0x0E);
            pes[10] = (byte) (pts >> 22);
            pes[11] = (byte) (0x01 | (pts >> 14) & 0xFE);
            pes[12] = (byte) (pts >> 7);
            pes[13] = (byte) (0x01 | (pts << 1) & 0xFE);
            System.arraycopy(frame, 0, pes, 14, frame.length);
            packet(out, cc, VIDEO_PID, true, pts, pes);
        }
    }

    /** A PSI section with its pointer field and CRC-32/MPEG-2. */
    private static byte[] section(byte[] table) {
        byte[] s = new byte[1 + table.length + 4];
        System.arraycopy(table, 0, s, 1, table.length);
        int crc = 0xFFFFFFFF;
        for (byte b : table) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) s[1 + table.length + i] = (byte) (crc >>> (24 - 8 * i));
        return s;
    }

    /**
     * One 188-byte TS packet carrying payload (at most 184 bytes, 176 with a pcr), padded by adaptation-field stuffing; with pcr
     * (90 kHz, not negative) the adaptation field carries it as the PCR, from which a player tells a file's duration.
     */
    private static void packet(ByteArrayOutputStream out, int[] cc, int pid, boolean start, long pcr, byte[] payload) {
        byte[] p = new byte[188];
        int stuffing = 184 - payload.length;
        p[0] = 0x47;
        p[1] = (byte) ((start ? 0x40 : 0) | pid >> 8);
        p[2] = (byte) pid;
        p[3] = (byte) ((stuffing > 0 ? 0x30 : 0x10) | cc[pid]++ & 0x0F);
        int o = 4;
        if (stuffing > 0) {
            p[o++] = (byte) (stuffing - 1);
            if (stuffing > 1) {
                p[o++] = (byte) (pcr < 0 ? 0 : 0x10);
                if (pcr >= 0) for (int shift = 25; shift >= 1; shift -= 8) p[o++] = (byte) (pcr >> shift);
                if (pcr >= 0) { p[o++] = (byte) ((pcr & 1) << 7 | 0x7E); p[o++] = 0; }
                for (int i = o - 4; i < stuffing; i++) p[o++] = (byte) 0xFF;
            }
        }
        System.arraycopy(payload, 0, p, o, payload.length);
        out.write(p, 0, 188);
    }
}

// Stand-in for the app's backend (no real backend could be had): the small media it serves itself.
package backend;

import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images and media generated on request, so nothing has to be downloaded: PNG placeholders, WAV
 * tones (songs, radio), HLS playlists of silent ADTS AAC segments (channels, films, episodes) and
 * an MPEG-DASH manifest with fragmented-MP4 silent AAC segments (catch-up and recordings). None
 * is encrypted.
 *
 * <p>Paths under /media/: img/NAME.png, audio/song-ID.wav, audio/radio-ID.wav,
 * live/ID/index.m3u8 (and backup.m3u8, seg-N.aac), vod/ID/index.m3u8 (seg-N.aac),
 * program/ID/manifest.mpd (init.mp4, seg-N.m4s) and profile/USERID.jpg.
 */
final class Media {
    static final int RATE = 44100;
    /** AAC frames per segment: 259 x 1024 samples is about 6.014 s. */
    static final int FRAMES = 259;
    static final long SEGMENT_SAMPLES = FRAMES * 1024L;
    static final double SEGMENT_SECONDS = SEGMENT_SAMPLES / (double) RATE;
    static final int VOD_SEGMENTS = 50;
    static final int PROGRAM_SEGMENTS = 10;
    static final int LIVE_WINDOW = 4;
    /** One raw AAC-LC frame of silence, mono. */
    static final byte[] SILENT_FRAME = {0x00, (byte) 0xC8, 0x00, (byte) 0x80, 0x23, (byte) 0x80};

    private final Store store;
    private final Map<String, byte[]> cache = new ConcurrentHashMap<>();

    Media(Store store) {
        this.store = store;
    }

    void handle(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");
        try {
            if (p.length == 2 && p[0].equals("img") && p[1].matches("[A-Za-z0-9_-]{1,40}\\.png")) {
                String name = p[1].substring(0, p[1].length() - 4);
                send(ex, "image/png", cache.computeIfAbsent("img/" + name, k -> png(name)));
            } else if (p.length == 2 && p[0].equals("audio") && p[1].matches("(song|radio)-\\d{1,9}\\.wav")) {
                int id = Integer.parseInt(p[1].replaceAll("\\D", ""));
                boolean song = p[1].startsWith("song");
                send(ex, "audio/wav", cache.computeIfAbsent("audio/" + p[1], k -> wav(song ? 30 : 60, 220 + id % 12 * 30, !song)));
            } else if (p.length == 3 && (p[0].equals("live") || p[0].equals("vod")) && p[1].matches("\\d{1,9}")) {
                hls(ex, p[0].equals("live"), p[2]);
            } else if (p.length == 3 && p[0].equals("program") && p[1].matches("\\d{1,12}")) {
                dash(ex, p[2]);
            } else if (p.length == 2 && p[0].equals("profile") && p[1].matches("\\d{1,12}\\.jpg")) {
                byte[] pic;
                synchronized (store) {
                    Store.User u = store.users.get(Long.parseLong(p[1].substring(0, p[1].length() - 4)));
                    pic = u == null ? null : u.picture;
                }
                if (pic == null) {
                    notFound(ex);
                } else {
                    boolean png = pic.length > 4 && pic[0] == (byte) 0x89 && pic[1] == 'P' && pic[2] == 'N' && pic[3] == 'G';
                    send(ex, png ? "image/png" : "image/jpeg", pic);
                }
            } else {
                notFound(ex);
            }
        } finally {
            ex.close();
        }
    }

    private void hls(HttpExchange ex, boolean live, String file) throws IOException {
        if (file.equals("index.m3u8") || live && file.equals("backup.m3u8")) {
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:7\n");
            long first = 0;
            long count = VOD_SEGMENTS;
            if (live) {
                first = System.currentTimeMillis() / (long) (SEGMENT_SECONDS * 1000) - LIVE_WINDOW;
                count = LIVE_WINDOW;
            } else {
                b.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
            }
            b.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
            for (long n = first; n < first + count; n++) {
                b.append(String.format("#EXTINF:%.3f,\nseg-%d.aac\n", SEGMENT_SECONDS, n));
            }
            if (!live) {
                b.append("#EXT-X-ENDLIST\n");
            }
            send(ex, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
        } else if (file.matches("seg-\\d{1,12}\\.aac")) {
            long n = Long.parseLong(file.substring(4, file.length() - 4));
            if (!live && n >= VOD_SEGMENTS) {
                notFound(ex);
                return;
            }
            send(ex, "audio/aac", adtsSegment(n));
        } else {
            notFound(ex);
        }
    }

    private void dash(HttpExchange ex, String file) throws IOException {
        if (file.equals("manifest.mpd")) {
            String mpd = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\"\n"
                    + "     minBufferTime=\"PT2S\" mediaPresentationDuration=\"" + String.format("PT%.3fS", Math.floor(PROGRAM_SEGMENTS * SEGMENT_SECONDS * 1000) / 1000) + "\">\n"
                    + "  <Period id=\"0\" start=\"PT0S\">\n"
                    + "    <AdaptationSet id=\"0\" contentType=\"audio\" mimeType=\"audio/mp4\" segmentAlignment=\"true\" lang=\"und\">\n"
                    + "      <Representation id=\"audio\" codecs=\"mp4a.40.2\" bandwidth=\"16000\" audioSamplingRate=\"" + RATE + "\">\n"
                    + "        <AudioChannelConfiguration schemeIdUri=\"urn:mpeg:dash:23003:3:audio_channel_configuration:2011\" value=\"1\"/>\n"
                    + "        <SegmentTemplate timescale=\"" + RATE + "\" startNumber=\"1\" initialization=\"init.mp4\" media=\"seg-$Number$.m4s\">\n"
                    + "          <SegmentTimeline><S t=\"0\" d=\"" + SEGMENT_SAMPLES + "\" r=\"" + (PROGRAM_SEGMENTS - 1) + "\"/></SegmentTimeline>\n"
                    + "        </SegmentTemplate>\n"
                    + "      </Representation>\n"
                    + "    </AdaptationSet>\n"
                    + "  </Period>\n"
                    + "</MPD>\n";
            send(ex, "application/dash+xml", mpd.getBytes(StandardCharsets.UTF_8));
        } else if (file.equals("init.mp4")) {
            send(ex, "video/mp4", cache.computeIfAbsent("init.mp4", k -> Mp4.init()));
        } else if (file.matches("seg-\\d{1,3}\\.m4s")) {
            int n = Integer.parseInt(file.substring(4, file.length() - 4));
            if (n < 1 || n > PROGRAM_SEGMENTS) {
                notFound(ex);
                return;
            }
            send(ex, "video/iso.segment", Mp4.segment(n));
        } else {
            notFound(ex);
        }
    }

    // ---- HLS packed audio ----

    /** An ID3 tag with the segment's MPEG-TS timestamp, then FRAMES silent ADTS frames. */
    static byte[] adtsSegment(long n) {
        byte[] owner = "com.apple.streaming.transportStreamTimestamp".getBytes(StandardCharsets.US_ASCII);
        int body = owner.length + 1 + 8;
        ByteBuffer b = ByteBuffer.allocate(10 + 10 + body + FRAMES * (7 + SILENT_FRAME.length));
        b.put("ID3".getBytes(StandardCharsets.US_ASCII)).put((byte) 4).put((byte) 0).put((byte) 0);
        b.put(syncsafe(10 + body));
        b.put("PRIV".getBytes(StandardCharsets.US_ASCII)).put(syncsafe(body)).putShort((short) 0);
        b.put(owner).put((byte) 0);
        long pts = (n * SEGMENT_SAMPLES * 90000L / RATE) & ((1L << 33) - 1);
        b.putLong(pts);
        int len = 7 + SILENT_FRAME.length;
        for (int i = 0; i < FRAMES; i++) {
            // ADTS header: MPEG-4, no CRC, AAC LC, 44.1 kHz (index 4), one channel.
            b.put((byte) 0xFF).put((byte) 0xF1).put((byte) 0x50).put((byte) (0x40 | (len >> 11) & 3))
                    .put((byte) (len >> 3)).put((byte) ((len & 7) << 5 | 0x1F)).put((byte) 0xFC);
            b.put(SILENT_FRAME);
        }
        return b.array();
    }

    private static byte[] syncsafe(int v) {
        return new byte[]{(byte) (v >> 21 & 0x7F), (byte) (v >> 14 & 0x7F), (byte) (v >> 7 & 0x7F), (byte) (v & 0x7F)};
    }

    // ---- fragmented MP4 (DASH) ----

    /** Minimal ISO BMFF writer for one mono AAC-LC track. */
    static final class Mp4 {
        private Mp4() {
        }

        static byte[] box(String type, byte[]... parts) {
            int size = 8;
            for (byte[] p : parts) {
                size += p.length;
            }
            ByteBuffer b = ByteBuffer.allocate(size).putInt(size).put(type.getBytes(StandardCharsets.US_ASCII));
            for (byte[] p : parts) {
                b.put(p);
            }
            return b.array();
        }

        static byte[] full(String type, int version, int flags, byte[]... parts) {
            byte[] vf = ByteBuffer.allocate(4).putInt(version << 24 | flags).array();
            byte[][] all = new byte[parts.length + 1][];
            all[0] = vf;
            System.arraycopy(parts, 0, all, 1, parts.length);
            return box(type, all);
        }

        static byte[] ints(int... v) {
            ByteBuffer b = ByteBuffer.allocate(v.length * 4);
            for (int x : v) {
                b.putInt(x);
            }
            return b.array();
        }

        static byte[] ascii(String s) {
            return s.getBytes(StandardCharsets.US_ASCII);
        }

        static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

        static byte[] init() {
            byte[] ftyp = box("ftyp", ascii("iso6"), ints(0), ascii("iso6dashmp41"));
            byte[] mvhd = full("mvhd", 0, 0, ints(0, 0, 1000, 0, 0x10000), new byte[]{1, 0, 0, 0}, ints(0, 0),
                    ints(MATRIX), ints(0, 0, 0, 0, 0, 0), ints(2));
            byte[] tkhd = full("tkhd", 0, 7, ints(0, 0, 1, 0, 0, 0, 0), new byte[]{0, 0, 0, 0, 1, 0, 0, 0},
                    ints(MATRIX), ints(0, 0));
            byte[] mdhd = full("mdhd", 0, 0, ints(0, 0, RATE, 0), new byte[]{0x55, (byte) 0xC4, 0, 0});
            byte[] hdlr = full("hdlr", 0, 0, ints(0), ascii("soun"), ints(0, 0, 0), ascii("SoundHandler\0"));
            byte[] dinf = box("dinf", full("dref", 0, 0, ints(1), full("url ", 0, 1)));
            byte[] esds = full("esds", 0, 0, new byte[]{
                    0x03, 25, 0x00, 0x01, 0x00,
                    0x04, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0x7D, 0x00, 0, 0, 0x3E, (byte) 0x80,
                    0x05, 2, 0x12, 0x08,
                    0x06, 1, 0x02});
            byte[] mp4a = box("mp4a", new byte[]{0, 0, 0, 0, 0, 0, 0, 1}, ints(0, 0),
                    new byte[]{0, 1, 0, 16, 0, 0, 0, 0}, ints(RATE << 16), esds);
            byte[] stbl = box("stbl", full("stsd", 0, 0, ints(1), mp4a), full("stts", 0, 0, ints(0)),
                    full("stsc", 0, 0, ints(0)), full("stsz", 0, 0, ints(0, 0)), full("stco", 0, 0, ints(0)));
            byte[] minf = box("minf", full("smhd", 0, 0, ints(0)), dinf, stbl);
            byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
            byte[] mvex = box("mvex", full("trex", 0, 0, ints(1, 1, 1024, 0, 0)));
            byte[] moov = box("moov", mvhd, trak, mvex);
            return concat(ftyp, moov);
        }

        static byte[] segment(int n) {
            byte[] styp = box("styp", ascii("msdh"), ints(0), ascii("msdhmsix"));
            ByteBuffer samples = ByteBuffer.allocate(FRAMES * 8);
            for (int i = 0; i < FRAMES; i++) {
                samples.putInt(1024).putInt(SILENT_FRAME.length);
            }
            byte[] tfdt = full("tfdt", 1, 0, ByteBuffer.allocate(8).putLong((n - 1) * SEGMENT_SAMPLES).array());
            byte[] tfhd = full("tfhd", 0, 0x020000, ints(1));
            byte[] mfhd = full("mfhd", 0, 0, ints(n));
            // The data offset counts from the start of moof; moof's size does not depend on its value.
            byte[] trun0 = full("trun", 0, 0x000301, ints(FRAMES, 0), samples.array());
            int moofSize = box("moof", mfhd, box("traf", tfhd, tfdt, trun0)).length;
            byte[] trun = full("trun", 0, 0x000301, ints(FRAMES, moofSize + 8), samples.array());
            byte[] moof = box("moof", mfhd, box("traf", tfhd, tfdt, trun));
            byte[] payload = new byte[FRAMES * SILENT_FRAME.length];
            for (int i = 0; i < FRAMES; i++) {
                System.arraycopy(SILENT_FRAME, 0, payload, i * SILENT_FRAME.length, SILENT_FRAME.length);
            }
            return concat(styp, moof, box("mdat", payload));
        }

        static byte[] concat(byte[]... parts) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            for (byte[] p : parts) {
                o.writeBytes(p);
            }
            return o.toByteArray();
        }
    }

    // ---- WAV and PNG ----

    /** A 16-bit mono PCM tone; radio gets a slow two-note pattern so it sounds like a station. */
    static byte[] wav(int seconds, int hz, boolean alternate) {
        int rate = 11025;
        int n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        double phase = 0;
        for (int i = 0; i < n; i++) {
            double f = alternate && i / rate % 2 == 1 ? hz * 1.5 : hz;
            phase += 2 * Math.PI * f / rate;
            double beat = 0.5 + 0.5 * Math.cos(2 * Math.PI * (i % (rate / 2)) / (rate / 2.0));
            b.putShort((short) (Math.sin(phase) * 6000 * (0.3 + 0.7 * beat)));
        }
        return b.array();
    }

    /** A gradient placeholder whose colours follow the name; "-large" names are bigger. */
    static byte[] png(String name) {
        boolean large = name.endsWith("-large");
        int w = large ? 960 : 320;
        int h = large ? 540 : 180;
        int hash = name.replace("-large", "").hashCode();
        float hue = (hash & 0xFFFF) / 65536f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(hue, 0.55f, 0.85f), w, h, Color.getHSBColor(hue + 0.12f, 0.7f, 0.35f)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 255, 255, 70));
        for (int i = 0; i < 4; i++) {
            int s = (h / 3) + i * (h / 8);
            g.fillOval(w - s - i * w / 9, h / 2 - s / 2, s, s);
        }
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return o.toByteArray();
    }

    // ---- HTTP ----

    /** Sends the bytes, honouring a single "Range: bytes=a-b" request (players seek that way). */
    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] ab = range.substring(6).split("-", -1);
            long start;
            long end;
            if (ab[0].isEmpty()) {
                start = Math.max(0, body.length - Long.parseLong(ab[1]));
                end = body.length - 1;
            } else {
                start = Long.parseLong(ab[0]);
                end = ab[1].isEmpty() ? body.length - 1 : Math.min(body.length - 1, Long.parseLong(ab[1]));
            }
            if (start >= body.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                BackendServer.send(ex, 416, type, new byte[0]);
                return;
            }
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(body, (int) start, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            BackendServer.send(ex, 206, type, part);
            return;
        }
        BackendServer.send(ex, 200, type, body);
    }

    private static void notFound(HttpExchange ex) throws IOException {
        BackendServer.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}

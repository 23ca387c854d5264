// A stand-in for the app's cloud backend, written for this project: the in-memory state, seeded
// from one small JSON file whose entities carry the app's own JSON field names.
package com.meltelin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {

    /** Class path place of the seed (a test resource), then the file in the working tree. */
    static final String SEED_RESOURCE = "/com/meltelin/backend/seed.json";
    static final String SEED_FILE = "stubs/backend/seed.json";

    final JsonObject data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();
    /** One-time codes sent by SMS, by user id (one live code per user). */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Email verification codes sent, by user id (the last one sent). */
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /** Reset tokens of enforced two-factor setup: token -> user id. */
    final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    /** SAML access codes the stand-in's sign-in page issued: code -> {user id, client secret}. */
    final Map<String, String[]> samlCodes = new ConcurrentHashMap<>();

    State(JsonObject seed) {
        this.data = seed.deepCopy();
    }

    /** The default seed, its times counted back from now (see {@link #parseSeed}). */
    public static JsonObject loadDefaultSeed() {
        try (InputStream in = State.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in != null) {
                return parseSeed(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            return parseSeed(Files.readString(Path.of(SEED_FILE)));
        } catch (IOException e) {
            throw new IllegalStateException("seed not found at " + SEED_RESOURCE + " nor " + SEED_FILE, e);
        }
    }

    /** An epoch time in seconds (10 digits) or milliseconds (13), alone or inside a string. */
    private static final Pattern EPOCH = Pattern.compile("(?<!\\d)\\d{10}(\\d{3})?(?!\\d)");
    private static final long TEN_YEARS = 10L * 365 * 86400;

    /**
     * A seed's JSON with its times moved so that its "anchor" (epoch seconds) is now: every epoch
     * time of the ten years up to the anchor, in seconds or milliseconds, as a number or inside a
     * string, moves by the same whole minutes. A seed without an anchor is kept as it is.
     */
    static JsonObject parseSeed(String text) {
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        Long anchor = lng(seed, "anchor");
        if (anchor == null) return seed;
        seed.remove("anchor");
        long delta = (System.currentTimeMillis() / 1000 - anchor) / 60 * 60;
        return shifted(seed, anchor, delta).getAsJsonObject();
    }

    private static JsonElement shifted(JsonElement e, long anchor, long delta) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                o.add(entry.getKey(), shifted(entry.getValue(), anchor, delta));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) a.add(shifted(item, anchor, delta));
            return a;
        }
        if (!e.isJsonPrimitive()) return e;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber() && p.getAsDouble() == p.getAsLong()) {
            long v = p.getAsLong();
            return v == shifted(v, anchor, delta) ? e : new JsonPrimitive(shifted(v, anchor, delta));
        }
        if (!p.isString()) return e;
        Matcher m = EPOCH.matcher(p.getAsString());
        StringBuilder out = new StringBuilder();
        while (m.find()) m.appendReplacement(out, String.valueOf(shifted(Long.parseLong(m.group()), anchor, delta)));
        m.appendTail(out);
        return new JsonPrimitive(out.toString());
    }

    private static long shifted(long v, long anchor, long delta) {
        if (v > anchor - TEN_YEARS && v <= anchor) return v + delta;
        if (v > (anchor - TEN_YEARS) * 1000 && v <= anchor * 1000 + 999) return v + delta * 1000;
        return v;
    }

    // --- sessions ---------------------------------------------------------------------------

    synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    String userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    void revoke(String token) {
        if (token != null) tokens.remove(token);
    }

    public List<String> usersWithSessions() {
        return new ArrayList<>(new java.util.LinkedHashSet<>(tokens.values()));
    }

    String newId(String prefix) {
        return prefix + "-" + ids.getAndIncrement() + "-" + Long.toHexString(System.nanoTime() & 0xffffff);
    }

    // --- one-time codes ----------------------------------------------------------------------

    /** "Sends" a new six-digit code by SMS to the user and keeps it until it is used. */
    String sendSmsCode(String userId) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(userId, code);
        return code;
    }

    /** "Sends" a new verification code to the user's email address and keeps the last one sent. */
    void sendEmailCode(String userId) {
        emailCodes.put(userId, String.format("%06d", random.nextInt(1_000_000)));
    }

    /** The verification code last emailed to the user, or null when none was sent. */
    public String emailCodeFor(String userId) {
        return emailCodes.get(userId);
    }

    /** A new authenticator-app key, base32 as authenticator apps read it. */
    String newTotpKey() {
        byte[] key = new byte[20];
        random.nextBytes(key);
        return Totp.base32(key);
    }

    /** True when the code is the user's live SMS code (then used up) or fits the TOTP key now. */
    boolean checkOtp(String userId, String totpKey, String code) {
        if (code == null) return false;
        if (code.equals(smsCodes.get(userId))) {
            smsCodes.remove(userId);
            return true;
        }
        return totpKey != null && Totp.matches(totpKey, code, System.currentTimeMillis() / 1000);
    }

    /**
     * The code the user would read now: the SMS last sent to them, else the authenticator code of
     * their key (set up or being set up); null when neither exists.
     */
    public String otpFor(String userId) {
        String sms = smsCodes.get(userId);
        if (sms != null) return sms;
        JsonObject tf = object("twoFactor").has(userId) ? object("twoFactor").getAsJsonObject(userId) : null;
        String key = tf == null ? null : str(tf, "pendingKey", "key");
        return key == null ? null : Totp.code(key, System.currentTimeMillis() / 1000 / 30);
    }

    // --- plain access ----------------------------------------------------------------------

    JsonArray array(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    JsonObject object(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** The array kept under name.key inside a map-shaped section (created empty when absent). */
    JsonArray arrayIn(String name, String key) {
        JsonObject map = object(name);
        if (!map.has(key) || !map.get(key).isJsonArray()) map.add(key, new JsonArray());
        return map.getAsJsonArray(key);
    }

    JsonObject find(String arrayName, String field, String value) {
        for (JsonElement e : array(arrayName)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, field))) return o;
        }
        return null;
    }

    boolean remove(String arrayName, String field, String value) {
        JsonArray array = array(arrayName);
        for (int i = 0; i < array.size(); i++) {
            if (value != null && value.equals(str(array.get(i).getAsJsonObject(), field))) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    JsonObject userByEmail(String email) {
        for (JsonElement e : array("users")) {
            JsonObject o = e.getAsJsonObject();
            if (email != null && email.trim().equalsIgnoreCase(str(o, "email"))) return o;
        }
        return null;
    }

    String password(String userId) {
        return str(object("passwords"), userId);
    }

    boolean isAdmin(String userId) {
        for (JsonElement e : array("admins")) if (e.getAsString().equals(userId)) return true;
        return false;
    }

    /** The organizations a user belongs to: its settings' one, then those of "memberships". */
    List<String> orgsOf(String userId) {
        List<String> out = new ArrayList<>();
        String current = orgOf(userId);
        if (current != null) out.add(current);
        for (String orgId : strings(object("memberships"), userId)) if (!out.contains(orgId)) out.add(orgId);
        return out;
    }

    /** The user followed by the accounts linked to it ("linkedAccounts"). */
    List<String> accountsOf(String userId) {
        List<String> out = new ArrayList<>();
        out.add(userId);
        for (String other : strings(object("linkedAccounts"), userId)) if (user(other) != null && !out.contains(other)) out.add(other);
        return out;
    }

    /** The user's organization: the one its settings name. */
    String orgOf(String userId) {
        JsonObject user = user(userId);
        if (user == null) return null;
        JsonObject settings = user.has("settings") && user.get("settings").isJsonObject()
                ? user.getAsJsonObject("settings") : new JsonObject();
        return str(settings, "organizationId");
    }

    JsonObject camera(String cameraId) {
        return find("cameras", "cameraId", cameraId);
    }

    JsonObject group(String groupId) {
        return find("cameraGroups", "cameraGroupId", groupId);
    }

    /** Camera ids of one organization. */
    List<String> cameraIdsOf(String orgId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array("cameras")) {
            JsonObject c = e.getAsJsonObject();
            if (orgId == null || orgId.equals(str(c, "organizationId"))) out.add(str(c, "cameraId"));
        }
        return out;
    }

    /** The site (camera group) a camera belongs to, or null. */
    JsonObject groupOfCamera(String cameraId) {
        for (JsonElement e : array("cameraGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (strings(g, "cameras").contains(cameraId)) return g;
        }
        return null;
    }

    // --- JSON helpers ----------------------------------------------------------------------

    static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return null;
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first of the fields that is present, as a string. */
    static String str(JsonObject o, String field, String otherName) {
        String v = str(o, field);
        return v != null ? v : str(o, otherName);
    }

    static Long lng(JsonObject o, String field) {
        String v = str(o, field);
        if (v == null || v.isEmpty()) return null;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Boolean bool(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return null;
        return o.get(field).getAsBoolean();
    }

    static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<>();
        if (o == null || !o.has(field) || !o.get(field).isJsonArray()) return out;
        for (JsonElement e : o.getAsJsonArray(field)) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    static JsonArray toArray(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }
}

// A stand-in for the app's cloud backend, written for this project: account creation, "become",
// the second sign-in factor, SAML sign-in and share links, on the in-memory state. Request and
// response fields follow the app's models (common/apis, core_infra/login/api, core_infra/share/api,
// android/archive/data, android/contacts/data).
package com.meltelin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meltelin.backend.BackendStandIn.Reply;
import com.meltelin.backend.BackendStandIn.Request;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.meltelin.backend.Routes.S;
import static com.meltelin.backend.Routes.open;
import static com.meltelin.backend.Routes.ownOrg;
import static com.meltelin.backend.Routes.post;
import static com.meltelin.backend.State.bool;
import static com.meltelin.backend.State.lng;
import static com.meltelin.backend.State.str;
import static com.meltelin.backend.State.strings;

final class AccountRoutes {

    /** Error ids the app reads (common/ApiErrorCodes.kt). */
    static final String OTP_INVALID = "85a2";
    static final String TWO_FACTOR_SETUP_REQUIRED = "a70w";
    static final String SAML_ACCESS_TOKEN_NOT_FOUND = "2bad";
    static final String INVALID_EMAIL_ADDRESS = "1d44";

    private AccountRoutes() {
    }

    static void register() {
        // ---- A6. create an account with its organization ------------------------------------
        open("POST", "/user/create", r -> {
            JsonObject b = r.obj();
            String email = str(b, "email");
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.error(400, INVALID_EMAIL_ADDRESS, "invalid email address", JsonNull.INSTANCE);
            }
            if (S.userByEmail(email) != null) {
                return Reply.error(400, BackendStandIn.EMAIL_PASS_INVALID, "account already exists", JsonNull.INSTANCE);
            }
            String password = str(b, "password");
            if (password == null || password.isEmpty()) return Reply.error(400, "400", "password required", JsonNull.INSTANCE);
            String firstName = str(b, "firstName"), lastName = str(b, "lastName");
            String orgName = str(b, "orgName");
            if (orgName == null || orgName.isBlank()) orgName = firstName + " " + lastName;
            String shortName = str(b, "orgShortName");
            if (shortName == null || shortName.isBlank()) shortName = orgName.toLowerCase().replaceAll("[^a-z0-9]", "");
            for (Map.Entry<String, JsonElement> e : S.object("organizationShortNames").entrySet()) {
                if (e.getValue().getAsString().equalsIgnoreCase(shortName)) {
                    return Reply.error(409, "409", "short name taken", JsonNull.INSTANCE);
                }
            }
            long now = System.currentTimeMillis();
            String userId = S.newId("u"), orgId = S.newId("org");
            JsonObject settings = new JsonObject();
            settings.addProperty("organizationId", orgId);
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("name", firstName + " " + lastName);
            user.addProperty("email", email.trim());
            user.addProperty("emailVerified", false);
            user.addProperty("phone", str(b, "phoneNumber"));
            user.addProperty("created", now);
            user.addProperty("firstName", firstName);
            user.addProperty("lastName", lastName);
            user.addProperty("isSuper", false);
            user.addProperty("isBecome", false);
            user.add("settings", settings);
            JsonObject org = new JsonObject();
            org.addProperty("organizationId", orgId);
            org.addProperty("contactUserId", userId);
            org.addProperty("name", orgName);
            org.add("defaultCameraGroupId", JsonNull.INSTANCE);
            org.addProperty("modified", now);
            S.array("users").add(user);
            S.array("organizations").add(org);
            S.object("passwords").addProperty(userId, password);
            S.object("organizationShortNames").addProperty(orgId, shortName);
            S.array("admins").add(userId);
            return Reply.json(Routes.auth(user));
        });

        // ---- K2. a super user's admin "becomes" another user --------------------------------
        post("/user/become", r -> {
            if (!Boolean.TRUE.equals(bool(S.user(r.userId), "isSuper"))) return Reply.error(403, "403", "permission denied");
            JsonObject b = r.obj();
            JsonObject target = null;
            if (str(b, "email") != null) {
                target = S.userByEmail(str(b, "email"));
            } else {
                JsonObject camera = str(b, "cameraId") != null ? S.camera(str(b, "cameraId"))
                        : S.find("cameras", "serialNumber", str(b, "serialNumber"));
                JsonObject org = camera == null ? null
                        : S.find("organizations", "organizationId", str(camera, "organizationId"));
                if (org != null) target = S.user(str(org, "contactUserId"));
            }
            return target == null ? Reply.notFound("user") : Reply.json(Routes.auth(target));
        });

        // ---- A3. a new SMS code during sign-in -----------------------------------------------
        open("POST", "/auth/twofactor/sms/new", r -> {
            JsonObject user = passwordUser(r.obj());
            JsonObject tf = user == null ? null : twoFactor(str(user, "userId"));
            if (user == null) return Reply.error(400, BackendStandIn.EMAIL_PASS_INVALID, "invalid email or password");
            if (tf == null || str(tf, "phone") == null) return Reply.bad("no phone for SMS codes");
            S.sendSmsCode(str(user, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("smsEnabled", true);
            o.addProperty("smsSent", masked(str(tf, "phone")));
            return Reply.json(o);
        });

        // ---- A4. enforced two-factor setup (reset token from user/login's "a70w") ------------
        open("POST", "/auth/twofactor_enforced/reset/sms", r -> {
            JsonObject tf = setupTarget(r.obj());
            String phone = str(r.obj(), "phoneNumber");
            if (tf == null) return Reply.error(400, BackendStandIn.EMAIL_PASS_INVALID, "invalid reset token or password");
            if (phone == null || phone.isBlank()) return Reply.bad("phone number required");
            tf.remove("pendingKey");
            tf.addProperty("pendingPhone", phone);
            S.sendSmsCode(S.resetTokens.get(str(r.obj(), "resetToken")));
            return Reply.ok();
        });
        open("POST", "/auth/twofactor_enforced/reset/qr", r -> {
            JsonObject tf = setupTarget(r.obj());
            if (tf == null) return Reply.error(400, BackendStandIn.EMAIL_PASS_INVALID, "invalid reset token or password");
            tf.remove("pendingPhone");
            tf.addProperty("pendingKey", S.newTotpKey());
            JsonObject entity = new JsonObject();
            entity.addProperty("twoFactorKey", str(tf, "pendingKey"));
            JsonArray entities = new JsonArray();
            entities.add(entity);
            JsonObject o = new JsonObject();
            o.add("securityEntity", entities);
            return Reply.json(o);
        });
        open("POST", "/auth/twofactor_enforced/sms/verify", r -> verifySetup(r, "pendingPhone"));
        open("POST", "/auth/twofactor_enforced/qr/verify", r -> verifySetup(r, "pendingKey"));

        // ---- A5. SAML: the stand-in's sign-in page issues a code, the app redeems it ---------
        open("GET", "/saml/login/{provider}", r -> {
            JsonObject provider = S.object("samlProviders").has(r.param(0))
                    ? S.object("samlProviders").getAsJsonObject(r.param(0)) : null;
            String secret = r.q("secret");
            if (provider == null || secret == null || secret.isEmpty()) return Reply.notFound("SAML provider");
            String code = UUID.randomUUID().toString();
            S.samlCodes.put(code, new String[]{str(provider, "userId"), secret});
            // The identity provider would send the browser back to the app with this query.
            return new Reply(200, "text/plain; charset=utf-8", ("accessToken=" + code).getBytes(StandardCharsets.UTF_8));
        });
        open("POST", "/saml/access_token", r -> {
            String code = str(r.obj(), "accessToken");
            String[] issued = code == null ? null : S.samlCodes.get(code);
            if (issued == null || !issued[1].equals(str(r.obj(), "secret"))) {
                return Reply.error(400, SAML_ACCESS_TOKEN_NOT_FOUND, "SAML access token not found");
            }
            S.samlCodes.remove(code);
            return Reply.json(Routes.auth(S.user(issued[0])));
        });

        // ---- I1/E4. share links -------------------------------------------------------------
        post("/app/live_link/create", r -> {
            JsonObject b = r.obj();
            Reply refused = checkLink(r, str(b, "targetEntityId"), lng(b, "expiration"));
            if (refused != null) return refused;
            List<String> contacts = strings(b, "contactsInfo");
            if (contacts.isEmpty()) contacts.add(null);
            JsonArray links = new JsonArray();
            for (String contact : contacts) {
                boolean email = contact != null && contact.contains("@");
                JsonObject link = storeLink(r, b, email ? contact : null, email ? null : contact, null);
                links.add(liveLink(link, "phoneNumber"));
            }
            JsonObject o = new JsonObject();
            o.add("liveLinks", links);
            return Reply.json(o);
        });
        post("/live_link/create", r -> {
            JsonObject b = r.obj();
            Reply refused = checkLink(r, str(b, "targetEntityId"), lng(b, "expiration"));
            if (refused != null) return refused;
            List<JsonObject> contacts = new ArrayList<>();
            if (b.has("contactsInfo") && b.get("contactsInfo").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("contactsInfo")) contacts.add(e.getAsJsonObject());
            }
            if (contacts.isEmpty()) contacts.add(new JsonObject());
            JsonArray links = new JsonArray();
            for (JsonObject contact : contacts) {
                String email = str(contact, "email"), phone = str(contact, "phoneNumber");
                JsonObject link = storeLink(r, b, email == null || email.isEmpty() ? null : email,
                        phone == null || phone.isEmpty() ? null : phone, null);
                links.add(liveLink(link, "phone"));
            }
            JsonObject o = new JsonObject();
            o.add("liveLinks", links);
            return Reply.json(o);
        });
        post("/app/live_link/contacts/share_link", r -> {
            JsonObject b = r.obj();
            if (!ownOrg(r, str(b, "organizationId"))) return Reply.notFound("organization");
            Reply refused = checkLink(r, str(b, "targetEntityId"), lng(b, "expiration"));
            if (refused != null) return refused;
            List<JsonObject> contacts = new ArrayList<>();
            for (String id : strings(b, "contactIds")) {
                JsonObject contact = S.find("contacts", "contactId", id);
                if (contact == null || !ownOrg(r, str(contact, "organizationId"))) return Reply.notFound("contact " + id);
                contacts.add(contact);
            }
            if (contacts.isEmpty()) return Reply.bad("no contacts");
            JsonArray out = new JsonArray();
            for (JsonObject contact : contacts) {
                boolean byEmail = Boolean.TRUE.equals(bool(b, "shareByEmail"));
                boolean byPhone = Boolean.TRUE.equals(bool(b, "shareByPhone"));
                JsonObject link = storeLink(r, b, byEmail ? str(contact, "email") : null,
                        byPhone ? str(contact, "phone") : null, str(contact, "contactId"));
                JsonObject cl = new JsonObject();
                cl.addProperty("cacheId", str(link, "liveLinkId") + "/" + str(contact, "contactId"));
                cl.addProperty("contactId", str(contact, "contactId"));
                cl.addProperty("liveLinkId", str(link, "liveLinkId"));
                cl.addProperty("organizationId", str(b, "organizationId"));
                cl.addProperty("targetEntityId", str(b, "targetEntityId"));
                out.add(cl);
            }
            JsonObject o = new JsonObject();
            o.add("contactLinks", out);
            return Reply.json(o);
        });
        post("/app/live_link/contacts/list", r -> {
            String orgId = str(r.obj(), "organizationId");
            if (!ownOrg(r, orgId)) return Reply.notFound("organization");
            JsonArray contacts = new JsonArray();
            for (JsonElement e : S.array("contacts")) {
                JsonObject c = e.getAsJsonObject();
                if (!orgId.equals(str(c, "organizationId"))) continue;
                JsonObject out = new JsonObject();
                for (String field : new String[]{"cacheId", "company", "email", "firstName", "lastName", "phone", "contactId"}) {
                    out.addProperty(field, str(c, field) == null ? "" : str(c, field));
                }
                contacts.add(out);
            }
            JsonObject o = new JsonObject();
            o.add("selectedEmails", new JsonArray());
            o.add("selectedPhones", new JsonArray());
            o.add("liveLinkContact", contacts);
            return Reply.json(o);
        });
        post("/resource/create", r -> {
            JsonObject b = r.obj();
            String orgId = str(b, "organizationId");
            JsonObject params = b.has("params") && b.get("params").isJsonObject() ? b.getAsJsonObject("params") : new JsonObject();
            JsonObject export = S.find("videoExports", "videoExportId", str(params, "videoExportId"));
            if (!ownOrg(r, orgId) || export == null || !Routes.ownCamera(r, str(export, "cameraId"))) {
                return Reply.notFound("video export");
            }
            JsonObject resource = new JsonObject();
            resource.addProperty("resourceId", S.newId("res"));
            resource.addProperty("resourceType", str(b, "resourceType"));
            resource.addProperty("organizationId", orgId);
            resource.addProperty("videoExportId", str(export, "videoExportId"));
            S.array("resources").add(resource);
            JsonObject out = new JsonObject();
            out.addProperty("resourceId", str(resource, "resourceId"));
            JsonArray resources = new JsonArray();
            resources.add(out);
            JsonObject o = new JsonObject();
            o.add("resources", resources);
            return Reply.json(o);
        });
    }

    // ---------------------------------------------------------------------------------------
    // Second factor

    /** The user's two-factor record ("twoFactor" in the seed), or null when it has none. */
    static JsonObject twoFactor(String userId) {
        JsonObject all = S.object("twoFactor");
        return userId != null && all.has(userId) ? all.getAsJsonObject(userId) : null;
    }

    /**
     * After a right password: null when no second factor is needed or the otp is right; else
     * "a70w" with a reset token (2FA enforced, not set up) or "85a2" (code needed or wrong).
     */
    static Reply secondFactor(String userId, String otp) {
        JsonObject tf = twoFactor(userId);
        if (tf == null) return null;
        String phone = str(tf, "phone"), key = str(tf, "key");
        if (phone == null && key == null) {
            String resetToken = UUID.randomUUID().toString();
            S.resetTokens.put(resetToken, userId);
            JsonObject data = new JsonObject();
            data.addProperty("resetToken", resetToken);
            return Reply.error(400, TWO_FACTOR_SETUP_REQUIRED, "two-factor setup required", new JsonPrimitive(data.toString()));
        }
        if (otp != null && !otp.isEmpty() && S.checkOtp(userId, key, otp)) return null;
        JsonObject data = new JsonObject();
        data.addProperty("smsEnabled", phone != null);
        if (otp == null || otp.isEmpty()) {
            // Without an authenticator app the code goes out by SMS at once.
            if (key == null) {
                S.sendSmsCode(userId);
                data.addProperty("smsSent", masked(phone));
            }
            return Reply.error(400, OTP_INVALID, "one-time code required", new JsonPrimitive(data.toString()));
        }
        return Reply.error(400, OTP_INVALID, "one-time code invalid", new JsonPrimitive(data.toString()));
    }

    /** The two-factor record being set up, when the reset token, email and password fit. */
    private static JsonObject setupTarget(JsonObject b) {
        String userId = S.resetTokens.get(String.valueOf(str(b, "resetToken")));
        JsonObject user = passwordUser(b);
        if (userId == null || user == null || !userId.equals(str(user, "userId"))) return null;
        return twoFactor(userId);
    }

    private static Reply verifySetup(Request r, String pendingField) {
        JsonObject tf = setupTarget(r.obj());
        if (tf == null) return Reply.error(400, BackendStandIn.EMAIL_PASS_INVALID, "invalid reset token or password");
        String userId = S.resetTokens.get(str(r.obj(), "resetToken"));
        String pending = str(tf, pendingField);
        if (pending == null) return Reply.bad("no setup in progress");
        String key = "pendingKey".equals(pendingField) ? pending : null;
        if (!S.checkOtp(userId, key, str(r.obj(), "otp"))) return Reply.error(400, OTP_INVALID, "one-time code invalid");
        tf.remove(pendingField);
        tf.addProperty("pendingKey".equals(pendingField) ? "key" : "phone", pending);
        S.resetTokens.remove(str(r.obj(), "resetToken"));
        return Reply.ok();
    }

    /** The user whose email (and org short name, when given) and password the body carries. */
    private static JsonObject passwordUser(JsonObject b) {
        JsonObject user = S.userByEmail(str(b, "email", "emailAddress"));
        if (user == null || !String.valueOf(str(b, "password")).equals(S.password(str(user, "userId")))) return null;
        String shortName = str(b, "orgShortName", "organizationShortName");
        boolean orgOk = shortName == null || shortName.isEmpty()
                || shortName.equalsIgnoreCase(str(S.object("organizationShortNames"), S.orgOf(str(user, "userId"))));
        return orgOk ? user : null;
    }

    private static String masked(String phone) {
        return phone == null ? null : "***" + phone.substring(Math.max(0, phone.length() - 4));
    }

    /** auth_challenges' samlSSO for an organization with a SAML provider, else null. */
    static JsonObject samlChallenge(String orgId) {
        JsonArray names = new JsonArray();
        for (Map.Entry<String, JsonElement> e : S.object("samlProviders").entrySet()) {
            if (orgId != null && orgId.equals(str(e.getValue().getAsJsonObject(), "organizationId"))) names.add(e.getKey());
        }
        if (names.size() == 0) return null;
        JsonObject saml = new JsonObject();
        saml.addProperty("isSamlRequired", false);
        saml.add("providerNames", names);
        return saml;
    }

    // ---------------------------------------------------------------------------------------
    // Links

    /** A link needs a target of the user's organization and an expiry (epoch ms) in the future. */
    private static Reply checkLink(Request r, String targetId, Long expiration) {
        if (expiration == null || expiration <= System.currentTimeMillis()) return Reply.bad("expiration must be in the future");
        String orgId = S.orgOf(r.userId);
        JsonObject camera = S.camera(targetId);
        if (camera != null) return Routes.ownCamera(r, targetId) ? null : Reply.notFound("target");
        if (Routes.ownGroup(r, targetId) != null) return null;
        JsonObject resource = S.find("resources", "resourceId", targetId);
        if (resource != null && orgId.equals(str(resource, "organizationId"))) return null;
        JsonObject plan = S.find("floorPlans", "floorPlanId", targetId);
        if (plan != null) {
            for (JsonElement e : S.array("buildings")) {
                JsonObject building = e.getAsJsonObject();
                if (orgId.equals(str(building, "organizationId")) && strings(building, "floors").contains(str(plan, "floorId"))) {
                    return null;
                }
            }
        }
        return Reply.notFound("target");
    }

    private static JsonObject storeLink(Request r, JsonObject b, String email, String phone, String contactId) {
        JsonObject link = new JsonObject();
        link.addProperty("liveLinkId", S.newId("ll"));
        link.addProperty("targetEntityId", str(b, "targetEntityId"));
        link.addProperty("expiration", lng(b, "expiration"));
        link.addProperty("organizationId", S.orgOf(r.userId));
        link.addProperty("userId", r.userId);
        link.addProperty("liveVideoOnly", Boolean.TRUE.equals(bool(b, "liveVideoOnly")));
        link.addProperty("downloadableArchive", Boolean.TRUE.equals(bool(b, "downloadableArchive")));
        link.addProperty("hasAudio", Boolean.TRUE.equals(bool(b, "hasAudio")));
        link.addProperty("email", email);
        link.addProperty("phoneNumber", phone);
        link.addProperty("contactId", contactId);
        link.addProperty("created", System.currentTimeMillis());
        S.array("liveLinks").add(link);
        return link;
    }

    /** A stored link as the app reads it; the two link models name the phone field differently. */
    private static JsonObject liveLink(JsonObject link, String phoneField) {
        JsonObject o = new JsonObject();
        o.add("associateEntityId", JsonNull.INSTANCE);
        o.addProperty("email", str(link, "email"));
        o.addProperty(phoneField, str(link, "phoneNumber"));
        o.addProperty("liveLinkId", str(link, "liveLinkId"));
        o.addProperty("targetEntityId", str(link, "targetEntityId"));
        return o;
    }
}

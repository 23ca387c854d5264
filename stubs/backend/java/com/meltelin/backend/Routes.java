// A stand-in for the app's cloud backend, written for this project: the paths the app's jobs call
// (the path part of each Retrofit/Endpoints URL; all of the app's hosts come to this one server)
// and what each does to the in-memory state. Request and response fields follow the app's models.
package com.meltelin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltelin.backend.BackendStandIn.Handler;
import com.meltelin.backend.BackendStandIn.Reply;
import com.meltelin.backend.BackendStandIn.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.meltelin.backend.State.bool;
import static com.meltelin.backend.State.lng;
import static com.meltelin.backend.State.str;
import static com.meltelin.backend.State.strings;

final class Routes {

    private Routes() {
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segments = pattern.substring(1).split("/");
            this.auth = auth;
            this.handler = handler;
        }

        boolean matches(Request r) {
            if (!method.equals(r.method) && !("GET".equals(method) && "HEAD".equals(r.method))) return false;
            String[] parts = r.path.substring(1).split("/");
            if (parts.length != segments.length) return false;
            List<String> params = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) params.add(parts[i]);
                else if (!segments[i].equals(parts[i])) return false;
            }
            r.pathParams.clear();
            r.pathParams.addAll(params);
            return true;
        }
    }

    private static final List<Route> ROUTES = new ArrayList<>();

    static void post(String pattern, Handler h) {
        ROUTES.add(new Route("POST", pattern, true, h));
    }

    static void get(String pattern, Handler h) {
        ROUTES.add(new Route("GET", pattern, true, h));
    }

    static void open(String method, String pattern, Handler h) {
        ROUTES.add(new Route(method, pattern, false, h));
    }

    static Reply dispatch(State s, Request r, String token) {
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            if (!route.matches(r)) continue;
            pathKnown = true;
            synchronized (Routes.class) {
                S = s;
                r.token = token;
                if (route.auth) {
                    r.userId = s.userForToken(token);
                    if (r.userId == null) {
                        return Reply.error(401, BackendStandIn.TOKEN_REVOKED, "missing or unknown auth token");
                    }
                }
                return route.handler.handle(r);
            }
        }
        return pathKnown ? Reply.error(405, "405", "method not allowed") : Reply.notFound(r.path);
    }

    // The state of the stand-in whose request is being handled (set under the class lock).
    static State S;

    static {
        // ---- A. sign-in, account -----------------------------------------------------------
        open("POST", "/user/login", Routes::login);
        post("/auth/tokeninfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.userId);
            return Reply.json(o);
        });
        post("/user/logout", r -> {
            S.revoke(r.token);
            return Reply.ok();
        });
        open("GET", "/user/auth_challenges", r -> {
            JsonObject user = S.userByEmail(r.q("email"));
            String shortName = r.q("organizationShortName");
            String orgId = user == null ? null : S.orgOf(str(user, "userId"));
            if (user != null && shortName != null && !shortName.isEmpty()) {
                orgId = namedOrg(str(user, "userId"), shortName);
                if (orgId == null) return Reply.notFound("organization");
            } else if (user != null && S.orgsOf(str(user, "userId")).size() > 1) {
                return Reply.error(400, BackendStandIn.MULTI_ACCOUNT_USER, "the user belongs to several organizations");
            }
            JsonObject tf = user == null ? null : AccountRoutes.twoFactor(str(user, "userId"));
            JsonObject password = new JsonObject();
            password.addProperty("smsEnabled", tf != null && str(tf, "phone") != null);
            password.addProperty("twoFactorRequired", tf != null);
            JsonObject challenges = new JsonObject();
            challenges.add("password", password);
            JsonObject saml = AccountRoutes.samlChallenge(orgId);
            if (saml != null) challenges.add("samlSSO", saml);
            JsonObject o = new JsonObject();
            o.add("authChallenges", challenges);
            return Reply.json(o);
        });
        open("POST", "/user/send_org_membership", r -> Reply.ok());
        get("/user/linked_accounts", r -> {
            JsonArray accounts = new JsonArray();
            for (String userId : S.accountsOf(r.userId)) {
                JsonObject user = S.user(userId);
                JsonObject linkedUser = new JsonObject();
                linkedUser.add("appNotificationTokens", new JsonArray());
                linkedUser.addProperty("created", lng(user, "created"));
                linkedUser.addProperty("email", str(user, "email"));
                linkedUser.addProperty("modified", lng(user, "created"));
                linkedUser.addProperty("userId", userId);
                JsonArray orgs = new JsonArray();
                for (String orgId : S.orgsOf(userId)) {
                    JsonObject org = S.find("organizations", "organizationId", orgId);
                    if (org == null) continue;
                    JsonObject lo = new JsonObject();
                    lo.addProperty("contactUserId", str(org, "contactUserId"));
                    lo.addProperty("created", lng(org, "modified"));
                    lo.addProperty("defaultCameraGroupId", str(org, "defaultCameraGroupId"));
                    lo.addProperty("modified", lng(org, "modified"));
                    lo.addProperty("name", str(org, "name"));
                    lo.addProperty("organizationId", str(org, "organizationId"));
                    lo.addProperty("shortName", str(S.object("organizationShortNames"), str(org, "organizationId")));
                    orgs.add(lo);
                }
                JsonObject account = new JsonObject();
                account.add("user", linkedUser);
                account.add("organizations", orgs);
                accounts.add(account);
            }
            JsonObject o = new JsonObject();
            o.add("linkedAccounts", accounts);
            return Reply.json(o);
        });
        get("/auth/get_active_accounts", r -> {
            List<String> active = S.usersWithSessions();
            active.retainAll(S.accountsOf(r.userId));
            return Reply.json(State.toArray(active));
        });
        post("/user/email/send_verification_code", r -> {
            S.sendEmailCode(r.userId);
            return Reply.ok();
        });
        post("/user/replace_app_token", r -> {
            S.user(r.userId).addProperty("appNotificationToken", str(r.obj(), "appNotificationToken"));
            return Reply.ok();
        });
        // The app reads the whole answer as the settings map and sends it back under "settings".
        post("/user/settings/get", r -> Reply.json(S.user(r.userId).get("settings").deepCopy()));
        post("/user/settings/set", r -> {
            JsonObject user = S.user(r.userId);
            JsonObject settings = user.getAsJsonObject("settings");
            JsonObject given = r.obj().has("settings") ? r.obj().getAsJsonObject("settings") : new JsonObject();
            for (Map.Entry<String, JsonElement> e : given.entrySet()) settings.add(e.getKey(), e.getValue());
            JsonArray users = new JsonArray();
            users.add(user.deepCopy());
            JsonObject o = new JsonObject();
            o.add("users", users);
            return Reply.json(o);
        });
        post("/auth/assert", Routes::assertPermission);
        post("/auth/assert/any", Routes::assertPermission);
        post("/app/init", r -> Reply.json(appInit(r.userId)));
        post("/org/modify", r -> {
            JsonObject org = S.find("organizations", "organizationId", str(r.obj(), "organizationId"));
            if (org == null || !org.get("organizationId").getAsString().equals(S.orgOf(r.userId))) {
                return Reply.notFound("organization");
            }
            org.addProperty("name", str(r.obj(), "name"));
            org.addProperty("modified", System.currentTimeMillis());
            // the org helper reads this answer without the capabilities map that app/init carries
            JsonObject answer = appInit(r.userId);
            answer.remove("capabilities");
            return Reply.json(answer);
        });
        post("/feature_flags/init", r -> Reply.json(S.object("featureFlags")));

        // ---- B. sites, cameras, live and history ------------------------------------------
        post("/camera/short_status", r -> {
            List<String> ids = strings(r.obj(), "cameraIds");
            JsonArray statuses = new JsonArray();
            for (JsonElement e : S.array("cameraStatus")) {
                String id = str(e.getAsJsonObject(), "cameraId");
                if (ids.contains(id) && ownCamera(r, id)) statuses.add(e.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("cameraStatus", statuses);
            return Reply.json(o);
        });
        get("/library/latest.jpg", r -> jpeg(r, cameraParam(r), System.currentTimeMillis() / 1000));
        get("/library/thumb.jpg", r -> jpeg(r, cameraParam(r), timeParam(r)));
        get("/library/exact_thumb.jpg", r -> jpeg(r, cameraParam(r), timeParam(r)));
        get("/library/export/thumb.jpg", r -> {
            JsonObject export = S.find("videoExports", "videoExportId", r.q("videoExportId"));
            return export == null ? Reply.notFound("video export")
                    : jpeg(r, str(export, "cameraId"), lng(export, "startBefore"));
        });
        post("/library/available", r -> {
            String cameraId = str(r.obj(), "cameraId");
            if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
            JsonObject status = S.find("cameraStatus", "cameraId", cameraId);
            long now = System.currentTimeMillis() / 1000;
            long days = status == null ? 0 : lng(status, "storageDays");
            JsonObject range = new JsonObject();
            range.addProperty("newest", now);
            range.addProperty("oldest", now - days * 86400);
            JsonObject o = new JsonObject();
            o.add("high", range);
            o.add("low", range.deepCopy());
            if (Boolean.TRUE.equals(bool(S.camera(cameraId), "hasAudio"))) o.add("audio", range.deepCopy());
            return Reply.json(o);
        });
        open("GET", "/filter/stream/video.m3u8", Routes::historyPlaylist);
        open("GET", "/filter/transcode/video.m3u8", Routes::historyPlaylist);
        open("GET", "/filter/stream/{cameraId}/{quality}/livevideo.m3u8", r -> {
            long now = System.currentTimeMillis() / 1000;
            return new Reply(S.camera(r.param(0)) == null ? 404 : 200, "application/vnd.apple.mpegurl",
                    Media.playlist(r.baseUrl, now - 6, now, true));
        });
        open("GET", "/media/segment/{name}", r -> {
            String name = r.param(0);
            long timeSec = parse(name.endsWith(".ts") ? name.substring(0, name.length() - 3) : name, -1);
            return timeSec < 0 ? Reply.notFound("segment") : new Reply(200, "video/mp2t", Media.segment(timeSec));
        });
        post("/camera/favorites/get", r -> Reply.json(S.arrayIn("favorites", r.userId).deepCopy()));
        post("/camera/favorites/modify", r -> {
            JsonArray favorites = S.arrayIn("favorites", r.userId);
            List<String> current = new ArrayList<>();
            favorites.forEach(e -> current.add(e.getAsString()));
            for (String id : strings(r.obj(), "toAdd")) if (!current.contains(id) && ownCamera(r, id)) current.add(id);
            current.removeAll(strings(r.obj(), "toRemove"));
            S.object("favorites").add(r.userId, State.toArray(current));
            return Reply.json(State.toArray(current));
        });
        post("/org/camera_group/create", r -> {
            String orgId = str(r.obj(), "organizationId");
            if (orgId == null || !orgId.equals(S.orgOf(r.userId))) return Reply.notFound("organization");
            JsonObject group = new JsonObject();
            group.addProperty("cameraGroupId", S.newId("site"));
            group.add("cameraGroups", new JsonArray());
            group.add("cameras", new JsonArray());
            group.addProperty("organizationId", orgId);
            group.add("sortOrder", new JsonArray());
            group.addProperty("name", str(r.obj(), "name"));
            group.add("vayuSensor", new JsonArray());
            S.array("cameraGroups").add(group);
            JsonArray groups = new JsonArray();
            groups.add(group.deepCopy());
            JsonObject o = new JsonObject();
            o.add("cameraGroups", groups);
            return Reply.json(o);
        });
        post("/org/camera_group/modify", r -> {
            JsonObject group = ownGroup(r, str(r.obj(), "cameraGroupId"));
            if (group == null) return Reply.notFound("camera group");
            group.addProperty("name", str(r.obj(), "name"));
            return Reply.ok();
        });
        post("/org/camera_group/reorder_cameras", r -> {
            JsonObject group = ownGroup(r, str(r.obj(), "cameraGroupId"));
            if (group == null) return Reply.notFound("camera group");
            group.add("sortOrder", State.toArray(strings(r.obj(), "cameraIds")));
            return Reply.ok();
        });
        post("/org/camera_group/add_camera", r -> {
            JsonObject group = ownGroup(r, str(r.obj(), "cameraGroupId"));
            String cameraId = str(r.obj(), "cameraId");
            if (group == null || !ownCamera(r, cameraId)) return Reply.notFound("camera or camera group");
            removeFromGroups(cameraId);
            group.getAsJsonArray("cameras").add(cameraId);
            return Reply.ok();
        });
        post("/org/camera_group/remove_camera", r -> {
            JsonObject group = ownGroup(r, str(r.obj(), "cameraGroupId"));
            String cameraId = str(r.obj(), "cameraId");
            if (group == null || !strings(group, "cameras").contains(cameraId)) return Reply.notFound("camera in group");
            removeFrom(group, "cameras", cameraId);
            removeFrom(group, "sortOrder", cameraId);
            return Reply.ok();
        });
        post("/camera/stats/get_sum", Routes::cameraStats);
        get("/camera/stats/get_sum", Routes::cameraStats);
        get("/library/object_stats", r -> {
            String cameraId = r.q("cameraId");
            if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
            long begin = parse(r.q("begin"), 0), end = parse(r.q("end"), Long.MAX_VALUE);
            long stride = Math.max(1, parse(r.q("stride"), 3600));
            Map<Long, int[]> counts = new TreeMap<>();
            for (long t = begin; t < end && counts.size() < 1000; t += stride) counts.put(t, new int[3]);
            for (JsonElement e : S.array("people")) {
                JsonObject p = e.getAsJsonObject();
                bucket(counts, begin, end, stride, cameraId.equals(str(p, "cameraId")), lng(p, "timeSec"), 0);
            }
            for (JsonElement e : S.array("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                int kind = "truck".equals(str(v, "vehicleType")) ? 2 : 1;
                bucket(counts, begin, end, stride, cameraId.equals(str(v, "cameraId")), lng(v, "timeSec"), kind);
            }
            JsonObject buckets = new JsonObject();
            counts.forEach((t, c) -> {
                JsonObject b = new JsonObject();
                b.addProperty("person", c[0]);
                b.addProperty("car", c[1]);
                b.addProperty("truck", c[2]);
                buckets.add(String.valueOf(t), b);
            });
            JsonObject o = new JsonObject();
            o.add("buckets", buckets);
            return Reply.json(o);
        });

        // ---- C. analytics ----------------------------------------------------------------
        post("/camera/cv/get_enabled_features", r -> cvFeatures(r, str(r.obj(), "cameraId")));
        post("/camera/cv/set_enabled_features", r -> {
            String cameraId = str(r.obj(), "cameraId");
            if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
            JsonObject params = S.object("cvFeatures").has(cameraId)
                    ? S.object("cvFeatures").getAsJsonObject(cameraId) : new JsonObject();
            JsonObject enabled = r.obj().has("enabledFeatures") ? r.obj().getAsJsonObject("enabledFeatures") : new JsonObject();
            // The app sends feature names; a camera's params (what get answers) carry the config names.
            Map<String, String> names = Map.of("hyperzoom", "cvproc-hyperzoom.enabled",
                    "personAttributes", "cvproc-hyperzoom.person-attributes-enabled",
                    "faceDetection", "cvproc-hyperzoom.face-identification",
                    "vehicleDetection", "cvproc-hyperzoom.vehicle-identification");
            for (Map.Entry<String, JsonElement> e : enabled.entrySet()) {
                params.addProperty(names.getOrDefault(e.getKey(), e.getKey()), e.getValue().getAsBoolean() ? "True" : "False");
            }
            S.object("cvFeatures").add(cameraId, params);
            return cvFeatures(r, cameraId);
        });
        post("/person_attributes/org/{organizationId}", r -> detections(r, "people"));
        post("/vehicle_attributes/org/{organizationId}", r -> detections(r, "vehicles"));
        post("/library/motion_search", r -> {
            String cameraId = str(r.obj(), "cameraId");
            if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
            long start = lng(r.obj(), "startTimeSec"), end = lng(r.obj(), "endTimeSec");
            JsonArray zones = r.obj().getAsJsonArray("motionZones");
            JsonArray motion = new JsonArray();
            for (JsonObject[] ev : eventTimestamps()) {
                JsonObject group = ev[0], stamp = ev[1];
                long t = lng(stamp, "timestamp");
                if (cameraId.equals(str(group, "cameraId")) && "MOTION".equals(str(group, "eventType")) && zones != null && zones.size() > 0
                        && t >= Math.min(start, end) && t <= Math.max(start, end)) {
                    // The app reads each motion as [seconds, duration].
                    JsonArray m = new JsonArray();
                    m.add(t);
                    m.add(10);
                    motion.add(m);
                }
            }
            JsonObject o = new JsonObject();
            o.add("motionAt", motion);
            o.add("nextEndTimeSec", null);
            o.addProperty("has_more", false);
            return Reply.json(o);
        });

        // ---- D. install and administer --------------------------------------------------
        post("/camera/name/set", r -> {
            JsonObject camera = ownCameraObject(r, str(r.obj(), "cameraId"));
            if (camera == null) return Reply.notFound("camera");
            camera.addProperty("name", str(r.obj(), "name"));
            return Reply.ok();
        });
        post("/camera/location/set", r -> {
            JsonObject camera = ownCameraObject(r, str(r.obj(), "cameraId"));
            if (camera == null) return Reply.notFound("camera");
            JsonObject location = new JsonObject();
            location.addProperty("label", str(r.obj(), "label"));
            location.add("latitude", r.obj().get("lat"));
            location.add("longitude", r.obj().get("lon"));
            location.add("angle", r.obj().get("angle"));
            camera.add("location", location);
            return Reply.ok();
        });
        post("/camera/rotate", r -> {
            String cameraId = str(r.obj(), "cameraId");
            JsonObject status = S.find("cameraStatus", "cameraId", cameraId);
            if (status == null || !ownCamera(r, cameraId)) return Reply.notFound("camera");
            status.addProperty("rotation", (int) parse(str(r.obj(), "rotate"), 0));
            return Reply.ok();
        });
        post("/camera/decommission", r -> {
            String cameraId = str(r.obj(), "cameraId");
            if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
            removeFromGroups(cameraId);
            S.remove("cameras", "cameraId", cameraId);
            S.remove("cameraStatus", "cameraId", cameraId);
            return Reply.ok();
        });
        for (String path : new String[]{"/camera/reboot", "/camera/identify"}) {
            post(path, r -> ownCamera(r, str(r.obj(), "cameraId")) ? Reply.ok() : Reply.notFound("camera"));
        }

        // ---- E. archives ---------------------------------------------------------------
        get("/library/export/list/user", r -> Reply.json(exportList(r.userId, null)));
        get("/library/export/list/organization", r -> {
            String orgId = r.q("organizationId");
            if (orgId == null || !orgId.equals(S.orgOf(r.userId))) return Reply.notFound("organization");
            return Reply.json(exportList(null, orgId));
        });
        get("/library/export/status", r -> {
            JsonArray exports = new JsonArray();
            JsonObject export = S.find("videoExports", "videoExportId", r.q("videoExportId"));
            if (export != null && ownCamera(r, str(export, "cameraId"))) exports.add(export.deepCopy());
            JsonObject o = new JsonObject();
            o.add("videoExports", exports);
            return Reply.json(o);
        });
        post("/library/export/start", r -> {
            JsonObject b = r.obj();
            String cameraId = str(b, "cameraId");
            if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
            long now = System.currentTimeMillis() / 1000;
            String id = S.newId("vx");
            JsonObject export = new JsonObject();
            export.addProperty("cameraId", cameraId);
            export.addProperty("canceled", false);
            export.addProperty("endAfter", lng(b, "endAfter"));
            export.addProperty("label", str(b, "label"));
            export.addProperty("startBefore", lng(b, "startBefore"));
            export.addProperty("status", "success");
            export.addProperty("timeExported", now);
            export.addProperty("videoExportId", id);
            S.array("videoExports").add(export);
            JsonObject status = new JsonObject();
            status.addProperty("cacheId", id);
            status.addProperty("cameraId", cameraId);
            status.addProperty("downloaded", false);
            status.addProperty("endAfter", lng(b, "endAfter"));
            status.addProperty("startBefore", lng(b, "startBefore"));
            status.addProperty("timeExported", now);
            status.addProperty("timeRequested", now);
            status.addProperty("userId", r.userId);
            status.addProperty("public", Boolean.TRUE.equals(bool(b, "public")));
            status.addProperty("videoExportId", id);
            S.array("userVideoExportStatus").add(status);
            JsonObject o = new JsonObject();
            JsonArray statuses = new JsonArray();
            statuses.add(status.deepCopy());
            JsonArray exports = new JsonArray();
            exports.add(export.deepCopy());
            o.add("userVideoExportStatus", statuses);
            o.add("videoExports", exports);
            return Reply.json(o);
        });
        post("/library/export/label/set", r -> {
            JsonObject export = ownExport(r, str(r.obj(), "videoExportId"));
            if (export == null) return Reply.notFound("video export");
            export.addProperty("label", str(r.obj(), "label"));
            return Reply.json(exportList(r.userId, null));
        });
        post("/library/export/public/set", r -> {
            String id = str(r.obj(), "videoExportId");
            JsonObject status = S.find("userVideoExportStatus", "videoExportId", id);
            if (ownExport(r, id) == null || status == null) return Reply.notFound("video export");
            status.addProperty("public", Boolean.TRUE.equals(bool(r.obj(), "public")));
            JsonObject o = new JsonObject();
            o.add("userVideoExportStatus", exportList(r.userId, null).get("userVideoExportStatus"));
            return Reply.json(o);
        });
        post("/library/export/delete", r -> {
            String id = str(r.obj(), "videoExportId");
            if (ownExport(r, id) == null) return Reply.notFound("video export");
            S.remove("videoExports", "videoExportId", id);
            S.remove("userVideoExportStatus", "videoExportId", id);
            return Reply.json(exportList(r.userId, null));
        });
        post("/library/export/download", r -> {
            JsonObject export = S.find("videoExports", "videoExportId", str(r.obj(), "videoExportId"));
            if (export == null || !ownCamera(r, str(export, "cameraId"))) return Reply.notFound("video export");
            JsonObject status = S.find("userVideoExportStatus", "videoExportId", str(export, "videoExportId"));
            if (status != null && r.userId.equals(str(status, "userId"))) status.addProperty("downloaded", true);
            JsonObject o = new JsonObject();
            // The export as one file (the app plays it as a progressive source, not a playlist).
            o.addProperty("url", r.baseUrl + "/media/export/" + str(export, "videoExportId") + ".ts");
            return Reply.json(o);
        });
        get("/media/export/{name}", r -> {
            JsonObject export = S.find("videoExports", "videoExportId", r.param(0).replaceFirst("\\.ts$", ""));
            if (export == null || !ownCamera(r, str(export, "cameraId"))) return Reply.notFound("video export");
            return new Reply(200, "video/mp2t", Media.clip(lng(export, "startBefore"), lng(export, "endAfter")));
        });

        // ---- F. events -------------------------------------------------------------------
        post("/org/events", Routes::orgEvents);

        // ---- G. people ----------------------------------------------------------------
        post("/identity/list", Routes::identityList);
        post("/identity/bulk/get", r -> {
            JsonArray identities = new JsonArray();
            JsonArray errors = new JsonArray();
            for (String id : strings(r.obj(), "personIds")) {
                JsonObject identity = S.find("identities", "personId", id);
                if (identity != null) {
                    identities.add(identity.deepCopy());
                } else {
                    JsonObject err = new JsonObject();
                    err.addProperty("personId", id);
                    err.addProperty("reason", "not found");
                    errors.add(err);
                }
            }
            JsonObject o = new JsonObject();
            o.add("identities", identities);
            o.add("errors", errors);
            return Reply.json(o);
        });
        post("/identity/create", r -> {
            if (!ownOrg(r, str(r.obj(), "organizationId"))) return Reply.notFound("organization");
            long now = System.currentTimeMillis();
            String id = S.newId("p");
            JsonObject image = new JsonObject();
            image.addProperty("identityFaceId", S.newId("f"));
            image.addProperty("identityFaceUrl", str(r.obj(), "featurePhotoImageLocation"));
            image.addProperty("identityFaceQuality", 1.0);
            JsonObject identity = new JsonObject();
            identity.addProperty("personId", id);
            identity.addProperty("created", now);
            identity.addProperty("isAlert", Boolean.TRUE.equals(bool(r.obj(), "isAlert")));
            identity.addProperty("isHidden", false);
            identity.addProperty("lastSeenSec", -1L);
            identity.addProperty("name", str(r.obj(), "name"));
            identity.add("profileImage", image);
            identity.addProperty("seenTimes", 0);
            identity.addProperty("updated", now);
            S.array("identities").add(identity);
            return Reply.json(identity.deepCopy());
        });
        post("/identity/update", r -> {
            if (!ownOrg(r, str(r.obj(), "organizationId"))) return Reply.notFound("organization");
            JsonObject identity = S.find("identities", "personId", str(r.obj(), "personId"));
            if (identity == null) return Reply.notFound("identity");
            for (String field : new String[]{"name", "isAlert", "isHidden"}) {
                if (r.obj().has(field) && !r.obj().get(field).isJsonNull()) identity.add(field, r.obj().get(field));
            }
            identity.addProperty("updated", System.currentTimeMillis());
            return Reply.json(identity.deepCopy());
        });

        // ---- H. sensors -----------------------------------------------------------------
        post("/devices/list", r -> {
            if (!ownOrg(r, str(r.obj(), "organizationId"))) return Reply.notFound("organization");
            boolean favoritesOnly = Boolean.TRUE.equals(bool(r.obj(), "favoritesOnly"));
            JsonArray sensors = new JsonArray();
            for (JsonElement e : S.array("sensors")) {
                JsonObject sensor = e.getAsJsonObject();
                if (!str(r.obj(), "organizationId").equals(str(sensor, "organizationId"))) continue;
                if (favoritesOnly && sensorPreference(r.userId, str(sensor, "deviceId")).get("favoritedAt").isJsonNull()) {
                    continue;
                }
                sensors.add(sensor.deepCopy());
            }
            return Reply.json(sensorList(sensors));
        });
        post("/query", r -> {
            String deviceId = str(r.obj(), "deviceId");
            if (ownSensor(r, deviceId) == null) return Reply.notFound("device");
            long start = parse(str(r.obj(), "start"), Long.MIN_VALUE), end = parse(str(r.obj(), "end"), Long.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonElement e : S.arrayIn("sensorReadings", deviceId)) {
                long t = lng(e.getAsJsonObject(), "_time");
                if (t >= start && t <= end) out.add(e.deepCopy());
            }
            return Reply.json(out);
        });
        get("/query_latest/{deviceId}", r -> {
            if (ownSensor(r, r.param(0)) == null) return Reply.notFound("device");
            JsonArray readings = S.arrayIn("sensorReadings", r.param(0));
            JsonArray out = new JsonArray();
            JsonObject latest = null;
            for (JsonElement e : readings) {
                if (latest == null || lng(e.getAsJsonObject(), "_time") > lng(latest, "_time")) latest = e.getAsJsonObject();
            }
            if (latest != null) out.add(latest.deepCopy());
            return Reply.json(out);
        });
        post("/devices/{deviceId}/get_user_preferences", r -> {
            if (ownSensor(r, r.param(0)) == null) return Reply.notFound("device");
            return Reply.json(preferencesResponse(sensorPreference(r.userId, r.param(0))));
        });
        post("/devices/{deviceId}/set_user_preferences", r -> {
            if (ownSensor(r, r.param(0)) == null) return Reply.notFound("device");
            JsonObject pref = sensorPreference(r.userId, r.param(0));
            if (r.obj().has("selectedReadings") && !r.obj().get("selectedReadings").isJsonNull()) {
                pref.add("selectedReadings", r.obj().get("selectedReadings"));
            }
            Boolean favorite = bool(r.obj(), "isFavorite");
            if (favorite != null) {
                if (favorite) pref.addProperty("favoritedAt", System.currentTimeMillis() / 1000);
                else pref.add("favoritedAt", null);
            }
            return Reply.json(preferencesResponse(pref));
        });
        ROUTES.add(new Route("PATCH", "/devices/{deviceId}", true, r -> {
            JsonObject sensor = ownSensor(r, r.param(0));
            if (sensor == null) return Reply.notFound("device");
            JsonObject b = r.obj();
            for (String field : new String[]{"name", "locationLabel", "locationLat", "locationLon", "usersToNotify", "cameraId"}) {
                if (b.has(field)) sensor.add(field, b.get(field));
            }
            if (b.has("siteId")) {
                String from = str(b, "currentSiteId");
                for (JsonElement e : S.array("cameraGroups")) {
                    JsonObject g = e.getAsJsonObject();
                    if (from == null || from.equals(str(g, "cameraGroupId"))) removeFrom(g, "vayuSensor", r.param(0));
                }
                JsonObject to = ownGroup(r, str(b, "siteId"));
                if (to != null) to.getAsJsonArray("vayuSensor").add(r.param(0));
            }
            JsonArray sensors = new JsonArray();
            sensors.add(sensor.deepCopy());
            return Reply.json(sensorList(sensors));
        }));
        post("/devices/decommission", r -> {
            String deviceId = str(r.obj(), "deviceId");
            if (ownSensor(r, deviceId) == null) return Reply.notFound("device");
            S.remove("sensors", "deviceId", deviceId);
            for (JsonElement e : S.array("cameraGroups")) removeFrom(e.getAsJsonObject(), "vayuSensor", deviceId);
            return Reply.ok();
        });
        get("/devices/{deviceId}/alert_configs", r -> {
            JsonObject sensor = ownSensor(r, r.param(0));
            return sensor == null ? Reply.notFound("device") : Reply.json(alertConfigs(sensor));
        });
        post("/devices/{deviceId}/alert_configs", r -> {
            JsonObject sensor = ownSensor(r, r.param(0));
            if (sensor == null) return Reply.notFound("device");
            String reading = str(r.obj(), "reading");
            JsonArray configs = S.arrayIn("sensorAlertConfigs", r.param(0));
            JsonObject config = null;
            for (JsonElement e : configs) if (reading != null && reading.equals(str(e.getAsJsonObject(), "reading"))) config = e.getAsJsonObject();
            if (config == null) {
                String id = S.newId("ac");
                config = new JsonObject();
                config.addProperty("alertConfigId", id);
                config.addProperty("cacheId", id);
                config.addProperty("reading", reading);
                configs.add(config);
            }
            config.add("minThreshold", r.obj().get("minThreshold"));
            config.add("threshold", r.obj().get("threshold"));
            if (r.obj().has("usersToNotify")) {
                config.add("usersToNotify", r.obj().get("usersToNotify"));
                sensor.add("usersToNotify", r.obj().get("usersToNotify"));
            }
            return Reply.json(alertConfigs(sensor));
        });
        get("/devices/{deviceId}/alert_events", r -> {
            if (ownSensor(r, r.param(0)) == null) return Reply.notFound("device");
            long start = parse(r.q("start"), Long.MIN_VALUE), end = parse(r.q("end"), Long.MAX_VALUE);
            List<JsonObject> events = new ArrayList<>();
            for (JsonElement e : S.arrayIn("sensorAlertEvents", r.param(0))) {
                long t = lng(e.getAsJsonObject(), "startTime");
                if (t >= start && t <= end) events.add(e.getAsJsonObject());
            }
            events.sort(Comparator.comparingLong((JsonObject e) -> lng(e, "startTime")).reversed());
            JsonObject o = new JsonObject();
            o.add("alertEvent", page(events, (int) parse(r.q("offset"), 0), (int) parse(r.q("limit"), 100)));
            return Reply.json(o);
        });
        post("/org/users", r -> {
            if (!ownOrg(r, str(r.obj(), "organizationId"))) return Reply.notFound("organization");
            JsonArray users = new JsonArray();
            for (JsonElement e : S.array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!S.orgsOf(str(u, "userId")).contains(str(r.obj(), "organizationId"))) continue;
                JsonObject ou = new JsonObject();
                ou.addProperty("cacheId", str(u, "userId"));
                ou.addProperty("created", lng(u, "created"));
                ou.addProperty("email", str(u, "email"));
                ou.add("emailVerified", u.get("emailVerified"));
                ou.addProperty("firstName", str(u, "firstName"));
                ou.addProperty("lastName", str(u, "lastName"));
                ou.addProperty("modified", lng(u, "created"));
                ou.addProperty("name", str(u, "name"));
                ou.addProperty("phone", str(u, "phone"));
                ou.addProperty("phoneVerified", str(u, "phone") != null);
                ou.addProperty("userId", str(u, "userId"));
                users.add(ou);
            }
            JsonObject o = new JsonObject();
            o.add("users", users);
            return Reply.json(o);
        });

        // ---- A6/A7. short names, password reset ---------------------------------------------
        open("GET", "/org/check_shortname/{shortName}", r ->
                shortNameTaken(r.param(0)) ? Reply.error(409, "409", "short name taken") : Reply.ok());
        open("GET", "/org/generate_shortname/{orgName}", r -> {
            String base = r.param(0).toLowerCase().replaceAll("[^a-z0-9]", "");
            if (base.isEmpty()) base = "org";
            String candidate = base;
            for (int i = 2; shortNameTaken(candidate); i++) candidate = base + i;
            return Reply.json(new com.google.gson.JsonPrimitive(candidate));
        });
        open("POST", "/auth/reset", r -> Reply.ok());

        // ---- G9. saved searches and search history ----------------------------------------
        post("/user_preference/get_saved_searches", r -> Reply.json(S.arrayIn("savedSearches", r.userId).deepCopy()));
        post("/user_preference/add_saved_search", r -> {
            JsonObject saved = new JsonObject();
            saved.addProperty("organizationId", str(r.obj(), "organizationId"));
            saved.addProperty("userId", r.userId);
            saved.add("savedSearch", r.obj().has("savedSearch") ? r.obj().get("savedSearch") : new JsonObject());
            saved.addProperty("name", str(r.obj(), "name"));
            saved.addProperty("createdMs", System.currentTimeMillis());
            saved.addProperty("updated", 0);
            S.arrayIn("savedSearches", r.userId).add(saved);
            return Reply.json(saved.deepCopy());
        });
        post("/user_preference/update_saved_search", r -> {
            for (JsonElement e : S.arrayIn("savedSearches", r.userId)) {
                JsonObject saved = e.getAsJsonObject();
                if (!String.valueOf(lng(saved, "createdMs")).equals(String.valueOf(lng(r.obj(), "createdMs")))) continue;
                if (r.obj().has("savedSearch")) saved.add("savedSearch", r.obj().get("savedSearch"));
                if (r.obj().has("name")) saved.add("name", r.obj().get("name"));
                saved.addProperty("updated", lng(saved, "updated") + 1);
                return Reply.json(saved.deepCopy());
            }
            return Reply.notFound("saved search");
        });
        post("/user_preference/get", r -> Reply.json(searchHistory(r)));
        post("/user_preference/add_search_history", r -> {
            JsonObject history = searchHistory(r);
            String term = str(r.obj(), "searchHistory");
            List<String> terms = strings(history, "searchHistory");
            terms.remove(term);
            if (term != null) terms.add(0, term);
            history.add("searchHistory", State.toArray(terms));
            history.addProperty("updated", lng(history, "updated") + 1);
            S.object("searchHistory").add(r.userId, history);
            return Reply.json(history.deepCopy());
        });

        // ---- routes kept in their own files -------------------------------------------------
        AccountRoutes.register();
        DeviceRoutes.register();

        // ---- J. notifications -------------------------------------------------------------
        post("/notifications/preferences/get", r -> Reply.json(notificationPreferences(r.userId)));
        post("/notifications/preferences/set", r -> {
            String entityId = str(r.obj(), "entityId"), type = str(r.obj(), "type");
            long now = System.currentTimeMillis();
            JsonObject pref = null;
            for (JsonElement e : S.array("notificationPreferences")) {
                JsonObject p = e.getAsJsonObject();
                if (r.userId.equals(str(p, "userId")) && entityId != null && entityId.equals(str(p, "entityId"))
                        && type != null && type.equals(str(p, "notificationType"))) pref = p;
            }
            if (pref == null) {
                pref = new JsonObject();
                pref.addProperty("cacheId", S.newId("np"));
                pref.addProperty("created", now);
                pref.addProperty("email", false);
                pref.addProperty("entityId", entityId);
                pref.addProperty("notificationType", type);
                pref.addProperty("sms", false);
                pref.addProperty("userId", r.userId);
                pref.addProperty("web", false);
                S.array("notificationPreferences").add(pref);
            }
            pref.addProperty("push", Boolean.TRUE.equals(bool(r.obj(), "push")));
            pref.addProperty("modified", now);
            return Reply.json(notificationPreferences(r.userId));
        });
    }

    // ---------------------------------------------------------------------------------------
    // Handlers too long to stay inline

    private static Reply login(Request r) {
        JsonObject b = r.obj();
        String email = str(b, "email", "emailAddress");
        String password = str(b, "password");
        String shortName = str(b, "orgShortName", "organizationShortName");
        JsonObject user = S.userByEmail(email);
        String userId = user == null ? null : str(user, "userId");
        boolean passwordOk = userId != null && password != null && password.equals(S.password(userId));
        String namedOrg = namedOrg(userId, shortName);
        boolean orgOk = shortName == null || shortName.isEmpty() || namedOrg != null;
        if (!passwordOk || !orgOk) {
            return Reply.error(400, BackendStandIn.EMAIL_PASS_INVALID, "invalid email or password");
        }
        // A user of several organizations names the one to sign in to.
        if (namedOrg == null && S.orgsOf(userId).size() > 1) {
            return Reply.error(400, BackendStandIn.MULTI_ACCOUNT_USER, "the user belongs to several organizations");
        }
        if (namedOrg != null) user.getAsJsonObject("settings").addProperty("organizationId", namedOrg);
        Reply secondFactor = AccountRoutes.secondFactor(userId, str(b, "otp"));
        if (secondFactor != null) return secondFactor;
        return Reply.json(auth(user));
    }

    /** The user's organization whose short name is given, else null. */
    private static String namedOrg(String userId, String shortName) {
        for (String orgId : userId == null ? List.<String>of() : S.orgsOf(userId)) {
            if (shortName != null && shortName.equalsIgnoreCase(str(S.object("organizationShortNames"), orgId))) return orgId;
        }
        return null;
    }

    /** The app's Auth for a user, with a new session token. */
    static JsonObject auth(JsonObject user) {
        String userId = str(user, "userId");
        JsonObject settings = new JsonObject();
        settings.addProperty("organizationId", S.orgOf(userId));
        JsonObject auth = new JsonObject();
        auth.addProperty("userId", userId);
        auth.addProperty("userToken", S.issueToken(userId));
        auth.add("settings", settings);
        auth.addProperty("name", str(user, "name"));
        auth.addProperty("email", str(user, "email"));
        auth.addProperty("isSuper", Boolean.TRUE.equals(bool(user, "isSuper")));
        return auth;
    }

    /** Admins hold every permission; other users none beyond their own session. */
    private static Reply assertPermission(Request r) {
        return S.isAdmin(r.userId) ? Reply.ok() : Reply.error(403, "403", "permission denied");
    }

    /** app/init as the signed-in user sees it: every organization it belongs to (its current one first) and what belongs to each. */
    static JsonObject appInit(String userId) {
        List<String> orgIds = S.orgsOf(userId);
        JsonObject o = new JsonObject();
        o.add("cameras", inOrg("cameras", orgIds));
        JsonArray statuses = new JsonArray();
        List<String> cameraIds = new ArrayList<>();
        for (String orgId : orgIds) cameraIds.addAll(S.cameraIdsOf(orgId));
        for (JsonElement e : S.array("cameraStatus")) {
            if (cameraIds.contains(str(e.getAsJsonObject(), "cameraId"))) statuses.add(e.deepCopy());
        }
        o.add("cameraStatus", statuses);
        o.add("cameraGroups", inOrg("cameraGroups", orgIds));
        // {"<modelNumber>": {"<fisheye mode or default>": ["capability", ...]}}, as the app reads it
        JsonObject capabilities = new JsonObject();
        for (JsonElement e : S.array("models")) {
            JsonObject model = e.getAsJsonObject();
            JsonArray set = new JsonArray();
            for (String key : model.keySet()) {
                if (key.startsWith("capability") && model.get(key).getAsBoolean()) set.add(key);
            }
            JsonObject byType = new JsonObject();
            byType.add("default", set);
            capabilities.add(model.get("modelId").getAsString(), byType);
        }
        o.add("capabilities", capabilities);
        JsonArray buildings = inOrg("buildings", orgIds), floors = new JsonArray(), floorPlans = new JsonArray();
        List<String> floorIds = new ArrayList<>();
        for (JsonElement e : buildings) floorIds.addAll(strings(e.getAsJsonObject(), "floors"));
        for (JsonElement e : S.array("floors")) if (floorIds.contains(str(e.getAsJsonObject(), "floorId"))) floors.add(e.deepCopy());
        for (JsonElement e : S.array("floorPlans")) if (floorIds.contains(str(e.getAsJsonObject(), "floorId"))) floorPlans.add(e.deepCopy());
        o.add("buildings", buildings);
        o.add("floorPlans", floorPlans);
        o.add("floors", floors);
        o.add("organizations", inOrg("organizations", orgIds));
        o.add("organizationFeatures", inOrg("organizationFeatures", orgIds));
        JsonArray users = new JsonArray();
        for (JsonElement e : S.array("users")) {
            if (S.orgsOf(str(e.getAsJsonObject(), "userId")).stream().noneMatch(orgIds::contains)) continue;
            // The calling user comes first: a fresh sign-in takes the first user as its own.
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) users.asList().add(0, e.deepCopy()); else users.add(e.deepCopy());
        }
        o.add("users", users);
        o.add("models", S.array("models").deepCopy());
        return o;
    }

    private static JsonArray inOrg(String arrayName, List<String> orgIds) {
        JsonArray out = new JsonArray();
        for (String orgId : orgIds) {
            for (JsonElement e : S.array(arrayName)) {
                if (orgId.equals(str(e.getAsJsonObject(), "organizationId"))) out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** org/events: filtered by org, cameras, sites, event types, objects and time; newest first, paged. */
    private static Reply orgEvents(Request r) {
        JsonObject b = r.obj();
        String orgId = str(b, "organizationId");
        if (!ownOrg(r, orgId)) return Reply.notFound("organization");
        List<String> cameraIds = strings(b, "cameraIds");
        List<String> sites = strings(b, "sites");
        List<String> types = strings(b, "eventTypes");
        List<String> objects = strings(b, "objectsFilter");
        long start = parse(str(b, "startTimeSeconds"), Long.MIN_VALUE);
        long end = parse(str(b, "endTimeSeconds"), Long.MAX_VALUE);
        List<String> orgCameras = S.cameraIdsOf(orgId);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement e : S.array("events")) {
            JsonObject group = e.getAsJsonObject();
            String cameraId = str(group, "cameraId");
            if (!orgCameras.contains(cameraId)) continue;
            if (!cameraIds.isEmpty() && !cameraIds.contains(cameraId)) continue;
            if (!sites.isEmpty()) {
                JsonObject site = S.groupOfCamera(cameraId);
                if (site == null || !sites.contains(str(site, "cameraGroupId"))) continue;
            }
            if (!types.isEmpty() && !types.contains(str(group, "eventType"))) continue;
            JsonArray stamps = new JsonArray();
            for (JsonElement t : group.getAsJsonArray("eventTimestamps")) {
                JsonObject stamp = t.getAsJsonObject();
                long ts = lng(stamp, "timestamp");
                if (ts < start || ts > end) continue;
                if (!objects.isEmpty() && strings(stamp, "objects").stream().noneMatch(objects::contains)) continue;
                stamps.add(stamp.deepCopy());
            }
            if (stamps.size() == 0) continue;
            JsonObject copy = group.deepCopy();
            copy.add("eventTimestamps", stamps);
            matched.add(copy);
        }
        matched.sort(Comparator.comparingLong(Routes::firstTimestamp).reversed());
        int offset = (int) parse(str(b, "pageToken"), 0);
        int limit = (int) Math.max(1, parse(str(b, "limit"), 100));
        JsonObject o = new JsonObject();
        o.add("eventGroups", page(matched, offset, limit));
        o.addProperty("organizationId", orgId);
        o.addProperty("pageToken", offset + limit < matched.size() ? String.valueOf(offset + limit) : null);
        return Reply.json(o);
    }

    private static long firstTimestamp(JsonObject group) {
        long best = Long.MIN_VALUE;
        for (JsonElement t : group.getAsJsonArray("eventTimestamps")) best = Math.max(best, lng(t.getAsJsonObject(), "timestamp"));
        return best;
    }

    /** identity/list: filter by name, alert, hidden, updatedBefore; sort by created or name; page by nextToken. */
    private static Reply identityList(Request r) {
        JsonObject b = r.obj();
        if (!ownOrg(r, str(b, "organizationId"))) return Reply.notFound("organization");
        JsonObject filter = b.has("filter") && b.get("filter").isJsonObject() ? b.getAsJsonObject("filter") : new JsonObject();
        JsonObject sort = b.has("sort") && b.get("sort").isJsonObject() ? b.getAsJsonObject("sort") : new JsonObject();
        JsonObject paging = b.has("paging") && b.get("paging").isJsonObject() ? b.getAsJsonObject("paging") : new JsonObject();
        Boolean hasName = bool(filter, "hasName"), isAlert = bool(filter, "isAlert"), isHidden = bool(filter, "isHidden");
        String name = str(filter, "name");
        Long updatedBefore = lng(filter, "updatedBefore");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement e : S.array("identities")) {
            JsonObject id = e.getAsJsonObject();
            String idName = str(id, "name");
            if (hasName != null && hasName != (idName != null && !idName.isEmpty())) continue;
            if (isAlert != null && isAlert != Boolean.TRUE.equals(bool(id, "isAlert"))) continue;
            if (isHidden != null && isHidden != Boolean.TRUE.equals(bool(id, "isHidden"))) continue;
            if (name != null && !name.isEmpty() && (idName == null || !idName.toLowerCase().contains(name.toLowerCase()))) continue;
            if (updatedBefore != null && lng(id, "updated") >= updatedBefore) continue;
            matched.add(id);
        }
        Comparator<JsonObject> order = "name".equals(str(sort, "field"))
                ? Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "name")).toLowerCase())
                : Comparator.comparingLong((JsonObject o) -> lng(o, "created"));
        if (!"asc".equals(str(sort, "sortDirection"))) order = order.reversed();
        matched.sort(order);
        int offset = (int) parse(str(paging, "nextToken"), 0);
        int limit = (int) Math.max(1, parse(str(paging, "limit"), 1000));
        JsonObject outPaging = new JsonObject();
        outPaging.addProperty("includeTotalItems", Boolean.TRUE.equals(bool(paging, "includeTotalItems")));
        outPaging.addProperty("limit", limit);
        outPaging.addProperty("nextToken", offset + limit < matched.size() ? String.valueOf(offset + limit) : null);
        JsonObject o = new JsonObject();
        o.add("identities", page(matched, offset, limit));
        o.add("paging", outPaging);
        return Reply.json(o);
    }

    /** person_attributes / vehicle_attributes: detections on the given cameras in the time range, paged. */
    private static Reply detections(Request r, String arrayName) {
        if (!ownOrg(r, r.param(0))) return Reply.notFound("organization");
        JsonObject b = r.obj();
        List<String> cameraIds = strings(b, "cameraIds");
        long start = parse(str(b, "startTimeSec"), Long.MIN_VALUE), end = parse(str(b, "endTimeSec"), Long.MAX_VALUE);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement e : S.array(arrayName)) {
            JsonObject d = e.getAsJsonObject();
            long t = lng(d, "timeSec");
            if ((cameraIds.isEmpty() || cameraIds.contains(str(d, "cameraId"))) && t >= start && t <= end
                    && ownCamera(r, str(d, "cameraId")) && attributesMatch(b, d)) matched.add(d);
        }
        matched.sort(Comparator.comparingLong((JsonObject d) -> lng(d, "timeSec")).reversed());
        int offset = (int) parse(str(b, "nextToken"), 0);
        int limit = (int) Math.max(1, parse(str(b, "limit"), 100));
        JsonObject o = new JsonObject();
        o.add("detectedObjects", page(matched, offset, limit));
        if (offset + limit < matched.size()) o.addProperty("nextToken", offset + limit);
        else o.add("nextToken", null);
        return Reply.json(o);
    }

    /**
     * The request's attribute filters ({value, confidence}) a detection must match: people by the
     * seed's gender, upperColor, lowerColor and backpack (backpackConfidence of 0.5 or more),
     * vehicles by color and vehicleType; colours compare without case.
     */
    private static boolean attributesMatch(JsonObject b, JsonObject d) {
        String[][] filters = {{"genderFilter", "gender"}, {"upperColorFilter", "upperColor"},
                {"lowerColorFilter", "lowerColor"}, {"colorFilter", "color"}, {"bodyFilter", "vehicleType"}};
        for (String[] f : filters) {
            JsonObject filter = b.has(f[0]) && b.get(f[0]).isJsonObject() ? b.getAsJsonObject(f[0]) : null;
            if (filter != null && !String.valueOf(str(filter, "value")).equalsIgnoreCase(str(d, f[1]))) return false;
        }
        JsonObject backpack = b.has("backpackFilter") && b.get("backpackFilter").isJsonObject() ? b.getAsJsonObject("backpackFilter") : null;
        Double confidence = d.has("backpackConfidence") ? d.get("backpackConfidence").getAsDouble() : null;
        return backpack == null || (confidence != null && Boolean.valueOf(confidence >= 0.5).equals(bool(backpack, "value")));
    }

    private static Reply cameraStats(Request r) {
        List<String> cameraIds = new ArrayList<>(r.qAll("cameraIds"));
        cameraIds.removeIf(id -> !ownCamera(r, id));
        long begin = parse(r.q("begin"), 0), end = parse(r.q("end"), 0);
        long stride = Math.max(1, parse(r.q("stride"), 3600));
        JsonObject buckets = new JsonObject();
        long totalOnline = 0, totalMotion = 0;
        for (long t = begin; t < end && buckets.size() < 1000; t += stride) {
            long online = 0, motion = 0;
            for (String id : cameraIds) {
                JsonObject status = S.find("cameraStatus", "cameraId", id);
                if (status != null && Boolean.TRUE.equals(bool(status, "isOnline"))) online += Math.min(stride, end - t);
            }
            for (JsonObject[] ev : eventTimestamps()) {
                long ts = lng(ev[1], "timestamp");
                if (cameraIds.contains(str(ev[0], "cameraId")) && "MOTION".equals(str(ev[0], "eventType"))
                        && ts >= t && ts < t + stride) motion++;
            }
            JsonObject bucket = statsValues(online, motion);
            buckets.add(String.valueOf(t), bucket);
            totalOnline += online;
            totalMotion += motion;
        }
        JsonObject o = new JsonObject();
        o.add("buckets", buckets);
        o.add("totals", statsValues(totalOnline, totalMotion));
        return Reply.json(o);
    }

    private static JsonObject statsValues(long online, long motion) {
        JsonObject o = new JsonObject();
        o.add("luxValue", null);
        o.addProperty("motion", motion);
        o.addProperty("online", online);
        o.addProperty("rxBytes", 0);
        o.addProperty("txBytes", 0);
        o.addProperty("uptime", online);
        return o;
    }

    private static Reply historyPlaylist(Request r) {
        String cameraId = r.q("camera");
        if (S.camera(cameraId) == null) return Reply.notFound("camera");
        long start = parse(r.q("startBefore"), 0), end = parse(r.q("endAfter"), start + 10);
        return new Reply(200, "application/vnd.apple.mpegurl", Media.playlist(r.baseUrl, start, end, false));
    }

    static Reply jpeg(Request r, String cameraId, long timeSec) {
        if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
        return new Reply(200, "image/jpeg", Media.jpeg(cameraId, timeSec));
    }

    /** The camera of a thumbnail: "camera" as BaseCameraHelper builds it, "cameraId" as a mug shot URL ends. */
    private static String cameraParam(Request r) {
        return r.q("camera") != null ? r.q("camera") : r.q("cameraId");
    }

    private static long timeParam(Request r) {
        for (String name : new String[]{"timestamp", "time", "timeSec", "ts", "start_ts"}) {
            if (r.q(name) != null) return parse(r.q(name), 0);
        }
        return 0;
    }

    private static Reply cvFeatures(Request r, String cameraId) {
        if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
        JsonArray params = new JsonArray();
        JsonObject features = S.object("cvFeatures").has(cameraId)
                ? S.object("cvFeatures").getAsJsonObject(cameraId) : new JsonObject();
        for (Map.Entry<String, JsonElement> e : features.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("cacheId", cameraId + "/" + e.getKey());
            p.addProperty("cameraId", cameraId);
            p.addProperty("paramName", e.getKey());
            p.addProperty("paramValue", e.getValue().getAsString());
            params.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("cameraConfigParams", params);
        return Reply.json(o);
    }

    /** VideoExportListModels: a user's own exports, or the public exports of an organization. */
    private static JsonObject exportList(String userId, String orgId) {
        JsonArray statuses = new JsonArray();
        JsonArray exports = new JsonArray();
        List<String> orgCameras = orgId == null ? null : S.cameraIdsOf(orgId);
        for (JsonElement e : S.array("userVideoExportStatus")) {
            JsonObject status = e.getAsJsonObject();
            boolean mine = userId != null && userId.equals(str(status, "userId"));
            boolean orgPublic = orgCameras != null && orgCameras.contains(str(status, "cameraId"))
                    && Boolean.TRUE.equals(bool(status, "public"));
            if (!mine && !orgPublic) continue;
            statuses.add(status.deepCopy());
            JsonObject export = S.find("videoExports", "videoExportId", str(status, "videoExportId"));
            if (export != null) exports.add(export.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("userVideoExportStatus", statuses);
        o.add("videoExports", exports);
        return o;
    }

    private static JsonObject notificationPreferences(String userId) {
        JsonArray prefs = new JsonArray();
        for (JsonElement e : S.array("notificationPreferences")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) prefs.add(e.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("notification_preferences", prefs);
        return o;
    }

    private static JsonObject sensorList(JsonArray sensors) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : S.array("cameraGroups")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement s : sensors) {
                if (strings(g, "vayuSensor").contains(str(s.getAsJsonObject(), "deviceId"))) {
                    JsonObject sg = new JsonObject();
                    sg.addProperty("cameraGroupId", str(g, "cameraGroupId"));
                    groups.add(sg);
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("sensorDevice", sensors);
        o.add("cameraGroups", groups);
        return o;
    }

    private static JsonObject sensorPreference(String userId, String deviceId) {
        JsonArray prefs = S.arrayIn("sensorPreferences", userId);
        for (JsonElement e : prefs) {
            if (deviceId.equals(str(e.getAsJsonObject(), "deviceId"))) return e.getAsJsonObject();
        }
        JsonObject pref = new JsonObject();
        pref.addProperty("deviceId", deviceId);
        pref.addProperty("cacheId", userId + "/" + deviceId);
        pref.add("selectedReadings", new JsonArray());
        pref.addProperty("userId", userId);
        pref.add("favoritedAt", null);
        prefs.add(pref);
        return pref;
    }

    private static JsonObject preferencesResponse(JsonObject pref) {
        JsonArray list = new JsonArray();
        list.add(pref.deepCopy());
        JsonObject o = new JsonObject();
        o.add("userSensorPreferences", list);
        return o;
    }

    private static JsonObject alertConfigs(JsonObject sensor) {
        JsonObject o = new JsonObject();
        o.add("alertConfig", S.arrayIn("sensorAlertConfigs", str(sensor, "deviceId")).deepCopy());
        o.add("usersToNotify", sensor.has("usersToNotify") ? sensor.get("usersToNotify").deepCopy() : null);
        return o;
    }

    // ---------------------------------------------------------------------------------------
    // Small helpers

    private static boolean shortNameTaken(String shortName) {
        return S.object("organizationShortNames").entrySet().stream()
                .anyMatch(e -> e.getValue().getAsString().equalsIgnoreCase(shortName));
    }

    private static JsonObject searchHistory(Request r) {
        JsonObject history = S.object("searchHistory").has(r.userId)
                ? S.object("searchHistory").getAsJsonObject(r.userId).deepCopy() : null;
        if (history == null) {
            history = new JsonObject();
            history.addProperty("organizationId", S.orgOf(r.userId));
            history.addProperty("userId", r.userId);
            history.add("searchHistory", new JsonArray());
            history.addProperty("createdMs", System.currentTimeMillis());
            history.addProperty("updated", 0);
        }
        return history;
    }

    static boolean ownOrg(Request r, String orgId) {
        return orgId != null && orgId.equals(S.orgOf(r.userId));
    }

    static boolean ownCamera(Request r, String cameraId) {
        return ownCameraObject(r, cameraId) != null;
    }

    static JsonObject ownCameraObject(Request r, String cameraId) {
        JsonObject camera = S.camera(cameraId);
        return camera != null && ownOrg(r, str(camera, "organizationId")) ? camera : null;
    }

    static JsonObject ownGroup(Request r, String groupId) {
        JsonObject group = S.group(groupId);
        return group != null && ownOrg(r, str(group, "organizationId")) ? group : null;
    }

    private static JsonObject ownSensor(Request r, String deviceId) {
        JsonObject sensor = S.find("sensors", "deviceId", deviceId);
        return sensor != null && ownOrg(r, str(sensor, "organizationId")) ? sensor : null;
    }

    private static JsonObject ownExport(Request r, String videoExportId) {
        JsonObject status = S.find("userVideoExportStatus", "videoExportId", videoExportId);
        if (status == null || !r.userId.equals(str(status, "userId"))) return null;
        return S.find("videoExports", "videoExportId", videoExportId);
    }

    static void removeFromGroups(String cameraId) {
        for (JsonElement e : S.array("cameraGroups")) {
            removeFrom(e.getAsJsonObject(), "cameras", cameraId);
            removeFrom(e.getAsJsonObject(), "sortOrder", cameraId);
        }
    }

    private static void removeFrom(JsonObject o, String field, String value) {
        List<String> values = strings(o, field);
        if (values.remove(value)) o.add(field, State.toArray(values));
    }

    /** Every (event group, event timestamp) pair. */
    private static List<JsonObject[]> eventTimestamps() {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement e : S.array("events")) {
            JsonObject group = e.getAsJsonObject();
            for (JsonElement t : group.getAsJsonArray("eventTimestamps")) out.add(new JsonObject[]{group, t.getAsJsonObject()});
        }
        return out;
    }

    private static void bucket(Map<Long, int[]> counts, long begin, long end, long stride, boolean match, Long t, int kind) {
        if (!match || t == null || t < begin || t >= end) return;
        int[] c = counts.get(begin + (t - begin) / stride * stride);
        if (c != null) c[kind]++;
    }

    static JsonArray page(List<JsonObject> items, int offset, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < items.size() && i < offset + limit; i++) out.add(items.get(i).deepCopy());
        return out;
    }

    static long parse(String value, long fallback) {
        if (value == null || value.isEmpty()) return fallback;
        try {
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

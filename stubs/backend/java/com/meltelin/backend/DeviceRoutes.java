// A stand-in for the app's cloud backend, written for this project: floor-plan zips, device
// install (lookup, orders, licences, camera and sensor commissioning, batch edit), object and face
// search and LAN tokens, on the in-memory state. Request and response fields follow the app's
// models (android/install/data, common/models/floorplan, core_infra/faces|crosscamera|identity).
package com.meltelin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meltelin.backend.BackendStandIn.Reply;
import com.meltelin.backend.BackendStandIn.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.meltelin.backend.Routes.S;
import static com.meltelin.backend.Routes.get;
import static com.meltelin.backend.Routes.open;
import static com.meltelin.backend.Routes.ownCamera;
import static com.meltelin.backend.Routes.ownCameraObject;
import static com.meltelin.backend.Routes.ownGroup;
import static com.meltelin.backend.Routes.ownOrg;
import static com.meltelin.backend.Routes.page;
import static com.meltelin.backend.Routes.parse;
import static com.meltelin.backend.Routes.post;
import static com.meltelin.backend.State.bool;
import static com.meltelin.backend.State.lng;
import static com.meltelin.backend.State.str;
import static com.meltelin.backend.State.strings;

final class DeviceRoutes {

    /** Error ids of a device lookup (install/domain/DeviceInformationUseCase). */
    static final String DEVICE_ALREADY_INSTALLED = "2f18";
    static final String DEVICE_OTHER_ORG = "6f18";
    static final String DEVICE_NOT_FOUND = "9583";
    static final String NO_FACES_IN_THE_IMAGE = "570c";

    /** Floor-plan zips: two zoom levels over a 2x2 grid of 256 px tiles. */
    private static final int TILE = 256, ROWS = 2, COLS = 2, ZOOM_LEVELS = 2;
    /** Face boxes are in the pixels of the 160x90 thumbnails (Media.jpeg). */
    private static final double THUMB_W = 160, THUMB_H = 90;

    private DeviceRoutes() {
    }

    static void register() {
        // ---- B10. floor plans ---------------------------------------------------------------
        post("/floor_plan/mobile_get_zip_and_bounds", r -> {
            JsonObject plan = ownFloorPlan(r, str(r.obj(), "floorPlanId"));
            if (plan == null) return Reply.notFound("floor plan");
            JsonObject mostZoomed = new JsonObject();
            mostZoomed.addProperty("width", TILE);
            mostZoomed.addProperty("height", TILE);
            mostZoomed.addProperty("num_row", ROWS);
            mostZoomed.addProperty("num_cols", COLS);
            JsonObject zoomInfo = new JsonObject();
            zoomInfo.add("0", mostZoomed);
            JsonObject info = new JsonObject();
            info.addProperty("extension", "jpg");
            info.addProperty("floorplan_id", str(plan, "floorPlanId"));
            info.addProperty("initial_height", ROWS * TILE);
            info.addProperty("initial_width", COLS * TILE);
            info.add("lat_long", plan.get("bounds").deepCopy());
            info.addProperty("legacy_floorplan", false);
            info.addProperty("zoom_levels", ZOOM_LEVELS);
            info.add("zoom_info", zoomInfo);
            JsonObject o = new JsonObject();
            o.add("bounds", info);
            o.addProperty("last_modified", lng(plan, "modified") == null ? 0 : lng(plan, "modified"));
            o.addProperty("url", r.baseUrl + "/floor_plan/zip/" + str(plan, "floorPlanId") + "/plan.zip");
            return Reply.json(o);
        });
        // The app downloads the zip without its session headers (Fetch2), so this path is open.
        open("GET", "/floor_plan/zip/{floorPlanId}/plan.zip", r -> {
            if (S.find("floorPlans", "floorPlanId", r.param(0)) == null) return Reply.notFound("floor plan");
            return new Reply(200, "application/zip", floorPlanZip(r.param(0)));
        });

        // ---- D1. install devices -------------------------------------------------------------
        post("/v1/device/information", r -> {
            String serial = str(r.obj(), "serialNumber");
            JsonObject device = device(serial);
            if (device == null) return Reply.error(404, DEVICE_NOT_FOUND, "unknown serial number");
            String owner = installedOrg(serial);
            if (owner != null && !ownOrg(r, owner)) return Reply.error(403, DEVICE_OTHER_ORG, "installed in another organization");
            JsonObject o = new JsonObject();
            o.addProperty("deviceType", str(device, "deviceType"));
            o.addProperty("modelNumber", lng(device, "modelNumber"));
            o.addProperty("registered", owner != null);
            return Reply.json(o);
        });
        get("/order/details", r -> {
            JsonObject order = S.find("orders", "orderCode", r.q("orderCode"));
            if (order == null) return Reply.notFound("order");
            JsonArray devices = new JsonArray();
            for (String serial : strings(order, "serialNumbers")) {
                JsonObject device = S.find("inventory", "serialNumber", serial);
                JsonObject d = new JsonObject();
                d.addProperty("deviceType", str(device, "deviceType"));
                d.addProperty("serialNumber", serial);
                d.addProperty("registered", installedOrg(serial) != null);
                d.addProperty("sku", str(device, "sku"));
                devices.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("devices", devices);
            o.addProperty("licenseKey", str(order, "licenseKey"));
            o.add("licenseKeyItems", order.get("licenseKeyItems").deepCopy());
            o.addProperty("isClaimed", Boolean.TRUE.equals(bool(order, "isClaimed")));
            o.addProperty("organizationId", str(order, "organizationId"));
            return Reply.json(o);
        });
        post("/license/claim", r -> {
            JsonObject b = r.obj();
            JsonObject order = S.find("orders", "licenseKey", str(b, "licenseKey"));
            if (!ownOrg(r, str(b, "organizationId"))) return Reply.notFound("organization");
            if (order == null) return Reply.notFound("license key");
            if (Boolean.TRUE.equals(bool(order, "isClaimed"))) return Reply.error(409, "409", "license already claimed");
            order.addProperty("isClaimed", true);
            order.addProperty("organizationId", str(b, "organizationId"));
            order.addProperty("claimedAs", str(b, "extendOrExpand"));
            return Reply.ok();
        });
        post("/camera/init/batch", r -> {
            JsonObject b = r.obj();
            String orgId = str(b, "organizationId");
            if (!ownOrg(r, orgId)) return Reply.notFound("organization");
            JsonArray cameraIds = new JsonArray(), failedInit = new JsonArray(), failedSet = new JsonArray();
            for (JsonElement e : b.has("cameras") ? b.getAsJsonArray("cameras") : new JsonArray()) {
                JsonObject info = e.getAsJsonObject();
                String serial = str(info, "serialNumber");
                JsonObject device = S.find("inventory", "serialNumber", serial);
                String failure = device == null || !"camera".equals(str(device, "deviceType")) ? DEVICE_NOT_FOUND
                        : installedOrg(serial) != null ? DEVICE_ALREADY_INSTALLED : null;
                if (failure != null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("serialNumber", serial);
                    f.addProperty("message", failure.equals(DEVICE_NOT_FOUND) ? "unknown camera" : "already installed");
                    f.addProperty("errorCode", failure);
                    failedInit.add(f);
                    continue;
                }
                String cameraId = addCamera(orgId, device, str(info, "name"));
                cameraIds.add(cameraId);
                List<String> errors = new ArrayList<>();
                String groupId = str(info, "cameraGroupId");
                if (groupId != null && !addToGroup(r, cameraId, groupId)) errors.add("site");
                if (info.has("location") && info.get("location").isJsonObject()) {
                    setLocation(S.camera(cameraId), info.getAsJsonObject("location"));
                }
                if (!errors.isEmpty()) failedSet.add(failedSet(cameraId, errors));
            }
            JsonObject o = new JsonObject();
            o.add("cameraIds", cameraIds);
            o.add("failedInit", failedInit);
            o.add("failedSet", failedSet);
            return Reply.json(o);
        });
        post("/devices/commission", r -> {
            JsonObject b = r.obj();
            String orgId = str(b, "organizationId"), serial = str(b, "serialNumber");
            JsonObject site = ownGroup(r, str(b, "siteId"));
            if (!ownOrg(r, orgId) || site == null) return Reply.notFound("organization or site");
            JsonObject device = S.find("inventory", "serialNumber", serial);
            if (device == null || !"vayuSensor".equals(str(device, "deviceType"))) {
                return Reply.error(404, DEVICE_NOT_FOUND, "unknown sensor");
            }
            if (installedOrg(serial) != null) return Reply.error(400, DEVICE_ALREADY_INSTALLED, "already installed");
            String deviceId = S.newId("sen");
            JsonObject sensor = new JsonObject();
            sensor.addProperty("deviceId", deviceId);
            sensor.add("cameraId", JsonNull.INSTANCE);
            sensor.addProperty("claimedAt", System.currentTimeMillis() / 1000);
            sensor.addProperty("claimedSerialNumber", serial);
            sensor.addProperty("isOnline", true);
            sensor.addProperty("name", str(b, "name"));
            sensor.addProperty("organizationId", orgId);
            sensor.addProperty("timezone", "UTC");
            sensor.addProperty("useCelsiusWhenDisplayingTemp", true);
            JsonArray notify = new JsonArray();
            notify.add(r.userId);
            sensor.add("usersToNotify", notify);
            S.array("sensors").add(sensor);
            site.getAsJsonArray("vayuSensor").add(deviceId);
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", deviceId);
            return Reply.json(o);
        });

        // ---- D5. batch edit ------------------------------------------------------------------
        post("/camera/edit/batch", r -> {
            JsonArray failed = new JsonArray();
            for (JsonElement e : r.obj().has("cameras") ? r.obj().getAsJsonArray("cameras") : new JsonArray()) {
                JsonObject edit = e.getAsJsonObject();
                String cameraId = str(edit, "cameraId");
                JsonObject camera = ownCameraObject(r, cameraId);
                List<String> errors = new ArrayList<>();
                if (camera == null) {
                    errors.add("camId");
                } else {
                    if (edit.has("name") && !edit.get("name").isJsonNull()) {
                        String name = str(edit, "name");
                        if (name.isBlank()) errors.add("name");
                        else camera.addProperty("name", name);
                    }
                    if (edit.has("site") && edit.get("site").isJsonObject()) {
                        JsonObject site = edit.getAsJsonObject("site");
                        if (!addToGroup(r, cameraId, str(site, "add"))) errors.add("site");
                    }
                    if (edit.has("location") && edit.get("location").isJsonObject()) {
                        setLocation(camera, edit.getAsJsonObject("location"));
                    }
                }
                if (!errors.isEmpty()) failed.add(failedSet(cameraId, errors));
            }
            JsonObject o = new JsonObject();
            o.add("failed", failed);
            return Reply.json(o);
        });

        // ---- D3. zoom and focus: the motors of cameras whose model has capabilityMotor ---------
        get("/_proxy/hls/{cameraId}/motor_status", r -> {
            JsonObject motors = motors(r, r.param(0));
            if (motors == null) return Reply.notFound("camera motors");
            JsonObject o = new JsonObject();
            o.addProperty("cameraId", r.param(0));
            o.addProperty("creationTime", System.currentTimeMillis());
            for (String motor : new String[]{"focus", "piris", "zoom"}) {
                o.addProperty(motor, lng(motors.getAsJsonObject(motor), "value"));
            }
            o.add("motors", motors.deepCopy());
            return Reply.json(o);
        });
        post("/camera/manual_zoom", r -> moveMotor(r, "zoom", lng(r.obj(), "position")));
        post("/camera/manual_focus", r -> moveMotor(r, "focus", lng(r.obj(), "position")));
        post("/camera/autofocus", r -> {
            JsonObject motors = motors(r, str(r.obj(), "cameraId"));
            if (motors == null) return Reply.notFound("camera motors");
            // The stand-in's autofocus settles the focus motor in the middle of its range.
            JsonObject focus = motors.getAsJsonObject("focus");
            return moveMotor(r, "focus", (lng(focus, "low") + lng(focus, "high")) / 2);
        });

        // ---- B2/B3. LAN tokens, object search --------------------------------------------------
        post("/camera/lan_token", r -> {
            JsonArray tokens = new JsonArray();
            for (String cameraId : strings(r.obj(), "cameraIds")) {
                JsonObject camera = ownCameraObject(r, cameraId);
                // Only cameras whose LAN server is on hand out a token. Their LAN server is the
                // stand-in itself, at the address the app reached it by; only its ping is served.
                if (camera == null || !Boolean.TRUE.equals(bool(camera, "lanServerEnabled"))) continue;
                JsonObject t = new JsonObject();
                t.addProperty("cameraId", cameraId);
                t.addProperty("lanServerAuth", UUID.randomUUID().toString());
                t.addProperty("localUrl", r.baseUrl + "/lan/" + cameraId);
                tokens.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("lanAuthTokens", tokens);
            return Reply.json(o);
        });
        open("POST", "/lan/{cameraId}/ping", r -> {
            JsonObject camera = S.camera(r.param(0));
            if (camera == null || !Boolean.TRUE.equals(bool(camera, "lanServerEnabled"))) return Reply.notFound("camera");
            // The last ping is kept on the camera; no LAN stream is served, so no new peer is accepted.
            camera.addProperty("lanPingedAt", System.currentTimeMillis() / 1000);
            JsonObject o = new JsonObject();
            o.addProperty("accepting", false);
            o.addProperty("ip", java.net.URI.create(r.baseUrl).getHost());
            o.addProperty("signatureValid", true);
            return Reply.json(o);
        });
        post("/library/object_search", r -> {
            JsonObject b = r.obj();
            String cameraId = str(b, "cameraId");
            if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
            long start = parse(str(b, "startTimeSec"), Long.MIN_VALUE), end = parse(str(b, "endTimeSec"), Long.MAX_VALUE);
            Map<Long, Integer> counts = new TreeMap<>();
            for (JsonElement e : S.array("people")) {
                JsonObject p = e.getAsJsonObject();
                long t = lng(p, "timeSec");
                if (cameraId.equals(str(p, "cameraId")) && t >= start && t <= end) counts.merge(t, 1, Integer::sum);
            }
            JsonArray found = new JsonArray();
            counts.forEach((t, n) -> {
                JsonArray hit = new JsonArray();
                hit.add(t);
                hit.add(1);
                hit.add(n);
                found.add(hit);
            });
            JsonObject o = new JsonObject();
            o.add("nextEndTimeSec", JsonNull.INSTANCE);
            o.add("objectFoundAt", found);
            return Reply.json(o);
        });

        // ---- C1/C2/G7. faces --------------------------------------------------------------------
        post("/faces/timeline_summary", r -> {
            JsonObject b = r.obj();
            String cameraId = str(b, "cameraId");
            if (!ownCamera(r, cameraId)) return Reply.notFound("camera");
            long start = parse(str(b, "startTimeSec"), Long.MIN_VALUE), end = parse(str(b, "endTimeSec"), Long.MAX_VALUE);
            List<JsonObject> faces = new ArrayList<>();
            for (JsonObject f : faces()) {
                long t = lng(f, "timestamp");
                if (cameraId.equals(str(f, "cameraId")) && t >= start && t <= end) faces.add(f);
            }
            faces.sort(Comparator.comparingLong((JsonObject f) -> lng(f, "timestamp")).reversed());
            int offset = (int) parse(str(b, "nextToken"), 0), limit = (int) Math.max(1, parse(str(b, "limit"), 100));
            JsonArray seen = new JsonArray();
            for (JsonElement e : page(faces, offset, limit)) {
                JsonObject f = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("blobLocation", blobLocation(f));
                p.add("boundingBoxCoordinates", f.get("boundingBox").deepCopy());
                p.addProperty("bucket", "faces");
                p.addProperty("location", thumbPath(f));
                p.addProperty("personId", str(f, "personId"));
                p.addProperty("timestamp", lng(f, "timestamp") * 1000);
                seen.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("seenPeople", seen);
            if (offset + limit < faces.size()) o.addProperty("nextToken", offset + limit);
            else o.add("nextToken", JsonNull.INSTANCE);
            return Reply.json(o);
        });
        post("/person/cross_camera_search", r -> {
            JsonObject b = r.obj();
            if (!ownOrg(r, str(b, "organizationId"))) return Reply.notFound("organization");
            double threshold = fraction(b, "matchThreshold", 0.83);
            JsonObject probe = probeFace(b);
            String personId = str(b, "personId");
            double[] colour = probe == null && personId == null ? exemplarColour(b) : null;
            List<String> cameraIds = strings(b, "cameraIds");
            long start = parse(str(b, "startTimeSec"), Long.MIN_VALUE), end = parse(str(b, "endTimeSec"), Long.MAX_VALUE);
            if (personId == null && probe != null) personId = str(probe, "personId");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject f : faces()) {
                long t = lng(f, "timestamp");
                if (!ownCamera(r, str(f, "cameraId")) || t < start || t > end) continue;
                if (!cameraIds.isEmpty() && !cameraIds.contains(str(f, "cameraId"))) continue;
                double score = personId != null ? (personId.equals(str(f, "personId")) ? 1.0 : 0.0)
                        : colour != null ? similarity(colour, f) : 0.0;
                if (score >= threshold) hits.add(detectedObject(f, score));
            }
            hits.sort(Comparator.comparingLong((JsonObject d) -> lng(d, "timeSec")).reversed());
            int limit = (int) Math.max(1, parse(str(b, "limit"), 1000)), offset = (int) parse(str(b, "nextToken"), 0);
            JsonObject o = new JsonObject();
            o.add("detectedObjects", page(hits, offset, limit));
            o.add("searchFaceBoundingBox", probe == null ? JsonNull.INSTANCE : probe.get("boundingBox").deepCopy());
            o.addProperty("searchImageLocation", probe == null ? str(b, "searchImageLocation") : blobLocation(probe));
            o.add("searchImageShape", JsonNull.INSTANCE);
            if (offset + limit < hits.size()) o.addProperty("nextToken", offset + limit);
            else o.add("nextToken", JsonNull.INSTANCE);
            return Reply.json(o);
        });
        post("/hyperzoom/person/search", r -> {
            JsonObject b = r.obj();
            if (!ownOrg(r, str(b, "organizationId"))) return Reply.notFound("organization");
            JsonObject filter = b.has("filter") && b.get("filter").isJsonObject() ? b.getAsJsonObject("filter") : new JsonObject();
            List<String> cameraIds = strings(filter, "cameraIds"), personIds = strings(filter, "personIds");
            long start = parse(str(filter, "startTimeSec"), Long.MIN_VALUE), end = parse(str(filter, "endTimeSec"), Long.MAX_VALUE);
            double quality = parse(str(filter, "profileImageQualityThreshold"), 0);
            List<JsonObject> results = new ArrayList<>();
            for (JsonObject f : faces()) {
                long t = lng(f, "timestamp");
                if (!ownCamera(r, str(f, "cameraId")) || t < start || t > end) continue;
                if (!cameraIds.isEmpty() && !cameraIds.contains(str(f, "cameraId"))) continue;
                if (!personIds.isEmpty() && !personIds.contains(str(f, "personId"))) continue;
                if (f.get("quality").getAsDouble() < quality) continue;
                JsonObject id = new JsonObject();
                id.addProperty("personId", str(f, "personId"));
                id.addProperty("similarityScore", 1.0);
                JsonObject h = new JsonObject();
                h.addProperty("entityId", str(f, "faceId"));
                h.addProperty("cameraId", str(f, "cameraId"));
                h.addProperty("timeMs", t * 1000);
                h.addProperty("imageUrl", thumbPath(f));
                h.add("identities", id);
                results.add(h);
            }
            results.sort(Comparator.comparingLong((JsonObject h) -> lng(h, "timeMs")).reversed());
            return Reply.json(paged("results", results, b));
        });
        post("/exemplars/upload", r -> {
            JsonObject b = r.obj();
            if (!ownOrg(r, str(b, "organizationId"))) return Reply.notFound("organization");
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(String.valueOf(str(b, "image")));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            double[] colour = Media.meanColour(image);
            if (colour == null) return Reply.error(400, NO_FACES_IN_THE_IMAGE, "no faces in the image");
            String id = S.newId("ex");
            JsonObject exemplar = new JsonObject();
            exemplar.addProperty("exemplarId", id);
            exemplar.addProperty("imageLocation", "exemplars/" + id + ".jpg");
            exemplar.addProperty("image", Base64.getEncoder().encodeToString(image));
            S.array("exemplars").add(exemplar);
            // The stand-in finds one face: the whole picture.
            java.awt.image.BufferedImage decoded = null;
            try {
                decoded = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
            } catch (IOException ignored) {
                // meanColour read it already
            }
            JsonArray box = new JsonArray();
            box.add(0);
            box.add(0);
            box.add(decoded == null ? 0 : decoded.getWidth());
            box.add(decoded == null ? 0 : decoded.getHeight());
            JsonObject face = new JsonObject();
            face.add("boundingBox", box);
            face.addProperty("quality", 1.0);
            face.addProperty("level", "high");
            face.addProperty("imageLocation", str(exemplar, "imageLocation"));
            face.addProperty("imageUrl", "/" + str(exemplar, "imageLocation"));
            JsonArray faces = new JsonArray();
            faces.add(face);
            JsonObject o = new JsonObject();
            o.add("detectedFaces", faces);
            return Reply.json(o);
        });
        get("/exemplars/{file}", r -> {
            JsonObject exemplar = S.find("exemplars", "imageLocation", "exemplars/" + r.param(0));
            if (exemplar == null) return Reply.notFound("exemplar");
            return new Reply(200, "image/jpeg", Base64.getDecoder().decode(str(exemplar, "image")));
        });
        post("/identity/search_by_image", r -> {
            JsonObject b = r.obj();
            if (!ownOrg(r, str(b, "organizationId"))) return Reply.notFound("organization");
            JsonObject exemplar = S.find("exemplars", "imageLocation", str(b, "imageLocation"));
            if (exemplar == null) return Reply.notFound("image");
            double[] colour = Media.meanColour(Base64.getDecoder().decode(str(exemplar, "image")));
            double threshold = fraction(b, "matchThreshold", 0.8);
            Map<String, double[]> best = new TreeMap<>();
            Map<String, JsonObject> bestFace = new TreeMap<>();
            for (JsonObject f : faces()) {
                if (!ownCamera(r, str(f, "cameraId"))) continue;
                double score = similarity(colour, f);
                String personId = str(f, "personId");
                if (score >= threshold && (!best.containsKey(personId) || best.get(personId)[0] < score)) {
                    best.put(personId, new double[]{score});
                    bestFace.put(personId, f);
                }
            }
            List<JsonObject> identities = new ArrayList<>();
            for (String personId : best.keySet()) {
                JsonObject identity = S.find("identities", "personId", personId);
                if (identity == null) continue;
                JsonObject f = bestFace.get(personId);
                JsonObject face = new JsonObject();
                face.add("boundingBox", f.get("boundingBox").deepCopy());
                face.add("quality", f.get("quality"));
                face.addProperty("level", "high");
                face.addProperty("imageLocation", blobLocation(f));
                face.addProperty("imageUrl", thumbPath(f));
                JsonObject copy = identity.deepCopy();
                copy.add("detectedFace", face);
                copy.addProperty("similarity", best.get(personId)[0]);
                identities.add(copy);
            }
            identities.sort(Comparator.comparingDouble((JsonObject i) -> i.get("similarity").getAsDouble()).reversed());
            identities.forEach(i -> i.remove("similarity"));
            return Reply.json(paged("identities", identities, b));
        });
    }

    // ---------------------------------------------------------------------------------------
    // Floor plans

    /** A floor plan on a floor of a building of the user's organization, or null. */
    private static JsonObject ownFloorPlan(Request r, String floorPlanId) {
        JsonObject plan = S.find("floorPlans", "floorPlanId", floorPlanId);
        if (plan == null) return null;
        for (JsonElement e : S.array("buildings")) {
            JsonObject building = e.getAsJsonObject();
            if (ownOrg(r, str(building, "organizationId")) && strings(building, "floors").contains(str(plan, "floorId"))) {
                return plan;
            }
        }
        return null;
    }

    /**
     * The tiles as the app unpacks and reads them (floorplans/view/FloorPlanFragment,
     * providers/VStreamProviderFiles): "<zoom>-<row>-<column>.png" at the zip's root; zoom 0 is
     * the full grid, zoom z holds rows / (2z) by columns / (2z) tiles. The content is JPEG.
     */
    static byte[] floorPlanZip(String floorPlanId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int zoom = 0; zoom < ZOOM_LEVELS; zoom++) {
                int rows = zoom == 0 ? ROWS : ROWS / (zoom * 2), cols = zoom == 0 ? COLS : COLS / (zoom * 2);
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < cols; col++) {
                        zip.putNextEntry(new ZipEntry(zoom + "-" + row + "-" + col + ".png"));
                        zip.write(Media.tile(floorPlanId + "/" + zoom + "/" + row + "/" + col));
                        zip.closeEntry();
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------------------------------
    // Install

    /** A device by serial: from the stock not yet installed, else as installed; null when unknown. */
    private static JsonObject device(String serial) {
        JsonObject device = S.find("inventory", "serialNumber", serial);
        if (device != null) return device;
        JsonObject camera = S.find("cameras", "serialNumber", serial);
        JsonObject sensor = S.find("sensors", "claimedSerialNumber", serial);
        if (camera == null && sensor == null) return null;
        device = new JsonObject();
        device.addProperty("deviceType", camera != null ? "camera" : "vayuSensor");
        device.addProperty("modelNumber", camera != null ? lng(camera, "modelNum") : 1000L);
        return device;
    }

    /** The organization a device (camera or sensor) is installed in, or null. */
    private static String installedOrg(String serial) {
        JsonObject camera = S.find("cameras", "serialNumber", serial);
        if (camera != null) return str(camera, "organizationId");
        JsonObject sensor = S.find("sensors", "claimedSerialNumber", serial);
        return sensor == null ? null : str(sensor, "organizationId");
    }

    private static String addCamera(String orgId, JsonObject device, String name) {
        String cameraId = S.newId("cam");
        long modelNum = lng(device, "modelNumber");
        JsonObject model = null;
        for (JsonElement e : S.array("models")) if (lng(e.getAsJsonObject(), "modelId") == modelNum) model = e.getAsJsonObject();
        boolean audio = model != null && Boolean.TRUE.equals(bool(model, "capabilityAudio"));
        JsonObject camera = new JsonObject();
        camera.addProperty("cameraId", cameraId);
        camera.addProperty("codec", 1);
        camera.addProperty("hasAudio", audio);
        camera.addProperty("hasVStreamSD", true);
        camera.addProperty("hasVStreamHD", true);
        camera.addProperty("hasVHistory", true);
        camera.addProperty("ipv4Public", "");
        camera.addProperty("isLocal", false);
        camera.addProperty("lanServerEnabled", false);
        camera.addProperty("modelNum", modelNum);
        camera.addProperty("name", name == null || name.isBlank() ? str(device, "sku") : name);
        camera.addProperty("organizationId", orgId);
        camera.addProperty("serialNumber", str(device, "serialNumber"));
        camera.addProperty("timezone", "UTC");
        camera.addProperty("version", "1.0.0");
        camera.addProperty("videoFramerate", 20);
        S.array("cameras").add(camera);
        JsonObject status = new JsonObject();
        status.addProperty("cameraId", cameraId);
        status.addProperty("isOnline", true);
        status.addProperty("lastOnline", System.currentTimeMillis() / 1000);
        status.addProperty("rotation", 0);
        status.addProperty("storageDays", 30);
        status.addProperty("state", "live");
        S.array("cameraStatus").add(status);
        return cameraId;
    }

    /** Moves the camera into the site; false when the site is not the user's. */
    private static boolean addToGroup(Request r, String cameraId, String groupId) {
        JsonObject group = ownGroup(r, groupId);
        if (group == null) return false;
        Routes.removeFromGroups(cameraId);
        group.getAsJsonArray("cameras").add(cameraId);
        group.getAsJsonArray("sortOrder").add(cameraId);
        return true;
    }

    /** A request's CameraLocationModel (lat, lon) stored as the camera's location (latitude, longitude). */
    private static void setLocation(JsonObject camera, JsonObject given) {
        JsonObject location = new JsonObject();
        location.addProperty("label", str(given, "label"));
        location.add("latitude", given.get("lat"));
        location.add("longitude", given.get("lon"));
        location.add("angle", given.get("angle"));
        camera.add("location", location);
    }

    private static JsonObject failedSet(String cameraId, List<String> errors) {
        JsonObject f = new JsonObject();
        f.addProperty("cameraId", cameraId);
        f.add("errorType", State.toArray(errors));
        return f;
    }

    // ---------------------------------------------------------------------------------------
    // Motors

    /**
     * The motors ({focus, piris, zoom}: {low, high, value}) of one of the user's cameras whose
     * model has capabilityMotor, kept under "motors" (0..100, at 50, until first moved); else null.
     */
    private static JsonObject motors(Request r, String cameraId) {
        JsonObject camera = ownCameraObject(r, cameraId);
        if (camera == null) return null;
        JsonObject model = null;
        for (JsonElement e : S.array("models")) {
            if (String.valueOf(lng(camera, "modelNum")).equals(String.valueOf(lng(e.getAsJsonObject(), "modelId")))) model = e.getAsJsonObject();
        }
        if (model == null || !Boolean.TRUE.equals(bool(model, "capabilityMotor"))) return null;
        if (!S.object("motors").has(cameraId)) {
            JsonObject motors = new JsonObject();
            for (String motor : new String[]{"focus", "piris", "zoom"}) {
                JsonObject values = new JsonObject();
                values.addProperty("low", 0);
                values.addProperty("high", 100);
                values.addProperty("value", 50);
                motors.add(motor, values);
            }
            S.object("motors").add(cameraId, motors);
        }
        return S.object("motors").getAsJsonObject(cameraId);
    }

    /** Moves one motor of the camera in the body to the position, kept within its range. */
    private static Reply moveMotor(Request r, String motor, Long position) {
        JsonObject motors = motors(r, str(r.obj(), "cameraId"));
        if (motors == null) return Reply.notFound("camera motors");
        if (position == null) return Reply.bad("position required");
        JsonObject values = motors.getAsJsonObject(motor);
        values.addProperty("value", Math.max(lng(values, "low"), Math.min(lng(values, "high"), position)));
        return Reply.ok();
    }

    // ---------------------------------------------------------------------------------------
    // Faces

    private static List<JsonObject> faces() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : S.array("faces")) out.add(e.getAsJsonObject());
        return out;
    }

    private static String blobLocation(JsonObject face) {
        return "faces/" + str(face, "faceId") + ".jpg";
    }

    /** The face's frame as a path on the media host (the app prefixes its host). */
    private static String thumbPath(JsonObject face) {
        return "/library/thumb.jpg?camera=" + str(face, "cameraId") + "&ts=" + lng(face, "timestamp");
    }

    /** The seeded face a cross-camera request points at by its blob location, or null. */
    private static JsonObject probeFace(JsonObject b) {
        String location = str(b, "searchImageLocation");
        for (JsonObject f : faces()) if (blobLocation(f).equals(location)) return f;
        return null;
    }

    /** The colour of an uploaded exemplar or of a base64 image in the request, or null. */
    private static double[] exemplarColour(JsonObject b) {
        JsonObject exemplar = S.find("exemplars", "imageLocation", str(b, "searchImageLocation"));
        if (exemplar != null) return Media.meanColour(Base64.getDecoder().decode(str(exemplar, "image")));
        String image = str(b, "image");
        if (image == null || image.isEmpty()) return null;
        try {
            return Media.meanColour(Base64.getMimeDecoder().decode(image));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The stand-in's face likeness: 1 minus the distance of mean colours to the face's frame. */
    private static double similarity(double[] colour, JsonObject face) {
        double[] other = Media.meanColour(Media.jpeg(str(face, "cameraId"), lng(face, "timestamp")));
        if (colour == null || other == null) return 0;
        double d = 0;
        for (int i = 0; i < 3; i++) d += (colour[i] - other[i]) * (colour[i] - other[i]);
        return 1 - Math.sqrt(d) / Math.sqrt(3 * 255.0 * 255.0);
    }

    /** A threshold given as a fraction or as a percentage (83), or the fallback. */
    private static double fraction(JsonObject b, String field, double fallback) {
        String v = str(b, field);
        if (v == null) return fallback;
        double d = Double.parseDouble(v);
        return d > 1 ? d / 100 : d;
    }

    /** A face sighting as the app's DetectedObject (location: box corners as fractions of the frame). */
    private static JsonObject detectedObject(JsonObject face, double score) {
        JsonArray box = face.getAsJsonArray("boundingBox");
        long t = lng(face, "timestamp");
        JsonObject d = new JsonObject();
        d.addProperty("backpackConfidence", 0.0);
        d.addProperty("cameraId", str(face, "cameraId"));
        d.addProperty("genderConfidences", 0.5);
        d.addProperty("location", String.format(java.util.Locale.US, "%.3f,%.3f,%.3f,%.3f",
                box.get(0).getAsInt() / THUMB_W, box.get(1).getAsInt() / THUMB_H,
                box.get(2).getAsInt() / THUMB_W, box.get(3).getAsInt() / THUMB_H));
        d.addProperty("lowerScore", 0.5);
        d.addProperty("score", score);
        d.addProperty("timeSec", t);
        d.addProperty("upperScore", 0.5);
        d.addProperty("timeMsPersonIdx", t * 1000 + "_0");
        d.add("samePersonAs", JsonNull.INSTANCE);
        return d;
    }

    /** {name: page, paging: IdentityPaging} paged by the request's paging.nextToken and limit. */
    private static JsonObject paged(String name, List<JsonObject> items, JsonObject b) {
        JsonObject paging = b.has("paging") && b.get("paging").isJsonObject() ? b.getAsJsonObject("paging") : new JsonObject();
        int offset = (int) parse(str(paging, "nextToken"), 0);
        int limit = (int) Math.max(1, parse(str(paging, "limit"), 100));
        JsonObject outPaging = new JsonObject();
        outPaging.addProperty("includeTotalItems", Boolean.TRUE.equals(bool(paging, "includeTotalItems")));
        outPaging.addProperty("limit", limit);
        outPaging.addProperty("nextToken", offset + limit < items.size() ? String.valueOf(offset + limit) : null);
        JsonObject o = new JsonObject();
        o.add(name, page(items, offset, limit));
        o.add("paging", outPaging);
        return o;
    }
}

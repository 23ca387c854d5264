/*
 * Plain JUnit tests, with no Robolectric, that drive one BackendStandIn over java.net.http; it
 * starts once for the class and stops after the last test. The post, send, login and token helpers
 * build requests by hand: JSON bodies are joined from strings, and a user token travels in the
 * x-meltelin-auth header. Second-factor tests read one-time codes straight from backend.state() to
 * finish their flows. Because all tests share one backend, changes made by one test stay visible
 * to later ones in the same run.
 */
package com.meltelin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.assertEquals;

/**
 * Checks the backend stand-in itself: sign-in and its second factor, the token rule, changes later
 * reads show, seeded times counting back from the start, requests read as the app sends them, and
 * the seeded users' organisations.
 */
public class BackendStandInTest {

    /**
     * Static and shared by every test in the class.
     */
    private static BackendStandIn backend;
    private static final HttpClient http = HttpClient.newHttpClient();

    @BeforeClass
    public static void startBackend() {
        backend = new BackendStandIn().start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * With a null token no auth header is sent, as for login, sign-up and the refused /app/init
     * call.
     */
    private static HttpResponse<String> post(String path, String token, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
                .POST(HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("x-meltelin-auth", token);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> login(String email, String password, String otp) throws Exception {
        // Values are put into the JSON unescaped, so they must contain no quote or backslash; a
        // null otp leaves the field out.
        return post("/user/login", null, "{\"email\":\"" + email + "\",\"password\":\"" + password + "\""
                + (otp == null ? "" : ",\"otp\":\"" + otp + "\"") + ",\"appNotificationToken\":\"\"}");
    }

    /**
     * Unlike post, this always sets the auth header, so the token must not be null; a null body
     * sends the request with no body, as for GET.
     */
    private static HttpResponse<String> send(String method, String path, String token, String body) throws Exception {
        return http.send(HttpRequest.newBuilder(URI.create(backend.baseUrl() + path)).header("x-meltelin-auth", token)
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Signs in for the named org short name and returns userToken without checking the status, so
     * a refused login fails here with a NullPointerException.
     */
    private static String token(String email, String password, String orgShortName) throws Exception {
        return json(post("/user/login", null, "{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"orgShortName\":\"" + orgShortName + "\"}")).get("userToken").getAsString();
    }

    /**
     * Expects the body to be a JSON object; the array that /query answers is parsed directly in
     * its test instead.
     */
    private static JsonObject json(HttpResponse<String> response) {
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    /**
     * Signs in the default seeded user, checks the status and user id, and returns that user's
     * token for tests that need an ordinary session.
     */
    private static String login() throws Exception {
        HttpResponse<String> r = post("/user/login", null,
                "{\"email\":\"ada@harbor.example\",\"password\":\"lighthouse-42\",\"appNotificationToken\":\"\"}");
        assertEquals(200, r.statusCode());
        assertEquals("u-ada", json(r).get("userId").getAsString());
        return json(r).get("userToken").getAsString();
    }

    @Test
    public void wrongPasswordAnswersTheAppsErrorId() throws Exception {
        HttpResponse<String> r = post("/user/login", null,
                "{\"email\":\"ada@harbor.example\",\"password\":\"wrong\",\"appNotificationToken\":\"\"}");
        assertEquals(400, r.statusCode());
        // The same id comes back when an email is signed up twice.
        assertEquals("24a1", json(r).get("id").getAsString());
    }

    @Test
    public void appInitNeedsTheTokenFromLogin() throws Exception {
        // Without a token the request is refused with 401 and its own error id.
        HttpResponse<String> refused = post("/app/init", null, "{}");
        assertEquals(401, refused.statusCode());
        assertEquals("3bad", json(refused).get("id").getAsString());

        JsonObject init = json(post("/app/init", login(), "{}"));
        assertEquals("org-harbor", init.getAsJsonArray("organizations").get(0).getAsJsonObject()
                .get("organizationId").getAsString());
        // Three camera groups, the count AppAgainstBackendTest also expects.
        assertEquals(3, init.getAsJsonArray("cameraGroups").size());
    }

    @Test
    public void renamedSiteShowsInLaterAppInit() throws Exception {
        String token = login();
        assertEquals(200, post("/org/camera_group/modify", token,
                "{\"cameraGroupId\":\"site-yard\",\"name\":\"Container yard\"}").statusCode());
        String names = json(post("/app/init", token, "{}")).getAsJsonArray("cameraGroups").toString();
        // The later /app/init lists the new name, so the rename is stored on the backend.
        assertEquals(true, names.contains("\"name\":\"Container yard\""));
    }

    @Test
    public void createdAccountSignsInAndItsEmailIsThenTaken() throws Exception {
        String body = "{\"email\":\"nia@quay.example\",\"firstName\":\"Nia\",\"lastName\":\"Holt\","
                + "\"password\":\"pilot-boat-3\",\"orgName\":\"Quay Co\",\"orgShortName\":\"quayco\"}";
        String userId = json(post("/user/create", null, body)).get("userId").getAsString();
        // A newly created account can sign in at once, with the same user id that creation
        // answered.
        assertEquals(userId, json(login("nia@quay.example", "pilot-boat-3", null)).get("userId").getAsString());
        HttpResponse<String> again = post("/user/create", null, body);
        // Repeating the same sign-up answers the error id that a wrong password gets.
        assertEquals("24a1", json(again).get("id").getAsString());
    }

    @Test
    public void smsSecondFactorIsAskedForThenAccepted() throws Exception {
        HttpResponse<String> first = login("lee@harbor.example", "tidewater-7", null);
        assertEquals("85a2", json(first).get("id").getAsString());
        // The data field is itself a JSON string, so it is parsed a second time to read smsSent.
        assertEquals("***0101", JsonParser.parseString(json(first).get("data").getAsString())
                .getAsJsonObject().get("smsSent").getAsString());
        // The code is read from the backend's state because the test cannot receive the SMS.
        String code = backend.state().otpFor("u-lee");
        assertEquals(200, login("lee@harbor.example", "tidewater-7", code).statusCode());
        // The same code used a second time gets the 85a2 answer again, so a code works only once.
        assertEquals("85a2", json(login("lee@harbor.example", "tidewater-7", code)).get("id").getAsString());
    }

    @Test
    public void enforcedTwoFactorIsSetUpWithAnAuthenticatorApp() throws Exception {
        HttpResponse<String> first = login("kit@harbor.example", "breakwater-9", null);
        assertEquals("a70w", json(first).get("id").getAsString());
        // As in the SMS case, resetToken sits inside a data field that is a JSON string.
        String reset = JsonParser.parseString(json(first).get("data").getAsString()).getAsJsonObject()
                .get("resetToken").getAsString();
        String setup = "{\"email\":\"kit@harbor.example\",\"password\":\"breakwater-9\",\"resetToken\":\"" + reset + "\"";
        // The QR setup call takes email, password and resetToken and answers one security entity.
        assertEquals(1, json(post("/auth/twofactor_enforced/reset/qr", null, setup + "}")).getAsJsonArray("securityEntity").size());
        String otp = backend.state().otpFor("u-kit");
        assertEquals(200, post("/auth/twofactor_enforced/qr/verify", null, setup + ",\"otp\":\"" + otp + "\"}").statusCode());
        // Once set up, login without a code is asked for a second factor, and a fresh code from
        // state lets it in.
        assertEquals("85a2", json(login("kit@harbor.example", "breakwater-9", null)).get("id").getAsString());
        assertEquals(200, login("kit@harbor.example", "breakwater-9", backend.state().otpFor("u-kit")).statusCode());
    }

    @Test
    public void samlCodeIsRedeemedOnceAndOnlyWithItsSecret() throws Exception {
        HttpResponse<String> page = http.send(HttpRequest.newBuilder(URI.create(backend.baseUrl()
                + "/saml/login/harbor-sso?mobile=true&secret=s3cret")).build(), HttpResponse.BodyHandlers.ofString());
        // The page body is "accessToken=" followed by the code, so the prefix is cut off.
        String code = page.body().substring("accessToken=".length());
        String redeem = "{\"accessToken\":\"" + code + "\",\"secret\":\"";
        // A wrong secret is refused, the right one redeems the code, and the same code then fails.
        assertEquals("2bad", json(post("/saml/access_token", null, redeem + "other\"}")).get("id").getAsString());
        assertEquals("u-ada", json(post("/saml/access_token", null, redeem + "s3cret\"}")).get("userId").getAsString());
        assertEquals("2bad", json(post("/saml/access_token", null, redeem + "s3cret\"}")).get("id").getAsString());
    }

    @Test
    public void seededTimesFallInTheAppsDefaultWindows() throws Exception {
        String token = login();
        // Epoch seconds, the unit every window below uses.
        long now = System.currentTimeMillis() / 1000;
        // Four event groups fall within the last 90 days.
        assertEquals(4, json(post("/org/events", token, "{\"organizationId\":\"org-harbor\",\"startTimeSeconds\":"
                + (now - 90 * 86400) + ",\"endTimeSeconds\":" + now + "}")).getAsJsonArray("eventGroups").size());
        // /query answers a bare JSON array, so it is parsed here rather than through json().
        assertEquals(3, JsonParser.parseString(post("/query", token, "{\"deviceId\":\"sen-dock\",\"start\":" + (now - 86400)
                + ",\"end\":" + now + "}").body()).getAsJsonArray().size());
        // faces/timeline_summary answers milliseconds, as FacesTimelineDataSource reads them
        long faceMs = json(post("/faces/timeline_summary", token, "{\"cameraId\":\"cam-gate\",\"startTimeSec\":"
                + (now - 30 * 86400) + "}")).getAsJsonArray("seenPeople").get(0).getAsJsonObject().get("timestamp").getAsLong();
        // Example: with now = 1,000,000 the face must lie after 996,400,000 ms and at or before
        // 1,000,000,000 ms, which is within the last hour.
        assertEquals(true, faceMs > (now - 3600) * 1000 && faceMs <= now * 1000);
    }

    @Test
    public void requestsAreReadAsTheAppSendsThem() throws Exception {
        String token = login();
        long now = System.currentTimeMillis() / 1000;
        // An empty cacheId still gets the latest image.
        HttpResponse<String> latest = send("GET", "/library/latest.jpg?camera=cam-gate&cacheId=", token, null);
        assertEquals(200, latest.statusCode());
        assertEquals("image/jpeg", latest.headers().firstValue("Content-Type").orElse(""));
        assertEquals(200, send("GET", "/library/thumb.jpg?camera=cam-yard&start_ts=" + (now - 60) + "&end_ts=" + now, token, null).statusCode());

        // The shared prefix ends in a comma, so each call appends one filter and the closing
        // brace; an empty cameraIds list puts no camera restriction in the request.
        String people = "{\"cameraIds\":[],\"startTimeSec\":" + (now - 86400) + ",\"endTimeSec\":" + now + ",";
        // Each single filter narrows the detections to exactly one camera.
        assertEquals("[\"cam-lobby\"]", cameras(post("/person_attributes/org/org-harbor", token,
                people + "\"genderFilter\":{\"value\":\"female\",\"confidence\":0.9}}")));
        assertEquals("[\"cam-gate\"]", cameras(post("/person_attributes/org/org-harbor", token,
                people + "\"backpackFilter\":{\"value\":false,\"confidence\":0.9}}")));
        assertEquals("[\"cam-yard\"]", cameras(post("/vehicle_attributes/org/org-harbor", token,
                people + "\"bodyFilter\":{\"value\":\"truck\",\"confidence\":0.5}}")));

        // After the PATCH, the first sensor listed for the org reports the new camera.
        assertEquals(200, send("PATCH", "/devices/sen-dock", token, "{\"cameraId\":\"cam-lobby\"}").statusCode());
        assertEquals("cam-lobby", json(post("/devices/list", token, "{\"organizationId\":\"org-harbor\"}"))
                .getAsJsonArray("sensorDevice").get(0).getAsJsonObject().get("cameraId").getAsString());

        assertEquals(200, post("/camera/manual_zoom", token, "{\"cameraId\":\"cam-yard\",\"position\":70}").statusCode());
        assertEquals(200, post("/camera/autofocus", token, "{\"cameraId\":\"cam-yard\"}").statusCode());
        // motor_status shows the zoom position of 70 and a focus of 50 after autofocus.
        JsonObject motors = json(send("GET", "/_proxy/hls/cam-yard/motor_status?raw=true", token, null));
        assertEquals(70, motors.getAsJsonObject("motors").getAsJsonObject("zoom").get("value").getAsInt());
        assertEquals(50, motors.get("focus").getAsInt());
        // cam-gate gets 404 here while cam-yard answers, so the endpoint answers only for some
        // cameras.
        assertEquals(404, send("GET", "/_proxy/hls/cam-gate/motor_status?raw=true", token, null).statusCode());
    }

    /**
     * Joins each detection's cameraId as its JSON text, quotes included, into a string such as
     * ["cam-lobby"]; no detections give "[]".
     */
    private static String cameras(HttpResponse<String> detections) {
        StringBuilder ids = new StringBuilder();
        json(detections).getAsJsonArray("detectedObjects").forEach(d ->
                ids.append(ids.length() == 0 ? "" : ",").append(d.getAsJsonObject().get("cameraId")));
        return "[" + ids + "]";
    }

    @Test
    public void seededUsersReachTheirOrganisations() throws Exception {
        // The org short name passed at login picks the organization the token works in.
        String max = token("max@harbor.example", "mooring-5", "harbor");
        JsonObject linked = json(send("GET", "/user/linked_accounts", max, null));
        assertEquals(2, linked.getAsJsonArray("linkedAccounts").size());
        assertEquals(2, linked.getAsJsonArray("linkedAccounts").get(0).getAsJsonObject().getAsJsonArray("organizations").size());
        assertEquals("max@quay.example", linked.getAsJsonArray("linkedAccounts").get(1).getAsJsonObject()
                .getAsJsonObject("user").get("email").getAsString());
        // The same credentials with another org short name open that user's other organization.
        String maxInQuay = token("max@harbor.example", "mooring-5", "quay");
        assertEquals("Quay Labs", json(post("/app/init", maxInQuay, "{}")).getAsJsonArray("organizations")
                .get(0).getAsJsonObject().get("name").getAsString());

        // A seeded user with an empty org short name gets an init with no cameras.
        JsonObject empty = json(post("/app/init", token("eve@empty.example", "ballast-2", ""), "{}"));
        assertEquals(0, empty.getAsJsonArray("cameras").size());
        assertEquals(200, post("/auth/assert", token("eve@empty.example", "ballast-2", ""), "{}").statusCode());
        // Another seeded user with an empty org short name is refused by /auth/assert with 403.
        assertEquals(403, post("/auth/assert", token("fay@empty.example", "ballast-3", ""), "{}").statusCode());

        String become = "{\"email\":\"new@harbor.example\"}";
        // An ordinary user may not switch to another account, while the seeded root account may,
        // and gets the new user's id back.
        assertEquals(403, post("/user/become", login(), become).statusCode());
        assertEquals("u-new", json(post("/user/become", token("root@harbor.example", "keel-31", ""), become))
                .get("userId").getAsString());
    }
}

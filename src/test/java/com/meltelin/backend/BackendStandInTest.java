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

/** Checks the backend stand-in itself: sign-in, the token rule, and a change a later read shows. */
public class BackendStandInTest {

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

    private static HttpResponse<String> post(String path, String token, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
                .POST(HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("x-meltelin-auth", token);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject json(HttpResponse<String> response) {
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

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
        assertEquals("24a1", json(r).get("id").getAsString());
    }

    @Test
    public void appInitNeedsTheTokenFromLogin() throws Exception {
        HttpResponse<String> refused = post("/app/init", null, "{}");
        assertEquals(401, refused.statusCode());
        assertEquals("3bad", json(refused).get("id").getAsString());

        JsonObject init = json(post("/app/init", login(), "{}"));
        assertEquals("org-harbor", init.getAsJsonArray("organizations").get(0).getAsJsonObject()
                .get("organizationId").getAsString());
        assertEquals(3, init.getAsJsonArray("cameraGroups").size());
    }

    @Test
    public void renamedSiteShowsInLaterAppInit() throws Exception {
        String token = login();
        assertEquals(200, post("/org/camera_group/modify", token,
                "{\"cameraGroupId\":\"site-yard\",\"name\":\"Container yard\"}").statusCode());
        String names = json(post("/app/init", token, "{}")).getAsJsonArray("cameraGroups").toString();
        assertEquals(true, names.contains("\"name\":\"Container yard\""));
    }
}

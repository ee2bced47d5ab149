/*
 * Runs RestClient against a local JDK HttpServer on a loopback port. The handler echoes the
 * method, query, body and Cookie header, joined by single spaces, so each assertion reads exactly
 * what the client sent. A refused or failed call yields a fixed text instead of the echo. Each
 * test gets a fresh server, started before it and stopped after it.
 */
package com.huawei.acceptance.libcommon.util.httpclient;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class RestClientTest {
    private HttpServer server;

    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS choose a free port; base is built from the bound address once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Echoes method, query and body; any path under /bad is refused.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                body.transferTo(in);
            }
            // A missing query or Cookie header prints as "null" and an empty body as nothing. For
            // example, a GET with query page=2 gives "GET page=2  null", with two spaces.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                + in.toString(StandardCharsets.UTF_8.name()) + " " + exchange.getRequestHeaders().getFirst("Cookie"))
                .getBytes(StandardCharsets.UTF_8);
            // The length given is the UTF-8 byte count, which must match what is written to the
            // body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/bad") ? 400 : 200,
                answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Supplies the JSON text and a query suffix; getHttpEntity returns null, so only these two
     * strings carry data.
     */
    private static RequestEntity entity(String json, String query) {
        return new RequestEntity() {
            @Override
            public String getStringEntity() {
                return json;
            }

            @Override
            public String getConditionUrl() {
                return query;
            }

            @Override
            public HttpEntity getHttpEntity() {
                return null;
            }
        };
    }

    @Test
    public void sendsTheRequestAndHandsBackTheAnswer() {
        assertEquals("POST null {\"a\":1} sid=1",
            RestClient.request(RestType.POST, base + "/rest", entity("{\"a\":1}", null), "sid=1"));
        // The "?page=2" suffix is joined to the URL; the server's getQuery drops the '?', and a
        // GET sends no body and no cookie here.
        assertEquals("GET page=2  null", RestClient.execute(RestType.GET, base + "/rest", entity(null, "?page=2")));
    }

    @Test
    public void refusedAndUnreachableRequestsGiveTheirMarks() {
        // The 400 answer to a /bad path comes back as "Bad Request", not as the echoed text.
        assertEquals("Bad Request", RestClient.request(RestType.POST, base + "/bad", entity("{}", null)));
        // Once the server stops, the next connection fails, and the client reports that as
        // "Exception".
        server.stop(0);
        assertEquals("Exception", RestClient.request(RestType.POST, base + "/rest", entity("{}", null)));
    }
}

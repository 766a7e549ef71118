package com.fenritra.housingloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.route.AppProviderImpl;

import unnamed.BasicNameValuePair;
import unnamed.HttpException;
import unnamed.NameValuePair;
import unnamed.NetworkClient;
import unnamed.ProviderLocator;
import unnamed.ServerUrls;
import unnamed.UrlConfig;

/**
 * The start of the base layer as ApplicationContext runs it (BaseApplication with ARouter, then
 * the URL setting and the shared client), against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerStartTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        new BaseApplication(RuntimeEnvironment.getApplication(), 0, false, 0L, 0L, null) {
            @Override
            public String getApplicationId() {
                return "com.fenritra.housingloan";
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        };
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = String.valueOf(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(UrlConfig.SERVER_URL_PROPERTY, base + "/");
        UrlConfig.configure(false, false);
        NetworkClient.init(new ArrayList<>());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(UrlConfig.SERVER_URL_PROPERTY);
    }

    @Test
    public void theAppProviderIsFoundThroughARouter() {
        assertTrue(ProviderLocator.getAppProvider() instanceof AppProviderImpl);
    }

    @Test
    public void serverUrlsFollowTheServerSetting() {
        assertEquals(base + "/count/upload", ServerUrls.getInstance().getCountUploadUrl());
        assertEquals(base, UrlConfig.apiFenritraUrl);
    }

    @Test
    public void postFormSendsTheParamsInTheQuery() throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("from", "CNY"));
        params.add(new BasicNameValuePair("to", "USD"));
        assertEquals("from=CNY&to=USD", NetworkClient.getInstance().postForm(UrlConfig.apiFenritraUrl + "/echo", params));
    }

    @Test
    public void aServerErrorBecomesHttpExceptionWithTheCode() {
        try {
            NetworkClient.getInstance().postForm(base + "/fail", new ArrayList<NameValuePair>());
            fail();
        } catch (HttpException e) {
            assertEquals("网络不稳定,请稍候重试,错误码:500", e.getMessage());
        }
    }
}

package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.standin.Reply;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.util.Md5Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** How the network layer hands the server's answers to a callback. */
public class ResponseRulesTest extends ServerTestBase {

    @Test
    public void serviceErrorGivesTheServersMessage() {
        // A wrong password gets the server's error text in onFailure and nothing in onSuccess.
        Recorder r = post("http://www.shop.example/app/login", "username", MOBILE, "password", Md5Utils.md5("wrong1"));
        assertEquals("密码错误", r.failure);
        assertNull(r.result);
    }

    @Test
    public void badStatusOrEmptyBodyGivesEmptyMessage() {
        // An unknown page and a 200 answer with a zero-byte JSON body both reach onFailure with an
        // empty string.
        assertEquals("", post("http://www.shop.example/app/no_such_page").failure);
        server.route("/test/empty", req -> Reply.raw(200, "application/json", new byte[0]));
        assertEquals("", post("https://www.shop.example/test/empty").failure);
    }

    @Test
    public void getParamValueArrivesWhole() {
        // A one-element array lets the route lambda hand the value back.
        String[] got = new String[1];
        server.route("/test/echo", req -> {
            got[0] = req.param("q");
            return Reply.ok(null);
        });
        Recorder r = new Recorder();
        new ApiRequest.Builder(RuntimeEnvironment.getApplication()).url("http://www.shop.example/test/echo?x=1")
                .param("q", "a&b=c#d").callback(r).get();
        idleUntil(() -> r.finished);
        assertEquals("a&b=c#d", got[0]);
    }

    @Test
    public void setCookieSessionReachesOnMessageAndStays() {
        Recorder r = post("http://www.shop.example/app/login", "username", MOBILE, "password", Md5Utils.md5(PASSWORD));
        // The session comes to onMessage as PHPSESSID and its id; Recorder stores it as login
        // does.
        assertTrue(r.message.matches("PHPSESSID=\\w+"));
        assertTrue(server.isLive(r.message.substring("PHPSESSID=".length())));
        // the login answer itself keeps the session it just gave
        assertEquals(r.message, SessionStore.getInstance().loadSession());
        assertNull(r.failure);
    }
}

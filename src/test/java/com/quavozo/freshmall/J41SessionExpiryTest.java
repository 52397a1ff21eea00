/*
 * Checks how a POST answer affects the stored session. An unknown session cookie clears the
 * session and the stored user, resets the badge and posts an overdue event. A plain answer from
 * another server, or a request with the live session, leaves everything in place. Events records
 * what the default EventBus delivers; it is registered before each test and unregistered after it.
 * The assertions follow post directly, so they assume its effects are complete when it returns.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.holder.SessionOverdueEvent;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;

import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import java.net.InetSocketAddress;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J41: an answer for a session the server no longer knows signs the app out. */
public class J41SessionExpiryTest extends ServerTestBase {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test starts with a fresh
     * recorder: badge null and overdue false.
     */
    private final Events events = new Events();

    public static class Events {
        /**
         * Stays null until an IntHolder is delivered, so liveSessionStays can prove that no badge
         * event was posted at all.
         */
        public Integer badge;
        public boolean overdue;

        @Subscribe
        public void onBadge(IntHolder number) {
            badge = number.value;
        }

        @Subscribe
        public void onOverdue(SessionOverdueEvent event) {
            overdue = true;
        }
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void unknownSessionSignsOut() {
        signIn(MOBILE);
        // Replaces the signed-in session with a value the server does not know, so the next
        // request is answered as an expired session.
        SessionStore.getInstance().saveSession("PHPSESSID=forgotten");
        post("http://www.shop.example/app/index", "city_id", "28");
        assertTrue(SessionStore.getInstance().isSessionEmpty());
        assertNull(UserStore.getInstance().loadUser());
        // The badge can only become 0 through onBadge, so sign-out must have posted an IntHolder
        // holding 0.
        assertEquals(Integer.valueOf(0), events.badge);
        assertTrue(events.overdue);
    }

    @Test
    public void answerWithoutOverdueHeaderKeepsTheSession() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress. The
        // answer is a success body with no overdue header.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] body = "{\"status\":1,\"msg\":\"ok\"}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        signIn(MOBILE);
        // The request is sent while signed in, so only the answer could clear the session. The
        // server is stopped only after the call returns, so it stays reachable for the whole
        // request.
        post("http://127.0.0.1:" + other.getAddress().getPort() + "/");
        other.stop(0);
        assertFalse(SessionStore.getInstance().isSessionEmpty());
        assertFalse(events.overdue);
    }

    @Test
    public void liveSessionStays() {
        signIn(MOBILE);
        String session = SessionStore.getInstance().loadSession();
        assertNotNull(post("http://www.shop.example/app/cart", "city_id", "28").result);
        // The session must be the same string, not merely still present.
        assertEquals(session, SessionStore.getInstance().loadSession());
        assertEquals(1, UserStore.getInstance().loadUser().user_id);
        assertNull(events.badge);
        assertFalse(events.overdue);
    }
}

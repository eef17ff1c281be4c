/*
 * Checks the four bot calls of NetwordUtils against an in-process HTTP server on a free loopback
 * port. Each test registers fixed pages with page(), calls a NetwordUtils method with the server's
 * base URL, and then checks both the returned string and the request log, which shows what the
 * call actually sent. A new server is created before each test and stopped after it, and JUnit
 * makes a new instance per test, so the log and the registered paths do not carry over between
 * tests.
 */
package braromex.gpaddychat;

import static org.junit.Assert.assertEquals;

import braromex.gpaddychat.enums.Bot;
import braromex.gpaddychat.utils.NetwordUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * NetwordUtils' bot calls against a local HTTP server: each path answers a fixed page, and every
 * request is recorded as "METHOD path body".
 */
public class NetwordUtilsTest {

    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server's handler threads append to it while the test thread reads
     * it; entries follow request order, for example "POST /talk input=hi".
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each handler answers every method with the same status and body, after reading the whole
     * request body so it can be logged; the declared length is the UTF-8 byte count, not the char
     * count, so multibyte text is framed correctly.
     */
    private void page(String path, int status, String body) {
        server.createContext(path, exchange -> {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + sent);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back after start to build
        // base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void botIdIsTheFirstGroupOrTheWholeMatchOfThePattern() {
        page("/start", 200, "<a href=\"/chat?botid=ab12cd\">talk</a>");
        // A pattern with a group yields group 1, a pattern without one yields the whole match, and
        // no match yields an empty string rather than null.
        assertEquals("ab12cd", NetwordUtils.getBotIdFromUrl(base + "/start", "botid=(\\w+)"));
        assertEquals("botid=ab12cd", NetwordUtils.getBotIdFromUrl(base + "/start", "botid=\\w+"));
        assertEquals("", NetwordUtils.getBotIdFromUrl(base + "/start", "custid=(\\w+)"));
        // The id lookup is a GET with an empty body, which is why the entry ends in a space.
        assertEquals("GET /start ", requests.get(0));
    }

    @Test
    public void variableIsTheHiddenInputsNameAndEncodedValue() {
        page("/bot", 200, "<form><input type=\"text\" name=\"input\" value=\"\">"
                + "<input type=\"hidden\" name=\"botcust2\" value=\"c 1&2\"></form>");
        page("/plain", 200, "<form><input type=\"text\" name=\"input\"></form>");
        // Only the hidden input counts: its name and value are joined as a form pair with the
        // value form-encoded, so "c 1&2" becomes "c+1%262".
        assertEquals("botcust2=c+1%262", NetwordUtils.getVariablenameVariable(base + "/bot"));
        assertEquals("", NetwordUtils.getVariablenameVariable(base + "/plain"));
    }

    @Test
    public void contentFromBotPostsTheTextAndAnswersTheBotsLastLine() {
        page("/talk", 200, "<html><b>You:</b> hi there<br>\r\n<b>Emma:</b> Hello<br/>"
                + "<b>Emma:</b> Fish &amp; chips? I&#39;m &quot;fine&quot;<br>\n<p>Powered by bots</p></html>");
        // The expected reply is the text of the last line credited to the bot, with the entities
        // for &, ' and " decoded; the bot's earlier "Hello" line is passed over.
        assertEquals("Fish & chips? I'm \"fine\"", NetwordUtils.getContentFromBot(base + "/talk", "botcust2=c1", "hi there",
                Bot.AUDREY, null));
        // The body is the form-encoded input, then & and the variable pair exactly as passed.
        assertEquals("POST /talk input=hi+there&botcust2=c1", requests.get(0));
        // a bot the page does not name, or none: the page's last line
        assertEquals("Powered by bots", NetwordUtils.getContentFromBot(base + "/talk", "", "hi", Bot.MIKE, null));
        // With an empty variable nothing is appended, not even a trailing &.
        assertEquals("POST /talk input=hi", requests.get(1));
    }

    @Test
    public void contentFromTeacherIsTheLastLineOfItsPage() {
        // No bot label is involved: the expected reply is the page's last text once tags are
        // stripped.
        page("/teacher", 200, "<div>You: ask me a question</div><div>What is your favourite colour?</div>");
        assertEquals("What is your favourite colour?",
                NetwordUtils.getContentFromBotTeacher(base + "/teacher", "botcust2=t9", "ask me a question"));
        assertEquals("POST /teacher input=ask+me+a+question&botcust2=t9", requests.get(0));
    }

    @Test
    public void everyBotCallAnswersEmptyOnFailure() {
        // This 500 body contains a hidden input, a botid match and a bot line, so any non-empty
        // result would show the status was ignored.
        page("/broken", 500, "<input type=\"hidden\" name=\"v\" value=\"1\">botid=x1 Emma: hello");
        // Four failures: a 500 answer, a path with no handler (the server answers 404), a port
        // expected to refuse connections, and an empty URL.
        for (String url : new String[] {base + "/broken", base + "/missing", "http://127.0.0.1:1/down", ""}) {
            assertEquals(url, "", NetwordUtils.getBotIdFromUrl(url, "botid=(\\w+)"));
            assertEquals(url, "", NetwordUtils.getVariablenameVariable(url));
            assertEquals(url, "", NetwordUtils.getContentFromBot(url, "v=1", "hello", Bot.AUDREY, null));
            assertEquals(url, "", NetwordUtils.getContentFromBotTeacher(url, "v=1", "hello"));
        }
    }
}

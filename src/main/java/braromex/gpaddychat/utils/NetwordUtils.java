package braromex.gpaddychat.utils;

import android.content.Context;

import braromex.gpaddychat.R;
import braromex.gpaddychat.enums.Bot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * HTTP calls to the translate server and to the chat bots. Every call answers "" when the server
 * cannot be reached or the answer has not the expected form.
 */
public class NetwordUtils {

    public static final int TIMEOUT = 10000;
    private static final Pattern HIDDEN_INPUT = Pattern.compile(
            "<input[^>]*type=\"hidden\"[^>]*name=\"([^\"]+)\"[^>]*value=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    /**
     * Translates text from one language code to another through the server named by the
     * translate_server_url setting. The reply body is read as ISO-8859-1, one char a byte: the
     * callers decode those bytes again as UTF-8.
     */
    public static String translateQuickGoogle(Context context, String text, String from, String to) {
        try {
            String url = context.getString(R.string.translate_server_url)
                    + "?sl=" + URLEncoder.encode(from, "UTF-8")
                    + "&tl=" + URLEncoder.encode(to, "UTF-8")
                    + "&q=" + URLEncoder.encode(text, "UTF-8");
            JSONArray segments = new JSONArray(request(url, null, StandardCharsets.ISO_8859_1)).getJSONArray(0);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < segments.length(); i++) {
                result.append(segments.getJSONArray(i).getString(0));
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The bot id found by pattern in the page at url: its first group, or the whole match when
     * the pattern has no group.
     */
    public static String getBotIdFromUrl(String url, String pattern) {
        try {
            Matcher matcher = Pattern.compile(pattern).matcher(request(url, null, StandardCharsets.UTF_8));
            if (pattern.length() != 0 && matcher.find()) {
                return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The conversation variable that the bot page at url hands out, as "name=value" from its
     * hidden input.
     */
    public static String getVariablenameVariable(String url) {
        try {
            Matcher matcher = HIDDEN_INPUT.matcher(request(url, null, StandardCharsets.UTF_8));
            if (matcher.find()) {
                return matcher.group(1) + "=" + URLEncoder.encode(matcher.group(2), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends text to the bot at url and answers the bot's line: the last line of the reply page
     * that starts with the bot's name and a colon, without them. With Bot.NONE, or when no line
     * names the bot, the last line of the page.
     */
    public static String getContentFromBot(String url, String variable, String text, Bot bot, Context context) {
        String page = talk(url, variable, text);
        String name = bot.getUserName() + ":";
        String answer = "";
        String named = null;
        for (String line : page.split("\n")) {
            line = line.trim();
            if (line.length() == 0) {
                continue;
            }
            answer = line;
            if (bot != Bot.NONE && line.regionMatches(true, 0, name, 0, name.length())) {
                named = line.substring(name.length()).trim();
            }
        }
        return named != null ? named : answer;
    }

    /**
     * Sends text to the teacher bot at url and answers the last line of its reply page.
     */
    public static String getContentFromBotTeacher(String url, String variable, String text) {
        return getContentFromBot(url, variable, text, Bot.NONE, null);
    }

    /**
     * Posts the text with the conversation variable and answers the reply page as plain text
     * lines, or "" on failure.
     */
    private static String talk(String url, String variable, String text) {
        try {
            String form = "input=" + URLEncoder.encode(text, "UTF-8");
            if (variable.length() != 0) {
                form += "&" + variable;
            }
            String page = request(url, form, StandardCharsets.UTF_8);
            page = page.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n");
            return TAG.matcher(page).replaceAll("")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * GET, or POST of a form when form is not null; the body decoded with charset.
     */
    private static String request(String url, String form, Charset charset) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    body.write(buffer, 0, length);
                }
                return new String(body.toByteArray(), charset);
            }
        } finally {
            connection.disconnect();
        }
    }
}

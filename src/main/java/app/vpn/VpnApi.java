package app.vpn;

import A.o0_2;

import I1.j_2;
import I1.p_2;
import I1.q_2;
import I1.r_2;
import I1.t_2;
import I1.u_2;
import I1.x_2;
import I1.y_2;

import M1.i_2;

import Q1.l_2;

import e1.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import q1.g_2;

import y1.e_2;

/**
 * Every method rethrows any failure unchecked through rethrow, so callers need a broad catch even
 * for checked exceptions.
 */
public abstract class VpnApi {
    public static final p_2 JSON;
    public static final r_2 httpClient;

    static {
        Pattern pattern = p_2.c;
        JSON = l_2.v("application/json; charset=utf-8");
        // One shared client, built once, with 20 s and 30 s limits; fetchPublicIp builds its own
        // instead.
        q_2 builder = new q_2();
        TimeUnit unit = TimeUnit.SECONDS;
        g_2.e(unit, "unit");
        builder.s = J1.c_2.b(20L, unit);
        builder.t = J1.c_2.b(30L, unit);
        httpClient = new r_2(builder);
    }

    /**
     * Returns the raw body text. A non-success status throws with the status code and body, and a
     * missing body throws "empty config".
     */
    public static String fetchConfig(String token) {
        try {
            g_2.e(token, "token");
            t_2 requestBuilder = new t_2();
            requestBuilder.i("https://api.service.example/v1/config");
            requestBuilder.f("Authorization", "Bearer " + token);
            requestBuilder.h("GET", null);
            u_2 request = requestBuilder.c();
            r_2 httpClient2 = httpClient;
            httpClient2.getClass();
            x_2 response = new i_2(httpClient2, request).c();
            String text;
            try {
                boolean successful = response.b();
                y_2 body = response.j;
                if (!successful) {
                    String message = "API " + response.g + ": " + (body != null ? body.d() : "");
                    throw new IllegalStateException(message);
                }
                if (body == null) {
                    throw new IllegalStateException("empty config");
                }
                text = body.d();
            } catch (Throwable e) {
                l_2.l(response, e);
                throw e;
            }
            l_2.l(response, null);
            return text;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The body is read before the status check so that the error message can include it. An empty
     * body on success makes JSONArray throw, as does any element that is not an object.
     */
    public static ArrayList fetchNodes(String token) {
        try {
            g_2.e(token, "token");
            t_2 requestBuilder = new t_2();
            requestBuilder.i("https://api.service.example/v1/nodes");
            requestBuilder.f("Authorization", "Bearer " + token);
            requestBuilder.h("GET", null);
            u_2 request = requestBuilder.c();
            r_2 httpClient2 = httpClient;
            httpClient2.getClass();
            x_2 response = new i_2(httpClient2, request).c();
            ArrayList list;
            try {
                y_2 body = response.j;
                String text = body != null ? body.d() : null;
                if (text == null) {
                    text = "";
                }
                if (!response.b()) {
                    String message = ("API " + response.g + ": " + text).toString();
                    throw new IllegalStateException(message);
                }
                JSONArray arr = new JSONArray(text);
                list = new ArrayList(arr.length());
                int n = arr.length();
                int i = 0;
                while (i < n) {
                    JSONObject obj = arr.getJSONObject(i);
                    String optString = obj.optString("id");
                    g_2.d(optString, "optString(...)");
                    String optString2 = obj.optString("name");
                    g_2.d(optString2, "optString(...)");
                    String optString3 = obj.optString("country");
                    g_2.d(optString3, "optString(...)");
                    String optString4 = obj.optString("host");
                    g_2.d(optString4, "optString(...)");
                    // Absent text fields become "" through optString; a port that is absent or not
                    // numeric becomes 443.
                    int optInt = obj.optInt("port", 443);
                    list.add(new VpnNode(optString, optString2, optString3, optString4, optInt));
                    i++;
                }
            } catch (Throwable e) {
                l_2.l(response, e);
                throw e;
            }
            l_2.l(response, null);
            return list;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Uses a throwaway client with 8 s, 8 s and 12 s limits and tries three endpoints in order.
     * The first usable reply wins.
     */
    public static String fetchPublicIp() {
        try {
            // Evict pooled connections of the shared client.
            httpClient.e.v();
            q_2 builder = new q_2();
            TimeUnit unit = TimeUnit.SECONDS;
            g_2.e(unit, "unit");
            builder.s = J1.c_2.b(8L, unit);
            builder.t = J1.c_2.b(8L, unit);
            builder.r = J1.c_2.b(12L, unit);
            builder.f = false;
            r_2 client = new r_2(builder);
            j_2 dispatcher = client.d;
            o0_2 connectionPool = client.e;
            // The timestamp makes the first URL differ on every call, alongside the no-cache
            // header.
            List<String> endpoints = m_2.g0(new String[]{"https://api.ipify.org?t=" + System.currentTimeMillis(),
                    "https://icanhazip.com", "https://ifconfig.me/ip"});
            Exception last = null;
            try {
                Iterator it = endpoints.iterator();
                while (it.hasNext()) {
                    String endpoint = (String) it.next();
                    try {
                        t_2 requestBuilder = new t_2();
                        requestBuilder.i(endpoint);
                        requestBuilder.h("GET", null);
                        requestBuilder.f("User-Agent", "ExampleApp");
                        requestBuilder.f("Cache-Control", "no-cache");
                        u_2 request = requestBuilder.c();
                        x_2 response = new i_2(client, request).c();
                        String normalized;
                        try {
                            y_2 body = response.j;
                            String body2 = body != null ? e_2.A(body.d()).toString() : null;
                            if (body2 == null) {
                                body2 = "";
                            }
                            // A reply counts only on success with 1 to 63 characters; anything
                            // else yields null and moves on to the next endpoint.
                            if (response.b() && body2.length() > 0 && body2.length() < 64) {
                                // Only the first line of the reply is used.
                                x1.f_2 lines = e_2.s(body2);
                                Iterator lineIterator = ((x1.g_2) lines.c).iterator();
                                if (!lineIterator.hasNext()) {
                                    throw new NoSuchElementException("Sequence is empty.");
                                }
                                normalized = normalizeIp((String) ((p1.c_2) lines.b).g(lineIterator.next()));
                            } else {
                                normalized = null;
                            }
                        } catch (Throwable e) {
                            l_2.l(response, e);
                            throw e;
                        }
                        l_2.l(response, null);
                        if (normalized != null) {
                            return normalized;
                        }
                    } catch (Exception exc) {
                        last = exc;
                    }
                }
                if (last != null) {
                    throw last;
                }
                // Reached only when every endpoint answered but none gave a usable reply.
                throw new IllegalStateException("IP lookup failed");
            } finally {
                connectionPool.v();
                ((ThreadPoolExecutor) dispatcher.a()).shutdown();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Missing keys fall back to "ExampleApp", "beta" and "". An empty body on success makes
     * JSONObject throw.
     */
    public static MeResult fetchAccount(String token) {
        try {
            g_2.e(token, "token");
            t_2 requestBuilder = new t_2();
            requestBuilder.i("https://api.service.example/v1/me");
            requestBuilder.f("Authorization", "Bearer " + token);
            requestBuilder.h("GET", null);
            u_2 request = requestBuilder.c();
            r_2 httpClient2 = httpClient;
            httpClient2.getClass();
            x_2 response = new i_2(httpClient2, request).c();
            MeResult meResult;
            try {
                y_2 body = response.j;
                String text = body != null ? body.d() : null;
                if (text == null) {
                    text = "";
                }
                if (!response.b()) {
                    String message = ("API " + response.g + ": " + text).toString();
                    throw new IllegalStateException(message);
                }
                JSONObject obj = new JSONObject(text);
                String displayName = obj.optString("display_name", "ExampleApp");
                g_2.d(displayName, "optString(...)");
                String status = obj.optString("status", "beta");
                g_2.d(status, "optString(...)");
                String uuid = obj.optString("uuid", "");
                g_2.d(uuid, "optString(...)");
                meResult = new MeResult(displayName, status, uuid);
            } catch (Throwable e) {
                l_2.l(response, e);
                throw e;
            }
            l_2.l(response, null);
            return meResult;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String normalizeIp(String raw) {
        g_2.e(raw, "raw");
        // Locale.ROOT keeps the result independent of the device locale. Lower-casing first means
        // the "::ffff:" argument meets lower-case text whatever the input case.
        String lowerCase = e_2.A(raw).toString().toLowerCase(Locale.ROOT);
        g_2.d(lowerCase, "toLowerCase(...)");
        return e_2.u(lowerCase, "::ffff:");
    }

    public static String countryName(VpnNode node) {
        g_2.e(node, "node");
        String country = node.country;
        String cc = e_2.A(country).toString();
        Locale locale = Locale.ROOT;
        // Code matching ignores case and surrounding input form; "GB" and "UK" give the same name.
        String cc2 = cc.toUpperCase(locale);
        g_2.d(cc2, "toUpperCase(...)");
        // A known country code yields the localized country name alone.
        switch (cc2) {
            case "DE":
                return "Германия";
            case "EE":
                return "Эстония";
            case "FI":
                return "Финляндия";
            case "FR":
                return "Франция";
            case "GB":
                return "Великобритания";
            case "GR":
                return "Греция";
            case "LT":
                return "Литва";
            case "LV":
                return "Латвия";
            case "NL":
                return "Нидерланды";
            case "PL":
                return "Польша";
            case "SE":
                return "Швеция";
            case "UK":
                return "Великобритания";
            case "US":
                return "США";
            default:
                break;
        }
        String cc4 = e_2.A(country).toString().toUpperCase(locale);
        g_2.d(cc4, "toUpperCase(...)");
        String country2;
        switch (cc4) {
            case "DE":
                country2 = "Германия";
                break;
            case "EE":
                country2 = "Эстония";
                break;
            case "FI":
                country2 = "Финляндия";
                break;
            case "FR":
                country2 = "Франция";
                break;
            case "GB":
                country2 = "Великобритания";
                break;
            case "GR":
                country2 = "Греция";
                break;
            case "LT":
                country2 = "Литва";
                break;
            case "LV":
                country2 = "Латвия";
                break;
            case "NL":
                country2 = "Нидерланды";
                break;
            case "PL":
                country2 = "Польша";
                break;
            case "SE":
                country2 = "Швеция";
                break;
            case "UK":
                country2 = "Великобритания";
                break;
            case "US":
                country2 = "США";
                break;
            default:
                country2 = null;
                break;
        }
        String name = node.name;
        if (!e_2.q(name) && country2 != null) {
            return name + " · " + country2;
        }
        if (country2 != null) {
            return country2;
        }
        // For an unknown code the fallback order is the node name, then the upper-cased code, then
        // "VPN".
        String str = !e_2.q(name) ? name : !e_2.q(cc4) ? cc4 : "VPN";
        return str;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so a checked exception passes through
        // undeclared. The method never returns; callers write "throw rethrow(...)" only to end the
        // branch.
        throw (T) thrown;
    }
}

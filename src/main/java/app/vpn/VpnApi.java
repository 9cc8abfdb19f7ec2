/*
 * Calls the VPN service's HTTP API and formats node data for display. The config, node-list and
 * account calls share one static OkHttp client, send the token as a Bearer header and block on
 * execute(). Each of them reads the whole body, turns a non-2xx reply into IllegalStateException
 * carrying the code and body, and closes the response on both success and failure. The public IP
 * lookup instead builds a short-lived client that tries three echo services in turn. Every request
 * on either client passes through redirect, and checked exceptions leave unwrapped through
 * rethrow.
 */
package app.vpn;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.sequences.Sequence;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import q1.g_2;

import kotlin.text.StringsKt;

public abstract class VpnApi {
    /**
     * JSON media type with a UTF-8 charset, built once at class load.
     */
    public static final MediaType jsonMediaType;
    /**
     * Shared client for the service API calls; reusing one instance shares its connection pool and
     * threads across calls.
     */
    public static final OkHttpClient httpClient;

    static {
        jsonMediaType = MediaType.get("application/json; charset=utf-8");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        g_2.e(unit, "unit");
        // Connect timeout is 20 s and read timeout is 30 s. No overall call timeout is set, so a
        // slow reply that keeps trickling in is bounded only per read.
        builder.connectTimeout(20L, unit);
        builder.readTimeout(30L, unit);
        // Registered as an application interceptor, so redirect rewrites the URL once per call
        // before any connection is made.
        httpClient = builder.addInterceptor(VpnApi::redirect).build();
    }

    /**
     * With the system property garsalio.api set (e.g. http://127.0.0.1:8080), every request goes
     * to that scheme, host and port instead, path and query unchanged.
     */
    static Response redirect(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        // The property is read on every request, so changing it takes effect for the next call
        // without rebuilding either client.
        String api = System.getProperty("garsalio.api");
        Request request = chain.request();
        if (api == null || api.isEmpty()) {
            return chain.proceed(request);
        }
        // HttpUrl.get throws IllegalArgumentException when the property is not a valid http or
        // https URL, which fails that call. port() gives the scheme default when none is written,
        // so a value without a port goes to 80 or 443.
        HttpUrl target = HttpUrl.get(api);
        // Only scheme, host and port are taken from the property; any path it contains is ignored.
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    public static String fetchConfig(String token) {
        try {
            g_2.e(token, "token");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.service.example/v1/config");
            requestBuilder.header("Authorization", "Bearer " + token);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            Response response = httpClient.newCall(request).execute();
            String text;
            try {
                boolean successful = response.isSuccessful();
                ResponseBody body = response.body();
                if (!successful) {
                    // On failure the body is still read, so the message reads "API <code>: <body
                    // text>", for example "API 401: " followed by the server's reply.
                    String message = "API " + response.code() + ": " + (body != null ? body.string() : "");
                    throw new IllegalStateException(message);
                }
                // A 2xx reply with no body is treated as an error rather than as an empty config.
                if (body == null) {
                    throw new IllegalStateException("empty config");
                }
                // The config is returned as raw, unparsed body text.
                text = body.string();
            } catch (Throwable e) {
                // closeFinally closes the response and attaches any failure of close itself to e
                // as a suppressed exception, so the original error is the one rethrown.
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            CloseableKt.closeFinally(response, null);
            return text;
        } catch (Throwable thrown) {
            // rethrow lets a checked IOException from execute() or string() leave this method
            // unwrapped, even though the method declares none.
            throw rethrow(thrown);
        }
    }

    public static ArrayList fetchNodes(String token) {
        try {
            g_2.e(token, "token");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.service.example/v1/nodes");
            requestBuilder.header("Authorization", "Bearer " + token);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            Response response = httpClient.newCall(request).execute();
            ArrayList list;
            try {
                ResponseBody body = response.body();
                // The body is read before the status check so that the error message can include
                // it; a missing body becomes empty text.
                String text = body != null ? body.string() : null;
                if (text == null) {
                    text = "";
                }
                if (!response.isSuccessful()) {
                    String message = "API " + response.code() + ": " + text;
                    throw new IllegalStateException(message);
                }
                // The body must be a JSON array. An object or empty text makes the JSONArray
                // constructor throw JSONException, and an empty array yields an empty list.
                JSONArray arr = new JSONArray(text);
                list = new ArrayList(arr.length());
                int n = arr.length();
                int i = 0;
                while (i < n) {
                    // getJSONObject throws if an element is not an object, which fails the whole
                    // fetch; missing string keys become empty strings through optString.
                    JSONObject obj = arr.getJSONObject(i);
                    String optString = obj.optString("id");
                    g_2.d(optString, "optString(...)");
                    String optString2 = obj.optString("name");
                    g_2.d(optString2, "optString(...)");
                    String optString3 = obj.optString("country");
                    g_2.d(optString3, "optString(...)");
                    String optString4 = obj.optString("host");
                    g_2.d(optString4, "optString(...)");
                    // A missing or non-numeric port defaults to 443, and the list keeps the
                    // server's array order.
                    int optInt = obj.optInt("port", 443);
                    list.add(new VpnNode(optString, optString2, optString3, optString4, optInt));
                    i++;
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            CloseableKt.closeFinally(response, null);
            return list;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String fetchPublicIp() {
        try {
            // Evict pooled connections of the shared client.
            httpClient.connectionPool().evictAll();
            // A separate client with tight limits: 8 s connect and read, 12 s for the whole call,
            // and no retry after a connection failure. Each endpoint therefore fails fast, and the
            // loop moves on.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            g_2.e(unit, "unit");
            builder.connectTimeout(8L, unit);
            builder.readTimeout(8L, unit);
            builder.callTimeout(12L, unit);
            builder.retryOnConnectionFailure(false);
            // It still goes through redirect, so with the property set, all three lookups go to
            // the same override host.
            OkHttpClient client = builder.addInterceptor(VpnApi::redirect).build();
            Dispatcher dispatcher = client.dispatcher();
            ConnectionPool connectionPool = client.connectionPool();
            // Endpoints are tried in this order; the first gets the current time as a query
            // parameter, so each lookup uses a distinct URL.
            List<String> endpoints = ArraysKt.asList(new String[]{"https://api.ipify.org?t=" + System.currentTimeMillis(),
                    "https://icanhazip.com", "https://ifconfig.me/ip"});
            // Holds the most recent exception; a later endpoint's failure replaces an earlier one.
            Exception last = null;
            try {
                Iterator it = endpoints.iterator();
                while (it.hasNext()) {
                    String endpoint = (String) it.next();
                    try {
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(endpoint);
                        requestBuilder.method("GET", null);
                        requestBuilder.header("User-Agent", "ExampleApp");
                        requestBuilder.header("Cache-Control", "no-cache");
                        Request request = requestBuilder.build();
                        Response response = client.newCall(request).execute();
                        String normalized;
                        try {
                            ResponseBody body = response.body();
                            String body2 = body != null ? StringsKt.trim(body.string()).toString() : null;
                            if (body2 == null) {
                                body2 = "";
                            }
                            // A reply counts only if the status is 2xx and the trimmed body has 1
                            // to 63 characters; anything else moves on to the next endpoint
                            // without recording an exception.
                            if (response.isSuccessful() && body2.length() > 0 && body2.length() < 64) {
                                // Only the first line of the reply is used.
                                Sequence<String> lines = StringsKt.lineSequence(body2);
                                Iterator<String> lineIterator = lines.iterator();
                                if (!lineIterator.hasNext()) {
                                    throw new NoSuchElementException("Sequence is empty.");
                                }
                                normalized = normalizeIp(lineIterator.next());
                            } else {
                                normalized = null;
                            }
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(response, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(response, null);
                        // Returns the first usable answer, and the remaining endpoints are not
                        // contacted.
                        if (normalized != null) {
                            return normalized;
                        }
                    } catch (Exception exc) {
                        // Catches any Exception from this endpoint alone, including IOException
                        // and timeouts, and continues the loop; an Error is not caught here.
                        last = exc;
                    }
                }
                // If any endpoint threw, the last such exception is rethrown; if all answered but
                // none usably, IllegalStateException follows. For example: the first times out,
                // the second returns 500, the third returns a 200-character page; the timeout is
                // rethrown.
                if (last != null) {
                    throw last;
                }
                throw new IllegalStateException("IP lookup failed");
            } finally {
                // Runs on both return and throw, releasing the temporary client's pooled
                // connections and shutting down its dispatcher executor.
                connectionPool.evictAll();
                ((ThreadPoolExecutor) dispatcher.executorService()).shutdown();
            }
        } catch (Throwable thrown) {
            // Passes checked exceptions from the lookup on unwrapped, as in the other fetch
            // methods.
            throw rethrow(thrown);
        }
    }

    public static MeResult fetchAccount(String token) {
        try {
            g_2.e(token, "token");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.service.example/v1/me");
            requestBuilder.header("Authorization", "Bearer " + token);
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            Response response = httpClient.newCall(request).execute();
            MeResult meResult;
            try {
                ResponseBody body = response.body();
                String text = body != null ? body.string() : null;
                if (text == null) {
                    text = "";
                }
                if (!response.isSuccessful()) {
                    String message = "API " + response.code() + ": " + text;
                    throw new IllegalStateException(message);
                }
                JSONObject obj = new JSONObject(text);
                // Missing keys fall back to "ExampleApp", "beta" and an empty UUID, so none of the
                // three fields is null; a body that is not a JSON object throws JSONException.
                String displayName = obj.optString("display_name", "ExampleApp");
                g_2.d(displayName, "optString(...)");
                String status = obj.optString("status", "beta");
                g_2.d(status, "optString(...)");
                String uuid = obj.optString("uuid", "");
                g_2.d(uuid, "optString(...)");
                meResult = new MeResult(displayName, status, uuid);
            } catch (Throwable e) {
                CloseableKt.closeFinally(response, e);
                throw e;
            }
            CloseableKt.closeFinally(response, null);
            return meResult;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String normalizeIp(String raw) {
        g_2.e(raw, "raw");
        // Trimming and then lowercasing with Locale.ROOT keeps the result independent of the
        // device language.
        String lowerCase = StringsKt.trim(raw).toString().toLowerCase(Locale.ROOT);
        g_2.d(lowerCase, "toLowerCase(...)");
        // Strips the IPv4-mapped IPv6 prefix, so "::FFFF:" followed by a dotted IPv4 address
        // yields just the dotted address; other input comes back trimmed and lowercased.
        return StringsKt.removePrefix(lowerCase, "::ffff:");
    }

    public static String countryName(VpnNode node) {
        g_2.e(node, "node");
        String country = node.country;
        // The code is trimmed and upper-cased with Locale.ROOT, so " gb " and "GB" match alike; GB
        // and UK both map to the same name.
        String cc = StringsKt.trim(country).toString();
        Locale locale = Locale.ROOT;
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
        String cc4 = StringsKt.trim(country).toString().toUpperCase(locale);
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
        if (!StringsKt.isBlank(name) && country2 != null) {
            return name + " · " + country2;
        }
        if (country2 != null) {
            return country2;
        }
        // For a code not listed, the result is the node name if not blank, else the trimmed
        // upper-case code if not blank, else "VPN"; for example, name "" and country " xx " give
        // "XX".
        String str = !StringsKt.isBlank(name) ? name : !StringsKt.isBlank(cc4) ? cc4 : "VPN";
        return str;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; call
        // sites write throw rethrow(...) so the compiler sees every path end in a throw.
        throw (T) thrown;
    }
}

/*
 * A single Function0 that runs one of several activity actions chosen by kind, with target cast to
 * MainActivity for kinds 0 to 3 and to SiteLauncher otherwise. MainScreenContent builds kinds 1
 * and 2 as click handlers, RegisterCoroutine runs kind 3 through the runner, and kind 3 returns a
 * RegisterResult parsed from the API reply. Every throwable escaping a branch, checked or not, is
 * rethrown unchanged through sneakyThrow, so callers see the original exception.
 */
package app.ui.connection;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

import app.ui.SiteLauncher;
import app.util.Unit;
import app.vpn.AccountPrefs;
import app.vpn.RegisterResult;
import app.vpn.VpnApi;
import app.vpn.VpnState;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONObject;

import ru.garsalio.app.MainActivity;

// Actions selected by kind:
//   0 -> create the token store of the activity
//   1 -> stop the VPN and reload the account
//   2 -> main button: disconnect while connecting/connected, else check the session
//   3 -> register the device at the API
//   other -> open the web site in a browser
public final class MainActivityAction implements Function0 {
    public final int kind;
    /**
     * Typed per kind: a target of the wrong type for the kind fails with ClassCastException when
     * invoke runs.
     */
    public final Object target;

    public MainActivityAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    MainActivity a = (MainActivity) target;
                    // Each call builds a new AccountPrefs; nothing here caches it.
                    return new AccountPrefs(a);
                }
                case 1: {
                    MainActivity a = (MainActivity) target;
                    // stopVpn runs before loadAccount, both directly on the caller's thread.
                    a.stopVpn();
                    a.loadAccount();
                    return Unit.instance;
                }
                case 2: {
                    MainActivity a = (MainActivity) target;
                    // Treated as busy when loading, or when the status text contains "Проверка",
                    // equals "Подключение…" or contains "IP". The matches are case-sensitive and
                    // rely on the exact texts set elsewhere, e.g. VpnStatusReceiver sets
                    // "Проверка…", so changing those texts changes what this button does.
                    boolean connected = a.isLoading()
                            || StringsKt.contains(a.getStatusText(), "Проверка", false)
                            || Intrinsics.areEqual(a.getStatusText(), "Подключение…")
                            || StringsKt.contains(a.getStatusText(), "IP", false);
                    // Disconnect path: clears the remembered host and access token before stopping
                    // the VPN, then resets the shown status and account name.
                    if (connected) {
                        VpnState.lastHost = null;
                        a.accessToken = null;
                        a.stopVpn();
                        a.setStatusText("Отключено");
                        a.setAccountName(null);
                    } else {
                        // Otherwise, e.g. with status "Отключено", a press starts a session check
                        // instead.
                        a.checkSession();
                    }
                    return Unit.instance;
                }
                case 3: {
                    MainActivity a = (MainActivity) target;

                    // Stable device_id: the Android ID with an "android-" prefix, or a
                    // generated one when it is missing or the known shared value.
                    AccountPrefs store = a.getTokenStore();
                    SharedPreferences prefs = store.prefs;
                    String stableDeviceId = prefs.getString("device_id", null);
                    // The id is computed once and persisted, so later runs reuse the stored value;
                    // a blank stored value counts as missing.
                    if (stableDeviceId == null || StringsKt.isBlank(stableDeviceId)) {
                        String androidId = Settings.Secure.getString(store.appContext.getContentResolver(), "android_id");
                        stableDeviceId = androidId != null && !StringsKt.isBlank(androidId) && !androidId.equals("9774d56d682e549c")
                                ? "android-".concat(androidId) : "gen-" + UUID.randomUUID();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("device_id", stableDeviceId);
                        editor.apply();
                    }

                    // install_id -- random UUID per install.
                    SharedPreferences panel = a.getTokenStore().prefs;
                    // install_id is read from the same prefs as device_id and is likewise
                    // generated only when absent or blank.
                    String installId = panel.getString("install_id", null);
                    if (installId == null || StringsKt.isBlank(installId)) {
                        installId = UUID.randomUUID().toString();
                        panel.edit().putString("install_id", installId).apply();
                    }

                    String requestJson = new JSONObject()
                            .put("device_id", stableDeviceId)
                            .put("install_id", installId)
                            .toString();

                    // Encode with the charset of the JSON media type, adding utf-8 when it has none.
                    Charset charset = Charsets.UTF_8;
                    MediaType mediaType = VpnApi.jsonMediaType;
                    // A null jsonMediaType leaves the body without a media type and encodes it in
                    // UTF-8.
                    if (mediaType != null) {
                        Charset declared = mediaType.charset(null);
                        if (declared == null) {
                            String withCharset = mediaType + "; charset=utf-8";
                            mediaType = null;
                            try {
                                mediaType = MediaType.get(withCharset);
                            } catch (IllegalArgumentException e) {
                                // not parseable: the body is sent without a media type
                            }
                        } else {
                            charset = declared;
                        }
                    }
                    byte[] bytes = requestJson.getBytes(charset);
                    int length = bytes.length;
                    // With offset 0 and a count equal to the array length, this bounds check
                    // always passes.
                    Util.checkOffsetAndCount(bytes.length, 0, length);
                    RequestBody body = RequestBody.create(mediaType, bytes, 0, length);
                    Request.Builder builder = new Request.Builder();
                    builder.url("https://api.service.example/v1/register");
                    builder.method("POST", body);
                    Request request = builder.build();
                    // execute blocks the current thread until the reply arrives; an IOException
                    // from it escapes through sneakyThrow.
                    Response response = VpnApi.httpClient.newCall(request).execute();
                    RegisterResult result;
                    try {
                        ResponseBody responseBody = response.body();
                        String text;
                        if (responseBody != null) {
                            text = responseBody.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                        // Any reply outside 2xx becomes an IllegalStateException carrying the
                        // status code and body text, e.g. "API 403: ..."; a missing body is read
                        // as an empty string.
                        if (!response.isSuccessful()) {
                            throw new IllegalStateException("API " + response.code() + ": " + text);
                        }
                        JSONObject object = new JSONObject(text);
                        // token is required, so getString throws JSONException when it is absent;
                        // the other three fields fall back to defaults.
                        String token = object.getString("token");
                        String displayName = object.optString("display_name", "Example");
                        String status = object.optString("status", "beta");
                        String uuid = object.optString("uuid", "");
                        result = new RegisterResult(token, displayName, status, uuid);
                    } catch (Throwable e) {
                        // Closes the response with the caught throwable as the primary error, then
                        // rethrows it; the success path below closes it as well, so the response
                        // is closed on both paths.
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(response, e);
                        }
                    }
                    CloseableKt.closeFinally(response, null);
                    return result;
                }
                default: {
                    SiteLauncher s = (SiteLauncher) target;
                    try {
                        // A device with no handler for the VIEW intent gets an
                        // IllegalArgumentException with the ActivityNotFoundException as its
                        // cause.
                        s.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://service.example")));
                    } catch (ActivityNotFoundException e) {
                        throw new IllegalArgumentException("Can't open https://service.example.", e);
                    }
                    return Unit.instance;
                }
            }
        } catch (Throwable t) {
            // Checked exceptions such as IOException or JSONException pass through here unwrapped,
            // although invoke cannot declare them.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}

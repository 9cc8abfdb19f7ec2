/*
 * Keeps libbox told which physical interface the tunnel should use as its default route.
 * setListener starts or stops monitoring. Starting registers an UnderlyingNetworkCallback through
 * the ConnectivityManager API that the SDK level offers, and that callback feeds networks back
 * into updateInterface. updateInterface turns a Network into an interface name, an OS index and
 * expensive/constrained flags for the listener, and replaces VPN networks with findBestNetwork's
 * choice. State sits in static fields shared with the callback: listener, callback, registered and
 * defaultNetwork.
 */
package app.brabevik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.Result;
import kotlin.Unit;

import io.nekohasekai.libbox.InterfaceUpdateListener;

import java.net.NetworkInterface;

import q1.g_2;

import ru.garsalio.app.GarsalioApp;

import app.tunnel.TunnelBridge;

import kotlin.ResultKt;

public final class NetworkMonitor {

    /**
     * The instance exists for setListener, the one instance method; every other member is static.
     */
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();
    /**
     * Callbacks registered with this handler run on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final NetworkRequest request;
    public static InterfaceUpdateListener listener;
    public static UnderlyingNetworkCallback callback;
    /**
     * Written from callback methods and read by setListener as a fallback, hence volatile.
     */
    public static volatile Network defaultNetwork;
    /**
     * True only after a registration call returned without throwing and before setListener(null)
     * resets it.
     */
    public static boolean registered;

    static {
        // internet-capable, not-restricted networks
        NetworkRequest networkRequest = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED).build();
        g_2.d(networkRequest, "build(...)");
        request = networkRequest;
    }

    // Reports the given network's interface to the listener, never a VPN one
    public static void updateInterface(Network network) {
        // Reads the static once into a local, so the listener used below cannot change partway
        // through the call.
        InterfaceUpdateListener interfaceUpdateListener = listener;
        if (interfaceUpdateListener == null) {
            return;
        }
        String interfaceName = "";
        if (network == null) {
            Log.w("ExampleBrabeVik", "no underlying network");
            // An empty name with index -1 is the report used here for every case where no
            // interface is available.
            interfaceUpdateListener.updateDefaultInterface("", -1, false, false);
            return;
        }
        Context context = GarsalioApp.instance;
        if (context == null) {
            g_2.h("instance");
            throw null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
        // A VPN network is never reported. The best non-VPN network is tried instead, and the
        // recursion goes at most one level deep because findBestNetwork never returns a VPN
        // network.
        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            Log.w("ExampleBrabeVik", "skip VPN as default interface");
            Network best = findBestNetwork(connectivityManager);
            if (best != null && !best.equals(network)) {
                updateInterface(best);
            } else {
                interfaceUpdateListener.updateDefaultInterface("", -1, false, false);
            }
            return;
        }

        LinkProperties props = connectivityManager.getLinkProperties(network);
        if (props == null) {
            interfaceUpdateListener.updateDefaultInterface("", -1, false, false);
            return;
        }
        String ifaceName = props.getInterfaceName();
        if (ifaceName != null) {
            interfaceName = ifaceName;
        }
        // getByName returns null for an unknown or empty name, so getIndex then throws. Any
        // throwable is wrapped as a Kotlin Result failure and replaced by -1.
        Object fallback = -1;
        Object indexResult;
        try {
            indexResult = Integer.valueOf(NetworkInterface.getByName(interfaceName).getIndex());
        } catch (Throwable th) {
            indexResult = ResultKt.createFailure(th);
        }
        if (indexResult instanceof Result.Failure) {
            indexResult = fallback;
        }
        int index = ((Number) indexResult).intValue();
        // cellular or metered networks count as expensive
        boolean expensive = (caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)));
        // capability 20 is NET_CAPABILITY_NOT_CONGESTED
        boolean constrained = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED);
        // With caps null both flags stay false. constrained is also always false below API 29,
        // where NOT_CONGESTED is not checked.
        Log.i("ExampleBrabeVik", "default iface=" + interfaceName + " index=" + index + " expensive=" + expensive);
        interfaceUpdateListener.updateDefaultInterface(interfaceName, index, expensive, constrained);
    }


    // Picks a non-VPN internet network: Wi-Fi, then cellular, then ethernet, then any other
    public static Network findBestNetwork(ConnectivityManager cm) {
        // Each transport slot keeps the last matching network seen. With two Wi-Fi networks, the
        // later one in getAllNetworks order wins.
        Network best = null;
        Network cellular = null;
        Network other = null;
        Network ethernet = null;
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {

                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    best = network;
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    cellular = network;
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    ethernet = network;
                } else {
                    other = network;
                }
            }
        }
        // Returns null when no non-VPN internet network exists.
        return best != null ? best : cellular != null ? cellular : ethernet != null ? ethernet : other;
    }


    /**
     * Registers with the newest API the SDK supports: best-matching on 31+, a network request on
     * 28-30, default tracking with the handler on 26-27, and without it below 26. It then seeds
     * defaultNetwork and the listener at once instead of waiting for the first callback.
     */
    public static void register(ConnectivityManager cm) {
        UnderlyingNetworkCallback newCallback = new UnderlyingNetworkCallback(cm);
        callback = newCallback;
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 31) {
                cm.registerBestMatchingNetworkCallback(request, newCallback, handler);
            } else if (sdk >= 28) {
                cm.requestNetwork(request, newCallback, handler);
            } else if (sdk >= 26) {
                cm.registerDefaultNetworkCallback(newCallback, handler);
            } else {
                cm.registerDefaultNetworkCallback(newCallback);
            }
            registered = true;
            Network bestNetwork = findBestNetwork(cm);
            defaultNetwork = bestNetwork;
            updateInterface(bestNetwork);
            // Only the success path informs TunnelBridge; on failure only the listener gets the
            // update.
            TunnelBridge.onUnderlyingNetwork(bestNetwork);
        } catch (Exception e) {
            Log.e("ExampleBrabeVik", "register network callback failed", e);
            // Clearing these lets the next setListener call with a listener retry registration.
            registered = false;
            callback = null;
            Network bestNetwork = findBestNetwork(cm);
            defaultNetwork = bestNetwork;
            updateInterface(bestNetwork);
        }
    }

    // A null listener stops monitoring; otherwise monitoring starts if needed
    public final synchronized void setListener(InterfaceUpdateListener listener2) {
        listener = listener2;
        Context context = GarsalioApp.instance;
        if (context == null) {
            g_2.h("instance");
            throw null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        if (listener2 == null) {
            g_2.b(connectivityManager);
            UnderlyingNetworkCallback oldCallback = callback;
            callback = null;
            // Unregisters only if registration succeeded. A failure is logged, and the state is
            // reset either way.
            if (oldCallback != null && registered) {
                Object obj;
                try {
                    connectivityManager.unregisterNetworkCallback(oldCallback);
                    obj = Unit.INSTANCE;
                } catch (Throwable th) {
                    obj = ResultKt.createFailure(th);
                }
                Throwable error = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
                if (error != null) {
                    Log.w("ExampleBrabeVik", "unregister failed", error);
                }
            }
            registered = false;
            defaultNetwork = null;
            return;
        }
        // register already pushes an update, so the first call reports twice; later calls only
        // refresh.
        if (!registered) {
            g_2.b(connectivityManager);
            register(connectivityManager);
        }
        g_2.b(connectivityManager);
        // Fallback order is best non-VPN network, then the last callback network, then the
        // system's active network. The active network may be a VPN, which updateInterface then
        // replaces.
        Network best = findBestNetwork(connectivityManager);
        if (best == null) {
            best = defaultNetwork;
            if (best == null) {
                best = connectivityManager.getActiveNetwork();
            }
        }
        updateInterface(best);
    }
}

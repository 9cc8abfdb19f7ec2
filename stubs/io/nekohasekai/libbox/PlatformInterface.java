// Stand-in for libbox's PlatformInterface: what the engine asks of the app.
package io.nekohasekai.libbox;

public interface PlatformInterface {
    void startDefaultInterfaceMonitor(InterfaceUpdateListener listener);

    void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener);

    NetworkInterfaceIterator getInterfaces() throws Exception;
}

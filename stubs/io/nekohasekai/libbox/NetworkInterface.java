// Stand-in for libbox's NetworkInterface: one interface of the device as the platform reports it.
package io.nekohasekai.libbox;

public final class NetworkInterface {
    public final String name;
    public final int index;
    public final StringIterator addresses;

    public NetworkInterface(String name, int index, StringIterator addresses) {
        this.name = name;
        this.index = index;
        this.addresses = addresses;
    }
}

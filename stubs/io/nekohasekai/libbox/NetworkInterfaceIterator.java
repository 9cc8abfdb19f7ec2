// Stand-in for libbox's NetworkInterfaceIterator: the platform's interfaces, one at a time.
package io.nekohasekai.libbox;

public interface NetworkInterfaceIterator {
    boolean hasNext();

    NetworkInterface next_2();
}

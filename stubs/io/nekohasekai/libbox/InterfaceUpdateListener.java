// Stand-in for libbox's InterfaceUpdateListener: the engine's side of the default-interface monitor.
package io.nekohasekai.libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String name, int index, boolean expensive, boolean constrained);
}

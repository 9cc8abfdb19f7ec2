/*
 * Wraps a plain Java iterator so libbox can consume it either as a network-interface iterator or
 * as a string iterator. Both views share the one underlying iterator, and each next method casts
 * whatever element it returns. The caller must therefore pick the view that matches the element
 * type it stored.
 */
package app.brabevik;

import io.nekohasekai.libbox.NetworkInterface;
import io.nekohasekai.libbox.NetworkInterfaceIterator;
import io.nekohasekai.libbox.StringIterator;

import java.util.Iterator;

import q1.g_2;

// Exposes a Java iterator through the libbox iterator interfaces
public final class IteratorAdapter implements NetworkInterfaceIterator, StringIterator {

    public final Iterator iterator;
    public final int type;

    /**
     * The type code is stored, but both branches do the same thing, so every value behaves alike.
     */
    public IteratorAdapter(Iterator it, int i) {
        this.type = i;
        switch (type) {
            case 0:
                g_2.e(it, "iterator");
                this.iterator = it;
                break;
            default:
                g_2.e(it, "iterator");
                this.iterator = it;
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (type) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public int len() {
        // Always reports 0, whatever the iterator holds.
        return 0;
    }

    @Override
    public NetworkInterface next_2() {
        // This is an unchecked cast: an element that is not a libbox NetworkInterface throws
        // ClassCastException here.
        Object next = this.iterator.next();
        return (NetworkInterface) next;
    }

    @Override
    public String next() {
        Object next = this.iterator.next();
        return (String) next;
    }
}

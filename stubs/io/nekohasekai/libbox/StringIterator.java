// Stand-in for libbox's StringIterator: a sequence of strings handed to the engine.
package io.nekohasekai.libbox;

public interface StringIterator {
    boolean hasNext();

    int len();

    String next();
}

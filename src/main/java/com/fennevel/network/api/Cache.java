/*
 * Defines a keyed cache with a size limit, used by Api to remember rewritten URL paths.
 */
package com.fennevel.network.api;

import java.util.Set;

public interface Cache<K,V> {
    int getMaxSize();

    V put(K key, V value);

    V remove(K key);

    V get(K key);

    Set<K> keySet();

    boolean containsKey(K key);

    int size();

    void clear();
}

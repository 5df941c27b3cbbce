package app.collections;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * {@link Map} implementation on top of {@link SimpleMap}, with lazily created
 * collection views.
 *
 * @param <K> The type of keys maintained by this map.
 * @param <V> The type of mapped values.
 */
public class ArrayMap<K, V> extends SimpleMap<K, V> implements Map<K, V> {
    public ArrayMap() {
        super();
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(SimpleMap<K, V> map) {
        super(map);
    }

    MapCollections<K, V> collections;

    // Creates the collection views on first use.
    private MapCollections<K, V> getCollections() {
        // Built once and reused; the views read and write this map live through these callbacks.
        if (collections == null) {
            collections = new MapCollections<K, V>() {
                @Override
                protected int colGetSize() {
                    return size;
                }

                // Keys and values are stored interleaved in the buffer.
                @Override
                protected Object colGetEntry(int index, int offset) {
                    // Key of entry i is at buffer[2i], its value at buffer[2i+1]; e.g. index 3,
                    // offset 1 reads buffer[7].
                    return buffer[(index<<1) + offset];
                }

                @Override
                protected int colIndexOfKey(Object key) {
                    return indexOfKey(key);
                }

                @Override
                protected int colIndexOfValue(Object value) {
                    return indexOfValue(value);
                }

                @Override
                protected Map<K, V> colGetMap() {
                    // Returns this map itself, so view operations act on it directly.
                    return ArrayMap.this;
                }

                @Override
                protected void colPut(K key, V value) {
                    put(key, value);
                }

                @Override
                protected V colSetValue(int index, V value) {
                    return setValueAt(index, value);
                }

                @Override
                protected void colRemoveAt(int index) {
                    removeAt(index);
                }

                @Override
                protected void colClear() {
                    clear();
                }

            };
        }
        return collections;
    }

    /**
     * Return a {@link java.util.Set} view of all mappings in the array map.
     */
    @NonNull
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }

    /**
     * Return a {@link java.util.Set} view of all keys in the array map.
     */
    @Override
    @NonNull
    public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    /**
     * Add a collection of mappings to this map.
     */
    @Override
    public void putAll(@NonNull Map<? extends K, ? extends V> map) {
        // Reserves room once up front; duplicate keys overwrite, so the reserve can exceed the
        // final size, e.g. size 4 plus 3 entries with one existing key reserves 7 but ends at 6.
        ensureCapacity(size + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Remove all mappings from the map where the key is present in the given collection.
     *
     * @param collection The collection of keys to be removed from the map.
     */
    public boolean removeAllKeys(@NonNull Collection<?> collection) {
        return MapCollections.removeAllKeys(this, collection);
    }

    /**
     * Return a {@link java.util.Collection} view of all values in the array map.
     */
    @NonNull
    @Override
    public Collection<V> values() {
        return getCollections().getValues();
    }

}

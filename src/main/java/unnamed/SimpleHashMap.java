package unnamed;

/**
 * 哈希Map
 *
 */
public class SimpleHashMap {

    /**
     * The hash table data.
     */
    HashEntry table[];
    /**
     * The total number of mappings in the hash table.
     */
    int count;

    /**
     * The load factor for the hashtable, in percent.
     */
    private final int loadFactor;

    /**
     * True only when the computed size is exactly a power of two. Indexing then masks instead of
     * using modulo, and rehash keeps the size a power of two.
     */
    private final boolean powerOfTwo;

    /**
     * Constructs a new, empty hashtable with the specified initial
     * capacity and the specified load factor.
     *
     * @param capacity   the initial capacity of the hashtable.
     * @param loadFactor the load factor of the hashtable, in percent.
     * @throws IllegalArgumentException if the initial capacity is zero or less.
     */
    public SimpleHashMap(int capacity, int loadFactor) {
        if (capacity <= 0) throw new IllegalArgumentException();

        // Size is capacity divided by load. The default gives 16*100/75 = 21 slots, which is not a
        // power of two. A loadFactor of 0 throws ArithmeticException.
        int tableSize = (capacity * 100) / loadFactor;
        int ts = 1;
        while (tableSize > ts) {
            ts <<= 1;
        }

        powerOfTwo = ts == tableSize;
        // The table gets tableSize slots, not ts; ts only tests for a power of two.
        table = new HashEntry[tableSize];
        this.loadFactor = loadFactor;
    }

    /**
     * Constructs a new, empty hashtable with a default capacity and load factor.
     */
    public SimpleHashMap() {
        this(16, 75);
    }

    /**
     * Maps the specified <code>key</code> to the specified
     * <code>value</code> in this hashtable. Neither the key nor the
     * value can be <code>null</code>.
     *
     * <p> The value can be retrieved by calling the <code>get</code> method
     * with a key that is equal to the original key.
     *
     * @param key   the hashtable key.
     * @param value the value.
     * @return the previous value of the specified key in this hashtable,
     *         or <code>null</code> if it did not have one.
     * @throws IllegalArgumentException if the <code>key</code> or <code>value</code> is
     *                                  <code>null</code>.
     * @see Object#equals(Object)
     * @see #get(Object)
     */
    public Object put(Object key, Object value) {
        // Make sure neither the key nor the value is null
        if (key == null || value == null) {
            throw new IllegalArgumentException("HashMap cannot accept " +
                    "null key [" + key + "] or value [" + value + "].");
        }

        // Grow the table once the load factor is exceeded.
        if ((count * 100) / table.length > loadFactor) {
            // Checked against the count before this insert, even when the key already exists. With
            // 21 slots at 75, the growth happens when count is 16 (1600/21 = 76).
            rehash();
        }

        int hash = key.hashCode();
        int index;
        if (powerOfTwo) {
            // Clearing the sign bit keeps the index non-negative for negative hash codes.
            index = (hash & 0x7FFFFFFF) & (table.length - 1);
        } else {
            index = (hash & 0x7FFFFFFF) % table.length;
        }
        HashEntry e = table[index];
        if (e == null) {
            HashEntry entry = new HashEntry(hash, key, value);
            table[index] = entry;
            ++count;
            return null;
        } else {
            HashEntry next;
            HashEntry previous = e;
            do {
                // An equal key keeps its node and count; only the value is swapped.
                if (e.key.equals(key)) {
                    Object oldValue = e.value;
                    e.value = value;
                    return oldValue;
                }
                next = e;
                e = e.next;
            } while (e != null);

            // The loop leaves next on the last node, so a new key is appended at the chain tail.
            next.next = new HashEntry(hash, key, value);
            ++count;
            return null;
        }
    }

    /**
     * Returns the value to which the specified key is mapped in this map.
     *
     * @param key a key in the hashtable.
     * @return the value to which the key is mapped in this hashtable;
     *         <code>null</code> if the key is not mapped to any value.
     * @see #put(Object, Object)
     */
    public Object get(Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        int index;
        if (powerOfTwo) {
            index = (key.hashCode() & 0x7FFFFFFF) & (table.length - 1);
        } else {
            index = (key.hashCode() & 0x7FFFFFFF) % table.length;
        }

        HashEntry e = table[index];
        if (e == null) {
            return null;
        } else {
            do {
                if (e.key.equals(key)) {
                    return e.value;
                }
                e = e.next;
            } while (e != null);
            return null;
        }
    }

    /**
     * Removes the key (and its corresponding value) from this
     * hashtable. This method does nothing if the key is not in the hashtable.
     *
     * @param key the key that needs to be removed.
     * @return the value to which the key had been mapped in this hashtable,
     *         or <code>null</code> if the key did not have a mapping.
     */
    public Object remove(Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }

        int index;
        if (powerOfTwo) {
            index = (key.hashCode() & 0x7FFFFFFF) & (table.length - 1);
        } else {
            index = (key.hashCode() & 0x7FFFFFFF) % table.length;
        }
        HashEntry e = table[index];

        if (e == null) {
            return null;
        }

        HashEntry previous = null;
        do {
            if (e.key.equals(key)) {
                // A match at the head is unlinked through the table slot, otherwise through the
                // node before it.
                if (previous == null)
                    table[index] = e.next;
                else
                    previous.next = e.next;
                count--;
                return e.value;
            }

            previous = e;
            e = e.next;
        } while (e != null);

        return null;
    }

    /**
     * Tests if this hashtable maps no keys to values.
     *
     * @return <code>true</code> if this hashtable maps no keys to values;
     *         <code>false</code> otherwise.
     */
    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Returns the number of keys in this hashtable.
     *
     * @return the number of keys in this hashtable.
     */

    public int size() {
        return count;
    }


    /**
     * Returns an array of the values contained in the hashtable.
     *
     * @return an array of the values in the hashtable.
     */
    public Object[] values() {
        return fillValues(new Object[count]);
    }

    /**
     * Fill the given input array given capacity with all of the values
     * in the hashtable.
     *
     * @param input the array to be filled.
     * @return the given array with all of the values in the hashtable.
     */
    public Object[] fillValues(Object[] input) {
        int index = 0;
        for (int i = 0; i < table.length; i++) {
            HashEntry entry = table[i];
            while (entry != null) {
                // input must have at least count slots. Order follows slot then chain position,
                // not insertion.
                input[index++] = entry.value;
                entry = entry.next;
            }
        }
        return input;
    }

    /**
     * Returns an array of the keys contained in the hashtable.
     *
     * @return an array of the keys in the hashtable.
     */
    public Object[] keys() {
        return fillKeys(new Object[count]);
    }

    /**
     * Fill the given array with all of the keys in the hashtable.
     *
     * @param input the array to be filled.
     * @return the given array with all of the keys in the hashtable.
     */
    public Object[] fillKeys(Object[] input) {
        int index = 0;
        for (int i = 0; i < table.length; i++) {
            HashEntry entry = table[i];
            while (entry != null) {
                input[index++] = entry.key;
                entry = entry.next;
            }
        }
        return input;
    }

    /**
     * Returns a string representation of this map: the default object
     * string followed by the values, one per line, enclosed in braces.
     *
     * @return a string representation of this map.
     */
    public String toString() {
        // Only an initial capacity guess; the buffer grows as needed.
        StringBuffer result = new StringBuffer(count * 23);
        result.append(super.toString()).append("{\n");
        Object[] values = values();
        for (int i = 0; i < values.length; i++) {
            result.append(values[i]).append('\n');
        }
        result.append('}');
        return result.toString();
    }

    /**
     * Doubles the table size and redistributes all entries.
     */
    private void rehash() {
        int newSize;
        if (powerOfTwo) {
            newSize = table.length << 1;
        } else {
            // Odd sizes grow to 2n-1 (21 becomes 41). Powers of two double (16 becomes 32), so the
            // mask stays valid.
            newSize = (table.length << 1) - 1;
        }
        final HashEntry tab[] = new HashEntry[newSize];

        for (int k = 0; k < table.length; k++) {
            HashEntry entry = table[k];
            while (entry != null) {
                int index;
                if (powerOfTwo) {
                    // Uses the stored hash, so keys are not asked for hashCode again.
                    index = (entry.hash & 0x7FFFFFFF) & (tab.length - 1);
                } else {
                    index = (entry.hash & 0x7FFFFFFF) % tab.length;
                }
                HashEntry add = tab[index];
                if (add == null) {
                    tab[index] = entry;
                } else {
                    while (add.next != null) {
                        add = add.next;
                    }
                    add.next = entry;
                }

                HashEntry old = entry;
                entry = entry.next;
                // Cleared after reading the successor, so a moved node does not drag its old chain
                // into the new slot.
                old.next = null;
            }
        }
        table = tab;
    }
}

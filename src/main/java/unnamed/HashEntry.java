/*
 * Bucket node for a chained hash table: the key and hash are fixed, while the value and next link
 * can change.
 */
package unnamed;

final  class HashEntry {
  public final Object key;
  public final int hash;
  public Object value;
  public HashEntry next;

  public HashEntry(int hash, Object key, Object value) {
    this.hash = hash;
    this.key = key;
    this.value = value;
  }
}

/*
 * Chat channel whose messages carry the prefix "m5 s" plus a newline and whose display name is a
 * fixed label.
 */
package unnamed;

final class PriceChannel implements ChatChannel {
  public String getPrefix() {
    return "m5 s\n";
  }

  public String toString() {
    return "设价";
  }
}

package unnamed;

public class ListItem {
   String name = null;
   String text = null;
   private final MessageSession parent;

   public ListItem(MessageSession parent, String name, String text) {
      this.parent = parent;
      this.name = name;
      this.text = text;
   }

   /**
    * List widgets show the text, not the name.
    */
   public String toString() {
      return this.text;
   }
}

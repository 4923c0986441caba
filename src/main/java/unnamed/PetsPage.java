package unnamed;

public class PetsPage extends BasePage implements Titled {
   /**
    * Returns the literal with its trailing space.
    */
   protected String getPrefix() {
      return "pets ";
   }
}

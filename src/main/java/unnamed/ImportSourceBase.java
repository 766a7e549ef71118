/*
 * Adds to BaseEntity a name field exposed only through a getter.
 */
package unnamed;

public class ImportSourceBase extends BaseEntity {
    private String name;

    public String getName() {
        return name;
    }
}

/*
 * Mutable pair of a record id and its label text.
 */
package unnamed;

public class IdLabel {
    public long recordId;
    public String label;
}

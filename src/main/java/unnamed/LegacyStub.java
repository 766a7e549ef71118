/*
 * Empty class marked deprecated that declares no members.
 */
package unnamed;

@Deprecated
public class LegacyStub {
}

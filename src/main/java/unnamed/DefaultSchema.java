/*
 * Subclass of Asn1Encodable that adds no members and inherits everything unchanged.
 */
package unnamed;

public class DefaultSchema
        extends Asn1Encodable {
}

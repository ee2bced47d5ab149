/*
 * Declares one lookup that turns a namespace prefix into its URI string.
 */
package unnamed;

public interface NamespaceResolver
{
  public String translateNamespacePrefixToUri(String prefix);
}

/*
 * Contract for resolving namespace prefixes and testing entity names for being unparsed.
 */
package unnamed;

/**
 * 解析命名空间前缀，并判断实体是否为未解析实体。
 */
public interface NamespaceLookup {

    boolean isUnparsedEntity(String entityName);

    String resolveNamespacePrefix(String prefix);
}

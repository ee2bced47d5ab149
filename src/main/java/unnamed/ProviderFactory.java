package unnamed;

/**
 * Creates objects described by the given specs.
 */
public interface ProviderFactory {

    /**
     * @param spec    description of the object
     * @param adapter type of the object
     */
    public ObjectDeserializer createAdapter(AdapterSpec spec, Class adapter);

    /**
     * @param spec       description of the object
     * @param repository type of the object
     */
    public ObjectSerializer createRepository(RepositorySpec spec, Class repository);
}

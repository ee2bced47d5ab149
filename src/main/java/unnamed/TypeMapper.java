package unnamed;

/**
 * Maps one class to another.
 */
public interface TypeMapper {

    /**
     * Returns a new mapped type.
     * @param type mapped type before replacing it
     * @return new mapped type
     */
    public Class mapType(final Class type);
}

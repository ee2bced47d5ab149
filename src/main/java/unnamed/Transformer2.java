package unnamed;

public interface Transformer2 {
    /**
     * Maps one Transformable to another and returns the result.
     */
    Transformable apply(Transformable source);
}

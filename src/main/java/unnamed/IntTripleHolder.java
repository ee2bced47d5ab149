/*
 * Concrete IntTriple subclass that only passes its three ints to the superclass.
 */
package unnamed;

class IntTripleHolder extends IntTriple {
    public IntTripleHolder(int first, int second, int third) {
        super(first, second, third);
    }
}

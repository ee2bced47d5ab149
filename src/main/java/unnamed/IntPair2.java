/*
 * Holds a pair of mutable ints. The empty StartPair and EndPair subclasses exist only so that a
 * pair can be marked by its type as a start or an end.
 */
package unnamed;

abstract class IntPair2
{
    int first;
    int second;
    
    public IntPair2(int first, int second) {
        this.first = first;
        this.second = second;
    }
    
    static class StartPair extends IntPair2
    {
        public StartPair(final int n, final int n2) {
            super(n, n2);
        }
    }
    
    static class EndPair extends IntPair2
    {
        public EndPair(final int n, final int n2) {
            super(n, n2);
        }
    }
}

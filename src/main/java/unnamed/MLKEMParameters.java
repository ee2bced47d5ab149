/*
 * Defines the three fixed ML-KEM parameter sets, each carrying a name, a rank and a degree. The
 * private constructor means only these constants exist, and createEngine builds a KemEngine from
 * the rank alone.
 */
package unnamed;

public class MLKEMParameters
    implements CipherParams
{
    /**
     * Rank is the module dimension k from the ML-KEM standard (2, 3, 4), and degree is the
     * polynomial degree n, 256 in every set.
     */
    public static final MLKEMParameters ML_KEM_512 = new MLKEMParameters("ML-KEM-512", 2, 256);
    public static final MLKEMParameters ML_KEM_768 = new MLKEMParameters("ML-KEM-768", 3, 256);
    public static final MLKEMParameters ML_KEM_1024 = new MLKEMParameters("ML-KEM-1024", 4, 256);

    private final String name;
    private final int rank;
    private final int degree;

    private MLKEMParameters(String name, int rank, int degree)
    {
        this.name = name;
        this.rank = rank;
        this.degree = degree;
    }

    /**
     * Every call returns a new engine. The degree is not passed to it.
     */
    public KemEngine createEngine()
    {
        return new KemEngine(rank);
    }

    public String getName()
    {
        return name;
    }
}

/*
 * Holds an array of MatrixRow objects, one for each getCols() of the given generator. It offers
 * copying, resetting, seeded filling and a text dump over all rows. copyTo assumes each row has
 * 256 coefficients.
 */
package unnamed;

class MatrixArray
{
    private DilithiumKeyPairGenerator params;
    private int rowCount;
    private int colCount;
    private int depth;

    MatrixRow[] matrices;

    public MatrixArray(DilithiumKeyPairGenerator params)
    {
        this.params = params;
        this.rowCount = params.getMode();
        this.colCount = params.getCols();
        this.depth = params.getRows();
        this.matrices = new MatrixRow[this.colCount];

        for (int k = 0; k < this.colCount; ++k)
        {
            this.matrices[k] = new MatrixRow(params);
        }
    }

    public void copyTo(MatrixArray matrixArray)
    {
        // The target needs at least colCount rows. Coefficients are copied one by one, so the
        // target keeps its own MatrixRow objects.
        for (int i = 0; i < this.colCount; ++i)
        {
            for (int j = 0; j < 256; ++j)
            {
                matrixArray.getMatrix(i).setCoefficient(j, this.getMatrix(i).getCoefficient(j));
            }
        }
    }

    public MatrixRow getMatrix(int index)
    {
        return this.matrices[index];
    }

    public void resetAll()
    {
        for (int i = 0; i < this.colCount; i++)
        {
            this.matrices[i].reset();
        }
    }

    public void fillFrom(byte[] seed, short nonce)
    {
        // Each row gets its own nonce, counting up from the one passed in. With nonce 5 and three
        // rows, the rows use 5, 6 and 7. Because nonce is a short, it wraps past 32767.
        for (int i = 0; i < this.colCount; i++, nonce++)
        {
            this.getMatrix(i).fill(seed, nonce);
        }
    }

    @Override
    public String toString()
    {
        String str = "\n[";

        for (int i = 0; i < this.colCount; i++)
        {
            str += "Inner Matrix " + i + " " + this.getMatrix(i).toString();

            // No separator is added after the last row.
            if (i != (this.colCount - 1))
            {
                str += ",\n";
            }
        }

        str += "]";
        return str;
    }
}

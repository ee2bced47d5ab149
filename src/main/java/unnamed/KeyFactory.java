/*
 * Turns a ByteSource into DigestParams. Each result records a size of four times the source's word
 * count, the source's name and the given purpose, and the indexed form also keeps an index. Both
 * nested classes expose only getName.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;

class KeyFactory
{
    static DigestParams createNamed(ByteSource parameters, CryptoServicePurpose purpose)
    {
        // A word count of 8 gives a size of 32.
        return new NamedKey(parameters.getWordCount() * 4, parameters.getName(), purpose);
    }


    /**
     * Immutable holder whose constructor only copies its arguments.
     */
    private static class NamedKey
        implements DigestParams
    {
        private final int size;
        private final String name;
        private final CryptoServicePurpose purpose;

        @Override
        public String getName()
        {
            return name;
        }

        public NamedKey(int size, String name, CryptoServicePurpose purpose)
        {
            this.size = size;
            this.name = name;
            this.purpose = purpose;
        }

    }

    static DigestParams createIndexed(ByteSource byteSource, int index, CryptoServicePurpose purpose)
    {
        // Same size computation as createNamed, with the caller's index stored alongside.
        return new IndexedKey(byteSource.getWordCount() * 4, index, byteSource.getName(), purpose);
    }

    private static class IndexedKey
        implements DigestParams
    {
        private final int size;
        private final int index;
        private final String name;
        private final CryptoServicePurpose purpose;

        @Override
        public String getName()
        {
            return name;
        }

        public IndexedKey(int size, int index, String name, CryptoServicePurpose purpose)
        {
            this.size = size;
            this.index = index;
            this.name = name;
            this.purpose = purpose;
        }


    }

}

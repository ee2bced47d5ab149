/*
 * Immutable value holding a name, a strength, optional extra params and a CryptoServicePurpose.
 * Only the name is readable, through getName. The two-argument constructor fills in null params
 * and CryptoServicePurpose.ANY.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class NamedKeyParameters
    implements DigestParams
{
    private final String name;
    private final int strength;
    private final Object params;
    private final CryptoServicePurpose purpose;


    public NamedKeyParameters(String name, int strength)
    {
        this(name, strength, null, CryptoServicePurpose.ANY);
    }

    public NamedKeyParameters(
            String name,
            int strength,
            Object params,
            CryptoServicePurpose purpose)
    {
        this.name = name;
        this.strength = strength;
        this.params = params;
        // A CryptoServicePurpose passed in the params slot throws IllegalArgumentException. Name,
        // strength and params are already assigned by then, but construction fails.
        if (params instanceof CryptoServicePurpose)
        {
            throw new IllegalArgumentException("params should not be CryptoServicePurpose");
        }
        this.purpose = purpose;
    }


    @Override
    public String getName()
    {
        return name;
    }

}

/*
 * Builds NamedKeyParams for a curve string, first through CurveTable's name lookup, then by
 * passing the string through org.bouncycastle.asn1.p to getByOid; null comes back when neither
 * finds parameters or that conversion throws IllegalArgumentException.
 */
package unnamed;

public class NamedCurveLookup {
  public static NamedKeyParams getByName(String namedCurve) {
        NamedKeyParams result = null;
        CurveParameters params = CurveTable.getByName(namedCurve) ;
        if (params == null) {
            try {
                params = CurveTable.getByOid(new org.bouncycastle.asn1.p(namedCurve));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (params == null) {
            return null;
          }
            
        result = new NamedKeyParams(
                namedCurve,
                params.getCurve(),
                params.getG(),
          params.getN(),
          params.getH(),
          params.getSeed()
        );
        return result;
  }

}

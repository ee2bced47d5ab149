/*
 * Fixes one NTRU parameter set by passing 677 and four further constants to the shared base
 * constructor.
 */
package unnamed;

public class NtruParameters677 extends NtruParameters {

    public NtruParameters677() {
        super(677, 11, 32, 32, 32);
    }
}

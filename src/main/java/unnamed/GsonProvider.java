/*
 * Returns a new Gson with default settings on each call.
 */
package unnamed;

import com.google.gson.Gson;

public class GsonProvider {

    public static Gson create() {
        return new Gson();
    }
}

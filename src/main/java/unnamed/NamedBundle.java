/*
 * Holds a name and a Bundle of extras, set only through setters.
 */
package unnamed;

import android.os.Bundle;

public class NamedBundle {
    private String name;

    private Bundle extras;

    public void setName(String name) {
        this.name = name;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}

/*
 * Three read-only integer lists, each rising in steps of 4 (36 to 64, 100 to 144, 149 to 165); any
 * attempt to modify them throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ResourceIdLists {

    public static final List<Integer> SIZES_SMALL = Collections.unmodifiableList(Arrays.asList(36, 40, 44, 48, 52, 56, 60, 64));

    public static final List<Integer> SIZES_MEDIUM = Collections.unmodifiableList(Arrays.asList(100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 144));

    public static final List<Integer> SIZES_LARGE = Collections.unmodifiableList(Arrays.asList(149, 153, 157, 161, 165));

}

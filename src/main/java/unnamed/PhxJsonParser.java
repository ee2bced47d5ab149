package unnamed;

/**
 * JSON parser used when the app runs the Phoenix SDK, which parses with gson as well.
 */
public class PhxJsonParser extends DefaultJsonParser {
}

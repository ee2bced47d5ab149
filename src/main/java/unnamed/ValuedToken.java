/*
 * Token holding its text and, when built with the three-argument constructor, an int value.
 * isValued records which constructor was used, since an unvalued token also reports a value of 0.
 */
package unnamed;

final class ValuedToken extends Token {

    private final String text;
    private final int value;
    private final boolean valued;

    ValuedToken(int position, String text) {
        super(position);
        this.text = text;
        this.valued = false;
        this.value = 0;
    }

    ValuedToken(int position, String text, int value) {
        super(position);
        this.valued = true;
        this.value = value;
        this.text = text;
    }

    String getText() {
        return this.text;
    }

    int getValue() {
        return this.value;
    }

    boolean isValued() {
        return valued;
    }

}

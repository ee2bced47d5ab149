/*
 * Mutable point record holding coordinates, colour, tick, paragraph number and roaming and
 * selection flags, with value-based equality.
 */
package unnamed;

import java.util.Objects;

public class PointEntity {
    private int color;

    private float pointX;

    private float pointY;

    private long tick;

    private int paragraph;

    private boolean selected;

    private boolean roaming;

    public PointEntity(float pX, float pY, int color, long tick, boolean isRoaming, int paragraph,
        boolean selected) {
        this.pointX = pX;
        this.pointY = pY;
        this.color = color;
        this.tick = tick;
        this.roaming = isRoaming;
        this.paragraph = paragraph;
        this.selected = selected;

    }

    public int getColor() {
        return color;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public int getParagraph() {
        return paragraph;
    }

    public long getTick() {
        return tick;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PointEntity that = (PointEntity) o;
        if (Float.compare(that.pointX, pointX) != 0) {
            return false;
        }
        if (Float.compare(that.pointY, pointY) != 0) {
            return false;
        }
        if (color != that.color) {
            return false;
        }
        if (tick != that.tick) {
            return false;
        }
        if (roaming != that.roaming) {
            return false;
        }
        return paragraph == that.paragraph;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public void setColor(int newColor) {
        this.color = newColor;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares. Because setPointX, setPointY and
        // setColor change the hash, a point must not be mutated while it is stored in a hash-based
        // set or map.
        return Objects.hash(pointX, pointY, color, tick, roaming, paragraph);
    }

    public void setPointX(float newPointX) {
        this.pointX = newPointX;
    }

    public void setPointY(float newPointY) {
        this.pointY = newPointY;
    }

    @Override
    public String toString() {
        // Leaves out the selected flag, as equals and hashCode do.
        return "PointEntity{" + "pX=" + this.pointX + ", pY=" + this.pointY + ", color=" + this.color
            + ", tick=" + this.tick + ", isRoaming=" + this.roaming + ", paragraph="
            + this.paragraph + '}';
    }
}

/*
 * Holds a mutable two-dimensional float point that is read and replaced through getters and
 * setters; the no-argument constructor starts at the origin.
 */
package unnamed;

/**
 * 二维向量
 */
public class Vector22 {
    private float x;
    private float y;

    public Vector22(float posX, float posY) {
        this.x = posX;
        this.y = posY;
    }

    public Vector22() {
        this.x = 0f;
        this.y = 0f;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float pointX) {
        this.x = pointX;
    }

    public void setY(float pointY) {
        this.y = pointY;
    }
}

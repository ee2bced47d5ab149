/*
 * Holds a subset of obstacle attributes as strings: coordinates, obstacle type, shape type,
 * height, the twoWeaken, fiveWeaken and sixWeaken values and an element id. These overlap the
 * fields of Obstacle but leave out name, colour and thickness.
 */
package com.huawei.acceptance.moduleplanner.bean;

public class ObstaclePart1 {

    private String coordinates;
    private String obstacleType;
    private String shapeType;
    private String obstacleHeight;
    private String twoWeaken;
    private String fiveWeaken;
    /**
     * sixWeaken has a getter but no setter here, so it can only receive a value through code that
     * writes the field directly, not through this class's methods.
     */
    private String sixWeaken;
    private String elementId;

    public String getCoordinates() {
        return coordinates;
    }

    public String getElementId() {
        return elementId;
    }

    public String getFiveWeaken() {
        return fiveWeaken;
    }

    public String getObstacleHeight() {
        return obstacleHeight;
    }

    public String getObstacleType() {
        return obstacleType;
    }

    public String getShapeType() {
        return shapeType;
    }

    public String getSixWeaken() {
        return sixWeaken;
    }

    public String getTwoWeaken() {
        return twoWeaken;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setFiveWeaken(String fiveWeaken) {
        this.fiveWeaken = fiveWeaken;
    }

    public void setObstacleHeight(String obstacleHeight) {
        this.obstacleHeight = obstacleHeight;
    }

    public void setObstacleType(String obstacleType) {
        this.obstacleType = obstacleType;
    }

    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public void setTwoWeaken(String twoWeaken) {
        this.twoWeaken = twoWeaken;
    }
}

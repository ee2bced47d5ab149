/*
 * Holds an obstacle's identity and geometry as strings: element id, obstacle type, shape type, the
 * twoWeaken and fiveWeaken values, coordinates and height. These are the same seven fields
 * Obstacle declares under the same names, without its name, thickness, colour, selection endpoints
 * or drawing logic. Every field is null until its setter is called.
 */
package com.huawei.acceptance.moduleu.wlanplanner.bean;

public class ObstaclePart1 {
    private String elementId;

    private String obstacleType;

    private String shapeType;

    private String twoWeaken;

    private String fiveWeaken;

    /**
     * For Obstacle's draw and isSelect to use this value, it must be a ";"-separated list of "x,y"
     * pairs.
     */
    private String coordinates;

    /**
     * Height is kept as a string and is not parsed or checked here.
     */
    private String obstacleHeight;

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getObstacleType() {
        return obstacleType;
    }

    public void setObstacleType(String obstacleType) {
        this.obstacleType = obstacleType;
    }

    public String getShapeType() {
        return shapeType;
    }

    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public String getTwoWeaken() {
        return twoWeaken;
    }

    public void setTwoWeaken(String twoWeaken) {
        this.twoWeaken = twoWeaken;
    }

    public String getFiveWeaken() {
        return fiveWeaken;
    }

    public void setFiveWeaken(String fiveWeaken) {
        this.fiveWeaken = fiveWeaken;
    }

    public String getObstacleHeight() {
        return obstacleHeight;
    }

    public void setObstacleHeight(String obstacleHeight) {
        this.obstacleHeight = obstacleHeight;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }
}

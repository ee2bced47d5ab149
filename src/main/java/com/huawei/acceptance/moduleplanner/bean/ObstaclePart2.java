/*
 * Holds further obstacle attributes as strings with plain accessors: thickness, colour, a type id,
 * name and the twoWeaken and fiveWeaken values. The last two also appear in ObstaclePart1.
 */
package com.huawei.acceptance.moduleplanner.bean;

public class ObstaclePart2 {
    private String thickness;
    private String color;
    /**
     * Obstacle and ObstaclePart1 store the type as obstacleType, but this class names it
     * obstacleTypeId, so a copy that matches fields by name will not carry it across.
     */
    private String obstacleTypeId;
    private String fiveWeaken;
    private String name;
    private String twoWeaken;

    public String getColor() {
        return color;
    }

    public String getFiveWeaken() {
        return fiveWeaken;
    }

    public String getName() {
        return name;
    }

    public String getObstacleTypeId() {
        return obstacleTypeId;
    }

    public String getThickness() {
        return thickness;
    }

    public String getTwoWeaken() {
        return twoWeaken;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFiveWeaken(String fiveWeaken) {
        this.fiveWeaken = fiveWeaken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObstacleTypeId(String obstacleTypeId) {
        this.obstacleTypeId = obstacleTypeId;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public void setTwoWeaken(String twoWeaken) {
        this.twoWeaken = twoWeaken;
    }
}

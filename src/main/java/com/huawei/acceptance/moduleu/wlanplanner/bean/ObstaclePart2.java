/*
 * Holds an obstacle type's descriptive properties as strings: type id, name, the twoWeaken and
 * fiveWeaken values, thickness and colour. Except for the type id, these match the fields of the
 * same names in Obstacle that ObstaclePart1 does not hold. Every field is null until set.
 */
package com.huawei.acceptance.moduleu.wlanplanner.bean;

public class ObstaclePart2 {

    private String obstacleTypeId;

    private String name;

    private String twoWeaken;

    private String fiveWeaken;

    private String thickness;

    /**
     * For Obstacle.draw to use this value it must read as hex after "0x" is replaced with "#FF",
     * such as "0x00FF00"; an empty value makes draw use red.
     */
    private String color;

    public String getObstacleTypeId() {
        return obstacleTypeId;
    }

    public void setObstacleTypeId(String obstacleTypeId) {
        this.obstacleTypeId = obstacleTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getThickness() {
        return thickness;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

/*
 * Describes one obstacle on a plan: its coordinates, type, shape type, height, name, colour,
 * thickness and three weaken values, all kept as strings. It also has a static helper that
 * measures the shortest distance from a point to a line segment. TYPE_RECT and TYPE_POLYGON give
 * two shape-type codes.
 */
package com.huawei.acceptance.moduleplanner.bean;

import android.graphics.PointF;

import java.io.Serializable;

import unnamed.MathUtils;

public class Obstacle implements Serializable {
    public static final String TYPE_RECT = "1";
    public static final String TYPE_POLYGON = "3";
    private String coordinates;
    private String obstacleType;
    private String shapeType;
    private String obstacleHeight;
    private String name;
    private String color;
    private String twoWeaken;
    private String fiveWeaken;
    private String sixWeaken;
    private String thickness;
    private String elementId;

    /**
     * Projects (x, y) onto the segment from p1 to (x2, y2) and uses the dot product ad to pick the
     * nearest point: p1, the far end, or a point in between. Example: point (1, 1), p1 (0, 0) and
     * end (2, 0) give ad 2 and length2 4. The ratio is then 0.5, the foot of the perpendicular is
     * (1, 0), and the returned distance is 1.
     */
    public static double pointToSegDist( double x, double y, PointF p1 , double x2, double y2) {
        double ABLength = 0;
        double ac = x - p1.x;
        double ab = y - p1.y;
        double bc = x2 - p1.x;
        double cd = y2 - p1.y;
        double ad = bc * ac + cd * ab;
        // A dot product of zero or less means the projection falls at or before p1, so the
        // distance to p1 is returned.
        if (ad <= 0){
            ABLength =  Math.sqrt(ac* ac + ab * ab);
        } else {
            double length2 = bc * bc + cd * cd;

            // When ad reaches the squared segment length, the projection lies at or beyond (x2,
            // y2), so the distance to that end point is used instead.
            if(ad >= length2){
                ac = x - x2;
                ab = y - y2;
                ABLength = Math.sqrt(ac* ac + ab * ab);
            }else {
                double length3;
                // Avoids dividing by a squared length that MathUtils.compareDouble treats as zero;
                // the ratio then falls back to 0, which is the p1 end.
                if (MathUtils.compareDouble(length2, 0) == 0){
                    length3 = 0;
                } else{
                    length3 = ad / length2;
                }
                ab = p1.y + length3 * cd - y;
                ac = p1.x + length3 * bc - x;
                ABLength = Math.sqrt(ab * ab + ac * ac);
            }
        }
        return ABLength;
    }

    public String getColor() {
        return color;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public String getElementId() {
        return elementId;
    }

    public String getFiveWeaken() {
        return fiveWeaken;
    }

    public String getName() {
        return name;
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

    public String getThickness() {
        return thickness;
    }

    public String getTwoWeaken() {
        return twoWeaken;
    }

    public void setColor(String color) {
        this.color = color;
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

    public void setName(String name) {
        this.name = name;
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

    public void setSixWeaken(String sixWeaken) {
        this.sixWeaken = sixWeaken;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public void setTwoWeaken(String twoWeaken) {
        this.twoWeaken = twoWeaken;
    }
}

/*
 * Finds a rectangular code in a binary image and samples it into a module grid. detect takes four
 * points from CornerDetector, reorders them with orderCorners and alignCorners, replaces the last
 * one with the corner estimated by computeFourthCorner, pulls all four inward with
 * getDimensionCorners and reads the grid through sampleGrid. Nearly every step depends on
 * countTransitions, which walks a straight line through the image and counts colour changes.
 * moveToward supplies the small steps that start each count just off a corner.
 */
package unnamed;

import com.google.zxing.NotFoundException;

/**
 * <p>Locates a rectangular code in a bit matrix and samples its module grid.</p>
 *
 */
public final class CornerLocator {

  private final BitMatrix image;
  private final CornerDetector pointFinder;

  public CornerLocator(BitMatrix image) throws NotFoundException {
    this.image = image;
    pointFinder = new CornerDetector(image);
  }

  /**
   * <p>Compute the fourth corner of the bounding box.</p>
   *
   * @return the fourth corner if one was identified, null if it is not possible to compute
   *         it
   */
  private Point2 computeFourthCorner(Point2[] corners) {
    // corners[3] is used only as a base point: each candidate is that point plus the vector from
    // corners[1] to a neighbour, divided by one more than a recounted transition number. Example:
    // corners[1] (100,100), corners[2] (100,20), corners[3] (20,20) and a recount of 3 give
    // intersectionB = (20 + 0/4, 20 - 80/4) = (20, 0).
    Point2 bottomLeft = corners[0];
    Point2 bottomRight = corners[1];
    Point2 topLeft = corners[2];
    Point2 topRight = corners[3];

    int transitionsA = countTransitions(bottomLeft, topRight);
    int transitionsB = countTransitions(bottomRight, topRight) + 1;

    // Shift both neighbours of topRight towards bottomRight
    Point2 secondA = moveToward(bottomLeft, bottomRight, transitionsB*4);
    Point2 secondB = moveToward(topLeft, bottomRight, (transitionsA + 1)*4);
    transitionsB = countTransitions(secondA, topRight);
    int transitionsC = countTransitions(secondB, topRight);

    // Two candidates for the fourth corner, one per shifted side
    Point2 intersectionB = new Point2(topRight.getX() + (topLeft.getX() - bottomRight.getX()) / (transitionsB + 1),
        topRight.getY() + (topLeft.getY() - bottomRight.getY()) / (transitionsB + 1));
    Point2 intersectionC = new Point2(topRight.getX() + (bottomLeft.getX() - bottomRight.getX()) / (transitionsC + 1),
        topRight.getY() + (bottomLeft.getY() - bottomRight.getY()) / (transitionsC + 1));

    // A candidate outside the image is never returned, and if only one lies inside, it wins
    // without further counting. When both lie inside, the one whose lines to the two shifted
    // points cross more colour changes is taken, and a tie goes to intersectionC.
    if (!isInImage(intersectionB)) {
      if (isInImage(intersectionC)) {
        return intersectionC;
      }
      return null;
    }
    if (!isInImage(intersectionC)) {
      return intersectionB;
    }

    int transitionsBC = countTransitions(secondA, intersectionB) + countTransitions(secondB, intersectionB);
    int transitionsAC = countTransitions(secondA, intersectionC) + countTransitions(secondB, intersectionC);

    return transitionsBC > transitionsAC ? intersectionB : intersectionC;
  }

  /**
   * Rotates the corners so that the side with the fewest transitions comes first.
   */
  private Point2[] orderCorners(Point2[] initialCodewordPoints) {
    // Slots 2 and 3 are read crosswise, so p0, p1, p2 and p3 follow input slots 0, 1, 3 and 2
    // around the quadrilateral, and dim0 to dim3 count its four sides.
    Point2 p0 = initialCodewordPoints[0];
    Point2 p1 = initialCodewordPoints[1];
    Point2 p2 = initialCodewordPoints[3];
    Point2 p3 = initialCodewordPoints[2];

    int dim0 = countTransitions(p0, p1);
    int dim1 = countTransitions(p1, p2);
    int dim2 = countTransitions(p2, p3);
    int dim3 = countTransitions(p3, p0);

    // The side with the fewest transitions ends up between res[1] and res[2]. The strict
    // comparisons keep the earlier side on a tie: counts 10, 3, 7, 3 pick side p1-p2 and return
    // {p0, p1, p2, p3}.
    Point2[] res = new Point2[]{p3, p0, p1, p2};
    int detectorResultMinTransitions = dim0;
    if(detectorResultMinTransitions > dim1) {
      res[0] = p0;
      res[1] = p1;
      res[2] = p2;
      res[3] = p3;
      detectorResultMinTransitions = dim1;
    }

    if (detectorResultMinTransitions > dim2) {
      res[0] = p1;
      res[1] = p2;
      res[2] = p3;
      res[3] = p0;
      detectorResultMinTransitions = dim2;
    }

    if(detectorResultMinTransitions > dim3) {
      res[0] = p2;
      res[1] = p3;
      res[2] = p0;
      res[3] = p1;
    }

    return res;
  }

  /**
   * Keeps the corner order or rotates it by one, depending on the transitions
   * seen from the shifted middle corners.
   */
  private Point2[] alignCorners(Point2[] corners) {
    // Changes the array passed in and returns it. Each shifted point sits 1/(dimension + 1) of the
    // way along the side between slots 1 and 2. With 5 transitions from slot 0 to slot 3,
    // dimension is 24 and each shift is 1/25 of that side.
    Point2 bottomRight = corners[0];
    Point2 bottomLeft = corners[1];
    Point2 topLeft = corners[2];
    Point2 topRight = corners[3];

    int dimension = countTransitions(bottomRight, topRight) + 1;
    dimension *= 4;
    Point2 secondBottomLeft = moveToward(bottomLeft, topLeft, dimension);
    Point2 secondTopLeft = moveToward(topLeft, bottomLeft, dimension);


    boolean keepOrder = countTransitions(secondBottomLeft, bottomRight)
            < countTransitions(secondTopLeft, topRight);

    if (keepOrder) {
      corners[0] = bottomRight;
      corners[1] = bottomLeft;
      corners[2] = topLeft;
      corners[3] = topRight;
    } else {
      corners[0] = bottomLeft;
      corners[1] = topLeft;
      corners[2] = topRight;
      corners[3] = bottomRight;
    }

    return corners;
  }

  private boolean isInImage(Point2 p) {
    return p.getX() >= 0 && p.getX() <= image.getWidth() - 1 && p.getY() > 0 && p.getY() <= image.getHeight() - 1;
  }

  /**
   * Moves a point one pixel away from the centre on each axis, and a coordinate equal to the
   * centre moves up. With centre (50,50), the point (20,80) becomes (19,81).
   */
  private static Point2 offsetOutward(Point2 from, float centerX, float centerY) {
    float x = from.getX();
    float y = from.getY();
    float moduleOffsetX = x < centerX ? x - 1 : x + 1;
    float moduleOffsetY = y < centerY ? y - 1 : y + 1;
    return new Point2(moduleOffsetX, moduleOffsetY);
  }

  /**
   * The destination points are the centres of the corner modules of a dimensionX by dimensionY
   * grid. They pair in order with the bottomRight, topLeft, topRight and bottomLeft arguments.
   * With the argument order detect uses, cell (0,0) maps to its slot 0, the x axis runs towards
   * slot 3 and the y axis towards slot 1.
   */
  private static BitMatrix sampleGrid(BitMatrix image,
                                      Point2 bottomRight,
                                      Point2 bottomLeft,
                                      Point2 topRight,
                                      Point2 topLeft,
                                      int dimensionX,
                                      int dimensionY) throws NotFoundException {

    GridSamplerBase sampler = GridSamplerBase.getInstance();

    return sampler.sampleGrid(image,
        dimensionX,
        dimensionY,
        0.5f,
        0.5f,
        dimensionX - 0.5f,
        0.5f,
        dimensionX - 0.5f,
        dimensionY - 0.5f,
        0.5f,
        dimensionY - 0.5f,
        bottomRight.getX(),
        bottomRight.getY(),
        topLeft.getX(),
        topLeft.getY(),
        topRight.getX(),
        topRight.getY(),
        bottomLeft.getX(),
        bottomLeft.getY());
  }


  /**
   * Returns the point 1/(ratio + 1) of the way from 'from' to 'to'. Example: from (0,0) to (50,10)
   * with ratio 4 gives (10,2).
   */
  private static Point2 moveToward(Point2 from, Point2 to, int ratio) {
    float fromX = from.getX();
    float fromY = from.getY();
    float toX = to.getX();
    float toY =  to.getY();
    float transitionX = (toX - fromX) / (ratio + 1);
    float transitionY = (toY - fromY) / (ratio + 1);

    return new Point2(fromX + transitionX, fromY + transitionY);
  }

  /**
   * Keeps the slot order it receives. Each dimension is a count from a point just off a corner to
   * slot 3, plus one and rounded up to even, so a count of 6 gives 8.
   */
  private Point2[] getDimensionCorners(Point2[] corners) {
    Point2 topLeft = corners[0];
    Point2 bottomLeft = corners[1];
    Point2 bottomRight = corners[2];
    Point2 topRight = corners[3];

    int transitionsTopRightToTopLeft = countTransitions(topLeft, topRight);
    int transitionsBottomRightToTopRight = countTransitions(bottomRight, topRight);
    Point2 shiftedTopLeft = moveToward(topLeft, bottomLeft, (transitionsBottomRightToTopRight + 1) * 4);
    Point2 shiftedBottomRight = moveToward(bottomRight, bottomLeft, (transitionsTopRightToTopLeft + 1) * 4);

    int dimensionTop = countTransitions(shiftedTopLeft, topRight) + 1;
    int dimensionRight = countTransitions(shiftedBottomRight, topRight) + 1;

    if ((dimensionTop & 0x01) == 1) {
      dimensionTop += 1;
    }
    if ((dimensionRight & 0x01) == 1) {
      dimensionRight += 1;
    }

    // Move every corner one pixel away from the center
    float xOffset = (topLeft.getX() + bottomLeft.getX() + bottomRight.getX() + topRight.getX()) / 4.0f;
    float yOffset = (topLeft.getY() + bottomLeft.getY() + bottomRight.getY() + topRight.getY()) / 4.0f;
    topLeft = offsetOutward(topLeft, xOffset, yOffset);
    bottomLeft = offsetOutward(bottomLeft, xOffset, yOffset);
    bottomRight = offsetOutward(bottomRight, xOffset, yOffset);
    topRight = offsetOutward(topRight, xOffset, yOffset);

    // Each corner, already pushed outward, moves 1/(4 * dimensionRight + 1) of the way towards one
    // neighbour, then 1/(4 * dimensionTop + 1) of the way towards the other. With dimensionTop 8
    // and dimensionRight 10, these steps are 1/41 and 1/33.
    Point2 corner1 = moveToward(moveToward(topLeft, bottomLeft, dimensionRight * 4), topRight, dimensionTop * 4);
    Point2 corner2 = moveToward(moveToward(bottomLeft, topLeft, dimensionRight * 4), bottomRight, dimensionTop * 4);
    Point2 corner3 = moveToward(moveToward(bottomRight, topRight, dimensionRight * 4), bottomLeft, dimensionTop * 4);
    Point2 corner4 = moveToward(moveToward(topRight, bottomRight, dimensionRight * 4), topLeft, dimensionTop * 4);

    return new Point2[]{corner1, corner2, corner3, corner4};
  }

  /**
   * Walks the Bresenham line between the truncated endpoints, with the end row clamped to the last
   * image row. For a steep line the axes are swapped so the loop steps along the longer axis, and
   * each image read swaps them back.
   */
  private int countTransitions(Point2 from, Point2 to) {
    int fromX = (int) from.getX();
    int fromY = (int) from.getY();
    int toX = (int) to.getX();
    int toY = Math.min(image.getHeight() - 1, (int) to.getY());
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    if (steep) {
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }

    int manhattanDistance = Math.abs(toX - fromX);
    int lShapeDistance = Math.abs(toY - fromY);
    int straightLength = -manhattanDistance / 2;
    int ystep = fromY < toY ? 1 : -1;
    int xstep = fromX < toX ? 1 : -1;
    int transitions = 0;
    // The start pixel sets the current colour, so the first pass cannot count a change. The end
    // pixel is never read, and endpoints that truncate to the same pixel give 0.
    boolean inRegion = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
    for (int x = fromX, y = fromY; x != toX; x += xstep) {
      boolean isRegionPixel = image.get(steep ? y : x, steep ? x : y);
      if (isRegionPixel != inRegion) {
        transitions++;
        inRegion = isRegionPixel;
      }
      // step along the minor axis when the error term overflows
      straightLength += lShapeDistance;
      // Example: from (0,0) to (4,2) the error starts at -2, and the pixels read are (0,0), (1,0),
      // (2,1) and (3,1). The break keeps y from passing toY.
      if (straightLength > 0) {
        if (y == toY) {
          break;
        }
        y += ystep;
        straightLength -= manhattanDistance;
      }
    }

    return transitions;
  }

  /**
   * <p>Finds the corners of the code and samples its module grid.</p>
   *
   * @throws NotFoundException if the fourth corner cannot be determined
   */
  public DetectorResult detect() throws NotFoundException {
    Point2[] corners = pointFinder.detect();
    corners = orderCorners(corners);
    corners = alignCorners(corners);

    Point2 fourthCorner = computeFourthCorner(corners);
    if(fourthCorner == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    corners[3] = fourthCorner;
    corners = getDimensionCorners(corners);

    Point2 bottomRightModulePos = corners[0];
    Point2 bottomLeftModulePos = corners[1];
    Point2 topLeftModulePos = corners[2];
    Point2 topRightModulePos = corners[3];

    int dimensionTop = countTransitions(bottomRightModulePos, topRightModulePos);
    int dimensionRight = countTransitions(topLeftModulePos, topRightModulePos);
    ++dimensionTop;
    ++dimensionRight;
    // round both dimensions up to an even number
    if ((dimensionTop & 0x01) == 1) {
      dimensionTop += 1;
    }
    if ((dimensionRight & 0x01) == 1) {
      dimensionRight += 1;
    }

    // nearly square: use the larger dimension for both
    if (4 * dimensionTop < 6 * dimensionRight && 4 * dimensionRight < 6 * dimensionTop) {
      dimensionTop = dimensionRight = Math.max(dimensionTop, dimensionRight);
    }

    BitMatrix bits = sampleGrid(image, bottomRightModulePos, bottomLeftModulePos, topLeftModulePos,
                                topRightModulePos, dimensionTop, dimensionRight);

    return new DetectorResult(bits, new Point2[]{bottomRightModulePos, bottomLeftModulePos,
                                                 topLeftModulePos, topRightModulePos});

  }


}

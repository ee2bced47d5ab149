package unnamed;

import com.google.zxing.NotFoundException;

/**
 * Finds the four corners of a black region in a black and white image. A box is grown outward from a square around a
 * starting point until none of its borders touches a black pixel, then one point is located near each corner of the
 * box.
 */
public final class CornerDetector {

  private final BitMatrix image;
  private final int height;
  private final int width;
  private final int left;
  private final int right;
  private final int top;
  private final int bottom;

  public CornerDetector(BitMatrix image) throws NotFoundException {
    // Starts from a 10-pixel box centred on the image, so the image must be at least 11 pixels in
    // each direction or the next constructor throws.
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  public CornerDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {

    this.image = image;
    height = image.getHeight();
    width = image.getWidth();
    // Integer halving drops odd remainders: initSize 10 or 11 both give 5, so x = 50 yields left
    // 45 and right 55.
    int halfsize = initSize / 2;
    left = x - halfsize;
    right = x + halfsize;
    top = y - halfsize;
    bottom = y + halfsize;

    // The box must start fully inside the image, with bottom and right strictly below height and
    // width, because detect reads pixels on its borders.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  // Nudges each corner by one pixel; the direction depends on which half of the image the first point lies in.
  private Point2[] orderCorners(Point2 a, Point2 b, Point2 c, Point2 d) {
    float ax = a.getX();
    float ay = a.getY();
    float bx = b.getX();
    float by = b.getY();
    float cx = c.getX();
    float cy = c.getY();
    float dx = d.getX();
    float dy = d.getY();
    Point2 topleft;
    Point2 topright;
    Point2 bottomleft;
    Point2 bottomright;

    // Float division keeps odd widths exact: with width 101, a point at x = 50 is in the left
    // half.
    boolean mirrored = ax < width / 2.0f;
    if (mirrored) {
      bottomleft = new Point2(dx - 1, dy + 1);
      bottomright = new Point2(bx + 1, by + 1);
      topright = new Point2(cx - 1, cy - 1);
      topleft = new Point2(ax + 1, ay - 1);
    } else {
      bottomleft = new Point2(dx + 1, dy + 1);
      bottomright = new Point2(bx + 1, by - 1);
      topright = new Point2(cx - 1, cy + 1);
      topleft = new Point2(ax - 1, ay - 1);
    }
    // The array holds the nudged d, b, c and a, in that order.
    return new Point2[] {
        bottomleft,
        bottomright,
        topright,
        topleft };
  }

  // Checks if any pixel from x1 to x2 is black, along row y when fixed_y is set, otherwise along column y.
  private boolean hasBlackInRange(int x1, int x2, int y, boolean fixed_y) {
    // Both ends of the range are inclusive.
    if (fixed_y) {
      for (int x = x1; x <= x2; x++) {
        if (image.get(x, y)) {
          return true;
        }
      }
    } else {
      for (int yy = x1; yy <= x2; yy++) {
        if (image.get(y, yy)) {
          return true;
        }
      }
    }
    return false;
  }

  // Steps along the line from (x1, y1) towards (x2, y2) and returns the first black pixel, or null if there is none.
  private Point2 findBlackPoint(float x1, float y1, float x2, float y2) {
    // When the endpoints round to a distance of 0, the loop never runs and null is returned. The
    // end point itself, m == dist, is never sampled. Example: from (0, 10) to (10, 0) gives dist
    // 14 and steps of about 0.714 and -0.714.
    int dist = ArraySum.round(ArraySum.distance(x1, y1, x2, y2));
    float dx = x2 - x1;
    float dy = y2 - y1;
    int x;
    int y;
    float x_incr = dx / dist;
    float y_incr = dy / dist;
    for (int m = 0; m < dist; m++) {
      x = ArraySum.round(m * x_incr + x1);
      y = ArraySum.round(m * y_incr + y1);
      if (image.get(x, y)) {
        return new Point2(x, y);
      }
    }
    return null;
  }

  /**
   * Grows the box outward until every border is clear of black pixels, then locates one point near each corner of the
   * box.
   *
   * @return the four corner points
   * @throws NotFoundException if the box reaches the edge of the image or a corner point cannot be found
   */
  public Point2[] detect() throws NotFoundException {

    boolean done = false;
    boolean notFound = false;

    // Work on local copies so the fields keep the starting box and detect can run again from the
    // same start.
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    // set once a black pixel has been seen on that border
    boolean left_done = false;
    boolean right_done = false;
    boolean top_done = false;
    boolean bottom_done = false;

    // Repeats whole passes until one pass grows no side because of a black pixel. A side found
    // black on a later pass sets done back to false.
    while (!done) {
      done = true;
      boolean blackOnBorder = true;
      // Before the first black column on this side, the right side also moves through white
      // columns. After it, the side stops at the first clear column. The width bound is checked
      // before any pixel is read.
      while ((blackOnBorder || !right_done) && right < this.width) {
        blackOnBorder = hasBlackInRange(top, bottom, right, false);
        if (!blackOnBorder) {
          if (!right_done) {
            right++;
          }
        } else {
          right++;
          right_done = true;
          done = false;
        }
      }
      // Reaching the image edge on any side ends the search as not found.
      if (right >= this.width) {
        notFound = true;
        break;
      }
      blackOnBorder = true;
      while ((blackOnBorder || !bottom_done) && bottom < this.height) {
        blackOnBorder = hasBlackInRange(left, right, bottom, true);
        if (!blackOnBorder) {
          if (!bottom_done) {
            bottom++;
          }
        } else {
          bottom++;
          bottom_done = true;
          done = false;
        }
      }
      if (bottom >= this.height) {
        notFound = true;
        break;
      }
      blackOnBorder = true;
      while ((blackOnBorder || !left_done) && left >= 0) {
        blackOnBorder = hasBlackInRange(top, bottom, left, false);
        if (!blackOnBorder) {
          if (!left_done) {
            left--;
          }
        } else {
          left--;
          left_done = true;
          done = false;
        }
      }
      if (left < 0) {
        notFound = true;
        break;
      }
      blackOnBorder = true;
      while ((blackOnBorder || !top_done) && top >= 0) {
        blackOnBorder = hasBlackInRange(left, right, top, true);
        if (!blackOnBorder) {
          if (!top_done) {
            top--;
          }
        } else {
          top--;
          done = false;
          top_done = true;
        }
      }
      if (top < 0) {
        notFound = true;
        break;
      }
    }

    if (notFound) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Walk diagonals of growing length from each corner of the box until one of them hits a black pixel

    int width = right - left;
    // width is the box width here, shadowing the field. It caps the diagonal offset i for all four
    // corners, including the vertical legs.
    int i = 1;
    Point2 farleft = null;
    Point2 farbottom = null;
    Point2 faright = null;
    Point2 fartop = null;

    // Diagonal cutting the bottom-left corner, from (left, bottom - i) to (left + i, bottom). It
    // lengthens by one each try.
    while (farleft == null && i < width) {
      farleft = findBlackPoint(left, bottom - i, left + i, bottom);
      i++;
    }
    if (farleft == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    i = 1;
    // Same walk at the top-left corner.
    while (fartop == null && i < width) {
      fartop = findBlackPoint(left, top + i, left + i, top);
      i++;
    }
    if (fartop == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    i = 1;
    // Same walk at the top-right corner.
    while (faright == null && i < width) {
      faright = findBlackPoint(right, top + i, right - i, top);
      i++;
    }

    if (faright == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    i = 1;
    // Same walk at the bottom-right corner.
    while (farbottom == null && i < width) {
      farbottom = findBlackPoint(right, bottom - i, right - i, bottom);
      i++;
    }
    if (farbottom == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The argument order here sets which found point each name in orderCorners receives.
    return orderCorners(farbottom, farleft, faright, fartop);
  }

}

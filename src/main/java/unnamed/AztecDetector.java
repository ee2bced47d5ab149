/*
 * Finds an Aztec-style bullseye in a binary image and samples its data grid. detect first
 * estimates the center with getMatrixCenter, then findCorners walks outward through
 * alternating-color rings to count them and fix the bullseye corners. decodeParameters then reads
 * the orientation and mode bits along those corners and Reed-Solomon-corrects the mode message.
 * The fields compact, centerLayer, rotation, layers and dataWords are shared state set in that
 * order, and getDimension, sampleGrid and expandToDimension read them, so the steps only work in
 * the order detect calls them.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class AztecDetector {
    /**
     * Indexed by rotation: getRotation returns the index whose pattern differs from the read
     * corner bits in at most two bits.
     */
    private static final int[] COMPACT_ROTATION_PATTERNS = {3808, 476, 2107, 1799};
    /**
     * compact and centerLayer are set by findCorners; rotation, layers and dataWords are set by
     * decodeParameters.
     */
    private boolean compact;
    private int layers;
    private int dataWords;
    private int centerLayer;
    private int rotation;
    private final BitMatrix image;

    public AztecDetector(BitMatrix image) {
        this.image = image;
    }

    private static float pointDistance(IntPoint b1, IntPoint b2) {
        return ArraySum.intDistance(b1.getX(), b1.getY(), b2.getX(), b2.getY());
    }

    private static float resultPointDistance(Point2 m, Point2 m1) {
        return ArraySum.distance(m.getX(), m.getY(), m1.getX(), m1.getY());
    }

    /**
     * Scales both diagonals about their midpoints by 2*dimension/layers of their old half-length,
     * keeping corner positions 0..3. Example: findCorners with centerLayer 5 passes layers 7 and
     * dimension 10, so corr is 10/14 ≈ 0.714 and each half-diagonal grows about 1.43 times.
     */
    private static Point2[] expandCorners(Point2[] corners, int layers, int dimension) {
        float corr = (float)dimension / (2.0F * (float)layers);
        float dx = corners[0].getX() - corners[2].getX();
        float dy = corners[0].getY() - corners[2].getY();
        float cx = (corners[0].getX() + corners[2].getX()) / 2.0F;
        float cy = (corners[0].getY() + corners[2].getY()) / 2.0F;
        float dlx = dx * corr;
        float dly = dy * corr;
        Point2 upperRight = new Point2(cx + dlx, cy + dly);
        Point2 lowerLeft = new Point2(cx - dlx, cy - dly);
        dx = corners[1].getX() - corners[3].getX();
        dy = corners[1].getY() - corners[3].getY();
        cx = (corners[1].getX() + corners[3].getX()) / 2.0F;
        cy = (corners[1].getY() + corners[3].getY()) / 2.0F;
        dlx = dx * corr;
        dly = dy * corr;
        Point2 upperLeft = new Point2(cx + dlx, cy + dly);
        Point2 lowerRight = new Point2(cx - dlx, cy - dly);
        return new Point2[]{upperRight, upperLeft, lowerLeft, lowerRight};
    }

    /**
     * Each side is read as 2*centerLayer bits, which is 10 for compact and 14 for full.
     */
    private int decodeParameters(Point2[] bullseyeCorners) throws NotFoundException {
        // All four corners must round to pixels inside the image; otherwise no symbol is reported.
        if (!this.isValidPoint(bullseyeCorners[0]) || !this.isValidPoint(bullseyeCorners[1]) || !this.isValidPoint(bullseyeCorners[2]) || !this.isValidPoint(bullseyeCorners[3])) {
            throw NotFoundException.getNotFoundInstance();
        }
        int length = 2 * this.centerLayer;
        int[] sides = new int[]{this.readLineBits(bullseyeCorners[0], bullseyeCorners[1], length), this.readLineBits(bullseyeCorners[1], bullseyeCorners[2], length), this.readLineBits(bullseyeCorners[2], bullseyeCorners[3], length), this.readLineBits(bullseyeCorners[3], bullseyeCorners[0], length)};
        this.rotation = getRotation(sides, length);

        long parameterData = 0L;
        for(int i = 0; i < 4; ++i) {
            // Starting at the side chosen by rotation assembles the message in the same order
            // however the image is turned.
            int side = sides[(this.rotation + i) % 4];
            if (this.compact) {
                parameterData <<= 7;
                // Compact keeps bits 1..7 of each 10-bit side, giving 28 bits in total.
                parameterData += (long)(side >> 1 & 127);
            } else {
                parameterData <<= 10;
                // Full keeps bits 1..5 and 7..11 of each 14-bit side and skips bits 0, 6, 12 and
                // 13, giving 40 bits in total.
                parameterData += (long)((side >> 2 & 992) + (side >> 1 & 31));
            }
        }

        AztecDetector.DecodedData modeMessage = decodeModeMessage(parameterData, this.compact);
        int modeValue = modeMessage.getValue();
        if (this.compact) {
            // An 8-bit value is split as 2 layer bits and 6 word bits. Example: 133 (binary
            // 10000101) gives layers 3 and dataWords 6.
            this.layers = (modeValue >> 6) + 1;
            this.dataWords = (modeValue & 63) + 1;
        } else {
            // A 16-bit value is split as 5 layer bits and 11 word bits, so layers ranges over
            // 1..32 and dataWords over 1..2048.
            this.layers = (modeValue >> 11) + 1;
            this.dataWords = (modeValue & 2047) + 1;
        }

        return modeMessage.getErrorCount();
    }

    private Point2[] findCorners(IntPoint pCenter) throws NotFoundException {
        this.centerLayer = 1;
        boolean color = true;

        IntPoint pf;
        IntPoint pb;
        IntPoint pg;
        IntPoint ph;
        // Stops after ring 8 at the latest, or earlier when a new ring fails the ratio or edge
        // check.
        for(pg = ph = pb = pf = pCenter; this.centerLayer < 9; ) {
            IntPoint nextpf = searchEdge(pf, color, 1, -1);
            IntPoint nextpb = searchEdge(pb, color, 1, 1);
            IntPoint nextpg = searchEdge(pg, color, -1, 1);
            IntPoint nextph = searchEdge(ph, color, -1, -1);
            if (this.centerLayer > 2) {
                // Compares the growth of the diagonal with the expected
                // (centerLayer+2)/centerLayer. Rings more than 25% off break the loop, and the
                // check is skipped for the first two rings.
                double q = (double)(pointDistance(nextph, nextpf) * (float)this.centerLayer / (pointDistance(ph, pf) * (float)(this.centerLayer + 2)));
                if (q < 0.75 || q > 1.25 || !this.checkEdges(nextpf, nextpb, nextpg, nextph)) {
                    break;
                }
            }

            pf = nextpf;
            pb = nextpb;
            ph = nextph;
            pg = nextpg;
            ++this.centerLayer;

            color = !color;
        }

        // Only 5 or 7 rings are accepted, and 5 means compact.
        if (this.centerLayer != 5 && this.centerLayer != 7) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            this.compact = this.centerLayer == 5;
            // The half-pixel offsets push each corner further along its search direction, to the
            // outer side of the last pixel.
            Point2[] corners = new Point2[]{new Point2((float)pf.getX() + 0.5F, (float)pf.getY() - 0.5F), new Point2((float)pb.getX() + 0.5F, (float)pb.getY() + 0.5F), new Point2((float)pg.getX() - 0.5F, (float)pg.getY() + 0.5F), new Point2((float)ph.getX() - 0.5F, (float)ph.getY() - 0.5F)};
            return expandCorners(corners, this.centerLayer * 2 - 3, this.centerLayer * 2);
        }
    }


    /**
     * Samples floor(dis) points from `from` toward `to` and counts pixels unlike the one at
     * `from`. A 10%–90% mismatch rate returns 0, meaning no clean edge. Otherwise it returns 1
     * when the line is mostly true pixels and -1 when it is mostly false. Example: a true start
     * with a rate of 0.05 gives 1, and a true start with a rate of 0.95 gives -1.
     */
    private int scanEdgeDirection(IntPoint from, IntPoint to) {
        float dis = pointDistance(from, to);
        if (dis == 0.0F) {
            return 0;
        }
        float p_x = (float)((to).getX() - (from).getX()) / dis;
        float p_y = (float)((to).getY() - (from).getY()) / dis;

        float org_x = from.getX();
        float org_y = from.getY();
        boolean colorV = this.image.get(from.getX(), from.getY());
        int flipCount = 0;
        int maxItr = (int)Math.floor((double)dis);

        for(int i = 0; i < maxItr; ++i) {
            int newId = ArraySum.round(org_x);
            int newId2 = ArraySum.round(org_y);
            if (this.image.get(newId, newId2) != colorV) {
                ++flipCount;
            }

            org_x += p_x;
            org_y += p_y;
        }

        float rate = (float)flipCount / dis;
        if (rate > 0.1F && rate < 0.9F) {
            return 0;
        } else {
            return (rate <= 0.1F) == colorV ? 1 : -1;
        }
    }

    /**
     * Cuts the bits into 4-bit codewords from the low end, so the last codeword holds the lowest
     * bits. Compact uses 7 codewords and full uses 10. Correction works in place, and an
     * uncorrectable message becomes NotFoundException.
     */
    private static AztecDetector.DecodedData decodeModeMessage(long parameterData, boolean compact) throws NotFoundException {
        int corrected = 0;

        int dLen;
        int ecLen;
        if (compact) {
            dLen = 2;
            ecLen = 5;
        } else {
            dLen = 4;
            ecLen = 6;
        }

        int numCodewords = dLen + ecLen;
        int[] codewords = new int[numCodewords];

        for(int i = numCodewords - 1; i >= 0; --i) {
            codewords[i] = (int)parameterData & 15;
            parameterData >>= 4;
        }

        try {
            ReedSolomonCorrector decoder = new ReedSolomonCorrector(GaloisField.AZTEC_PARAM);
            corrected = decoder.decode(codewords, ecLen);
        } catch (ReedSolomonException e) {
            throw NotFoundException.getNotFoundInstance();
        }

        int result = 0;

        // Only the leading dLen corrected codewords form the value.
        for(int i = 0; i < dLen; ++i) {
            result = (result << 4) + codewords[i];
        }

        return new AztecDetector.DecodedData(result, corrected);
    }

    /**
     * Compact layers 2 gives 19. Full layers 4 gives 16+0+15=31, and layers 5 gives 20+2+15=37.
     */
    private int getDimension() {
        return this.compact ? 4 * this.layers + 11 : 4 * this.layers + 2 * ((2 * this.layers + 6) / 15) + 15;
    }

    // Walks diagonally while the color holds, then slides along x and y to the edge
    private IntPoint searchEdge(IntPoint point, boolean color, int xadd, int yadd) {
        int x = point.getX() + xadd;
        int y = point.getY() + yadd;

        // Stops at the first pixel of another color or outside the image, so the steps back return
        // to the last in-color pixel.
        for( ; this.isInside(x, y) && this.image.get(x, y) == color;y += yadd) {
            x += xadd;
        }

        x -= xadd;
        y -= yadd;

        while(this.isInside(x, y) && this.image.get(x, y) == color) {
            x += xadd;
        }

        x -= xadd;

        while(this.isInside(x, y) && this.image.get(x, y) == color) {
            y += yadd;
        }

        return new IntPoint(x, y - yadd);
    }

    /**
     * Makes two passes: a corner detection over the whole image, then one seeded with the first
     * pass's center. When a pass fails, it falls back to edge searches from points 7 pixels out
     * diagonally. The center is the rounded mean of the four points from the second pass.
     */
    private IntPoint getMatrixCenter() {
        Point2 pointA;
        Point2 pointB;
        Point2 pointC;
        Point2 pointD;

        try {
            Point2[] cornerPoints = (new CornerDetector(this.image)).detect();
            pointA = cornerPoints[0];
            pointB = cornerPoints[1];
            pointC = cornerPoints[2];
            pointD = cornerPoints[3];
        } catch (NotFoundException e) {
            int cx = this.image.getWidth() / 2;
            int cy = this.image.getHeight() / 2;
            // Searches outward for the edge of a false-pixel region around the image center.
            pointA = this.searchEdge(new IntPoint(cx + 7, cy - 7), false, 1, -1).toResultPoint();
            pointB = this.searchEdge(new IntPoint(cx + 7, cy + 7), false, 1, 1).toResultPoint();
            pointC = this.searchEdge(new IntPoint(cx - 7, cy + 7), false, -1, 1).toResultPoint();
            pointD = this.searchEdge(new IntPoint(cx - 7, cy - 7), false, -1, -1).toResultPoint();
        }

        int cx = ArraySum.round((pointA.getX() + pointD.getX() + pointB.getX() + pointC.getX()) / 4.0F);
        int cy = ArraySum.round((pointA.getY() + pointD.getY() + pointB.getY() + pointC.getY()) / 4.0F);

        try {
            Point2[] cornerPoints = (new CornerDetector(this.image, 15, cx, cy)).detect();
            pointA = cornerPoints[0];
            pointB = cornerPoints[1];
            pointC = cornerPoints[2];
            pointD = cornerPoints[3];
        } catch (NotFoundException e) {
            pointA = this.searchEdge(new IntPoint(cx + 7, cy - 7), false, 1, -1).toResultPoint();
            pointB = this.searchEdge(new IntPoint(cx + 7, cy + 7), false, 1, 1).toResultPoint();
            pointC = this.searchEdge(new IntPoint(cx - 7, cy + 7), false, -1, 1).toResultPoint();
            pointD = this.searchEdge(new IntPoint(cx - 7, cy - 7), false, -1, -1).toResultPoint();
        }

        cx = ArraySum.round((pointA.getX() + pointD.getX() + pointB.getX() + pointC.getX()) / 4.0F);
        cy = ArraySum.round((pointA.getY() + pointD.getY() + pointB.getY() + pointC.getY()) / 4.0F);
        return new IntPoint(cx, cy);
    }

    /**
     * Example: compact with centerLayer 5 and layers 2 gives dimension 19, so corr is 19/20 and
     * each half-diagonal grows 1.9 times.
     */
    private Point2[] expandToDimension(Point2[] corners) {
        return expandCorners(corners, this.centerLayer * 2, this.getDimension());
    }

    // Matches the corner orientation bits against the known patterns, allowing up to two bit errors
    private static int getRotation(int[] sides, int length) throws NotFoundException {
        int cornerBits = 0;

        for (int side : sides) {
            // Takes each side's two leading bits into bits 2..1 and its trailing bit into bit 0,
            // giving 12 bits over all four sides.
            int firstBit = side >> length - 2 << 1;
            int lastBit = side & 1;
            cornerBits = (cornerBits << 3) + (firstBit + lastBit);
        }

        // Rotates the 12-bit value right by one, moving bit 0 to bit 11.
        cornerBits = ((cornerBits & 1) << 11) + (cornerBits >> 1);

        for(int shift = 0; shift < 4; ++shift) {
            if (Integer.bitCount(COMPACT_ROTATION_PATTERNS[shift] ^ cornerBits) <= 2) {
                return shift;
            }
        }

        throw NotFoundException.getNotFoundInstance();
    }

    private boolean isInside(int x, int y) {
        return x >= 0 && x < this.image.getWidth() && y >= 0 && y < this.image.getHeight();
    }

    private boolean isValidPoint(Point2 point) {
        int x = ArraySum.round(point.getX());
        int y = ArraySum.round(point.getY());
        return this.isInside(x, y);
    }

    /**
     * Moves each candidate corner 3 pixels inward, clamped to the image. It accepts only if all
     * four sides have the same nonzero dominant color.
     */
    private boolean checkEdges(IntPoint pa, IntPoint pb, IntPoint pc, IntPoint pd) {
        pa = new IntPoint(Math.max(0, pa.getX() - 3), Math.min(this.image.getHeight() - 1, pa.getY() + 3));
        pb = new IntPoint(Math.max(0, pb.getX() - 3), Math.max(0, pb.getY() - 3));
        pc = new IntPoint(Math.min(this.image.getWidth() - 1, pc.getX() + 3), Math.max(0, Math.min(this.image.getHeight() - 1, pc.getY() - 3)));
        pd = new IntPoint(Math.min(this.image.getWidth() - 1, pd.getX() + 3), Math.min(this.image.getHeight() - 1, pd.getY() + 3));
        int a = this.scanEdgeDirection(pd, pa);
        if (a == 0) {
            return false;
        } else {
            int b = this.scanEdgeDirection(pa, pb);
            if (b != a) {
                return false;
            } else {
                int c = this.scanEdgeDirection(pb, pc);
                if (c != a) {
                    return false;
                } else {
                    int d = this.scanEdgeDirection(pc, pd);
                    return d == a;
                }
            }
        }
    }

    /**
     * Maps the four bullseye corners, already ordered by rotation, to module coordinates
     * dimension/2 ± centerLayer. Example: compact layers 1 has dimension 15, so low is 2.5 and
     * high is 12.5.
     */
    private BitMatrix sampleGrid(BitMatrix image, Point2 topLeft, Point2 topRight, Point2 bottomRight, Point2 bottomLeft) throws NotFoundException {
        GridSamplerBase sampler = GridSamplerBase.getInstance();
        int dimension = this.getDimension();
        float low = (float)dimension / 2.0F - (float)this.centerLayer;
        float high = (float)dimension / 2.0F + (float)this.centerLayer;
        return sampler.sampleGrid(image, dimension, dimension, low, low, high, low, high, high, low, high, topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(), bottomRight.getX(), bottomRight.getY(), bottomLeft.getX(), bottomLeft.getY());
    }

    /**
     * Takes length samples stepping distance/length from p1, so p2 itself is never sampled. The
     * first sample becomes the most significant bit.
     */
    private int readLineBits(Point2 p1, Point2 p2, int length) {
        int bits = 0;
        float distance = resultPointDistance(p1, p2);
        float newDistance = distance / (float)length;
        float srcX = p1.getX();
        float srcY = p1.getY();
        float vecX = (p2.getX() - p1.getX()) * newDistance / distance;
        float vecY = (p2.getY() - p1.getY()) * newDistance / distance;

        for(int i = 0; i < length; ++i) {
            float scale = (float)i;
            if (this.image.get(ArraySum.round(srcX + scale * vecX), ArraySum.round(srcY + scale * vecY))) {
                bits |= 1 << length - i - 1;
            }
        }

        return bits;
    }

    public AztecDetectorResult detect(boolean isMirror) throws NotFoundException {
        IntPoint pCenter = this.getMatrixCenter();
        Point2[] bullsEyeCorners = this.findCorners(pCenter);
        // Swapping corners 0 and 2 reverses the winding order for a mirrored image.
        if (isMirror) {
            Point2 temp = bullsEyeCorners[0];
            bullsEyeCorners[0] = bullsEyeCorners[2];
            bullsEyeCorners[2] = temp;
        }

        int colorFlip = this.decodeParameters(bullsEyeCorners);
        // The corner at index rotation becomes the top-left for sampling.
        BitMatrix bits = this.sampleGrid(this.image, bullsEyeCorners[this.rotation % 4], bullsEyeCorners[(this.rotation + 1) % 4], bullsEyeCorners[(this.rotation + 2) % 4], bullsEyeCorners[(this.rotation + 3) % 4]);
        Point2[] corners = this.expandToDimension(bullsEyeCorners);
        // The error count from decodeParameters is passed as the last argument.
        return new AztecDetectorResult(bits, corners, this.compact, this.dataWords, this.layers, colorFlip);
    }

    /**
     * Immutable integer pixel coordinate used while walking edges.
     */
    static final class IntPoint {
        private final int x;
        private final int y;

        IntPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        int getX() {
            return this.x;
        }

        int getY() {
            return this.y;
        }

        Point2 toResultPoint() {
            return new Point2((float)this.x, (float)this.y);
        }

        @Override
        public String toString() {
            return "<" + this.x + ' ' + this.y + '>';
        }
    }

    /**
     * Holds the decoded mode value and the number of codewords Reed-Solomon corrected.
     */
    static final class DecodedData {
        private final int value;
        private final int errorCount;

        DecodedData(int value, int errorNumber) {
            this.value = value;
            this.errorCount = errorNumber;
        }

        int getValue() {
            return this.value;
        }

        int getErrorCount() {
            return this.errorCount;
        }
    }
}

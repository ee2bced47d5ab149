package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Tries each configured format reader in turn until one decodes the image.
 */
public final class MultiFormatBarcodeReader implements Reader2 {

    private static final Reader2[] EMPTY_READERS = new Reader2[0];
    private Reader2[] readers;
    private Map<DecodeHintType, ?> hints;

    /**
     * Readers run in array order and the first result returned wins. A ReaderException from one
     * reader only moves on to the next; an interrupted thread stops the search with
     * NotFoundException.
     */
    private Result2 decodeInternal(BarcodeBitmap image) throws NotFoundException {
        if (readers != null) {
            for (Reader2 reader : readers) {
                if (Thread.currentThread().isInterrupted()) {
                    throw NotFoundException.getNotFoundInstance();
                }
                try {
                    return reader.decode(image, hints);
                } catch (ReaderException re) {
                    // continue
                }
            }

            // Only the presence of the ALSO_INVERTED key matters. After every reader has failed,
            // the matrix is inverted in place and all readers are tried again.
            if (hints != null && hints.containsKey(DecodeHintType.ALSO_INVERTED)) {
                // Calling all readers again with inverted image
                image.getMatrix().invert();
                for (Reader2 reader : readers) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    try {
                        return reader.decode(image, hints);
                    } catch (ReaderException re) {
                        // continue
                    }
                }
            }
        }

        // Reached when no readers are set up, or when every pass has failed.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public Result2 decode(BarcodeBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException {
        // Each call rebuilds the reader list from the given hints, so a hint set changes reader
        // order for this decode.
        setHints(hints);
        return decodeInternal(image);
    }

    /**
     * Decode an image with the readers already set up; sets up the default readers first if none are.
     *
     * @param image The pixel data to decode
     * @return The contents of the image
     * @throws NotFoundException Any errors which occurred
     */
    public Result2 decodeWithReset(BarcodeBitmap image) throws NotFoundException {
        // Readers and hints from an earlier setHints are kept as they are; only a missing reader
        // list causes the defaults to be built.
        if (readers == null) { // no readers set up yet
            setHints(null);
        }
        return decodeInternal(image);
    }

    /**
     * This method adapts the hints and determines which of the decode readers should be loaded.
     *
     * @param hints - Set of hints to be adapted according to the needs of the reader.
     */
    public void setHints(Map<DecodeHintType, ?> hints) {
        this.hints = hints;
        // TRY_HARDER counts when present, whatever value it maps to.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        @SuppressWarnings("unchecked")
        Collection<BarcodeFormat> formats =
                hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection<Reader2> readers = new ArrayList<>();
        if (formats != null) {
            // Any of these 1D formats selects one OneDBarcodeReader, which gets the hints to
            // narrow its own formats.
            boolean addOneDReader =
                    formats.contains(BarcodeFormat.UPC_A) ||
                    formats.contains(BarcodeFormat.UPC_E) ||
                    formats.contains(BarcodeFormat.EAN_13) ||
                    formats.contains(BarcodeFormat.EAN_8) ||
                    formats.contains(BarcodeFormat.CODABAR) ||
                    formats.contains(BarcodeFormat.CODE_39) ||
                    formats.contains(BarcodeFormat.CODE_93) ||
                    formats.contains(BarcodeFormat.CODE_128) ||
                    formats.contains(BarcodeFormat.ITF) ||
                    formats.contains(BarcodeFormat.RSS_14) ||
                    formats.contains(BarcodeFormat.RSS_EXPANDED);
            // Put 1D readers upfront in "normal" mode
            if (addOneDReader && !tryHarder) {
                // Without TRY_HARDER the 1D reader runs first; with it, the 1D reader runs after
                // all 2D readers.
                readers.add(new OneDBarcodeReader(hints));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QrReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readers.add(new DataMatrixCodeReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new AztecDecoder());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new Pdf417CodeReader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                readers.add(new MaxiCodeBarcodeReader());
            }
            // At end in "try harder" mode
            if (addOneDReader && tryHarder) {
                readers.add(new OneDBarcodeReader(hints));
            }
        }
        // Covers null hints, null or empty POSSIBLE_FORMATS, and a format set that matches no
        // reader: in each case every reader is loaded.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new OneDBarcodeReader(hints));
            }
            readers.add(new QrReader());
            readers.add(new DataMatrixCodeReader());
            readers.add(new AztecDecoder());
            readers.add(new Pdf417CodeReader());
            readers.add(new MaxiCodeBarcodeReader());
            if (tryHarder) {
                readers.add(new OneDBarcodeReader(hints));
            }
        }
        this.readers = readers.toArray(EMPTY_READERS);
    }

    @Override
    public void reset() {
        // Before the first setHints there are no readers, and nothing is reset.
        if (readers != null) {
            for (Reader2 reader : readers) {
                reader.reset();
            }
        }
    }
}

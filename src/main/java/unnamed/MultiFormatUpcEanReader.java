package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * <p>
 * 对于使用欧洲商品条码(EAN)或通用产品代码(UPC)编码的一维条码的解码器。
 * 该类将代理对象UPC和EAN实现技术作包含的（用于阅读单一格式和任何格式，如果没有提示给）
 * </p>
 */
public final class MultiFormatUpcEanReader  extends OneDReader {
  private static final UpcEanReader[] EMPTY_READERS = new UpcEanReader[0];
  private final UpcEanReader[] readers;

  /**
   * EAN-13 is tried instead of UPC-A, never both, because the EAN-13 reader also reads UPC-A
   * codes. A null map, no POSSIBLE_FORMATS entry, or a list naming none of the four formats leaves
   * the list empty.
   */
  public MultiFormatUpcEanReader(Map<DecodeHintType,?> hints) {
    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> possibleFormats = hints == null ? null :
        (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<UpcEanReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new Ean13Reader());
      } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new UpcAReader());
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new Ean8Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UPCEReader());
      }
    }
    // With no usable format hint, all three readers are used, so every UPC/EAN variant can be
    // read.
    if (readers.isEmpty()) {
      readers.add(new Ean13Reader());
      // UPC-A is covered by EAN-13
      readers.add(new Ean8Reader());
      readers.add(new UPCEReader());
    }
    this.readers = readers.toArray(EMPTY_READERS);
  }

  @Override
  public Result2 decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
      throws NotFoundException {
    // The start guard is found once and shared by every reader, so the row is not rescanned for
    // each format.
    int[] startGuardRange = UpcEanReader.findStartGuardPattern(row);
    // Readers are tried in list order and the first success wins. A ReaderException only moves on
    // to the next reader.
    for (UpcEanReader reader : readers) {
      try {
        Result2 result = reader.decodeRow(rowNumber, row, startGuardRange, hints);
        // Special case: a 12-digit code encoded in UPC-A is identical to a "0"
        // followed by those 12 digits encoded as EAN-13. Each will recognize such a code,
        // UPC-A as a 12-digit string and EAN-13 as a 13-digit string starting with "0".
        // Individually these are correct and their readers will both read such a code
        // and correctly call it EAN-13, or UPC-A, respectively.
        //
        // In this case, if we've been looking for both types, we'd like to call it
        // a UPC-A code. The EAN-13 string works just as well as a UPC-A string if
        // we just remove the 0 and call it UPC-A.
        boolean ean13MayBeUPCA =
            result.getBarcodeFormat() == BarcodeFormat.EAN_13 &&
            result.getText().charAt(0) == '0';
        @SuppressWarnings("unchecked")
        Collection<BarcodeFormat> possibleFormats =
            hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // Renaming to UPC-A is allowed when there is no format hint, or the hint lists UPC_A.
        boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);

        if (ean13MayBeUPCA && canReturnUPCA) {
          // Transfer the metadata across
          Result2 resultUPCA = new Result2(result.getText().substring(1),
                                            result.getRawBytes(),
                                            result.getResultPoints(),
                                            BarcodeFormat.UPC_A);
          resultUPCA.putAllMetadata(result.getResultMetadata());
          return resultUPCA;
        }
        return result;
      } catch (ReaderException re) {
        // continue -- just couldn't decode this format
      }
    }
    // Reached only when every reader failed.
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  public void reset() {
    for (UpcEanReader reader : readers) {
      reader.reset();
    }
  }

}

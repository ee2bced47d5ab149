package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

/**
 * <p>Implements decoding of the UPC-E format.</p>
 *
 * 该代码实现了 UPC-E 格式的解码。UPC-E 是一种条形码格式。
 * 此类继承自 UpcEanReader 基类，实现了对 UPC-E 格式的解码。
 */
public final class UPCEReader extends UpcEanReader {

    /**
     * Guard pattern searched for by findStartGuard.
     */
    private static final int[] startEndPattern = {1, 1, 1, 1, 1, 1};

    /**
     * Parity patterns for number system 0 and 1, indexed by the check digit.
     */
    static final int[][] oddEvenPatterns = {
            {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
            {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
    };

    //创建一个长度为4的整型数组
    private final int[] counters = new int[4];

    /**
     * 将 UPC-E 格式的字符串转换为 UPC-A 格式的字符串
     *
     * @param upce UPC-E 格式的字符串
     */
    public static String expandUpcE(String upce) {
        // 创建一个长度为6的字符数组，用于存储 UPC-E 的中间6位字符
        char[] upceChars = new char[6];
        // 将输入的 UPC-E 格式字符串从下标1开始的6个字符复制到创建的字符数组中
        upce.getChars(1, 7, upceChars, 0);
        // 创建一个StringBuilder对象，用于构建转换后的 UPC-A 格式字符串，初始容量为12
        StringBuilder result = new StringBuilder(12);
        // 将第一个字符作为 UPC-A 格式字符串的第一个字符
        result.append(upce.charAt(0));
        // 第六个字符作为判断转换方式的依据
        char lastChar = upceChars[5];
        // 根据该字符的不同，进行不同的转换方式
        switch (lastChar) {
            // For example, "01234505" expands to "012000003455": digits 1-2, then the last digit,
            // then "0000", then digits 3-5, then the trailing check digit.
            case '0':
            case '1':
            case '2':
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            // Last digits 5-9 keep five digits, then insert "0000", then append the last digit
            // itself.
            default:
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
                break;
        }

        // 输入字符串的长度大于等于8的话，将第8个字符直接拼接上
        if (upce.length() >= 8) {
            result.append(upce.charAt(7));
        }
        // 将StringBuilder对象转换为字符串，并返回
        return result.toString();
    }

    // 该方法用于根据给定的输入值 resultingCheckDigit 在 oddEvenPatterns 数组中查找匹配的值，并确定结果字符串的第一个和最后一个字符
    private static void appendSystemAndCheckDigit(StringBuilder result, int resultingCheckDigit) throws NotFoundException {
        // Number system 0 is tried before 1. A parity value that appears in neither row throws
        // NotFoundException.
        for (int systemNumber = 0; systemNumber <= 1; systemNumber++) {
            for (int i = 0; i < 10; i++) {
                // 如果在 oddEvenPatterns 数组中找到了匹配的值，则进行处理
                if (resultingCheckDigit == oddEvenPatterns[systemNumber][i]) {
                    // 将 systemNumber 和索引 i 加上48后，分别插入到结果字符串的开头和末尾
                    result.insert(0, (char) (systemNumber + '0'));
                    // The system digit goes to the front and the table index goes to the end,
                    // making eight characters in all.
                    result.append((char) (i + '0'));
                    return;
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * UPCEReader 类中用于检查校验和的方法
     *
     * @param s : 表示要检查的 UPC-E 码的字符串形式
     * @return : 校验和是否正确
     */
    @Override
    protected boolean checkChecksum(String s) throws FormatException {
        // 调用父类 UpcEanReader 中的 checkChecksum 方法
        // 并使用 expandUpcE 方法将 UPC-E 条码转换为 UPC-A 条码
        // 通过调用父类的 checkChecksum 方法来检查转换后的 UPC-A 码的校验和是否正确
        return super.checkChecksum(expandUpcE(s));
    }

    @Override
    protected int[] findStartGuard(BitArray row, int rowOffset) throws NotFoundException {
        // 调用UpcEanReader类中的findGuardPattern静态方法
        // 在row中从rowOffset开始查找startEndPattern保护栏模式
        return findGuardPattern(row, rowOffset, true, startEndPattern);
    }

    @Override
    protected int decodeMiddleDigits(BitArray row, int[] guardPatterns, StringBuilder result) throws NotFoundException {
        // 重置长度为4的计数器数组
        final int[] counters = this.counters;
        // The counters array is an instance field reused on every call, so one reader instance
        // must decode one row at a time.
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        // 获取位数组的结束位置
        final int end = row.g();
        // 默认从保护模式的第2个位置开始解码
        int rowOffset = guardPatterns[1];

        int lgPatternFound = 0;

        // At most six digits are read. Reading stops early if the row end is reached.
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            // G-pattern matches come back as 10-19, so the modulo keeps only the digit.
            result.append((char) ('0' + bestMatch % 10));
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first digit sets the highest of six bits. For example, G parity on digits
                // 1-3 only gives 0b111000 = 56, which means system 0 and check digit 0.
                lgPatternFound |= 1 << (5 - x);
            }
        }

        appendSystemAndCheckDigit(result, lgPatternFound);

        // This is the row offset just past the last decoded digit.
        return rowOffset;
    }

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

}

/*
 * Decodes a geohash packed into a long, five bits per character, into the centre of its
 * latitude/longitude cell. The top five bits are skipped, and the next five-bit group sets the
 * number of bits to decode as value*2+1. Up to twelve groups are then read from the top down, and
 * their bits alternate between longitude and latitude, each bit halving its interval through
 * narrow_interval.
 */
package unnamed;

public class GeoHashDecoder {

    // 每个字符取5个比特位，从高位到低位依次判断
    private static final int[] bitMasks = new int[]{16, 8, 4, 2, 1};

    /**
     * 函数功能：将长整型编码的Geohash转换为经纬度，单位为度
     *
     * @param statisticalSpaceID 长整型编码的Geohash，每5个比特位为一个字符
     * @return 最终区间中心点的经纬度
     */
    public static LatLng2 decode(long statisticalSpaceID) {
        // 纬度和经度的初始区间
        double[] lat = new double[]{-90.0, 90.0};
        double[] lng = new double[]{-180.0, 180.0};

        // 跳过最高的5个比特位
        statisticalSpaceID = statisticalSpaceID << 5;

        // nBits 为需要解码的比特位个数，由首个字符的值决定
        int nBits = (int) (statisticalSpaceID >>> 59) * 2 + 1;

        // is_even_bit表示是否处于偶数位
        boolean is_even_bit = true;
        int counter = 0; // 计数器，记录当前使用的比特位的个数

        // 循环解码转换，i为Geohash字符索引
        for (int i = 1; i < 13; i++) {
            int char_v = (int) (statisticalSpaceID >>> 59); // 取出一个字符的5位值

            statisticalSpaceID = statisticalSpaceID << 5;

            // 每个字符有5个比特位需要解码
            int j = 0;
            while (j < 5) {
                int mask = bitMasks[j];

                if (is_even_bit) { // 偶数位解码经度
                    narrow_interval(lng, char_v, mask);
                } else { // 奇数位解码纬度
                    narrow_interval(lat, char_v, mask);
                }

                is_even_bit = !is_even_bit;
                counter++;

                // Both breaks are needed: this one leaves the bit loop, and the one below leaves
                // the character loop.
                if (counter >= nBits) {
                    break;
                } else {
                    j += 1;
                }
            }

            if (counter >= nBits) {
                break;
            }
        }

        // 解码完成后，取最终区间的中心位置作为解码结果
        double latitude = (lat[0] + lat[1]) / 2.0;
        // With nBits 1 only one longitude bit is used, so latitude stays [-90,90] and decodes to
        // 0.
        double longitude = (lng[0] + lng[1]) / 2.0;
        return new LatLng2(latitude, longitude);
    }

    /**
     * 函数功能：根据char_v的每一个比特位的0/1值来收缩其编码点所在的经纬度区间
     *
     * @param target 经度或纬度区间
     * @param char_v 字符的5位值
     * @param mask 当前要判断的比特位
     */
    private static void narrow_interval(double[] target, int char_v, int mask) {
        // char_v与mask进行与运算，判断对该位的值（1/0）
        if ((char_v & mask) != 0) {
            // A 1 bit keeps the upper half and a 0 bit keeps the lower half: lng [-180,180] with a
            // 1 becomes [0,180], then a 0 gives [0,90].
            target[0] = (target[0] + target[1]) / 2.0; // 二分法
        } else {
            target[1] = (target[0] + target[1]) / 2.0;
        }
    }

}

/*
 * Turns Wi-Fi and network measurements into scores using four thresholds per metric. At or past
 * the full threshold scores 100; the next band maps linearly onto 85–100, the next onto 70–85, and
 * the last onto 0–70; anything past the zero threshold scores 0. Lower-is-better metrics go
 * through scoreByThresholds and scoreLinearFall, while higher-is-better ones go through
 * scoreByBoundaries and scoreLinearInterp; signal strength uses scoreLinearRise. Thresholds come
 * from SettingsStore on each call with built-in defaults, from a WifiMonitorTimes record, or are
 * fixed in code. countFlags, blendScore and applyRetryPenalty combine or adjust scores that are
 * already computed.
 */
package unnamed;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.math.BigDecimal;

/**
 * 评分规则计算工具类.
 */
public final class WifiScoreCalculator {

    // 信号强度评分，数值越大分数越高
    public static int scoreSignalStrength(int signalStrength) {
        int score;
        SettingsStore settingsStore = SettingsStore.getInstance(
                SingleApplication.getInstance().getApplicationContext());
        // Defaults in dBm are -40, -65, -75 and -85. Because signals are negative, each band
        // passes the magnitude of its lower edge as base and the negated signal as value, so delta
        // in scoreLinearRise is the distance above that lower edge.
        int fullStrength = settingsStore.getInt("signal_strength_full", -40);
        int excellentStrength = settingsStore.getInt("signal_strength_excellent", -65);
        int goodStrength = settingsStore.getInt("signal_strength_good", -75);
        int zeroStrength = settingsStore.getInt("signal_strength_zero", -85);
        if (signalStrength >= fullStrength) {
            score = 100;
        } else if (signalStrength >= excellentStrength) {
            score = scoreLinearRise(1, Math.abs(excellentStrength), fullStrength - excellentStrength,
                    signalStrength * (-1));
        } else if (signalStrength >= goodStrength) {
            // For example, -70 with the defaults calls scoreLinearRise(2, 75, 10, 70): delta is 5,
            // term is 5*15/10 = 7.5, and weighted is 77.5 before MathUtils.truncateToInt.
            score = scoreLinearRise(2, Math.abs(goodStrength), excellentStrength - goodStrength,
                    signalStrength * (-1));
        } else if (signalStrength >= zeroStrength) {
            score = scoreLinearRise(3, Math.abs(zeroStrength), goodStrength - zeroStrength,
                    signalStrength * (-1));
        } else {
            score = 0;
        }
        return score;
    }

    public static int scorePingDelay(int second) {
        SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        // Defaults are 0, 20, 80 and 100. For example, 50 falls in the good band, and
        // scoreLinearFall(2, 80, 60, 50) gives 70 + 30*15/60 = 77.5 before
        // MathUtils.truncateToInt.
        int fullStrength = settingsStore.getInt("ping_check_delay_full", 0);
        int excellentStrength = settingsStore.getInt("ping_check_delay_excellent", 20);
        int goodStrength = settingsStore.getInt("ping_check_delay_good", 80);
        int zeroStrength = settingsStore.getInt("ping_check_delay_zero", 100);
        FileLogger.getInstance().log("info", "ping avage:" + second);
        return scoreByThresholds(second, fullStrength, excellentStrength, goodStrength, zeroStrength);
    }

    public static int scorePingLoss(int second) {
        SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        float fullStrengthStr = settingsStore.getFloat("ping_check_lost_full", 0f);
        float excellentStrengthStr = settingsStore.getFloat("ping_check_lost_excellent", 0.1f);
        float goodStrengthStr = settingsStore.getFloat("ping_check_lost_good", 1f);
        float zeroStrengthStr = settingsStore.getFloat("ping_check_lost_zero", 2f);
        // Loss thresholds are stored as fractional floats and scaled to tenths by toTenths (0.1
        // becomes 1, 1 becomes 10, 2 becomes 20), so the int input is compared in those same tenth
        // units. For example, 5 lies in the good band, and scoreLinearFall(2, 10, 9, 5) gives 70 +
        // 5*15/9 ≈ 78.3.
        return scoreByThresholds(second, toTenths(fullStrengthStr), toTenths(excellentStrengthStr),
                toTenths(goodStrengthStr), toTenths(zeroStrengthStr));
    }

    /**
     * 统计成功的阶段数
     *
     * @param association    关联是否成功
     * @param authentication 认证是否成功
     * @param keyNegotiation 密钥协商是否成功
     * @param dhcp           DHCP是否成功
     * @return int
     */
    public static int countFlags(boolean association, boolean authentication, boolean keyNegotiation, boolean dhcp) {
        int count = 0;
        if (association) {
            count++;
        }
        // Authentication and key negotiation share one stage, so the count ranges from 0 to 3: all
        // four true gives 3, and only keyNegotiation gives 1.
        if (authentication || keyNegotiation) {
            count++;
        }
        if (dhcp) {
            count++;
        }
        return count;
    }

    /**
     * Averages the two scores only when flag and dhcpSuccess are both non-zero. With only
     * dhcpSuccess set it takes scoreB; otherwise it takes scoreA, even when neither is set. For
     * example, 80 and 61 with both set pass 70.5 to MathUtils.roundToInt.
     */
    public static int blendScore(int flag, double scoreA, int dhcpSuccess, double scoreB) {
        double score = 0.5 * scoreA + 0.5 * scoreB;
        // scoreA 成功
        if (flag != 0) {
            // scoreB成功
            if (dhcpSuccess != 0) {
                return MathUtils.roundToInt(score);
            } else {
                score = scoreA;
            }
        } else {
            if (dhcpSuccess != 0) {
                score = scoreB;
            } else {
                score = scoreA;
            }
        }
        return MathUtils.roundToInt(score);
    }

    public static int scoreAssociation(int timeAverage) {
        SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        int fullStrength = settingsStore.getInt("ap_association_full", 4000);
        int excellentStrength = settingsStore.getInt("ap_association_excellent", 5000);
        int goodStrength = settingsStore.getInt("ap_association_good", 8000);
        int zeroStrength = settingsStore.getInt("ap_association_zero", 13000);
        // Defaults are 4000, 5000, 8000 and 13000. For example, 6500 calls scoreLinearFall(2,
        // 8000, 3000, 6500), which gives 70 + 1500*15/3000 = 77.5 before MathUtils.truncateToInt.
        return scoreByThresholds(timeAverage, fullStrength, excellentStrength, goodStrength, zeroStrength);
    }

    // 按固定阈值 30/40/70/90 递减计算分数
    public static int scoreFixedRange(int value) {
        if (value < 30) {
            return 100;
        }
        if (value < 40) {
            // Integer arithmetic truncates each step: 35 gives 5*15/10 = 7, so the score is 92.
            // The bands meet at 30 (100), 40 (85) and 70 (70), and 80 gives 10*70/20 = 35.
            return (40 - value) * 15 / 10 + 85;
        }
        if (value < 70) {
            return (70 - value) * 15 / 30 + 70;
        }
        if (value < 90) {
            return (90 - value) * 70 / 20;
        }
        return 0;
    }

    public static int scoreVmos(double value) {
        SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        float fullStrength = settingsStore.getFloat("vmos_test_full_str", 4f);
        float excellentStrength = settingsStore.getFloat("vmos_test_excellent_str", 3.5f);
        float goodStrength = settingsStore.getFloat("vmos_test_good_str", 2.5f);
        float zeroStrength = settingsStore.getFloat("vmos_test_zero_str", 0f);
        // A higher vMOS is better, so the thresholds go to scoreByBoundaries in descending order.
        // For example, 3.0 with defaults 4, 3.5, 2.5 and 0 matches only the band [2.5, 3.5), and
        // scoreLinearInterp(2, 2.5, 1.0, 3.0) gives 70 + 0.5*15/1.0 = 77.5 before
        // MathUtils.truncateToInt.
        return scoreByBoundaries(new double[]{value, MathUtils.floatToDouble(fullStrength), MathUtils.floatToDouble(excellentStrength),
                MathUtils.floatToDouble(goodStrength), MathUtils.floatToDouble(zeroStrength)});
    }

    public static int scoreVmosFromRecord(WifiMonitorTimes wifiMonitorTimes, double vMos) {
        // Uses the same scoring, but the thresholds come from the given WifiMonitorTimes instead
        // of SettingsStore, so a record is scored against the values it carries.
        return scoreByBoundaries(new double[]{vMos, wifiMonitorTimes.getVmosTestFull(),
                wifiMonitorTimes.getVmosTestExcellent(), wifiMonitorTimes.getVmosTestGood(), wifiMonitorTimes.getVmosTestZero()});
    }

    public static int scoreInternetDelay(int delay) {
        SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        int fullStrength = settingsStore.getInt("internet_performance_delay_full", 100);
        int excellentStrength = settingsStore.getInt("internet_performance_delay_excellent", 200);
        int goodStrength = settingsStore.getInt("internet_performance_delay_good", 500);
        int zeroStrength = settingsStore.getInt("internet_performance_delay_zero", 2000);
        // Defaults are 100, 200, 500 and 2000. For example, 1250 lands in the last band:
        // 70*(750/1500) = 35.
        return scoreByThresholds(delay, fullStrength, excellentStrength, goodStrength, zeroStrength);
    }

    public static int scoreWebConnectivity(int delay) {
        SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        int fullStrength = settingsStore.getInt("web_connectivity_full", 2000);
        int excellentStrength = settingsStore.getInt("web_connectivity_excellent", 3000);
        int goodStrength = settingsStore.getInt("web_connectivity_good", 6000);
        int zeroStrength = settingsStore.getInt("web_connectivity_zero", 20000);
        // Defaults are 2000, 3000, 6000 and 20000. For example, 2500 gives 85 + 500*15/1000 = 92.5
        // before MathUtils.truncateToInt.
        return scoreByThresholds(delay, fullStrength, excellentStrength, goodStrength, zeroStrength);
    }

    public static int scoreSameFrequency(int rate) {
        SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        int fullStrength = settingsStore.getInt("same_frequency_full", -82);
        int excellentStrength = settingsStore.getInt("same_frequency_excellent", -75);
        int goodStrength = settingsStore.getInt("same_frequency_good", -70);
        int zeroStrength = settingsStore.getInt("same_frequency_zero", -50);
        // The thresholds are negative and ascending, so a more negative input scores higher. For
        // example, -72 calls scoreLinearFall(2, -70, 5, -72): delta is 2, giving 70 + 2*15/5 = 76.
        return scoreByThresholds(rate, fullStrength, excellentStrength, goodStrength, zeroStrength);
    }

    /**
     * Same rule for access points on the adjacent channels; thresholds ascend from -70 to -40.
     */
    public static int scoreAdjacentFrequency(int rate) {
        SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        int fullStrength = settingsStore.getInt("adjacent_frequency_full", -70);
        int excellentStrength = settingsStore.getInt("adjacent_frequency_excellent", -65);
        int goodStrength = settingsStore.getInt("adjacent_frequency_good", -60);
        int zeroStrength = settingsStore.getInt("adjacent_frequency_zero", -40);
        // For example, -68 falls in the first band, and scoreLinearFall(1, -65, 5, -68) gives 85 +
        // 3*15/5 = 94.
        return scoreByThresholds(rate, fullStrength, excellentStrength, goodStrength, zeroStrength);
    }

    public static int scoreDownload(double speedDownMBps, boolean adaptMulti) {
        int score = 0;
        if (adaptMulti) {
            // With adaptMulti the bands are fixed at 8, 6, 1 and 0.02, and settings are not read.
            // A compareDouble result of 1 or 0 counts as at or above a threshold, and -1 as below.
            if (MathUtils.compareDouble(speedDownMBps, 8.0) == 1 || MathUtils.compareDouble(speedDownMBps, 8.0) == 0) {
                score = 100;
            } else if (MathUtils.compareDouble(speedDownMBps, 8.0) == -1 && (MathUtils.compareDouble(speedDownMBps, 6.0) == 1
                    || MathUtils.compareDouble(speedDownMBps, 6.0) == 0)) {
                score = scoreLinearInterp(1, 6, 2, speedDownMBps);
            } else if (MathUtils.compareDouble(speedDownMBps, 6.0) == -1 && (MathUtils.compareDouble(speedDownMBps, 1.0) == 1
                    || MathUtils.compareDouble(speedDownMBps, 1.0) == 0)) {
                // For example, 3.5 lies in [1, 6), and scoreLinearInterp(2, 1, 5, 3.5) gives 70 +
                // 2.5*15/5 = 77.5.
                score = scoreLinearInterp(2, 1, 5, speedDownMBps);
            } else if (MathUtils.compareDouble(speedDownMBps, 1.0) == -1 && (MathUtils.compareDouble(speedDownMBps, 0.02) == 1
                    || MathUtils.compareDouble(speedDownMBps, 0.02) == 0)) {
                // Inputs below 0.02, negatives included, leave the score at 0.
                score = scoreLinearInterp(3, 0.02, 0.98, speedDownMBps);
            }
        } else {
            SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
            float fullStrength = settingsStore.getFloat("internet_performance_down_full", 8f);
            float excellentStrength = settingsStore.getFloat("internet_performance_down_excellent", 6f);
            float goodStrength = settingsStore.getFloat("internet_performance_down_good", 1f);
            float zeroStrength = settingsStore.getFloat("internet_performance_down_zero", 0.02f);
            // Without adaptMulti the same shape is scored against configurable thresholds whose
            // defaults equal the fixed ones above.
            return scoreByBoundaries(new double[]{speedDownMBps, MathUtils.floatToDouble(fullStrength), MathUtils.floatToDouble(excellentStrength),
                    MathUtils.floatToDouble(goodStrength), MathUtils.floatToDouble(zeroStrength)});
        }
        return score;
    }

    public static int scoreUpload(double speedUpMBps, boolean adaptMulti) {
        int score = 0;
        if (adaptMulti) {
            if (MathUtils.compareDouble(speedUpMBps, 4.0) == 1 || MathUtils.compareDouble(speedUpMBps, 4.0) == 0) {
                score = 100;
            } else if (MathUtils.compareDouble(speedUpMBps, 4.0) == -1 && (MathUtils.compareDouble(speedUpMBps, 3.0) == 1
                    || MathUtils.compareDouble(speedUpMBps, 3.0) == 0)) {
                score = scoreLinearInterp(1, 3.0, 1, speedUpMBps);
            } else if (MathUtils.compareDouble(speedUpMBps, 3.0) == -1 && (MathUtils.compareDouble(speedUpMBps, 0.5) == 1
                    || MathUtils.compareDouble(speedUpMBps, 0.5) == 0)) {
                // Upload mirrors scoreDownload with bands 4, 3, 0.5 and 0.02. For example, 2.0
                // gives 70 + 1.5*15/2.5 = 79.
                score = scoreLinearInterp(2, 0.5, 2.5, speedUpMBps);
            } else if (MathUtils.compareDouble(speedUpMBps, 0.5) == -1 && (MathUtils.compareDouble(speedUpMBps, 0.02) == 1
                    || MathUtils.compareDouble(speedUpMBps, 0.02) == 0)) {
                score = scoreLinearInterp(3, 0.02, 0.48, speedUpMBps);
            }
        } else {
            SettingsStore settingsStore = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
            float fullStrength = settingsStore.getFloat("internet_performance_up_full", 4f);
            float excellentStrength = settingsStore.getFloat("internet_performance_up_excellent", 3f);
            float goodStrength = settingsStore.getFloat("internet_performance_up_good", 0.5f);
            float zeroStrength = settingsStore.getFloat("internet_performance_up_zero", 0.02f);
            return scoreByBoundaries(new double[]{speedUpMBps, MathUtils.floatToDouble(fullStrength), MathUtils.floatToDouble(excellentStrength),
                    MathUtils.floatToDouble(goodStrength), MathUtils.floatToDouble(zeroStrength)});
        }
        return score;
    }

    public static int scoreLatencyOver(int latencyOverValue) {
        int score;
        // Fixed lower-is-better bands are 50, 80, 100 and 200. For example, 90 gives
        // scoreLinearFall(2, 100, 20, 90) = 70 + 10*15/20 = 77.5 before MathUtils.truncateToInt.
        if (latencyOverValue <= 50) {
            score = 100;
        } else if (latencyOverValue <= 80) {
            score = scoreLinearFall(1, 80, 30, latencyOverValue);
        } else if (latencyOverValue <= 100) {
            score = scoreLinearFall(2, 100, 20, latencyOverValue);
        } else if (latencyOverValue <= 200) {
            score = scoreLinearFall(3, 200, 100, latencyOverValue);
        } else {
            score = 0;
        }
        return score;
    }

    /**
     * 数值递增公式计算分值
     *
     * @param magnitude magnitude
     * @param base      base
     * @param diff      diff
     * @param value     value
     * @return int
     */
    public static int scoreLinearRise(int magnitude, int base, int diff, double value) {
        double delta;
        double term;
        double weighted;
        // A diff of 0 returns 0 and avoids dividing by zero. Magnitude 1 maps onto 85–100, 2 onto
        // 70–85, and any other value onto 0–70. The absolute difference makes the result depend
        // only on the distance between value and base.
        if (diff == 0) {
            weighted = 0;
        } else if (magnitude == 1) {
            delta = Math.abs(value - base);
            term = delta * 15 / diff;
            weighted = 85 + term;
        } else if (magnitude == 2) {
            delta = Math.abs(value - base);
            term = delta * 15 / diff;
            weighted = 70 + term;
        } else {
            delta = Math.abs(value - base);
            weighted = 70 * (delta / diff);
        }
        return MathUtils.truncateToInt(weighted);
    }

    /**
     * 数值递减公式计算分值
     *
     * @param magnitude magnitude
     * @param base      base
     * @param diff      diff
     * @param value     value
     * @return int
     */
    public static int scoreLinearFall(int magnitude, int base, int diff, double value) {
        double delta, term, weighted;
        // Uses the same bands as scoreLinearRise, but delta is base minus value. So base must be
        // the band's upper edge, and value must not exceed it for a non-negative result;
        // scoreByThresholds keeps to that.
        if (diff == 0) {
            weighted = 0;
        } else if (magnitude == 1) {
            delta = base - value;
            term = delta * 15 / diff;
            weighted = 85 + term;
        } else if (magnitude == 2) {
            delta = base - value;
            term = delta * 15 / diff;
            weighted = 70 + term;
        } else {
            delta = base - value;
            weighted = 70 * (delta / diff);
        }
        return MathUtils.truncateToInt(weighted);
    }

    /**
     * 数值按照传入的阈值递减计算分数
     *
     * @param value      value
     * @param fullStr    fullStr
     * @param exStr      exStr
     * @param goodStr    goodStr
     * @param zeroStr    zeroStr
     * @return int
     */
    private static int scoreByThresholds(int value, int fullStr, int exStr, int goodStr, int zeroStr) {
        int score;
        // Thresholds must ascend: full ≤ excellent ≤ good ≤ zero. A value equal to a band's upper
        // edge scores that band's floor; for example, exactly excellent gives 85.
        if (value <= fullStr) {
            score = 100;
        } else if (value <= exStr) {
            score = scoreLinearFall(1, exStr, exStr - fullStr, value);
        } else if (value <= goodStr) {
            score = scoreLinearFall(2, goodStr, goodStr - exStr, value);
        } else if (value <= zeroStr) {
            score = scoreLinearFall(3, zeroStr, zeroStr - goodStr, value);
        } else {
            score = 0;
        }
        return score;
    }

    /**
     * 按重试率扣减分数
     *
     * @return int
     */
    public static int applyRetryPenalty(int score, int retryRate, int divideInt) {
        int newScore;
        if (retryRate < 0) {
            retryRate = 0;
        }
        if (retryRate > 100) {
            retryRate = 100;
        }

        // retryRate is clamped to 0–100 first; then (100 - retryRate) divided by divideInt is
        // subtracted, and the result is floored at 0. For example, score 90, retryRate 20 and
        // divideInt 4 give 90 - 80/4 = 70; a higher retryRate deducts less.
        int ret = MathUtils.divideInts(100 - retryRate, divideInt);
        newScore = score - ret;
        if (newScore < 0) {
            newScore = 0;
        }
        return newScore;
    }

    /**
     * 数值按照传入的阈值计算分数
     *
     * @return int
     */
    public static int scoreByBoundaries(double[] arr) {
        int score = 0;
        // arr[0] is the value and arr[1..] are the thresholds in descending order. Fewer than two
        // elements scores 0, and a value at or above arr[1] scores 100.
        if (arr.length < 2) {
            return 0;
        }
        double value = arr[0];
        double maxValue = arr[1];
        if (MathUtils.compareDouble(value, maxValue) == 1 || MathUtils.compareDouble(value, maxValue) == 0) {
            return 100;
        }
        // Each adjacent pair forms the band [arr[i+1], arr[i]), and the index i selects the
        // formula in scoreLinearInterp. With five elements, bands 1 to 3 are tried, and any index
        // past 3 would use the band-3 formula. There is no break after a match, so with
        // overlapping bands the last match wins, and a value below every threshold keeps 0.
        for (int i = 1; i < arr.length - 1; i++) {
            double downValue = arr[i + 1];
            double minValue = arr[i];
            if (MathUtils.compareDouble(value, minValue) == -1 && (MathUtils.compareDouble(value, downValue) == 1
                    || MathUtils.compareDouble(value, downValue) == 0)) {
                score = scoreLinearInterp(i, downValue, arr[i] - downValue, value);
            }
        }
        return score;
    }

    /**
     * 基于线性插值法的插值函数
     *
     * @param base
     *            档位（不超过3）
     * @param lowerLimit
     *            档位区间的下限
     * @param diff
     *            档位区间上下限之差
     * @param input
     *            输入值
     */
    private static int scoreLinearInterp(int base, double lowerLimit, double diff, double input) {
        int score = 0;
        // Each double goes through String.valueOf, so BigDecimal works on its decimal text, for
        // example 0.02 rather than its binary expansion.
        BigDecimal bigA = new BigDecimal(String.valueOf(lowerLimit));
        BigDecimal bigB = new BigDecimal(String.valueOf(diff));
        BigDecimal score_BigDecimal = new BigDecimal(String.valueOf(input));
        if (base == 1) {
            score_BigDecimal = score_BigDecimal.subtract(bigA);
            BigDecimal bigTop = new BigDecimal(15);
            score_BigDecimal = score_BigDecimal.multiply(bigTop);
            // The int 3 is BigDecimal.ROUND_FLOOR, and this overload keeps the dividend's scale,
            // so the quotient is floored at that scale: 37.5 divided by 5.0 gives 7.5. diff must
            // be non-zero, because BigDecimal division by zero throws ArithmeticException.
            score_BigDecimal = score_BigDecimal.divide(bigB, 3);
            score_BigDecimal = score_BigDecimal.add(new BigDecimal(85));
            score = MathUtils.truncateToInt(score_BigDecimal.doubleValue());
        } else if (base == 2) {
            score_BigDecimal = score_BigDecimal.subtract(bigA);
            BigDecimal bigTop = new BigDecimal(15);
            score_BigDecimal = score_BigDecimal.multiply(bigTop);
            score_BigDecimal = score_BigDecimal.divide(bigB, 3);
            score_BigDecimal = score_BigDecimal.add(new BigDecimal(70));
            score = MathUtils.truncateToInt(score_BigDecimal.doubleValue());
        } else {
            score_BigDecimal = score_BigDecimal.subtract(bigA);
            BigDecimal bigTop = new BigDecimal(70);
            score_BigDecimal = score_BigDecimal.multiply(bigTop);
            score_BigDecimal = score_BigDecimal.divide(bigB, 3);
            score = MathUtils.truncateToInt(score_BigDecimal.doubleValue());
        }
        return score;
    }

    private static int toTenths(float value) {
        // The int cast drops anything past the first decimal, so 0.15 becomes 1.
        return (int) (value * 10);
    }
}

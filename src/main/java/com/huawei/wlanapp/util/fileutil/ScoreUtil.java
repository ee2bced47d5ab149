/*
 * Turns network measurements into scores on a 0-to-100 scale using piecewise linear bands. Each
 * measurement method picks a band by the input value and passes the band number (1, 2 or 3), the
 * band's limit and its width to a shared helper. handleMinScore serves inputs where smaller is
 * better, handleMaxScore serves signal strength after negation, and handleSpeedScore serves speeds
 * where larger is better. Band 1 maps onto 85 to 100, band 2 onto 70 to 85 and band 3 onto 70 down
 * to 0, so neighbouring bands give the same score at their shared limit. Inputs outside all bands
 * get a fixed 100 or 0.
 */
package com.huawei.wlanapp.util.fileutil;

import unnamed.MathUtils;

import java.math.BigDecimal;

/**
 * Calculate score
 * 
 *
 */
public final class ScoreUtil
{
    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private ScoreUtil()
    {
    }
    
    /**
     * Check whether calculate local network ping delay score
     * 
     * @param avgPingDelay
     *            Ping include time
     * @return score
     */
    public static int handlePingDelayScore(int avgPingDelay)
    {
        int pingDelayScore = 0;
        // 100 or less scores 100, which also covers zero and negative input.
        if (avgPingDelay <= 100)
        {
            pingDelayScore = 100;
        }
        // This is a separate if, so the chain below replaces the 100 only when a band matches;
        // e.g. 150 gives (200-150)*15/100+85 = 92.5 before truncation.
        if (avgPingDelay > 100 && avgPingDelay <= 200)
        {
            pingDelayScore = handleMinScore(1, 200, 100, avgPingDelay);
        }
        else if (avgPingDelay > 200 && avgPingDelay <= 500)
        {
            pingDelayScore = handleMinScore(2, 500, 300, avgPingDelay);
        }
        else if (avgPingDelay > 200 && avgPingDelay <= 1000)
        {
            // Because 200 to 500 was taken above, this branch covers above 500 up to 1000; e.g.
            // 750 gives 250/500*70 = 35.
            pingDelayScore = handleMinScore(3, 1000, 500, avgPingDelay);
        }
        else if (avgPingDelay > 1000)
        {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }
    
    /**
     * Check whether calculate local network ping response ratey score
     * 
     * @param avgLost
     *            Ping lost include time
     * 
     * @return ping response ratey score
     */
    public static int handlePingLostScore(int avgLost)
    {
        
        int pingLostScore;
        // A loss of 0 gives 100 and a loss of 1 gives 85 through band 1.
        if (avgLost >= 0 && avgLost <= 1)
        {
            pingLostScore = handleMinScore(1, 1, 1, avgLost);
        }
        else if (avgLost > 1 && avgLost <= 5)
        {
            // e.g. 3 gives (5-3)*15/4+70 = 77.5.
            pingLostScore = handleMinScore(2, 5, 4, avgLost);
        }
        else if (avgLost > 5 && avgLost <= 50)
        {
            // e.g. 20 gives 30/45*70, about 46.7.
            pingLostScore = handleMinScore(3, 50, 45, avgLost);
        }
        else
        {
            // Losses above 50 and any negative value score 0.
            pingLostScore = 0;
        }
        return pingLostScore;
    }
    
    /**
     * Check whether calculate local network single strength score
     * 
     * @param singalStren
     *            signal strength
     * 
     * @return signal strength score
     */
    public static int handleSingStrenScore(int singalStren)
    {
        int singalStrenScore = 0;
        // A reading of -65 or stronger scores 100.
        if (singalStren >= -65)
        {
            singalStrenScore = 100;
        }
        else if (singalStren < -65 && singalStren >= -67)
        {
            // The reading is negated so handleMaxScore works on positive magnitudes; -66 gives
            // |66-67|*15/2+85 = 92.5.
            singalStrenScore = handleMaxScore(1, 67, 2, singalStren * -1);
        }
        else if (singalStren < -67 && singalStren >= -75)
        {
            // e.g. -70 gives |70-75|*15/8+70 = 79.375.
            singalStrenScore = handleMaxScore(2, 75, 8, singalStren * -1);
        }
        else if (singalStren < -75 && singalStren >= -85)
        {
            // e.g. -80 gives 5/10*70 = 35.
            singalStrenScore = handleMaxScore(3, 85, 10, singalStren * -1);
        }
        else if (singalStren < -85)
        {
            singalStrenScore = 0;
        }
        return singalStrenScore;
    }
    
    /**
     * Check whether calculate local network samefrequency score
     * 
     * @param singalStren
     *            signal strength
     * 
     * @return same frequency score
     */
    public static int handleSameFrequery(int singalStren)
    {
        int samgeFrequeryScore = 0;
        // Here a weaker signal scores higher: -82 or below scores 100.
        if (singalStren <= -82)
        {
            samgeFrequeryScore = 100;
        }
        else if (singalStren > -82 && singalStren <= -75)
        {
            // e.g. -78 gives (-75+78)*15/7+85, about 91.4.
            samgeFrequeryScore = handleMinScore(1, -75, 7, singalStren);
        }
        else if (singalStren > -75 && singalStren <= -70)
        {
            samgeFrequeryScore = handleMinScore(2, -70, 5, singalStren);
        }
        else if (singalStren > -70 && singalStren <= -50)
        {
            // e.g. -60 gives 10/20*70 = 35.
            samgeFrequeryScore = handleMinScore(3, -50, 20, singalStren);
        }
        else if (singalStren > -50)
        {
            samgeFrequeryScore = 0;
        }
        return samgeFrequeryScore;
    }
    
    /**
     * Check whether calculate local network aduacentfrequency score
     * 
     * @param singalStren
     *            signal strength
     * 
     * @return adjacent frequency score
     */
    public static int handleAduacentFrequery(int singalStren)
    {
        int samgeFrequeryScore = 0;
        // Same shape as handleSameFrequery, with band limits -70, -65, -60 and -40.
        if (singalStren <= -70)
        {
            samgeFrequeryScore = 100;
        }
        else if (singalStren > -70 && singalStren <= -65)
        {
            samgeFrequeryScore = handleMinScore(1, -65, 5, singalStren);
        }
        // This starts a new if chain; for inputs at or below -65 none of its branches match, so
        // the value set above stays.
        if (singalStren > -65 && singalStren <= -60)
        {
            // e.g. -62 gives 2*15/5+70 = 76.
            samgeFrequeryScore = handleMinScore(2, -60, 5, singalStren);
        }
        else if (singalStren > -60 && singalStren <= -40)
        {
            samgeFrequeryScore = handleMinScore(3, -40, 20, singalStren);
        }
        else if (singalStren > -40)
        {
            samgeFrequeryScore = 0;
        }
        return samgeFrequeryScore;
    }
    
    /**
     * Check whether calculate wan port intent speed score
     * 
     * @param upLoadSpeed
     *            upload speed
     * 
     * @return wan port intent speed score score
     */
    public static int handleIntentUpLoad(double upLoadSpeed)
    {
        int intentUpLoadScore;
        // A compareDouble result of 1 or 0 is taken as at or above the bound, so 4 or more scores
        // 100.
        if (MathUtils.compareDouble(upLoadSpeed, 4) == 1
            || MathUtils.compareDouble(upLoadSpeed, 4) == 0)
        {
            intentUpLoadScore = 100;
        }
        else if (MathUtils.compareDouble(upLoadSpeed, 4) == -1
            && (MathUtils.compareDouble(upLoadSpeed, 3) == 1 || MathUtils.compareDouble(upLoadSpeed, 3) == 0))
        {
            // Band 1 uses 3 as its lower limit and a width of 1; 3.5 gives (3.5-3)*15/1+85 = 92.5.
            intentUpLoadScore = handleSpeedScore(1, 3, 1, upLoadSpeed);
        }
        else if (MathUtils.compareDouble(upLoadSpeed, 3) == -1
            && (MathUtils.compareDouble(upLoadSpeed, 0.5) == 1 || MathUtils.compareDouble(upLoadSpeed, 0.5) == 0))
        {
            // e.g. 1.75 gives 1.25*15/2.5+70 = 77.5.
            intentUpLoadScore = handleSpeedScore(2, 0.5, 2.5, upLoadSpeed);
        }
        else if (MathUtils.compareDouble(upLoadSpeed, 0.5) == -1
            && (MathUtils.compareDouble(upLoadSpeed, 0.02) == 1 || MathUtils.compareDouble(upLoadSpeed, 0.02) == 0))
        {
            // e.g. 0.26 gives 0.24/0.48*70, about 35.
            intentUpLoadScore = handleSpeedScore(3, 0.02, 0.48, upLoadSpeed);
        }
        else
        {
            // Below 0.02 scores 0.
            intentUpLoadScore = 0;
        }
        return intentUpLoadScore;
    }
    
    /**
     * Check whether calculate wan port intent speed score
     * 
     * @param downLoadSpeed
     *            download speed
     * 
     * @return wan port intent speed score score
     */
    public static int handleIntentDownLoad(double downLoadSpeed)
    {
        
        int intentDownLoadScore;
        // 8 or more scores 100; the lower bands start at 6, 1 and 0.02.
        if (MathUtils.compareDouble(downLoadSpeed, 8) == 1 || MathUtils.compareDouble(downLoadSpeed, 8) == 0)
        {
            intentDownLoadScore = 100;
        }
        else if (MathUtils.compareDouble(downLoadSpeed, 8) == -1
            && (MathUtils.compareDouble(downLoadSpeed, 6) == 1 || MathUtils.compareDouble(downLoadSpeed, 6) == 0))
        {
            // e.g. 7 gives 15/2 floored to 7 because the BigDecimal quotient keeps the dividend's
            // zero decimals, plus 85, so 92 rather than 92.5.
            intentDownLoadScore = handleSpeedScore(1, 6, 2, downLoadSpeed);
        }
        else if (MathUtils.compareDouble(downLoadSpeed, 6) == -1
            && (MathUtils.compareDouble(downLoadSpeed, 1) == 1 || MathUtils.compareDouble(downLoadSpeed, 1) == 0))
        {
            // e.g. 3.5 gives 2.5*15/5+70 = 77.5.
            intentDownLoadScore = handleSpeedScore(2, 1, 5, downLoadSpeed);
        }
        else if (MathUtils.compareDouble(downLoadSpeed, 1) == -1
            && (MathUtils.compareDouble(downLoadSpeed, 0.02) == 1 || MathUtils.compareDouble(downLoadSpeed, 0.02) == 0))
        {
            // e.g. 0.51 gives 0.49/0.98*70, about 35.
            intentDownLoadScore = handleSpeedScore(3, 0.02, 0.98, downLoadSpeed);
        }
        else
        {
            intentDownLoadScore = 0;
        }
        return intentDownLoadScore;
    }
    
    /**
     * Check whether calculate intent ping delay score
     * 
     * @param avgPingDelay
     *            Ping include time
     * @return ping delay score
     */
    public static int handleIntentDelayScore(int avgPingDelay)
    {
        int pingDelayScore;
        // Only positive delays up to 100 score 100; zero and negative values fall to the final
        // else and score 0.
        if (avgPingDelay <= 100 && avgPingDelay > 0)
        {
            pingDelayScore = 100;
        }
        else if (avgPingDelay > 100 && avgPingDelay <= 200)
        {
            pingDelayScore = handleMinScore(1, 200, 100, avgPingDelay);
        }
        else if (avgPingDelay > 200 && avgPingDelay <= 500)
        {
            pingDelayScore = handleMinScore(2, 500, 300, avgPingDelay);
        }
        else if (avgPingDelay > 500 && avgPingDelay <= 2000)
        {
            // e.g. 1250 gives 750/1500*70 = 35.
            pingDelayScore = handleMinScore(3, 2000, 1500, avgPingDelay);
        }
        else
        {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }
    
    /**
     * Check whether calculate inner upload speed score
     * 
     * @param upLoadSpeed
     *            upload speed
     * 
     * @return upload speed score
     */
    public static int handleInnnerUpLoad(double upLoadSpeed)
    {
        int intentUpLoadScore;
        // Same bands as handleIntentUpLoad down to 0.5.
        if (MathUtils.compareDouble(upLoadSpeed, 4) == 1
            || MathUtils.compareDouble(upLoadSpeed, 4) == 0)
        {
            intentUpLoadScore = 100;
        }
        else if (MathUtils.compareDouble(upLoadSpeed, 4) == -1
            && (MathUtils.compareDouble(upLoadSpeed, 3) == 1 || MathUtils.compareDouble(upLoadSpeed, 3) == 0))
        {
            intentUpLoadScore = handleSpeedScore(1, 3.0, 1, upLoadSpeed);
        }
        else if (MathUtils.compareDouble(upLoadSpeed, 3) == -1
            && (MathUtils.compareDouble(upLoadSpeed, 0.5) == 1 || MathUtils.compareDouble(upLoadSpeed, 0.5) == 0))
        {
            intentUpLoadScore = handleSpeedScore(2, 0.5, 2.5, upLoadSpeed);
        }
        else if (MathUtils.compareDouble(upLoadSpeed, 0.5) == -1
            && (MathUtils.compareDouble(upLoadSpeed, 0.02) == 1 || MathUtils.compareDouble(upLoadSpeed, 0.02) == 1))
        {
            // This branch is entered only for values strictly above 0.02 and below 0.5; anything
            // lower scores 0.
            intentUpLoadScore = handleSpeedScore(3, 0.02, 0.48, upLoadSpeed);
        }
        else
        {
            intentUpLoadScore = 0;
        }
        return intentUpLoadScore;
    }
    
    /**
     * Check whether calculate inner download speed score
     * 
     * @param downLoadSpeed
     *            download speed
     * 
     * @return download speed score
     */
    public static int handleInnerDownLoad(double downLoadSpeed)
    {
        
        int intentDownLoadScore;
        // Same bands as handleIntentDownLoad; passing 6.0 or 6 to the double parameter gives the
        // same value.
        if (MathUtils.compareDouble(downLoadSpeed, 8) == 1 || MathUtils.compareDouble(downLoadSpeed, 8) == 0)
        {
            intentDownLoadScore = 100;
        }
        else if (MathUtils.compareDouble(downLoadSpeed, 8) == -1
            && (MathUtils.compareDouble(downLoadSpeed, 6) == 1 || MathUtils.compareDouble(downLoadSpeed, 6) == 0))
        {
            intentDownLoadScore = handleSpeedScore(1, 6.0, 2, downLoadSpeed);
        }
        else if (MathUtils.compareDouble(downLoadSpeed, 6) == -1
            && (MathUtils.compareDouble(downLoadSpeed, 1) == 1 || MathUtils.compareDouble(downLoadSpeed, 1) == 0))
        {
            intentDownLoadScore = handleSpeedScore(2, 1.0, 5, downLoadSpeed);
        }
        else if (MathUtils.compareDouble(downLoadSpeed, 1) == -1
            && (MathUtils.compareDouble(downLoadSpeed, 0.02) == 1 || MathUtils.compareDouble(downLoadSpeed, 0.02) == 0))
        {
            intentDownLoadScore = handleSpeedScore(3, 0.02, 0.98, downLoadSpeed);
        }
        else
        {
            intentDownLoadScore = 0;
        }
        return intentDownLoadScore;
    }
    
    /**
     * Check whether calculate inner ping delay score
     * 
     * @param avgPingDelay
     *            Ping include time
     * @return ping delay score
     */
    public static int handleInnerDelayScore(int avgPingDelay)
    {
        int pingDelayScore = 0;
        // 25 or less scores 100; a separate if then lets the bands below replace it.
        if (avgPingDelay <= 25)
        {
            pingDelayScore = 100;
        }
        if (avgPingDelay > 25 && avgPingDelay < 50)
        {
            // e.g. 30 gives 20*15/25+85 = 97.
            pingDelayScore = handleMinScore(1, 50, 25, avgPingDelay);
        }
        else if (avgPingDelay >= 50 && avgPingDelay <= 90)
        {
            // 50 falls in this band and gives 85, matching band 1's limit; 70 gives 20*15/40+70 =
            // 77.5.
            pingDelayScore = handleMinScore(2, 90, 40, avgPingDelay);
        }
        else if (avgPingDelay > 90 && avgPingDelay < 1000)
        {
            // e.g. 545 gives 455/910*70 = 35.
            pingDelayScore = handleMinScore(3, 1000, 910, avgPingDelay);
        }
        else if (avgPingDelay >= 1000)
        {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }
    
    /**
     * Check whether calculate AP association time score
     * 
     * @param avgPingDelay
     *            AP association time
     * @return AP association score
     */
    public static int handleApAssociateScore(int avgPingDelay)
    {
        int pingDelayScore = 0;
        // 1500 or less scores 100; the bands below replace it only on a match.
        if (avgPingDelay <= 1500)
        {
            pingDelayScore = 100;
        }
        if (avgPingDelay > 1500 && avgPingDelay < 2000)
        {
            // e.g. 1750 gives 250*15/500+85 = 92.5.
            pingDelayScore = handleMinScore(1, 2000, 500, avgPingDelay);
        }
        else if (avgPingDelay >= 2000 && avgPingDelay <= 5000)
        {
            // e.g. 3500 gives 1500*15/3000+70 = 77.5.
            pingDelayScore = handleMinScore(2, 5000, 3000, avgPingDelay);
        }
        else if (avgPingDelay > 5000 && avgPingDelay < 10000)
        {
            // e.g. 7500 gives 2500/5000*70 = 35.
            pingDelayScore = handleMinScore(3, 10000, 5000, avgPingDelay);
        }
        else if (avgPingDelay >= 10000)
        {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }
    
    /**
     * Check whether calculate web site load delay score
     * 
     * @param avgPingDelay
     *            load web site delay time
     *            
     * @return load web site delay score
     */
    public static int handleWbeSiteLoadScore(int avgPingDelay)
    {
        int pingDelayScore = 0;
        // 2000 or less scores 100.
        if (avgPingDelay <= 2000)
        {
            pingDelayScore = 100;
        }
        if (avgPingDelay > 2000 && avgPingDelay < 3000)
        {
            // e.g. 2500 gives 500*15/1000+85 = 92.5.
            pingDelayScore = handleMinScore(1, 3000, 1000, avgPingDelay);
        }
        else if (avgPingDelay >= 3000 && avgPingDelay <= 6000)
        {
            // e.g. 4500 gives 1500*15/3000+70 = 77.5.
            pingDelayScore = handleMinScore(2, 6000, 3000, avgPingDelay);
        }
        else if (avgPingDelay > 6000 && avgPingDelay < 10000)
        {
            // e.g. 8000 gives 2000/4000*70 = 35.
            pingDelayScore = handleMinScore(3, 10000, 4000, avgPingDelay);
        }
        else if (avgPingDelay >= 10000)
        {
            pingDelayScore = 0;
        }
        return pingDelayScore;
    }
    
    /**
     * 
     * 
     * @param position
     *            1 correlative th scope rate of changes model, {@code int}
     * @param bounDaryValue
     *            current test value limit compare, {@code double}
     * @param rane
     *            corresponding to the level of difference between the value of the target value, {@code double}
     * @param avgMath
     *            include current test {@code double}
     */
    private static int handleSpeedScore(int position, double bounDaryValue, double rane, double avgMath)
    {
        // Works in BigDecimal built from the double arguments, so values such as 0.02 carry their
        // full binary expansion into the arithmetic.
        BigDecimal bounDaryValueBigDeci = new BigDecimal(bounDaryValue);
        BigDecimal raneBigDeci = new BigDecimal(rane);
        BigDecimal avgNowBigDeci = new BigDecimal(avgMath);
        double temp;
        if (position == 1)
        {
            // divide with ROUND_FLOOR keeps the dividend's scale and rounds down; with limit 3,
            // width 1 and input 3.5 the result is 0.5*15/1+85 = 92.5.
            temp =
                avgNowBigDeci.subtract(bounDaryValueBigDeci).multiply(new BigDecimal(15))
                    .divide(raneBigDeci, BigDecimal.ROUND_FLOOR).add(new BigDecimal(85)).doubleValue();
        }
        else if (position == 2)
        {
            temp =
                avgNowBigDeci.subtract(bounDaryValueBigDeci).multiply(new BigDecimal(15))
                    .divide(raneBigDeci, BigDecimal.ROUND_FLOOR).add(new BigDecimal(70)).doubleValue();
        }
        else
        {
            // Band 3 divides before multiplying by 70, so the floor rounding applies to the ratio
            // rather than to the product.
            temp =
                avgNowBigDeci.subtract(bounDaryValueBigDeci).divide(raneBigDeci, BigDecimal.ROUND_FLOOR)
                    .multiply(new BigDecimal(70)).doubleValue();
        }
        // The double result is turned into an int by MathUtils.truncateToInt.
        return MathUtils.truncateToInt(temp);
    }
    
    /**
     * 
     * 
     * @param position
     *            1 correlative th scope rate of changes model, {@code int}
     * @param bounDaryValue
     *            current test value limit compare, {@code int}
     * @param rane
     *            corresponding to the level of difference between the value of the target value, {@code int}
     * @param avgMath
     *            include current test {@code double}
     */
    public static int handleMinScore(int position, int bounDaryValue, int rane, double avgMath)
    {
        // The limit is the worse end of the band and the width its span, so the score falls
        // linearly toward the limit; avgMath is a double, so (200-150)*15/100 is 7.5, not an
        // integer quotient.
        double temp;
        if (position == 1)
        {
            temp = (bounDaryValue - avgMath) * 15 / rane + 85;
        }
        else if (position == 2)
        {
            temp = (bounDaryValue - avgMath) * 15 / rane + 70;
        }
        else
        {
            // Band 3 falls from 70 at the far end of the band to 0 at the limit.
            temp = (bounDaryValue - avgMath) / rane * 70;
        }
        return MathUtils.truncateToInt(temp);
    }
    
    /**
     * Applies the same three band formulas as handleMinScore to the absolute distance from the
     * limit, for callers that pass negated signal readings where a larger magnitude is worse;
     * limit 75, width 8 and input 68 give 7*15/8+70 = 83.125.
     */
    public static int handleMaxScore(int position, int bounDaryValue, int rane, double avgMath)
    {
        double temp;
        if (position == 1)
        {
            temp = Math.abs(avgMath - bounDaryValue) * 15 / rane + 85;
        }
        else if (position == 2)
        {
            temp = Math.abs(avgMath - bounDaryValue) * 15 / rane + 70;
        }
        else
        {
            temp = Math.abs(avgMath - bounDaryValue) / rane * 70;
        }
        
        return MathUtils.truncateToInt(temp);
    }
    
}

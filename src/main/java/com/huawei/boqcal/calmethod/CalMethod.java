/*
 * Computes equipment counts for a WLAN bill of quantities: APs, switches and ACs. The inputs are
 * user-entered strings parsed with Integer.parseInt or Double.parseDouble, so non-numeric text
 * throws NumberFormatException. One instance is created lazily by getInstance. The methods share
 * no state, so each call stands alone. The AP estimates combine area, room and terminal demands
 * and take the largest, and the AC estimates divide a terminal count by a per-model capacity from
 * searchNb.
 */
package com.huawei.boqcal.calmethod;

import com.huawei.acceptance.modulewifitool.logic.boq.model.CalcParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.NetworkStrings;

public class CalMethod
{
    private static double HD_CONCURRENT = 0.3;
    
    /**
     * Radius of the coverage circle used by calRoominApCount, whose square of side CURCLE*sqrt(2)
     * is what the area is tiled with.
     */
    private static int CURCLE = 15;
    
    private static CalMethod sInstance = null;
    
    /**
     * Creates the instance on first call, then keeps returning that same object.
     */
    public static CalMethod getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new CalMethod();
        }
        return sInstance;
    }
    
    /**
     * 无线AP数目
     */
    public String calWirelessApNb(String setdet, String area)
    {
        // The spacing may have decimals (a Wi-Fi 6 radius is scaled by sqrt(1.2)); the area must
        // be an integer, otherwise parseInt throws NumberFormatException.
        double iSetdet = Double.parseDouble(setdet);
        
        int iArea = Integer.parseInt(area);
        
        // ap数目1
        int total1 = 0;
        // ap数目2
        int total2 = 0;
        
        // 按正方形计算的边长
        double length = Math.sqrt(iArea * 1.0);
        
        // 斜对方向的间距
        double diagonal = Math.floor(iSetdet / 2) * Math.sqrt(3.0);
        
        // Treats the area as a square of side sqrt(area) and lays APs in staggered rows. A row
        // holds ceil(side/spacing)+1 APs, and rows are floor(spacing/2)*sqrt(3) apart.
        int lengthCount = (int)Math.ceil(length / iSetdet) + 1;
        
        int widthCount = (int)Math.ceil(length / diagonal);
        
        int num1 = 0;
        // Rows alternate between lengthCount and lengthCount-1 APs, so each pair of rows holds
        // 2*lengthCount-1. An odd row count adds one more full row.
        if (widthCount % 2 == 0)
        {
            num1 = widthCount / 2;
            total1 = num1 * (lengthCount * 2 - 1);
        }
        else
        {
            num1 = widthCount / 2;
            total1 = num1 * (lengthCount * 2 - 1) + lengthCount;
        }
        // Any non-zero layout gets at least 4 APs, while an area of 0 yields 0 and is left as it
        // is.
        if (total1 > 0 && total1 < 4)
        {
            total1 = 4;
        }
        
        // 按长为两倍边长、宽为一半边长的矩形计算
        double width = length / 2.0;
        
        // The second shape is a 2L by L/2 rectangle, and its row count has no +1.
        lengthCount = (int)Math.ceil((2.0 * length) / iSetdet) ;
        
        widthCount = (int)Math.ceil(width / diagonal) ;
        
        if (widthCount % 2 == 0)
        {
            num1 = widthCount / 2;
            total2 = num1 * (lengthCount * 2 - 1);
        }
        else
        {
            num1 = widthCount / 2;
            total2 = num1 * (lengthCount * 2 - 1) + lengthCount;
        }
        if (total2 > 0 && total2 < 4)
        {
            total2 = 4;
        }
        
        // For example, area 400 and spacing 10 give 8 for the square and 7 for the rectangle, so
        // "8" is returned.
        if (total1 > total2)
        {
            return "" + total1;
        }
        else
        {
            return "" + total2;
        }
    }
    
    /**
     * 无线Ap数量
     */
    
    public int calSensitiveApNb(String floorNb, String floorRoom)
    {
        // Assumes one AP for each room on each floor, for example 5 floors of 12 rooms give 60.
        int iFloorNb = Integer.parseInt(floorNb);
        int iFloorRoom = Integer.parseInt(floorRoom);
        
        return iFloorNb * iFloorRoom;
    }
    
    /**
     * 计算交换机的数量 室内
     * 
     * @param floorNb
     * @param floorRoom
     * @return
     */
    
    public int calSensitiveSwitchNb(String floorNb, String floorRoom)
    {
        int iFloorNb = Integer.parseInt(floorNb);
        int iFloorRoom = Integer.parseInt(floorRoom);
        
        // Simplifies to ceil(rooms/40), for example 100 rooms give ceil(5-2.5)=3.
        return (int)Math.ceil((iFloorNb * iFloorRoom * 1.0 / 20.0)
            - (iFloorNb * iFloorRoom * 1.0 / 40.0));
    }
    
    /**
     * 计算AC数量 室内
     * 
     * @param floorNb
     * @param floorRoom
     * @param terminalNb
     * @param portalTypePos
     * @param acType
     * @return
     */
    public int calSensitiveAcNb(String floorNb, String floorRoom,
        String terminalNb, String portalTypePos, String acType)
    {
        int temp;
        if (NetworkStrings.isNullOrEmpty(terminalNb))
        {
            // Without a terminal count, each room is assumed to hold 20 terminals.
            int iFlooeNb = Integer.parseInt(floorNb);
            int iFloorRoom = Integer.parseInt(floorRoom);
            int factor = searchNb(acType, portalTypePos);
            int iTerminalNb = iFlooeNb * iFloorRoom;
            temp = (int)Math.ceil(iTerminalNb * 20.0 / factor);
            // With zero floors or rooms temp is 0, and 0 ACs are returned without the check.
            if (temp != 0 && iTerminalNb * 20 / temp >= 400)
            {
                temp = temp * 2;
            }
        }
        else
        {
            int iTerminalNb = Integer.parseInt(terminalNb);
            int factor = searchNb(acType, portalTypePos);
            // Divides the terminal count by the capacity from searchNb, with the same doubling
            // rule as the branch above.
            temp = (int)Math.ceil(iTerminalNb * 1.0 / factor);
            if (temp != 0 && iTerminalNb / temp >= 400)
            {
                temp = temp * 2;
            }
        }
        return temp;
    }
    
    /**
     * 计算adc室内
     * 
     * @param floorNb
     * @param floorRoom
     * @return
     */
    public int calSensitiveAdNb(String floorNb, String floorRoom)
    {
        int iFloorNb = Integer.parseInt(floorNb);
        int iFloorRoom = Integer.parseInt(floorRoom);
        
        // Allows one device for every 40 rooms, rounded up.
        return (int)Math.ceil(iFloorRoom * iFloorNb * 1.0 / 40.0);
    }
    
    /**
     * 室内高清测算
     * 
     * @param bandwidthPos
     * @param terminalCount
     * @param concurrency
     * @return
     */
    public int calHdApCount(String bandwidthPos, String terminalCount,
        String concurrency)
    {
        int Iconcurrency = Integer.parseInt(concurrency);
        int iTerminalCount = Integer.parseInt(terminalCount);
        // Concurrency is a percentage. For example, 500 terminals at 30 with bandwidth position
        // "2" (factor 30) give 150/30=5. Any other position gives a factor of -1, and so a count
        // that is not positive.
        return (int)Math.ceil((iTerminalCount * Iconcurrency * 0.01)
            / hdGetFactor(bandwidthPos));
    }
    
    /**
     * 大开间的密集计算
     * 
     * @param area
     * @param roomCount
     * @param terminalCount
     * @return
     */
    public int calRoominApCount(String area, String roomCount,
        String terminalCount, String bandWidthPos, String protolTypePos)
    {
        // Returns -1 only when all three inputs are empty. Otherwise each empty input adds 0, and
        // the result is the largest of the area, room and terminal counts.
        int result = -1;
        int iArea = 0;
        int areaResult = 0;
        int roomResult = 0;
        int iRoomCount = 0;
        int iTerminalCount = 0;
        int terminalResult = 0;
        int bandWidthProtolType = 0;
        int iBandwidthPos = 0;
        int iProtolTypePos = 0;
        
        int areaLongCurcleCount = 0;
        int areaShoCurcleCount = 0;
        int areaResultLong = 0;
        int areaResultSho = 0;
        
        if (NetworkStrings.isNullOrEmpty(area)
            && NetworkStrings.isNullOrEmpty(roomCount)
            && NetworkStrings.isNullOrEmpty(terminalCount))
        {
            // 全部为空时返回-1
        }
        else
        {
            if (!NetworkStrings.isNullOrEmpty(area))
            {
                iArea = Integer.parseInt(area);
                
                // 覆盖圆内接正方形的边长
                double curcleSide = CURCLE * Math.sqrt(2.0);
                
                // 按正方形计算
                double longTemp = Math.sqrt(iArea);
                // The square count is ceil(sqrt(area)/21.21)^2. For area 1000 that is 2^2=4.
                areaLongCurcleCount = (int)Math.ceil(longTemp / curcleSide);
                
                areaResultLong = areaLongCurcleCount * areaLongCurcleCount;
                
                // 按长为宽四倍的矩形计算
                double shorTemp = Math.sqrt(iArea / 4);
                
                areaShoCurcleCount = (int)Math.ceil(shorTemp / curcleSide);
                areaLongCurcleCount = (int)Math.ceil((4.0 * shorTemp)
                    / curcleSide);
                
                // For a 4:1 rectangle with area 1000, the sides give ceil(15.81/21.21)=1 and
                // ceil(63.25/21.21)=3, so 3. The larger of 4 and 3 is kept.
                areaResultSho = areaShoCurcleCount * areaLongCurcleCount;
                
                if (areaResultLong < areaResultSho)
                {
                    areaResult = areaResultSho;
                }
                else
                {
                    areaResult = areaResultLong;
                }
                
            }
            if (!NetworkStrings.isNullOrEmpty(roomCount))
            {
                iRoomCount = Integer.parseInt(roomCount);
                roomResult = iRoomCount;
            }
            if (!NetworkStrings.isNullOrEmpty(terminalCount))
            {
                iTerminalCount = Integer.parseInt(terminalCount);
                // The bandwidth and protocol positions are parsed only when a terminal count is
                // given.
                iBandwidthPos = Integer.parseInt(bandWidthPos);
                iProtolTypePos = Integer.parseInt(protolTypePos);
                bandWidthProtolType = calBandwidth(iTerminalCount,
                    iBandwidthPos,
                    iProtolTypePos);
                // calBandwidth returns -1 for a combination it doesn't know, and getMax then
                // returns the larger area or room count when either is 0 or more.
                terminalResult = bandWidthProtolType;
            }
            
            result = getMax(areaResult, terminalResult, roomResult);
        }
        
        return result;
    }
    
    /**
     * The AP count of an open space (the current calculation page): the larger of what its area
     * and rooms need (as calRoominApCount counts them) and what its terminals need, each getting
     * its bandwidth from an AP of 80 Mbps a radio (two radios for "double").
     */
    public int calApCount(CalcParams params)
    {
        // The empty terminal argument skips the position-table branch of calRoominApCount. For
        // example, 100 terminals at "4Mbps" on a "double" product line give ceil(400/160)=3.
        return Math.max(calRoominApCount(params.getArea(), params.getRoom(), "", "", ""),
            terminalApCount(params, 80));
    }

    /**
     * The same for Wi-Fi 6 APs, whose radio carries 120 Mbps for each 20 MHz of its channel
     * width (HT20, HT40, HT80).
     */
    public int calWifi6ApCount(CalcParams params)
    {
        // An HT type with no digits falls back to 20, so the radio carries 120 Mbps. "HT40" gives
        // 240 Mbps.
        double width = firstNumber(params.getHtType(), 20);
        return Math.max(calRoominApCount(params.getArea(), params.getRoom(), "", "", ""),
            terminalApCount(params, 120.0 * width / 20));
    }

    private int terminalApCount(CalcParams params, double radioMbps)
    {
        // An empty terminal field adds no APs, so the area and room count decides the result.
        if (NetworkStrings.isNullOrEmpty(params.getTerminal()))
        {
            return 0;
        }
        double capacity = "double".equals(params.getProductLine()) ? 2 * radioMbps : radioMbps;
        // A bandwidth text without a number counts as 1 Mbps per terminal.
        double perTerminal = firstNumber(params.getBandwidth(), 1.0);
        return (int)Math.ceil(Integer.parseInt(params.getTerminal()) * perTerminal / capacity);
    }

    /**
     * The first number in the text ("4Mbps" gives 4, "HT40" gives 40), or the fallback.
     */
    private static double firstNumber(String text, double fallback)
    {
        // A null text is matched as empty, so it returns the fallback. Only the first number found
        // is used.
        Matcher number = Pattern.compile("\\d+(\\.\\d+)?").matcher(text == null ? "" : text);
        return number.find() ? Double.parseDouble(number.group()) : fallback;
    }

    /**
     * 交换机的数量
     * 
     * @param apCount
     * @return
     */
    public String calSwitchNb(String apCount)
    {
        int res = 0;
        int iApCount = Integer.parseInt(apCount);
        
        // Allows one switch for every 10 APs, rounded up, so 25 APs give "3".
        res = (int)Math.ceil(iApCount / 10.0);
        
        return "" + res;
    }
    
    /**
     * 计算ac
     * 
     * @param apCount
     * @param terminalNb
     * @param portalTypePos
     * @param acType
     * @param tag
     * @return
     */
    public String calACNb(String apCount, String terminalNb,
        String portalTypePos, String acType, int tag)
    {
        // With no terminal count, the terminals are estimated as apCount times tag. Otherwise the
        // given count is used directly, and apCount is not read on that path.
        String temterminalnb = "";
        
        if (NetworkStrings.isNullOrEmpty(terminalNb))
        {
            temterminalnb = calAcNbHasnotTerminal(apCount,
                portalTypePos,
                acType,
                tag);
        }
        else
        {
            temterminalnb = calAcNbHasTerminal(apCount,
                terminalNb,
                portalTypePos,
                acType);
        }
        
        return temterminalnb;
    }
    
    public String calAcNbHasTerminal(String apCount, String terminalNb,
        String portalTypePos, String acType)
    {
        String temp = "";
        
        int res = 0;
        
        int num = 0;
        
        int Iterminalnb = Integer.parseInt(terminalNb);
        
        num = searchNb(acType, portalTypePos);
        
        // The AC count is the terminals divided by the model's capacity, rounded up. For example,
        // 3000 terminals on an AC6005 with portal "1" give ceil(3000/800)=4.
        res = (int)Math.ceil(Iterminalnb * 1.0 / num);
        
        int tempDiv = 1;
        try
        {
            // With 0 terminals res is 0, so the division throws. The catch keeps tempDiv at 1,
            // which means no doubling and a result of "0".
            tempDiv = Iterminalnb / res;
        }
        catch (ArithmeticException e)
        {
        }
        
        // Doubles the count when one AC would average 400 or more terminals. In the example,
        // 3000/4=750, so the result is "8".
        if (tempDiv >= 400)
        {
            res = res * 2;
        }
        temp = "" + res;
        
        return temp;
    }
    
    public String calAcNbHasnotTerminal(String apCount, String portalTypePos,
        String acType, int tag)
    {
        int Iapcount = Integer.parseInt(apCount);
        
        String temterminalnb = "";
        
        // For example, 50 APs with tag 20 are treated as 1000 terminals.
        temterminalnb = "" + Iapcount * tag;
        
        return calAcNbHasTerminal(apCount, temterminalnb, portalTypePos, acType);
    }
    
    /**
     * 根据协议类型和带宽 计算终端数对应的接入点
     * 
     * @param terminalCount
     * @param bandwidthPos
     * @return
     */
    private int calBandwidth(int terminalCount, int bandwidthPos,
        int protolTypePos)
    {
        // The divisor is the number of terminals one AP serves for the protocol and bandwidth
        // positions. Protocols 0 and 1 share their divisors, and protocol 2 uses slightly smaller
        // ones. For example, protocol 2 with bandwidth 4 turns 120 terminals into ceil(120/50)=3.
        // Any other combination returns -1.
        int result = -1;
        if (protolTypePos == 0 && bandwidthPos == 0)
        {
            result = (int)Math.ceil(terminalCount / 9.0);
        }
        else if (protolTypePos == 0 && 1 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 18.0);
        }
        else if (protolTypePos == 0 && 2 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 22.0);
        }
        else if (protolTypePos == 0 && 3 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 40.0);
        }
        else if (protolTypePos == 0 && 4 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 55.0);
        }
        else if (protolTypePos == 0 && 5 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 66.0);
        }
        else if (1 == protolTypePos && bandwidthPos == 0)
        {
            result = (int)Math.ceil(terminalCount / 9.0);
        }
        else if (1 == protolTypePos && 1 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 18.0);
        }
        else if (1 == protolTypePos && 2 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 22.0);
        }
        else if (1 == protolTypePos && 3 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 40.0);
        }
        else if (1 == protolTypePos && 4 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 55.0);
        }
        else if (1 == protolTypePos && 5 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 66.0);
        }
        else if (2 == protolTypePos && bandwidthPos == 0)
        {
            result = (int)Math.ceil(terminalCount / 8.0);
        }
        else if (2 == protolTypePos && 1 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 16.0);
        }
        else if (2 == protolTypePos && 2 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 20.0);
        }
        else if (2 == protolTypePos && 3 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 40.0);
        }
        else if (2 == protolTypePos && 4 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 50.0);
        }
        else if (2 == protolTypePos && 5 == bandwidthPos)
        {
            result = (int)Math.ceil(terminalCount / 60.0);
        }
        return result;
    }
    
    /**
     * Returns the largest of the three values. When values tie, the later argument is returned,
     * which has the same value.
     */
    private int getMax(int a, int b, int c)
    {
        int result = 0;
        if (a > b)
        {
            if (a > c)
            {
                result = a;
            }
            else
            {
                result = c;
            }
        }
        else
        {
            if (b > c)
            {
                result = b;
            }
            else
            {
                result = c;
            }
        }
        return result;
    }
    
    /**
     * Looks up terminal capacity by AC model and portal position. ACU2 and AC6605 share a
     * capacity, and && binds tighter than ||, so each pair is tested as a unit. Anything unmatched
     * returns 1, so callers never divide by zero.
     */
    private int searchNb(String acType, String portalTypePos)
    {
        if (acType.equals("ACU2") && portalTypePos.equals("0")
            || acType.equals("AC6605") && portalTypePos.equals("0"))
        {
            return 10000;
        }
        if (acType.equals("AC6005") && portalTypePos.equals("0"))
        {
            return 1000;
        }
        if (acType.equals("AC6003") && portalTypePos.equals("0"))
        {
            return 500;
        }
        if (acType.equals("ACU2") && portalTypePos.equals("1")
            || acType.equals("AC6605") && portalTypePos.equals("1"))
        {
            return 8000;
        }
        if (acType.equals("AC6005") && portalTypePos.equals("1"))
        {
            return 800;
        }
        if (acType.equals("AC6003") && portalTypePos.equals("1"))
        {
            return 400;
        }
        if (acType.equals("ACU2") && portalTypePos.equals("2")
            || acType.equals("AC6605") && portalTypePos.equals("2"))
        {
            return 4000;
        }
        if (acType.equals("AC6005") && portalTypePos.equals("2"))
        {
            return 400;
        }
        if (acType.equals("AC6003") && portalTypePos.equals("2"))
        {
            return 200;
        }
        else
        {
            return 1;
        }
        
    }
    
    /**
     * 高清计算的因子
     * 
     * @param bandwidthPos
     * @return
     */
    private int hdGetFactor(String bandwidthPos)
    {
        // Looks up the bandwidth factor used by calHdApCount, where positions "0" to "3" map to
        // 14, 20, 30 and 50.
        if (bandwidthPos.equals("0"))
            return 14;
        else if (bandwidthPos.equals("1"))
            return 20;
        else if (bandwidthPos.equals("2"))
            return 30;
        else if (bandwidthPos.equals("3"))
            return 50;
        else
            return -1;
    }
}

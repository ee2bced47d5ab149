/*
 * Polls a call log file every 4 seconds for the most recent MOS value and keeps it in cmos for
 * getCmos. startCMos sets the file path and posts message 105 to a handler on the main looper.
 * Each handled 105 reads the file and posts itself again until stopTest sets stopFlag.
 */
package com.huawei.acceptance.module.drivetest.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import unnamed.FileUtils2;
import unnamed.FileLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExperienceManager
{

    private static final Object LOCK = new Object();

    private static ExperienceManager instance = null;

    /**
     * Set by callers of startCMos and stopTest and read on the main thread when message 105 is
     * handled.
     */
    private boolean stopFlag;

    /**
     * Last MOS found; it stays unchanged when the file exists but holds no match, and drops to 0
     * when the file is missing.
     */
    private double cmos = 0;

    private File file = null;

    public static ExperienceManager getInstance()
    {
        synchronized (LOCK)
        {
            if (instance == null)
            {
                instance = new ExperienceManager();
            }
            return instance;
        }
    }

    public void startCMos()
    {
        stopFlag = false;
        file = new File(FileUtils2.getExternalRootPath() + "/eSpace/eSpaceAppLog/eSpacelog.txt");
        handler.sendEmptyMessage(105);
    }

    private Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 105)
            {
                // A stop takes effect at the next tick, up to 4 s later; removeMessages clears any
                // queued 105.
                if (stopFlag)
                {
                    handler.removeMessages(105);
                } else
                {
                    getESpaceLogData();
                    handler.sendEmptyMessageDelayed(105, 4000);
                }

            }

        }
    };

    /**
     * Runs on the main looper when called from the handler; file is set only by startCMos, so that
     * must run first.
     */
    public void getESpaceLogData()
    {
        if(file.exists())
        {
            try
            {
                // The whole file is read into memory so it can be scanned from the end.
                ArrayList<String> dataList = new ArrayList<>(16);
                InputStream instream = new FileInputStream(file);
                if (instream != null)
                {
                    InputStreamReader inputreader = new InputStreamReader(instream);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = buffreader.readLine();
                    while (line != null)
                    {
                        dataList.add(line);
                        line = buffreader.readLine();
                    }
                    instream.close();
                    String preStr = "CallManager\\.onStatisticMos";
                    String data;
                    // Scans from the last line backwards so the newest onStatisticMos entry wins.
                    for (int i = dataList.size() - 1; i >= 0; i--)
                    {
                        data = dataList.get(i);
                        Pattern pp = Pattern.compile(preStr);
                        Matcher mm = pp.matcher(data);
                        if (mm.find())
                        {
                            // Captures digits with an optional fraction after "Mos =" and at least
                            // one space: for "... Mos =  3.75" group 1 is "3.75", giving 3.75.
                            String regex = "Mos =\\s+(\\d+\\.{0,1}\\d{0,})";
                            Pattern pMos = Pattern.compile(regex);
                            Matcher mMos = pMos.matcher(data);
                            if (mMos.find())
                            {
                                cmos = Double.parseDouble(mMos.group(1));
                            }
                            // Stops at the newest matching line even when it carries no number,
                            // leaving cmos as it was.
                            break;
                        }
                    }
                }
            } catch (FileNotFoundException e)
            {
                FileLogger.getInstance().log("error", "FileNotFoundException");
            }catch (IOException e)
            {
                FileLogger.getInstance().log("error", "IOException");
            }
        }else
        {
            cmos = 0;
        }
    }

    public double getCmos()
    {
        return cmos;
    }

    public void stopTest()
    {
        stopFlag = true;
    }
}

package com.huawei.acceptance.view.accept;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.model.history.SingleHistoryTitle;

/**
 * Common Accept
 * 
 */
public interface CommonView {
    
    // displaying SSID
    void showSSID(TextView txtSSid);
    
    // displaying Bssid
    void showBSSID(TextView txtbssid);
    
    // displaying Time of Test
    void showTime(TextView txtTime);
    
    // get Accept View
    View getAcceptView();
    
    /**
     * Passes the locate state to the view; it is a separate hook from acceptComplete.
     */
    void setIsLocateFinish(boolean value);
    
    //acceptance finish
    void acceptComplete();
    
    // get Handler
    Handler getmAcceptHandler();
    
    // stop all test
    void stopAccept();
    
    // get history title
    SingleHistoryTitle getHistoryTitle();
    
    // stop threads
    void stopThread();
    
    /**
     * A separate hook from stopThread and stopAccept; callers invoke whichever stops they need.
     */
    void stopHandler();
}

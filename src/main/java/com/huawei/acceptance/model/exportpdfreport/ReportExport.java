package com.huawei.acceptance.model.exportpdfreport;

import com.huawei.acceptance.libcommon.bean.RoamMarker;
import com.huawei.acceptance.model.wholenetacceptance.Marker;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the older whole-network report is exported from: the project's name, when its check
 * started and finished, its plan picture and the size the report draws it at, its checked points
 * and its roams.
 */
@Getter
@Setter
public class ReportExport implements Serializable {
    private static final long serialVersionUID = 1L;

    private String projectName;

    private String startTime;

    private String finishTime;

    private String picUrl;

    private int picWidth;

    private int picHeight;

    private List<Marker> markers = new ArrayList<>(16);

    private List<RoamMarker> roamMarkers = new ArrayList<>(16);
}

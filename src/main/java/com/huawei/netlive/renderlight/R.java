package com.huawei.netlive.renderlight;

public final class R {

    public static final class attr {
        public static final int graphics_backend = 2130969161;

        private attr() {
        }
    }

    public static final class id {
        public static final int __arcore_cancelButton = 2131296278;
        public static final int __arcore_continueButton = 2131296279;
        public static final int __arcore_messageText = 2131296280;
        public static final int gles = 2131297108;
        public static final int light_view = 2131297644;
        public static final int scene_view = 2131298569;
        public static final int value = 2131299726;

        private id() {
        }
    }

    public static final class layout {
        public static final int __arcore_education = 2131492864;
        public static final int scene_render_view = 2131493496;

        private layout() {
        }
    }

    public static final class raw {
        public static final int cursor_fragment = 2131755009;
        public static final int cursor_vertex = 2131755010;
        public static final int keep_arcore = 2131755011;
        public static final int label_fragment = 2131755012;
        public static final int label_vertex = 2131755013;
        public static final int line_fragment = 2131755014;
        public static final int line_vertex = 2131755015;
        public static final int meassure_label_fragment = 2131755018;
        public static final int meassure_label_vertex = 2131755019;
        public static final int plane_fragment = 2131755020;
        public static final int plane_vertex = 2131755021;
        public static final int pointcloud_fragment = 2131755022;
        public static final int pointcloud_vertex = 2131755023;
        public static final int rectangle_fragment = 2131755024;
        public static final int rectangle_vertex = 2131755025;
        public static final int video_fragment = 2131755026;
        public static final int video_vertex = 2131755027;

        private raw() {
        }
    }

    public static final class string {
        public static final int __arcore_cancel = 2131820547;
        public static final int __arcore_continue = 2131820548;
        public static final int __arcore_install_app = 2131820549;
        public static final int __arcore_install_feature = 2131820550;
        public static final int __arcore_installing = 2131820551;
        public static final int app_name = 2131821956;
        public static final int str_ar_core_install = 2131824422;
        public static final int str_ar_core_update = 2131824423;
        public static final int str_ar_create_session_failed = 2131824424;
        public static final int str_ar_engine_install = 2131824425;
        public static final int str_ar_engine_update = 2131824426;
        public static final int str_ar_failed_to_open_camera = 2131824427;
        public static final int str_ar_not_support = 2131824428;
        public static final int str_xr_engine_not_support = 2131824429;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] RenderView = {2130969161};
        public static final int RenderView_graphics_backend = 0;

        private styleable() {
        }
    }

    private R() {
    }
}

/*
 * Models a package catalogue as three nested levels. A store has a title, an image URL, a cloud
 * flag and a list of PackageTypeInfo; each type holds a list of PackageInfo, and each package
 * holds a list of PackageDevicesBean. Every level is a plain bean whose lists stay null until set,
 * so code walking the tree must check each list for null before iterating.
 */
package com.huawei.acceptance.modulestation.bean;

import java.util.List;

public class PackageStoreInfo {
    /**
     * A primitive boolean, so it reads false when never set; its getter uses the is-prefix form,
     * isCloud.
     */
    private boolean cloud;
    private String imgUrl;
    private List<PackageTypeInfo> list;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public List<PackageTypeInfo> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setList(List<PackageTypeInfo> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing PackageStoreInfo, is created
     * as store.new PackageTypeInfo(), and keeps a reference to that store.
     */
    public class PackageTypeInfo {
        private List<PackageInfo> list;
        private String title;
        private String type;

        public List<PackageInfo> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setList(List<PackageInfo> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Also non-static, so each instance needs an enclosing PackageTypeInfo; title and title1
         * are separate strings with no link between them.
         */
        public class PackageInfo {
            private String featured;
            private List<PackageDevicesBean> list;
            private String pkID;
            private String title;
            private String title1;

            public String getFeatured() {
                return featured;
            }

            public List<PackageDevicesBean> getList() {
                return list;
            }

            public String getPkID() {
                return pkID;
            }

            public String getTitle() {
                return title;
            }

            public String getTitle1() {
                return title1;
            }

            public void setFeatured(String featured) {
                this.featured = featured;
            }

            public void setList(List<PackageDevicesBean> list) {
                this.list = list;
            }

            public void setPkID(String pkID) {
                this.pkID = pkID;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitle1(String title1) {
                this.title1 = title1;
            }
        }
    }
}

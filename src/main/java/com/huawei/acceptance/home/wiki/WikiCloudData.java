package com.huawei.acceptance.home.wiki;

import lombok.Getter;
import lombok.Setter;

/**
 * One wiki document or video: its title, address and picture.
 */
@Getter
@Setter
public class WikiCloudData {
    private String title;
    private String url;
    private String imgUrl;
}

package com.huawei.acceptance.modulewifitool.common;

import androidx.fragment.app.Fragment;

/**
 * Adds no behaviour of its own to the androidx Fragment.
 */
public class BaseFragment extends Fragment {
}

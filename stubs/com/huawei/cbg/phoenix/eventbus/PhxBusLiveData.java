// Replaces PhxBusLiveData of the Phoenix SDK (not served): the LiveData of its event bus.
package com.huawei.cbg.phoenix.eventbus;

import androidx.lifecycle.MutableLiveData;

public class PhxBusLiveData<T> extends MutableLiveData<T> {
}

package com.fenrovel.common.data.simple.parent;

import com.fenrovel.common.data.simple.DataMap;

public abstract class AbstractSimpleProtocol extends DataMap {
}

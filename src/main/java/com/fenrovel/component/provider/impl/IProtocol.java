package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

/**
 * A request that the protocol provider sends when it is registered; the answer goes to the
 * listeners of that request.
 */
public interface IProtocol {

	AbstractSimpleProtocol getRequest();
}

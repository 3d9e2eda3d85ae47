/*
 * Module provider contract for sending protocol requests. sendAsync reports through a callback and
 * returns nothing, while both sendSync forms and postProtocol return an Object. It also supplies
 * front services by type and session id, along with the service's info, holder, name and state.
 */
package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.component.provider.impl.IFrontService;
import com.fenrovel.component.provider.impl.ServiceHolder;
import com.fenrovel.component.provider.impl.ServiceInfo;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.IServiceParameters;

public interface ServiceProvider extends IModuleProvider {
	
	IFrontService getFrontService(IFrontService.FrontType type_p, String sessionId_p);

	void sendAsync(AbstractSimpleProtocol protocol_p, IProtocolCallBack callback_p);
	
	void send(IServiceParameters parameters_p);

	ServiceInfo getServiceInfo();

	ServiceHolder getServiceHolder();

	String getServiceName();

	void onServiceStart();

	String getServiceState();

	Object sendSync(AbstractSimpleProtocol protocol_p, IProtocolCallBack callback_p);

	Object sendSync(IServiceParameters parameters_p);

	Object postProtocol(AbstractSimpleProtocol protocol_p, IProtocolCallBack callback_p);
}

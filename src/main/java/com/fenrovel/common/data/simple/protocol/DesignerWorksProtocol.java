package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.UserAccount;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for the designers and their works counts.
 */
public class DesignerWorksProtocol extends AbstractSimpleProtocol {

    public List<UserAccount> getDesignerList() {
        return getChildren("designer", UserAccount.class);
    }
}

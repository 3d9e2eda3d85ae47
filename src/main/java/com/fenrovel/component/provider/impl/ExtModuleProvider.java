/*
 * Marker interface that adds no members to IModuleProvider and inherits its whole contract.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.IModuleProvider;

public interface ExtModuleProvider extends IModuleProvider {
}

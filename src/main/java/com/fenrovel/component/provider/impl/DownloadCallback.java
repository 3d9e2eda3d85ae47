/*
 * Declares no methods; it is used only as a type.
 */
package com.fenrovel.component.provider.impl;

public interface DownloadCallback {
}

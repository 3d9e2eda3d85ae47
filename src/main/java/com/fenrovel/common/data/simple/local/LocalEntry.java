/*
 * Empty interface: it declares no methods, so implementing it adds no behaviour.
 */
package com.fenrovel.common.data.simple.local;

public interface LocalEntry {
}

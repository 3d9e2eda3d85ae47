/*
 * A marker interface with no methods; implementing it adds only a type.
 */
package com.fenrovel.common.data.simple.util;

public interface CardData {
}

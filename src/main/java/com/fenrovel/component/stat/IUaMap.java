package com.fenrovel.component.stat;

/**
 * The values logged with a usage event.
 */
public interface IUaMap {

    IUaMap append(String key, Object value);
}

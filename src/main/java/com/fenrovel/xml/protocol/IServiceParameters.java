package com.fenrovel.xml.protocol;

public interface IServiceParameters {
}

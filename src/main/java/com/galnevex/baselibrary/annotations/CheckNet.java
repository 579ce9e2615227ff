/*
 * Runtime-retained method marker that CheckNetAspect reads to run the method only when the device
 * is online.
 */
package com.galnevex.baselibrary.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：使用 @CheckNet(R.string.check_net_hint) 注解
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckNet {

    /**
     * String resource id toasted when the call is skipped offline.
     */
    int value();
}

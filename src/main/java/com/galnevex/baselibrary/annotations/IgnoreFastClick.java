/*
 * Runtime-retained method marker carrying one long setting, readable by reflection like CheckNet.
 */
package com.galnevex.baselibrary.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：防止在短时间内快速点击浪费流量以及造成一些其他快速点击会引发的问题增加的注解
 * 使用这个注解的方法在时间内容多次点击将不做处理   value 内填入多长时间内不处理放入的是毫秒  默认值为 2000 ，即两秒内多次点击不做处理
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IgnoreFastClick {

    /**
     * Milliseconds; omitting the argument gives the 2000 default.
     */
    long value() default 2000;
}

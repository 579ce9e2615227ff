/*
 * Wraps each execution of a CheckNet-marked method: the advice reads the annotation from the
 * reflected method, asks NetworkUtils whether the device is connected, and either runs the
 * original body or skips it and shows a long toast with the annotation's string resource. A
 * skipped call is simply dropped, not retried.
 */
package com.galnevex.baselibrary.annotations.aspect;

import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.galnevex.baselibrary.annotations.CheckNet;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * 描述：CheckNet 的切面处理
 * AJC 编译运行时会根据  @CheckNet 的切入点注入这些操作，从而实现代码的侵入式编程
 **/
@Aspect
public class CheckNetAspect {


    @Pointcut("execution(@com.galnevex.baselibrary.annotations.CheckNet * *(..))")//方法的切入点
    public void checkNetBehavior() {
    }

    @Around("checkNetBehavior()")
    public void insertCodeBlock(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        CheckNet checkNet = method.getAnnotation(CheckNet.class);
        // Without a readable annotation the method runs normally, with no network check.
        if (checkNet != null) {
            int checkNetHint = checkNet.value();
            boolean hasNet = NetworkUtils.isConnected();
            if (hasNet) {
                proceedingJoinPoint.proceed();
            } else {
                // Application context from Utils, so no Activity reference is needed here.
                Toast.makeText(Utils.getApp(), checkNetHint, Toast.LENGTH_LONG).show();
            }

        } else {
            proceedingJoinPoint.proceed();

        }

    }
}

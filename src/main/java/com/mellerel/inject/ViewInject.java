package com.mellerel.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注解，由 ViewInjector 按资源名初始化
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

	/**
	 * 控件的资源名
	 */
	String id();

	/**
	 * 是否设置点击监听
	 */
	boolean click() default false;

	/**
	 * 是否设置列表项点击监听
	 */
	boolean itemClick() default false;
}
